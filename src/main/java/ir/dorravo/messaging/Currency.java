/*
 * Currencies a revenue can be reported in, passed to Analytics.newRevenue.
 */
package ir.dorravo.messaging;

public enum Currency {
    IRR,
    USD,
    EUR
}
