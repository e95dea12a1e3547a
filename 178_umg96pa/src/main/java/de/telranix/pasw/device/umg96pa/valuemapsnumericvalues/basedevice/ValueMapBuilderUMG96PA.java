/*
 * Extends the base register map builder with this device's crest factors, its digital input and
 * output registers, and the read-out ranges that cover them. Each override first runs the base
 * class version and then adds its own entries on top.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.ValueSupplierMeasValuesVersion200;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ValueMapBuilderUMG96PA
extends ValueMapBuilderUMG103PlusBase {

    /**
     * A type's position in this list sets its register offset in addDeviceTypeValues, so
     * reordering the list moves inputs to other addresses.
     */
    private static final List<Types> TYPES_DIGIN = Collections.unmodifiableList(Arrays.asList(
            Types.DigitalIn1,
            Types.DigitalIn2,
            Types.DigitalIn3));

    private static final List<Types> TYPES_DIGOUT = Collections.unmodifiableList(Arrays.asList(
            Types.DigitalOut1,
            Types.DigitalOut2,
            Types.DigitalOut3));

    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
            Collections.singleton(new ValueSupplierMeasValuesVersion200());

    public ValueMapBuilderUMG96PA ( ) {
        super(VALUES_SUPPLIERS);
    }

    @Override
    protected void addDeviceTypeValues ( ValueMapsHelperExt<ValueParams> maps, float fwRelease ) {
        // Add values of base device type (UMG103 plus)
        // Calls addDeviceTypeValues
        super.addDeviceTypeValues ( maps, fwRelease );

        maps.putValue3 ( Values.U_CrestFactor, 1282 );
        maps.putValue3 ( Values.I_CrestFactor, 1288 );

        // digital ins
        for ( int i = 0; i < TYPES_DIGIN.size ( ); i++ ) {
            Types type = TYPES_DIGIN.get ( i );
            // Each value kind has its own block with one slot per input. A slot's address is the
            // block start plus the input index times the format's size in words; if Float takes
            // two words, DigitalIn3's S0Rate lands at 30412 + 2 * 2 = 30416.
            maps.putValue ( Values.BinInp_State, type, 30400 + i * ValueFormat.UInt16.getSizeInWords ( ), ValueFormat.UInt16 );
            maps.putValue ( Values.BinInp_S0Rate, type, 30412 + i * ValueFormat.Float.getSizeInWords ( ), ValueFormat.Float );
            maps.putValue ( Values.BinInp_Counter, type, 30418 + i * ValueFormat.Int64.getSizeInWords ( ), ValueFormat.Int64 );
            maps.putValue ( Values.BinInp_S0Energy, type, 30436 + i * ValueFormat.Double.getSizeInWords ( ), ValueFormat.Double );
        }
        // The tariff register sits between the input state block at 30400 and the output state
        // block at 30406.
        maps.putValue ( Values.Tariff_Energy, Types.Overall, 30404, ValueFormat.UInt16 );

        // digital outs
        for ( int i = 0; i < TYPES_DIGOUT.size ( ); i++ ) {
            Types type = TYPES_DIGOUT.get ( i );
            // Output slots follow the same rule as the inputs: 30406 plus the index times the
            // UInt16 size in words.
            maps.putValue ( Values.BinOutput_State, type, 30406 + i * ValueFormat.UInt16.getSizeInWords ( ), ValueFormat.UInt16 );
        }
    }

    @Override
    protected void setReadOutDataPackets ( ValueMapsHelperExt<ValueParams> maps, float fwRelease ) {
        // Set read-out data packets of base device type (UMG103 plus)
        // calls super
        super.setReadOutDataPackets ( maps, fwRelease );

        // This range spans both crest factor start addresses registered in addDeviceTypeValues.
        // The next range, 30400 to 30447, must still cover every digital input, output and tariff
        // register added there whenever those addresses change.
        maps.addAddressRange ( new AddressRange ( 1282, 1293 ) );

        // add digital port states
        maps.addAddressRange ( new AddressRange ( 30400, 30447 ) );
    }
}
