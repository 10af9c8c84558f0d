/*
 * Carries one response for an event, identified by eventId and eventKey, with three message lists:
 * nativeMessages of Message, and webMessages and messages of InAppMessage. Each list starts null
 * and its getter returns the stored list itself, so callers must null-check, and any change they
 * make to a list shows in this object.
 */
package com.melrerel.internal.inapp.nativemodel;

import com.melrerel.internal.inapp.model.InAppMessage;

import java.io.Serializable;
import java.util.List;

public class NativeInAppResponse implements Serializable {
	public String eventId;
	public String eventKey;
	public List<Message> nativeMessages = null;
	public List<InAppMessage> webMessages = null;
	public List<InAppMessage> messages = null;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventKey() {
		return eventKey;
	}

	public void setEventKey(String eventKey) {
		this.eventKey = eventKey;
	}

	public List<Message> getNativeMessages() {
		return nativeMessages;
	}

	public void setNativeMessages(List<Message> messages) {
		this.nativeMessages = messages;
	}

	public List<InAppMessage> getWebMessages() {
		return webMessages;
	}

	public void setWebMessages(List<InAppMessage> webMessages) {
		this.webMessages = webMessages;
	}
	
	public List<InAppMessage> getMessages() {
		return messages;
	}

	public void setMessages(List<InAppMessage> messages) {
		this.messages = messages;
	}


}
