/*
 * Reads the base device's min/max values by passing every address range from MinMaxValueMap to the
 * inherited readAddressRangeValues. The two decode hooks map register addresses to specs for
 * AbstractMinMaxReader.
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.MinMaxValueMap;
import de.telranix.pasw.device.umg96rmbase.services.impl.AbstractMinMaxReader;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.MinMaxValueSpec;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MinMaxReaderBaseDevice extends AbstractMinMaxReader {

	@Override
	public void readMinMax(IModbusService modbusService) throws IOException {

		// One 300-byte buffer is allocated per call and reused for every range in the loop.
		ByteBuffer buffer = ByteBuffer.allocate(300);

		for (AddressRange range : MinMaxValueMap.getAddressRanges()) {
			readAddressRangeValues(modbusService, buffer, range);
		}
	}	

	@Override
	protected IFloatValueParams  decodeValueRegister(int address) {
		// The spec comes straight from the static MinMaxValueMap, keyed by register address.
		return MinMaxValueMap.getValueSpecification(address);
	}

	@Override
	protected MinMaxValueSpec decodeTimeStampRegister(int address) {
		return null; //Ignoriere Timestamp des BaseDevices
	}


}
