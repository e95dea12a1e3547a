/*
 * Preferences-backed model for a plain string; loadFromProp returns the stored value or, when the
 * key is absent, the construction default, which is null for the one-argument constructor.
 */
package de.telranix.pasw.server.wars.models;

import java.util.prefs.Preferences;

public class StringModelBackedByProperties extends ModelBackedByProperties<String>{
    public StringModelBackedByProperties(String prop) {
        super(prop);
    }

    public StringModelBackedByProperties(String prop, String object) {
        super(prop, object);
    }

    @Override
    public String loadFromProp(Preferences prop) {
        return prop.get(this.getPropName(), getDefault());
    }

    @Override
    public void saveToProp(Preferences prop, String t) {
        prop.put(this.getPropName(), t);
    }
}
