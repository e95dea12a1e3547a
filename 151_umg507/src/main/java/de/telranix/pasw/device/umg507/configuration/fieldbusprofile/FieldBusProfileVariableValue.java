/*
 * Describes one measured quantity (a ValueType) as an entry in a fieldbus profile, with three
 * editable Elements: byte position, fieldbus value format and value subtype. Each Element is
 * registered with the base class and shares its property change support. The value maps (ValueMap,
 * AvgValueMap, MinValueMap, MaxValueMap, MaxAvgValueMap) decide which formats and subtypes are
 * offered for the type. They also link Modbus addresses to a (type, subtype, format) combination:
 * createNewValue goes from an address to an entry, and the private getModbusAddress goes back from
 * an entry to an address. Copies come either from clone, which clones each Element, or from
 * createCopy, which builds fresh Elements and transfers their default, initial and current values.
 */
package de.telranix.pasw.device.umg507.configuration.fieldbusprofile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.umg507.modbus.valuemaps.AvgValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MaxAvgValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MaxValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MinValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.ValueFormat;
import de.telranix.pasw.device.umg507.modbus.valuemaps.ValueMap;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The constructor calls the inherited putElement and getPropertyChangeSupport, which is the
 * pattern the first suppressed warning refers to.
 */
@SuppressWarnings({"OverridableMethodCallInConstructor", "FinalClass"})
public class FieldBusProfileVariableValue extends FieldBusProfileValue implements IFieldBusProfileDetailedValue2, Cloneable
{
    // Byte position within the fieldbus record; the constructor gives it the default 1.
    private Element<Integer> m_BytePosition;
    private Element<IFieldBusProfileDetailedValue2.FieldBusValueFormat> m_ValueFormat;
    private Element<ValueSubType> m_ValueSubType;
    // Kept as a plain field rather than an Element, so it is fixed at construction, is not
    // registered with putElement and is only ever replaced by clone.
    private ValueType m_ValueType;

    // Each Element is created with its key and the base class's property change support, and
    // registered through putElement before its default is set. The defaults are byte position 1,
    // format FLOAT and subtype MEASVALUE.
    public FieldBusProfileVariableValue(ValueType valuetype)
    {
        m_ValueType = valuetype;

        m_BytePosition = new Element<Integer>("FIELDBUSPROFILEVALUE_BYTEPOS", getPropertyChangeSupport());//NOI18N
        putElement(m_BytePosition);
        m_BytePosition.setDefaultValue(1);

        m_ValueFormat = new Element<IFieldBusProfileDetailedValue2.FieldBusValueFormat>("FIELDBUSPROFILEVALUE_VALUEFORMAT", getPropertyChangeSupport());//NOI18N
        putElement(m_ValueFormat);
        m_ValueFormat.setDefaultValue(IFieldBusProfileDetailedValue2.FieldBusValueFormat.FLOAT);

        m_ValueSubType = new Element<ValueSubType>("FIELDBUSPROFILEVALUE_VALUESUBTYPE", getPropertyChangeSupport());//NOI18N
        putElement(m_ValueSubType);
        m_ValueSubType.setDefaultValue(ValueSubType.MEASVALUE);
    }//FieldBusProfileVariableValue

    public String getDisplayName()
    {
        return Bundle.Device_FieldbusProfile();
    }

    public ValueType getValueType()
    {
        return m_ValueType;
    }

