/*
 * Runs a small Modbus TCP server on a free localhost port, backed by a 65536-entry register array,
 * and points devices built by the RM-P and CBM creators at it. Each test presets registers, calls
 * a device service and checks either the returned strings and values or the log of register writes
 * the server records. The server thread and the test thread share m_Registers and m_Writes, and
 * the server appends to m_Writes under its lock. A new server starts before each test and is
 * closed after it.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.umg96rm.modbus.modbusethernet.ConnectionTypeModbusEthernet;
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
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG 96RM family over Modbus TCP: devices made by the variants' creators read system information
 * and online values from a small register server on localhost, set the time and reset values there.
 */
public class UMG96RMModbusTest {

    private ServerSocket m_Server;
    /**
     * One entry per 16-bit Modbus address, so a request address indexes the array directly.
     */
    private final short[] m_Registers = new short[65536];
    /**
     * Each entry is the start address, '=' and the written words as four hex digits each, e.g.
     * "507=0001".
     */
    private final List<String> m_Writes = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // firmware 2.30, hardware 105 (module present), serial number 1701-2345, module 1 (RM-P),
        // module firmware 1.05
        m_Registers[750] = 230;
        m_Registers[751] = 105;
        // The serial number 17012345 spans two registers, high word at 754 and low word at 755;
        // the short cast keeps the low 16 bits of each.
        m_Registers[754] = (short) (17012345 >> 16);
        m_Registers[755] = (short) 17012345;
        m_Registers[761] = 1;
        // Register 25010 holds the module firmware: 105 is shown as "1.05", and 0xFFFF is shown as
        // the module being in its bootloader, as the first test checks.
        m_Registers[25010] = 105;
        // Port 0 lets the system pick a free port; device() reads it back through getLocalPort.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg96rm-test-server");
        // As a daemon, the server thread does not keep the JVM running while it blocks in accept
        // or read after the tests end.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /** Modbus TCP: answers FC 3 and FC 16 from m_Registers. */
    private void serve() {
        // Serves one connection at a time; an IOException ends the current connection and the loop
        // accepts the next one, until stopServer closes the socket and isClosed stops it.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed back, the protocol id is skipped,
                    // and then comes the length of the rest of the frame.
                    short transaction = in.readShort();
                    in.readShort();
                    // The length counts the unit id, the function code and the data, so pdu holds
                    // all of them.
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    // For FC 3 this is the number of registers to read; for FC 16 it is the number
                    // to write, followed by a byte count that the server skips.
                    int count = req.getShort() & 0xFFFF;
                    // 260 bytes hold a read reply of up to 125 registers: 3 header bytes plus 250
                    // data bytes make 253.
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    if (fc == 3) {
                        // The byte count is 2 × count, so a read of 2 registers answers with 4
                        // data bytes.
                        resp.put(unit).put((byte) 3).put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(m_Registers[address + i]);
                        }
                    } else if (fc == 16) {
                        req.get();
                        StringBuilder write = new StringBuilder().append(address).append('=');
                        for (int i = 0; i < count; i++) {
                            m_Registers[address + i] = req.getShort();
                            // %04X on a short prints its 16-bit pattern, so a written -2 is logged
                            // as FFFE.
                            write.append(String.format("%04X", m_Registers[address + i]));
                        }
                        synchronized (m_Writes) {
                            m_Writes.add(write.toString());
                        }
                        // The FC 16 reply echoes the start address and the register count.
                        resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                    } else {
                        // Any other function code gets an exception reply: the code with bit 7
                        // set, plus exception code 1.
                        resp.put(unit).put((byte) (fc | 0x80)).put((byte) 1);
                    }
                    resp.flip();
                    // Puts the 6-byte MBAP header in front of the PDU, with the PDU size in the
                    // length field; the array is exactly that long, so write sends the whole
                    // frame.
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

    private IDevice device(IDeviceCreator creator) {
        IDevice device = creator.createDevice(Lookup.EMPTY);
        ConnectionTypeModbusEthernet connType = new ConnectionTypeModbusEthernet(true);
        connType.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        connType.setHostName("127.0.0.1");
        connType.setPortNumber(m_Server.getLocalPort());
        connType.setSlaveAddress((short) 1);
        device.setConnectionType(connType);
        return device;
    }

    private IDevice device() {
        return device(new de.telranix.pasw.device.umg96rmp.DeviceCreator());
    }

    private void putFloat(int address, float value) {
        // A float spans two registers, high word first, and the server sends the pair in that
        // order.
        int bits = Float.floatToIntBits(value);
        m_Registers[address] = (short) (bits >> 16);
        m_Registers[address + 1] = (short) bits;
    }

