/*
 * A daemon thread answers Modbus TCP register reads on a free local port from a byte array that
 * the test fills before it creates the device. The device's Modbus TCP connection is then pointed
 * at that port. The test checks the serial number, the hardware options text, which outputs the
 * values service offers, and online values read in a single update. The server is started in the
 * @Before method and closed in the @After method, so each test gets its own port and its own
 * registers.
 */
package de.telranix.pasw.device.prophi;

import de.telranix.pasw.device.ConnectionTypes;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Prophi power factor controller (old device model, created by its creator in code): it reads its
 * system information, its outputs and its online values through the Modbus TCP service from a
 * small register server on localhost, scaled by the transformer ratios of the device.
 */
public class ProphiDeviceTest {

    /**
     * Opened on port 0 so the system picks a free port; the test reads that port back with
     * getLocalPort when it configures the connection.
     */
    private ServerSocket m_Server;
    /** Holding registers of the device, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);

    @Before
    public void startServer() throws IOException {
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "prophi-test-server");
        // As a daemon, the server thread cannot keep the JVM alive while it is blocked in accept.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing the socket makes the blocked accept throw; the catch swallows it and the loop
        // ends because isClosed is now true.
        m_Server.close();
    }

    /** Modbus TCP: answers register reads from m_Registers. */
    private void serve() {
        // Serves one client at a time; when that client disconnects, readShort hits end of stream
        // and throws EOFException, and the loop accepts the next client.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed, the protocol id is skipped, and
                    // the length counts the unit id plus the PDU, so pdu starts with the unit
                    // byte.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    byte function = req.get();
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // 9 bytes are the 7-byte MBAP header plus function code and byte count; a read
                    // of 3 registers gives a 15-byte frame.
                    ByteBuffer frame = ByteBuffer.allocate(9 + 2 * count);
                    // Length is unit + function + byte count + data, which is 3 + 2·count.
                    frame.putShort(transaction).putShort((short) 0).putShort((short) (3 + 2 * count));
                    // Every request is answered as a register read, whatever its function code,
                    // and the function code is echoed back.
                    frame.put(unit).put(function).put((byte) (2 * count));
                    // Register N sits at byte offset 2N in the backing array, so the requested
                    // registers are copied straight out of it.
                    frame.put(m_Registers.array(), 2 * address, 2 * count);
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    /** The online block starts at 0x3E8; the value map counts bytes from there. */
    private void putOnline(int address, short value) {
        // Example: putOnline(0x3EA, v) writes byte offset 2·0x3E8 + 2, which is register 0x3E9;
        // 0x3EE maps to register 0x3EB and 0x3F0 maps to register 0x3EC.
        m_Registers.putShort(2 * 0x3E8 + (address - 0x3E8), value);
    }

    @Test
    public void prophiReadsSystemInfoOutputsAndScaledOnlineValues() throws Exception {
        // Byte offset 2·0x4690 + 2 is register 0x4691; the expected serial "6612-0042" shows the
        // second part padded to four digits.
        m_Registers.putShort(2 * 0x4690 + 2, (short) 6612);   // serial number 6612-0042
        m_Registers.putShort(2 * 0x4690 + 4, (short) 42);
        m_Registers.putShort(2 * 0x4690 + 6, (short) 0x59);   // version 0x19: 3 relays, 3 thyristors, alarm output
        // Registers 1148 to 1150 hold the ratios; the options text must end with "100 : 10" and
        // "5" read from them.
        m_Registers.putShort(2 * 1148, (short) 5);            // current transformer ratio
        m_Registers.putShort(2 * 1148 + 2, (short) 100);      // voltage transformer 100 : 10
        m_Registers.putShort(2 * 1148 + 4, (short) 10);
        putOnline(0x3E8, (short) 1500);                       // current, mA
        putOnline(0x3EA, (short) 230);                        // voltage
        putOnline(0x3EE, (short) -950);                       // cos phi, 0.001
        // Bits 0, 2 and 8 are set; the assertions below map bit 0 to output 1, bit 1 to output 2
        // and bit 8 to the alarm output.
        putOnline(0x3F0, (short) 0b1_0000_0000_0101);         // outputs 1 and 3 and the alarm output switched

        // Lookup.EMPTY gives the creator an empty lookup.
        Device device = (Device) new DeviceCreator().createDevice(Lookup.EMPTY);
        IConnectionTypeModbusEthernet ethernet = device.getConnectionType(ConnectionTypes.ModbusTCP);
        ethernet.setHostName("127.0.0.1");
        ethernet.setPortNumber(m_Server.getLocalPort());
        // The changed host and port are handed back to the device with setConnectionType.
        device.setConnectionType(ethernet);

        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        assertEquals("6612-0042", sysInfo.getSerialNumber());
        String options = sysInfo.getHardwareRelease();
        assertTrue(options, options.startsWith("Relay outputs : 3<br>Thyristor outputs : 3<br>Alarm output<br>"));
        assertTrue(options, options.endsWith("Voltage transformer ratio : 100 : 10<br>Current transformer ratio : 5"));

        // only the outputs the version reports, and the alarm output
        IValuesService values = device.getService(IValuesService.class);
        // EnumSet equality requires exactly these seven types, with no other outputs.
        assertEquals(EnumSet.of(Types.Output01, Types.Output02, Types.Output03, Types.Output04, Types.Output05,
                Types.Output06, Types.AlarmOutput), values.getTypes(Values.SwitchStatus));
        // Operating time is offered up to Output06 and stops before Output07.
        assertTrue(values.getTypes(Values.OperatingTime).contains(Types.Output06));
        assertFalse(values.getTypes(Values.OperatingTime).contains(Types.Output07));

        IOnlineDataService online = device.getService(IOnlineDataService.class);
        ValueType current = ValueType.valueOf(Values.I_Effective, Types.Main);
        ValueType voltage = ValueType.valueOf(Values.U_Effective, Types.Main);
        ValueType cosPhi = ValueType.valueOf(Values.CosPhi_IND_CAP, Types.Main);
        ValueType output1 = ValueType.valueOf(Values.SwitchStatus, Types.Output01);
        ValueType output2 = ValueType.valueOf(Values.SwitchStatus, Types.Output02);
        ValueType alarm = ValueType.valueOf(Values.SwitchStatus, Types.AlarmOutput);
        // All types are registered first; the single updateValues call then fetches them, and
        // getValue returns the fetched results.
        for (ValueType type : new ValueType[]{current, voltage, cosPhi, output1, output2, alarm}) {
            online.addValueType(type);
        }
        online.updateValues();
        // 1500 mA × current ratio 5 ÷ 1000 = 7.5 A.
        assertEquals(7.5f, online.getValue(current), 0.0001f);
        // 230 × 100 ÷ 10 = 2300: the voltage is scaled by the voltage transformer ratio.
        assertEquals(2300f, online.getValue(voltage), 0.01f);
        // −950 × 0.001 = −0.95; cos phi is not scaled by either ratio.
        assertEquals(-0.95f, online.getValue(cosPhi), 0.0001f);
        // A delta of 0 demands exact 1 and 0 switch states.
        assertEquals(1f, online.getValue(output1), 0f);
        assertEquals(0f, online.getValue(output2), 0f);
        assertEquals(1f, online.getValue(alarm), 0f);
    }
}
