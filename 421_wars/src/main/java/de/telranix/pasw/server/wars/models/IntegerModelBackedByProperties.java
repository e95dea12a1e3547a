package de.telranix.pasw.server.wars.models;

import java.util.prefs.Preferences;

public class IntegerModelBackedByProperties extends ModelBackedByProperties<Integer>{

    public IntegerModelBackedByProperties(String prop) {
        super(prop);
    }

    public IntegerModelBackedByProperties(String prop, Integer object) {
        super(prop, object);
    }

    @Override
    public Integer loadFromProp(Preferences prop) {
        // A missing key or a value that does not parse as an int yields the construction default,
        // which may be null.
        String value = prop.get(this.getPropName(), null);
        try {
            return value == null ? this.getDefault() : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return this.getDefault();
        }
    }

    @Override
    public void saveToProp(Preferences prop, Integer t) {
        // Never receives null, since save removes the key instead.
        prop.putInt(this.getPropName(), t);
    }
}
