/*
 * Checks the frame presetMultipleRegister builds when the values buffer is handed over still at
 * its end position. The anonymous client stubs every transport hook: prepareSendBuffer only clears
 * the buffer, and sendRequest copies the frame up to its limit into sent and then throws. No
 * response is awaited, and the test inspects the captured frame.
 */
package de.telranix.pasw.device.modbus.clients;

import de.telranix.pasw.device.IDevice;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import org.junit.Test;

public class AbstractModbusBaseClientTest {

    @Test
    public void presetMultipleRegisterCountsTheRewoundBuffer() {
        // A one-element array lets the anonymous class hand the captured frame back.
        final byte[][] sent = new byte[1][];
        AbstractModbusBaseClient client = new AbstractModbusBaseClient() {
            @Override public void close() { }
            @Override protected void sendRequest(IDevice device, ByteBuffer sendBuffer) throws IOException {
                sent[0] = Arrays.copyOf(sendBuffer.array(), sendBuffer.limit());
                throw new IOException("no device");
            }
            @Override protected void recvResponse(IDevice device, ByteBuffer recvBuffer) { }
            @Override protected void setExtraTimeOut(int timeOutMillis) { }
            @Override protected short getUnitID(IDevice device) { return 1; }
            @Override protected void prepareSendBuffer(ByteBuffer sendBuffer, int bytesForData) { sendBuffer.clear(); }
            @Override protected void finishSendBuffer(ByteBuffer sendBuffer) { }
            @Override protected void prepareRecvBuffer(ByteBuffer recvBuffer, int bytesForData) { }
            @Override protected int getStartIndexResponseProtocol() { return 0; }
            @Override protected void initConnection(IDevice device) { }
            @Override protected void checkResponseFrame(IDevice device, ByteBuffer recvBuffer) { }
            @Override protected void checkResponseModbusData(IDevice device, ByteBuffer recvBuffer) { }
        };
        // Filled but not flipped: position 4, as a caller leaves it after the puts.
        ByteBuffer values = ByteBuffer.allocate(4).putShort((short) 0x0102).putShort((short) 0x0304);
        try {
            // The IOException thrown by sendRequest is expected and ignored; only the captured
            // frame matters.
            client.presetMultipleRegister(null, (short) 10, values);
        } catch (IOException expected) {
        }
        // Unit 1, function 16, start 10, register count 2, byte count 4, then the data. At
        // position 4 nothing remains in values, so a count of 2 and a byte count of 4 come out
        // only if the client counts from the start of the buffer.
        assertArrayEquals(new byte[] {1, 16, 0, 10, 0, 2, 4, 1, 2, 3, 4}, sent[0]);
    }
}
