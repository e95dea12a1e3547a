/*
 * Exposes the name of the timeplan tied to the implementing object.
 */
package de.telranix.pasw.configuration.spi;

public interface IConfigurationSchedulable
{
    public String getTimeplanName();
}
