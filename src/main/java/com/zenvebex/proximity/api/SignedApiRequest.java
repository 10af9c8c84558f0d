/*
 * Adds API-key authentication to a JSON request. Subclasses supply the key, secret and
 * authorization kind, and headers() appends an ApiKey header and an Authorization header after
 * whatever the parent request produces. The Authorization value depends on the kind and is built
 * with helpers in SignedApiRequestKt.
 */
package com.zenvebex.proximity.api;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import org.json.JSONException;

public abstract class SignedApiRequest<ResponseType> extends JsonApiRequest<ResponseType> {
    
    abstract public String getApiKey();

    abstract public String getApiSecret();

    abstract public SignedApiRequest.Authorization getAuthorization();

    @Override
    public List<Pair<String, String>> headers() throws UnsupportedEncodingException, JSONException {
        List<Pair<String, String>> result = super.headers();
        List<Pair<String, String>> extraHeaders = Arrays.asList(
                new Pair<>("ApiKey", this.getApiKey()),
                new Pair<>("Authorization", this.buildAuthorizationHeader()));

        // A new list sized for both parts keeps the parent's headers first and leaves the parent's
        // returned list unmodified.
        List<Pair<String, String>> combined = new ArrayList<>(result.size() + extraHeaders.size());
        combined.addAll(result);
        combined.addAll(extraHeaders);
        return combined;
    }

    private String buildAuthorizationHeader() throws UnsupportedEncodingException, JSONException {
        String authorization;
        SignedApiRequest.Authorization authorizationType = this.getAuthorization();
        // A null authorization kind throws NullPointerException at this switch. NONE sends the
        // literal "none" rather than omitting the header.
        switch (authorizationType) {
            case NONE:
                authorization = "none";
                break;
            case BASIC:
                authorization = "Basic " + SignedApiRequestKt.basicAuthToken(this);
                break;
            case SIGNATURE:
                authorization = "Signature " + SignedApiRequestKt.computeSignature(this);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return  authorization;
    }

    public enum Authorization {
        NONE,
        BASIC,
        SIGNATURE;

        Authorization() {
        }
    }
}
