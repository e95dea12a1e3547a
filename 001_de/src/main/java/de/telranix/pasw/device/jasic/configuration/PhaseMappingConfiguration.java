/*
 * Maps each of the four phases L1 to L4 to a voltage channel and a current channel, with an
 * optional current inversion, and stores this in the "_CH_MAP" integer array. Phase i uses slot 2i
 * for voltage and slot 2i+1 for current. A voltage channel is written as 0, 2, 4 or 6 for L1 to
 * L4, a current channel as that number plus one, and an inverted current as the negated current
 * code minus one. Loading reverses this encoding, and disables any element whose slot is missing
 * from the text.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.configuration.impl.BasePhaseMappingConfiguration;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;

public class PhaseMappingConfiguration extends BasePhaseMappingConfiguration {
	
	/**
	 * The set serves the interface getters and setDefaults; the array fixes the order that turns
	 * phase i into slots 2i and 2i+1.
	 */
	private static final Set<Input> INPUT_SET = 
			EnumSet.of(Input.L1,Input.L2,Input.L3,Input.L4);
	private static final Input[] INPUT_ARRAY = 
			new Input[]{Input.L1,Input.L2,Input.L3,Input.L4};

	@Override
	public boolean validate(IConfigurationItem item) {		
		return true;
	}
	
	@Override
	public Set<Input> getVoltageInputs() {
		return INPUT_SET;
	}

	@Override
	public Set<Input> getCurrentInputs() {
		return INPUT_SET;
	}
	
	/**
	 * Every phase is mapped to itself for both voltage and current, with no inversion.
	 */
	public void setDefaults() {
		for(Input input : INPUT_SET) {
			getMappingI(input).setDefaultValue(input);
			getMappingU(input).setDefaultValue(input);
			getInvertI(input).setDefaultValue(Boolean.FALSE);
		}
	}
	
	public static void loadPhaseMapping(IConfiguration config,ConfigurationText text, IJasicDeviceInformation deviceInfo) throws IOException {
		if(config.hasConfigurationItem(IPhaseMappingConfiguration.class)) {
			final IPhaseMappingConfiguration phaseMapping = config.getConfigurationItem(IPhaseMappingConfiguration.class);
			for(int i = 0; i < INPUT_ARRAY.length; i++) {
				final int uIndex = i * 2;
				final int iIndex = uIndex + 1;
				final int uChannel = text.findLastIntArray("_CH_MAP", uIndex);
				final int iChannel = text.findLastIntArray("_CH_MAP", iIndex);
				final Element<Input> channelU = phaseMapping.getMappingU(INPUT_ARRAY[i]);
				final Element<Input> channelI = phaseMapping.getMappingI(INPUT_ARRAY[i]);
				final Element<Boolean> invertI = phaseMapping.getInvertI(INPUT_ARRAY[i]);
				// Integer.MIN_VALUE is the result that marks an absent slot here, so the element
				// is disabled and keeps its previous value.
				if(Integer.MIN_VALUE == uChannel) {
					channelU.setEnabled(false);
				} else {
					channelU.setEnabled(true);
					channelU.setInitialValue(convertToInput(uChannel));
				}
				if(Integer.MIN_VALUE == iChannel) {
					invertI.setEnabled(false);
					channelI.setEnabled(false);
				} else {
					invertI.setEnabled(true);
					channelI.setEnabled(true);
					// A negative stored code is the only sign of inversion; for example -4 gives
					// invert true.
					invertI.setInitialValue(iChannel < 0);
					channelI.setInitialValue(convertToInput(iChannel));
				}
			}
		}
	}
	/**
	 * Decodes a stored code back to a phase. Negative codes are first turned into their plain
	 * current code, then halving drops the current offset. Examples: 5 gives 2, which is L3; -4
	 * gives 4, then 3, then 1, which is L2; 6 gives 3, which is L4.
	 */
	private static Input convertToInput(final int phase) {
		int value = phase;
		if(value < 0) {
			value *= -1;
			value--;
		}
		value /= 2;
		return INPUT_ARRAY[value];
	}
	
	public static void savePhaseMapping(IConfiguration config,ConfigurationText text, IJasicDeviceInformation deviceInfo) {
		if(config.hasConfigurationItem(IPhaseMappingConfiguration.class)) {
			final IPhaseMappingConfiguration phaseMapping = config.getConfigurationItem(IPhaseMappingConfiguration.class);
			for(int i = 0; i < INPUT_ARRAY.length; i++) {
				final Element<Input> channelU = phaseMapping.getMappingU(INPUT_ARRAY[i]);
				final Element<Input> channelI = phaseMapping.getMappingI(INPUT_ARRAY[i]);
				final Element<Boolean> invertI = phaseMapping.getInvertI(INPUT_ARRAY[i]);
				
				// Disabled elements are not written, so their slots in the text keep whatever they
				// held.
				if(channelU.isEnabled()) {
					text.setIntArrayEntry("_CH_MAP", i * 2, getVoltagePhase(channelU.getValue()));
				}
				if(channelI.isEnabled()) {
					int value = getCurrentPhase(channelI.getValue());
					final boolean invert = invertI.getValue().booleanValue();
					if(invert) {
						value = invertPhase(value);
					}
					text.setIntArrayEntry("_CH_MAP", (i * 2) + 1, value);
				}
			}
		}
	}
	
	private static int getCurrentPhase(Input input) {
		// Current codes are the odd numbers 1, 3, 5 and 7, one above the voltage code of the same
		// phase.
		return getVoltagePhase(input) + 1;
	}
	
	
	private static int invertPhase(int value) {
		// Example: current code 3 (L2) becomes -4, which convertToInput maps back to L2.
		return (value + 1) * -1;
	}
	
	private static int getVoltagePhase(Input input) {
		int result;
		switch(input) {
		case L2:
			result = 2;
			break;
		case L3:
			result = 4;
			break;
		case L4:
			result = 6;
			break;
		default :
			// L1 falls in here, as does any other Input value, giving 0.
			result = 0;
			break;
		}	
		return result;
	}
	
}
