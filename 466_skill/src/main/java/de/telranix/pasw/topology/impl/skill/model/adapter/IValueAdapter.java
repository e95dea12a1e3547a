/*
 * Converts IValue objects to and from string value ids for JAXB by handing both directions to the
 * IValuePersistence service found in the global lookup.
 */
package de.telranix.pasw.topology.impl.skill.model.adapter;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.openide.util.Lookup;

/**
 *
 * Used by JAXB as adapter for loading and saving data. 
 */
public class IValueAdapter extends XmlAdapter<String, IValue> {

    @Override
    public IValue unmarshal(final String s) {
        try {
            // The service is fetched again on every call; the lookup returns null when no
            // implementation is registered.
            IValuePersistence ivp = Lookup.getDefault().lookup(IValuePersistence.class);
            return ivp.getByValueId(s);
        } catch (UnmarshalException ex) {
            Logger.getLogger(IValueAdapter.class.getName()).log(Level.WARNING, "Loading jaxb ivalue failed", ex);
        }
        return null;
    }

    @Override
    public String marshal(final IValue i) {
        // Unlike unmarshal, this direction catches nothing.
        IValuePersistence ivp = Lookup.getDefault().lookup(IValuePersistence.class);
        return ivp.getValueId(i);
    }

}
