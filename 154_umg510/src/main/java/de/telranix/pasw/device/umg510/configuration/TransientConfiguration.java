/*
 * Holds the transient detection settings for the device: the supported modes, inputs and values,
 * the defaults, and the conversion to and from device commands. loadTransientConfiguration reads
 * the gtrs reply and turns each threshold into a percentage of sqrt(2) times the nominal current
 * or voltage. saveTransientConfiguration reverses this, building one strs command per input and
 * quantity. Both read nominal values from the INominalCurrent and INominalVoltage items, so those
 * must already hold values when either method runs.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalCurrent;
import de.telranix.pasw.device.configuration.INominalVoltage;
import de.telranix.pasw.device.configuration.ITransientConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseTransient;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.Device;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.device.values.TransientType;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class TransientConfiguration extends BaseTransient {
	
	/**
	 * This marker stands for a disabled threshold, both when gtrs fields are parsed and when strs
	 * arguments are built.
	 */
	private static final String OFF_STRING = "off";
	
	/**
	 * Only Manual and Off are offered, and the set cannot be modified.
	 */
	private static final Set<TransientMode> TRANSIENT_MODES = Collections.unmodifiableSet(
			EnumSet.of(TransientMode.Manual, TransientMode.Off));

	@Override
	public boolean validate(IConfigurationItem pItem) {
		// Every item is accepted without any check.
		return true;
	}

	@Override
	public Set<TransientMode> getTransientModes() {
		return TRANSIENT_MODES;
	}

	@Override
	public Set<Input> getInputs() {
		return Device.INPUTS;
	}

	@Override
	public Set<Values> getTransientValues() {
		return Device.getDeviceInformationStatic().getTransientDetectionValues();
	}

	@Override
	public Set<TransientType> getTransientTypes(Values pValue) {
		return Device.getDeviceInformationStatic().getTransientTypes(pValue);
	}

	public void setDefaults() {
		for(Values transientValue : getTransientValues()) {
			for(TransientType transientType: getTransientTypes(transientValue)) {
				// The default percentage depends on the transient type
				int defaultIntValue = TransientType.Absolute.equals(transientType) ? 141 : 28;
				for(Input input : getInputs()) {
					getTransientMode(transientValue, transientType, input).setDefaultValue(TransientMode.Manual);
					getTransientPercent(transientValue, transientType, input).setDefaultValue(defaultIntValue);
				}
			}
		}	
	}
	
	public static void loadTransientConfiguration(final IConfiguration pConfiguration,
			final ICommandExecutor pExecutor) throws IOException {
		if(pConfiguration.hasConfigurationItem(ITransientConfiguration.class)) { 
			final INominalCurrent iNominalCurrent = pConfiguration.getConfigurationItem(INominalCurrent.class);
			final INominalVoltage iNominalVoltage = pConfiguration.getConfigurationItem(INominalVoltage.class);
			Double nominalCurrentMain = iNominalCurrent.getNominalCurrent(Input.Main).getValue().getValue();
			Double nominalCurrentAux = iNominalCurrent.getNominalCurrent(Input.Aux).getValue().getValue();
			Double nominalVoltageMain =  iNominalVoltage.getNominalVoltage(Input.Main).getValue().getValue();
			Double nominalVoltageAux =  iNominalVoltage.getNominalVoltage(Input.Aux).getValue().getValue();
			
			ITransientConfiguration itemTrans =
					pConfiguration.getConfigurationItem(ITransientConfiguration.class);
			// Only strings 0, 1, 6 and 7 are used: current and voltage for main, then current and
			// voltage for aux.
			final String[] strGetTrans = pExecutor.execStrings("gtrs all all", 8); 
			setCurrentTransients(strGetTrans[0], Input.Main, itemTrans, nominalCurrentMain);
			setVoltageTransients(strGetTrans[1], Input.Main, itemTrans, nominalVoltageMain);
			setCurrentTransients(strGetTrans[6], Input.Aux, itemTrans, nominalCurrentAux);
			setVoltageTransients(strGetTrans[7], Input.Aux, itemTrans, nominalVoltageAux);
		}
	}
	
	// Sets the mode and percent in the configuration item (peak value) from a current line of the gtrs response
	private static void setCurrentTransients(final String pStr, final Input pInput, 
			ITransientConfiguration itemTrans,  Double nominalCurrent) {
		
		// The first four characters are dropped before splitting; field 1 is the absolute
		// threshold, and only the Absolute type is set for current.
		final String[] strs = pStr.substring(4).split(",");
		setElements(itemTrans, strs[1], Values.I_Effective, TransientType.Absolute, pInput, nominalCurrent);
	}
	
	// Sets the mode and percent in the configuration item (peak value) from a voltage line of the gtrs response
	private static void setVoltageTransients(final String pStr, final Input pInput, 					
			ITransientConfiguration itemTrans,  Double nominalVoltage) {
		
		final String[] strs = pStr.substring(4).split(",");
		setElements(itemTrans, strs[1], Values.U_Effective, TransientType.Absolute, pInput, nominalVoltage);
		// Field 2 has five leading characters cut off before its slope value, which is converted
		// on the same sqrt(2)-times-nominal base as the absolute threshold.
		setElements(itemTrans, strs[2].substring(5), Values.U_Effective,  TransientType.Slope, pInput, nominalVoltage);
	}
	
	private static void setElements(ITransientConfiguration itemTrans, final String pValue, 
			final Values pValues, final TransientType pType, final Input pInput, Double nominalVoltageOrCurrent) {
		// The comparison is exact and case-sensitive; any other text is parsed as a number, and a
		// non-number throws NumberFormatException.
		if(pValue.equals(OFF_STRING)) {
			itemTrans.getTransientMode(pValues, pType, pInput).setInitialValue(TransientMode.Off);
			// Off is stored with percent 0, so a disabled threshold on the device replaces any
			// previously held percentage.
			itemTrans.getTransientPercent(pValues, pType, pInput).setInitialValue(Integer.valueOf(0));
		}
		else {
			double percentDouble = Math.sqrt(2) * nominalVoltageOrCurrent ;
			// With a nominal of 230 and a reading of 458.6, this gives 458.6 / 325.27 = 1.41,
			// stored as 141 after rounding to the nearest whole percent.
			int percent = (int) Math.round((Float.parseFloat(pValue) / percentDouble) * 100);			
			itemTrans.getTransientMode(pValues, pType, pInput).setInitialValue(TransientMode.Manual);
			itemTrans.getTransientPercent(pValues, pType, pInput).setInitialValue(Integer.valueOf(percent));
		}
	}
	
	public static void saveTransientConfiguration(final IConfiguration pConfiguration, final ICommandExecutor pExecutor) 
			throws IOException, CommandException {
		if(pConfiguration.hasConfigurationItem(ITransientConfiguration.class)) {
			final INominalCurrent iNominalCurrent = pConfiguration.getConfigurationItem(INominalCurrent.class);
			final INominalVoltage iNominalVoltage = pConfiguration.getConfigurationItem(INominalVoltage.class);
			Double nominalCurrentMain = iNominalCurrent.getNominalCurrent(Input.Main).getValue().getValue();
			Double nominalCurrentAux = iNominalCurrent.getNominalCurrent(Input.Aux).getValue().getValue();
			Double nominalVoltageMain =  iNominalVoltage.getNominalVoltage(Input.Main).getValue().getValue();
			Double nominalVoltageAux =  iNominalVoltage.getNominalVoltage(Input.Aux).getValue().getValue();
			
			ITransientConfiguration itemTrans =
					pConfiguration.getConfigurationItem(ITransientConfiguration.class);			
			// Each command has the form "strs input,quantity,first,second,trns slope". The first
			// threshold is built from the negated nominal value, so with 141 percent and 230 V it
			// reads about -458.6 and the second about 458.6. Every save sends all four commands
			// whether or not anything changed.
			pExecutor.exec(String.format("strs %s,%s,%s,%s,trns %s", "main", 'u',					
					getModeString(itemTrans, Input.Main, Values.U_Effective, TransientType.Absolute,
							-nominalVoltageMain),
					getModeString(itemTrans, Input.Main,  Values.U_Effective, TransientType.Absolute,
							nominalVoltageMain),
					getModeString(itemTrans, Input.Main, Values.U_Effective, TransientType.Slope,
							nominalVoltageMain)));
			// Each commit follows its own command, so if a later command throws, the earlier
			// inputs stay committed and the rest do not.
			commit(itemTrans, Input.Main, Values.U_Effective, TransientType.Absolute);
			commit(itemTrans, Input.Main, Values.U_Effective, TransientType.Slope);
			
			pExecutor.exec(String.format("strs %s,%s,%s,%s,trns %s", "aux", 'u',
					getModeString(itemTrans, Input.Aux, Values.U_Effective, TransientType.Absolute,
							-nominalVoltageAux),
					getModeString(itemTrans, Input.Aux, Values.U_Effective, TransientType.Absolute,
							nominalVoltageAux),
					getModeString(itemTrans, Input.Aux, Values.U_Effective, TransientType.Slope,
							nominalVoltageAux)));
			commit(itemTrans, Input.Aux, Values.U_Effective, TransientType.Absolute);
			commit(itemTrans, Input.Aux, Values.U_Effective, TransientType.Slope);
			
			// Current has no slope threshold here: the trns field is always off, and only the
			// Absolute settings are committed.
			pExecutor.exec(String.format("strs %s,%s,%s,%s,trns %s", "main", 'i',					
					getModeString(itemTrans, Input.Main, Values.I_Effective, TransientType.Absolute,
							-nominalCurrentMain),
					getModeString(itemTrans, Input.Main,  Values.I_Effective, TransientType.Absolute,
							nominalCurrentMain),
					OFF_STRING));
			commit(itemTrans, Input.Main, Values.I_Effective, TransientType.Absolute);
			
			pExecutor.exec(String.format("strs %s,%s,%s,%s,trns %s", "aux", 'i',
					getModeString(itemTrans, Input.Aux, Values.I_Effective, TransientType.Absolute,
							-nominalCurrentAux),
					getModeString(itemTrans, Input.Aux, Values.I_Effective, TransientType.Absolute,
							nominalCurrentAux),
					OFF_STRING));
			commit(itemTrans, Input.Aux, Values.I_Effective, TransientType.Absolute);
			
		}
	}
	
	// Returns the peak threshold derived from the configured percent and the nominal value, or "off"
	private static String getModeString(ITransientConfiguration itemTrans, 
			final Input pInputs, final Values pValue, final TransientType pType, double nominalValue) {
		// The method falls back to off when the mode is not Manual or the percent is null.
		String mode = OFF_STRING;
		final TransientMode trsMode = itemTrans.getTransientMode(pValue,
				pType, pInputs).getValue();
		if (TransientMode.Manual.equals(trsMode)) {
			Integer percent = itemTrans.getTransientPercent(pValue, pType, pInputs).getValue();
			if(percent != null) {
				// The product is formed in double arithmetic, so no integer division truncates the
				// percent. Double.toString always writes a decimal point, which keeps the strs
				// argument independent of the default locale.
				double d = nominalValue * Math.sqrt(2) * percent/100;				
				mode = Double.toString(d);
			}
		}		
		return mode;
	}
	
	public static void commit(final ITransientConfiguration itemTrans, final Input pInput, 
			final Values pValue, final TransientType pType) {
		// Mode and percent are committed together for one value, type and input;
		// saveTransientConfiguration calls this after each strs command.
		itemTrans.getTransientMode(pValue, pType, pInput).commit();
		itemTrans.getTransientPercent(pValue, pType, pInput).commit();
	}
}
