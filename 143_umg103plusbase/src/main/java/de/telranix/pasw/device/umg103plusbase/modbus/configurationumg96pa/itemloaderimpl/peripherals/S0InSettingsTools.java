/*
 * Copies the S0 description of each digital input between the device and the in-memory peripherals
 * configuration. Loading reads the value types of all inputs in one call, then pairs them by
 * position with the digital-input channel indices and stores value type, user-defined name and
 * unit as initial values. Saving walks the same channel indices and, per input, writes a type name
 * and a unit string to device addresses chosen by the input's position. Both methods use the
 * caller's buffer for the transfers.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.s0InConfiguration.DigitalInS0ValueTypeHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs.IS0ValueType;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs.IS0ValueTypeSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs.S0InputModbusTools;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs.S0ValueTypeReader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * UMG96PA - categorie: s0-inputs (peripherals)
 */
public final class S0InSettingsTools {

    /**
     * Private constructor so the class is used only through its static methods.
     */
    private S0InSettingsTools() {
    }

    /**
     * Loads the S0-descriptions of the digital inputs from the device.
     *
     * @param peripheralsConfig peripheralsConfig temporary in memory in pc
     * @param modbusService GD-modbusService
     * @param inbuffer buffer for incoming data from device
     * @throws IOException IOException
     */
    public static void loadInputDescriptions(IPeripheralsConfig peripheralsConfig,
            IModbusService modbusService,
            ByteBuffer inbuffer) throws IOException {

        // A single read fetches the settings of all three digital inputs through the given buffer.
        IS0ValueTypeSettings s0ValueTypes = S0ValueTypeReader.readS0ValueTypes(modbusService, inbuffer);

        List<IS0ValueType> digInParamsList;
        // The order here must match the order of the channel index list, because the loop below
        // pairs them by position only.
        digInParamsList = Arrays.asList(
                s0ValueTypes.digIn1Settings(),
                s0ValueTypes.digIn2Settings(),
                s0ValueTypes.digIn3Settings());

        List<IInOutChannelIndex> channelIndexList = InOutHelper.getIndexListDigitalInputs();
        // This check runs only with assertions enabled; without it, more channel indices than
        // settings would throw IndexOutOfBoundsException at the get below.
        assert digInParamsList.size() == channelIndexList.size() : "error in size of retrieved s0-value type";

        for (int inputNr = 0; inputNr < channelIndexList.size(); inputNr++) {
            IInOutChannelIndex channelIndex = channelIndexList.get(inputNr);
            IInOut2ConfigChannel digInChannel = peripheralsConfig.getIOConfig(channelIndex);
            IS0InSettings s0InSettings = digInChannel.getS0InSettings(channelIndex);

            IS0ValueType digInParams = digInParamsList.get(inputNr);
            // Value type, name and unit are all set, so a channel whose type is not user-defined
            // still receives the device's name and unit strings.
            s0InSettings.getS0InValueType().setInitialValue(digInParams.inputValueType());
            s0InSettings.getS0InUsrDefTypeString().setInitialValue(digInParams.userDefTypeName());
            s0InSettings.getS0InUsrDefUnitString().setInitialValue(digInParams.userDefTypeUnit());
        }
    }

    /**
     * Saves the S0-descriptions of the digital inputs to the device.
     *
     * @param peripheralsConfig peripheralsConfig temporary in memory in pc
     * @param modbusService GD-modbusService
     * @param outbuffer buffer for outgoing data to device
     * @throws IOException IOException
     */
    public static void saveInputDescriptions(IPeripheralsConfig peripheralsConfig,
            IModbusService modbusService,
            ByteBuffer outbuffer) throws IOException {

        List<IInOutChannelIndex> channelIndexList = InOutHelper.getIndexListDigitalInputs();

        for (int inputNr = 0; inputNr < channelIndexList.size(); inputNr++) {
            IInOutChannelIndex channelIndex = channelIndexList.get(inputNr);

            IInOut2ConfigChannel digInChannel = peripheralsConfig.getIOConfig(channelIndex);
            IS0InSettings s0InSettings = digInChannel.getS0InSettings(channelIndex);

            // The stored value is cast to InputValueType, so any other type here would throw
            // ClassCastException.
            InputValueType invaltype = (InputValueType) s0InSettings.getS0InValueType().getValue();

            String s0InTypeName;
            String s0InTypeUnit;
            // For a user-defined type the user's strings are sent; for any other type, including
            // null, name and unit come from the helper, and edited user strings are ignored.
            if (InputValueType.USERDEFINED.equals(invaltype)) {
                s0InTypeName = s0InSettings.getS0InUsrDefTypeString().getValue();
                s0InTypeUnit = s0InSettings.getS0InUsrDefUnitString().getValue();
            } else {
                s0InTypeName = DigitalInS0ValueTypeHelper.findInputValueName(invaltype);
                s0InTypeUnit = DigitalInS0ValueTypeHelper.findInputValueUnit(invaltype);
            }

            // The zero-based inputNr picks the register address, which is narrowed to short, and
            // the name is written with its own maximum length.
            ReaderTools.sendStringToDevice(modbusService, outbuffer,
                    (short) S0InputModbusTools.getAddrS0InTypeName(inputNr),
                    S0InputModbusTools.getMaxLengthS0InTypeName(), s0InTypeName);
            // The unit goes out as a second, separate write, so a failure here leaves the name
            // already written for this input.
            ReaderTools.sendStringToDevice(modbusService, outbuffer,
                    (short) S0InputModbusTools.getAddrS0InTypeUnit(inputNr),
                    S0InputModbusTools.getMaxLengthS0InTypeUnit(), s0InTypeUnit);
        }
    }
}
