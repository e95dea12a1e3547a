/*
 * Pairs each named date/time layout with a fixed three-digit string code, which getValue returns
 * unchanged.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons.enums;

public enum DTMFormat {
    CCYYMM("610"), 
    CCYYMMDD("102"), 
    CCYYMMDDHHMM("203"), 
    CCYYMMDDHHMMZZZ("303"), 
    CCYYMMDDHHMMSSZZZ("304");
    
    private final String m_Val;
    
    DTMFormat(String v) {
        m_Val = v;
    }

    public String getValue() {
        return m_Val;
    }
}
