/*
 * Holds a context and the event bus, network manager, request factory producer and SSL socket
 * factory, filled either by the argument constructor or by field injection into the @Inject
 * fields.
 */
package com.melrerel.internal.inapp;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.net.ssl.SSLSocketFactory;

public class InAppService {

	private final Logger devLog = LoggerFactory.getDevLogger();
	private Context context;
	@Inject
	EventBus eventBus;
	@Inject
	NetworkManager networkManager;
	@Inject
	NetworkRequestFactoryProducer networkRequestProducer;
	@Inject
	SSLSocketFactory sslSocketFactory;

	/**
	 * A fixed-size list from Arrays.asList, shared by all callers: elements can be replaced, but
	 * adding or removing throws UnsupportedOperationException.
	 */
	public static List<String> deviceKeys = Arrays.asList("alias", "dmc_user_id", "realUDID", "pushToken");

	public void InAppService() {

	}

	// Constructor with arguments
	public InAppService(Context context, EventBus eventBus, NetworkManager networkManager, NetworkRequestFactoryProducer networkRequestProducer, SSLSocketFactory sslSocketFactory) {
		this.context = context;
		this.eventBus = eventBus;
		this.networkManager = networkManager;
		this.networkRequestProducer = networkRequestProducer;
		this.sslSocketFactory = sslSocketFactory;
	}

}
