/*
 * Writes a value, given as a string, to a register address of the device. The string is first
 * parsed into a Number for the chosen value format. Unless the order type is HighWordHighByte, the
 * number is packed into a buffer, given the byte order of the decoder for that type and read back
 * through that decoder. The resulting number goes to the shared send helper along with the device,
 * the address, the format and the function code.
 */
package de.telranix.pasw.device.impl.modbus.writer.modbusservice.valuewriter;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.core.modbus.api.Radix;
import de.telranix.pasw.device.core.modbus.api.ValueFormatType;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTypes;
import de.telranix.pasw.device.core.modbus.services.IModbusValueWriteService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders.DecoderFactory;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders.IValueDecoder;
import de.telranix.pasw.genericmodbus.xml.ValueformatType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

public class BaseModbusValueWriteService extends BaseService implements IModbusValueWriteService
{
    
    /**
     * The device is held by BaseService and fetched with getDevice when sending.
     */
    public BaseModbusValueWriteService(final IDevice device)
    {
        super(device);
    }
    
    /**
     * Picks the decoder read whose width matches the format, and unsigned formats use the same
     * read as their signed form. A format not listed here yields null.
     */
    private static Number decodeByteBuffer(final ModbusValueFormat modbusValueFormat, final ByteBuffer byteBuffer, final IValueDecoder valueDecoder)
    {
        switch (modbusValueFormat)
        {
        case INTEGER:
        case INTEGERUNSIGNED:
            return valueDecoder.decodeInt32Value(byteBuffer);
        case DOUBLE:
            return valueDecoder.decodeDoubleValue(byteBuffer);
        case FLOAT:
            return valueDecoder.decodeFloatValue(byteBuffer);
        case SHORT:
        case SHORTUNSIGNED:
            return valueDecoder.decodeShortValue(byteBuffer);
        case LONGINTEGER:
            return valueDecoder.decodeInt64Value(byteBuffer);
        }
        return null;
    }
    
    @Override
    public Optional<ModbusExceptionTypes> writeModbusValue(final int modbusAddress, final ModbusValueFormat modbusValueFormat, final ValueFormatType valueFormatType, final ModbusFunction functionCode, final String value) throws IOException
    {
        // Parsing comes before the branch, so both paths send a number from the same parse.
        final Number valueToWrite = Radix.parseString(value, modbusValueFormat);
        
        // HighWordHighByte skips the re-encoding, and the parsed number is sent unchanged.
        if (!ValueFormatType.HighWordHighByte.equals(valueFormatType))
        {
            // encode
            final ValueformatType.Enum valueFormatTypeE = ValueformatType.Enum.forString(valueFormatType.name());
            final ByteBuffer byteBufferOrig = IModbusValueWriteService.fillByteBuffer(modbusValueFormat, valueToWrite);
            // If no decoder is registered for this type, the default decoder is used instead.
            final IValueDecoder valueDecoder = DecoderFactory.getValueDecoder(valueFormatTypeE).orElse(DecoderFactory.getDefaultDecoder());
            // The decoders read in the buffer order they name, as on the read side.
            byteBufferOrig.order(valueDecoder.getBufferByteOrder());
            
            final Number encodedNumber = decodeByteBuffer(modbusValueFormat, byteBufferOrig, valueDecoder);
            
            // The returned Optional holds whatever Modbus exception type the send helper reports.
            return IModbusValueWriteService.sendDataForFC(getDevice(), modbusAddress, modbusValueFormat, functionCode, encodedNumber);
        }
        else
        {
            // don't encode
            return IModbusValueWriteService.sendDataForFC(getDevice(), modbusAddress, modbusValueFormat, functionCode, valueToWrite);
        }
    }
    
}