    // The result holds at most two formats in insertion order: the type's normal format, then its
    // alternative format if that converts to a different non-null fieldbus format. Both lookups
    // use ValueMap only, whatever subtype is currently selected. If convertValueFormat yields null
    // for both, the set is empty.
    public Set<FieldBusValueFormat> getValueFormats()
    {
        final Set<FieldBusValueFormat> result = new LinkedHashSet<FieldBusValueFormat>();

        //"normal" value
        final ValueType valuetype = m_ValueType;
        final ValueFormat valueformat = ValueMap.getValueFormat(valuetype);
        final FieldBusValueFormat fbvalueformat = convertValueFormat(valueformat);
        if(fbvalueformat != null)
        {
            result.add(fbvalueformat);
        }

        //"alternative" value
        final ValueFormat alternatvalueformat = ValueMap.getAlternativeValueFormat(valuetype);
        final FieldBusValueFormat fbalternatvalueformat = convertValueFormat(alternatvalueformat);
        if(fbalternatvalueformat != null && !result.contains(fbalternatvalueformat))
        {
            result.add(fbalternatvalueformat);
        }

        return result;
    }//getValueFormats

    @Override
    public FieldBusProfileVariableValue clone() throws CloneNotSupportedException
    {
        // super.clone copies only references, so the three Elements would be shared. Each is
        // replaced with its own clone so that editing the copy does not change the original.
        final FieldBusProfileVariableValue result = (FieldBusProfileVariableValue)super.clone();
        
        result.m_ValueType = m_ValueType;
        
        result.m_ValueSubType = m_ValueSubType.clone();
        
        result.m_BytePosition = m_BytePosition.clone();
        result.m_ValueFormat = m_ValueFormat.clone();

        return result;
    }

