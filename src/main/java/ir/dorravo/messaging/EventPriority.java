package ir.dorravo.messaging;

/**
 * Sending priority; a later constant is more urgent.
 */
public enum EventPriority {
    WHENEVER,
    IMMEDIATE
}
