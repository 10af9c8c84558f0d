/*
 * Fetches in-app inbox messages from the DMC and hands them to the listener registered in
 * InAppInboxCallback. triggerInAppInboxEvent stores the wanted template id, builds an InApp
 * command with user, device and alias values, and sends it. sendRequest then subscribes
 * onRequestSuccess on the event bus under the key derived from the send. When the response
 * arrives, the listener unsubscribes itself and turns the parsed body into APXInboxMessage
 * objects. It then delivers either the whole list or the one message matching the stored template
 * id, and every failure path hands null to both listener callbacks.
 */
package com.melrerel.internal.inapp;

import android.content.Context;

import com.melrerel.Melrerel;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.inapp.api.command.InApp;
import com.melrerel.internal.inapp.model.APXInboxMessage;
import com.melrerel.internal.inapp.model.ApxInAppExtras;
import com.melrerel.internal.inapp.model.InAppInboxCallback;
import com.melrerel.internal.inapp.model.InAppInboxResponse;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class InAppInboxEventService {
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

	/**
	 * -1 asks for the whole message list; any other value asks for the first message with that
	 * template id. The listener reads this field only when the response arrives, so it holds the
	 * value from the latest trigger call.
	 */
	private int templateId = -1;

	// Constructor with arguments
	public InAppInboxEventService(Context context, DeviceManager deviceManager, EventBus eventBus, NetworkManager networkManager, NetworkRequestFactoryProducer networkRequestProducer, SSLSocketFactory sslSocketFactory) {
		this.context = context;
		this.eventBus = eventBus;
		this.networkManager = networkManager;
		this.networkRequestProducer = networkRequestProducer;
		this.sslSocketFactory = sslSocketFactory;
		this.deviceManager = deviceManager;
	}

	/**
	 * Returns without sending, and without telling the listener, when no app id or tenant id is
	 * stored. Otherwise user_id is added to the command's attribute map, plus device_id and alias
	 * when they are stored, before the request is built from that same command.
	 */
	public void triggerInAppInboxEvent(Context context, String trigger, int templateId) {
		this.templateId = templateId;
		this.context = context;

		InApp dmcCommand = new InApp(trigger);
		dmcCommand.context = context;
		Map<String, String> map = dmcCommand.getDmcMapAttributes();

		String tenantId = SharedPreferenceUtil.getInstance().getTenantId("");
		String appId = SharedPreferenceUtil.getInstance().getAppId("");

		if (appId == null || appId == "") {
			devLog.e("Null app id received. Please check config file");
			return;
		}
		if (tenantId == null || tenantId == "") {
			devLog.e("Null tenant id received. Please check config file");
			return;
		}

		Map<String, String> deviceInfoMap = SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP();
		map.put("user_id", SharedPreferenceUtil.getInstance().getDmcID());
		if (deviceInfoMap.containsKey("UDIDHashed") && deviceInfoMap.get("UDIDHashed") != "") {
			map.put("device_id", deviceInfoMap.get("UDIDHashed"));
		}

		// A non-empty alias set on the Melrerel instance takes precedence over the stored one. The
		// key is written only when the stored alias is non-empty.
		if (deviceInfoMap.containsKey("alias")) {
			if (!deviceInfoMap.get("alias").equalsIgnoreCase("")) {
				String alias = Melrerel.instance().getAlias();
				if(alias == null || alias.isEmpty())
					alias = deviceInfoMap.get("alias");
				map.put("alias", alias);
			}
		}

		// A NoNetworkException is printed, and both listener callbacks receive null.
		NetworkRequest scRequest = networkRequestProducer.getNetworkRequestFactory(dmcCommand).createNetworkRequest(dmcCommand);
		try {
			sendRequest(scRequest);
		} catch (NoNetworkException e) {
			e.printStackTrace();
			if (InAppInboxCallback.getInAppInboxListener() != null) {
				InAppInboxCallback.getInAppInboxListener().onInAppInboxMessages(null);
				InAppInboxCallback.getInAppInboxListener().onInAppInboxMessage(null);
			}
		}
	}

	// Send request to DMC
	private void sendRequest(NetworkRequest request) throws NoNetworkException {

		// The result of networkManager.sendRequest becomes the event key under which the response
		// is published, and the listener is registered for NetworkResponse events on exactly that
		// key.
		String bodyEvent = NetworkManager.EventKeyBuilder.getKey(networkManager.sendRequest(request, null, sslSocketFactory));
		eventBus.subscribe(onRequestSuccess, bodyEvent, NetworkResponse.class);
	}

	/**
	 * One listener instance serves every request; it removes its subscription for the given key on
	 * the first event or exception it receives.
	 */
	private EventListener<NetworkResponse> onRequestSuccess = new EventListener<NetworkResponse>() {

		@Override
		public void onEvent(String key, NetworkResponse response) {

			eventBus.unsubscribe(this, key);
			Gson gson = new Gson();
			try {
				// Gson returns null for an empty body, and in that case nothing is delivered to
				// the listener.
				InAppInboxResponse appObject = gson.fromJson(response.getBody(), InAppInboxResponse.class);
				if (appObject != null) {
					// Each server message becomes an APXInboxMessage in server order, and all of
					// them share the response's event id. A message with a null extras list or a
					// null template id throws, which lands in the catch below.
					List<APXInboxMessage> messageList = new ArrayList<APXInboxMessage>(appObject.getMessages().size());

					for (int i = 0; i < appObject.getMessages().size(); i++) {
						List<ApxInAppExtras> extraList = new ArrayList<>();
						APXInboxMessage apxInboxMessage = new APXInboxMessage();
						apxInboxMessage.setEventId(appObject.getEvent_id());
						apxInboxMessage.setTemplateId(appObject.getMessages().get(i).getTemplate_id().intValue());
						apxInboxMessage.setContent(appObject.getMessages().get(i).getContent());
						apxInboxMessage.setSubject(appObject.getMessages().get(i).getSubject());
						apxInboxMessage.setSummary(appObject.getMessages().get(i).getSummary());
						apxInboxMessage.setIconUrl(appObject.getMessages().get(i).getIcon_url());
						apxInboxMessage.setNativeInApp(appObject.getMessages().get(i).isNative());
						// Timestamps are read as epoch milliseconds; a missing one leaves the date
						// null rather than the epoch.
						if (appObject.getMessages().get(i).getSent_ts() != null) {
							apxInboxMessage.setSentDate(new Date(appObject.getMessages().get(i).getSent_ts()));
						} else {
							apxInboxMessage.setSentDate(null);
						}
						if (appObject.getMessages().get(i).getExpire_ts() != null) {
							apxInboxMessage.setExpirationDate(new Date(appObject.getMessages().get(i).getExpire_ts()));
						} else {
							apxInboxMessage.setExpirationDate(null);
						}
						apxInboxMessage.setStatus(appObject.getMessages().get(i).getStatus());

						for (int j = 0; j < appObject.getMessages().get(i).getExtras().size(); j++) {
							ApxInAppExtras apxInAppExtras = new ApxInAppExtras();
							apxInAppExtras.setName(appObject.getMessages().get(i).getExtras().get(j).getName());
							apxInAppExtras.setValue(appObject.getMessages().get(i).getExtras().get(j).getValue());
							extraList.add(apxInAppExtras);
						}
						apxInboxMessage.setExtras(extraList);
						messageList.add(apxInboxMessage);
					}

					// Example: stored id 7 and message template ids [3, 7, 7] select index 1, the
					// first match; with no match the single-message callback gets null. With -1
					// the whole list goes to onInAppInboxMessages, even when it is empty.
					if (templateId != -1) {
						int index = -1;
						boolean isTemplateIdAvailable = false;
						for (int i = 0; i < messageList.size(); i++) {
							if (templateId == messageList.get(i).getTemplateId()) {
								isTemplateIdAvailable = true;
								index = i;
								break;
							}
						}
						if(isTemplateIdAvailable && index != -1){
							if (InAppInboxCallback.getInAppInboxListener() != null) {
								InAppInboxCallback.getInAppInboxListener().onInAppInboxMessage(messageList.get(index));
							}
						}else{
							if (InAppInboxCallback.getInAppInboxListener() != null) {
								InAppInboxCallback.getInAppInboxListener().onInAppInboxMessage(null);
							}
						}
					} else {
						if (InAppInboxCallback.getInAppInboxListener() != null) {
							InAppInboxCallback.getInAppInboxListener().onInAppInboxMessages(messageList);
						}
					}

				}
			} catch (Exception e) {
				// Any parse or mapping failure reaches here; both callbacks get null so a caller
				// waiting on either one is answered.
				e.printStackTrace();
				if (InAppInboxCallback.getInAppInboxListener() != null) {
					InAppInboxCallback.getInAppInboxListener().onInAppInboxMessages(null);
					InAppInboxCallback.getInAppInboxListener().onInAppInboxMessage(null);
				}
			}
		}

		@Override
		public void onException(String key, Exception e) {
			// A failed request gets the same answer as a failed parse: both callbacks receive null
			// after the listener unsubscribes.
			eventBus.unsubscribe(this, key);
			devLog.d("get device info for DMC failed", e.getMessage());
			devLog.e(e, "Get device info failed");
			if (InAppInboxCallback.getInAppInboxListener() != null) {
				InAppInboxCallback.getInAppInboxListener().onInAppInboxMessages(null);
				InAppInboxCallback.getInAppInboxListener().onInAppInboxMessage(null);
			}

		}
	};
}
