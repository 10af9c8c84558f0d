/*
 * Wraps an op code and a parameters JSON object into one object under "OpCode" and "Parameters".
 */
package com.samsung.accessory.safiletransfer.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class for convert Parameter to JSONOBject.
 * 
 */
public final class RequestMessage
{
	private int opCode;
	private JSONObject parameters;
	
	public RequestMessage() {}
	
	public RequestMessage(int opCode, JSONObject jsonParameters) {
	    this.opCode = opCode;
	    this.parameters = jsonParameters;
	}
	
	public final JSONObject toJson() throws JSONException
	{
	    JSONObject jsonObj  = new JSONObject();
	    
	    jsonObj.put("OpCode", opCode);
	    // A null parameters object leaves the "Parameters" key out; otherwise it is nested whole.
	    jsonObj.put("Parameters", parameters);
	    
		return jsonObj;
	}
}
