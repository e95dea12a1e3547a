/*
 * Supplies one summary string describing the implementing object.
 */
package de.telranix.pasw.configuration.spi;

public interface IConfigurationSummaryProvider
{
    public String getSummary();
}
