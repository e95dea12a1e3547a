/*
 * Tests the RCM 202-AB device end to end against a Modbus TCP server running in this process. Each
 * test puts values into the shared register buffer, creates the device from the module layer, and
 * checks what the device read or which writes reached the server. startServer fills the identity
 * registers and starts a daemon thread running serve, which answers connections until stopServer
 * closes the socket. serve logs each write in m_Writes, and writes() copies that log under the
 * same lock. createDevice builds on createOfflineDevice and points its Modbus Ethernet connection
 * at the server's port, so registers must be set before the service call that reads them.
 */
package de.telranix.pasw.device.rcm202ab;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEsaGrimmaRcmConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IEsaGrimmaRcmConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IStartRcmCheckService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.rcm202ab.configuration.Rcm202abCurrentTransformerType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * RCM 202-AB: the creator of the module layer creates the device, which reads its system
 * information, online values, configuration, recordings and minimum/maximum values through the
 * project's Modbus TCP service from a small register server on localhost, writes the
 * configuration, resets values and starts the RCM self-test there; the offline device and the
 * check of the upgrade files.
 */
public class RCM202ABDeviceTest {

    /**
     * The server listens on a port chosen by the system, so no fixed port is needed; serve keeps
     * looping until this socket is closed.
     */
    private ServerSocket m_Server;
    /** Holding registers of the device, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);
    /** Writes received, as "ADDRESS=HEXWORDS". */
    private final List<String> m_Writes = new ArrayList<>();

