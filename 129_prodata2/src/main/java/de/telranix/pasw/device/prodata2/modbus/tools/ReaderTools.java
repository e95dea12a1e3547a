package de.telranix.pasw.device.prodata2.modbus.tools;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**
 * Helper class to read Modbus registers.
 *
 */
public final class ReaderTools{

    /**
     * Charset to encode the device description.
     */
    private static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");

    private ReaderTools(){
    }

    /**
     * This method converts a buffer into a string.<br>
     * It takes care of the null-terminated-string format within the devices with limited ASCII strings (ASCII-0).
     *
     * @param srcbuffer
     * @return converted string
     */
    public static String buffer2string(ByteBuffer srcbuffer){
	// The bytes are copied into a new buffer, so the caller's buffer keeps its limit.
	ByteBuffer buffer = ByteBuffer.allocate(srcbuffer.limit());
	buffer.limit(srcbuffer.limit());
	// cut the byte buffer off at the first null byte
	for(int i = 0; i < srcbuffer.limit(); i++){
	    buffer.put(i, srcbuffer.get(i));
	    if(srcbuffer.get(i) == 0){
		// The limit is set to the index of the zero byte, which excludes it, so the bytes "AB\0C"
		// decode to "AB". Without a zero byte, all bytes up to the limit are decoded.
		buffer.limit(i);
		break;
	    }
	}
	// ISO-8859-1 maps each byte to exactly one character.
	CharBuffer cbuffer = DEVICE_CHARSET.decode(buffer);
	// remove all whitespace from beginning and end of string
	return cbuffer.toString().trim();
    }

    /**
     * Write a string into a byte buffer.<br>
     * It takes care of the null-terminated-string format within the devices with limited ASCII strings (ASCII-0).
     *
     * @param string
     * @param destbuffer
     */
    public static void string2buffer(String string, ByteBuffer destbuffer){
	// A null or empty string writes a field of all zero bytes, which reads back as "".
	if(string == null || string.isEmpty()){
	    // clear buffer
	    for(int i=0; i < destbuffer.limit(); i++){
		destbuffer.put(i, (byte)0);
	    }
	} else{
	    // Characters outside ISO-8859-1 are encoded as '?'.
	    ByteBuffer bbuffer = DEVICE_CHARSET.encode(string);
	    byte[] bytearray = bbuffer.array();
	    // put bytes (encoded string) into buffer
	    destbuffer.put(bytearray, 0, Math.min(destbuffer.limit(), bytearray.length));
	    // mark last byte as a null-terminated string
	    destbuffer.put(destbuffer.limit()-1, (byte)0);
	    // The last field byte is zeroed above, so a 64-byte field keeps at most 63 characters.
	    // Padding is needed only when the text is shorter than the field.
	    if(bytearray.length < destbuffer.limit()){
		// clear rest of buffer
		for(int i=bytearray.length; i < destbuffer.limit(); i++){
		    destbuffer.put(i, (byte)0);
		}
	    }
	}
    }
}
