/*
 * Each test starts a small Modbus TCP server on a free loopback port in a daemon thread before it
 * runs and closes it afterwards. The server answers every request from m_Registers, which the test
 * thread fills and the server thread reads. A test first writes registers, for example with
 * putDeviceInfo, then builds a fresh device with createConnectedDevice. Every service read on that
 * device then becomes a register request to the server, and its replies carry each register high
 * byte first.
 */
package de.telranix.pasw.device.counterecs1;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IValuesService;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.EnumSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ECS1 counter on the ECS base: the device reads its system information and online values through
 * the Modbus TCP service from a small register server on localhost; the sub type the device reports
 * decides which values it offers.
 */
public class CounterECS1DeviceTest {

    /**
     * Closed by stopServer, which ends the serve loop: the blocked accept throws and isClosed
     * turns true.
     */
    private ServerSocket m_Server;
    /** Holding registers of the counter, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which createConnectedDevice reads back with
        // getLocalPort.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "ecs1-test-server");
        // A daemon thread blocked in accept or read cannot keep the JVM running after the tests.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // The blocked accept then throws a SocketException, which is an IOException, so serve
        // catches it and its loop condition ends the thread.
        m_Server.close();
    }

    /** Modbus TCP: answers register reads from m_Registers. */
    private void serve() {
        // Serves one client at a time: each connection is answered until a read fails, for example
        // with an EOFException when the client closes, and then the next accept runs.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed back and the protocol id is
                    // skipped. The length field counts the unit byte plus the PDU, so pdu also
                    // holds the unit id.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    byte function = req.get();
                    // Masking keeps addresses and counts unsigned, so 0x8000 reads as 32768 and
                    // not as -32768.
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // The function code is only echoed, so every request is answered as a register
                    // read. With 3 header bytes, 260 bytes leave room for 128 registers.
                    ByteBuffer resp = ByteBuffer.allocate(260).put(unit).put(function).put((byte) (2 * count));
                    for (int i = 0; i < count; i++) {
                        // Register n sits at byte offset 2*n and is read high byte first, the
                        // buffer's default order. For example, address 0x1003 reads offsets 0x2006
                        // and 0x2007.
                        resp.putShort(m_Registers.getShort(2 * (address + i)));
                    }
                    // After flip, remaining() is the response length that the MBAP length field
                    // needs.
                    resp.flip();
                    ByteBuffer frame = ByteBuffer.allocate(6 + resp.remaining());
                    // The length field counts every byte after it. For a read of 2 registers that
                    // is 3 + 4 = 7.
                    frame.putShort(transaction).putShort((short) 0).putShort((short) resp.remaining()).put(resp);
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    /**
     * Each call returns a new device, so it reads the registers as they stand when its services
     * are used.
     */
    private IDevice createConnectedDevice() {
        Device device = (Device) new DeviceCreator().createDevice(Lookup.EMPTY);
        IConnectionTypeModbusEthernet ethernet = device.getConnectionType(ConnectionTypes.ModbusTCP);
        ethernet.setHostName("127.0.0.1");
        ethernet.setPortNumber(m_Server.getLocalPort());
        device.setConnectionType(ethernet);
        return device;
    }

    /** Device info block at 0x1003: sub type, firmware word, product id (bytes of each word swapped). */
    private void putDeviceInfo(int subType, String pid) {
        // The sub type goes into register 0x1003 and a fixed firmware word into 0x1004.
        m_Registers.putShort(2 * 0x1003, (short) subType);
        m_Registers.putShort(2 * 0x1004, (short) 17);
        byte[] bytes = pid.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            // i ^ 1 swaps each byte pair. bytes[0] lands at offset +1 and bytes[1] at +0, so the
            // register read high byte first starts with bytes[1].
            m_Registers.put(2 * 0x1008 + (i ^ 1), bytes[i]);
        }
    }

    @Test
    public void counterReadsSystemInfoFromItsProductId() throws Exception {
        // The quotes are part of the product id. The expected serial number is the last six
        // digits, and the hardware text repeats the id with its quotes.
        putDeviceInfo(1, "\"1234567890\"");

        ISystemInfoService sysInfo = createConnectedDevice().getService(ISystemInfoService.class);
        assertEquals("567890", sysInfo.getSerialNumber());
        // String.format uses the default locale, so the expected text has the same decimal
        // separator as any text the device formats the same way.
        assertEquals(String.format("%.1f", 3.4f), sysInfo.getFirmwareRelease());
        assertEquals("Device type : Analyser, three-phase<br>Product ID : \"1234567890\"<br>Hardware version : "
                + String.format("%.1f", 1.2f), sysInfo.getHardwareRelease());
    }

    @Test
    public void counterReadsOnlineValuesItsSubTypeOffers() throws Exception {
        // Sub type 3: the comment on the P sum register below names it a single-phase analyser.
        putDeviceInfo(3, "");
        // Each putFloat fills two registers, here 4267 and 4268, high byte first.
        m_Registers.putFloat(2 * 4267, 230.5f);   // U L1
        m_Registers.putFloat(2 * 4151, 1.25f);    // P L1, kW
        m_Registers.putFloat(2 * 4157, 3.5f);     // P sum: not measured by a single-phase analyser
        m_Registers.putFloat(2 * 4303, 49.9f);    // f

        IDevice device = createConnectedDevice();
        IOnlineDataService online = device.getService(IOnlineDataService.class);
        ValueType u = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType p = ValueType.valueOf(Values.PowerActive, Types.L1);
        ValueType pSum = ValueType.valueOf(Values.PowerActive, Types.SUM13);
        ValueType f = ValueType.valueOf(Values.Frequency, Types.Overall);
        // All four types are added before the single updateValues, which reads them in one pass.
        for (ValueType type : new ValueType[] {u, p, pSum, f}) {
            online.addValueType(type);
        }
        online.updateValues();
        assertEquals(230.5f, online.getValue(u), 0.0001f);
        // The register holds 1.25 in kW and the expected value is 1250, so the device reports
        // watts.
        assertEquals(1250f, online.getValue(p), 0.01f);
        // The register holds 3.5, but a value this sub type does not offer comes back as NaN.
        assertTrue(Float.isNaN(online.getValue(pSum)));
        assertEquals(49.9f, online.getValue(f), 0.0001f);

        IValuesService values = device.getService(IValuesService.class);
        assertEquals(EnumSet.of(Types.L1), values.getTypes(Values.PowerActive));
        assertTrue(values.getTypes(Values.PowerApparent).contains(Types.L1));

        // a three-phase counter offers the counter values of all phases, but no voltages
        putDeviceInfo(2, "");
        // The registers are rewritten first. Only a newly created device reads the new sub type.
        values = createConnectedDevice().getService(IValuesService.class);
        // Sub type 2 is the three-phase counter, which also offers the sum over the phases.
        assertEquals(EnumSet.of(Types.L1, Types.L2, Types.L3, Types.SUM13), values.getTypes(Values.PowerActive));
        assertTrue(values.getTypes(Values.U_Effective).isEmpty());
    }
}
