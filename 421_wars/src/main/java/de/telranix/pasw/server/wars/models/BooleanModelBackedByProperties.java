package de.telranix.pasw.server.wars.models;

import java.util.prefs.Preferences;

/**
 * Boolean setting stored in Preferences under the key given at construction.
 */
public class BooleanModelBackedByProperties extends ModelBackedByProperties<Boolean>  {
    public BooleanModelBackedByProperties(String prop){
        super(prop);
    }
    public BooleanModelBackedByProperties(String prop, Boolean object) {
        super(prop, object);
    }

    @Override
    public Boolean loadFromProp(Preferences prop) {
        // A missing key or a value other than true/false yields the construction default, or false if none was given.
        Boolean def = this.getDefault();
        return prop.getBoolean(this.getPropName(), def != null && def);
    }

    @Override
    public void saveToProp(Preferences prop, Boolean t) {
        prop.putBoolean(this.getPropName(), t);
    }
    
}
