package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.meascircuit;

import de.telranix.pasw.configuration.Element;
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
 * Tools for storing the measuring circuits settings to LEGACY device.
 *
 */
public final class MeasCircuitSaverTools {

  /**
   * Modbus register for three/four wire settings.
   */
  private static final short MODBUS_REG_THREE_FOUR_WIRE = MeasCircuitLoaderTools.getModbusRegThreeFourWireSettings();

  /**
   * Private c'tor to hinder instance creation.
   */
  private MeasCircuitSaverTools() {
  }


  /**
   * Saves meas circuit settings to LEGACY device from diff. measuring configuration.
   * It's checked before that we need to store the values.
   *
   * @param measCircuitConfig configuration as a measuring circuit proxy object
   * @param modbusService                 modbus service for sending data
   * @param outBuffer buffer for settings to be stored to
   * @throws IOException thrown by sending data
   */
  public static void saveMeasCircuitSettings(final MeasCircuitConfigProxy measCircuitConfig,
      final IModbusService modbusService, final ByteBuffer outBuffer) throws IOException {
    //check first
    Optional<Element<VoltageConnectionMode>> voltModeEle =
        Optional.ofNullable(measCircuitConfig.getVoltageMeasCircuitConfig())
      .map(IMeasCircuitConfig::getVoltageConnectionMode);
    // As in the loader, the L2 input alone represents the current mode in the register.
    Optional<Element<IMeasMode>> currModeEle =
        Optional.ofNullable(measCircuitConfig.getCurrentMeasCircuitConfig())
      .map(measCircuit -> measCircuit.getMeasMode(MeasInputsDeclaration.getInputIndexL2()));
    boolean hasToStore = voltModeEle.isPresent() || currModeEle.isPresent();
    if (hasToStore) {
      // A missing element or a null value falls back to FourWire or the standard current mode. For
      // example, with only a current config holding Aron, the pair becomes (FourWire, Aron), and
      // convertMeasMode throws IllegalStateException.
      int intValue = MeasCircuitDecoder.convertMeasMode(
          voltModeEle.map(Element::getValue).orElse(VoltageConnectionMode.FourWire),
          currModeEle.map(Element::getValue).orElse(MeasurementGroupConstants.currentMeasMode()));
      outBuffer.clear();
      // Codes 0..3 fit in one register. After flip, the limit is 2 bytes, so exactly that register
      // is sent.
      outBuffer.putShort((short)intValue);
      outBuffer.flip();
      modbusService.sendData(MODBUS_REG_THREE_FOUR_WIRE, outBuffer, null);
    }
  }
}
