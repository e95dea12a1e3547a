/*
 * Converts string data into a value of type T.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

public interface IValueParser<T> {
    T parse(String data);
}
