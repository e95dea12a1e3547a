/*
 * Reads the S0 input configuration over Modbus and uses it in two ways. It lists the device values
 * linked to S0 inputs, and it copies the current digital input rate and count registers into
 * online values whose names match the configured S0 names. Both public methods take the Modbus
 * service from the device and close it in a finally block, even when reading fails.
 */
package de.telranix.pasw.device.umg96rm.modules.module1;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.modbus.online.OnlineValue;
import de.telranix.pasw.device.umg96rm.modules.module1.diginout.DigInOutHelperUMG96RMP;
import de.telranix.pasw.device.umg96rm.modules.module1.valuemapping.S0ConfigReaderUMG96RMP;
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

/**
 * Globale Werte Abfrage für Module der Kategorie 1.
 */

public class GlobalValueReaderUMG96RMP implements IGlobalValuesReader {

  /**
   * Fetching all connected S0 Input Values for Config Value List (to decide which value is to link with local value)
   * @param device
   * @param userValues
   * @throws IOException
   */
  @Override
  public void fetchValueList(IDevice device, List<IUserValue> userValues) throws IOException {

    IModbusService modbusService = device.getService(IModbusService.class);
    try {
      S0ConfigReaderUMG96RMP s0ConfigReader = new S0ConfigReaderUMG96RMP(device);
      S0ConfigHolder s0Config = s0ConfigReader.readConfig(modbusService);

      // Without S0 inputs nothing is added, and userValues stays as it was given.
      if(s0Config.hasS0Inputs()) {
        Set<Types> s0Inputs = s0Config.getS0Inputs();
        S0InParamSettings s0InParams = s0Config.getS0InParamSettings();


        fillValueList(device, s0Inputs, s0InParams, userValues);
      }
    } finally {
      modbusService.closeService();
    }
  }

  private void fillValueList(IDevice device, Set<Types> s0Inputs, S0InParamSettings s0InParams, List<IUserValue> userValues) {
    IDeviceValueService devValService = device.getService(IDeviceValueService.class);
    try {
      // Every value kind is tried, and kinds with no device values in the settings are skipped.
      // For each S0 input a ValueType is built from the kind's values and the input, then
      // getMappedValueParams is called with the caller's list; its return value is not used.
      for(ValueKind valuekind : ValueKind.values()) {
        Values devicesValues = s0InParams.getDeviceValues(valuekind);
        if(devicesValues != null) {
          s0Inputs.stream().map((input) -> ValueType.valueOf(devicesValues, input))
            .forEach((devicesVType) -> s0InParams.getMappedValueParams(devicesVType, devValService, userValues));
        }
      }
    } finally {
      // The value service may be absent, so it is checked for null before closing.
      if(devValService != null) devValService.closeService();
    }
  }

  /**
   * Fetching all digital input values.
   * If an input has a local s0 value the value modbus value is asigned to it.
   * @param device
   * @param values
   * @throws IOException
   */
  @Override
  public boolean readValues(IDevice device, Map<ValueType, OnlineValue> values) throws IOException {
    boolean result = false;

    IModbusService modbusService = device.getService(IModbusService.class);

    try {
      S0ConfigReaderUMG96RMP s0ConfigReader = new S0ConfigReaderUMG96RMP(device);
      S0ConfigHolder s0Config = s0ConfigReader.readConfig(modbusService);
      S0InParamSettings s0InParams = s0Config.getS0InParamSettings();

      List<Types> inputs = DigInOutHelperUMG96RMP.getDigitalInputs();

      // ratevalues
      ByteBuffer ratebuffer = ByteBuffer.allocate(16);
      ratebuffer.clear();
      // Each input takes four bytes, and the buffer holds 16, so limit throws
      // IllegalArgumentException if there are more than four inputs.
      ratebuffer.limit(inputs.size()*4);
      modbusService.readData((short) 10108, ratebuffer, null);

      // countvalues
      ByteBuffer valuebuffer = ByteBuffer.allocate(16);
      valuebuffer.clear();
      valuebuffer.limit(inputs.size()*4);
      // This is the same register that the device reset zeroes as the S0 input counters; it is
      // read as one 32-bit integer per input.
      modbusService.readData((short) 10202, valuebuffer, null);

      for (Map.Entry<ValueType, OnlineValue> entry : values.entrySet()) {
        for(int i=0; i<inputs.size(); i++) {
          Types input = inputs.get(i);
          ValueType vType = entry.getKey();
          String vTypeName = vType.getName();
          OnlineValue onlValue = entry.getValue();

          // The absolute gets at i*4 read the i-th input whatever the buffer position is, so input
          // 2 uses bytes 8 to 11. The rate is tried first, and the count, an int widened to float,
          // is tried only when the rate did not match.
          if(calcValue(s0InParams, vTypeName, ValueType.valueOf(s0InParams.getDeviceValues(ValueKind.POWERVALUE), input), onlValue, ratebuffer.getFloat(i*4))) {
            result |= true;
          } else if(calcValue(s0InParams, vTypeName, ValueType.valueOf(s0InParams.getDeviceValues(ValueKind.ENERGYVALUE), input), onlValue, valuebuffer.getInt(i*4))) {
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
   * Returns true and stores value times scaling only when valueName equals the S0 name set for
   * vTypeOrig. For example, a count of 1200 with scaling 0.5 stores 600.
   */
  private boolean calcValue(S0InParamSettings s0InParams, String valueName, ValueType vTypeOrig, OnlineValue onlValue, float value) {
    boolean result;

    if(valueName.equals(s0InParams.getS0InName(vTypeOrig))) {
      result = true;
      onlValue.setValue(value * s0InParams.getS0InScaling(vTypeOrig));
    } else {
      result = false;
    }

    return result;
  }
}
