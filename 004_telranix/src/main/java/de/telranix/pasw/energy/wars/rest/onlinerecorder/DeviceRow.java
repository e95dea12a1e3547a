package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;

import java.util.Locale;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Eine Datenstruktur, aus welcher Information in Tabelle uebernommen werden
 */
public class DeviceRow extends DeviceTableItem {

    private final int m_ValueCount;
    private final int m_Threshold;
    private final String m_ResetMoment;
    private final String m_ResetMomentName;

    /**
     * Konstruktor der Klasse
     *
     * @param devId measurement ID des Geraetes
     * @param deviceName Displayname des Geraetes
     * @param valueSize Anzahl der erfassten Werte
     * @param threshold Wieviele Fehler sind erlaubt
     * @param resetMoment Reset
     * @param resetMomentName Reset
     */
    public DeviceRow(final int devId, final String deviceName, final int valueSize, final int threshold, final String resetMoment, final String resetMomentName) {
        // The base constructor also builds the lowercased name-plus-id text used by contains().
        super(deviceName,devId);
        this.m_ValueCount = valueSize;
        this.m_Threshold = threshold;
        this.m_ResetMoment = resetMoment;
        this.m_ResetMomentName = resetMomentName;

    }

    /**
     * Prueft ob der Displayname des Geraetes das uebergebene String enthaelt
     *
     * @param phrase String nachdem man sucht
     * @return ob das String enthalten ist
     */
    public boolean containsPhrase(final String phrase) {
        // Phrase and name are lowercased with the same user locale so their case folding agrees.
        final Locale locale = SecurityHelper.getLocaleFromUser();
        final String lowPhrase = phrase.toLowerCase(locale);
        final String lowName = getDeviceName().toLowerCase(locale);
        return lowName.contains(lowPhrase);
    }

    /**
     *
     * @return Das DeviceRow Objekt als Json-Object
     */
    @Override
    public JsonObject toJson() {
        final JsonObjectBuilder collect = javax.json.Json.createObjectBuilder();
        collect.add("name", getDeviceName());
        collect.add("id", getDevId());
        collect.add("valueSize", m_ValueCount);
        collect.add("threshold", m_Threshold);
        // "odd" carries the grey flag, which Page assigns by position, so this must run after the
        // flag is set.
        collect.add("odd", getGreyFlag());
        // javax.json builders reject null strings, so resetMoment and resetMomentName must not be
        // null here.
        collect.add("resetMoment", m_ResetMoment);
        collect.add("resetMomentName", m_ResetMomentName);
        return collect.build();
    }

    @Override
    public String toString() {
        return "DeviceRow{" + "m_ValueCount=" + m_ValueCount + ", m_Threshold=" + m_Threshold + ", m_ResetMoment=" + m_ResetMoment + ", m_ResetMomentName=" + m_ResetMomentName + '}';
    }

}
