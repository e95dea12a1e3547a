/*
 * Reads the device's min/max values by walking each address range of MinMaxValueMap. The base
 * class reads each range and turns its registers into values through the decode hooks, which look
 * up parameters in that same map.
 */
package de.telranix.pasw.device.umg96s2.modbus.services.minmax;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96s2.valuemapsnumericvalues.MinMaxValueMap;
import de.telranix.pasw.device.valuelist.services.impl.AbstractMinMaxReader;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParams;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Implementation for reading the MinMax Values. Reads the register ranges of {@link MinMaxValueMap}.
 *
 */
public class MinMaxReaderUMG96S2 extends AbstractMinMaxReader {

	/** {@inheritDoc} */
	@Override
	public void readMinMax(IModbusService modbusService) throws IOException {
		// The buffer is allocated once per readMinMax call and reused for every address range, not
		// created again for each range.
		ByteBuffer buffer = ByteBuffer.allocate(300);
		for (AddressRange range : MinMaxValueMap.getInstance().getAddressRangeContents()) {
			readAddressRangeValues(modbusService, buffer, range);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected IFloatValueParams decodeValueRegister(int register) {
		// Resolves a register address to its float parameters in the same MinMaxValueMap whose
		// ranges were just read.
		return MinMaxValueMap.getInstance().findValueParams(register);
	}

	@Override
	protected MinMaxValueSpec decodeTimeStampRegister(int timeStampReg) {
		// Returns null for every timestamp register.
		return null;
	}
}
