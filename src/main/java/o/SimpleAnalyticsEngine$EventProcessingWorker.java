/*
 * Value holder for a link, an access token and a refresh token, compared, hashed and printed by
 * those three strings.
 */
package o;

final public class SimpleAnalyticsEngine$EventProcessingWorker {

    /**
     * The URL to use to regenerate the authorization token
     */

    public String link;

    /**
     * The new authorization token
     */
    public String accessToken;

    /**
     * The new refresh token
     */

    public String refreshToken;

    /**
     * Equal only when all three fields match pairwise through areEqual, checked link first, then
     * access token, then refresh token; the first mismatch returns false.
     */
    @Override public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleAnalyticsEngine$EventProcessingWorker)) {
            return (false);
        }
        final SimpleAnalyticsEngine$EventProcessingWorker other = (SimpleAnalyticsEngine$EventProcessingWorker)obj;
        if (!getIdEmettitoreCarta.areEqual(this.link, other.link)) {
            return (false);
        }
        if (!getIdEmettitoreCarta.areEqual(this.accessToken, other.accessToken)) {
            return (false);
        }

        if (!getIdEmettitoreCarta.areEqual(this.refreshToken, other.refreshToken)) {
            return (false);
        }

        return true;
    }

    /**
     * Combines the three field hashes with the usual multiply-by-31 scheme, a null field counting
     * as 0; e.g. link hash 1, access hash 2, refresh hash 3 gives (1*31+2)*31+3 = 1026.
     */
    @Override public final int hashCode() {
        final String link =  this.link;
        int linkHash =  link == null? 0 : link.hashCode();
        final String accessToken = this.accessToken;
        int accessTokenHash = accessToken == null ? 0 : accessToken.hashCode();
        final String refreshToken = this.refreshToken;
        int refreshTokenHash = refreshToken == null ? 0 : refreshToken.hashCode();

        return ((linkHash * 31) + accessTokenHash) * 31 + refreshTokenHash;
    }

    /**
     * The output contains all three values as stored, tokens included.
     */
    @Override public final String toString() {
        StringBuilder builder =  new StringBuilder();
        builder.append("JavaScriptMessagePayloadReturn(link=");
        builder.append(this.link);
        builder.append(", accessToken=");
        builder.append(this.accessToken);
        builder.append(", refreshToken=");
        builder.append(this.refreshToken);
        builder.append(')');

        return (builder.toString());
    }
}
