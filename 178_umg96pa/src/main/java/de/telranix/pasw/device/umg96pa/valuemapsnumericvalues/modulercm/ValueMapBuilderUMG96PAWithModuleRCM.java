/*
 * Extends the base-device value map builder with the RCM-module registers. After the base entries
 * it adds transformer fault flags, effective currents and voltage, external temperature, 40
 * current harmonics each for L4, L5 and L6, and L5 active power and energy. Harmonic entries are
 * built with the new value API and passed through the legacy bridge to get their legacy value and
 * type. setReadOutDataPackets adds ranges that cover every register mapped here.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice.ValueMapBuilderUMG96PA;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Class fth. creates the value map for UMG96PA
 *
 * @see ValueMapUMG96PAWithModuleRCM
 */
public class ValueMapBuilderUMG96PAWithModuleRCM extends ValueMapBuilderUMG96PA {
    /**
     * With Float at two words, 40 harmonics fill 80 registers, so L4 runs from 20063 to 20142.
     * This is why the L5 base is 20143 and the L6 base is 20223.
     */
    private static final int NUMBER_HARM_CURR_L4 = 40;
    private static final int MODBUS_BASEREG_HARMONICS_CURRENT_L4 = 20063;

    private static final int NUMBER_HARM_CURR_L5_L6 = 40;
    private static final int MODBUS_BASEREG_HARM_CURR_L5 = 20143;
    private static final int MODBUS_BASEREG_HARM_CURR_L6 = 20223;

    @Override
    protected void addDeviceTypeValues(ValueMapsHelperExt<ValueParams> maps, float fwRelease) {
        super.addDeviceTypeValues(maps, fwRelease);

        // The two fault flags are UInt16 and take one register each, so they sit at adjacent
        // addresses. The float entries after them step by two.
        maps.putValue(Values.TransformerFaultFlag, Types.L5, 20051, ValueFormat.UInt16);
        maps.putValue(Values.TransformerFaultFlag, Types.L6, 20052, ValueFormat.UInt16);
        maps.putValue(Values.I_Effective, Types.L4, 20053);
        maps.putValue(Values.I_Effective, Types.L5, 20055);
        maps.putValue(Values.I_Effective, Types.L6, 20057);
        maps.putValue(Values.U_Effective, Types.L6, 20059);

        maps.putValue(Values.Temperature, Types.Temp_Extern, 20061);

        // Looked up once and passed to every addCurrentHarmonic call, instead of being fetched for
        // each harmonic.
        final IBridgeIValueToLegacyValues legacyBridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        int modbusAdrBaseHarmonics4 = MODBUS_BASEREG_HARMONICS_CURRENT_L4;//20063
        for (int harmIndex = 0; harmIndex < NUMBER_HARM_CURR_L4 /*Number of harmonics*/; harmIndex++) {
            addCurrentHarmonic(maps, harmIndex, Type.L4, modbusAdrBaseHarmonics4, legacyBridge);
        }

        int modbusAdrBaseHarmonics5 = MODBUS_BASEREG_HARM_CURR_L5;//20143
        int modbusAdrBaseHarmonics6 = MODBUS_BASEREG_HARM_CURR_L6;//20223
        // L5 and L6 share one loop because both have 40 harmonics; their base addresses differ by
        // 80.
        for (int harmIndex = 0; harmIndex < NUMBER_HARM_CURR_L5_L6 /*Number of harmonics*/; harmIndex++) {
            addCurrentHarmonic(maps, harmIndex, Type.L5, modbusAdrBaseHarmonics5, legacyBridge);
            addCurrentHarmonic(maps, harmIndex, Type.L6, modbusAdrBaseHarmonics6, legacyBridge);
        }

        maps.putValue(Values.PowerActive, Types.L5, 20303);//ACTIVE_POWER_L5
        maps.putValue(Values.ActiveEnergy, Types.L5, 20359, ValueFormat.Float);
    }

    private void addCurrentHarmonic(ValueMapsHelperExt<ValueParams> maps,
            int harmIndex, Type inputType, int baseModbusAddress, IBridgeIValueToLegacyValues bridge) {
        // For example, harmIndex 39 on L6 gives 20223 + 39 * 2 = 20301, the last pair inside the
        // range ending at 20302.
        final int modbusAddress = baseModbusAddress + harmIndex * ValueFormat.Float.getSizeInWords();
        final IValue iValue = ValueBuilder.of(Current.HarmonicCurrent)
                .index(new int[]{harmIndex + 1})//in PASW the index starts with 1
                .type(inputType)
                .build();
        final Optional<ValueType> valueType = bridge.getValueType(iValue);
        // The assert only runs when assertions are enabled. Otherwise, a missing value type makes
        // ifPresent skip the harmonic, and no entry is added for that address.
        assert valueType.isPresent() : "No valuetype found for harmonics=" + inputType.name() + " " + harmIndex;
        valueType.ifPresent(vType -> {
            maps.putValue(vType.getValue(), vType.getType(), modbusAddress);
        });
    }


    /**
     * Adds the address ranges to read out.
     *
     * @param maps       the map to add the address ranges to
     */
    @Override
    protected void setReadOutDataPackets(ValueMapsHelperExt<ValueParams> maps, float fwRelease) {
        super.setReadOutDataPackets(maps, fwRelease);

        maps.addAddressRange(new AddressRange(20051, 20062));
        // Each 80-register harmonic block is split into two 40-register ranges: L4 uses the first
        // two, L5 the next two, and L6 the two after that.
        maps.addAddressRange(new AddressRange(20063, 20102));
        maps.addAddressRange(new AddressRange(20103, 20142));
        maps.addAddressRange(new AddressRange(20143, 20182));
        maps.addAddressRange(new AddressRange(20183, 20222));
        maps.addAddressRange(new AddressRange(20223, 20262));
        maps.addAddressRange(new AddressRange(20263, 20302));
        maps.addAddressRange(new AddressRange(20303, 20304));
        // Reads only the two registers of the L5 energy float at 20359; registers 20305 to 20334
        // are listed in the average, min and max builders instead.
        maps.addAddressRange(new AddressRange(20359, 20360));
    }

}
