package de.telranix.pasw.device.modbus.tools;

import java.nio.ByteBuffer;

/**
 * Ein paar Hilfsklassen zum berechnen der Prüfsumme nach RTU 
 */
public final class CRC16Tools {
    private CRC16Tools() {}
    
    // Bestimmt, ob die CRC-Summe im Buffer stimmt, dazu muss der gesammte Fram drinstehen (auch CRC)
    public static boolean checkCRC(ByteBuffer buffer) {
        int crc = 0xFFFF;
        // Stops with two bytes left, because those are the received CRC and are not summed. The
        // buffer needs at least two remaining bytes, or get() throws BufferUnderflowException.
        while (buffer.remaining() > 2) {
            int data = ((int)buffer.get()) & 0xFF;
            crc = crc16Char(data, crc);
        }
        // The received CRC is stored low byte first and is rebuilt here the same way for
        // comparison.
        int crc1 = ((int)buffer.get()) & 0xFF;
        crc1 += (((int)buffer.get()) & 0xFF) << 8;
        return (crc == crc1);
    }
    
    // Berechnet die CRC-Summe aus dem Buffer, hier muss der CRC-Teil natürlich  nicht drinstehen
    public static int calculateCRC(ByteBuffer buffer) {
        int crc = 0xFFFF;
        while (buffer.remaining() > 0) {
            int data = ((int)buffer.get()) & 0xFF;
            crc = crc16Char(data, crc);
        }
        return crc;
    }
    
    private static int crc16Char(int data, int crc) {
        int result = crc;
        
        result ^= data;
        
        for (int i = 0; i < 8; i++) {
            int flag = result & 0x0001;
            // Shifting right and XORing 0xA001 processes bits LSB first, as Modbus RTU requires.
            result = result >> 1;

            if (flag == 1) {
                result ^= 0xA001;
            }
        }
        return result;
    }

    // Hängt die Prüfsumme an das Ende des Buffers 
    public static void insertCRCToBuffer(ByteBuffer buffer) {
        // Expects the buffer in write mode, so flip makes the written frame readable. Capacity
        // must leave room for the two CRC bytes that are appended after the limit is raised.
        buffer.flip();
        int crc = 0xFFFF;
        while (buffer.hasRemaining()) {
            crc = crc16Char(((int)buffer.get() & 0xff), crc);
        }
        buffer.limit(buffer.limit() + 2);
        buffer.put((byte)(crc & 0xff));
        buffer.put((byte)((crc & 0xff00) >> 8));
    }
}
