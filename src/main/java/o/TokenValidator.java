/*
 * Checks an access token string and caches the parse result in parsedToken, returning a failure
 * reason, or null when the token parsed.
 */
package o;

import android.text.TextUtils;

final class TokenValidator {
    ScheduledClosures closures;
    AccessToken parsedToken;
    static TokenValidator instance;

    protected final AuthResult.Reason validate(String token) {
        AuthResult.Reason reason = null;
        if(!TextUtils.isEmpty(token)) {
            // Creates the shared parser lazily before the first parse.
            if(TokenParser.instance == null) {
                TokenParser.instance = new TokenParser();
            }

            this.parsedToken = TokenParser.parse(token);
            if(this.parsedToken == null) {
                reason = AuthResult.Reason.ACCESS_TOKEN_PARSE;
            }
        } else {
            // TextUtils.isEmpty is true for null and "", and either case clears any earlier parsed
            // token.
            this.parsedToken = null;
            reason = AuthResult.Reason.ACCESS_TOKEN_EMPTY;
        }

        return reason;
    }
}
