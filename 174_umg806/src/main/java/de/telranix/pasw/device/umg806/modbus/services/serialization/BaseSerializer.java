/*
 * Provides shared encoding helpers for the device serializers. Each helper wraps one value in a
 * fixed-size big-endian ByteBuffer and hands it to the IModbusService, or reads a buffer of that
 * size and decodes it. Integers and floats take 4 bytes, shorts 2, IPv4 addresses 4, and strings a
 * caller-given length padded with zero bytes. Subclasses pass a register address and the service,
 * and any IOException from the service propagates unchanged.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import com.google.common.base.Charsets;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for classes that are used to act as serializers and de-serializers in order to
 * read / write config items from / to device.
 *
 */
public abstract class BaseSerializer implements IConfigitemSerializer {

    protected void writeInteger(short address, int value, IModbusService modbusService) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // The byte order is set explicitly so the value goes out most significant byte first,
        // matching the decoding in readInteger.
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(value);

        modbusService.sendData(address, buffer, null);
    }
    
    protected Integer readInteger(short address, IModbusService modbusService) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        modbusService.readData(address, buffer, null);
        // The order only affects decoding, so setting it after the read is enough for getInt to
        // interpret the bytes as big-endian.
        buffer.order(ByteOrder.BIG_ENDIAN);
        
        return buffer.getInt();
    }

    protected void writeShort(short address, short value, IModbusService modbusService) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putShort(value);

        modbusService.sendData(address, buffer, null);
    }

    protected Short readShort(short address, IModbusService modbusService) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        modbusService.readData(address, buffer, null);
        buffer.order(ByteOrder.BIG_ENDIAN);
        
        return buffer.getShort();
    }

    protected void writeFloat(short address, float value, IModbusService modbusService) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putFloat(value);
        modbusService.sendData(address, buffer, null);
    }
    
    protected Float readFloat(short address, IModbusService modbusService) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        modbusService.readData(address, buffer, null);
        buffer.order(ByteOrder.BIG_ENDIAN);
        
        return buffer.getFloat();
    }

    protected void addIPV4ToBuffer(IPAddress ipv4, ByteBuffer buffer) throws IOException {
        short[] ipAddress = ipv4.getIPAddress();
        for (short ipPart : ipAddress) {
            // Only the low byte of each part is kept, so a part of 192 is put as the byte 0xC0;
            // the buffer must have room for every part.
            buffer.put((byte)(ipPart & 0x00FF));
        }
    }
    
    protected IPAddress readIPV4(short address, IModbusService modbusService) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        modbusService.readData(address, buffer, null);
        buffer.order(ByteOrder.BIG_ENDIAN);
        return IPAddress.createIPAddress(buffer);
    }

    protected void writeStringUTF8(short address, String value, int length, IModbusService modbusService) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.order(ByteOrder.BIG_ENDIAN);

        // fill first with zeros in order to fill empty space with zeros
        byte[] zeroFiller = new byte[length];
        // Zero-filling first means bytes beyond the encoded string stay 0, which readStringUTF8
        // treats as the end of the text.
        buffer.put(zeroFiller);

        // reset buffer to start of content
        buffer.rewind();
        byte[] bytes = value.getBytes(Charsets.UTF_8);
        // Longer strings are cut to length bytes, counted in bytes and not characters. For
        // example, "abc" with length 8 becomes three text bytes followed by five zero bytes.
        buffer.put(bytes, 0, Math.min(length, bytes.length));

        Logger.getLogger(BaseSerializer.class.getName()).log(Level.INFO, "TR Byte active");
        
        modbusService.sendData(address, buffer, null);
    }

    protected String readStringUTF8(short address, int length, IModbusService modbusService) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length);
        modbusService.readData(address, buffer, null);
        buffer.order(ByteOrder.BIG_ENDIAN);

        return convertToUTF8String(length, buffer);
    }

    String convertToUTF8String(int length, ByteBuffer buffer) {
        byte[] array = buffer.array();
        int firstZeroOrLength = 0;
        // Stops at the first zero byte or at length, reading the backing array from index 0. For
        // example, the bytes a, b, 0, c with length 4 give "ab".
        for (;firstZeroOrLength < length && array[firstZeroOrLength] != 0; firstZeroOrLength++);

        return new String(array, 0, firstZeroOrLength, Charsets.UTF_8);
    }

}
