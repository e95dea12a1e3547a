package de.telranix.pasw.device.prodata.modbus;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.prodata.modbus.valuemaps.ValueFormat;

/**
 * Immutable holder for how one digital input value is typed, scaled and formatted, together with
 * the unit text reported by the device.
 */
public class DigitalInParameters {
    private final   ValueType               m_ValueType;
    private final   float                   m_ScalefromUnit;
    private final   float                   m_ScaleFactor;
    private final   ValueFormat             m_ValueFormat;
    private final   String                  m_UnitAtDevice;
    
    /**
     * Sets the device unit to an empty string.
     */
    public DigitalInParameters(ValueType vtype, float scalefromunit, float scalefactor, ValueFormat valueformat) {
        this(vtype, scalefromunit, scalefactor, valueformat, "");
    }

    public DigitalInParameters(ValueType vtype, float scalefromunit, float scalefactor, ValueFormat valueformat, String unitatdevice) {
        m_ValueType = vtype;
        m_ScalefromUnit = scalefromunit;
        m_ScaleFactor = scalefactor;
        m_ValueFormat = valueformat;
        m_UnitAtDevice = unitatdevice;
    }  
    
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * Returns the unit conversion factor multiplied by the scale factor, so 0.001 and 2.5 give
     * 0.0025.
     */
    public float getScaleFactor() {
        return m_ScalefromUnit * m_ScaleFactor;
    }

    public ValueFormat getValueFormat() {
        return m_ValueFormat;
    }

    /**
     * Returns only the scale factor, without the unit conversion factor that getScaleFactor
     * multiplies in.
     */
    public float getScaleFactorWithOutUnit() {
        return m_ScaleFactor;
    }

    public String getUnitatdeviceString() {
        return m_UnitAtDevice;
    }

    
}
