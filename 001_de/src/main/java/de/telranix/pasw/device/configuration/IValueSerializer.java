/*
 * Converts a value of type T into its String form.
 */
package de.telranix.pasw.device.configuration;

public interface IValueSerializer<T>
{
    public String serialize(T input);
}
