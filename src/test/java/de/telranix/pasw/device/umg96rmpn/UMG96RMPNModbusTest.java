/*
 * Checks the UMG96RM-PN device over Modbus TCP against a register server started fresh for every
 * test. The test thread fills m_Registers before it builds a device, the server thread answers
 * reads from that buffer and logs each multi-register write in m_Writes, and the assertions
 * compare the device's services with both. device() wires a new device to the server's port on
 * each call. A register address maps to the byte offset twice that address, so floats and ints
 * stored by the tests span two consecutive registers, high word first.
 */
package de.telranix.pasw.device.umg96rmpn;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.DragIndicatorValueList;
import de.telranix.pasw.device.umg96rmpn.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;

/**
 * UMG96RM-PN over Modbus TCP: the device made by the family's creator reads online values of the
 * base device and of the extension module and its system information from a small register server
 * on localhost, and resets values there.
 */
public class UMG96RMPNModbusTest {

    private ServerSocket m_Server;
    /**
     * Two bytes for each of the 65536 addresses a 16-bit register address can name; ByteBuffer's
     * default big-endian order matches the Modbus byte order.
     */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);
    /**
     * The server thread adds to this list and the tests read it, so both sides lock on it.
     */
    private final List<String> m_Writes = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg96rmpn-test-server");
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /** Modbus TCP: answers FC 3 and FC 16 from m_Registers. */
    private void serve() {
        // Serves one client at a time; a closed client makes the next readShort throw EOFException
        // and the loop accepts again, while closing the server in stopServer ends the loop.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed in the reply, the protocol id is
                    // read and dropped, and the length counts the unit id plus the PDU that
                    // follow.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // 260 bytes is the Modbus TCP frame limit; a read of more than 128 registers
                    // does not fit and throws BufferOverflowException, which the IOException
                    // handler does not catch.
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    if (fc == 3) {
                        resp.put(unit).put((byte) 3).put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(m_Registers.getShort(2 * (address + i)));
                        }
                    } else if (fc == 16) {
                        // Skips the byte count of the write request; the values follow as count
                        // big-endian registers.
                        req.get();
                        StringBuilder write = new StringBuilder().append(address).append('=');
                        for (int i = 0; i < count; i++) {
                            short value = req.getShort();
                            m_Registers.putShort(2 * (address + i), value);
                            // Logged as the decimal start address, '=', then each register as four
                            // hex digits, so the value 1 written at 507 gives 507=0001.
                            write.append(String.format("%04X", value));
                        }
                        synchronized (m_Writes) {
                            m_Writes.add(write.toString());
                        }
                        resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                    } else {
                        // Any other function code gets an exception response: the code with its
                        // high bit set and exception code 1.
                        resp.put(unit).put((byte) (fc | 0x80)).put((byte) 1);
                    }
                    // flip makes the written bytes the readable range, so remaining() below is the
                    // response length.
                    resp.flip();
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
     * Builds a new device on each call, each connected to the same server on the port chosen at
     * startup.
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
    public void onlineValuesOfBaseDeviceAndExtensionModule() throws Exception {
        // Floats are stored big-endian across two registers, here 808 and 809.
        m_Registers.putFloat(2 * 808, 229.5f);          // U L1-N
        m_Registers.putFloat(2 * 10000, 12.25f);        // I L4 of the extension module
        // A single bit is set in this 32-bit word spanning registers 600 and 601, and the
        // violation is expected back as 1.0.
        m_Registers.putInt(2 * 600, 0x08000000);        // current violation L4
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType iL4 = ValueType.valueOf(Values.I_Effective, Types.L4);
        ValueType iViolL4 = ValueType.valueOf(Values.I_Violation, Types.L4);
        IOnlineDataService online = device().getService(IOnlineDataService.class);
        for (ValueType vType : List.of(uL1, iL4, iViolL4)) {
            online.addValueType(vType);
        }
        online.updateValues();
        // A delta of 0 holds because the floats pass through the registers unchanged.
        assertEquals(229.5f, online.getValue(uL1), 0.0f);
        assertEquals(12.25f, online.getValue(iL4), 0.0f);
        assertEquals(1.0f, online.getValue(iViolL4), 0.0f);
    }

    @Test
    public void dragIndicatorValuesAreRead() throws Exception {
        ValueType iMaxL1 = ValueType.valueOf(Values.DragIndicator_I_1, Types.L1);
        // The register comes from DragIndicatorValueList itself, so the test follows whatever
        // address that list holds.
        m_Registers.putFloat(2 * DragIndicatorValueList.getModbusRegForValue(iMaxL1), 17.5f);
        IOnlineDataService online = device().getService(IOnlineDataService.class);
        online.addValueType(iMaxL1);
        online.updateValues();
        assertEquals(17.5f, online.getValue(iMaxL1), 0.0f);
    }

    @Test
    public void systemInfoShowsTheModuleReleaseAndResetWritesCommands() throws Exception {
        m_Registers.putShort(2 * 750, (short) 123);     // firmware 1.23
        // 25123456 spans registers 754 and 755 and is expected back as 2512-3456.
        m_Registers.putInt(2 * 754, 25123456);
        m_Registers.putShort(2 * 0x4E25, (short) 105);  // extension module firmware 1.05
        ISystemInfoService systemInfo = device().getService(ISystemInfoService.class);
        assertEquals("2512-3456", systemInfo.getSerialNumber());
        // Firmware registers hold hundredths: 123 reads as 1.23, and 105 reads as 1.05 for the
        // module.
        assertEquals("1.23 (Extension module : 1.05)", systemInfo.getFirmwareRelease());

        // A second device on a new connection; the reset must produce exactly one write, register
        // 507 set to 1.
        device().getService(IResetValuesService.class).resetValuesOnDevice(Set.of(ResetItems.RESET_ENERGY));
        synchronized (m_Writes) {
            assertEquals(List.of("507=0001"), m_Writes);
        }
    }
}
