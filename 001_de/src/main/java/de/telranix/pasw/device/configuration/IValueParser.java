package de.telranix.pasw.device.configuration;

/**
 * This is a parser interface
 * @param <T> the parsed type
 */
public interface IValueParser<T>
{
    /**
     * Turns one text input into a T. The interface sets no rule for null or bad input.
     */
    public T parse(String input);
}
