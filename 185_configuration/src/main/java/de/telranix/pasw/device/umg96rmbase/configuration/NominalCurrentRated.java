/*
 * Holds the rated nominal current of the single main current input. It validates the value against
 * a 1 A to 1,000,000 A window, reads it as a 32-bit float from address 0x002B, and writes it back
 * there. The load and save steps sit in protected methods apart from the task-progress call.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalCurrentRated;
import de.telranix.pasw.device.configuration.impl.BaseNominalCurrentRated;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.values.SingleValue;
import de.telranix.pasw.device.values.SingleValueFactory;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class NominalCurrentRated extends BaseNominalCurrentRated implements IConfigUMG96RM {

	public NominalCurrentRated() {
		super(true);
	}

	/** {@inheritDoc} */
	@Override
	public Set<Input> getInputs() {
		// only the main current input
		Set<Input> result = EnumSet.noneOf(Input.class);
		// The set is built fresh and wrapped on each call, so callers get a read-only set with
		// only Input.Main.
		result.add(Input.Main);
		return Collections.unmodifiableSet(result);
	}

	/** {@inheritDoc} */
	@Override
	public void setDefaults() {
		// Default rated current of 150 A on the main input.
		getNominalCurrent(Input.Main).setDefaultValue(SingleValueFactory.createCurrentSV(150.0, Input.Main));
	}

	/** {@inheritDoc} */
	@Override
	public boolean validate(IConfigurationItem confItem) {
		// Any other configuration type is a programming error here, so it throws instead of
		// returning false.
		if (!(confItem instanceof INominalCurrentRated)) {
			throw new IllegalArgumentException(String.format("Must be of Type '%s'", INominalCurrentRated.class.getName()));
		}

		boolean result = true;

		INominalCurrentRated nomCurrCfg = (INominalCurrentRated) confItem;

		for (Input input : nomCurrCfg.getInputs()) {
			// The non-short-circuit &= checks every input, so each element gets its failure flag
			// set or cleared even after one has failed.
			result &= validateCurrentInput(nomCurrCfg, input);
		}

		return result;
	}

	private boolean validateCurrentInput(INominalCurrentRated nomCurrCfg, Input input) {
		boolean result = true;

		Element<SingleValue> ele = nomCurrCfg.getNominalCurrent(input);

		if (ele.getValue() == null) {
			String errtext = Bundle.Device_Config_ValueNotSet();
			ele.setFailure(true, errtext);
			result &= false;
		} else if (ele.getValue().getValue() < 1 || ele.getValue().getValue() > 1000000) {
			String errRes = Bundle.Configuration_ValueOutOfRange();
			String errtext = String.format("%s (%d A...%d A)", errRes, 1, 1000000);
			result &= false;
			ele.setFailure(true, errtext);
		} else {
			ele.resetFailure();
		}

		return result;
	}

	/** {@inheritDoc} */
	@Override
	public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
		loadBaseDevice(modbusService, inbuffer);
		taskBar.progress();
	}

	protected void loadBaseDevice(IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
		// - Config Registers ----
		// 0x002B ... 0x002C   0..3   Nominal Current    - FP32
		inbuffer.clear();
		// Two 16-bit registers hold one FP32 value.
		inbuffer.limit(4);

		modbusService.readData((short) 0x002b, inbuffer, null);
		// The float is widened to double for the value object; its precision stays that of the
		// float.
		double current = inbuffer.getFloat(0);

		getNominalCurrent(Input.Main).setInitialValue(SingleValueFactory.createCurrentSV(current, Input.Main));
	}

	/** {@inheritDoc} */
	@Override
	public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar)
			throws IOException {
		saveBaseDevice(modbusService, outbuffer);
		taskBar.progress();
	}

	protected void saveBaseDevice(IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
		Double nomValue = getNominalCurrent(Input.Main).getValue().getValue();

		// Nothing is sent when no value is set, so the device keeps its stored current.
		if (nomValue != null) {
			outbuffer.clear();
			outbuffer.limit(4);

			outbuffer.putFloat(nomValue.floatValue());
			modbusService.sendData((short) 0x002b, outbuffer, null);
		}
        }

}
