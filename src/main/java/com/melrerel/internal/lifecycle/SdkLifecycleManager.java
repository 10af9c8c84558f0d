/*
 * Turns lifecycle callbacks into SDK work: each app start reports an activation event through the
 * Melrerel instance and asks the UpdatesDecisionEngine whether components should refresh, and each
 * stop reports a deactivation event with the session length. When an update is due, it stamps and
 * persists the current time, then posts the decision context on the EventBus under
 * COMPONENTS_SHOULD_UPDATE_EVENT_KEY. The last update time is requested from Persistence at
 * construction.
 */
package com.melrerel.internal.lifecycle;

import com.melrerel.Melrerel;
import com.melrerel.analytics.Event;
import com.melrerel.internal.api.event.InternalEventFactory;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.persistence.Persistence;

import java.util.Calendar;

public class SdkLifecycleManager implements ApplicationLifecycleTracker.Consumer {
	public static final String COMPONENTS_SHOULD_UPDATE_EVENT_KEY = "SdkLifecycleManager.ComponentsShouldUpdate";
	public static final String APPLICATION_STARTED_EVENT_KEY = "SdkLifecycleManager.ApplicationStarted";
	public static final String APPLICATION_STOPPED_EVENT_KEY = "SdkLifecycleManager.ApplicationStopped";
	private static final String LAST_UPDATE_PERSISTENCE_KEY = "SdkLifecycleManager.LastUpdate";
	private final ApplicationLifecycleTracker activityLifecycleTracker;
	private final EventBus eventBus;
	private final UpdatesDecisionEngine updateDecision;
	private final Persistence persistence;
	
	Logger devLog = LoggerFactory.getDevLogger();

	/**
	 * Holds -1 until the persisted value loads, and 0 when nothing was saved or loading failed.
	 */
	private long lastUpdateTime = -1;

	public SdkLifecycleManager(ApplicationLifecycleTracker activityLifecycleTracker,
			EventBus eventBus,
			UpdatesDecisionEngine updateDecision,
			Persistence persistence) {
		super();
		this.activityLifecycleTracker = activityLifecycleTracker;
		this.eventBus = eventBus;
		this.updateDecision = updateDecision;
		this.persistence = persistence;

		// Registering first lets setConsumer replay any queued lifecycle events right away, so a
		// start handled here is decided while lastUpdateTime is still -1.
		this.activityLifecycleTracker.setConsumer(this);

		getLastUpdateTimeFromPersistence();
	}

	@Override
	public void onApplicationStarted() {
		devLog.d("onApplicationStarted");
		reportApplicationStartedEvent();
		makeUpdateDecision();
	}

	private void makeUpdateDecision() {

		SdkLifecycleContext context = getDecisionContext();

		if (updateDecision.shouldUpdate(context)) {	
			postUpdate(context);
		} 

	}

	private void getLastUpdateTimeFromPersistence() {
		persistence.load(LAST_UPDATE_PERSISTENCE_KEY, Long.class, new Persistence.PersistenceLoadListener<Long>() {
			@Override
			public void onLoadFinished(Long value) {
				if (value == null) {
					lastUpdateTime = 0;
					return;
				}
				lastUpdateTime = value.longValue();
			}

			@Override
			public void onLoadFailed(Exception e) {
				devLog.w("loading last update time failed");
				lastUpdateTime = 0;
			}
		});
	}

	

	private void postUpdate(SdkLifecycleContext context) {
		// The context being posted was built before this call, so it still carries the previous
		// update time.
		updateLastUpdateTime();
		eventBus.postEvent(COMPONENTS_SHOULD_UPDATE_EVENT_KEY, context);	
		devLog.d("posted update");
	}

	/**
	 * Writes the time to persistence and to the in-memory lastUpdateTime.
	 */
	private void updateLastUpdateTime() {
		long newUpdateTime = Calendar.getInstance().getTimeInMillis();

		lastUpdateTime = newUpdateTime;
		persistence.save(LAST_UPDATE_PERSISTENCE_KEY, newUpdateTime);
	}

	private SdkLifecycleContext getDecisionContext () {
		boolean isCurrentlyForeground = activityLifecycleTracker.isForeground();

		// For example, a session that started at 100,000 ms and is measured at 130,000 ms gives 30
		// seconds.
		int currentSessionLengthSeconds = (int) ((Calendar.getInstance().getTimeInMillis() - activityLifecycleTracker.getSessionStartTime())/1000);    

		return new SdkLifecycleContext(isCurrentlyForeground, currentSessionLengthSeconds,lastUpdateTime);
	}

	@Override
	public void onApplicationFinished(int sessionLengthSeconds) {	
		reportApplicationStoppedEvent(sessionLengthSeconds);
	}

	private void reportApplicationStartedEvent() {	
		Event event = InternalEventFactory.createActivationEvent();

		// Activation is reported through the global Melrerel instance, not through the event bus
		// this class holds.
		Melrerel melrerel = Melrerel.instance();
		melrerel.reportEvent(event);
	}

	private void reportApplicationStoppedEvent(int sessionLengthSeconds) {	
		Event event = InternalEventFactory.createDeactivationEvent(sessionLengthSeconds);

		Melrerel melrerel = Melrerel.instance();
		melrerel.reportEvent(event);
	}

}
