/*
 * Holds a displayable value as a pair of ValueType and ValueSubType, and converts between that
 * pair and a Modbus address. The int constructor decodes an address by probing the value maps in a
 * fixed order, and getModbusAddress goes the other way by choosing one map from the subtype.
 * getDisplayString builds the label, which toString also returns, from the same pair. A pair with
 * both fields null means unassigned. equals and hashCode both use the two fields, so the setters
 * change the object's identity in hashed collections.
 */
package de.telranix.pasw.device.umg507.configuration.displayconfiguration;

import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IDisplayValue;
import de.telranix.pasw.device.umg507.modbus.valuemaps.AvgValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MaxAvgValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MaxValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MinValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.SpecValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.ValueMap;

/**
 * A class that implements IDisplayValue to declare a value that can be displayed.
 */
public class DisplayValue implements IDisplayValue {

    ///////////////////////////////////////////////////////////////////
    // attributes
    private ValueType m_ValueType;
    private ValueSubType m_ValueSubType;


    /**
     * Copies both fields from the source, or leaves both null when the source is null, which
     * getDisplayString then shows as the bundle's not-assigned text.
     */
    public DisplayValue( IDisplayValue oImportFrom ) {
        if ( oImportFrom != null ) {
            m_ValueType = oImportFrom.getValueType();
            m_ValueSubType = oImportFrom.getValueSubType();
        }
        else {
            m_ValueType = null;
            m_ValueSubType = null;
        }
    }


    /**
     * Decodes an address into a pair, and the first map that knows the offset wins, tried in the
     * order ValueMap, AvgValueMap, MaxValueMap, MaxAvgValueMap, MinValueMap. An offset present in
     * two maps therefore always gets the earlier subtype. If nothing matches, both fields stay
     * null, the same as unassigned.
     */
    public DisplayValue( int iModbusAddress ) {
        ValueType valueType;
        // Stays null unless some map returns a type, so a miss leaves the pair fully empty rather
        // than half set.
        ValueSubType valueSubType = null;

        // Addresses 1000 to 1999 are shifted down by 1000 and looked up in the same five maps as 0
        // to 999, so for example 1005 and 5 decode to the same pair.
        if (iModbusAddress >= 1000 && iModbusAddress <= 1999)
        {
            valueType = ValueMap.getValueType(iModbusAddress - 1000);
            if( valueType != null ) {
                valueSubType = ValueSubType.ACTMEASVALUE;
            }
            if( valueType == null ) {
                valueType = AvgValueMap.getValueType(iModbusAddress - 1000);
                if( valueType != null ) {
                    valueSubType = ValueSubType.AVGVALUE;
                }
            }
            if( valueType == null ) {
                valueType = MaxValueMap.getValueType(iModbusAddress - 1000);
                if( valueType != null ) {
                    valueSubType = ValueSubType.MAXVALUE;
                }
            }
            if( valueType == null ) {
                valueType = MaxAvgValueMap.getValueType(iModbusAddress - 1000);
                if( valueType != null ) {
                    valueSubType = ValueSubType.MAXAVGVALUE;
                }
            }
            if( valueType == null ) {
                valueType = MinValueMap.getValueType(iModbusAddress - 1000);
                if( valueType != null ) {
                    valueSubType = ValueSubType.MINVALUE;
                }
            }
        }
        else if (iModbusAddress >= 0 && iModbusAddress <= 999)
        {
            valueType = ValueMap.getValueType(iModbusAddress);
            if( valueType != null ) {
                valueSubType = ValueSubType.ACTMEASVALUE;
            }
            if( valueType == null ) {
                valueType = AvgValueMap.getValueType(iModbusAddress);
                if( valueType != null ) {
                    valueSubType = ValueSubType.AVGVALUE;
                }
            }
            if( valueType == null ) {
                valueType = MaxValueMap.getValueType(iModbusAddress);
                if( valueType != null ) {
                    valueSubType = ValueSubType.MAXVALUE;
                }
            }
            if( valueType == null ) {
                valueType = MaxAvgValueMap.getValueType(iModbusAddress);
                if( valueType != null ) {
                    valueSubType = ValueSubType.MAXAVGVALUE;
                }
            }
            if( valueType == null ) {
                valueType = MinValueMap.getValueType(iModbusAddress);
                if( valueType != null ) {
                    valueSubType = ValueSubType.MINVALUE;
                }
            }
        }
        else {
            // Negative addresses and those from 2000 up are looked up unshifted, only in ValueMap
            // and then SpecValueMap; the average, max and min maps are not tried here.
            valueType = ValueMap.getValueType( iModbusAddress );
            if( valueType != null ) {
                valueSubType = ValueSubType.ACTMEASVALUE;
            }
            if( valueType == null ) {
                valueType = SpecValueMap.getValueType( iModbusAddress );
                if( valueType != null ) {
                    valueSubType = ValueSubType.SPECVALUE;
                }
            }
        }

        m_ValueType = valueType;
        m_ValueSubType = valueSubType;
    }

