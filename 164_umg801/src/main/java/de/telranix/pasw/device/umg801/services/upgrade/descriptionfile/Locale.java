package de.telranix.pasw.device.umg801.services.upgrade.descriptionfile;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The languages an entry of the upgrade list can be given in (the "locale" type of upgrade.xsd).
 */
@XmlType(name = "locale")
@XmlEnum
public enum Locale {

    @XmlEnumValue("de")
    DE("de"),
    @XmlEnumValue("en")
    EN("en");

    private final String value;

    Locale(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static Locale fromValue(String v) {
        for (Locale c : Locale.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
