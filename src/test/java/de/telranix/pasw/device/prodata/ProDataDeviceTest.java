/*
 * Runs a minimal Modbus TCP server on a free localhost port in a daemon thread, fills its register
 * buffer, then creates the device and points its Modbus TCP connection at that server, so the
 * system-info and online-data services decode values placed at known register offsets. The server
 * answers every request as a register read from the shared buffer, echoing whatever function code
 * it got. The test then checks that TCP and RTU connection strings round-trip and gain default
 * fields. The last test checks a counter-to-heat-quantity conversion and needs no server.
 */
package de.telranix.pasw.device.prodata;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.prodata.modbus.DigitalInParameters;
import de.telranix.pasw.device.prodata.modbus.tools.InputValueSpec;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.ISystemInfoService;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ProData (old device model, created by its creator in code): on its Modbus TCP connection it reads
 * its system information and online values through the Modbus TCP service from a small register
 * server on localhost; the Modbus connection settings survive their connection string.
 */
public class ProDataDeviceTest {

    /**
     * Opened fresh for each test; closing it in stopServer also ends the serve loop.
     */
    private ServerSocket m_Server;
    /** Holding registers of the device, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the operating system pick a free port, which the test reads back through
        // getLocalPort.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "prodata-test-server");
        // A daemon thread never holds the JVM open, even while it is blocked in accept.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing makes a pending accept throw; the catch swallows it and the loop stops because
        // isClosed is then true.
        m_Server.close();
    }

    /** Modbus TCP: answers register reads from m_Registers. */
    private void serve() {
        // Serves one client at a time; when a client disconnects, readShort throws and the next
        // connection is accepted.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed, the protocol id is skipped, and
                    // the length counts the bytes after it (unit, function and data).
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    byte function = req.get();
                    // Masking with 0xFFFF turns the signed shorts into unsigned register numbers
                    // and counts from 0 to 65535.
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // 9 bytes cover transaction, protocol, length, unit, function and byte count,
                    // plus 2 bytes per register; for count 2 the frame is 13 bytes and the length
                    // field is 3 + 4 = 7.
                    ByteBuffer frame = ByteBuffer.allocate(9 + 2 * count);
                    frame.putShort(transaction).putShort((short) 0).putShort((short) (3 + 2 * count));
                    frame.put(unit).put(function).put((byte) (2 * count));
                    // Register bytes are copied as stored; ByteBuffer is big-endian by default,
                    // which is the Modbus byte order.
                    frame.put(m_Registers.array(), 2 * address, 2 * count);
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    @Test
    public void prodataReadsSystemInfoAndOnlineValues() throws Exception {
        // Offsets are in bytes, so 2 * 0x1800 + 2 is register 0x1801.
        m_Registers.putShort(2 * 0x1800 + 2, (short) 1305);    // serial number 1305-0042
        m_Registers.putShort(2 * 0x1800 + 4, (short) 42);
        m_Registers.putShort(2 * 0x1800 + 6, (short) 217);     // firmware release
        m_Registers.putInt(2 * 0x1800 + 12, 0x60000);          // end of RAM: 256 kBytes
        // A single byte at an even offset sets only the high byte of register 0x182C.
        m_Registers.put(2 * 0x1800 + 88, (byte) 1);            // no LON module
        m_Registers.putShort(2 * 0x1183, (short) 1);           // state of input 2
        // The float fills registers 0x1194 and 0x1195 in big-endian IEEE order.
        m_Registers.putFloat(2 * 0x1194, 21.5f);               // external temperature

        // Built without extra context, through the creator as the program builds it.
        Device device = (Device) new DeviceCreator().createDevice(Lookup.EMPTY);
        IConnectionTypeModbusEthernet ethernet = device.getConnectionType(ConnectionTypes.ModbusTCP);
        ethernet.setHostName("127.0.0.1");
        ethernet.setPortNumber(m_Server.getLocalPort());
        // Services obtained after this call use the edited host and port.
        device.setConnectionType(ethernet);

        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        assertEquals("1305-0042", sysInfo.getSerialNumber());
        assertEquals("217", sysInfo.getFirmwareRelease());
        assertEquals("<br>Ramsize : 256 kBytes", sysInfo.getHardwareRelease());

        IOnlineDataService online = device.getService(IOnlineDataService.class);
        ValueType state1 = ValueType.valueOf(Values.BinInp_State, Types.Input01);
        ValueType state2 = ValueType.valueOf(Values.BinInp_State, Types.Input02);
        ValueType temperature = ValueType.valueOf(Values.Temperature, Types.Temp_Extern1);
        online.addValueType(state1);
        online.addValueType(state2);
        online.addValueType(temperature);
        online.updateValues();
        // Input 1 was never set, so its register reads 0.
        assertEquals(0f, online.getValue(state1), 0f);
        assertEquals(1f, online.getValue(state2), 0f);
        assertEquals(21.5f, online.getValue(temperature), 0f);

        // the settings survive their connection string; missing fields get their defaults
        IConnectionTypeModbusEthernet copy = new Device(Lookup.EMPTY).getConnectionType(ConnectionTypes.ModbusTCP);
        // A copy fed the full string must produce the same string again.
        copy.setConnectionString(ethernet.getConnectionString());
        assertEquals(ethernet.getConnectionString(), copy.getConnectionString());
        // Five fields are given; the two trailing fields "Modbus" and "3" are expected to be
        // filled in as defaults.
        copy.setConnectionString("meter|8000|2000|7|UDP");
        assertEquals("meter|8000|2000|7|UDP|Modbus|3", copy.getConnectionString());
        IConnectionTypeModbusRTU rtu = device.getConnectionType(ConnectionTypes.ModbusRTU);
        rtu.setConnectionString("COM3|19200|4");
        // The RTU string gains the defaults 5000 and 3 after its three given fields.
        assertEquals("COM3|19200|4|5000|3", rtu.getConnectionString());
        assertTrue(rtu.isConnectable());
    }

    @Test
    public void heatQuantityCountedInKilowattHoursIsScaledToWattHours() {
        // A counter whose unit suffix is kWh, with factor 1, becomes a watt-hour heat quantity
        // scaled by 1000.
        DigitalInParameters params = InputValueSpec.convertCountervtype2Usrvtype("_Heatq_kWh", 1f, Values.BinInp_Counter, Types.Input01);
        assertEquals(ValueType.valueOf(Values.HeatQuantity_Wh, Types.Input01), params.getValueType());
        assertEquals(1000f, params.getScaleFactor(), 0f);
    }
}
