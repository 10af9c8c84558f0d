/*
 * Wraps one transaction id in a JSON object under the key "TransactionId".
 */
package com.samsung.accessory.safiletransfer.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class for convert Parameter to JSONOBject.
 * 
 */
public final class TransactionIdMessage
{
    private int transactionId;
    
    public TransactionIdMessage() {}
    
    public TransactionIdMessage(int transactionId) {
        this.transactionId = transactionId;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObj  = new JSONObject();
        
        // The id is a primitive int, so the key is always written; the no-arg constructor sends 0.
        jsonObj.put("TransactionId", transactionId);
        
        return jsonObj;
    }
}
