/*
 * Moves the descriptions of the digital S0 inputs between the device and the peripherals
 * configuration. Loading reads the value types of all inputs in one call. It then walks the
 * digital input channels in list order, pairing each channel with the entry at the same position,
 * and stores its value type, user-defined name and unit as initial values. Saving walks the same
 * channel list and writes a name string and a unit string for each input. Those come from the
 * user's strings for USERDEFINED and from the helper's fixed name and unit for any other type. The
 * position in the channel list picks the register address, so both directions rely on the same
 * channel order.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.S0InSettingsTools;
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

public final class S0InSettingsModbusTools {

    private S0InSettingsModbusTools(){}

    public static void loadInputDescriptions(IPeripheralsConfig peripheralsConfig, IModbusService modbusService, ByteBuffer inbuffer) throws IOException {

        IS0ValueTypeSettings s0ValueTypes = S0ValueTypeReader.readS0ValueTypes(modbusService, inbuffer);

        // Holds three entries in input order, and the entry at position i must describe the
        // channel at position i of the index list below.
        List<IS0ValueType> digInParamsList = Arrays.asList(s0ValueTypes.digIn1Settings(),s0ValueTypes.digIn2Settings(),s0ValueTypes.digIn3Settings());

        List<IInOutChannelIndex> channelIndexList =  InOutHelper.getIndexListDigitalInputs();
        // This is checked only when assertions are enabled. Otherwise a channel list longer than
        // three fails with an IndexOutOfBoundsException at get(inputNr), and a shorter one leaves
        // the trailing entries unread.
        assert digInParamsList.size() == channelIndexList.size() : "error in size of retrieved s0-value type";

        for (int inputNr=0; inputNr<channelIndexList.size(); inputNr++) {

            IInOutChannelIndex channelIndex = channelIndexList.get(inputNr);
            IInOut2ConfigChannel digInChannel = peripheralsConfig.getIOConfig(channelIndex);
            IS0InSettings s0InSettings = digInChannel.getS0InSettings(channelIndex);

            IS0ValueType digInParams = digInParamsList.get(inputNr);

            // The two helper calls below receive this same settings object only after all three
            // initial values have been set on it.
            s0InSettings.getS0InValueType().setInitialValue( digInParams.inputValueType() );
            s0InSettings.getS0InUsrDefTypeString().setInitialValue( digInParams.userDefTypeName() );
            s0InSettings.getS0InUsrDefUnitString().setInitialValue( digInParams.userDefTypeUnit() );

            S0InSettingsTools.enableOrDisableSettingsAccordingToS0InValueType(s0InSettings);

            S0InSettingsTools.setEnergyDescriptionAccordingToS0InValueTypeIfNotUserdefined(s0InSettings);
        }

    }


    public static void saveInputDescriptions(IPeripheralsConfig peripheralsConfig, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {

        List<IInOutChannelIndex> channelIndexList =  InOutHelper.getIndexListDigitalInputs();

        for (int inputNr=0; inputNr<channelIndexList.size(); inputNr++) {

            IInOutChannelIndex channelIndex = channelIndexList.get(inputNr);
            IInOut2ConfigChannel digInChannel = peripheralsConfig.getIOConfig(channelIndex);
            IS0InSettings s0InSettings = digInChannel.getS0InSettings(channelIndex);

            // The constant is the receiver of equals, so a null value type does not throw here and
            // falls through to the else branch.
            InputValueType invaltype = s0InSettings.getS0InValueType().getValue();
            String s0InTypeName;
            String s0InTypeUnit;

            if ( InputValueType.USERDEFINED.equals(invaltype) ) {
                s0InTypeName = s0InSettings.getS0InUsrDefTypeString().getValue();
                s0InTypeUnit = s0InSettings.getS0InUsrDefUnitString().getValue();
            }
            else {
                s0InTypeName = DigitalInS0ValueTypeHelper.findInputValueName(invaltype);
                s0InTypeUnit = DigitalInS0ValueTypeHelper.findInputValueUnit(invaltype);
            }

            // inputNr selects the register address, so input 0 uses the first name slot. The int
            // address is narrowed to short, which keeps only its low 16 bits, and the maximum
            // length is passed along with the string.
            ReaderTools.sendStringToDevice(modbusService, outbuffer,
                    (short) S0InputModbusTools.getAddrS0InTypeName(inputNr),
                    S0InputModbusTools.getMaxLengthS0InTypeName(),
                    s0InTypeName );

            ReaderTools.sendStringToDevice(modbusService, outbuffer,
                    (short) S0InputModbusTools.getAddrS0InTypeUnit(inputNr),
                    S0InputModbusTools.getMaxLengthS0InTypeUnit(),
                    s0InTypeUnit );
        }
    }

}
