/*
 * Tests the UMG96EL device's system information and configuration against a minimal Modbus TCP
 * server on localhost. A daemon thread answers function codes 3 and 16 from one
 * 2-byte-per-register buffer, the same buffer each test fills before device() builds a fresh
 * device pointing at the server's port. The server is opened before and closed after each test.
 */
package de.telranix.pasw.device.umg96el;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.umg96el.modbus.modbusethernet.ConnectionTypeModbusEthernet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG96EL over Modbus TCP: the device made by the family's creator reads its system information
 * (release as major.minor.patch, serial number of the family) and its configuration from a small
 * register server on localhost.
 */
public class UMG96ELModbusTest {

    private ServerSocket m_Server;
    /**
     * 65536 registers of two bytes each, so every 16-bit address maps to bytes 2·address and
     * 2·address+1.
     */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; device() reads it back with getLocalPort.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg96el-test-server");
        // A daemon thread does not keep the JVM running once the tests finish.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing the socket makes accept throw, and serve's loop then ends on isClosed.
        m_Server.close();
    }

    /** Modbus TCP: answers FC 3 and FC 16 from m_Registers. */
    private void serve() {
        while (!m_Server.isClosed()) {
            // Clients are served one after another; each connection is handled until it closes.
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed back, and the protocol id is read
                    // and ignored.
                    short transaction = in.readShort();
                    in.readShort();
                    // The length field counts the unit id plus the PDU, so the unit id is the
                    // first byte read next.
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // 260 bytes hold the largest answer used here: 3 header bytes plus 2 bytes per
                    // register read.
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    if (fc == 3) {
                        // The FC 3 byte count is two bytes per requested register.
                        resp.put(unit).put((byte) 3).put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(m_Registers.getShort(2 * (address + i)));
                        }
                    } else if (fc == 16) {
                        // Skips the FC 16 byte count; the register count already tells how many
                        // values follow.
                        req.get();
                        for (int i = 0; i < count; i++) {
                            m_Registers.putShort(2 * (address + i), req.getShort());
                        }
                        resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                    } else {
                        // Any other function code gets an exception reply with the high bit set
                        // and code 1.
                        resp.put(unit).put((byte) (fc | 0x80)).put((byte) 1);
                    }
                    resp.flip();
                    // Six header bytes: transaction id, protocol 0 and the length of unit id plus
                    // PDU.
                    ByteBuffer frame = ByteBuffer.allocate(6 + resp.remaining());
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
     * Each call creates a new device with a new Modbus TCP connection to slave 1 on the local
     * server.
     */
    private IDevice device() {
        IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
        ConnectionTypeModbusEthernet connType = new ConnectionTypeModbusEthernet();
        connType.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        connType.setHostName("127.0.0.1");
        connType.setPortNumber(m_Server.getLocalPort());
        connType.setSlaveAddress((short) 1);
        device.setConnectionType(connType);
        return device;
    }

    @Test
    public void systemInfoReadsTheReleaseAndAcceptsOnlySerialNumbersOfTheFamily() throws Exception {
        m_Registers.putShort(2 * 743, (short) 2);       // release 2.1.0
        m_Registers.putShort(2 * 744, (short) 1);
        m_Registers.putShort(2 * 751, (short) 3);       // hardware release
        // Serial number 68123456 is shown as "6812-3456" and lies within the accepted 68 family.
        m_Registers.putInt(2 * 754, 68123456);
        ISystemInfoService systemInfo = device().getService(ISystemInfoService.class);
        assertEquals("6812-3456", systemInfo.getSerialNumber());
        assertEquals("2.1.0", systemInfo.getFirmwareRelease());
        assertEquals("3", systemInfo.getHardwareRelease());

        // 24123456 is outside the family, so reading the serial number must fail.
        m_Registers.putInt(2 * 754, 24123456);
        try {
            device().getService(ISystemInfoService.class).getSerialNumber();
            fail("a serial number outside 68xx-xxxx belongs to another device");
        } catch (IOException ex) {
            assertTrue(ex.toString(), ex.getClass().getSimpleName().equals("WrongSerialNumberException"));
        }
    }

    @Test
    public void configurationIsReadFromTheDevice() throws Exception {
        m_Registers.putInt(2 * 754, 68123456);
        m_Registers.position(2 * 25000);
        // The name is written relatively at byte 50000, which is register 25000.
        m_Registers.put("Hall 1".getBytes(StandardCharsets.ISO_8859_1));
        // Puts the position back to zero after the relative put.
        m_Registers.position(0);
        // Current circuit code 4 reads back as Mode_I_3p3w_SHORT_VERSION.
        m_Registers.putShort(2 * 510, (short) 4);       // current circuit code 4
        IConfiguration config = device().getService(IConfigurationService.class).getConfiguration();
        assertEquals("Hall 1", config.getConfigurationItem(IIdentity.class).getName().getValue());
        assertEquals(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p3w_SHORT_VERSION,
                config.getConfigurationItem(IMeasCircuitConfig2.class).getCurrentConnectionMode().getValue());
    }
}
