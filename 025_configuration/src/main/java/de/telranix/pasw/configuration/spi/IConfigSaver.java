/*
 * Write side of persistence: stores a string value under a key or clears it.
 */
package de.telranix.pasw.configuration.spi;

public interface IConfigSaver
{
    public void putValue(String key, String sValue);
    public void clearValue(String key);
}
