/*
 * Maps the state, S0 rate, counter and S0 energy of three digital inputs, the state of three
 * digital outputs and one overall tariff register into fixed blocks near 30400. From firmware 3.41
 * on it also adds the maximum current across phases and the phase carrying it. Within each
 * per-input or per-output series, entry i sits at the series base plus i times the width of the
 * series format in words. addAddressRanges uses the same firmware helper, so the extra range
 * appears exactly when the extra values do.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Meas values for UMG96 PA device only */
public class ValueSupplierBaseDeviceUMG96PA implements IAdditionalValuesSupplier {

    /**
     * List position sets the register offset: element i goes to the series base plus i times the
     * format width, so reordering these lists moves values to other registers.
     */
    private static final List<Types> TYPES_DIGIN = Collections.unmodifiableList(Arrays.asList(Types.DigitalIn1, Types.DigitalIn2, Types.DigitalIn3));
    private static final List<Types> TYPES_DIGOUT = Collections.unmodifiableList(Arrays.asList(Types.DigitalOut1, Types.DigitalOut2, Types.DigitalOut3));

    @Override
    public void addValueTypes(final MapsCreatorSubTyped<ValueParams> m, final float fwRelease) {
        for (int i = 0; i < TYPES_DIGIN.size(); i++) {
            final Types type = TYPES_DIGIN.get(i);
            m.putValue(Values.BinInp_State, type, 30400 + i * ValueFormat.UInt16.getSizeInWords(), ValueFormat.UInt16);
            m.putValue(Values.BinInp_S0Rate, type, 30412 + i * ValueFormat.Float.getSizeInWords(), ValueFormat.Float);
            // For example, DigitalIn3 (i = 2) in the counter series starts at 30418 plus twice the
            // Int64 width in words.
            m.putValue(Values.BinInp_Counter, type, 30418 + i * ValueFormat.Int64.getSizeInWords(), ValueFormat.Int64);
            m.putValue(Values.BinInp_S0Energy, type, 30436 + i * ValueFormat.Double.getSizeInWords(), ValueFormat.Double);
        }
        // The tariff register lies between the input state series at 30400 and the output state
        // series at 30406, inside the same block.
        m.putValue(Values.Tariff_Energy, Types.Overall, 30404, ValueFormat.UInt16);

        for (int i = 0; i < TYPES_DIGOUT.size(); i++) {
            final Types type = TYPES_DIGOUT.get(i);
            m.putValue(Values.BinOutput_State, type, 30406 + i * ValueFormat.UInt16.getSizeInWords(), ValueFormat.UInt16);
        }

        if (isFirmwareAtLeast(fwRelease, 3.41f)) {
            // Maximum current across all phases
            m.putValue(Values.I_MaxCurrentAcrossPhases, Types.MaxValue123, 991, ValueFormat.Float);
            // Phase carrying the maximum current
            m.putValue(Values.I_PhaseWithMaxCurrent, Types.MaxValue123, 993, ValueFormat.UInt16);
        }

    }

    @Override
    public void addAddressRanges(final ValueMapsHelper<ValueParams> m, final float fwRelease) {
        // One block from 30400 to 30447 is read for all input, output and tariff registers above;
        // adding a type to either list, or widening a format, must keep every address inside this
        // bound.
        m.addAddressRange(new AddressRange(30400, 30447));
        if (isFirmwareAtLeast(fwRelease, 3.41f)) {
            // Maximum current across all phases & phase carrying the maximum current
            m.addAddressRange(new AddressRange(991, 993));
        }
    }

    /**
     * With 3.41f as the reference the bound becomes 3.405f, so a release of 3.4099999f passes and
     * 3.40f fails.
     */
    private static boolean isFirmwareAtLeast(final float fwRelease, final float fwRef) {
        // Allow a tolerance of half a hundredth to mitigate floating point rounding errors.
        // (Thus, 3.41f and 3.4099999f will be treated equally.)
        return fwRelease >= fwRef - 0.005f;
    }
}