    @Override
    public int hashCode()
    {
        // Standard multiply-and-add chain with seed 5 and factor 47 over the four fields; a null
        // field contributes 0.
        int hash = 5;
        hash = 47 * hash + (this.m_BytePosition != null ? this.m_BytePosition.hashCode() : 0);
        hash = 47 * hash + (this.m_ValueFormat != null ? this.m_ValueFormat.hashCode() : 0);
        hash = 47 * hash + (this.m_ValueSubType != null ? this.m_ValueSubType.hashCode() : 0);
        hash = 47 * hash + (this.m_ValueType != null ? this.m_ValueType.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object obj)
    {
        // Starts as true and is narrowed step by step. A null argument or a different runtime
        // class gives false, and the same instance gives true without any field checks.
        boolean result = true;

        result &= obj != null;
        // The leading result && short-circuits, so getClass is never called on a null obj.
        result &= result && getClass() == obj.getClass();

        //..additional test
        if(result && this != obj)
        {
            final FieldBusProfileVariableValue otherValue = (FieldBusProfileVariableValue)obj;

            // The value types are compared by reference. The three Elements are compared by their
            // current values, which assumes this object's Elements hold non-null values.
            if(this.m_ValueType != otherValue.m_ValueType)
            {
                result = false;
            }

            if(this.m_ValueFormat.getValue().equals(otherValue.m_ValueFormat.getValue()) == false)
            {
                result = false;
            }

            if(this.m_ValueSubType.getValue().equals(otherValue.m_ValueSubType.getValue()) == false)
            {
                result = false;
            }

            if(this.m_BytePosition.getValue().equals(otherValue.m_BytePosition.getValue()) == false)
            {
                result = false;
            }

        }//if(result)

        return result;
    }//equals

    @Override
    public Element<Integer> getBytePosition()
    {
        return m_BytePosition;
    }//getBytePosition

    @Override
    public Element<FieldBusValueFormat> getValueFormat()
    {
        return m_ValueFormat;
    }

    // Returns null for a null type; otherwise returns the converted normal ValueMap format, which
    // may itself be null.
    public static FieldBusValueFormat getDefaultValueFormat(final ValueType valuetype)
    {
        FieldBusValueFormat result = null;

        if(valuetype != null)
        {
            result = convertValueFormat(ValueMap.getValueFormat(valuetype));
        }

        return result;
    }//getDefaultValueFormat

    // A subtype is offered only if its map has a Modbus address for this type. The order is fixed
    // as MEAS, AVG, MIN, MAX, MAXAVG, and the set is empty when no map knows the type.
    public Set<ValueSubType> getValueSubTypes()
    {
        final Set<ValueSubType> valuesubtypes = new LinkedHashSet<ValueSubType>();

        if(ValueMap.getModbusAddress(m_ValueType) != null)
        {
            valuesubtypes.add(ValueSubType.MEASVALUE);
        }
        if(AvgValueMap.getModbusAddress(m_ValueType) != null)
        {
            valuesubtypes.add(ValueSubType.AVGVALUE);
        }
        if(MinValueMap.getModbusAddress(m_ValueType) != null)
        {
            valuesubtypes.add(ValueSubType.MINVALUE);
        }
        if(MaxValueMap.getModbusAddress(m_ValueType) != null)
        {
            valuesubtypes.add(ValueSubType.MAXVALUE);
        }
        if(MaxAvgValueMap.getModbusAddress(m_ValueType) != null)
        {
            valuesubtypes.add( ValueSubType.MAXAVGVALUE);
        }

        return valuesubtypes;
    }//getValueSubTypes

    public Element<ValueSubType> getValueSubType()
    {
        return m_ValueSubType;
    }//getValueSubType

    @Override
    public String toString()
    {
        // A null value type gives an empty string. A missing subtype or a MEASVALUE subtype shows
        // only the type's text, and any other subtype is appended in parentheses after the type.
        String result = "";//NOI18N

        if(m_ValueType != null && m_ValueSubType != null && m_ValueSubType.getValue() != null)
        {
            if(ValueSubType.MEASVALUE.equals(m_ValueSubType.getValue()))
            {
                result = m_ValueType.toString();
            }
            else
            {
                result = String.format("%s (%s)", m_ValueType.toString(), m_ValueSubType.getValue().toString());//NOI18N
            }
        }
        else if(m_ValueType != null)
        {
            result = m_ValueType.toString();
        }

        return result;
    }//toString

    // Address ranges select how the lookup runs. From 1000 to 1999, 1000 is subtracted and the
    // alternative format is used; for example, 1005 is looked up as 5 in each map. From 0 to 999
    // the address is used as is, with the normal format. Any other address, negative or 2000 and
    // above, is tried only in ValueMap with its normal format. Within a range the maps are tried
    // in the order Value, Avg, Max, MaxAvg, Min, and the first map that knows the index wins.
    public static FieldBusProfileVariableValue createNewValue(final int modbusAddress)
    {
        FieldBusProfileVariableValue value = null;

        FieldBusValueFormat vformat = null;
        ValueSubType valuesubtype = null;
        ValueType vtype;

        if(modbusAddress >= 1000 && modbusAddress <= 1999)
        {
            // ..the values in this range are to be handled as values
            // with a "deviant data format"

            vtype = ValueMap.getValueType(modbusAddress - 1000);
            if(vtype != null)
            {
                vformat = convertValueFormat(ValueMap.getAlternativeValueFormat( vtype));
                valuesubtype = ValueSubType.MEASVALUE;
            }

            // Each later map is consulted only while no type has been found, so an index present
            // in several maps resolves to the earliest one in this order.
            if(vtype == null)
            {
                vtype = AvgValueMap.getValueType(modbusAddress - 1000);
                if(vtype != null)
                {
                    vformat = convertValueFormat(AvgValueMap.getAlternativeValueFormat(vtype));
                    valuesubtype = ValueSubType.AVGVALUE;
                }
            }

            if(vtype == null)
            {
                vtype = MaxValueMap.getValueType(modbusAddress - 1000);
                if(vtype != null)
                {
                    vformat = convertValueFormat(MaxValueMap.getAlternativeValueFormat( vtype));
                    valuesubtype = ValueSubType.MAXVALUE;
                }
            }

            if(vtype == null)
            {
                vtype = MaxAvgValueMap.getValueType(modbusAddress - 1000);
                if(vtype != null)
                {
                    vformat = convertValueFormat(MaxAvgValueMap.getAlternativeValueFormat(vtype));
                    valuesubtype = ValueSubType.MAXAVGVALUE;
                }
            }

            if(vtype == null)
            {
                vtype = MinValueMap.getValueType(modbusAddress - 1000);
                if(vtype != null)
                {
                    vformat = convertValueFormat(MinValueMap.getAlternativeValueFormat( vtype));
                    valuesubtype = ValueSubType.MINVALUE;
                }
            }

        }
        else if(modbusAddress >= 0 && modbusAddress <= 999)
        {
            // ..the values here are to be handled as values
            // with a standard data format

           vtype = ValueMap.getValueType(modbusAddress);
           // Same cascade as the range above, but each map's normal format is converted instead of
           // its alternative.
           if(vtype != null)
           {
               vformat = convertValueFormat(ValueMap.getValueFormat(vtype));
               valuesubtype = ValueSubType.MEASVALUE;
           }
           
           if(vtype == null)
           {
               vtype = AvgValueMap.getValueType(modbusAddress);
               if(vtype != null)
               {
                   vformat = convertValueFormat(AvgValueMap.getValueFormat(vtype));
                   valuesubtype = ValueSubType.AVGVALUE;
               }
           }
           
          if(vtype == null)
          {
              vtype = MaxValueMap.getValueType(modbusAddress);
              if(vtype != null)
              {
                  vformat = convertValueFormat(MaxValueMap.getValueFormat(vtype));
                  valuesubtype = ValueSubType.MAXVALUE;
              }
          }
           
          if(vtype == null)
          {
              vtype = MaxAvgValueMap.getValueType(modbusAddress);
              if(vtype != null)
              {
                  vformat = convertValueFormat(MaxAvgValueMap.getValueFormat(vtype));
                  valuesubtype = ValueSubType.MAXAVGVALUE;
              }
          }

          if(vtype == null)
          {
              vtype = MinValueMap.getValueType(modbusAddress);
              if(vtype != null)
              {
                  vformat = convertValueFormat(MinValueMap.getValueFormat(vtype));
                  valuesubtype = ValueSubType.MINVALUE;
              }
          }
        }
        else
        {
            //all values "out of range"
            vtype = ValueMap.getValueType(modbusAddress);
            if(vtype != null)
            {
                vformat = convertValueFormat(ValueMap.getValueFormat(vtype));
                valuesubtype = ValueSubType.MEASVALUE;
            }
        }

        // A value is built only when the type, format and subtype were all found. If
        // convertValueFormat gives null for the matched map, the method returns null even though
        // the address was known.
        if(vtype != null && vformat != null && valuesubtype != null)
        {
            value = new FieldBusProfileVariableValue(vtype);
            // The subtype is written as default, initial and current value, so the new entry
            // starts out with it as its baseline. The format only receives an initial value, and
            // its default stays FLOAT from the constructor.
            value.m_ValueSubType.setDefaultValue(valuesubtype);
            value.m_ValueSubType.setInitialValue(valuesubtype);
            value.m_ValueSubType.setValue(valuesubtype);
            value.getValueFormat().setInitialValue(vformat);
        }

        return value;
    }//createNewValue

    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
    }//loadConfig

