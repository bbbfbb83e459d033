package ir.dorravo;

/**
 * Where the server attributes this user's install to. Every field is null until an answer is
 * stored.
 */
public final class AttributionData {

    public String acquisitionAd;
    public String acquisitionAdSet;
    public String acquisitionCampaign;
    public String acquisitionSource;
    public String acquisitionSubId;
    public AttributionStatus attributionStatus;

    public final AttributionStatus getStatus() {
        return attributionStatus;
    }

    @Override
    public String toString() {
        return "AttributionData(status=" + attributionStatus + ", source=" + acquisitionSource + ", campaign="
                + acquisitionCampaign + ", adSet=" + acquisitionAdSet + ", ad=" + acquisitionAd + ", subId="
                + acquisitionSubId + ")";
    }
}
