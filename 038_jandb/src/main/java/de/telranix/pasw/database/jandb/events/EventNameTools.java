package de.telranix.pasw.database.jandb.events;

import com.google.common.base.Strings;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * Useful tools for the event name.
 */
public final class EventNameTools {
    private EventNameTools() { }

    private static final Byte CHAR_TERMINATOR = 0x0;
    
    /**
     * Converts the given text into a byte buffer.
     * @param text the text. Can be {@code null}.
     * @param maxSize the buffer length to be used. The returned byte buffer will have this max length.
     * Superfluous places will be filled with the terminator.
     * @return the byte buffer, ready to read.
     */
    public static ByteBuffer textToBuffer(String text, int maxSize) {
        ByteBuffer result;
        // Null or empty text yields maxSize zero bytes. After flip the buffer has position 0 and
        // limit maxSize, the same shape as the wrapped array below.
        if (Strings.isNullOrEmpty(text)) {
            result = ByteBuffer.allocate(maxSize);
            for (int i = 0; i < maxSize; i++) {
                result.put(CHAR_TERMINATOR);
            }
            result.flip();
        } else {
            byte[] array = text.getBytes(StandardCharsets.UTF_8);
            byte[] resultArray = new byte[maxSize];
            // Text longer than maxSize bytes is cut. For example, 10 UTF-8 bytes with maxSize 8
            // keep the first 8 bytes and get no terminator, and a multi-byte character may be
            // split.
            System.arraycopy(array, 0, resultArray, 0, Math.min(array.length, maxSize));
            // Starts after the copied text. When the text fills or exceeds maxSize, nothing is
            // padded.
            for (int i = array.length; i < resultArray.length; i++) {
                resultArray[i] = CHAR_TERMINATOR;
            }
            
            result = ByteBuffer.wrap(resultArray);
        }
        
        return result;
    }

    /**
     * Reads the text from the given buffer.
     * @param buffer the buffer.
     * @param maxSize the max length the buffer can have.
     * @return the text or {@code null}.
     */
    public static String readTextFromBuffer(ByteBuffer buffer, int maxSize) {
        final byte[] array = new byte[maxSize];
        // Always consumes exactly maxSize bytes, however short the text is. Fewer remaining bytes
        // throw BufferUnderflowException.
        buffer.get(array);
        
        int length = 0;
        // The text ends at the first zero byte. For example, 'A','B',0,'C' reads as "AB".
        for (int i = 0; i < array.length; i++) {
            if (array[i] != 0) {
                length++;
            } else {
                break;
            }
        }
        
        // A leading zero byte gives null, never "". So empty text written by textToBuffer reads
        // back as null.
        if (length == 0) {
            return null;
        }
        
        byte[] textArray = Arrays.copyOf(array, length);
        
        return StringUtils.toEncodedString(textArray, StandardCharsets.UTF_8);
    }
}
