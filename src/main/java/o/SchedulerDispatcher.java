/*
 * Dispatcher that hands every block to a WorkerScheduler it creates at construction with the given
 * pool sizes, keep-alive and name. The default constructor uses DispatcherDefaults and the name
 * "CoroutineScheduler". close shuts the scheduler down, after which dispatch still targets that
 * same instance.
 */
package o;

public class SchedulerDispatcher extends DispatcherBase {

	private final long idleKeepAliveNs;
	private final String schedulerName;
	WorkerScheduler scheduler;
	private final int corePoolSize;
	private final int maxPoolSize;

	public SchedulerDispatcher() {
		this(DispatcherDefaults.corePoolSize,
				DispatcherDefaults.maxPoolSize,
				DispatcherDefaults.idleKeepAliveNs,
				"CoroutineScheduler");
	}

	public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleKeepAliveNs, String schedulerName) {
		this.corePoolSize = corePoolSize;
		this.maxPoolSize = maxPoolSize;
		this.idleKeepAliveNs = idleKeepAliveNs;
		this.schedulerName = schedulerName;
		scheduler = new WorkerScheduler(corePoolSize, maxPoolSize, idleKeepAliveNs, schedulerName);
	}

	@Override
	public final void dispatch(TaskContext context, Runnable block) {
		// The TaskContext argument is not passed on; only the block reaches the scheduler.
		WorkerScheduler.dispatch(scheduler, block);
	}

	@Override
	public void close() {
		scheduler.close();
	}

}
