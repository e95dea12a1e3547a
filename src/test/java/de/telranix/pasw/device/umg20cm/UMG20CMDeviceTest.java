/*
 * Tests the UMG 20CM device module against a Modbus TCP register server that runs on its own
 * thread inside the test, backed by a buffer of 65536 holding registers. Before each test the
 * server is started on a free port with the system information registers preset, and createDevice
 * builds the device from its module layer entry and points its Modbus Ethernet connection at that
 * port. Each test presets registers, calls a device service, and then checks either the values the
 * service returns or the register writes the server logged. m_Registers is shared by the test
 * thread and the server thread, so every preset must be written before the service call that reads
 * it. A few tests check the configuration classes, record layouts and firmware image parser
 * directly, with no server traffic.
 */
package de.telranix.pasw.device.umg20cm;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISingleTimeBaseRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.WrongDeviceTypeException;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigWriter;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.shared_esa_grimma.storagedeclaration.StorageValueFormat;
import de.telranix.pasw.device.umg20cm.configuration.CurrentMonitorConfig;
import de.telranix.pasw.device.umg20cm.configuration.SumChannelConfig;
import de.telranix.pasw.device.umg20cm.configuration.transformer.ETransformerType;
import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.upgrade.FileTypesUMG20CM;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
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
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG 20CM: the creator of the module layer creates the device, which reads its system
 * information, online values, configuration, recordings and minimum/maximum values through the
 * project's Modbus TCP service from a small register server on localhost, and sets the time,
 * resets values and writes the configuration there; the record layout of the device types and the
 * check of the firmware images.
 */
public class UMG20CMDeviceTest {

