/*
 * Builds a diagnostic text for a reply whose CRC does not match, showing the buffer bytes as hex,
 * then the computed CRC and the CRC read from the frame.
 */
package de.telranix.pasw.device.impl.modbus.rtu;

import de.telranix.pasw.tools.crc16.CRC16Tools;

import java.nio.ByteBuffer;

public final class ModbusRtuCrcTools {
    
    private ModbusRtuCrcTools() {
        
    }
    
    public static String buildInfoForLogCrcError(ByteBuffer recvBuffer) {
        // A read-only view keeps the caller's buffer position untouched.
        ByteBuffer buffer = recvBuffer.asReadOnlyBuffer();
        int crc = CRC16Tools.calculateCRC(buffer, 2);
        int lengthForCheckSum = buffer.position();
        // The two bytes at the view's position after calculateCRC are read low byte first, so 0x12
        // then 0x34 gives 0x3412.
        int crc1 = buffer.get() & 0xff;
        crc1+=((buffer.get() & 0xff)<< 8);
       
        StringBuilder sbuild = new StringBuilder("content of buffer=");
        // Buffers over 20 bytes show the first 10 and last 10, so a limit of 25 prints indices
        // 0–9, "...", then 15–24.
        if(buffer.limit()>20) {
            for(int i = 0; i<10;i++){
                sbuild.append(formatByte(buffer.get(i)) + " ");
            }
            sbuild.append("...");
            for(int i = buffer.limit()-10; i<buffer.limit();i++){
                sbuild.append(formatByte(buffer.get(i)) + " ");
            }
        }else {
            for(int i = 0; i<buffer.limit(); i++) {
                sbuild.append(formatByte(buffer.get(i)) + " ");
            }
        }
        sbuild.append(" ; ");
        sbuild.append("calculated checksum="+Integer.toHexString(crc)+" (calculated over "+lengthForCheckSum+" bytes)");
        sbuild.append(" checksum in modbus response="+Integer.toHexString(crc1));
        return sbuild.toString();
    }
    
    private static String formatByte(byte byteVal) {
        return String.format("%02x", Byte.toUnsignedInt(byteVal));
    }
}