    /**
     * JUnit creates a fresh instance for each test, so the register buffer starts all zero and
     * receives these identity values before every test.
     */
    @Before
    public void startServer() throws IOException {
        // The buffer is big endian, so putInt stores a 32-bit value across two registers, high
        // word first: here 911 and 912.
        m_Registers.putInt(2 * 911, 7654321);           // serial number
        m_Registers.putShort(2 * 914, (short) 0x0105);  // hardware 1.5
        m_Registers.putInt(2 * 4100, 0x01020304);       // firmware 1.2.3.4
        // This int writes 0x0005 to 3800 and 0x0000 to 3801. The next line stores 19200 as an int
        // over 3801 and 3802 (0x0000, 0x4B00), which leaves address 5 alone in 3800.
        m_Registers.putInt(2 * 3800, 0x00050000);       // device address 5, then the baud rate
        m_Registers.putInt(2 * 3801, 19200);
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "rcm202ab-test-server");
        // A daemon thread does not keep the JVM alive if a connection is still open when the tests
        // end.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing the socket makes a blocked accept throw. The catch in serve swallows that
        // exception, and the loop condition then ends the thread.
        m_Server.close();
    }

    /**
     * Modbus TCP: FC 3, FC 16 and FC 23 (write, then read) on m_Registers. A write to 3703 (start
     * of the RCM self-test) advances the time stamp of the last test at 3700.
     */
    private void serve() {
        // Clients are served one at a time: a new accept happens only after the previous
        // connection has closed or failed.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                // Each pass handles one frame. An EOFException thrown when the client closes the
                // connection leaves this loop through the catch.
                while (true) {
                    // MBAP header: transaction id (echoed back), protocol id (read and ignored),
                    // then the length.
                    short transaction = in.readShort();
                    in.readShort();
                    // The length counts the unit id plus the PDU, so the first byte of pdu is the
                    // unit id.
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // The response starts with the echoed unit id and function code. Its 260 bytes
                    // hold these 3 header bytes plus up to 128 registers.
                    ByteBuffer resp = ByteBuffer.allocate(260).put(unit).put((byte) fc);
                    if (fc == 16 || fc == 23) {
                        // For FC 16, the first address and count are the write range. FC 23 sends
                        // its read address and count first, then the write address and count.
                        int writeAddress = fc == 16 ? address : req.getShort() & 0xFFFF;
                        int writeCount = fc == 16 ? count : req.getShort() & 0xFFFF;
                        // Skips the byte count, because writeCount already fixes how many register
                        // values follow.
                        req.get();
                        StringBuilder write = new StringBuilder().append(writeAddress).append('=');
                        for (int i = 0; i < writeCount; i++) {
                            short value = req.getShort();
                            m_Registers.putShort(2 * (writeAddress + i), value);
                            // Each value is logged as four hex digits. A write of address 200
                            // followed by the int 19200 at 3800 therefore appears as
                            // "3800=00C800004B00".
                            write.append(String.format("%04X", value));
                        }
                        // Only a single-register write to 3703 counts as a start of the self-test.
                        // The int over 3700–3701 is then raised by one.
                        if (writeAddress == 3703 && writeCount == 1) {
                            m_Registers.putInt(2 * 3700, m_Registers.getInt(2 * 3700) + 1);
                        }
                        synchronized (m_Writes) {
                            m_Writes.add(write.toString());
                        }
                    }
                    // FC 16 answers with the echoed start address and count. Every other code, FC
                    // 3 and FC 23 included, is answered as a read of count registers from address.
                    // For FC 23 that read happens after the write, so it sees its own values.
                    if (fc == 16) {
                        resp.putShort((short) address).putShort((short) count);
                    } else {
                        resp.put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(m_Registers.getShort(2 * (address + i)));
                        }
                    }
                    resp.flip();
                    // The reply frame prepends the request's transaction id, protocol 0, and the
                    // length of unit id plus PDU.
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
     * Returns a copy taken under the lock, because the server thread appends to the list while the
     * test reads it.
     */
    private List<String> writes() {
        synchronized (m_Writes) {
            return new ArrayList<>(m_Writes);
        }
    }

    /** The device as the program creates it from its Devices/Modules entry. */
    private IDevice createOfflineDevice() throws Exception {
        // Loads the module's layer file from the classpath, where the program registers its
        // devices.
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        FileObject entry = null;
        // Picks the Devices/Modules child whose Type is JanitzaRCM202AB. If several match, the
        // last one wins; if none matches, entry stays null and the following lines throw.
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if ("JanitzaRCM202AB".equals(fo.getAttribute("Type"))) {
                entry = fo;
            }
        }
        FileObject template = layer.findResource("Templates/Telranix DIN Rail/RCM202AB");
        // The template's DeviceType must be the path of this module entry, so a template that
        // points elsewhere fails the test.
        assertEquals(entry.getPath(), template.getAttribute("DeviceType"));
        // The creator is instantiated by reflection from the entry's instanceClass attribute,
        // using its no-argument constructor.
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        // An empty lookup gives the creator no context objects.
        return creator.createDevice(Lookup.EMPTY);
    }

    /** The device connected to the server over Modbus TCP. */
    private IDevice createDevice() throws Exception {
        IDevice device = createOfflineDevice();
        AbstractBaseConnTypeModbusEthernet ethernet = null;
        // Keeps the connection type whose implementation extends the Modbus Ethernet base class.
        // It stays null if the device offers none.
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            if (device.getConnectionType(descr) instanceof AbstractBaseConnTypeModbusEthernet) {
                ethernet = device.getConnectionType(descr);
            }
        }
        // Switches the protocol to Modbus TCP, the framing that serve parses.
        ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        ethernet.setHostName("127.0.0.1");
        ethernet.setPortNumber(m_Server.getLocalPort());
        // serve echoes the unit id without checking it.
        ethernet.setSlaveAddress((short) 1);
        // Making this connection current sends the later service calls to the local server.
        device.setConnectionType(ethernet);
        return device;
    }

    /**
     * Returns the RCM channel configuration whose index wraps the given input type, or null when
     * no index matches. Every index must be an InOutIndexTypesWrapperImpl, or the cast throws.
     */
    private static IEsaGrimmaRcmConfigChannel channel(IEsaGrimmaRcmConfig rcm, Types input) {
        for (IInOutChannelIndex index : rcm.getConnections()) {
            if (((InOutIndexTypesWrapperImpl) index).getType() == input) {
                return rcm.getConfigChannel(index);
            }
        }
        return null;
    }

    @Test
    public void deviceReadsItsSystemInformationAndOnlineValues() throws Exception {
        IDevice device = createDevice();
        // The identity registers set in startServer must come back as these strings.
        assertEquals("RCM 202-AB", device.getDeviceInformation().getDisplayName());
        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        assertEquals("7654321", sysInfo.getSerialNumber());
        assertEquals("1.2.3.4", sysInfo.getFirmwareRelease());
        assertEquals("1.5", sysInfo.getHardwareRelease());

        // Floats also span two registers, so 1014–1015 and 1034–1035 are set here.
        m_Registers.putFloat(2 * 1014, 0.03f);          // type B+ current of input 2
        m_Registers.putFloat(2 * 1034, 0.5f);           // type B current (2 kHz) of input 2
        ValueType typeBplus = ValueType.valueOf(Values.TotalFailureCurrentACDC20kHzTypeBplus, Types.Input02);
        ValueType typeB = ValueType.valueOf(Values.TotalFailureCurrentACDC2kHzTypeB, Types.Input02);
        // The type B current is offered for both inputs.
        assertEquals(EnumSet.of(Types.Input01, Types.Input02),
                device.getService(IValuesService.class).getTypes(Values.TotalFailureCurrentACDC2kHzTypeB));
        IOnlineDataService online = device.getService(IOnlineDataService.class);
        online.addValueType(typeBplus);
        online.addValueType(typeB);
        // updateValues fetches only the value types registered before it.
        online.updateValues();
        assertEquals(0.03f, online.getValue(typeBplus), 0.0f);
        assertEquals(0.5f, online.getValue(typeB), 0.0f);

        // firmware 1.0 has no type B current: its packet at 0x408 is not read
        m_Registers.putInt(2 * 4100, 0x01000000);
        // A second device reads the changed firmware registers 4100–4101, which now hold 1.0.0.0.
        online = createDevice().getService(IOnlineDataService.class);
        online.addValueType(typeBplus);
        online.addValueType(typeB);
        online.updateValues();
        assertEquals(0.03f, online.getValue(typeBplus), 0.0f);
        // The register still holds 0.5, so any other value shows that the packet was skipped.
        assertTrue(online.getValue(typeB) != 0.5f);
    }

    @Test
    public void firmwareAboveOnePointZeroWithMinorZeroReadsTheTypeBCurrent() throws Exception {
        // Major 2 with minor 0 must still read the type B packet, so the check cannot rest on the
        // minor part alone.
        m_Registers.putInt(2 * 4100, 0x02000000);       // firmware 2.0.0.0
        m_Registers.putFloat(2 * 1034, 0.5f);           // type B current (2 kHz) of input 2
        ValueType typeB = ValueType.valueOf(Values.TotalFailureCurrentACDC2kHzTypeB, Types.Input02);
        IOnlineDataService online = createDevice().getService(IOnlineDataService.class);
        online.addValueType(typeB);
        online.updateValues();
        assertEquals(0.5f, online.getValue(typeB), 0.0f);
    }

    @Test
    public void deviceAddressAbove127IsWrittenUnsigned() throws Exception {
        IConfigurationService configService = createDevice().getService(IConfigurationService.class);
        // The configuration is filled from the device before it is changed, so the save writes
        // every setting of the serial block.
        IConfiguration config = configService.createEmptyConfiguration();
        configService.updateConfiguration(config);
        // 200 is above 127 and must go out as 0x00C8. The baud rate 19200, read from 3801, follows
        // in the same write as 0x00004B00.
        config.getConfigurationItem(ISerialPortConfiguration.class).getDeviceID(ComPort.RS485).setValue(200);
        configService.saveConfiguration(config);
        // The message lists all writes if the assertion fails.
        assertTrue(writes().toString(), writes().contains("3800=00C800004B00"));
    }

    @Test
    public void configurationIsReadFromAndWrittenToTheDevice() throws Exception {
        m_Registers.putShort(2 * 3100, (short) 25);     // trigger delay of input 1: 25 cs
        m_Registers.putFloat(2 * 3120, 30.0f);          // type B+ warning level of input 1
        m_Registers.putShort(2 * 3022, (short) 13);     // transformer of input 1: W1-S35
        m_Registers.putShort(2 * 3023, (short) 14);     // input 2: W3-S105 needs firmware 1.3.1
        m_Registers.putShort(2 * 6000, (short) 1);      // recording on
        m_Registers.putInt(2 * 6001, 900);              // every 15 min
        IDevice device = createDevice();
        IConfigurationService configService = device.getService(IConfigurationService.class);
        List<String> errors = new ArrayList<>();
        ((IService) configService).addMessageListener(msg -> {
            if (msg.getType() == MessageType.Error) {
                errors.add(msg.getMessage());
            }
        });
        IConfiguration config = configService.createEmptyConfiguration();
        configService.updateConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());

        ISerialPortConfiguration serial = config.getConfigurationItem(ISerialPortConfiguration.class);
        assertEquals(Integer.valueOf(5), serial.getDeviceID(ComPort.RS485).getValue());
        assertEquals(ComPortBaudRate.BAUD19200, serial.getComPortBaudRate(ComPort.RS485).getValue());
        IEsaGrimmaRcmConfig rcm = config.getConfigurationItem(IEsaGrimmaRcmConfig.class);
        IEsaGrimmaRcmConfigChannel input1 = channel(rcm, Types.Input01);
        // The 25 centiseconds in register 3100 come back as 250.0, ten times the register value.
        assertEquals(250.0, input1.getTriggerDelay().getValue().getValue(), 0.0);
        assertEquals(30.0, input1.getWarningLevel(Values.WarnLevelCurrentACDC20kHzTypeBplus).getValue().getValue(), 0.0);
        IInOutChannelIndex index1 = null;
        IInOutChannelIndex index2 = null;
        // Every connection that is not Input01 becomes index2, so this loop assumes the device has
        // exactly two inputs.
        for (IInOutChannelIndex index : rcm.getConnections()) {
            if (((InOutIndexTypesWrapperImpl) index).getType() == Types.Input01) {
                index1 = index;
            } else {
                index2 = index;
            }
        }
        assertEquals(Rcm202abCurrentTransformerType.W1_S35, rcm.getTransformerConfiguration(index1).getSelectedTransformer().getValue());
        assertEquals(Rcm202abCurrentTransformerType.DW18, rcm.getTransformerConfiguration(index2).getSelectedTransformer().getValue());

        // the delay goes back in centiseconds; the communication settings go last, then the save code
        serial.getDeviceID(ComPort.RS485).setValue(6);
        // Only the device ID was changed, but the save also writes the other settings that were
        // read earlier.
        configService.saveConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());
        List<String> writes = writes();
        // The write right after the communication block (address 6, then 19200 as 0x00004B00) must
        // be the save code to 3000.
        assertTrue(writes.toString(), writes.get(writes.indexOf("3800=000600004B00") + 1).equals("3000=1357"));
        // 250 goes back as 25 = 0x0019. startsWith allows further registers to follow in the same
        // write.
        assertTrue(writes.toString(), writes.stream().anyMatch(w -> w.startsWith("3100=0019")));
        // Recording on (1), then the 900 s interval as a two-register int, 0x00000384.
        assertTrue(writes.toString(), writes.contains("6000=000100000384"));
    }

    @Test
    public void recordingsAreReadIntoTheStorage() throws Exception {
        m_Registers.putInt(2 * 6001, 900);              // time base of the records: 900 s
        // the record after the request: next pointer -1 (last record), then little endian start
        // and end time and the 12 currents as half floats, each value for input 1, then input 2
        ByteBuffer record = ByteBuffer.allocate(36).order(ByteOrder.LITTLE_ENDIAN);
        // The next pointer is big endian while the rest of the record is little endian, so the
        // byte order is switched around this one int.
        record.order(ByteOrder.BIG_ENDIAN).putInt(-1).order(ByteOrder.LITTLE_ENDIAN);
        // The start is 900 s, one time base, before the end time of 1_700_000_000 s.
        record.putInt(1_700_000_000 - 900).putInt(1_700_000_000);
        record.putShort((short) 0x3E00);                // type B+ of input 1 = 1.5
        // 12 header bytes (pointer, start, end) plus 2 bytes per slot. Slots alternate input 1 and
        // input 2, so slot 9 is input 2 of the fifth value; 12 slots fill the 36 bytes.
        record.position(12 + 2 * 9);
        record.putShort((short) 0x4100);                // 50 Hz current of input 2 = 2.5
        // The record is copied from register 6010 onward with a relative put, so the position is
        // moved there first.
        m_Registers.position(2 * 6010);
        m_Registers.put(record.array());
        // Returns the position to 0 and the limit to the capacity after the relative put.
        m_Registers.clear();

        List<Object[]> stored = new ArrayList<>();
        // The proxy captures the arguments of each storeValues call; every other method does
        // nothing.
        IStorageValues storage = (IStorageValues) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IStorageValues.class}, (proxy, method, args) -> {
                    if ("storeValues".equals(method.getName())) {
                        stored.add(args);
                    }
                    // Methods returning long get 0, because null cannot be unboxed to a primitive;
                    // all others get null.
                    return method.getReturnType() == long.class ? 0L : null;
                });
        IStorageService service = createDevice().getService(IStorageService.class);
        service.setValueStorage(storage);
        service.downloadStorage(EnumSet.of(StorageTypes.Values));

        assertEquals(1, stored.size());
        // Argument 1 is the record's end time in nanoseconds: 1_700_000_000 s × 1_000_000_000.
        assertEquals(1_700_000_000L * 1_000_000_000L, stored.get(0)[1]);
        // Argument 3 holds the record's values as ValueDouble objects.
        List<?> values = (List<?>) stored.get(0)[3];
        assertEquals(1.5f, avg(values, ValueType.valueOf(Values.TotalFailureCurrentACDC20kHzTypeBplus, Types.Input01)), 0.0f);
        assertEquals(2.5f, avg(values, ValueType.valueOf(Values.EffectiveCurrentAC50Hz, Types.Input02)), 0.0f);
    }

    private static float avg(List<?> values, ValueType type) {
        // Returns the average of the first value of the given type; orElseThrow fails the test
        // when no such value was stored.
        return values.stream().map(ValueDouble.class::cast).filter(v -> v.getValueType() == type)
                .findFirst().orElseThrow().getAvg();
    }

    @Test
    public void minMaxValuesAreReadValuesResetAndTheRcmTestStarted() throws Exception {
        // The time at 2122–2123 is in seconds and comes back in nanoseconds.
        m_Registers.putFloat(2 * 2042, 0.25f);          // maximum of the second value: type B+ of input 2
        m_Registers.putInt(2 * 2122, 1_700_000_000);    // and its time
        IDevice device = createDevice();
        IMinMaxService minMax = device.getService(IMinMaxService.class);
        minMax.load();
        ValueType typeBplus = ValueType.valueOf(Values.TotalFailureCurrentACDC20kHzTypeBplus, Types.Input02);
        // All twelve min/max value types are loaded, one per value and input.
        assertEquals(12, minMax.getValueTypes().size());
        assertEquals(0.25f, minMax.getValue(typeBplus, MinMaxEnum.Max).getValue(), 0.0f);
        assertEquals(Long.valueOf(1_700_000_000L * 1_000_000_000L), minMax.getValue(typeBplus, MinMaxEnum.Max).getTime());

        // one delete key per input
        device.getService(IResetValuesService.class).resetValuesOnDevice(Set.of(ResetItems.RESET_MINMAX_CURRENT));
        // Resetting the current min/max values writes both inputs' keys to 2160 in one request.
        // Nothing else appears in the log, because loading only reads.
        assertEquals(List.of("2160=13571357"), writes());

        // Cleared so that the next assertion sees only the self-test write.
        m_Writes.clear();
        device.getService(IStartRcmCheckService.class).startRcmCheckFeature();
        // One word to 3703, which also makes serve raise the counter at 3700.
        assertEquals(List.of("3703=1357"), writes());
    }

    @Test
    public void offlineDeviceHasItsValuesAndDefaultConfiguration() throws Exception {
        IDevice device = createOfflineDevice();
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            // Choosing the "none" connection type puts the device offline.
            if (device.getConnectionType(descr) instanceof IConnectionTypeNone) {
                device.setConnectionType(device.getConnectionType(descr));
            }
        }
        // The device lists six values when offline, half the 12 value types seen by the min/max
        // service.
        assertEquals(12, device.getService(IValuesService.class).getValues().size() * 2);
        IConfigurationService configService = device.getService(IConfigurationService.class);
        List<String> warnings = new ArrayList<>();
        ((IService) configService).addMessageListener(msg -> warnings.add(msg.getType() + " " + msg.getMessage()));
        IConfiguration config = configService.createEmptyConfiguration();
        configService.updateConfiguration(config);
        // without a firmware release every transformer can be chosen
        IEsaGrimmaRcmConfig rcm = config.getConfigurationItem(IEsaGrimmaRcmConfig.class);
        // No firmware release is read offline, so the selectable transformers include the one that
        // needs no version check.
        assertTrue(rcm.getTransformerConfiguration(rcm.getConnections().iterator().next())
                .getSelectableTransformers().contains(Rcm202abCurrentTransformerType.TRAFO_PARAM_VIA_VISU));
        configService.saveConfiguration(config);
        // Saving offline produces exactly one message, this warning.
        assertEquals(List.of("Warning The device is not connected. The configuration was only saved locally."), warnings);
    }

    @Test
    public void upgradeAcceptsOnlyFilesForThisDevice() throws Exception {
        IUpgradeService upgrade = createDevice().getService(IUpgradeService.class);
        // The zip names RCM202AB as its device, which this device accepts.
        assertTrue(upgrade.acceptsUpgrade(upgradeFile("RCM202AB")));
        // After acceptance, the service reports the version carried by the file; both the entry
        // name and the properties say 1.5.0.0.
        assertEquals("1.5.0.0", upgrade.getVersionInformation());
        // The same firmware named for another device is rejected.
        assertFalse(upgrade.acceptsUpgrade(upgradeFile("UMG20CM")));
    }

    /**
     * Builds a temporary zip with a firmware entry and an upgrade.properties file naming the
     * target device. The file is deleted when the JVM exits.
     */
    private static File upgradeFile(String device) throws IOException {
        File file = File.createTempFile("rcm202ab", ".zip");
        file.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("fw_1.5.0.0.bin"));
            zip.write(new byte[]{1, 2, 3, 4});
            zip.putNextEntry(new ZipEntry("upgrade.properties"));
            // Written as ISO-8859-1, the encoding of Java properties files.
            zip.write(("firmware-version=1.5.0.0\ndevice=" + device + "\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }
}
