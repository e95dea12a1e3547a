package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.meascircuit;

import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig.VoltageConnectionMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Decodes measuring circuit modes from given values.
 *
 */
public final class MeasCircuitDecoder {

  /**
   * Private constructor to hinder instance creation.
   */
  private MeasCircuitDecoder() {
  }

  /**
   * Decodes voltage connection mode from the given value.
   * @param measModeValue numeric value of mode
   * @return correct mode coded by enum, <code>null</code> for an unknown value
   */
  static VoltageConnectionMode decodeVoltConnMode(final int measModeValue) {
    // Register codes 1 and 2 both decode to ThreeWire here; the Aron distinction survives only
    // through decodeCurrentConnectionMode.
    VoltageConnectionMode retVal;
    switch (measModeValue) {
      //simplest cases
      case MeasCircuitLoaderTools.BITCODE_VOLT_FOUR_WIRE:
        retVal = VoltageConnectionMode.FourWire;
        break;
      // we ignore Aron measurement for Volt settings as it's an only current setting
      case MeasCircuitLoaderTools.BITCODE_VOLT_THREE_WIRE:
      case MeasCircuitLoaderTools.BITCODE_VOLT_THREE_WIRE_CURRENT_ARON:
        retVal = VoltageConnectionMode.ThreeWire;
        break;
      case MeasCircuitLoaderTools.BITCODE_VOLT_L3_X3_MEASUREMENT:
        retVal = VoltageConnectionMode.L3_X3_MEASUREMENT;
        break;
      // A null return is stored as the element's initial value by the loader, so an unknown
      // register value leaves the voltage mode unset.
      default:
        //we return null here as we could not gather value from given bitcode
        retVal = null;
        Logger.getLogger(MeasCircuitLoaderTools.class.getName()).
        log(Level.WARNING, " unknown bitcode for measuring circuit {0}", measModeValue);
      break;
    }
    return retVal;
  }


  /**
   * Decodes current measurement mode from the given value.
   * @param measModeValue numeric value of mode
   * @return correct mode coded by enum, <code>null</code> for an unknown value
   */
  static IMeasMode decodeCurrentConnectionMode(final int measModeValue) {
    IMeasMode retVal;
    switch (measModeValue) {
      case MeasCircuitLoaderTools.BITCODE_VOLT_FOUR_WIRE:
      case MeasCircuitLoaderTools.BITCODE_VOLT_THREE_WIRE:
      case MeasCircuitLoaderTools.BITCODE_VOLT_L3_X3_MEASUREMENT:
        // Codes 0, 1 and 3 all mean the standard current mode; only code 2 carries the Aron
        // current mode.
        retVal = MeasurementGroupConstants.currentMeasMode();
        break;
      case MeasCircuitLoaderTools.BITCODE_VOLT_THREE_WIRE_CURRENT_ARON:
        retVal = MeasurementGroupConstants.calculatedAronMode();
        break;
      default:
        //we return null here as we could not gather value from given bitcode
        retVal = null;
        Logger.getLogger(MeasCircuitLoaderTools.class.getName()).
        log(Level.WARNING, " unknown bitcode for measuring circuit {0}", measModeValue);
      break;
    }
    return retVal;
  }


  /**
   * Converts given new settings to measuring mode device can use in modbus and understand in new configuration
   * (User configuration is seen from another point of view than the pure modbus coded measuring modes).
   * Decoders value from decodeVoltConnMode and decodeCurrentConnectionMode methods is required to find out,
   * what measuring mode LEGACY device can understand.
   * We check for certain cases when it's possible to find out correct mode or raise exception if that
   * is not possible (for cases where one of the setting couldn't be used for LEGACY device).
   *
   * @param measModeVolt voltage measuring mode
   * @param measModeCurr current measuring mode
   * @return mode which represents measuring mode in LEGACY device
   */
  static int convertMeasMode(final VoltageConnectionMode measModeVolt, final IMeasMode measModeCurr) {
    int retVal;
    // This is the inverse of both decoders: code 2 decodes to (ThreeWire, Aron), and only that
    // pair encodes back to 2.
    if (MeasurementGroupConstants.calculatedAronMode().equals(measModeCurr)
      && VoltageConnectionMode.ThreeWire.equals(measModeVolt)) {
      retVal = MeasCircuitLoaderTools.BITCODE_VOLT_THREE_WIRE_CURRENT_ARON;
    }
    else if (MeasurementGroupConstants.currentMeasMode().equals(measModeCurr)
      && VoltageConnectionMode.ThreeWire.equals(measModeVolt)) {
      retVal = MeasCircuitLoaderTools.BITCODE_VOLT_THREE_WIRE;
    }
    else if (MeasurementGroupConstants.currentMeasMode().equals(measModeCurr)
      && VoltageConnectionMode.FourWire.equals(measModeVolt)) {
      retVal = MeasCircuitLoaderTools.BITCODE_VOLT_FOUR_WIRE;
    }
    else if (MeasurementGroupConstants.currentMeasMode().equals(measModeCurr)
      && VoltageConnectionMode.L3_X3_MEASUREMENT.equals(measModeVolt)) {
      retVal = MeasCircuitLoaderTools.BITCODE_VOLT_L3_X3_MEASUREMENT;
    }
    else {
      // Also reached when either argument is null, when Aron is combined with FourWire or L3_X3,
      // or for any other current mode.
      throw new IllegalStateException("invalid settings in configuration " + measModeVolt + ' ' + measModeCurr);
    }
    return retVal;
  }
}