    /**
     * Takes the pair as given with no check, so a subtype that does not belong to the type is
     * accepted.
     */
    public DisplayValue( ValueType valueType, ValueSubType valueSubType ) {
        super();
        
        m_ValueType = valueType;
        m_ValueSubType = valueSubType;
    }





    /**
     * Picks the map by subtype and asks it for the type's address. 0x8000 is kept when the subtype
     * is null or not listed in the switch. The cast to short turns 0x8000 (32768) into -32768, and
     * any map address above 32767 also comes out negative.
     */
    public short getModbusAddress() {
        int modbusAddress = 0x8000;
        if( m_ValueSubType != null ) {
            switch( m_ValueSubType ) {
                case MEASVALUE:
                case ACTMEASVALUE:
                    modbusAddress = ValueMap.getModbusAddress( m_ValueType );
                    break;
                case AVGVALUE:
                    modbusAddress = AvgValueMap.getModbusAddress( m_ValueType );
                    break;
                case MAXVALUE:
                    modbusAddress = MaxValueMap.getModbusAddress( m_ValueType );
                    break;
                case MAXAVGVALUE:
                    modbusAddress = MaxAvgValueMap.getModbusAddress( m_ValueType );
                    break;
                case MINVALUE:
                    modbusAddress = MinValueMap.getModbusAddress( m_ValueType );
                    break;
                case SPECVALUE:
                    modbusAddress = SpecValueMap.getModbusAddress( m_ValueType );
                    break;
            }
        }
        return (short)modbusAddress;
    }



    /**
     * Returns null, not an unassigned object, when the source is null or has no value type, so a
     * source carrying only a subtype is dropped.
     */
    static IDisplayValue createNewDisplayValue( IDisplayValue oImportFrom ) {
        IDisplayValue oDao = null;

        if( oImportFrom != null && oImportFrom.getValueType() != null ) {
            oDao = new DisplayValue( oImportFrom );
        }

        return oDao;
    }


    /**
     * Requires the exact same class, so a subclass instance never equals a DisplayValue. Value
     * types match by identity or equals, with two nulls counting as equal, and subtypes match by
     * identity since they are enum constants.
     */
    @Override
    public boolean equals( Object obj ) {
        boolean equal = false;
        equal = obj != null;
        equal = equal && getClass() == obj.getClass();
        if( equal ) {
            DisplayValue other = (DisplayValue)obj;
            if( m_ValueType != other.m_ValueType && ( m_ValueType == null || !m_ValueType.equals( other.m_ValueType ) ) ) {
                equal = false;
            }
            equal = equal && m_ValueSubType == other.m_ValueSubType;
        }
        return equal;
    }


