/*
 * Lets a configuration item supply its own text form through getAsText.
 */
package de.telranix.pasw.configuration.spi;

public interface IConfigurationItemToStringProvider
{
    public String getAsText();
}
