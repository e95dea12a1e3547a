package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.meascircuit;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitByInputConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig.VoltageConnectionMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configuration.measinputs.MeasInputsDeclaration;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.MeasCircuitConfigProxy;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Tools for loading the measuring circuits settings from LEGACY device.
 *
 */
public final class MeasCircuitLoaderTools {

  /**
   * Modbus register for three/four wire settings.
   */
  private static final short MODBUS_REG_THREE_FOUR_WIRE = 117;

  /**
   * Bitcode as it's used in modbus register.
   */
  public static final int BITCODE_VOLT_FOUR_WIRE = 0;

  /**
   * Bitcode as it's used in modbus register.
   */
  public static final int BITCODE_VOLT_THREE_WIRE = 1;

  /**
   * Bitcode as it's used in modbus register.
   */
  public static final int BITCODE_VOLT_THREE_WIRE_CURRENT_ARON = 2;

  /**
   * Bitcode as it's used in modbus register.
   */
  public static final int BITCODE_VOLT_L3_X3_MEASUREMENT = 3;


  /**
   * Private c'tor to hinder instance creation.
   */
  private MeasCircuitLoaderTools() {
  }


  /**
   * Return the address of modbus register for settings about 3/4 wire measurement.
   *
   * @return correct address as short
   */
  public static short getModbusRegThreeFourWireSettings() {
    // The same register 117 is used by MeasCircuitSaverTools, so reading and writing always
    // address one register.
    return MODBUS_REG_THREE_FOUR_WIRE;
  }


  /**
   * Loads meas circuit settings from LEGACY device, stores the correct mode to the given diff. measuring
   * configuration.
   *
   * @param measCircuitConfig     configuration as a measuring circuit proxy object
   * @param modbusService         modbus service for getting data
   * @param inBuffer              buffer for receiving data
   * @throws IOException          thrown by reading data
   */
  public static void loadMeasCircuitSettings(final MeasCircuitConfigProxy measCircuitConfig,
      final IModbusService modbusService, final ByteBuffer inBuffer) throws IOException {
    //check first that we need that value
    Optional<Element<VoltageConnectionMode>> voltModeEle = Optional.ofNullable(
        measCircuitConfig.getVoltageMeasCircuitConfig()).map(IMeasCircuitConfig::getVoltageConnectionMode);
    // The current config is kept so that L1 and L3 can be set below; only L2 decides whether to
    // load.
    Optional<IMeasCircuitByInputConfig> currModeConfig = Optional.ofNullable(measCircuitConfig
        .getCurrentMeasCircuitConfig());
    //Current settings need extra treatment as it's configured by inputs
    Optional<Element<IMeasMode>> currModeEle = currModeConfig
          .map(measCircuit -> measCircuit.getMeasMode(MeasInputsDeclaration.getInputIndexL2()));
    // If neither the voltage element nor the L2 current element exists, no modbus read is made at
    // all.
    boolean hasToLoad = voltModeEle.isPresent() || currModeEle.isPresent();
    if (hasToLoad) {
      //load current value
      inBuffer.clear();
      // Exactly one 16-bit register is read. The value is masked to 0..65535, so a raw 0xFFFF
      // decodes as 65535 and falls into the decoders' unknown branch instead of -1.
      inBuffer.limit(2); // it's a short
      modbusService.readData(MeasCircuitLoaderTools.getModbusRegThreeFourWireSettings(), inBuffer, null);
      //decode value
      int measModeValue = inBuffer.getShort() & 0xFFFF;
      //store given measuring modes and set initial value
      voltModeEle.ifPresent(ele -> ele.setInitialValue(MeasCircuitDecoder.decodeVoltConnMode(measModeValue)));
      // Only the L2 input carries the decoded current mode. An unknown register value stores null
      // into both the voltage and the L2 element.
      currModeEle.ifPresent(ele -> ele.setInitialValue(MeasCircuitDecoder.decodeCurrentConnectionMode(measModeValue)));
      //we have to set synonymous current input modes to value which represents standard current mode
      currModeConfig.map(measCircuit -> measCircuit.
          getMeasMode(MeasInputsDeclaration.getInputIndexL1())).
        ifPresent(ele -> ele.setInitialValue(MeasurementGroupConstants.currentMeasMode()));
      // L3 is set like L1 above, even when L2 holds the Aron mode.
      currModeConfig.map(measCircuit -> measCircuit.
          getMeasMode(MeasInputsDeclaration.getInputIndexL3())).
        ifPresent(ele -> ele.setInitialValue(MeasurementGroupConstants.currentMeasMode()));
    }
  }
}
