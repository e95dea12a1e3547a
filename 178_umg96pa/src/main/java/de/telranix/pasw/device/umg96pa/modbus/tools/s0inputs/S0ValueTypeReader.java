package de.telranix.pasw.device.umg96pa.modbus.tools.s0inputs;

import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.s0InConfiguration.DigitalInS0ValueTypeHelper;
import de.telranix.pasw.device.umg96pa.modbus.tools.ReaderTools;
import de.telranix.pasw.device.umg96pa.s0declarations.S0InputTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * This class bundles modbus reads for S0 inputs per modbus.
 *
 */
public final class S0ValueTypeReader {
	

    private S0ValueTypeReader() {
    	
    }


    /**
     * Read data for all S0 inputs
     * 
     * @param modbusService to use
     * @return S0 input type settings
     * @throws IOException
     */
	public static IS0ValueTypeSettings readS0ValueTypes(final IModbusService modbusService) throws IOException {
		// The buffer holds 100 bytes. readStringFromDevice sets its limit to each string length,
		// which must not exceed 100.
		return readS0ValueTypes(modbusService, ByteBuffer.allocate(100));
	}
	
	/**
     * Read data for all S0 inputs
     * 
     * @param modbusService to use
     * @param inbuffer ByteBuffer to be used
     * @return S0 input type settings
     * @throws IOException
     */
    public static IS0ValueTypeSettings readS0ValueTypes(final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException {

		// Sized by the number of declared inputs, but only indices 0 to 2 reach the result. Fewer
		// than three inputs throws ArrayIndexOutOfBoundsException.
		IS0ValueType[] inputValueTypes = new IS0ValueType[S0InputTools.getS0Inputs().size()];
		for (int inputNr = 0; inputNr<inputValueTypes.length; inputNr++) {
			// The shared buffer is cleared by each read, and the string is decoded before the next
			// read overwrites it. inputNr is range-checked by the address lookup.
			String s0InTypeName = ReaderTools.readStringFromDevice(modbusService, inbuffer, S0InputModbusTools.getAddrS0InTypeName(inputNr), S0InputModbusTools.getMaxLengthS0InTypeName());
			String s0InTypeUnit = ReaderTools.readStringFromDevice(modbusService, inbuffer, S0InputModbusTools.getAddrS0InTypeUnit(inputNr), S0InputModbusTools.getMaxLengthS0InTypeUnit());
			// A name that matches no predefined type is treated as user defined.
			InputValueType vType = Optional.ofNullable(DigitalInS0ValueTypeHelper.findInputValueType(s0InTypeName)).orElse(InputValueType.USERDEFINED);
			
			String userDefTypeName;
			String userDefTypeUnit;
			if(InputValueType.USERDEFINED.equals(vType)) {
				userDefTypeName = s0InTypeName;
				userDefTypeUnit = s0InTypeUnit;
			}else {
				// Empty strings, not null, because the builder rejects null.
				userDefTypeName = "";
				userDefTypeUnit = "";
			}
			inputValueTypes[inputNr] = ImmutableIS0ValueType.builder()
					.inputValueType(vType)
					.typeNameString(s0InTypeName)
					.typeUnitString(s0InTypeUnit)
					.userDefTypeName(userDefTypeName)
					.userDefTypeUnit(userDefTypeUnit)
					.build();
		}
		return ImmutableIS0ValueTypeSettings.builder()
				.digIn1Settings(inputValueTypes[0])
				.digIn2Settings(inputValueTypes[1])
				.digIn3Settings(inputValueTypes[2])
				.build();
		
    }

}
