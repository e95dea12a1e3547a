/*
 * Converts between the numeric value ids used on the device display and pairs of ValueType and
 * ValueSubType, and builds the text shown for a display entry. The int constructor asks each
 * IValueMap in VALUEMAPS in turn until one knows the id. getValueId does the reverse lookup
 * through the map registered for the current subtype. getDisplayString picks a text format from
 * whether type and subtype are set and from the type's Values part. createNewDisplayValue wraps an
 * existing IDisplayValue only when it carries a value type.
 */
package de.telranix.pasw.device.umg503.configuration.displayconfiguration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayValue;
import de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration.BaseDisplayValue;
import de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration.IValueMap;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Able to transfer an IDisplayValue object into a DisplayValue object and vice versa.
 */
public class DisplayValue extends BaseDisplayValue {

    /**
     * Registry of the six value maps, keyed by the subtype each map reports about itself. It is
     * filled once during class initialisation and then wrapped as unmodifiable. If two maps
     * reported the same subtype, the later put would replace the earlier one.
     */
    private static final Map<ValueSubType, IValueMap> VALUEMAPS;

    static {
        final Map<ValueSubType, IValueMap> mymap = new HashMap<ValueSubType, IValueMap>();
        IValueMap valuemap = new ValueMap();
        mymap.put( valuemap.getValueSubType(), valuemap );
        valuemap = new AvgValueMap();
        mymap.put( valuemap.getValueSubType(), valuemap );
        valuemap = new MaxValueMap();
        mymap.put( valuemap.getValueSubType(), valuemap );
        valuemap = new MaxAvgValueMap();
        mymap.put( valuemap.getValueSubType(), valuemap );
        valuemap = new MinValueMap();
        mymap.put( valuemap.getValueSubType(), valuemap );
        valuemap = new SpecValueMap();
        mymap.put( valuemap.getValueSubType(), valuemap );
        VALUEMAPS = Collections.unmodifiableMap( mymap );
    }

    /**
     * Constructor.
     *
     */
    public DisplayValue( final IDisplayValue value ) {
        super( value );
    }

    /**
     * Constructor.
     *
     * @param valueid - value id.
     */
    public DisplayValue( final int valueid ) {
        ValueType vtype = null;
        ValueSubType valuesubtype = null;
        // The first map, in HashMap iteration order, that returns a non-null type decides both
        // type and subtype. If no map knows the id, both stay null, and getDisplayString then
        // shows the not-assigned text.
        for ( final IValueMap valuemap : VALUEMAPS.values() ) {
            vtype = valuemap.convertValueID2ValueType( valueid );
            if ( vtype != null ) {
                valuesubtype = valuemap.getValueSubType();
                break;
            }
        }
        setValueType( vtype );
        setValueSubType( valuesubtype );
    }

    public DisplayValue( final ValueType vtype, final ValueSubType vsubtype ) {
        super( vtype, vsubtype );
    }

    public short getValueId() {
        // Fallback id 0x08000 (32768), which the short cast at the end turns into -32768. It is
        // returned when no subtype is set or no map is registered for it.
        int result = 0x08000;
        final ValueSubType valuesubtype = getValueSubType();
        final ValueType valuetype = getValueType();
        if ( ( valuesubtype != null ) && ( VALUEMAPS.get( valuesubtype ) != null ) ) {
            // For the maps shown, convertValueType2ValueId unboxes a HashMap lookup, so a type
            // that is unknown to the subtype's map throws NullPointerException here.
            result = VALUEMAPS.get( valuesubtype ).convertValueType2ValueId( valuetype );
        }
        // Ids above 32767 would wrap to negative values. The ids registered by the shown maps stay
        // below 4100, so they fit.
        return (short) result;
    }

    /**
     * Returns null for a null input or for a value with no type, so callers get no DisplayValue
     * for an unset entry.
     */
    static IDisplayValue createNewDisplayValue( final IDisplayValue value ) {
        IDisplayValue result = null;
        if ( ( value != null ) && ( value.getValueType() != null ) ) {
            result = new DisplayValue( value );
        }
        return result;
    }

