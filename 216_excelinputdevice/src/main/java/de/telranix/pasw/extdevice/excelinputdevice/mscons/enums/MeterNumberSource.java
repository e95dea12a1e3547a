/*
 * Pairs each meter number source with a short fixed string that getValue returns unchanged.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons.enums;

public enum MeterNumberSource {
    
    DEVICENAME("name"),
    DEVICEDESCRIPTION("desc");
    
    private final String m_Val;

    MeterNumberSource(String v) {
        m_Val = v;
    }

    public String getValue() {
        return m_Val;
    }
}
