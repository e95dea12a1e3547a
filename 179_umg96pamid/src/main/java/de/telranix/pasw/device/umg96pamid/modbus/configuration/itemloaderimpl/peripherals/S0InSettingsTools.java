/*
 * Transfers the value-type descriptions of the device's digital S0 inputs, a name and a unit
 * string per input. Loading reads all type settings through S0ValueTypeReader and copies them,
 * matched by position, into the S0 settings of each digital-input channel as initial values.
 * Saving walks the same channel list and picks, per input, either the user-defined strings or the
 * name and unit of the predefined type. It then sends each string to that input's own register
 * address. The list position serves both as the channel index and as the input number for the
 * addresses, so InOutHelper's channel order has to match the device's input numbering.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.peripherals;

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

public final class S0InSettingsTools {
    
    private S0InSettingsTools(){
        // only static methods -> no instances
    }
    
    public static void loadInputDescriptions(IPeripheralsConfig peripheralsConfig, IModbusService modbusService, ByteBuffer inbuffer) throws IOException{
        IS0ValueTypeSettings s0valueTypes = S0ValueTypeReader.readS0ValueTypes(modbusService, inbuffer);
        // Fixed to three entries, in input order 1 to 3.
        List<IS0ValueType> digInParamsList = Arrays.asList(
                s0valueTypes.digIn1Settings(),
                s0valueTypes.digIn2Settings(),
                s0valueTypes.digIn3Settings());
        
        List<IInOutChannelIndex> channelIndexList = InOutHelper.getIndexListDigitalInputs();
        // Checked only when assertions are enabled. Otherwise a longer channel list fails in get
        // below, and a shorter one leaves the extra settings unused.
        assert (digInParamsList.size() == channelIndexList.size()) : "error in size of retrieved s0-value type";
        
        for(int inputNr = 0; inputNr < channelIndexList.size(); inputNr++){
            IInOutChannelIndex channelIndex = channelIndexList.get(inputNr);
            IInOut2ConfigChannel digInChannel = peripheralsConfig.getIOConfig(channelIndex);
            IS0InSettings s0InSettings = digInChannel.getS0InSettings(channelIndex);
            
            IS0ValueType digInParams = digInParamsList.get(inputNr);
            // The user-defined strings are copied whatever the type, so they are kept even while a
            // predefined type is active.
            s0InSettings.getS0InValueType().setInitialValue(digInParams.inputValueType());
            s0InSettings.getS0InUsrDefTypeString().setInitialValue(digInParams.userDefTypeName());
            s0InSettings.getS0InUsrDefUnitString().setInitialValue(digInParams.userDefTypeUnit());
        }
        
    }
    
    
    public static void saveInputDescriptions(IPeripheralsConfig peripheralsConfig, IModbusService modbusService, ByteBuffer outbuffer) throws IOException{
        List<IInOutChannelIndex> channelIndexList = InOutHelper.getIndexListDigitalInputs();
        
        for(int inputNr = 0; inputNr < channelIndexList.size(); inputNr++){
            IInOutChannelIndex channelIndex = channelIndexList.get(inputNr);
            IInOut2ConfigChannel digInChannel = peripheralsConfig.getIOConfig(channelIndex);
            IS0InSettings s0InSettings = digInChannel.getS0InSettings(channelIndex);
    
            InputValueType invaltype = s0InSettings.getS0InValueType().getValue();
            String s0InTypeName;
            String s0InTypeUnit;
            // in case a user defined value -> get values from the given config settings
            if(InputValueType.USERDEFINED.equals(invaltype)){
                s0InTypeName = s0InSettings.getS0InUsrDefTypeString().getValue();
                s0InTypeUnit = s0InSettings.getS0InUsrDefUnitString().getValue();
            } else {
                // For predefined types the stored user strings are ignored, and the name and unit
                // come from the type itself.
                s0InTypeName = DigitalInS0ValueTypeHelper.findInputValueName(invaltype);
                s0InTypeUnit = DigitalInS0ValueTypeHelper.findInputValueUnit(invaltype);
            }
            
            // Name and unit go to separate addresses per input number, each with its own maximum
            // length. The same buffer is reused for both sends and for every input.
            ReaderTools.sendStringToDevice(modbusService, outbuffer, 
                    (short)S0InputModbusTools.getAddrS0InTypeName(inputNr), S0InputModbusTools.getMaxLengthS0InTypeName(), s0InTypeName);

            ReaderTools.sendStringToDevice(modbusService, outbuffer, 
                    (short)S0InputModbusTools.getAddrS0InTypeUnit(inputNr), S0InputModbusTools.getMaxLengthS0InTypeUnit(), s0InTypeUnit);
        }
        
    }
    
}
