/*
 * Eagerly built single instance of this BaseItem; the private constructor blocks any other.
 */
package o;

public final class CampaignSingleton extends BaseItem {

    private static final CampaignSingleton INSTANCE = new CampaignSingleton();
    
    private CampaignSingleton() {
    }

    public static CampaignSingleton getInstance() {
        return INSTANCE;
    }
    
}
