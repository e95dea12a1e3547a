/*
 * Reads min and max values over Modbus, one address range at a time, taking the ranges from the
 * MinMaxValueMap singleton. The same map turns a register address back into its float value
 * parameters. No timestamp registers are decoded: that lookup always returns null.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.minmax;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmbase.services.impl.AbstractMinMaxReader;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.MinMaxValueMap;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MinMaxReaderUMG96RMPN extends AbstractMinMaxReader {

	@Override
	public void readMinMax(IModbusService modbusService) throws IOException {
		// A single 300-byte buffer is allocated per call and handed to the read of every range in
		// turn.
		final ByteBuffer buffer = ByteBuffer.allocate(300);
		for (AddressRange range : MinMaxValueMap.getInstance().getAddressRanges()) {
			readAddressRangeValues(modbusService, buffer, range);
		}
	}

	@Override
	protected IFloatValueParams decodeValueRegister(int adr) {
		return (MinMaxValueMap.getInstance().findValueParams(adr));
	}

	@Override
	protected MinMaxValueSpec decodeTimeStampRegister(int adr) {
		return null;
	}
}
