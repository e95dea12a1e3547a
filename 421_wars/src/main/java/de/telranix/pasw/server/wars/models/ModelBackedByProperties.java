/*
 * Wicket models whose value is tied to one key in a java.util.prefs Preferences node: load reads
 * the key through the subclass's loadFromProp, save writes through saveToProp, and the
 * construction value doubles as the fallback default.
 */
package de.telranix.pasw.server.wars.models;

import java.io.Serializable;
import java.util.prefs.Preferences;

import org.apache.wicket.model.Model;

public abstract class ModelBackedByProperties<T extends Serializable> extends Model<T>{
    private T m_Default = null;
    private final String m_Prop;

    public ModelBackedByProperties(String prop) {
        this.m_Prop = prop;
    }
    public ModelBackedByProperties(String prop, T object) {
        super(object);
        this.m_Prop = prop;
        m_Default = object;
    }

    public T getDefault(){
        return m_Default;
    }
    
    /**
     * Replaces the model's current object with what the subclass reads from the node.
     */
    public void load(Preferences prop) {
        this.setObject(this.loadFromProp(prop));
    }

    public void save(Preferences prop) {
        final T object = this.getObject();
        if (object != null){
            this.saveToProp(prop, object);
        } else {
            // A null object deletes the key, so a later load yields the default again.
            prop.remove(this.getPropName());
        }
    }

    public String getPropName(){
        return m_Prop;
    }

    public abstract T loadFromProp(Preferences prop);

    public abstract void saveToProp(Preferences prop, T t);
}
