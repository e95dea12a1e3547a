/*
 * Holds one online value row with its current value text and error count, builds a lower-case
 * search key from the inherited fields for phrase matching, and writes the row to JSON.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Locale;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Holds all data for one row of an online value
 *
 */
public class ValueData extends ValueTableItem {

    private final int m_Erros;
    private final String m_Value;
    private final String m_Composite;

    public ValueData(int erros, String valueType, String value, int devId, String mode, String unit, int timebase, String devName, IValue ival) {
        super(valueType, devId, mode, unit, timebase, devName, ival);
        Locale locale = SecurityHelper.getLocaleFromUser();
        this.m_Erros = erros;
        m_Value = value;
        // The key joins device name, value type, mode, unit and time base with no separator,
        // lower-cased in the user's locale; for example Pump, Power, Avg, kW and 60 give
        // "pumppoweravgkw60".
        m_Composite = String.format("%s%s%s%s%d",
                this.getDeviceName().toLowerCase(locale),
                this.getValueTypeName().toLowerCase(locale),
                this.getMode().toLowerCase(locale),
                this.getUnit().toLowerCase(locale),
                this.getTimeBase());
    }

    /**
     * Checks weather is phrase is contained in the model object
     *
     * @param phrase
     * @return true if the phrase is a substring of the value instance
     */
    @Override
    public boolean containsPhrase(String phrase) {
        String lowPhrase = phrase.toLowerCase(SecurityHelper.getLocaleFromUser());
        // Because the fields are joined without separators, a phrase can match across them: "kw60"
        // matches the example key above, and an empty phrase always matches.
        return m_Composite.contains(lowPhrase);
    }

    @Override
    public JsonObject toJson() {
        JsonObjectBuilder collect = Json.createObjectBuilder();
        // The JSON carries the device id but not the device name.
        collect.add("valueType", this.getValueTypeName());
        collect.add("mode", this.getMode());
        collect.add("unit", this.getUnit());
        collect.add("value", m_Value);
        collect.add("errors", m_Erros);
        collect.add("devId", this.getDevId());
        collect.add("timeBase", this.getTimeBase());
        return collect.build();
    }

    @Override
    public String toString() {
        return "ValueData{"
                + "m_Erros=" + m_Erros
                + ", m_Value=" + m_Value
                + ", m_Composite=" + m_Composite
                + '}';
    }

}
