/*
 * Reads and writes the device's transformer settings as one step that covers the base device and
 * the module input on top of it. Each load or save first runs the base class routine and then the
 * module block through the same caller-supplied buffer. The task's progress is advanced once per
 * call. The module block is a single 8-byte transfer at address 20022, with the primary value at
 * offset 0 and the secondary value at offset 4. The read and write paths use the same layout.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.BaseTransformerUMG96RM;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This class ist for loading and saving all RMP parameters.
 *
 */
public class TransformerUMG96RMP extends BaseTransformerUMG96RM {

	/**
	 * The one extra input this variant handles, converted once from the legacy input constant to
	 * the tag type used by the base class getters.
	 */
	private static final IType MODULEINPUT = InputHelper.convertInput(Input.L4);
	private static final Set<IType> MODULEINPUTS = Collections.singleton(MODULEINPUT);

	@Override
	public Set<IType> getCurrentInputs() {
		// LinkedHashSet keeps the inputs in order: base inputs first, then the module input. If
		// the base already reported it, no duplicate is added.
		Set<IType> inputs = new LinkedHashSet<>();
		inputs.addAll(super.getCurrentInputs());
		inputs.addAll(MODULEINPUTS);
		return Collections.unmodifiableSet(inputs);
	}

	/**
	 * The base device is loaded before the module. Both reuse the same buffer, so each step clears
	 * it and sets its own limit before use.
	 */
	public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
		loadBaseDevice(modbusService, inbuffer);
		loadModule(modbusService, inbuffer);
		taskBar.progress();
	}

	private void loadModule(IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
		// clear() resets the position to 0 and the limit to capacity, and limit(8) then shortens
		// it. A buffer with less than 8 bytes of capacity makes limit throw
		// IllegalArgumentException.
		inbuffer.clear();
		inbuffer.limit(8);
		modbusService.readData((short) 20022, inbuffer, null);
		// The primary value is taken from bytes 0 to 3 and the secondary from bytes 4 to 7 of the
		// block just read.
		readCurrentSV(getCurrentPrimary(MODULEINPUT), inbuffer, 0, MODULEINPUT);
		readCurrentSV(getCurrentSecondary(MODULEINPUT), inbuffer, 4, MODULEINPUT);
	}

	public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
		saveBaseDevice(modbusService, outbuffer);
		saveModule(modbusService, outbuffer);
		taskBar.progress();
	}

	private void saveModule(IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
		outbuffer.clear();
		// The buffer is filled in the same layout the load path reads: primary at offset 0 and
		// secondary at offset 4. It is sent only after both values are in place.
		outbuffer.limit(8);
		putValueToBuffer(getCurrentPrimary(MODULEINPUT), outbuffer, 0);
		putValueToBuffer(getCurrentSecondary(MODULEINPUT), outbuffer, 4);
		modbusService.sendData((short) 20022, outbuffer, null);
	}

}
