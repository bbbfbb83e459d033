/*
 * Whether the server has attributed this install yet; AttributionData.getStatus returns it.
 */
package ir.dorravo;

public enum AttributionStatus {
    ATTRIBUTED,
    NOT_ATTRIBUTED_YET
}
