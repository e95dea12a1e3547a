package de.telranix.pasw.tools;

import java.text.ParseException;

import javax.swing.text.NumberFormatter;

/**
 * Number formatter for formatted text fields that also accepts an empty field. An empty or blank
 * text commits null as the value, and a null value is shown as an empty text.
 */
public class NullAcceptingNumberFormatter extends NumberFormatter {

    @Override
    public Object stringToValue(String text) throws ParseException {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return super.stringToValue(text);
    }

    @Override
    public String valueToString(Object value) throws ParseException {
        if (value == null) {
            return "";
        }
        return super.valueToString(value);
    }
}
