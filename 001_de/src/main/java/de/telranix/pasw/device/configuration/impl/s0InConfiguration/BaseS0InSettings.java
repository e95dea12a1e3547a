/*
 * Gives S0 input settings value-based equality, a matching hash code, and a per-pulse unit label
 * derived from the selected input value type. The value type, user-defined strings and pulse
 * weight are always read through their getters, so results reflect the current element state. The
 * user-defined type and unit strings count toward equality and hashing only when the selected type
 * is USERDEFINED. The energy description and unit return null at this level.
 */
package de.telranix.pasw.device.configuration.impl.s0InConfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.configuration.s0InConfiguration.DigitalInS0ValueTypeHelper;
import de.telranix.pasw.device.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.configuration.s0InConfiguration.InputValueType;

import java.util.Objects;
import java.util.Set;

public abstract class BaseS0InSettings  extends AbstractConfigurationItem implements IS0InSettings {

    
    @Override
    public boolean equals( final Object obj ) {
        if( obj == this )
            return true;
        if( null == obj )
            return false;
        // An exact class match is required, so two different subclasses never compare equal even
        // with identical values; this keeps equals symmetric.
        if( getClass() != obj.getClass() )
            return false;
        
        final IS0InSettings other = ( IS0InSettings ) obj;
        
        boolean result = Objects.equals( getS0InValueType(), other.getS0InValueType() );
        final InputValueType s0InValueType = ( null == getS0InValueType() ) ? null : getS0InValueType().getValue();
        // Only this object's type decides whether the user strings are compared. When the type is
        // not USERDEFINED, leftover text in them is ignored.
        if( InputValueType.USERDEFINED.equals( s0InValueType ) ) {
            // compare with user defined strings only when userdefined type selected
            result &= Objects.equals( getS0InUsrDefTypeString(), other.getS0InUsrDefTypeString() );
            result &= Objects.equals( getS0InUsrDefUnitString(), other.getS0InUsrDefUnitString() );
        }
        result &= Objects.equals( getS0InPulseWeight(), other.getS0InPulseWeight() );
        return result;
    }

    /**
     * Method to generate a hash-code
     *
     * @return the hashCode computed with java {@link Objects}.
     */
    @Override
    public int hashCode() {
        // Mirrors equals: the user strings are replaced by null unless the type is USERDEFINED, so
        // objects that equals treats as equal despite differing leftover text still hash alike.
        final boolean usrDef = null != getS0InValueType() && InputValueType.USERDEFINED.equals( getS0InValueType().getValue() );
        return Objects.hash(
                getS0InPulseWeight(),
                getS0InValueType(),
                usrDef ? getS0InUsrDefTypeString() : null,
                usrDef ? getS0InUsrDefUnitString() : null
        );
    }

    @Override
    public Set<InputValueType> getS0InValueTypes() {
        return DigitalInS0ValueTypeHelper.getInputValueTypes();
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getScaledValueUnit() {
        final Element<InputValueType> s0InValueTypeEle = getS0InValueType();
        final InputValueType inpValType = ( null == s0InValueTypeEle ) ? null : s0InValueTypeEle.getValue();

        String result;
        // A missing element or a missing selected value yields an empty string rather than a unit.
        if( null == inpValType ) {
            result = "";
        } else {
            final String resource = Bundle.InOut2Config_UnitPerPulse();
            final String unitres;
            switch( inpValType ) {
                case ELECTRICITY_WH :
                case HEATQUANTITY_WH :
                    unitres = "Wh";
                    break;
                case ELECTRICITY_KWH :
                case HEATQUANTITY_KWH :
                    unitres = "kWh";
                    break;
                case GAS_CUBICMETER :
                case WATER_CUBICMETER :
                case COMPRESSEDAIR_CUBICMETER :
                    unitres = Bundle.InOut2Config_S0InputUnit_Cubicmeter();
                    break;
                case GAS_LITER :
                case WATER_LITER :
                case COMPRESSEDAIR_LITER :
                case OILCONSUMPTION_LITER :
                    unitres = Bundle.InOut2Config_S0InputUnit_Liter();
                    break;
                case CO2_GRAMM :
                case RADIOACTIVEWASTE_GRAMM :
                    unitres = Bundle.InOut2Config_S0InputUnit_Gramm();
                    break;
                // Reached for USERDEFINED and any type not listed above. A null or blank user unit
                // falls back to 1, giving 1, a slash, then the per-pulse text.
                default :
                    String userdefUnit = ( null == getS0InUsrDefUnitString() ? null : getS0InUsrDefUnitString().getValue() );
                    unitres = userdefUnit == null || userdefUnit.trim().isEmpty() ? "1" : userdefUnit;
            }
            // For example, ELECTRICITY_KWH gives kWh, a slash, then the localized UnitPerPulse
            // text.
            result = String.format( "%s/%s", unitres, resource );
        }
        return result;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Element<String> getS0EnergyDescription() {
        return null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Element<String> getS0EnergyUnit() {
        return null;
    }

}
