/*
 * Wraps one agent id in a JSON object under the key "AgentId".
 */
package com.samsung.accessory.safiletransfer.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class for convert Parameter to JSONOBject.
 *  
 */
public final class AgentIdMessage 
{
    private String agentId;
    
    public AgentIdMessage() {}
    
    public AgentIdMessage(String agentId) {
        this.agentId = agentId;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObj  = new JSONObject();
        
        // With the no-arg constructor agentId stays null; org.json drops null values, so the
        // result is then empty.
        jsonObj.put("AgentId", agentId);
        
        return jsonObj;
    }
}