    /**
     * Bound to port 0 in startServer, so the system picks a free port that createDevice reads
     * back; closing it in stopServer ends the accept loop.
     */
    private ServerSocket m_Server;
    /** Holding registers of the device, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);
    /** Writes received, as "ADDRESS=HEXWORDS". */
    private final List<String> m_Writes = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // The buffer is big endian and uses absolute puts, so the int fills register 911 with the
        // high word and 912 with the low word: 12345678 = 0x00BC614E gives 0x00BC and 0x614E.
        m_Registers.putInt(2 * 911, 12345678);          // serial number
        // The high byte 14 and the low byte 5 are what the test below expects to see as "14.5".
        m_Registers.putShort(2 * 913, (short) 0x0E05);  // firmware 14.5
        m_Registers.putShort(2 * 914, (short) 3);       // hardware release
        m_Registers.putShort(2 * 915, (short) 46);      // device type UMG20CM
        m_Registers.putShort(2 * 916, (short) 2);       // two modules
        m_Server = new ServerSocket(0);
        // A daemon thread, so a server blocked in accept or read cannot keep the JVM alive after
        // the tests.
        Thread thread = new Thread(this::serve, "umg20cm-test-server");
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // This makes accept throw; the IOException is caught in serve, and the loop then sees
        // isClosed and returns.
        m_Server.close();
    }

    /** Modbus TCP: FC 3, FC 16 and FC 23 (write, then read) on m_Registers. */
    private void serve() {
        // Serves one client at a time, and another connection waits in the backlog until the
        // current one closes or fails.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                // Each pass handles one request; the loop ends when the client closes, because
                // readShort then throws EOFException.
                while (true) {
                    // MBAP header: the transaction id is echoed back and the protocol id is
                    // ignored.
                    short transaction = in.readShort();
                    in.readShort();
                    // The length field counts the unit id as well, so the pdu array holds the unit
                    // byte followed by the function code and its data.
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    // For FC 3 and FC 23 these give the read range; for FC 16 they give the write
                    // range, and FC 23 carries its write range after them.
                    int count = req.getShort() & 0xFFFF;
                    // 260 bytes hold the unit, the function code, the byte count and up to 128
                    // registers.
                    ByteBuffer resp = ByteBuffer.allocate(260).put(unit).put((byte) fc);
                    if (fc == 16 || fc == 23) {
                        int writeAddress = fc == 16 ? address : req.getShort() & 0xFFFF;
                        int writeCount = fc == 16 ? count : req.getShort() & 0xFFFF;
                        // Skips the byte count, since the number of values is taken from
                        // writeCount.
                        req.get();
                        // Logs, for example, registers 6000 to 6002 written with 0, 0 and 0x0E10
                        // as "6000=000000000E10".
                        StringBuilder write = new StringBuilder().append(writeAddress).append('=');
                        for (int i = 0; i < writeCount; i++) {
                            short value = req.getShort();
                            m_Registers.putShort(2 * (writeAddress + i), value);
                            // %04X on a negative short adds 2^16, so each word is always four hex
                            // digits.
                            write.append(String.format("%04X", value));
                        }
                        // The test thread reads this list through writes() while this thread
                        // appends to it.
                        synchronized (m_Writes) {
                            m_Writes.add(write.toString());
                        }
                    }
                    // FC 16 echoes its address and count; FC 3 and FC 23 return the read range,
                    // and FC 23 does so after its write, so an overlapping read sees the new
                    // values.
                    if (fc == 16) {
                        resp.putShort((short) address).putShort((short) count);
                    } else {
                        // The byte count is one byte holding twice the register count.
                        resp.put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(m_Registers.getShort(2 * (address + i)));
                        }
                    }
                    // flip leaves remaining equal to the response length, which becomes the MBAP
                    // length field below.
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
     * A copy, so assertions compare a list the server thread cannot change while they run.
     */
    private List<String> writes() {
        synchronized (m_Writes) {
            return new ArrayList<>(m_Writes);
        }
    }

    /** The device as the program creates it from its Devices/Modules entry, connected to the server. */
    private IDevice createDevice() throws Exception {
        // The same layer.xml the module registers; when several Devices/Modules entries have Type
        // JanitzaUMG20CM, the last one wins.
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        FileObject entry = null;
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if ("JanitzaUMG20CM".equals(fo.getAttribute("Type"))) {
                entry = fo;
            }
        }
        // The entry's instanceClass attribute names the creator class, which is built with its
        // no-argument constructor.
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        IDevice device = creator.createDevice(Lookup.EMPTY);
        AbstractBaseConnTypeModbusEthernet ethernet = null;
        // Picks the Modbus Ethernet connection type from those the device offers; the last match
        // wins.
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            if (device.getConnectionType(descr) instanceof AbstractBaseConnTypeModbusEthernet) {
                ethernet = device.getConnectionType(descr);
            }
        }
        // ModTCP selects MBAP framing, the only framing serve parses.
        ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        ethernet.setHostName("127.0.0.1");
        ethernet.setPortNumber(m_Server.getLocalPort());
        // Sent as the unit id, which the server echoes back without checking.
        ethernet.setSlaveAddress((short) 1);
        device.setConnectionType(ethernet);
        return device;
    }

    @Test
    public void deviceReadsItsSystemInformationAndOnlineValues() throws Exception {
        IDevice device = createDevice();
        // The unique name comes from the module's own device information, while the values below
        // are read from registers 911 to 916.
        assertEquals("UMG20CM", device.getDeviceInformation().getUniqueName());
        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        assertEquals("12345678", sysInfo.getSerialNumber());
        assertEquals("14.5", sysInfo.getFirmwareRelease());
        // The hardware release register 914 and the module count in register 916 are joined into
        // one string.
        assertEquals("3<br>Modules : 2", sysInfo.getHardwareRelease());

        // Written after createDevice but before updateValues, which is the call that reads them;
        // the float covers registers 1000 and 1001.
        m_Registers.putFloat(2 * 1000, 230.5f);         // U L1
        m_Registers.putFloat(2 * 1014, 5.25f);          // I of input 2
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType iInput2 = ValueType.valueOf(Values.I_Effective, Types.Input02);
        IOnlineDataService online = device.getService(IOnlineDataService.class);
        online.addValueType(uL1);
        online.addValueType(iInput2);
        online.updateValues();
        assertEquals(230.5f, online.getValue(uL1), 0.0f);
        assertEquals(5.25f, online.getValue(iInput2), 0.0f);

        // a UMG20CM-CT6 answering is refused
        m_Registers.putShort(2 * 915, (short) 50);
        // A new device is created, so it reads register 915 again and finds type 50 instead of 46.
        try {
            createDevice().getService(ISystemInfoService.class).getSerialNumber();
            fail("a UMG20CM-CT6 was accepted as UMG20CM");
        } catch (IOException ex) {
            // the cached system information hands on the wrong device type as an IOException
            assertTrue(ex.getMessage(), ex.getMessage().contains(WrongDeviceTypeException.class.getName()));
        }
    }

    @Test
    public void configurationIsReadFromAndWrittenToTheDevice() throws Exception {
        // The primary current of input 1; together with register 3040 it selects a predefined
        // transformer.
        m_Registers.putShort(2 * 3020, (short) 700);    // primary of input 1
        m_Registers.putShort(2 * 3040, (short) 82);     // 820 mOhm of input 1: CT 20
        m_Registers.putShort(2 * 3021, (short) 1234);   // input 2 matches no predefined transformer
        m_Registers.putShort(2 * 6000, (short) 1);      // recording on
        // 300 s is stored across registers 6001 (high word 0) and 6002 (low word 300).
        m_Registers.putInt(2 * 6001, 300);              // every 5 min
        IDevice device = createDevice();
        IConfigurationService configService = device.getService(IConfigurationService.class);
        List<String> errors = new ArrayList<>();
        ((IService) configService).addMessageListener(msg -> {
            if (msg.getType() == MessageType.Error) {
                errors.add(msg.getMessage());
            }
        });
        // Starts from an empty configuration, which updateConfiguration fills from the device
        // registers.
        IConfiguration config = configService.createEmptyConfiguration();
        configService.updateConfiguration(config);
        // Errors are reported through the listener rather than thrown, so the collected messages
        // are checked here and shown if the check fails.
        assertTrue(errors.toString(), errors.isEmpty());

        IPredefinedTransformer transformer = config.getConfigurationItem(IPredefinedTransformer.class);
        assertEquals(ETransformerType.CURRENT_CT20, transformer.getSelectedTransformer(Types.Input01).getValue());
        assertEquals(Integer.valueOf(1234), transformer.getPrimary(Types.Input02).getValue());
        // A primary of 1234 has no predefined match, so input 2 falls back to a user-defined
        // transformer that keeps the raw primary.
        assertTrue(transformer.getSelectedTransformer(Types.Input02).getValue().isUserDefined());
        ISingleTimeBaseRecordingConfiguration recording = config.getConfigurationItem(ISingleTimeBaseRecordingConfiguration.class);
        assertEquals(Boolean.TRUE, recording.getRecordEnabled().getValue());
        assertEquals(TimeBaseValues.TIMEBASE_5MIN, recording.getTimeBaseSettings().getValue());

        recording.getRecordEnabled().setValue(false);
        recording.getTimeBaseSettings().setValue(TimeBaseValues.TIMEBASE_60MIN);
        // Recording off and 60 minutes should be written as 0 at register 6000 and 3600 s =
        // 0x00000E10 at 6001 and 6002, one FC 16 write covering all three.
        configService.saveConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());
        // contains checks only this write; others logged by the save do not matter.
        assertTrue(writes().toString(), writes().contains("6000=000000000E10"));
    }

    @Test
    public void aStoredSumSourceThatIsNoLongerSelectableIsDroppedOnLoad() {
        SumChannelConfig sums = new SumChannelConfig(DeviceType.UMG20CM);
        Types channel = sums.getResultChannels().iterator().next();
        // Takes the first result channel and its first selectable source, so the test does not
        // depend on how channels are named.
        String source = sums.getSelectableSources(channel).iterator().next().getIDString();
        String key = "Device_SumChannelConfig." + sums.getSelectedSources(channel).getName();
        BaseConfiguration file = new BaseConfiguration();
        // The stored value lists source IDs separated by ';'; the second ID is not a selectable
        // source.
        file.setProperty(key, source + ";NoLongerASource");
        sums.loadConfig(new ConfigReader(file), new ArrayList<>());
        sums.saveConfig(new ConfigWriter(file));
        // After the load and save, only the selectable source remains under the same key.
        assertEquals(source, file.getString(key));
    }

    @Test
    public void anAlarmPersistMissingFromTheConfigFileLoadsAsOff() {
        CurrentMonitorConfig monitor = new CurrentMonitorConfig(DeviceType.UMG20CM);
        Types channel = monitor.getChannels().iterator().next();
        // Set to true first, so a load that left the value alone would fail the assertion.
        monitor.getAlarmPersistActive(channel).setValue(true);
        // An empty BaseConfiguration, so the alarm persist key is absent.
        monitor.loadConfig(new ConfigReader(new BaseConfiguration()), new ArrayList<>());
        assertEquals(Boolean.FALSE, monitor.getAlarmPersistActive(channel).getValue());
    }

    @Test
    public void recordingsAreReadIntoTheStorage() throws Exception {
        // Registers 6001 and 6002 hold the time base that the storage service hands on with each
        // record.
        m_Registers.putInt(2 * 6001, 900);              // time base of the records: 900 s
        // the record after the request: next pointer -1 (last record), then little endian
        // start and end time, 6 voltages, 20 currents, 20 active and 20 apparent powers as
        // half floats (powers / 16), and 20 energies as floats
        ByteBuffer record = ByteBuffer.allocate(224).order(ByteOrder.LITTLE_ENDIAN);
        // The next pointer takes the first four bytes in register order, and the payload after it
        // is little endian.
        record.order(ByteOrder.BIG_ENDIAN).putInt(-1).order(ByteOrder.LITTLE_ENDIAN);
        // Start 1_699_999_100 and end 1_700_000_000, in seconds.
        record.putInt(1_700_000_000 - 900).putInt(1_700_000_000);
        // As a half float, 0x5B34 has exponent 22 and mantissa 820: 2^7 × (1 + 820/1024) = 128 ×
        // 1.80078125 = 230.5.
        record.putShort((short) 0x5B34);                // U L1 = 230.5
        // 4 + 8 + 12 + 40 = 64 skips the pointer, the two times, the 6 voltages and the 20
        // currents, landing on the first active power.
        record.position(4 + 8 + 2 * 6 + 2 * 20);
        // As a half float, 0x53D0 is 2^5 × (1 + 976/1024) = 62.5; scaled by 16 this gives the 1000
        // asserted below.
        record.putShort((short) 0x53D0);                // P input 1 = 62.5 * 16
        // A relative put starting at register 6010, covering 224 bytes = 112 registers; the record
        // size is 4 + 8 + 12 + 40 + 40 + 40 + 80.
        m_Registers.position(2 * 6010);
        m_Registers.put(record.array());
        // Moves the position back to 0; the register contents stay, and every other access is
        // absolute.
        m_Registers.clear();

        List<Object[]> stored = new ArrayList<>();
        // Records the arguments of each storeValues call; other methods return 0L if they return
        // long and null otherwise.
        IStorageValues storage = (IStorageValues) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IStorageValues.class}, (proxy, method, args) -> {
                    if ("storeValues".equals(method.getName())) {
                        stored.add(args);
                    }
                    return method.getReturnType() == long.class ? 0L : null;
                });
        IStorageService service = createDevice().getService(IStorageService.class);
        service.setValueStorage(storage);
        service.downloadStorage(EnumSet.of(StorageTypes.Values));

        assertEquals(1, stored.size());
        // The times are handed on in nanoseconds: the record's start second times 10^9.
        assertEquals((1_700_000_000L - 900) * 1_000_000_000L, stored.get(0)[0]);
        assertEquals(1_700_000_000L * 1_000_000_000L, stored.get(0)[1]);
        // The interval in seconds, read from registers 6001 and 6002.
        assertEquals(900, stored.get(0)[2]);
        List<?> values = (List<?>) stored.get(0)[3];
        assertEquals(230.5f, avg(values, ValueType.valueOf(Values.U_Effective, Types.L1)), 0.0f);
        assertEquals(1000.0f, avg(values, ValueType.valueOf(Values.PowerActive, Types.Input01)), 0.0f);
        // nothing read before: the read-out starts at time 0
        assertTrue(writes().toString(), writes().contains("6006=0000000000000000"));
    }

    /**
     * Returns the average of the first ValueDouble matching the type by identity, and throws
     * NoSuchElementException if there is none.
     */
    private static float avg(List<?> values, ValueType type) {
        return values.stream().map(ValueDouble.class::cast).filter(v -> v.getValueType() == type)
                .findFirst().orElseThrow().getAvg();
    }

    @Test
    public void deviceTimeIsSetToThePCTime() throws Exception {
        // Whole seconds, so the sent time can be compared with the value the device writes.
        long before = System.currentTimeMillis() / 1000;
        createDevice().getService(ITimeSetService.class).setTimeToPCTime(0);
        long sent = m_Registers.getInt(2 * 701) & 0xFFFFFFFFL;
        // Allows up to 2 s between the reading of the clock and the write at registers 701 and
        // 702, which are read as an unsigned 32-bit value.
        assertTrue(sent >= before && sent <= before + 2);
    }

    @Test
    public void minMaxValuesAreReadAndValuesResetOnTheDevice() throws Exception {
        // A float across registers 2040 and 2041, read by load.
        m_Registers.putFloat(2 * 2040, 7.5f);           // maximum current of input 1
        IDevice device = createDevice();
        IMinMaxService minMax = device.getService(IMinMaxService.class);
        minMax.load();
        assertEquals(7.5f, minMax.getValue(ValueType.valueOf(Values.I_Effective, Types.Input01), MinMaxEnum.Max).getValue(), 0.0f);

        // One 0x1357 word for each of the 20 inputs.
        String allInputs = "1357".repeat(20);
        minMax.resetMinMaxOnDevice();
        // Exactly two writes in this order, each 20 words long, at 2160 and 2360.
        assertEquals(List.of("2160=" + allInputs, "2360=" + allInputs), writes());
        // the energy of input 2 only: one word per input, the delete key at input 2
        m_Writes.clear();
        // The clear above leaves only this reset's writes in the list.
        device.getService(IResetValuesService.class).resetValuesOnDevice(Set.of(ResetItems.RESET_ENERGY_INPUT02));
        // A single 20-word write at 1252 in which only the second word, for input 2, holds 0x1357.
        assertEquals(List.of("1252=00001357" + "0000".repeat(18)), writes());
    }

    @Test
    public void recordLayoutOfTheDeviceTypes() {
        // 6 voltages + 20 inputs x (I, P, S as half floats, energy as float) + 2 times
        assertEquals(86, DeviceType.UMG20CM.getStorageRecordInfo().getNumberValues());
        // 220 bytes for UMG20CM: 6 voltages at 2 bytes, 20 inputs at 3 × 2 + 4 bytes, and two
        // 4-byte times; the 4-byte next pointer brings the recording test's buffer to 224.
        assertEquals(12 + 20 * 10 + 8, DeviceType.UMG20CM.getStorageRecordInfo().getNumberBytes());
        // The CT6 has 6 inputs: 6 + 6 × 4 = 30 values.
        assertEquals(30, DeviceType.UMG20CM_CT6.getStorageRecordInfo().getNumberValues());
        assertEquals(12 + 6 * 10 + 8, DeviceType.UMG20CM_CT6.getStorageRecordInfo().getNumberBytes());
        // the powers are scaled by 16: the first apparent power of the CT6 follows its 6 currents
        // and 6 active powers; its energies are floats
        assertEquals(16f, DeviceType.UMG20CM_CT6.getStorageRecordInfo().getValue(6 + 12).getValueFactor(), 0f);
        // Index 24 is the first energy, coming after 6 voltages, 6 currents, 6 active and 6
        // apparent powers.
        assertEquals(StorageValueFormat.Float32, DeviceType.UMG20CM_CT6.getStorageRecordInfo().getValue(6 + 18).getValueFormat());
        // The valid indexes run from 0 to 29, so 30 is past the end and gives null.
        assertEquals(null, DeviceType.UMG20CM_CT6.getStorageRecordInfo().getValue(30));
    }

    @Test
    public void firmwareImagesNeedTheirChecksum() throws Exception {
        // Uses the first image file type, whose zip entry name is checked next.
        IImagefileType type = FileTypesUMG20CM.getInstance().getAll(UpgradeInfoUMG20CM.getInstance()).iterator().next();
        assertEquals("UMG20CM.bin", type.getNameInZip());
        byte[] firmware = {1, 2, 3, 4, 5};
        byte[] md5 = MessageDigest.getInstance("MD5").digest(firmware);
        // The image is the firmware followed by its 16-byte MD5, 21 bytes in all.
        byte[] image = new byte[firmware.length + md5.length];
        System.arraycopy(firmware, 0, image, 0, firmware.length);
        System.arraycopy(md5, 0, image, firmware.length, md5.length);
        File file = File.createTempFile("umg20cm", ".zip");
        file.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("good.bin"));
            zip.write(image);
            // Changing a byte after the good entry is written makes the same array, written again,
            // fail its checksum.
            image[0] = 9;
            zip.putNextEntry(new ZipEntry("bad.bin"));
            zip.write(image);
        }
        try (ZipFile zip = new ZipFile(file)) {
            // The parsed data keeps the full image length, checksum included.
            assertEquals(image.length, type.getImageParser().parseImage(zip, zip.getEntry("good.bin"), type).getData().limit());
            try {
                type.getImageParser().parseImage(zip, zip.getEntry("bad.bin"), type);
                fail("an image with a wrong checksum was accepted");
            } catch (UpdateDataException ex) {
                // expected
            }
        }
    }
}
