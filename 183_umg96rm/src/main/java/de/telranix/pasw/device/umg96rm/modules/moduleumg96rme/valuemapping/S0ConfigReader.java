package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemapping;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.diginout.DigInOutHelper;
import de.telranix.pasw.device.umg96rm.s0inparams.IS0ConfigReader;
import de.telranix.pasw.device.umg96rm.s0inparams.S0ConfigHolder;
import de.telranix.pasw.device.umg96rm.s0inparams.S0InParamSettings;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Reads S0 Config from the device.
 */
public final class S0ConfigReader implements IS0ConfigReader {

	/**
	 * Names of S0 inputs lie 16 addresses apart: input 0 at 20450, input 2 at 20450 + 2 * 16 =
	 * 20482.
	 */
	private static final int S0INPUTTYPE_BASEADDR = 20450;
	private static final int S0INPUTTYPE_ADDRINCR = 16;

	/**
	 * Units start at 20498 = 20450 + 3 * 16, directly after the three name blocks.
	 */
	private static final int S0INPUTUNIT_BASEADDR = 20498;
	private static final int S0INPUTUNIT_ADDRINCR = 16;

	private Set<Types> getS0Inputs(final IModbusService modbusService) throws IOException {
		final Set<Types> result = EnumSet.noneOf(Types.class);

		//Read the config registers to determine which digital inputs are configured as S0 input
		final ByteBuffer inbuffer = ByteBuffer.allocate(100);

		inbuffer.clear();
		// After the two skipped registers 8 remain, so more than 8 digital inputs would make
		// getShort throw BufferUnderflowException.
		inbuffer.limit(20); //10 registers
		modbusService.readData((short) 21132, inbuffer, null);
		final List<Types> inputs = DigInOutHelper.getDigitalInputs();

		// These relative reads start at whatever position readData leaves in the buffer.
		inbuffer.getShort(); //skip the first register
		inbuffer.getShort(); //skip the second register

		//a register value of 3 marks the corresponding input as S0
		for (int i = 0; i < inputs.size(); i++) {
			if (inbuffer.getShort() == 0x0003) {
				result.add(inputs.get(i));
			}
		}

		return result;
	}

	@Override
	public S0ConfigHolder readConfig(final IModbusService modbusService) throws IOException {
		final S0InParamSettings s0InParamSettings = new S0InParamSettings();
		final ByteBuffer inbuffer = ByteBuffer.allocate(300);
		final List<Types> types = DigInOutHelper.getDigitalInputs();

		//Read the Scaling factor for all S0 Inputs
		inbuffer.clear();
		inbuffer.limit(4 * 3); //3 S0 Inputs, one float each
		modbusService.readData((short) 20444, inbuffer, null);

		final float[] scaling = new float[types.size()];

		for (int i = 0; i < types.size(); i++) {
			// Absolute reads ignore the position. With the limit at 12 bytes, a fourth input would
			// throw IndexOutOfBoundsException.
			scaling[i] = inbuffer.getFloat(i * 4);
		}

		//Now Read the Names and Explicit Units for all S0 Inputs
		for (int inputnr = 0; inputnr < types.size(); inputnr++) {
			final Types type = types.get(inputnr);

			final String s0InTypeName = ReaderTools.readStringFromDevice(modbusService,
					S0INPUTTYPE_BASEADDR + (inputnr * S0INPUTTYPE_ADDRINCR), 32);

			final String s0InUnit = ReaderTools.readStringFromDevice(modbusService,
					S0INPUTUNIT_BASEADDR + (inputnr * S0INPUTUNIT_ADDRINCR), 32);
			s0InParamSettings.initParamSettings(type, s0InTypeName, s0InUnit, scaling[inputnr]);
		}

		// Any IOException from the reads above propagates, so no holder is ever returned from
		// partial data.
		final Set<Types> s0Inputs = getS0Inputs(modbusService);

		return new S0ConfigHolder(s0Inputs, s0InParamSettings);
	}

}