    /**
     * Combines both fields with the multiplier 53, counting null as 0, so pairs that are equal
     * give equal hashes.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 53 * hash + ( this.m_ValueType != null ? this.m_ValueType.hashCode() : 0 );
        hash = 53 * hash + ( this.m_ValueSubType != null ? this.m_ValueSubType.hashCode() : 0 );
        return hash;
    }


    @Override
    public String toString() {
        return getDisplayString();
    }

    /**
     * With both fields null it returns the bundle's not-assigned text. With a type and a null or
     * SPECVALUE subtype it returns just the type's text. With a type and any other subtype the
     * switch below decides. With a subtype but no type no branch matches and the result is the
     * empty string.
     */
    public String getDisplayString() {
        String displayString = "";

        if( m_ValueType == null && m_ValueSubType == null ) {
            displayString = Bundle.DisplayConfiguration_UMG507_NotAssigned();
        }
        else if( m_ValueType != null && ( m_ValueSubType == null || ValueSubType.SPECVALUE.equals( m_ValueSubType ) ) ) {
            displayString = m_ValueType.toString();
        }
        else if( m_ValueType != null ) {
            // Each group of energy, tariff, runtime, Dir_Drehfeld, binary input/output and Emax
            // cases shows only the type's text, so the subtype is left out of the label for those
            // values.
            switch( m_ValueType.getValue() ) {
                case ActiveEnergy:
                case ActiveEnergyConsumed:
                case ActiveEnergySupplied:
                case ReactiveEnergy:
                case ReactiveEnergyInd:
                case ReactiveEnergyCap:
                case ApparentEnergy:
                    displayString = m_ValueType.toString();
                    break;
                case ActiveEnergy_Tariff1:
                case ActiveEnergy_Tariff2:
                case ActiveEnergy_Tariff3:
                case ActiveEnergy_Tariff4:
                case ActiveEnergyConsumed_Tariff1:
                case ActiveEnergyConsumed_Tariff2:
                case ActiveEnergyConsumed_Tariff3:
                case ActiveEnergyConsumed_Tariff4:
                case ActiveEnergySupplied_Tariff1:
                case ActiveEnergySupplied_Tariff2:
                case ActiveEnergySupplied_Tariff3:
                case ActiveEnergySupplied_Tariff4:
                case ReactiveEnergy_Tariff1:
                case ReactiveEnergy_Tariff2:
                case ReactiveEnergy_Tariff3:
                case ReactiveEnergy_Tariff4:
                case ReactiveEnergyInd_Tariff1:
                case ReactiveEnergyInd_Tariff2:
                case ReactiveEnergyInd_Tariff3:
                case ReactiveEnergyInd_Tariff4:
                case ReactiveEnergyCap_Tariff1:
                case ReactiveEnergyCap_Tariff2:
                case ReactiveEnergyCap_Tariff3:
                case ReactiveEnergyCap_Tariff4:
                case ApparentEnergy_Tariff1:
                case ApparentEnergy_Tariff2:
                case ApparentEnergy_Tariff3:
                case ApparentEnergy_Tariff4:
                    displayString = m_ValueType.toString();
                    break;
                case Runtime_WhVAh:
                case Runtime_WhVAh_Tariff1:
                case Runtime_WhVAh_Tariff2:
                case Runtime_WhVAh_Tariff3:
                case Runtime_WhVAh_Tariff4:
                case Runtime_Qh:
                case Runtime_Qh_Tariff1:
                case Runtime_Qh_Tariff2:
                case Runtime_Qh_Tariff3:
                case Runtime_Qh_Tariff4:
                    displayString = m_ValueType.toString();
                    break;
                case Dir_Drehfeld:
                    displayString = m_ValueType.toString();
                    break;
                case BinInp_State:
                case BinInp_Counter:
                case BinOutput_State:
                    displayString = m_ValueType.toString();
                    break;
                case AnalogueIn:
                    // Builds "subtype translation (short type translation)", for example the
                    // subtype text, then the value's translation, then the type's short form in
                    // parentheses.
                    displayString = String.format( "%s %s (%s)", m_ValueSubType.toString(), m_ValueType.getValue().getTranslation(), m_ValueType.getType().getTranslationShort() );
                    break;
                case AnalogueOut:
                    // Shows only the type's short translation, leaving out both the subtype and
                    // the value translation.
                    displayString = m_ValueType.getType().getTranslationShort();
                    break;
                case PowerEmax:
                case EmaxTrend:
                case EmaxMaxValue:
                    displayString = m_ValueType.toString();
                    break;
                default:
                    // Every other value is labelled as the subtype's text followed by the type's
                    // text, separated by one space.
                    displayString = String.format( "%s %s", m_ValueSubType, m_ValueType );
                    break;
            }
        }

        return displayString;
    }


    /**
     * @param valueType the valueType to set
     */
    public void setValueType( ValueType valueType ) {
        // Not validated, and since the type feeds equals and hashCode, changing it while the
        // object is in a hashed set or map key leaves it in the wrong bucket.
        this.m_ValueType = valueType;
    }

    /**
     * @return the valueType
     */
    @Override
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * @param valueSubType the valueSubType to set
     */
    public void setValueSubType( ValueSubType valueSubType ) {
        // Same caution as the type setter, and this field also decides which map getModbusAddress
        // uses.
        this.m_ValueSubType = valueSubType;
    }

    /**
     * @return the valueSubType
     */
    @Override
    public ValueSubType getValueSubType() {
        return m_ValueSubType;
    }

}
