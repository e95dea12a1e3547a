/*
 * Translates values between the device configuration model and the OPC UA data types in both
 * directions, using fixed lookup tables built once at class load. Voltage references and
 * temperature sensors use bidirectional maps, so one pairing serves both reading and writing.
 * Channel modes map one way only, and the measurement-mode table collapses the three basic channel
 * modes onto a single current measurement mode. Null on the configuration side and the explicit
 * None constant on the OPC side both mean "not set", and the helpers convert between them before
 * any table lookup.
 */
package de.telranix.pasw.device.umg801.configuration.measurementgroup.opc;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.TempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ITransformerType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.TransformerType;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelResidualMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentSystemMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TemperatureSensorKind;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageReference;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Map;
import java.util.Optional;

/**
 * Maps the naming schemes and configuration values of the configuration model to OPC UA models
 *
 */
class OpcModelMapper {

  /** The voltage references between the configuration model and the OPC UA model */
  private static final BiMap<IType, VoltageReference> VOLTAGE_REFERENCES =
      ImmutableBiMap.<IType, VoltageReference>builder().
      put(MeasurementGroupConstants.voltageReferences().get(0), VoltageReference.U1).
      put(MeasurementGroupConstants.voltageReferences().get(1), VoltageReference.U2).
      put(MeasurementGroupConstants.voltageReferences().get(2), VoltageReference.U3).build();

  /** The current channel modes between the configuration model and the OPC UA model */
  private static final Map<IMeasurementGroup.ChannelMode, CurrentChannelMode> CURRENT_CHANNEL_MODES =
      ImmutableMap.<IMeasurementGroup.ChannelMode, CurrentChannelMode>builder().
      put(IMeasurementGroup.ChannelMode.SYSTEM, CurrentChannelMode.Basic_System).
      put(IMeasurementGroup.ChannelMode.SINGLE, CurrentChannelMode.Basic_Single).
      put(IMeasurementGroup.ChannelMode.INDEPENDENT, CurrentChannelMode.Basic_Independent).
      put(IMeasurementGroup.ChannelMode.EXTENDED_RCM, CurrentChannelMode.Extended_Residual).
      put(IMeasurementGroup.ChannelMode.EXTENDED_RESISTANCE, CurrentChannelMode.Extended_Resistance).build();

  /** The measurements modes between the configuration model and the OPC UA model */
  private static final Map<CurrentChannelMode, IMeasMode> MEASUREMENT_MODES =
      ImmutableMap.<CurrentChannelMode, IMeasMode>builder().
      put(CurrentChannelMode.Basic_System, MeasurementGroupConstants.currentMeasMode()).
      put(CurrentChannelMode.Basic_Single, MeasurementGroupConstants.currentMeasMode()).
      put(CurrentChannelMode.Basic_Independent, MeasurementGroupConstants.currentMeasMode()).
      put(CurrentChannelMode.Extended_Resistance, MeasurementGroupConstants.temperatureMeasMode()).
      put(CurrentChannelMode.Extended_Residual, MeasurementGroupConstants.differentialCurrentMeasMode()).build();

  /** The types of temperature sensors between the configuration model and the OPC UA model */
  private static final BiMap<TemperatureSensorKind, ITempMeasMode> TEMPERATURE_SENSORS =
      ImmutableBiMap.<TemperatureSensorKind, ITempMeasMode>builder().
      put(TemperatureSensorKind.KTY83, TempMeasMode.TEMPMEAS_KTY83.getITempMeasMode()).
      put(TemperatureSensorKind.KTY84, TempMeasMode.TEMPMEAS_KTY84.getITempMeasMode()).
      put(TemperatureSensorKind.PT100, TempMeasMode.TEMPMEAS_PT100.getITempMeasMode()).
      put(TemperatureSensorKind.PT1000, TempMeasMode.TEMPMEAS_PT1000.getITempMeasMode()).build();

  /**
   * Null maps to None before the lookup because the bimap holds only the three references U1 to
   * U3; any other non-null type missing from the table yields null rather than None.
   */
  static VoltageReference mapVoltageReference(IType voltageReference) {
    if (voltageReference == null) {
      return VoltageReference.None;
    }
    return VOLTAGE_REFERENCES.get(voltageReference);
  }

  /**
   * Plain lookup in the one-way table; a null or unlisted channel mode returns null.
   */
  static CurrentChannelMode channelMode(IMeasurementGroup.ChannelMode channelMode) {
    return CURRENT_CHANNEL_MODES.get(channelMode);
  }

  /**
   * Reverse of mapVoltageReference: an empty Optional gives null, and so does Optional.of(None),
   * because None has no entry in the inverse view, so null -> None -> null round-trips.
   */
  static IType toVoltageReference(Optional<VoltageReference> voltageReference) {
    return voltageReference.map(reference -> VOLTAGE_REFERENCES.inverse().get(reference)).orElse(null);
  }

  /**
   * The three basic modes all yield the current measurement mode, Extended_Resistance yields the
   * temperature mode and Extended_Residual the differential current mode; a null or unlisted input
   * returns null.
   */
  static IMeasMode toMeasurementMode(CurrentChannelMode currentChannelMode) {
    return MEASUREMENT_MODES.get(currentChannelMode);
  }

  static ITempMeasMode toTemperatureSensor(TemperatureSensorKind temperatureSensor) {
    // None is handled before the lookup since it has no table entry; the null result is the
    // configuration-side "no sensor".
    if (TemperatureSensorKind.None.equals(temperatureSensor)) {
      return null;
    }

    return TEMPERATURE_SENSORS.get(temperatureSensor);
  }

  /**
   * Inverse of toTemperatureSensor: null becomes None, the PT100 mode becomes PT100, and a mode
   * outside the four table entries yields null.
   */
  static TemperatureSensorKind temperatureSensorKind(ITempMeasMode temperatureSensor) {
    if (temperatureSensor == null) {
      return TemperatureSensorKind.None;
    }
    return TEMPERATURE_SENSORS.inverse().get(temperatureSensor);
  }

  static IMeasurementGroupMode measurementGroupMode(CurrentSystemMode measurementGroupMode) {
    // Only System selects the three-phase mode; every other value, including null, falls through
    // to single measurements.
    if (CurrentSystemMode.System.equals(measurementGroupMode)) {
      return MeasurementGroupConstants.threePhaseSystemMode();
    }
    return MeasurementGroupConstants.singleMeasurementsMode();
  }

  /**
   * Decides from the residual current type first and consults the transformer type only when that
   * type is set and not A.
   */
  public static CurrentChannelResidualMode toResidualMode(IResidualCurrentType residualCurrentType, ITransformerType transformerType) {
    // A null residual type means no residual measurement, and transformerType is not read.
    if (residualCurrentType == null) {
      return CurrentChannelResidualMode.None;
    }
    // Type A yields AC without reading transformerType, so it may be null in this case.
    if (residualCurrentType.equals(ResidualCurrentType.A)) {
      return CurrentChannelResidualMode.AC;
    }

    // Reached for any non-null type other than A; transformerType is dereferenced here, so it must
    // be non-null.
    if (transformerType.equals(TransformerType.DC_0_20)) {
      return CurrentChannelResidualMode.DC_0To20mA;
    }
    // Any transformer type other than DC_0_20 falls back to the 4 to 20 mA range.
    return CurrentChannelResidualMode.DC_4To20mA;
  }
}
