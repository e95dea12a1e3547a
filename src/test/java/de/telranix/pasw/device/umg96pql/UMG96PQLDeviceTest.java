/*
 * Runs a UMG 96-PQ-L device over Modbus TCP against a register server started on a free local port
 * before each test. A daemon thread answers requests from a 65536-register buffer. For start
 * addresses listed in m_StorageReplies it sends a fixed byte reply instead. Each test presets
 * registers, creates a fresh device through device() and calls one of its services. It then checks
 * the values read, the registers the device wrote back, or the sequences handed to a proxy
 * storage. m_Writes keeps the start address of each FC 6 and FC 16 request in order, so a test can
 * check which registers a command touched.
 */
package de.telranix.pasw.device.umg96pql;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfigurationCollection;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingPartitionConfig;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IDeviceStateChangeService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnUsageUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96pql.configuration.recording.RecordingPartition;
import de.telranix.pasw.device.umg96pql.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96pql.recordingsv2.recordactivation.Activation;
import de.telranix.pasw.device.umg96pql.recordingsv2.recordactivation.RecordingStartStopCommand;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * UMG 96-PQ-L over Modbus TCP: the device made by the family's creator reads its system information
 * and online values (with the harmonics 41 to 65), starts and stops its short-term recording and
 * reads the sequences stored around events from a small register server on localhost.
 */
public class UMG96PQLDeviceTest {

