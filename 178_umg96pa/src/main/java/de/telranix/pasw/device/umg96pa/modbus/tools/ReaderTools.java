package de.telranix.pasw.device.umg96pa.modbus.tools;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**
 * Provides shortcuts for reading and sending strings to the device.
 *
 */
public final class ReaderTools {
	
	/**
	 * ISO-8859-1 stores one byte per character, so a register length in bytes equals the maximum
	 * number of characters.
	 */
	private static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1"); 
	
	private ReaderTools() {}
	
	/**
	 * Converts a buffer to a string. The charset is taken from the constant DEVICE_CHARSET.<br/>
	 * 
	 * The conversion will read bytes until either the buffer limit is reached or a 0 byte occurrs.
	 * 
	 * @param srcbuffer byte buffer
	 * @return converted string
	 */	
	public static String buffer2string(final ByteBuffer srcbuffer) {
		// Copies by absolute index, so the source position stays unchanged. The limit is cut at
		// the first zero byte. For example, bytes 'A','B',0,'C' with limit 4 decode to "AB".
		ByteBuffer buffer = ByteBuffer.allocate(srcbuffer.limit());
		buffer.limit(srcbuffer.limit());
		for(int i=0;i<srcbuffer.limit(); i++) {
			buffer.put(i, srcbuffer.get(i));
			if(srcbuffer.get(i) == 0) {
				buffer.limit(i);
				break;
			}
		}
		CharBuffer cbuffer = DEVICE_CHARSET.decode(buffer);
		// trim also drops leading and trailing spaces, so space-padded values come back without
		// the padding.
		return cbuffer.toString().trim();
	}
	
	/**
	 * Converts a string to a buffer. The resulting buffer will be filled completely.
	 * This means that the string will be padded with #0 bytes or trimmed accordingly
	 * if necessary.
	 * 
	 * @param string String to convert
	 * @param destbuffer Destination buffer
	 */
	public static void string2buffer(final String string, final ByteBuffer destbuffer) {
		// Null and empty both give an all-zero buffer. The loop writes limit bytes from the
		// current position, so callers pass a cleared buffer.
		if (Strings.isNullOrEmpty(string) ) {
			for(int i=0;i<destbuffer.limit(); i++){
				destbuffer.put((byte)0);
			}
		}else {
			ByteBuffer bbuffer = DEVICE_CHARSET.encode(string);
			byte[] bytearray = bbuffer.array();

			// At most limit bytes are copied, and the last one is overwritten with 0 below, so at
			// most limit-1 characters survive. With limit 8, "Energy1234" is stored as "Energy1".
			destbuffer.put(bytearray, 0, Math.min(destbuffer.limit(), bytearray.length));
			while(destbuffer.hasRemaining()){
				destbuffer.put((byte)0);
			}
			// Überschreibe letztes Zeichen mit dem Terminierungsbyte zum Null-Termnieren des Strings
			destbuffer.put(destbuffer.limit()-1, (byte)0);
		}		
	}

	/**
	 * 
	 * @param modbusService IModbusService instance to derive the data from
	 * @param inbuffer Inbuffer to be used. No null acceptable.
	 * @param modbusReg Modbus register address to read from
	 * @param bytesToRead Bytes to be read
	 * @return string with the converted data
	 * @throws IOException if something goes wrong during reading
	 */
	public static String readStringFromDevice(final IModbusService modbusService , final ByteBuffer inbuffer, final int modbusReg, final int bytesToRead) throws IOException {
		inbuffer.clear();
		// The read fills exactly bytesToRead bytes. limit throws IllegalArgumentException if this
		// exceeds the buffer capacity.
		inbuffer.limit(bytesToRead);
		// The register address is narrowed to short, keeping only its low 16 bits.
		modbusService.readData((short)modbusReg, inbuffer, null);
		return buffer2string(inbuffer);
	}

	/**
	 * Write a string to the modbus
	 * @param modbusService IModbusService instance to write the data to
	 * @param outbuffer Outbuffer to be used. No null acceptable.
	 * @param modbusReg Modbus register address to write to
	 * @param maxLengthString maximum string length
	 * @param string string 
	 * @throws IOException
	 */
	public static void sendStringToDevice(final IModbusService modbusService , final ByteBuffer outbuffer, final short modbusReg, final int maxLengthString, final String string) throws IOException {
		outbuffer.clear();
		outbuffer.limit(maxLengthString);
		// string2buffer fills up to maxLengthString and leaves the position at that limit.
		string2buffer(string, outbuffer);

		// Nach den Schreiben auf der Position 0 setzen.
		outbuffer.position(0);
		modbusService.sendData(modbusReg, outbuffer, null);
	}


}
