/*
 * Maps each measure kind to an integer code; UNKNOWN carries -1, below the positive codes of the
 * others.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons.enums;

public enum MeasureType {
    
    MAXIMUM(6), 
    COUNTERVALUE_ZI1(8), 
    FEED_ZI2(9), 
    LOADPROFILE_ZI5(29), 
    UNKNOWN(-1);
    
    private final int m_Val;
    
    MeasureType(int v) {
        m_Val = v;
    }

    public int getValue() {
        return m_Val;
    }
   
}