    /**
     * Bound to port 0 so the system picks a free port, which device() passes to the connection.
     */
    private ServerSocket m_Server;
    /** Holding registers of the device, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);
    /** Storage registers: the reply (sent for every read/write request) instead of the registers. */
    private final Map<Integer, byte[]> m_StorageReplies = new HashMap<>();
    /**
     * Filled by the server thread while the test thread reads it, so both sides lock on the list.
     */
    private final List<Integer> m_Writes = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Opened before the thread starts, so accept never sees a null socket.
        m_Server = new ServerSocket(0);
        // As a daemon thread, a server still blocked in accept does not keep the JVM alive after
        // the tests.
        Thread thread = new Thread(this::serve, "umg96pql-test-server");
        thread.setDaemon(true);
        thread.start();
        // an UMG 96-PQ-L in application state with firmware 3.41
        m_Registers.putInt(2 * 911, 27001234);
        m_Registers.putShort(2 * 20000, (short) 2);
        m_Registers.putShort(2 * 20003, (short) 101);
        m_Registers.putShort(2 * 20004, (short) 341);
        m_Registers.putShort(2 * 20009, (short) 341);
        m_Registers.putShort(2 * 20047, (short) 32);
    }

    @After
    public void stopServer() throws IOException {
        // Closing the socket makes a blocked accept throw. The outer loop then sees isClosed and
        // ends the thread.
        m_Server.close();
    }

    /** Modbus TCP: answers FC 3, FC 6, FC 16 and FC 23. */
    private void serve() {
        // Serves one client at a time. The inner loop handles requests until the client closes and
        // the next read throws, then the next connection is accepted.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed in the reply and the protocol id
                    // is skipped. The length counts the unit id plus the PDU, so the unit id is
                    // the first byte read into pdu.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    // Masked to read the byte and shorts as unsigned, so addresses above 32767
                    // stay positive.
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    // For FC 6 this field is the value to write, not a count. For FC 23 the
                    // address and count describe the read part.
                    int count = req.getShort() & 0xFFFF;
                    // Large enough for a full read of 125 registers: unit, function, byte count
                    // and 250 data bytes make 253.
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    // Storage replies are found by the start address of the request only.
                    byte[] storageReply = m_StorageReplies.get(address);
                    // FC 6 stores its single value and echoes address and value, as a Modbus write
                    // single register reply does.
                    if (fc == 6) {
                        m_Registers.putShort(2 * address, (short) count);
                        resp.put(unit).put((byte) 6).putShort((short) address).putShort((short) count);
                    } else if ((fc == 16 || fc == 23) && storageReply == null) {
                        int writeAddress = fc == 16 ? address : req.getShort() & 0xFFFF;
                        int writeCount = fc == 16 ? count : req.getShort() & 0xFFFF;
                        req.get();
                        for (int i = 0; i < writeCount; i++) {
                            m_Registers.putShort(2 * (writeAddress + i), req.getShort());
                        }
                    }
                    // FC 6 and FC 16 are recorded by start address; FC 23 writes are not recorded.
                    if (fc == 6 || fc == 16) {
                        synchronized (m_Writes) {
                            m_Writes.add(address);
                        }
                    }
                    // FC 23 answers like FC 3. Because its write was applied above, an overlapping
                    // read returns the new values. A storage reply shorter than 2 * count bytes is
                    // padded with zeros.
                    if (fc == 3 || fc == 23) {
                        resp.put(unit).put((byte) fc).put((byte) (2 * count));
                        for (int i = 0; i < 2 * count; i++) {
                            resp.put(storageReply != null ? (i < storageReply.length ? storageReply[i] : 0)
                                                          : m_Registers.get(2 * address + i));
                        }
                    } else if (fc == 16) {
                        resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                    } else if (fc != 6) {
                        // Any other function code gets an exception reply with code 1, illegal
                        // function in the Modbus standard.
                        resp.put(unit).put((byte) (fc | 0x80)).put((byte) 1);
                    }
                    // Flipped so remaining is the PDU length. Adding 6 header bytes and writing
                    // the length field lets the client frame the reply.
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
     * Each call creates a new device, so the tests use separate devices for system information and
     * online values. The type assertion shows the family creator made the PQ-L device. The
     * connection uses Modbus TCP to this server with slave address 1.
     */
    private IDevice device() {
        IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
        assertEquals("TelranixUMG96PQ_L", device.getDeviceInformation().getType());
        ConnectionTypeModbusEthernet connType = new ConnectionTypeModbusEthernet();
        connType.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        connType.setHostName("127.0.0.1");
        connType.setPortNumber(m_Server.getLocalPort());
        connType.setSlaveAddress((short) 1);
        device.setConnectionType(connType);
        return device;
    }

    @Test
    public void systemInformationAndOnlineValuesAreRead() throws Exception {
        // The float fills registers 1000 and 1001.
        m_Registers.putFloat(2 * 1000, 230.5f);        // U L1-N
        // Each harmonic float takes two registers, so 25 harmonics make 50 registers per line. L2
        // of harmonic 41 is therefore 17000 + 50, and L3 of harmonic 65 is 17000 + 100 + 48 =
        // 17148, as the rules test expects.
        m_Registers.putFloat(2 * (17000 + 50), 1.25f); // U harmonic 41 L2: second line of the 41..65 block
        m_Registers.putShort(2 * 30400, (short) 1);    // state of digital input 1
        ISystemInfoService systemInfo = device().getService(ISystemInfoService.class);
        assertEquals("2700-1234", systemInfo.getSerialNumber());

        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType harm41L2 = ValueType.valueOf(Values.Harmonic_U_40, Types.L2);
        ValueType digIn1 = ValueType.valueOf(Values.BinInp_State, Types.DigitalIn1);
        IOnlineDataService online = device().getService(IOnlineDataService.class);
        // The three types come from different register blocks, so one update reads all of them.
        for (ValueType vType : List.of(uL1, harm41L2, digIn1)) {
            online.addValueType(vType);
        }
        online.updateValues();
        assertEquals(230.5f, online.getValue(uL1), 0.0f);
        assertEquals(1.25f, online.getValue(harm41L2), 0.0f);
        assertEquals(1.0f, online.getValue(digIn1), 0.0f);
    }

    @Test
    public void configurationIsReadAndSent() throws Exception {
        m_Registers.putShort(2 * 30046, (short) 5);    // digital input 1: event recording on the rising edge
        m_Registers.putShort(2 * 30051, (short) 7);    // digital output 3: comparator group 3
        m_Registers.putShort(2 * 31504, (short) 600);  // aligned averaging interval: 10 minutes
        m_Registers.putShort(2 * 805, (short) 2);      // short-term recording: started manually,
        m_Registers.putShort(2 * 806, (short) 1);      // and running
        // The empty configuration is filled from the device by updateConfiguration, not by
        // createEmptyConfiguration.
        IConfigurationService configService = device().getService(IConfigurationService.class);
        IConfiguration config = configService.createEmptyConfiguration();
        configService.updateConfiguration(config);
        IPeripheralsConfig peripherals = config.getConfigurationItem(IPeripheralsConfig.class);
        assertEquals(ConnUsageUMG103Plus.DIGITAL_INPUT_EXTERNAL_EVENT_RECORDING,
                peripherals.getIOConfig(InOutHelper.getIndexDigitalInput1()).getConnUsage().getValue());
        assertEquals(ConnUsage.COMPARATORGROUP3, peripherals.getIOConfig(InOutHelper.getIndexDigitalOut3()).getConnUsage().getValue());
        IRecordingPartitionConfig shortTerm = config.getConfigurationItem(IRecordingConfigurationCollection.class)
                .getPartitionConfig(RecordingPartition.PARTITION_B);
        assertEquals(Activation.ManuallyStartStop, shortTerm.getActivation().getValue());
        assertEquals(RecordingStartStopCommand.MANUALLY_START, shortTerm.getRecordingStateSwitch().getValue());

        // Changing two items and saving writes them back. The activation register becomes 1 and
        // output 3 gets code 9, the code the rules test gives for comparator group 5.
        shortTerm.getActivation().setValue(Activation.EventTriggered);
        peripherals.getIOConfig(InOutHelper.getIndexDigitalOut3()).getConnUsage().setValue(ConnUsage.COMPARATORGROUP5);
        configService.saveConfiguration(config);
        assertEquals(1, m_Registers.getShort(2 * 805));
        assertEquals(9, m_Registers.getShort(2 * 30051));
    }

    @Test
    public void shortTermRecordingIsStartedAndStopped() throws Exception {
        // The preset activation matches the one the configuration test reads as manual start and
        // stop.
        m_Registers.putShort(2 * 805, (short) 2);      // activation of the short-term recording: manually
        IDeviceStateChangeService stateChange = device().getService(IDeviceStateChangeService.class);
        // Every start/stop command is offered.
        assertEquals(EnumSet.allOf(RecordingStartStopCommand.class), stateChange.getAvailableCommands());

        // Starting sets register 806 to 1 and stopping sets it back to 0.
        stateChange.switchDeviceState(RecordingStartStopCommand.MANUALLY_START);
        assertEquals(1, m_Registers.getShort(2 * 806));
        stateChange.switchDeviceState(RecordingStartStopCommand.MANUALLY_STOP);
        assertEquals(0, m_Registers.getShort(2 * 806));
        synchronized (m_Writes) {
            // Exactly two writes, both to 806, so the commands touch no other register with FC 6
            // or FC 16.
            assertEquals(List.of(806, 806), m_Writes);
        }
    }

    @Test
    public void sequencesAroundEventsAreReadFromStorage() throws Exception {
        // events: none (the reply ends the read-out at once)
        m_StorageReplies.put(16620, littleEndian(4).putInt(-1).array());
        // sequence headers: one version 1 header, then the end of the list
        ByteBuffer headers = littleEndian(4 + 48).putInt(-1).putInt(1);
        headers.putLong(1_700_000_000_000_000_000L);   // trigger time in ns
        headers.putFloat(50.0f);                       // 50 samples per second
        headers.putShort((short) 1).putShort((short) 2); // 1 point before, 2 points after the trigger
        headers.putFloat(100.0f);                      // scale U L1
        for (int i = 1; i < 6; i++) {
            headers.putFloat(10.0f);                   // scale U L2, U L3, I L1 to I L3
        }
        headers.putInt(0x1234);                        // flash address of the base device sequence
        m_StorageReplies.put(16621, headers.array());
        // sequence of the base device: 3 points of 6 values each
        ByteBuffer points = littleEndian(4 + 3 * 12).putInt(-1);
        for (int point = 0; point < 3; point++) {
            // U L1 raw values 23000, 23001 and 23002 divided by the scale 100 give 230.00, 230.01
            // and 230.02.
            points.putShort((short) (23000 + point)).putShort((short) 0).putShort((short) 0);
            points.putShort((short) 0).putShort((short) 0).putShort((short) 0);
        }
        m_StorageReplies.put(0x40EE, points.array());

        List<Sequence> stored = new ArrayList<>();
        // A dynamic proxy stands in for the value store. It collects each sequence passed to
        // storeSequence and returns 0, false, an empty set or null by return type, so the download
        // runs with no real store.
        IStorageValues storage = (IStorageValues) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IStorageValues.class}, (proxy, method, args) -> {
                    if ("storeSequence".equals(method.getName())) {
                        stored.add((Sequence) args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    return type == long.class ? (Object) 0L : type == boolean.class ? (Object) false : type == java.util.Set.class ? java.util.Set.of() : null;
                });
        IStorageService service = device().getService(IStorageService.class);
        service.setValueStorage(storage);
        // Only the event storage is downloaded.
        service.downloadStorage(EnumSet.of(StorageTypes.Events));

        // One sequence per channel: U L1 to U L3 and I L1 to I L3, with U L1 first.
        assertEquals(6, stored.size());
        Sequence uL1 = stored.get(0);
        assertEquals(ValueType.valueOf(Values.U_Effective, Types.L1), uL1.getValueType());
        assertEquals(1, uL1.getPretrigger());
        // One pretrigger point at 50 samples per second is 20 ms, so the start lies 20,000,000 ns
        // before the trigger.
        assertEquals(1_700_000_000_000_000_000L - 20_000_000L, uL1.getStartTime());
        assertEquals(230.0f, uL1.getValues()[0], 0.0001f);
        assertEquals(230.02f, uL1.getValues()[2], 0.0001f);
    }

    /**
     * Allocates a buffer of the given size in little-endian order, as the storage replies need.
     */
    private static ByteBuffer littleEndian(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