    public void saveConfig(IConfigWriter writer)
    {
    }//saveConfig

    @Override
    public IFieldBusProfileDetailedValue2 createCopy()
    {
        // Building through the constructor gives the copy its own Elements tied to its own
        // property change support. Default, initial and current values are then transferred for
        // each Element in that order.
        FieldBusProfileVariableValue result = new FieldBusProfileVariableValue(this.m_ValueType);
        
        result.m_BytePosition.setDefaultValue(this.m_BytePosition.getDefaultValue());
        result.m_BytePosition.setInitialValue(this.m_BytePosition.getInitialValue());
        result.m_BytePosition.setValue(this.m_BytePosition.getValue());
        
        result.m_ValueSubType.setDefaultValue(this.m_ValueSubType.getDefaultValue());
        result.m_ValueSubType.setInitialValue(this.m_ValueSubType.getInitialValue());
        result.m_ValueSubType.setValue(this.m_ValueSubType.getValue());
        
        result.m_ValueFormat.setDefaultValue(this.m_ValueFormat.getDefaultValue());
        result.m_ValueFormat.setInitialValue(this.m_ValueFormat.getInitialValue());
        result.m_ValueFormat.setValue(this.m_ValueFormat.getValue());
        
        return result;
    }

    public static int getModbusAddress(final IFieldBusProfileDetailedValue2 ifbvalue)
    {
        // 65535 is returned for any argument that is not a FieldBusProfileVariableValue, including
        // null, because instanceof is false for null.
        int modbusaddress = 65535;

        if(ifbvalue instanceof FieldBusProfileVariableValue)
        {
            final FieldBusProfileVariableValue fbvalue = (FieldBusProfileVariableValue) ifbvalue;
            modbusaddress = fbvalue.getModbusAddress();
        }

        return modbusaddress;
    }

