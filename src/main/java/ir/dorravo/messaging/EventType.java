/*
 * Kind of an event; SystemEvent always sets SYSTEM, the other event classes take it from the
 * caller.
 */
package ir.dorravo.messaging;

public enum EventType {
    CUSTOM,
    REVENUE,
    SYSTEM
}
