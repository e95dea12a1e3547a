/*
 * Describes one configured value of a device as a table row. It keeps a lower-case search key for
 * phrase filtering and, when written to JSON, looks up the persistent id of its IValue through the
 * project's lookup.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;

import java.util.Locale;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import org.openide.util.Lookup;

/**
 * Representation containing values that can used for table entries
 * and create JSON objects
 *
 */
class ValueRow extends ValueTableItem {

    private final String m_Composite;
    /**
     * Looked up once from the default Lookup when the class is loaded, and shared by all rows.
     */
    private static final IValuePersistence VALUE_PERSISTENCE = Lookup.getDefault().lookup(IValuePersistence.class);
    private final IProject m_Project;

    public ValueRow(final String devName, final String valueTypeName, final String mode, final String unit, final int timebase, final int devId, IValue ival, IProject p) {
        super(valueTypeName, devId, mode, unit, timebase, devName, ival);
        Locale locale = SecurityHelper.getLocaleFromUser();
        m_Project = p;
        // Same key layout as in ValueData: device name, value type, mode, unit and time base are
        // joined without separators, so a phrase spanning two fields can still match.
        m_Composite = String.format("%s%s%s%s%d",
                this.getDeviceName().toLowerCase(locale),
                this.getValueTypeName().toLowerCase(locale),
                this.getMode().toLowerCase(locale),
                unit.toLowerCase(),
                this.getTimeBase());
    }

    /**
     * Resolved on every call, so each toJson call asks the persistence service again.
     */
    protected String getIValueId() {
        return VALUE_PERSISTENCE.getValueId(getIValue(), m_Project.getLookup());
    }

    /**
     * Checks weather is phrase is contained in the model object
     *
     * @param phrase
     * @return true if the phrase is a substring of the value instance
     */
    @Override
    public boolean containsPhrase(final String phrase) {
        String lowPhrase = phrase.toLowerCase(SecurityHelper.getLocaleFromUser());
        // Lower-cases the phrase in the user's locale, the same way the key was built, so matching
        // ignores case; for example "KW" matches a key containing "kw".
        return m_Composite.contains(lowPhrase);
    }

    /**
     * Creates a json representation of the row
     */
    @Override
    public JsonObject toJson() {
        JsonObjectBuilder collect = Json.createObjectBuilder();
        collect.add("devName", this.getDeviceName());
        collect.add("valueType", this.getValueTypeName());
        collect.add("timebase", this.getTimeBase());
        collect.add("mode", this.getMode());
        collect.add("unit", this.getUnit());
        // The grey flag is sent to the client under the key "odd".
        collect.add("odd", this.getGreyFlag());
        collect.add("devId", this.getDevId());
        collect.add("valueId", this.getIValueId());
        return collect.build();
    }

    @Override
    public String toString() {
        return "ValueRow{"
                + "m_Composite=" + m_Composite
                + ", m_Project=" + m_Project
                + '}';
    }

}
