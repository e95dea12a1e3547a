package de.telranix.pasw.device.shared_503_505.modbus.valuemaps;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

/**
 * Value specification to build offset-map from
 * 
 */
public class ValueSpecification  {

    /**
     * Immutable. The address is a boxed Integer and may be null because nothing checks it.
     */
    private final Integer m_ModbusAddress;
    private final ValueType m_ValueType;
    private final MinMaxEnum m_MinMax;
    /**
     * The scale factor and the ValueScaling category are kept separately and passed on unchanged.
     */
    private final float m_ScaleFactor;
    private final ValueScaling m_ValueScaling;
    private final ValueFormat m_ValueFormat;

    /**
     * Creates a value specification containing necessary information to 
     * transform data read by modbus
     * 
     * @param address the address assigned to the value 
     * @param vtype the ValueType the value contains
     * @param minmax the MinMaxEnum
     * @param valueformat the ValueFormat used by device
     * @param scalefactor the scale-factor the value is delivered with
     * @param valuescaling the ValueScaling
     */
    public ValueSpecification(Integer address, ValueType vtype, MinMaxEnum minmax, 
            ValueFormat valueformat, float scalefactor, ValueScaling valuescaling) {
        m_ModbusAddress = address;
        m_ValueType = vtype;
        m_MinMax = minmax;
        m_ValueFormat = valueformat;
        m_ScaleFactor = scalefactor;
        m_ValueScaling = valuescaling;
    }

    /**
     * Get the Modbus-address assigned to the ValueSpecification
     * 
     * @return the modbus-address assigned to the ValueSpecification
     */
    public Integer getModbusAddress() {
        return m_ModbusAddress;
    }
    
    /**
     * Get the ValueType assigned to the ValueSpecification
     * 
     * @return the ValueType assigned to the ValueSpecification
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * Get the MinMaxEnum assigned to the ValueSpecification
     * 
     * @return the MinMaxEnum assigned to the ValueSpecification
     */
    public MinMaxEnum getMinMax() {
        return m_MinMax;
    }

    /**
     * Get the scale-factor assigned to the ValueSpecification
     * 
     * @return the scale-factor assigned to the ValueSpecification
     */
    public float getScaleFactor() {
        return m_ScaleFactor;
    }

    /**
     * Get the ValueScaling assigned to the ValueSpecification
     * 
     * @return the ValueScaling assigned to the ValueSpecification
     */
    public ValueScaling getValueScaling() {
        return m_ValueScaling;
    }

    /**
     * Get the ValueFormat assigned to the ValueSpecification
     * 
     * @return the ValueFormat assigned to the ValueSpecification
     */
    public ValueFormat getValueFormat() {
        return m_ValueFormat;
    }
}
