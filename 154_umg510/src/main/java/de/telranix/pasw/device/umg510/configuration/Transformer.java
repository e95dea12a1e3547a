/*
 * Maps the current and voltage transformer settings of the main and aux inputs between the device
 * and the ITransformer configuration item. loadTransformer reads the gscl replies for voltage and
 * current and turns each chosen line into a primary and a secondary value. saveTransformer writes
 * each changed pair back as a ratio with sscl, followed by a range with srng. validate checks only
 * the secondary values and records out-of-range ones as failures on the items themselves.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.Device;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.device.values.SingleValueFactory;

import java.io.IOException;
import java.util.Locale;
import java.util.Set;

public class Transformer extends BaseTransformer {
	
	/**
	 * Multiplier applied to the primary value to get the range sent by srng; a 500 A primary gives
	 * a range of 900.000.
	 */
	private static final double SRNG_FACTOR = 1.8;

	/**
	 * Returns true even when a value is out of range, because the outcome is carried by setFailure
	 * and resetFailure on each secondary item, so callers must inspect those. An item that is not
	 * an ITransformer throws IllegalArgumentException.
	 */
	@Override
	public boolean validate(final IConfigurationItem pItem) {
		if (!(pItem instanceof ITransformer)) {
			throw new IllegalArgumentException("Must be of Type 'ITransformer'");
		}
		final ITransformer transformer = (ITransformer)pItem;
		
		// The bounds are inclusive: a secondary current of exactly 1 or 5 passes, while 0.5 or 6
		// fails.
		for (Input input: Device.INPUTS) {
			if (((transformer.getCurrentSecondary(input).getValue().getValue() < 1))
					|| ((transformer.getCurrentSecondary(input).getValue().getValue() > 5)))
				transformer.getCurrentSecondary(input).setFailure(true, "Muß zwischen 1 und 5 liegen.");
			else
				transformer.getCurrentSecondary(input).resetFailure();
			if (((transformer.getVoltageSecondary(input).getValue().getValue() < 1))
					|| ((transformer.getVoltageSecondary(input).getValue().getValue() > 400)))
				transformer.getVoltageSecondary(input).setFailure(true, "Muß zwischen 1 und 400 liegen.");
			else
				transformer.getVoltageSecondary(input).resetFailure();
		}
			
		return true;
	}
	
	@Override
	public Set<Input> getVoltageInputs() {
		return Device.INPUTS;
	}
	
	@Override
	public Set<Input> getCurrentInputs() {
		return Device.INPUTS;
	}
	
	public static void loadTransformer(
				final IConfiguration pConfiguration,
				final ICommandExecutor pExecutor) throws IOException {
		
		if (pConfiguration.hasConfigurationItem(ITransformer.class)) {
			// line 0 holds the main input, line 3 the aux input
			final String[] strsVoltage = pExecutor.execStrings("gscl all u", 4);
			// Both replies are read before any value is set, so an IOException here leaves every
			// transformer value untouched.
			final String[] strsCurrent = pExecutor.execStrings("gscl all i", 4);
			
			ITransformer transformer = pConfiguration.getConfigurationItem(ITransformer.class);
			
			double[] dValues = parseTansformerSettings(strsVoltage[0]);
			transformer.getVoltagePrimary(Input.Main).setInitialValue(SingleValueFactory.createVoltageSV(dValues[0], Input.Main));
			transformer.getVoltageSecondary(Input.Main).setInitialValue(SingleValueFactory.createVoltageSV(dValues[1], Input.Main));
			
			dValues = parseTansformerSettings(strsCurrent[0]);
			transformer.getCurrentPrimary(Input.Main).setInitialValue(SingleValueFactory.createCurrentSV(dValues[0], Input.Main));
			transformer.getCurrentSecondary(Input.Main).setInitialValue(SingleValueFactory.createCurrentSV(dValues[1], Input.Main));
			
			dValues = parseTansformerSettings(strsVoltage[3]);
			transformer.getVoltagePrimary(Input.Aux).setInitialValue(SingleValueFactory.createVoltageSV(dValues[0], Input.Aux));
			transformer.getVoltageSecondary(Input.Aux).setInitialValue(SingleValueFactory.createVoltageSV(dValues[1], Input.Aux));
			
			dValues = parseTansformerSettings(strsCurrent[3]);
			transformer.getCurrentPrimary(Input.Aux).setInitialValue(SingleValueFactory.createCurrentSV(dValues[0], Input.Aux));
			transformer.getCurrentSecondary(Input.Aux).setInitialValue(SingleValueFactory.createCurrentSV(dValues[1], Input.Aux));
			
		}
	}
	
	/**
	 * Splits on commas, parses fields 2 and 4, and returns {field 2 times field 4, field 4} as
	 * {primary, secondary}; fields of 100 and 5 give {500, 5}. The product reverses the
	 * primary-over-secondary ratio that saveTransformer sends. Fewer than five fields throws
	 * ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
	 */
	private static double[] parseTansformerSettings(final String pStr) {
		final double[] dValues = new double[2];
		
		final String[] strs = pStr.split(",");
		dValues[0] = Double.parseDouble(strs[2].trim());
		dValues[1] = Double.parseDouble(strs[4].trim());
		dValues[0] = dValues[0] * dValues[1];
		
		return dValues;

	}
	
	public static void saveTransformer(
			final IConfiguration pConfiguration,
			final ICommandExecutor pExecutor) throws IOException, CommandException {
		
		if (pConfiguration.hasConfigurationItem(ITransformer.class)) {			
			final ITransformer transformer = pConfiguration.getConfigurationItem(ITransformer.class);
			saveTransformer(transformer, Input.Main, pExecutor);
			saveTransformer(transformer, Input.Aux, pExecutor);
		}
	}
	
	public static void saveTransformer(ITransformer pTransformer, Input pInput, ICommandExecutor pExecutor) throws CommandException, IOException {
		// Any input other than Aux is addressed as main.
		final String strInput = (pInput.equals(Input.Aux) ? "aux" : "main");		
		
		// A change to either the primary or the secondary resends both the ratio and the range.
		if (pTransformer.getCurrentPrimary(pInput).hasChanged() || pTransformer.getCurrentSecondary(pInput).hasChanged()) {
			// Übersetzungsverhältnis ermitteln
			double dXF = (pTransformer.getCurrentPrimary(pInput).getValue().getValue()).doubleValue() /
						 (pTransformer.getCurrentSecondary(pInput).getValue().getValue()).doubleValue();
			
			// Locale.ENGLISH keeps a decimal point in the numbers; a primary of 500 and a
			// secondary of 5 send "sscl main i 100.000 A 5.000".
			pExecutor.exec(String.format(Locale.ENGLISH, "sscl %s i %.3f A %.3f", 
					strInput,
					dXF,
					pTransformer.getCurrentSecondary(pInput).getValue().getValue()));
			
			pExecutor.exec(String.format(Locale.ENGLISH, "srng %s i %.3f", strInput, (pTransformer.getCurrentPrimary(pInput).getValue().getValue()).doubleValue() * SRNG_FACTOR));
			
			// Commits run only after both commands return, so a failed command leaves the pair
			// uncommitted.
			pTransformer.getCurrentPrimary(pInput).commit();
			pTransformer.getCurrentSecondary(pInput).commit();
		}

		// Voltage is handled like current, after it, using the u channel and the V unit.
		if (pTransformer.getVoltagePrimary(pInput).hasChanged() || pTransformer.getVoltageSecondary(pInput).hasChanged()) {
			// Übersetzungsverhältnis ermitteln
			double dXF = (pTransformer.getVoltagePrimary(pInput).getValue().getValue()).doubleValue() /
						 (pTransformer.getVoltageSecondary(pInput).getValue().getValue()).doubleValue();
			
			pExecutor.exec(String.format(Locale.ENGLISH, "sscl %s u %.3f V %.3f", 
							  strInput,
							  dXF,
							  pTransformer.getVoltageSecondary(pInput).getValue().getValue()));
			
			pExecutor.exec(String.format(Locale.ENGLISH, "srng %s u %.3f", strInput, (pTransformer.getVoltagePrimary(pInput).getValue().getValue()).doubleValue() * SRNG_FACTOR));
			
			pTransformer.getVoltagePrimary(pInput).commit();
			pTransformer.getVoltageSecondary(pInput).commit();
		}
	}
}
