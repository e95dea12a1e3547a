/*
 * Uses the same kind of loopback Modbus TCP server as the other device tests, but here m_Registers
 * is little-endian and its bytes go onto the wire as stored. So each register reaches the device
 * low byte first. One test writes device info and values, then builds a connected device and
 * checks system info, offered values and online values. The other test checks the device without a
 * connection and then an unknown sub type over the server.
 */
package de.telranix.pasw.device.counteremseries;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IValuesService;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.EnumSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * EM 3-5 series counter: the device reads its system information, value list and online values
 * (little-endian registers) through the Modbus TCP service from a small register server on
 * localhost; without a connection it offers the values of every sub type and a default configuration.
 */
public class CounterEMSeriesDeviceTest {

    /**
     * Closed in stopServer, which makes the blocked accept in serve throw and ends its loop.
     */
    private ServerSocket m_Server;
    /** Holding registers of the counter, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000).order(ByteOrder.LITTLE_ENDIAN);

    @Before
    public void startServer() throws IOException {
        // Port 0 picks a free port, which createConnectedDevice passes on to the device.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "em-test-server");
        // Daemon, so a thread waiting in accept or read never holds up JVM exit.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /** Modbus TCP: answers register reads from m_Registers, byte for byte. */
    private void serve() {
        // One client at a time; a failed read, such as end of stream, drops the connection and the
        // loop accepts the next one.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // The transaction id is echoed and the protocol id discarded. The length
                    // covers the unit byte plus the PDU.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    byte function = req.get();
                    // The mask reads address and count as unsigned 16-bit values.
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    ByteBuffer resp = ByteBuffer.allocate(260).put(unit).put(function).put((byte) (2 * count));
                    // Copies the backing bytes unchanged, so each register goes out in the order
                    // it was written. For example, putShort(21) at 0x1004 puts 0x15 then 0x00 on
                    // the wire. A read running past the end of the 0x10000 registers throws, which
                    // ends that connection.
                    resp.put(m_Registers.array(), 2 * address, 2 * count);
                    resp.flip();
                    ByteBuffer frame = ByteBuffer.allocate(6 + resp.remaining());
                    // The length field counts unit, function, byte count and data: 3 + 2*count
                    // bytes.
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
     * Each call gives a new device aimed at this test's server port, so it sees the registers
     * written before its reads.
     */
    private IDevice createConnectedDevice() {
        Device device = (Device) new DeviceCreator().createDevice(Lookup.EMPTY);
        IConnectionTypeModbusEthernet ethernet = device.getConnectionType(ConnectionTypes.ModbusTCP);
        ethernet.setHostName("127.0.0.1");
        ethernet.setPortNumber(m_Server.getLocalPort());
        device.setConnectionType(ethernet);
        return device;
    }

    /** Device info block at 0x1003: sub type, firmware release, product id from byte 10. */
    private void putDeviceInfo(int subType, String pid) {
        // Written little-endian, like every register of this buffer.
        m_Registers.putShort(2 * 0x1003, (short) subType);
        m_Registers.putShort(2 * 0x1004, (short) 21);
        byte[] bytes = pid.getBytes();
        // Always writes 14 bytes, padding short ids with zero bytes and dropping anything past 14.
        // So a later call fully replaces an earlier id.
        for (int i = 0; i < 14; i++) {
            m_Registers.put(2 * 0x1008 + i, i < bytes.length ? bytes[i] : 0);
        }
    }

    @Test
    public void counterReadsSystemInfoValueListAndOnlineValues() throws Exception {
        // The id ends in a space. The check below expects the hardware text to end in "EM3-5 A"
        // without it.
        putDeviceInfo(2, "EM3-5 A ");
        // The float spans registers 0x1037 and 0x1038, low byte first.
        m_Registers.putFloat(2 * 0x1037, 2.5f);     // P L1, kW
        m_Registers.putFloat(2 * 0x1017, 12.75f);   // active energy tariff 1 L1, kWh

        IDevice device = createConnectedDevice();
        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        String hardware = sysInfo.getHardwareRelease();
        // The hardware text is the assertion message, so a failure shows what the device built.
        assertTrue(hardware, hardware.contains(" : " + DeviceSubType.COUNTER_THREEPHASE + "<br>"));
        assertTrue(hardware, hardware.endsWith(" : EM3-5 A"));

        // a three-phase counter offers counter values of all phases, but no voltage
        IValuesService values = device.getService(IValuesService.class);
        assertEquals(EnumSet.of(Types.L1, Types.L2, Types.L3, Types.SUM13), values.getTypes(Values.PowerActive));
        assertTrue(values.getTypes(Values.U_Effective).isEmpty());

        IOnlineDataService online = device.getService(IOnlineDataService.class);
        ValueType p = ValueType.valueOf(Values.PowerActive, Types.L1);
        ValueType e = ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff1, Types.L1);
        online.addValueType(p);
        online.addValueType(e);
        online.updateValues();
        // 2.5 kW becomes 2500 and 12.75 kWh becomes 12750, both multiplied by 1000.
        assertEquals(2500f, online.getValue(p), 0.01f);
        assertEquals(12750f, online.getValue(e), 0.01f);
    }

    @Test
    public void counterWithoutConnectionOffersAllValuesAndDefaults() throws Exception {
        // Built without the test server: the None connection type is chosen, so no registers are
        // read.
        Device device = (Device) new DeviceCreator().createDevice(Lookup.EMPTY);
        device.setConnectionType(device.getConnectionType(ConnectionTypes.None));
        IValuesService values = device.getService(IValuesService.class);
        // Currents are offered per phase only, without SUM13, and frequency only as Overall.
        assertEquals(EnumSet.of(Types.L1, Types.L2, Types.L3), values.getTypes(Values.I_Effective));
        assertEquals(EnumSet.of(Types.Overall), values.getTypes(Values.Frequency));

        IConfigurationService configService = device.getService(IConfigurationService.class);
        IConfiguration config = configService.getConfiguration();
        assertNotNull(config);
        // The test only requires that saving the default configuration back does not throw.
        configService.saveConfiguration(config);

        // a sub type id outside 0..4 is read as an unknown device, which offers every value
        putDeviceInfo(9, "");
        // The server from startServer is still running, so this device reads sub type 9 from the
        // registers just written.
        values = createConnectedDevice().getService(IValuesService.class);
        // For the unknown sub type the sum is offered as well as the three phases.
        assertEquals(EnumSet.of(Types.L1, Types.L2, Types.L3, Types.SUM13), values.getTypes(Values.PowerApparent));
    }
}
