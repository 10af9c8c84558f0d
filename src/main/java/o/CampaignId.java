/*
 * Holds a campaign's tags, creation date, UUID, name, label, balance and payload, and gives it
 * value equality for use as a Keys.Key: equals and hashCode read the same seven fields in the same
 * order, so equal objects always hash alike.
 */
package o;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public abstract class CampaignId implements Keys.Key {

    /**
     * LinkedHashSet keeps insertion order, but Set equality ignores order, so tags {a,b} and {b,a}
     * compare equal.
     */
    private final Set<String> tags = new LinkedHashSet<>();

    private Date createdAt;

    public UUID uuid;

    private String name;

    private String label;

    private BalanceInfo balance;

    private Object payload;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means two different subclasses never match, even when every field is
        // identical.
        if (o == null || getClass() != o.getClass()) return false;

        CampaignId campaignId = (CampaignId) o;

        if (!tags.equals(campaignId.tags)) return false;
        if (createdAt != null ? !createdAt.equals(campaignId.createdAt) : campaignId.createdAt != null)
            return false;
        if (uuid != null ? !uuid.equals(campaignId.uuid) : campaignId.uuid != null) return false;
        if (name != null ? !name.equals(campaignId.name) : campaignId.name != null) return false;
        if (label != null ? !label.equals(campaignId.label) : campaignId.label != null)
            return false;
        if (balance != null ? !balance.equals(campaignId.balance) : campaignId.balance != null)
            return false;
        return payload != null ? payload.equals(campaignId.payload) : campaignId.payload == null;
    }

    @Override
    public int hashCode() {
        // With no tags and every other field null, each step is 31*0+0, so the hash is 0.
        int result = tags.hashCode();
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (balance != null ? balance.hashCode() : 0);
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        return result;
    }
}
