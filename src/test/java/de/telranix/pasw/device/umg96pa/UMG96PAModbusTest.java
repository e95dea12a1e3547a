/*
 * Runs a UMG96PA device against an in-process Modbus TCP register server and checks what it reads
 * and writes. startServer opens a listening socket on a free port, starts a daemon thread running
 * serve, and seeds the registers the device reads to identify itself. Each test builds a fresh
 * device through device(), calls its services, and asserts on the decoded results, on the start
 * addresses collected in m_Writes, or on registers the device wrote back. m_Registers and m_Writes
 * are shared between the test thread and the server thread, and stopServer closes the socket so
 * that serve stops.
 */
package de.telranix.pasw.device.umg96pa;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnUsageUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96pa.modbus.modbusethernet.ConnectionTypeModbusEthernet;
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
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG96PA over Modbus TCP: the device made by the family's creator reads its online values (base
 * device, RCM module, digital inputs, overflow bits) and its system information from a small
 * register server on localhost, resets the RCM alarms only when an RCM module is fitted, and reads
 * and sends its configuration with the digital in/out function codes.
 */
public class UMG96PAModbusTest {

    private ServerSocket m_Server;
    /**
     * One big-endian 16-bit slot for each register address 0 to 0xFFFF, with register n at byte
     * offset 2n. A putInt or putFloat at 2n fills registers n and n+1 with the high word first,
     * and any register never written reads 0.
     */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);
    /**
     * Start address of each write request, in arrival order. The server thread adds to it and the
     * test thread reads and clears it, so both lock on the list.
     */
    private final List<Integer> m_Writes = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which device() later reads back through
        // getLocalPort.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg96pa-test-server");
        // As a daemon, the server thread cannot keep the JVM alive after the tests if accept or a
        // read is still blocking.
        thread.setDaemon(true);
        thread.start();
        // an UMG96PA in application state with firmware 2.20
        m_Registers.putInt(2 * 911, 43001234);
        // The serial number test traces 43001234 at register 911 to "4300-1234", and 220 at
        // register 20004 to "2.20". Register 20047 holds the device type code that the system
        // information test changes to 18.
        m_Registers.putShort(2 * 20000, (short) 2);
        m_Registers.putShort(2 * 20003, (short) 101);
        m_Registers.putShort(2 * 20004, (short) 220);
        m_Registers.putShort(2 * 20037, (short) 3);
        m_Registers.putShort(2 * 20047, (short) 19);
    }

    @After
    public void stopServer() throws IOException {
        // Closing the socket makes a blocking accept throw, and the isClosed check in serve then
        // ends the loop.
        m_Server.close();
    }

    /** Modbus TCP: answers FC 3, FC 16 and FC 23 from m_Registers. */
    private void serve() {
        // Serves one client connection at a time; a new accept happens only after the current
        // client closes its socket.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed in the reply, and the protocol id
                    // is read and dropped.
                    short transaction = in.readShort();
                    in.readShort();
                    // The length field counts the unit id plus the PDU, so pdu holds the unit id
                    // first.
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    // The unit id is echoed without being checked against the slave address the
                    // device uses.
                    byte unit = req.get();
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    // FC 16 carries start and count right after the function code. FC 23 puts the
                    // read start and count first, then the write start and count, which is why
                    // only FC 23 reads two more shorts here.
                    if (fc == 16 || fc == 23) {
                        int writeAddress = fc == 16 ? address : req.getShort() & 0xFFFF;
                        int writeCount = fc == 16 ? count : req.getShort() & 0xFFFF;
                        // Skips the byte count, which the loop does not need because writeCount
                        // already gives the number of registers.
                        req.get();
                        for (int i = 0; i < writeCount; i++) {
                            m_Registers.putShort(2 * (writeAddress + i), req.getShort());
                        }
                        // The write is recorded before any reply is sent, so once the device's
                        // write call returns, the test already sees its address.
                        synchronized (m_Writes) {
                            m_Writes.add(writeAddress);
                        }
                    }
                    // FC 23 writes first and then reads, so its reply already holds the
                    // just-written registers when the two ranges overlap.
                    if (fc == 3 || fc == 23) {
                        resp.put(unit).put((byte) fc).put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(m_Registers.getShort(2 * (address + i)));
                        }
                    } else if (fc == 16) {
                        resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                    } else {
                        // Any other function code gets a Modbus exception reply: the function code
                        // with its high bit set, plus exception code 1.
                        resp.put(unit).put((byte) (fc | 0x80)).put((byte) 1);
                    }
                    resp.flip();
                    // Six header bytes, then the unit id and PDU. For an FC 3 read of 2 registers,
                    // resp holds 1+1+1+4 = 7 bytes, so the length field is 7 and the frame is 13
                    // bytes.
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

    private IDevice device() {
        // Every call builds a new device with its own connection. This is why a register changed
        // mid-test is read again, rather than served from an earlier device's state.
        IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
        ConnectionTypeModbusEthernet connType = new ConnectionTypeModbusEthernet();
        connType.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        connType.setHostName("127.0.0.1");
        connType.setPortNumber(m_Server.getLocalPort());
        // Sent as the unit id of each request and echoed back by serve.
        connType.setSlaveAddress((short) 1);
        device.setConnectionType(connType);
        return device;
    }

    @Test
    public void onlineValuesOfBaseDeviceModuleAndInputsAreRead() throws Exception {
        // The float spans registers 1000 and 1001, and 0x4e57 is the address the RCM value map
        // gives for I L5.
        m_Registers.putFloat(2 * 1000, 230.5f);        // U L1-N
        m_Registers.putFloat(2 * 0x4e57, 0.025f);      // residual current L5 (RCM module)
        m_Registers.putShort(2 * 30400, (short) 1);    // state of digital input 1
        // As an int at register 438, 0x00010001 puts 0x0001 in register 438 and 0x0001 in register
        // 439. The test expects the transient bit for L2 to read 0 and the other two bits to read
        // 1.
        m_Registers.putInt(2 * 438, 0x01 | 0x10000);   // overflow: current transient L1, voltage L1
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType iL5 = ValueType.valueOf(Values.I_Effective, Types.L5);
        ValueType digIn1 = ValueType.valueOf(Values.BinInp_State, Types.DigitalIn1);
        ValueType transL1 = ValueType.valueOf(Values.I_ViolationTrans, Types.L1);
        ValueType transL2 = ValueType.valueOf(Values.I_ViolationTrans, Types.L2);
        ValueType uViolL1 = ValueType.valueOf(Values.U_Violation, Types.L1);
        IOnlineDataService online = device().getService(IOnlineDataService.class);
        for (ValueType vType : List.of(uL1, iL5, digIn1, transL1, transL2, uViolL1)) {
            online.addValueType(vType);
        }
        online.updateValues();
        assertEquals(230.5f, online.getValue(uL1), 0.0f);
        assertEquals(0.025f, online.getValue(iL5), 0.0f);
        assertEquals(1.0f, online.getValue(digIn1), 0.0f);
        assertEquals(1.0f, online.getValue(transL1), 0.0f);
        assertEquals(0.0f, online.getValue(transL2), 0.0f);
        assertEquals(1.0f, online.getValue(uViolL1), 0.0f);
    }

    @Test
    public void systemInfoAcceptsOnlyTheUMG96PA() throws Exception {
        ISystemInfoService systemInfo = device().getService(ISystemInfoService.class);
        assertEquals("4300-1234", systemInfo.getSerialNumber());
        assertEquals("2.20", systemInfo.getFirmwareRelease());

        // The second device reads this new type code and must fail with an IOException instead of
        // returning a serial number.
        m_Registers.putShort(2 * 20047, (short) 18);   // another device type
        try {
            device().getService(ISystemInfoService.class).getSerialNumber();
            fail("device type code 18 is no UMG96PA");
        } catch (IOException ex) {
            // expected: the type check refuses the device
        }
    }

    @Test
    public void rcmAlarmsAreResetOnlyWithRcmModule() throws Exception {
        Set<ResetItems> items = Set.of(ResetItems.RESET_MINIMA_MAXIMA, ResetItems.RESET_ALARMOVERCURRENTL5L6);
        // With register 193 still 0, the only write expected is the one to register 0x0008.
        device().getService(IResetValuesService.class).resetValuesOnDevice(Set.copyOf(items));
        synchronized (m_Writes) {
            assertEquals(List.of(0x0008), m_Writes);
            m_Writes.clear();
        }

        // With this module code set, the same reset items also cause writes to 0x4FC1 and 0x5089,
        // besides 0x0008. Only the presence of each address is asserted, not the order.
        m_Registers.putShort(2 * 193, (short) 2);      // module code 2: RCM
        device().getService(IResetValuesService.class).resetValuesOnDevice(Set.copyOf(items));
        synchronized (m_Writes) {
            assertTrue(m_Writes.toString(), m_Writes.contains(0x0008));
            assertTrue(m_Writes.toString(), m_Writes.contains(0x4FC1));
            assertTrue(m_Writes.toString(), m_Writes.contains(0x5089));
        }
    }

    @Test
    public void configurationIsReadAndSentWithTheInOutFunctionCodes() throws Exception {
        // The codes are traced through the assertions below. Input 1 code 1 is drag indicator
        // sync, and input 2 (register 30047, left at 0) is S0. Output code 2 is S0 reactive
        // energy, 0 is comparator group 1, and 3 is the clock timer.
        m_Registers.putShort(2 * 30046, (short) 1);    // digital input 1: drag indicator sync
        m_Registers.putShort(2 * 30049, (short) 2);    // digital output 1: S0 reactive energy
        m_Registers.putShort(2 * 30050, (short) 0);    // digital output 2: its comparator group
        m_Registers.putShort(2 * 30051, (short) 3);    // digital output 3: clock timer
        IConfigurationService configService = device().getService(IConfigurationService.class);
        IConfiguration config = configService.createEmptyConfiguration();
        // Fills the empty configuration from the device's registers, so the assertions below check
        // how register codes are decoded.
        configService.updateConfiguration(config);
        IPeripheralsConfig peripherals = config.getConfigurationItem(IPeripheralsConfig.class);
        assertEquals(ConnUsageUMG103Plus.DIGIN_DRAGINDICATOR_SYNC,
                peripherals.getIOConfig(InOutHelper.getIndexDigitalInput1()).getConnUsage().getValue());
        assertEquals(ConnUsage.DIGITALINPUT_S0, peripherals.getIOConfig(InOutHelper.getIndexDigitalInput2()).getConnUsage().getValue());
        assertEquals(ConnUsageUMG103Plus.S0_OUT_REACTIVEENERGY,
                peripherals.getIOConfig(InOutHelper.getIndexDigitalOut1()).getConnUsage().getValue());
        assertEquals(ConnUsage.COMPARATORGROUP1, peripherals.getIOConfig(InOutHelper.getIndexDigitalOut2()).getConnUsage().getValue());
        assertEquals(ConnUsageUMG103Plus.DIGOUT_CLOCKTIMER,
                peripherals.getIOConfig(InOutHelper.getIndexDigitalOut3()).getConnUsage().getValue());

        peripherals.getIOConfig(InOutHelper.getIndexDigitalInput2()).getConnUsage().setValue(ConnUsageUMG103Plus.DIGIN_DRAGINDICATOR_SYNC);
        peripherals.getIOConfig(InOutHelper.getIndexDigitalOut3()).getConnUsage().setValue(ConnUsageUMG103Plus.DIGOUT_NONE);
        configService.saveConfiguration(config);
        // Saving encodes the changed usages back. Drag indicator sync on input 2 becomes code 1 at
        // 30047, DIGOUT_NONE on output 3 becomes code 4 at 30051, and the untouched outputs keep
        // codes 2 and 0.
        assertEquals(1, m_Registers.getShort(2 * 30047));
        assertEquals(2, m_Registers.getShort(2 * 30049));
        assertEquals(0, m_Registers.getShort(2 * 30050));
        assertEquals(4, m_Registers.getShort(2 * 30051));
    }
}
