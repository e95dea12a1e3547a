package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.modbus.online.OnlineValue;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.diginout.DigInOutHelper;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemapping.S0ConfigReader;
import de.telranix.pasw.device.umg96rm.s0inparams.S0ConfigHolder;
import de.telranix.pasw.device.umg96rm.s0inparams.S0InParamSettings;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IGlobalValuesReader;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class GlobalValuesReaderUMG96RME implements IGlobalValuesReader {

    /*------------------------------------------------------------------------*\ 
    |   reading of Value for the IDeviceValueService
    \*------------------------------------------------------------------------*/
    @Override
    public void fetchValueList(IDevice device, List<IUserValue> userValues) throws IOException {
        IModbusService modbusService = device.getService(IModbusService.class);
                
        // The Modbus service is closed in finally, even when reading the configuration throws.
        try {            
            S0ConfigReader s0ConfigReader = new S0ConfigReader();
            S0ConfigHolder s0Config = s0ConfigReader.readConfig(modbusService);

            // Without active S0 inputs, userValues is left unchanged.
            if (s0Config.hasS0Inputs()) {
                Set<Types> s0Inputs = s0Config.getS0Inputs();
                S0InParamSettings s0InParams = s0Config.getS0InParamSettings();
                fillValueList(device, s0Inputs, s0InParams, userValues);
            }
        } finally {
            modbusService.closeService();
        }
    }
    
    /**
     * Creates a List of IUserValues, which can be used to show via DeviceValueService as User-Value.
     * @param device provides services, values, etc. for the device 
     * @param s0Inputs Set of active S0 inputs
     * @param s0InParams S0 configuration settings for active S0 Inputs read form IO-Controller
     * @param userValues List of values to be filled 
     */
    private void fillValueList(IDevice device, Set<Types> s0Inputs, S0InParamSettings s0InParams, List<IUserValue> userValues) {
        IDeviceValueService devValService = device.getService(IDeviceValueService.class);
        
        try {
            //ValueKind - enum, e.g. POWERVALUE, ENERGYVALUE
            for (ValueKind valuekind : ValueKind.values()) {
                Values devValues = s0InParams.getDeviceValues(valuekind);
                // Kinds the settings map to no device value are skipped.
                if (devValues == null) {
                    continue;
                }
                //s0Inputs: Set of active S0-Inputs
                Stream<ValueType> volatile_S0Stream = s0Inputs.stream().map(input -> ValueType.valueOf(devValues, input));
                volatile_S0Stream.forEach(devicesVType -> s0InParams.getMappedValueParams(devicesVType, devValService, userValues));
            }
        } finally {
            //Closes the Device-Value Service, if one was provided
            if (devValService != null) {
                devValService.closeService();
            }
        }
    }
  
    /*------------------------------------------------------------------------*\ 
    |   value reading; from IO-Controller, ServiceBlock 
    \*------------------------------------------------------------------------*/
    @Override
    public boolean readValues(IDevice device, Map<ValueType, OnlineValue> values) throws IOException {
        // Becomes true once any entry matches a power or energy name.
        boolean result = false;
        
        IModbusService modbusService = device.getService(IModbusService.class);
        try {
            S0ConfigReader s0ConfigReader = new S0ConfigReader();
            S0ConfigHolder s0Config = s0ConfigReader.readConfig(modbusService);
            S0InParamSettings s0InParams = s0Config.getS0InParamSettings();

            List<Types> inputs = DigInOutHelper.getDigitalInputs();

            //Read value list from digital inputs- pulse rate
            ByteBuffer ratebuffer = ByteBuffer.allocate(12);
            ratebuffer.clear();
            // 12 bytes hold three 4-byte values. A limit of inputs.size() * 4 above 12 throws
            // IllegalArgumentException, so at most three inputs fit.
            ratebuffer.limit(inputs.size() * 4);

            modbusService.readData((short) 10091, ratebuffer, null);

            //Read value list from digital inputs- counters
            ByteBuffer valuebuffer = ByteBuffer.allocate(12);
            valuebuffer.clear();
            valuebuffer.limit(inputs.size() * 4);
            // Rates are read as floats and counters as ints, both at offset i * 4 for input i.
            modbusService.readData((short) 10329, valuebuffer, null);

            //loop over values of the UMG-device and calculate values for the UserValues
            for (Map.Entry<ValueType, OnlineValue> entry : values.entrySet()) {
                // The absolute getters at i * 4 leave the position unchanged and stay below the
                // limit for every i < inputs.size().
                for (int i = 0; i < inputs.size(); i++) {
                    Types input = inputs.get(i);

                    //Search on power value
                    ValueType vType = entry.getKey();
                    String vTypeName = vType.getName();
                    OnlineValue onlValue = entry.getValue();

                    //search for corresponding pulse-rate values
                    if (calcValue(s0InParams, vTypeName, ValueType.valueOf(s0InParams.getDeviceValues(ValueKind.POWERVALUE), input), onlValue, ratebuffer.getFloat(i * 4))) {
                        result |= true;
                        continue;
                    }
                    //search for corresponding pulse-value-values
                    if (calcValue(s0InParams, vTypeName, ValueType.valueOf(s0InParams.getDeviceValues(ValueKind.ENERGYVALUE), input), onlValue, valuebuffer.getInt(i * 4))) {
                        result |= true;
                    }
                }
            }
        } finally {
            modbusService.closeService();
        }
        return result;
    }
    
    /**
     * Sets onlValue only when the name matches, to value times scaling; for example, a rate of 2.5
     * with scaling 4 gives 10.0. Otherwise onlValue is left untouched.
     */
    private boolean calcValue(S0InParamSettings s0InParams, String valueName, ValueType vTypeOrig, OnlineValue onlValue, float value) {
        boolean result;
        if (valueName.equals(s0InParams.getS0InName(vTypeOrig))) {
            result = true;
            onlValue.setValue(value * s0InParams.getS0InScaling(vTypeOrig));
        } else {
            result = false;
        }
        return result;
    }
}
