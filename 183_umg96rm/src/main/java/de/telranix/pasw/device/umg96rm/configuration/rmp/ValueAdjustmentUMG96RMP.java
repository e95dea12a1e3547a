/*
 * Sets the limits and decimal rules for numeric values entered for the digital inputs of the RMP
 * module. The constructor gives the base class two maps built from the module's digital inputs:
 * value descriptions, and S0 input settings taken from the supplied configuration. Minimum,
 * maximum and decimal checks depend only on the value kind, never on the input. Value specs come
 * from the module helper registered for the RMP module.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.AbstractValueAdjustmentUMG96RM;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.module1.diginout.DigInOutHelperUMG96RMP;
import de.telranix.pasw.device.umg96rmbase.configuration.valueadjust.ValueAdjustHelperUMG96RM;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * This class handles the adjustment of numeric values of RM module 1 
 * @see IDeviceValueAdjustment
 * @see ValueAdjustHelperUMG96RM
 */
public class ValueAdjustmentUMG96RMP extends AbstractValueAdjustmentUMG96RM {

	/**
	 * A fixed copy of the module's digital inputs, used to build both maps. EnumSet.copyOf throws
	 * IllegalArgumentException if the helper returns an empty collection that is not an EnumSet.
	 */
	private static final Set<Types> INPUTS_DIGITAL = EnumSet.copyOf(DigInOutHelperUMG96RMP.getDigitalInputs());
	
	public ValueAdjustmentUMG96RMP(IDigitalInputsConfiguration digInConfig) {
		// Both maps are built by static methods because nothing may run on the instance before the
		// super call. The settings map reads digInConfig once, at construction time.
		super(ValueAdjustHelperUMG96RM.createValueDescriptionMap(INPUTS_DIGITAL, true), createS0InSettingsMap(digInConfig));
	}
	
	/** creates a map of IS0InSettings for all digital inputs UMG96RM-module 1 */
	private static Map<Types, IS0InSettings> createS0InSettingsMap(IDigitalInputsConfiguration digInConfig) {
		// EnumMap keeps entries in enum declaration order and accepts null values. Whatever
		// getS0InSettings returns is stored as is, including null.
		Map<Types, IS0InSettings> s0InSettingsMap = new EnumMap<Types, IS0InSettings>(Types.class);
		
		for (Types conn : INPUTS_DIGITAL) {
			// The configuration is queried once per input. The map holds the settings objects as
			// they were returned at this moment.
			IS0InSettings s0InSettings = digInConfig.getS0InSettings(conn);
			
			s0InSettingsMap.put(conn, s0InSettings);
		}
		
		return s0InSettingsMap;
	}

	/**
	 * @return absolute minimum value according to value
	 */
	protected long getMinValue(Types conn, Values value) {
		// The input argument is not consulted, so every digital input shares the same minimum for
		// a given value kind.
		return ValueAdjustHelperUMG96RM.getMinValue(value);
	}
	
	/**
	 * @return absolute maximum value according to value
	 */
	protected long getMaxValue(Types conn, Values value) {
		// As with the minimum, the maximum depends only on the value kind and not on the input.
		return ValueAdjustHelperUMG96RM.getMaxValue(value);
	}
	
	/**
	 * @return true if value has decimal places else false
	 */
	public boolean allowsDecimalPlaces(Types conn, Values value) {
		return ValueAdjustHelperUMG96RM.allowsDecimalPlaces(value);
	}

	@Override
	protected IValueSpecHelper getValueSpecHelper() {
		// Goes through the RMP module entry so the value spec follows whatever helper that module
		// holds.
		return getModuleHelper().getValueSpecHelper();
	}

	
	private IModuleHelper getModuleHelper() {
		return Modules.MODULE_RMP.getModuleHelper();
	}
	
}
