/*
 * Contract for a typed identification value that can be checked, parsed from text, held, and
 * formatted back into text.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.rest;

public interface IRestIdentValue<T> {
    public abstract T getValue();
    public abstract void setValueString(String valueString);
    public abstract boolean isValid(String inputString);
    public abstract T decodeValue(String inputString);
    public abstract String formatValueString();
    public abstract String formatValueString(T value);
}
