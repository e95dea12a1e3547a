package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Ein {@link DeviceTableItem} welcher eine Zeile mit Geraete-ID und Fehlerangaben enthaelt. Er wird
 * als Json-Objekt {"id": ..., "errSum": ...} ausgegeben
 */
class DeviceData extends DeviceTableItem {

    /**
     * Error count for the device, emitted as "errSum".
     */
    final int m_Errors;

    /**
     * Konstruktor der {@link  DeviceData}
     *
     * @param errors Wie oft im Recorder zu diesem Geraet Fehler waren
     * @param name Name des Geraetes
     * @param devId MeasurementId des Geraetes
     */
    public DeviceData(final int errors, final String name, final int devId) {
        super(name, devId);
        this.m_Errors = errors;
    }

    /**
     * Prueft ob die Bezeichnung des Geraetes das uebergebene String enthaelt
     *
     * @param phrase String nachdem man sucht
     */
    public boolean containsPhrase(final String phrase) {
        // Lowercases with the default locale, while DeviceRow uses the user's locale, so the two
        // can match differently for locale-sensitive letters.
        final String lowPhrase = phrase.toLowerCase();
        return getDeviceName().toLowerCase().contains(lowPhrase);
    }

    @Override
    public JsonObject toJson() {
        // Only id and error sum are emitted; name and grey flag are not part of this object.
        final JsonObjectBuilder collect = javax.json.Json.createObjectBuilder();
        collect.add("id", getDevId());
        collect.add("errSum", m_Errors);
        return collect.build();
    }

    @Override
    public String toString() {
        return "DeviceData{" + "m_Errors=" + m_Errors + '}';
    }

}
