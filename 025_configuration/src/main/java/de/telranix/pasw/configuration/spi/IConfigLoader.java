/*
 * Read side of persistence: lists stored keys and returns their string values.
 */
package de.telranix.pasw.configuration.spi;

import java.util.Set;

public interface IConfigLoader
{
    public Set<String> getKeys();
    public String getValue(String key, String coderDefaultValue);
    public String getValue(String key);
}
