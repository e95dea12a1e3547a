/*
 * Reads the name and unit strings that the device stores for each S0 digital input over Modbus and
 * turns them into value-type settings. For each input index the name is read first and then the
 * unit, both into one shared response buffer, at addresses computed by S0InputModbusTools. A name
 * that the helper recognises selects a predefined InputValueType, and anything else becomes
 * USERDEFINED. The per-input results land in an array whose first three entries become the three
 * digital-input settings.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs;

import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.s0InConfiguration.DigitalInS0ValueTypeHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;
import de.telranix.pasw.device.umg103plusbase.s0declarationsumg96pa.S0InputTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

public final class S0ValueTypeReader {

    private S0ValueTypeReader() {
        // static tools, cannot create an instance
    }

    /**
     * Read S0 value type settings.
     *
     * @param modbusService connectivity for modbus
     * @return S0 configuration
     * @throws IOException upon failure
     */
    public static IS0ValueTypeSettings readS0ValueTypes(final IModbusService modbusService) throws IOException {
        // Convenience overload that supplies a fresh 100-byte response buffer.
        return readS0ValueTypes(modbusService, ByteBuffer.allocate(100));
    }

    /**
     * Read S0 value type settings.
     *
     * @param modbusService connectivity for modbus
     * @param inbuffer buffer for modbus responses
     * @return S0 configuration
     * @throws IOException upon failure
     */
    public static IS0ValueTypeSettings readS0ValueTypes(final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException {

        // One slot per entry of the supported-input list; the address lookups below throw
        // IllegalArgumentException for any index outside 0..2.
        final IS0ValueType[] inputValueTypes = new IS0ValueType[S0InputTools.getS0Inputs().size()];

        for (int inputNr = 0; inputNr < inputValueTypes.length; inputNr++) {

            // Example: input 1 reads its name starting at 0x785a + 1 * 16 = 0x786a, with a maximum
            // length of 0x20.
            final String s0InTypeName = ReaderTools.readStringFromDevice(
                modbusService,
                inbuffer,
                S0InputModbusTools.getAddrS0InTypeName(inputNr),
                S0InputModbusTools.getMaxLengthS0InTypeName()
            );
            final String s0InTypeUnit = ReaderTools.readStringFromDevice(
                modbusService,
                inbuffer,
                S0InputModbusTools.getAddrS0InTypeUnit(inputNr),
                S0InputModbusTools.getMaxLengthS0InTypeUnit()
            );

            // A null lookup result, meaning the name is not a known type, falls back to
            // USERDEFINED.
            final InputValueType vType = Optional.ofNullable(
                DigitalInS0ValueTypeHelper.findInputValueType(s0InTypeName)
            ).orElse(InputValueType.USERDEFINED);

            final String userDefTypeName;
            final String userDefTypeUnit;
            // User-defined inputs keep the strings read from the device. Predefined ones take
            // their display name and unit from the enum, while the raw device strings are still
            // stored in typeNameString and typeUnitString.
            if (InputValueType.USERDEFINED.equals(vType)) {
                userDefTypeName = s0InTypeName;
                userDefTypeUnit = s0InTypeUnit;
            } else {
                userDefTypeName = vType.getDisplayString();
                userDefTypeUnit = vType.getUnit();
            }

            inputValueTypes[inputNr] = ImmutableIS0ValueType.builder()
                .inputValueType(vType)
                .typeNameString(s0InTypeName)
                .typeUnitString(s0InTypeUnit)
                .userDefTypeName(userDefTypeName)
                .userDefTypeUnit(userDefTypeUnit)
                .build();
        }

        // only 3 channels are handled here
        return ImmutableIS0ValueTypeSettings.builder()
            .digIn1Settings(inputValueTypes[0])
            .digIn2Settings(inputValueTypes[1])
            .digIn3Settings(inputValueTypes[2])
            .build();
    }

}