    /**
     * @see BaseDisplayValue#getDisplayString()
     */
    @Override
    public String getDisplayString() {
        String result = "";
        final ValueType valuetype = getValueType();
        final ValueSubType valuesubtype = getValueSubType();
        // Case order matters: nothing set; type with no subtype or SPECVALUE; type with another
        // subtype. A subtype without a type matches none of these and leaves the empty string.
        if ( ( valuetype == null ) && ( valuesubtype == null ) ) {
            result = Bundle.DisplayConfiguration_UMG503_NotAssigned();
        } else if ( ( valuetype != null ) && ( ( valuesubtype == null ) || ( ValueSubType.SPECVALUE.equals( valuesubtype ) ) ) ) {
            // With a type but no subtype, or with SPECVALUE, the subtype is left out of the text.
            result = valuetype.toString();
        } else if ( valuetype != null ) {
            // The branch is chosen by the Values part of the type, so every Types variant of the
            // same measured value gets the same format.
            switch ( valuetype.getValue() ) {
            case AnalogueIn: {
                // Renders subtype, translated value name and the short translation of the Types
                // part in brackets, for example "<subtype> <value name> (<short type>)".
                result = String.format( "%s %s (%s)", valuesubtype.toString(), valuetype.getValue().getTranslation(), valuetype.getType().getTranslationShort() );
                break;
            }
            case AnalogueOut: {
                // Only the short Types translation is shown; both the subtype and the value name
                // are dropped.
                result = valuetype.getType().getTranslationShort();
                break;
            }
            case PowerEmax:
            case EmaxTrend:
            case EmaxMaxValue:
            case EmaxMinValue: {
                // Emax values, energy counters and runtime counters show just the type text, even
                // though a subtype is set.
                result = valuetype.toString();
                break;
            }
            case Dir_Drehfeld:
            case ActiveEnergy:
            case ActiveEnergy_Tariff1:
            case ActiveEnergy_Tariff2:
            case ActiveEnergy_Tariff3:
            case ActiveEnergy_Tariff4:
            case ActiveEnergyConsumed:
            case ActiveEnergyConsumed_Tariff1:
            case ActiveEnergyConsumed_Tariff2:
            case ActiveEnergyConsumed_Tariff3:
            case ActiveEnergyConsumed_Tariff4:
            case ActiveEnergySupplied:
            case ActiveEnergySupplied_Tariff1:
            case ActiveEnergySupplied_Tariff2:
            case ActiveEnergySupplied_Tariff3:
            case ActiveEnergySupplied_Tariff4:
            case ReactiveEnergy:
            case ReactiveEnergy_Tariff1:
            case ReactiveEnergy_Tariff2:
            case ReactiveEnergy_Tariff3:
            case ReactiveEnergy_Tariff4:
            case ReactiveEnergyInd:
            case ReactiveEnergyInd_Tariff1:
            case ReactiveEnergyInd_Tariff2:
            case ReactiveEnergyInd_Tariff3:
            case ReactiveEnergyInd_Tariff4:
            case ReactiveEnergyCap:
            case ReactiveEnergyCap_Tariff1:
            case ReactiveEnergyCap_Tariff2:
            case ReactiveEnergyCap_Tariff3:
            case ReactiveEnergyCap_Tariff4:
            case ApparentEnergy:
            case ApparentEnergy_Tariff1:
            case ApparentEnergy_Tariff2:
            case ApparentEnergy_Tariff3:
            case ApparentEnergy_Tariff4:
            case Runtime_WhVAh:
            case Runtime_WhVAh_Tariff1:
            case Runtime_WhVAh_Tariff2:
            case Runtime_WhVAh_Tariff3:
            case Runtime_WhVAh_Tariff4:
            case Runtime_Qh:
            case Runtime_Qh_Tariff1:
            case Runtime_Qh_Tariff2:
            case Runtime_Qh_Tariff3:
            case Runtime_Qh_Tariff4: {
                result = valuetype.toString();
                break;
            }
            case BinInp_State:
            case BinInp_Counter:
            case BinOutput_State: {
                result = valuetype.toString();
                break;
            }
            default: {
                // Every other value shows "<subtype> <type>" from the two objects' toString. For
                // MAXVALUE with I_Effective on L1 that gives the subtype text, one space, then the
                // type text.
                result = String.format( "%s %s", valuesubtype, valuetype );
                break;
            }
            }
        }
        return result;
    }

}
