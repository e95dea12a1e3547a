/*
 * Models a measurement group whose inputs can measure current, temperature or residual
 * (differential) current, and whose second input can also use a calculated Aron mode in a system
 * setup. The per-input settings are elements inherited from MeasurementGroup. The mode-change
 * callbacks enable, disable and clear those elements so that the fields that fit the chosen mode
 * stay editable. Saving writes each input's mode and related ids as strings keyed by the input's
 * type name. Loading matches those strings against the known constants and restores current values
 * only where a saved flag says they exist. Builder creates a new instance for a fixed input list
 * each time.
 */
package de.telranix.pasw.device.umg801.configuration.measurementgroup;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupBuilder;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ITransformerType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ResidualCurrentType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MultifunctionalMeasurementGroup extends MeasurementGroup {
    private static final Logger LOGGER =
            Logger.getLogger(MultifunctionalMeasurementGroup.class.getName());
	/**
	 * Default primary current is 100 and default secondary current is 1, applied per input by
	 * setDefaultCurrents. The secondary default is also the fixed secondary value in
	 * residual-current mode.
	 */
	private static final double DEFAULT_PRIMARY_CURRENT = 100.0;
	private static final double DEFAULT_SECONDARY_CURRENT = 1.0;

	private MultifunctionalMeasurementGroup(List<IType> currentInputs, String id) {
		super(currentInputs, id, IMeasurementGroup.TransformerMode.DEFAULT);
		// Touches the first three inputs, so the list needs at least three entries. Only index 1
		// (the second input) is left with an editable measurement mode, and index 1 is also the
		// input that measurementModes offers the Aron mode for.
		for (int inputIndex = 0; inputIndex < 3; inputIndex++) {
			measurementMode(inputsInOrder().get(inputIndex)).setEnabled(inputIndex == 1);
		}
	}
	
	@Override
	public void setDefaultCurrents() {
		// Sets the defaults on every input, not just the first three, wrapping each number as a
		// single value typed for that input.
		inputsInOrder().forEach(input -> {
			currentPrimary(input).setDefaultValue(currentSV(DEFAULT_PRIMARY_CURRENT, input));
			currentSecondary(input).setDefaultValue(currentSV(DEFAULT_SECONDARY_CURRENT, input));
		});
	}

	@Override
	void saveMeasurementMode(IType input, IConfigWriter writer) {
		// All four values are keyed by the input's type name. An empty sensor, residual type or
		// transformer type is written as the literal string "null", which the loaders below have
		// to look up again.
		String inputId = toTypes(input).name();
		writer.saveString("MeasurementGroupMeasurementMode", inputId, measurementMode(input).getValue().getIDString());
		writer.saveString("MeasurementGroupTemperatureSensor", inputId, temperatureSensor(input).getValue() != null ? temperatureSensor(input).getValue().getIDString() : "null");
		writer.saveString("MeasurementGroupResidualCurrentType", inputId, residualCurrentType(input).getValue() != null ? residualCurrentType(input).getValue().getIDString() : "null");
		writer.saveString("MeasurementGroupTransformerType", inputId, transformerType(input).getValue() != null ? transformerType(input).getValue().getIDString() : "null");
	}
	
	@Override
	void loadMeasurementMode(IType input, IConfigReader reader) {
		// A missing entry reads as "err", which falls through to the warning branch. Each matched
		// branch sets the mode and clears the attributes that do not belong to it. For example, a
		// saved temperature id restores the sensor and nulls the residual and transformer types.
		final String idString = reader.loadString("MeasurementGroupMeasurementMode", toTypes(input).name(), "err");
		if (MeasurementGroupConstants.currentMeasMode().getIDString().equals(idString)) {
			measurementMode(input).setValue(MeasurementGroupConstants.currentMeasMode());
			temperatureSensor(input).setValue(null);		
			residualCurrentType(input).setValue(null);
			transformerType(input).setValue(null);
		} else if (MeasurementGroupConstants.temperatureMeasMode().getIDString().equals(idString)) {
			measurementMode(input).setValue(MeasurementGroupConstants.temperatureMeasMode());
			temperatureSensor(input).setValue(loadTempMeasMode(reader, input));
			residualCurrentType(input).setValue(null);
			transformerType(input).setValue(null);
		} else if (MeasurementGroupConstants.calculatedAronMode().getIDString().equals(idString)) {
			measurementMode(input).setValue(MeasurementGroupConstants.calculatedAronMode());	
			temperatureSensor(input).setValue(null);		
			residualCurrentType(input).setValue(null);
			transformerType(input).setValue(null);
		} else if (MeasurementGroupConstants.differentialCurrentMeasMode().getIDString().equals(idString)) {
			measurementMode(input).setValue(MeasurementGroupConstants.differentialCurrentMeasMode());
			temperatureSensor(input).setValue(null);	
			residualCurrentType(input).setValue(loadResidualCurrentType(reader, input));
			transformerType(input).setValue(loadTransformerType(reader, input));
		} else {
		    // When the id is not recognised, none of the elements are changed, so the input keeps
		    // whatever mode it had before loading.
		    LOGGER.log(Level.WARNING, String.format("Die ausgelesene Id des Messmodus konnte keinem Messmodus zugewiesen werden. Ausgelesene Id: %s", idString));
		}
	}

	private ITempMeasMode loadTempMeasMode(IConfigReader reader, IType input) {
		// Does a linear search over the known temperature modes by id string. A stored "null", or
		// an id that matches no sensor, gives a warning and returns null unless some sensor's id
		// equals it.
		final String tempIdString = reader.loadString("MeasurementGroupTemperatureSensor", toTypes(input).name(), "null");
		for (final ITempMeasMode tempMeasMode : MeasurementGroupConstants.getTemperatureModes()) {
			if (tempMeasMode.getIDString().equals(tempIdString)) {
				return tempMeasMode;
			}
		}
		LOGGER.log(Level.WARNING, String.format("Die ausgelesene Id des Temperatursensors konnte keinem Temperatursensor zugewiesen werden. Ausgelesene Id: %s", tempIdString));
		return null;
	}

	private IResidualCurrentType loadResidualCurrentType(IConfigReader reader, IType input) {
		// Uses the same id lookup as loadTempMeasMode, against the residual current types, and
		// returns null with a warning when nothing matches.
		final String resCurrentId = reader.loadString("MeasurementGroupResidualCurrentType", toTypes(input).name(), "null");
		for (final IResidualCurrentType residualCurrentType : MeasurementGroupConstants.residualCurrentTypes()) {
			if (residualCurrentType.getIDString().equals(resCurrentId)) {
				return residualCurrentType;
			}
		}
        LOGGER.log(Level.WARNING, String.format("Die ausgelesene Id des ResidualCurrentType konnte keinem ResidualCurrentType zugewiesen werden. Ausgelesene Id: %s", resCurrentId));
		return null;
	}

	private ITransformerType loadTransformerType(IConfigReader reader, IType input) {
		// Uses the same id lookup again, against the transformer types. It is only called for
		// inputs loaded in differential-current mode.
		final String transformerTypeId = reader.loadString("MeasurementGroupTransformerType", toTypes(input).name(), "null");
		for (final ITransformerType transformerType : MeasurementGroupConstants.transformerTypes()) {
			if (transformerType.getIDString().equals(transformerTypeId)) {
				return transformerType;
			}
		}
        LOGGER.log(Level.WARNING, String.format("Die ausgelesene Id des TransformerType konnte keinem TransformerType zugewiesen werden. Ausgelesene Id: %s", transformerTypeId));
		return null;
	}
	
	@Override
	protected void onMeasurementGroupModeChange(IMeasurementGroupMode newMeasurementGroupMode) {
		// In three-phase system mode, the first three inputs are pinned to current mode with the
		// fixed voltage reference for their index, and both fields are locked. Index 1 gets its
		// mode unlocked again right after, so it can still be switched between current and Aron.
		if (MeasurementGroupConstants.threePhaseSystemMode().equals(newMeasurementGroupMode)) {
	        // 3-Leiter 2er-Aron aktiv
			for (int inputIndex = 0; inputIndex < 3; inputIndex++) {
				// The value is set before the element is disabled, so the input ends up in current
				// mode even if it held another mode.
				final Element<IMeasMode> measurementMode = measurementMode(inputsInOrder().get(inputIndex));
				measurementMode.setValue(MeasurementGroupConstants.currentMeasMode());
				measurementMode.setEnabled(false);
				final Element<IType> voltageReference = voltageReference(inputsInOrder().get(inputIndex));
				voltageReference.setValue(MeasurementGroupConstants.voltageReferences().get(inputIndex));
				voltageReference.setEnabled(false);
				// Strommodus kann an I2 angeglichen werden
				if (inputIndex == 1) {
					measurementMode(inputsInOrder().get(inputIndex)).setEnabled(true);
				}
			}
		} else {
			// Kanalausgang von I2 darf nicht mehr Aron sein
			final Element<IMeasMode> measurementModeL2 = measurementMode(inputsInOrder().get(1));
			if (MeasurementGroupConstants.calculatedAronMode().equals(measurementModeL2.getValue())) {
				measurementModeL2.setValue(MeasurementGroupConstants.currentMeasMode());
			}
			// Kanaleigenschaften und Spannungen entsprechend anpassen
			for (int inputIndex = 0; inputIndex < 3; inputIndex++) {
				final IType input = inputsInOrder().get(inputIndex);
				final Element<IMeasMode> measurementMode = measurementMode(input);
				measurementMode.setEnabled(true);
				// The voltage reference is unlocked only for inputs now in current mode.
				// Temperature and residual-current inputs keep it disabled.
				if (MeasurementGroupConstants.currentMeasMode().equals(measurementMode.getValue())) {
					voltageReference(input).setEnabled(true);
				}
			}
		}		
	}
	
	@Override
	public void setMeasuringTemperature(IType input, ITempMeasMode temperatureSensor, double offset) {
		// Sets initial values rather than plain values, configuring the input as a temperature
		// channel. The currents are reset, the voltage reference is cleared, and the residual and
		// transformer types are nulled and locked. The offset is stored as a temperature-typed
		// value for this input.
		currentPrimary(input).reset();
		currentSecondary(input).reset();
		voltageReference(input).setInitialValue(null);		
		measurementMode(input).setInitialValue(MeasurementGroupConstants.temperatureMeasMode());
		temperatureSensor(input).setInitialValue(temperatureSensor);	
		temperatureOffset(input).setInitialValue(new SingleValue(offset, ValueType.valueOf(Values.Temperature, toTypes(input))));		
		residualCurrentType(input).setInitialValue(null);
		residualCurrentType(input).setEnabled(false);
		transformerType(input).setInitialValue(null);	
		transformerType(input).setEnabled(false);
	}

	@Override
	public void setRCMMeasurement(IType input, double primary, double secondary, IResidualCurrentType residualCurrentType, ITransformerType type) {
		// Configures the input as a residual-current channel. A type A residual current has no
		// transformer type and keeps the secondary current editable. For example, with type A the
		// transformer type becomes null and disabled and the secondary stays enabled. With any
		// other type, the given transformer type is kept and enabled and the secondary is locked.
		measurementMode(input).setInitialValue(MeasurementGroupConstants.differentialCurrentMeasMode());
		currentPrimary(input).setInitialValue(currentSV(primary, input));
		currentPrimary(input).setEnabled(true);
		residualCurrentType(input).setEnabled(true);
		residualCurrentType(input).setInitialValue(residualCurrentType);
		final boolean isRcmTypeA = ResidualCurrentType.A.equals(residualCurrentType);
		transformerType(input).setInitialValue(isRcmTypeA ? null : type);
		transformerType(input).setEnabled(!isRcmTypeA);
		currentSecondary(input).setInitialValue(currentSV(secondary, input));
		currentSecondary(input).setEnabled(ResidualCurrentType.A.equals(residualCurrentType));
	}
	
	@Override
	public void savePrimaryAndSecondaryCurrent(IType input, IConfigWriter writer) { 
		// An input counts as a current channel whenever its primary current element is enabled.
		// The flag is always written, so loading can tell whether the two values follow.
		if (isCurrentMeasurementChannel(input)) {
			writer.saveBoolean("CurrentValuesPresent", toTypes(input).name(), true);			
			writer.saveSingleValueElement("MeasurementGroupCURRENT_PRIMARY", currentPrimary(input));
			writer.saveSingleValueElement("MeasurementGroupCURRENT_SECONDARY", currentSecondary(input));
		} else {			
			writer.saveBoolean("CurrentValuesPresent", toTypes(input).name(), false);
		}
	}
	
	@Override
	public void loadPrimaryAndSecondaryCurrent(IType input, IConfigReader reader) {
		final Element<ISingleValue> primaryElement = currentPrimary(input);
		final Element<ISingleValue> secondaryElement = currentSecondary(input);

		// If the flag is missing, it reads as false, which leaves both current elements disabled
		// and skips reading values.
		final Boolean isMeasuringCurrent = reader.loadBoolean("CurrentValuesPresent", toTypes(input).name(), Boolean.FALSE);
		
		// Strom ist verfuegbar?
		primaryElement.setEnabled(isMeasuringCurrent);
		// Sekundaerstrom muss nicht sichtbar sein in RCM-Messung
		secondaryElement.setEnabled((isMeasuringCurrent && !MeasurementGroupConstants.differentialCurrentMeasMode().equals(measurementMode(input).getValue())));
	
		// Strom wurde gelesen?
		if(isMeasuringCurrent) {
			// Both values are read with the effective-current value type mapped from the input.
			final ValueType vt = ValueType.valueOf(Values.I_Effective, InputHelper.map(input));
			reader.loadSingleValueElement("MeasurementGroupCURRENT_PRIMARY", primaryElement, vt);
			reader.loadSingleValueElement("MeasurementGroupCURRENT_SECONDARY", secondaryElement, vt);
		}
	}

	@Override
	protected void onMeasurementModeChange(IType input, IMeasMode newMeasurementMode) {
		// Three cases. Temperature turns off all current and voltage fields. Current and Aron turn
		// the current fields back on. Anything else is treated as residual current. The sensor and
		// residual-type validations at the end run after every branch.
		if (newMeasurementMode.equals(MeasurementGroupConstants.temperatureMeasMode())) {
			currentPrimary(input).reset();
			currentPrimary(input).setEnabled(false);
			currentSecondary(input).reset();
			currentSecondary(input).setEnabled(false);
			voltageReference(input).setValue(null);
			voltageReference(input).setEnabled(false);
			temperatureSensor(input).setEnabled(true);
			residualCurrentType(input).setValue(null);
			residualCurrentType(input).setEnabled(false);
			
		} else if (newMeasurementMode.equals(MeasurementGroupConstants.currentMeasMode()) || newMeasurementMode.equals(MeasurementGroupConstants.calculatedAronMode())) {			
			currentPrimary(input).setEnabled(true);	
			currentSecondary(input).setEnabled(true);
			// In 3-Leiter-Systemen sind die Spannungseingaenge immer vorgegeben
			if (!MeasurementGroupConstants.threePhaseSystemMode().equals(measurementGroupMode().getValue())) {
				voltageReference(input).setEnabled(true);
			}
			
			temperatureSensor(input).setValue(null);
			temperatureSensor(input).setEnabled(false);
			residualCurrentType(input).setValue(null);
			residualCurrentType(input).setEnabled(false);

			// Primary and secondary current are validated only after a switch to current or Aron
			// mode.
			validatePrimaryAndSecondaryCurrent();

		} else { // rcm
			currentPrimary(input).setEnabled(true);	
			voltageReference(input).setValue(null);
			voltageReference(input).setEnabled(false);
			temperatureSensor(input).setValue(null);
			temperatureSensor(input).setEnabled(false);
			residualCurrentType(input).setEnabled(true);
			// In residual-current mode, the secondary is forced to the default of 1 and locked.
			// Only the primary and the residual type remain editable. The transformer type is not
			// changed here.
			currentSecondary(input).setValue(currentSV(DEFAULT_SECONDARY_CURRENT, input));
			currentSecondary(input).setEnabled(false);
		}
		validateTemperatureSensor(input);
		validateResidualCurrentType(input);
	}
	
	@Override
	public Set<IMeasMode> measurementModes(IType input) {
		// In a system setup, index 1 may use current or Aron, and index 3 may use current,
		// temperature or residual current. Every other index, including an input not in the list
		// (index -1), gets current only. Outside a system setup, every input gets current,
		// temperature and residual current, but never Aron.
		if (isSystem()) {
			if (inputsInOrder().indexOf(input) == 1) {
				return ImmutableSet.of(MeasurementGroupConstants.currentMeasMode(), MeasurementGroupConstants.calculatedAronMode());
			} else if (inputsInOrder().indexOf(input) == 3) {
				return ImmutableSet.of(MeasurementGroupConstants.currentMeasMode(), MeasurementGroupConstants.temperatureMeasMode(), MeasurementGroupConstants.differentialCurrentMeasMode());
			} else {
				return ImmutableSet.of(MeasurementGroupConstants.currentMeasMode());
			}
		} else {
			return ImmutableSet.of(MeasurementGroupConstants.currentMeasMode(), MeasurementGroupConstants.temperatureMeasMode(), MeasurementGroupConstants.differentialCurrentMeasMode());
		}
	}

	@Override
    public IMeasurementGroup.ChannelMode channelMode(IType input) {
		// In a system setup, every input except index 3 reports SYSTEM. Index 3, and every input
		// outside a system setup, is classified by its own settings.
		if (isSystem() && (inputsInOrder().indexOf(input) != 3)) {
			return IMeasurementGroup.ChannelMode.SYSTEM;
		} else {
			return channelModeSingleChannel(input);
		}
	}
	private IMeasurementGroup.ChannelMode channelModeSingleChannel(IType input) {
		// Checks in order: temperature mode gives EXTENDED_RESISTANCE and residual mode gives
		// EXTENDED_RCM, before the voltage reference is looked at. A current-mode input with a
		// voltage reference is SINGLE, and one without is INDEPENDENT. The measurement mode must
		// hold a value, because equals is called on it.
		if (measurementMode(input).getValue().equals(MeasurementGroupConstants.temperatureMeasMode())) {
			return IMeasurementGroup.ChannelMode.EXTENDED_RESISTANCE;
		} else if (measurementMode(input).getValue().equals(MeasurementGroupConstants.differentialCurrentMeasMode())) {
			return IMeasurementGroup.ChannelMode.EXTENDED_RCM;
		} else if (voltageReference(input).getValue() != null) {
			return IMeasurementGroup.ChannelMode.SINGLE;
		} else {
			return IMeasurementGroup.ChannelMode.INDEPENDENT;
		}
	}

	private boolean isCurrentMeasurementChannel(IType input) {
		// The primary current element's enabled flag decides whether a channel's currents are
		// saved.
		return currentPrimary(input).isEnabled();
	}
	
	public static class Builder implements IMeasurementGroupBuilder {
    
		final List<IType> currentInputs;

		/**
		 * The constructor is package-private, so instances come from code in this package, such as
		 * the container's constants.
		 */
		Builder(List<IType> currentInputs) {
			this.currentInputs = currentInputs;
		}

		@Override
	    public MultifunctionalMeasurementGroup create(String id) {
	        // Each call builds a new group on the same input list with the given id.
	        return new MultifunctionalMeasurementGroup(currentInputs, id);
	    }
	}
}
