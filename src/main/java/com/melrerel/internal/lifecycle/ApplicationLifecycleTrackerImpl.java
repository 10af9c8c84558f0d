/*
 * Tracks whether the app is in the foreground from activity start and stop callbacks, and reports
 * each foreground or background transition to a Consumer on a single background thread. Started
 * activities are kept in start order, so the last one is treated as current. While no consumer is
 * set, or one is still being handed the backlog, events wait in reportQueue. setConsumer drains
 * that queue, and the queueEmptying flag plus locking on this instance keep queued and new events
 * in arrival order.
 */
package com.melrerel.internal.lifecycle;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.util.NamedThreadsFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.fragment.app.Fragment;

public class ApplicationLifecycleTrackerImpl implements ApplicationLifecycleTracker {

	/**
	 * Queue marker for a foreground event; any other queued number is a session length in seconds
	 * for a background event.
	 */
	public static final int ACTIVATION_EVENT = 0;

	private final ActivityStartStopTracker lifecycleTracker;

	Logger log = LoggerFactory.getLogger();

	Logger devLog = LoggerFactory.getDevLogger();
	
	private final ExecutorService backgroundThread = Executors.newSingleThreadExecutor(new NamedThreadsFactory("ApplicationLifecycleTracker thread"));

	private long sessionStartTime;
	private long sessionEndTime;
	private final List<Activity> startedActivities = new LinkedList<>();
	private boolean foreground = false;
	private Consumer consumer;

	private final Queue<Integer> reportQueue = new ConcurrentLinkedQueue<>();
	private final AtomicBoolean queueEmptying = new AtomicBoolean(false);

	/**
	 * Runs on backgroundThread; the check and the enqueue happen under one lock, so they can't
	 * interleave with the drain loop in setConsumer.
	 */
	private final Runnable reportForeground = new Runnable() {
		@Override
		public void run() {
			log.d("Activation event");
			synchronized (ApplicationLifecycleTrackerImpl.this) {
			if (shouldPassEventToConsumer()) {				
				consumer.onApplicationStarted();
			}
			else {
				reportQueue.add(ACTIVATION_EVENT);
				devLog.d("Activity tracker listener is null");
			}
			}
		}
	};

	private final Runnable reportBackground = new Runnable() {
		@Override
		public void run() {
			// Whole seconds, truncated: a start of 10,000 ms and an end of 75,500 ms give 65.
			int sessionLength = (int) ((sessionEndTime - sessionStartTime) / 1000);
			log.d("Deactivation event, session length", sessionLength);
			synchronized (ApplicationLifecycleTrackerImpl.this) {
			if (shouldPassEventToConsumer()) {
				consumer.onApplicationFinished(sessionLength);
			}
			else {
				reportQueue.add(sessionLength);
				devLog.d("Activity tracker listener is null");
			}
			}
		}
	};

	public ApplicationLifecycleTrackerImpl(ActivityStartStopTracker lifecycleTracker) {
		this.lifecycleTracker = lifecycleTracker;
		this.lifecycleTracker.setListener(this);
	}

	// interface
	@Override
	public boolean isForeground() {
		return foreground;
	}

	@Override
	public long getSessionStartTime() {
		return sessionStartTime;
	}

	@Override
	public void setConsumer(Consumer consumer) {	
		devLog.d("setConsumer");

		try {
			// Raising the flag before storing the consumer makes background events queue behind
			// the backlog instead of reaching the consumer ahead of it.
			queueEmptying.set(true);		 
			this.consumer = consumer;
			// Loops until isQueueEmptying finds the queue empty and clears the flag; if the queue
			// is empty at the call, no event is delivered and the flag drops at once.
			while(isQueueEmptying()) {
				int event = reportQueue.poll();
				if (event == ACTIVATION_EVENT) {
					consumer.onApplicationStarted();
				} else {
					consumer.onApplicationFinished(event);
				}
			}
		}

		catch (Exception e) {
			devLog.e(e);
			queueEmptying.set(false);		 
		}
	}


	private boolean shouldPassEventToConsumer() {
		synchronized (this) {
			boolean hasConsumer = consumer != null;		
			boolean isQueueEmptying = queueEmptying.get();
			boolean shouldPassEvent = (hasConsumer && !isQueueEmptying);
			devLog.d("shouldPassEvents: " + shouldPassEvent);
			return shouldPassEvent;
		}
	}

	/**
	 * Checking emptiness and clearing the flag under the same lock the runnables take means any
	 * event enqueued before the clear is drained by setConsumer, and any later one goes straight
	 * to the consumer.
	 */
	private boolean isQueueEmptying() {
		synchronized (this) {
			if (!reportQueue.isEmpty()) {
				devLog.d("processing queue");
				return true;
			}
			queueEmptying.set(false);	
			devLog.d("queue is empty, stop queue processing");
			return false;
		}
	}

	// Activity Listener
	@Override
	public void onActivityStarted(Activity activity) {
		log.d("Activity started", activity);
		startedActivities.add(activity);
		// A start caused by a configuration change, such as a rotation, doesn't begin a new
		// session.
		if (!foreground && activity != null && !activity.isChangingConfigurations()) {
			foreground = true;
			devLog.d("Became foreground");
			sessionStartTime = System.currentTimeMillis();
			backgroundThread.submit(reportForeground);
		} else {
			devLog.d("Still foreground");
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		log.d("Activity stopped", activity);
		if (!foreground) {
			devLog.d("Still background");
			return;
		}
		startedActivities.remove(activity);
		// Background is reported only once no started activity remains and the stopping one isn't
		// being recreated for a configuration change.
		if (startedActivities.size() == 0 && activity != null && !activity.isChangingConfigurations()) {
			sessionEndTime = System.currentTimeMillis();
			foreground = false;
			devLog.d("Went background");
			backgroundThread.submit(reportBackground);
		} else {
			devLog.d("Still foreground");
		}
	}
	
	public Activity getCurrentActivity() {
		if (startedActivities == null)
			return null;
		
		int activitiesSize = startedActivities.size();
		if(activitiesSize > 0) {
			return startedActivities.get(activitiesSize-1);
		}
		return null;
	}
	public Fragment getCurrentFragmet() {
		int activitiesSize = startedActivities.size();
		if (activitiesSize > 0) {
			try {
				// An activity that isn't an AppCompatActivity makes this cast throw, and the catch
				// then returns null.
				FragmentActivity fragmentActivity = (AppCompatActivity) startedActivities.get(activitiesSize - 1);
				if (fragmentActivity != null){
					List<Fragment> list = fragmentActivity.getSupportFragmentManager()
							.getFragments();
					if (list.isEmpty()){
						return null;
					}
					// The last fragment in the support fragment manager's list is taken as the
					// current one.
					return list.get(list.size() - 1);
				}
			} catch (Exception e) {
				return null;

			}
		}
		return null;
	}

	
	
}
