/*
 * Declares a final, empty subclass of CampaignBase that adds no members.
 */
package o;

public final class RPCampaign extends CampaignBase {}