    // Reverses createNewValue. The current subtype selects the map, and the current format is
    // compared first with the map's converted normal format, giving the normal address, then with
    // its converted alternative format, giving the alternative address. Because the normal format
    // is checked first, it wins when both convert to the same fieldbus format. If neither matches,
    // 65535 is returned. Switching on a null subtype throws NullPointerException, so a subtype
    // value must be set.
    private int getModbusAddress()
    {
        int result = 65535;

        switch(m_ValueSubType.getValue())
        {
            case MEASVALUE:
                if(m_ValueFormat.getValue().equals(convertValueFormat(ValueMap.getValueFormat(m_ValueType))))
                {
                    result = ValueMap.getModbusAddress(m_ValueType);
                }
                else if(m_ValueFormat.getValue().equals(convertValueFormat(ValueMap.getAlternativeValueFormat(m_ValueType))))
                {
                    result = ValueMap.getAlternativeModbusAddress(m_ValueType);
                }
                break;

            case AVGVALUE:
                if(m_ValueFormat.getValue().equals(convertValueFormat(AvgValueMap.getValueFormat(m_ValueType))))
                {
                    result = AvgValueMap.getModbusAddress(m_ValueType);
                }
                else if(m_ValueFormat.getValue().equals(convertValueFormat(AvgValueMap.getAlternativeValueFormat(m_ValueType))))
                {
                    result = AvgValueMap.getAlternativeModbusAddress(m_ValueType);
                }
                break;

            case MAXVALUE:
                if(m_ValueFormat.getValue().equals(convertValueFormat(MaxValueMap.getValueFormat(m_ValueType))))
                {
                    result = MaxValueMap.getModbusAddress(m_ValueType);
                }
                else if(m_ValueFormat.getValue().equals(convertValueFormat(MaxValueMap.getAlternativeValueFormat(m_ValueType))))
                {
                    result = MaxValueMap.getAlternativeModbusAddress(m_ValueType);
                }
                break;

             case MINVALUE:
                if(m_ValueFormat.getValue().equals(convertValueFormat(MinValueMap.getValueFormat(m_ValueType))))
                {
                    result = MinValueMap.getModbusAddress(m_ValueType);
                }
                else if(m_ValueFormat.getValue().equals(convertValueFormat(MinValueMap.getAlternativeValueFormat(m_ValueType))))
                {
                    result = MinValueMap.getAlternativeModbusAddress(m_ValueType);
                }
                break;

            case MAXAVGVALUE:
                if(m_ValueFormat.getValue().equals(convertValueFormat(MaxAvgValueMap.getValueFormat(m_ValueType))))
                {
                    result = MaxAvgValueMap.getModbusAddress(m_ValueType);
                }
                else if(m_ValueFormat.getValue().equals(convertValueFormat(MaxAvgValueMap.getAlternativeValueFormat(m_ValueType))))
                {
                    result = MaxAvgValueMap.getAlternativeModbusAddress(m_ValueType);
                }
                break;
        }

        return result;
    }

}//class FieldBusProfileVariableValue
