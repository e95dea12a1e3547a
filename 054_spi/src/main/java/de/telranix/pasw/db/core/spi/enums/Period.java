/*
 * The two period modes that IPeriodInformation.getPeriod can hold.
 */
package de.telranix.pasw.db.core.spi.enums;

public enum Period
{
    Simple
    , //
    Advanced //
}
