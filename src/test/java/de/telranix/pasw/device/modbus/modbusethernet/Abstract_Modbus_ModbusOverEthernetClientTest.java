/*
 * Runs the same check as for the base client, this time for the Modbus-over-Ethernet client. The
 * values buffer is passed at position 4, and sendBytes captures the outgoing frame and then
 * throws, so no answer is read.
 */
package de.telranix.pasw.device.modbus.modbusethernet;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import org.junit.Test;

public class Abstract_Modbus_ModbusOverEthernetClientTest {

    @Test
    public void presetMultipleRegisterCountsTheRewoundBuffer() {
        final byte[][] sent = new byte[1][];
        Abstract_Modbus_ModbusOverEthernetClient client = new Abstract_Modbus_ModbusOverEthernetClient("test") {
            @Override public void close() { }
            @Override public void connect(IConnectionTypeModbusEthernet connectiontype) { }
            @Override protected void sendBytes(IDevice device, ByteBuffer senddata) throws IOException {
                sent[0] = Arrays.copyOf(senddata.array(), senddata.limit() - 2); // without the CRC
                throw new IOException("no device");
            }
            @Override protected void recvBytes(IDevice device, ByteBuffer recvdata) { }
            @Override protected void setExtraTimeOut(int timeoutms) { }
            @Override protected short getUnitID(IDevice device) { return 1; }
        };
        // Filled but not flipped: position 4, as a caller leaves it after the puts.
        ByteBuffer values = ByteBuffer.allocate(4).putShort((short) 0x0102).putShort((short) 0x0304);
        try {
            // The IOException thrown by sendBytes ends the call and is expected.
            client.presetMultipleRegister(null, (short) 10, values, 0);
        } catch (IOException expected) {
        }
        // Unit 1, function 16, register 10, two registers, 4 bytes, then 01 02 03 04 taken from
        // the start of values.
        assertArrayEquals(new byte[] {1, 16, 0, 10, 0, 2, 4, 1, 2, 3, 4}, sent[0]);
    }
}
