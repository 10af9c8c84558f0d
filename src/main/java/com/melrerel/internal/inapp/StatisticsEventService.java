/*
 * Sends one in-app statistics record to the DMC for each triggerStatiticsInApp call. The Stats
 * command built from the InAppStatistics gets a push_enabled flag from the stored device info
 * before the request is created from it. sendRequest then hands the request to the network manager
 * with the SSL socket factory. A missing network is only printed, and nothing is returned to the
 * caller.
 */
package com.melrerel.internal.inapp;

import android.content.Context;
import android.text.TextUtils;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.inapp.api.command.Stats;
import com.melrerel.internal.inapp.model.InAppStatistics;
import com.melrerel.internal.inapp.nativemodel.NativeInAppResponse;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.gson.Gson;

import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class StatisticsEventService {
	public static final String ABOUT_BLANK = "about:blank";
	public static final String LANDING_PAGE_HTML = "html_encoded_string#landing_page_load_html";

	private final Logger devLog = LoggerFactory.getDevLogger();
	private Context context;
	EventBus eventBus;
	NetworkManager networkManager;
	NetworkRequestFactoryProducer networkRequestProducer;
	SSLSocketFactory sslSocketFactory;
	private Logger log = LoggerFactory.getLogger();
	DeviceManager deviceManager;

	// Constructor with arguments
	public StatisticsEventService(Context context, DeviceManager deviceManager, EventBus eventBus, NetworkManager networkManager, NetworkRequestFactoryProducer networkRequestProducer, SSLSocketFactory sslSocketFactory) {
		this.context = context;
		this.eventBus = eventBus;
		this.networkManager = networkManager;
		this.networkRequestProducer = networkRequestProducer;
		this.sslSocketFactory = sslSocketFactory;
		this.deviceManager = deviceManager;
	}

	public void triggerStatiticsInApp(Context context, InAppStatistics statistics) {
		this.context = context;

		Stats dmcCommand = new Stats(statistics);
		dmcCommand.context = context;
		Map<String, String> map = dmcCommand.getDmcMapAttributes();

		Map<String, String> deviceInfoMap = SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP();

		// push_enabled is "true" only when a non-empty pushToken is stored; TextUtils.isEmpty also
		// treats null as empty, so a stored null gives "false".
		if (deviceInfoMap.containsKey("pushToken") && !TextUtils.isEmpty(deviceInfoMap.get("pushToken")))
			map.put("push_enabled", "true");
		else
			map.put("push_enabled", "false");

		NetworkRequest scRequest = networkRequestProducer.getNetworkRequestFactory(dmcCommand).createNetworkRequest(dmcCommand);
		try {
			sendRequest(scRequest);
		} catch (NoNetworkException e) {
			e.printStackTrace();
		}
	}

	// Send request to DMC
	private void sendRequest(NetworkRequest request) throws NoNetworkException {

		// A NoNetworkException from the network manager propagates to triggerStatiticsInApp, which
		// prints it.
		NetworkManager.EventKeyBuilder.getKey(networkManager.sendRequest(request, null, sslSocketFactory));
	}

	/**
	 * On a response the listener drops its subscription for that key, parses the body as
	 * NativeInAppResponse and discards the result; parse errors are only printed. On failure it
	 * unsubscribes and logs the exception through the developer logger.
	 */
	private EventListener<NetworkResponse> onRequestSuccess = new EventListener<NetworkResponse>() {

		@Override
		public void onEvent(String key, NetworkResponse response) {

			eventBus.unsubscribe(this, key);
			Gson gson = new Gson();
			try {
				gson.fromJson(response.getBody(), NativeInAppResponse.class);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onException(String key, Exception e) {
			eventBus.unsubscribe(this, key);
			devLog.d("get device info for DMC failed", e.getMessage());
			devLog.e(e, "Get device info failed");
		}
	};
}
