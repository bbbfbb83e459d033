/*
 * Callback the app supplies to receive attribution data when it changes.
 */
package ir.dorravo;

public interface AttributionListener {
    void onAttributionChanged(AttributionData attributionData);
}