    private List<String> writes() {
        synchronized (m_Writes) {
            // Copies under the lock so assertions work on a fixed list while the server thread may
            // still append.
            return new ArrayList<>(m_Writes);
        }
    }

    @Test
    public void systemInfoNamesTheModuleAndChecksSerialNumberAndFirmware() throws Exception {
        // the CBM creator is found where the program looks for device creators
        IDeviceCreator cbmCreator = Lookups.forPath("Devices/Modules").lookupAll(IDeviceCreator.class).stream()
                .filter(c -> c instanceof de.telranix.pasw.device.umg96rmcbm.DeviceCreator).findFirst().orElseThrow();
        ISystemInfoService systemInfo = device(cbmCreator).getService(ISystemInfoService.class);
        assertEquals("1701-2345", systemInfo.getSerialNumber());
        assertEquals("2.30 (Module : 1.05)", systemInfo.getFirmwareRelease());
        // The hardware string adds the type "UMG 96RM-P" from module number 1 in register 761,
        // even though the CBM creator built this device.
        assertEquals("105<br>Device type : UMG 96RM-P", systemInfo.getHardwareRelease());

        m_Registers[25010] = (short) 0xFFFF;
        assertEquals("2.30 (module in bootloader)", device().getService(ISystemInfoService.class).getFirmwareRelease());

        // Register value 21 reads as firmware 0.21, below the minimum of 0.22, so the service
        // throws an IOException subtype named WrongFirmwareException.
        m_Registers[750] = 21;
        try {
            device().getService(ISystemInfoService.class).getSerialNumber();
            fail("firmware 0.21 is older than the required 0.22");
        } catch (IOException ex) {
            assertEquals("WrongFirmwareException", ex.getClass().getSimpleName());
        }
        m_Registers[750] = 230;
        // 57012345 gives serial 5701-2345, outside the accepted 17xx-xxxx range.
        m_Registers[754] = (short) (57012345 >> 16);
        m_Registers[755] = (short) 57012345;
        try {
            device().getService(ISystemInfoService.class).getSerialNumber();
            fail("a serial number outside 17xx-xxxx belongs to another device");
        } catch (IOException ex) {
            assertEquals("WrongSerialNumberException", ex.getClass().getSimpleName());
        }
    }

    @Test
    public void onlineValuesAreReadAsFloats() throws Exception {
        // The hex addresses are registers 800, 808 and 860.
        putFloat(0x320, 50.02f);    // frequency
        putFloat(0x328, 230.5f);    // U L1-N
        putFloat(0x35C, 1.25f);     // I L1
        IOnlineDataService online = device().getService(IOnlineDataService.class);
        ValueType freq = ValueType.valueOf(Values.Frequency, Types.Overall);
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType iL1 = ValueType.valueOf(Values.I_Effective, Types.L1);
        online.addValueType(freq);
        online.addValueType(uL1);
        online.addValueType(iL1);
        online.updateValues();
        assertEquals(50.02f, online.getValue(freq), 0.0001f);
        assertEquals(230.5f, online.getValue(uL1), 0.0001f);
        assertEquals(1.25f, online.getValue(iL1), 0.0001f);
    }

    @Test
    public void timeAndResetAreWrittenToTheCommandRegisters() throws Exception {
        // Passes the target minus the current time as the offset, so the device should get about 1
        // 700 000 000.4 s, which rounds to 1 700 000 000; the ±1 below allows for time passing
        // between the calls.
        long target = 1_700_000_000_400L;
        device().getService(ITimeSetService.class).setTimeToPCTime(target - System.currentTimeMillis());
        List<String> timeWrites = writes();
        assertEquals(1, timeWrites.size());
        // seconds since 1970 at 0x4E23, rounded to the nearest second
        long seconds = Long.parseLong(timeWrites.get(0).substring(timeWrites.get(0).indexOf('=') + 1), 16);
        assertTrue(String.valueOf(seconds), Math.abs(seconds - 1_700_000_000L) <= 1);
        // 20003 is 0x4E23.
        assertTrue(timeWrites.get(0).startsWith("20003="));

        // Clearing the log before each service call lets each assertion see only that call's
        // writes.
        m_Writes.clear();
        device().getService(IResetValuesService.class).resetValuesOnDevice(Set.of(ResetItems.RESET_ENERGY));
        assertEquals(List.of("507=0001"), writes());
        m_Writes.clear();
        device().getService(IResetValuesService.class).resetValuesOnDevice(Set.of(ResetItems.RESET_ENERGY, ResetItems.RESET_MINIMA_MAXIMA));
        // With the min/max reset added, one block of two words starting at 506 is written instead
        // of the single word at 507.
        assertEquals(List.of("506=00010001"), writes());
    }
}
