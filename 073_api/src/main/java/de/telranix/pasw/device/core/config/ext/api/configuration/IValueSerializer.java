package de.telranix.pasw.device.core.config.ext.api.configuration;

/**
 * Converts a value of type T into its string form.
 */
public interface IValueSerializer<T> {
    String serialize(T data);
}
