package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.tools;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;

/**
 * Assistenzklasse für den Umgang mit {@link ISnmpTrapValue}-Objekten
 *
 */
public final class SnmpConfigItemTools {

    // <editor-fold defaultstate="collapsed" desc="CT">
    private SnmpConfigItemTools() {
        // Verhindere Instanziierung
    }
    // </editor-fold>

    /**
     * Creates a new {@link Element} with a given {@link ISnmpTrapValue}-Object
     *
     * @param snmpValue A {@link ISnmpTrapValue} which is used to create the
     * name
     * @return A Non-Null Value
     */
    public static Element<ISnmpTrapValue> createSnmpValueEle(ISnmpTrapValue snmpValue) {
        String newEleName;
        // Every null value gets the same name, "SnmpValue_ID".
        if (snmpValue == null) {
            newEleName = "SnmpValue_ID";
        } else {
            // For example, register item 40 gives "SnmpValue_ID_40".
            newEleName = String.format("%s_%s",
                            "SnmpValue_ID",
                            snmpValue.getIDString());
        }
        return new Element<>(newEleName);
    }
}
