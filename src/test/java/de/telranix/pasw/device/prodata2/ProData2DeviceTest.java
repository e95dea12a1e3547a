/*
 * Starts a small Modbus TCP server on localhost that reads and writes a shared register buffer,
 * and answers recording read-outs from a queue of prepared records. Each test fills registers,
 * builds the device from its module-layer entry the way the program does, and points its own
 * Modbus Ethernet connection at the server. The tests drive the services for system info, online
 * values, configuration, time, counter reset, events and recordings, then check the returned
 * values or the registers the device wrote. Firmware image parsing and the config-file recording
 * loader are checked without a connection. Register access is synchronized because the server
 * thread and the test thread share the buffer.
 */
package de.telranix.pasw.device.prodata2;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IEventFetcherService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReader;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.prodata2.configuration.RecordingConfiguration;
import de.telranix.pasw.device.prodata2.upgrade.FileTypesProData2;
import de.telranix.pasw.device.prodata2.upgrade.parser.ImageParserProData2;
import de.telranix.pasw.device.prodata2.upgrade.reset.ResetProData2;
import de.telranix.pasw.device.prodata2.upgrade.reset.State;
import de.telranix.pasw.device.prodata2.upgrade.reset.Target;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.ByteArrayOutputStream;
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
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The ProData2: its creator and "new device" template are registered in the module layer; the device
 * created from its Devices/Modules entry reads system information, online values, configuration,
 * events and recordings, sets its time and resets its counters through the project's Modbus TCP
 * service from a small register server on localhost; firmware images are checked before an upgrade.
 */
public class ProData2DeviceTest {

    /**
     * Layer path of the creator's instance entry; both the reflection lookup and the template
     * check use it.
     */
    private static final String CREATOR_PATH = "Devices/Modules/de-telranix-pasw-device-prodata2-DeviceCreator.instance";

    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    /**
     * Bound to a free port before each test and closed after it, which ends the serve loop.
     */
    private ServerSocket m_Server;
    /** Holding registers of the device, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);
    /** Answers of the recording read-out (read/write requests to 0x698), in turn. */
    private final Deque<byte[]> m_Recordings = new ArrayDeque<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the operating system choose; createConnectedDevice reads it back with
        // getLocalPort.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "prodata2-test-server");
        thread.setDaemon(true);
        thread.start();
        // serial number 1412-3456, hardware index 3, MAC address, firmware 1.23
        m_Registers.putInt(2 * 100, 14123456);
        // Offsets are in bytes: the serial number fills registers 100 and 101, and the hardware
        // index is register 108.
        m_Registers.putShort(2 * 108, (short) 3);
        // The eight-byte value fills registers 110 to 113.
        m_Registers.putLong(2 * 110, 0x0011223344556677L);
        // Register 157 holds 123, which the system-info service is expected to show as "1.23".
        m_Registers.putShort(2 * 157, (short) 123);
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /** Modbus TCP: reads (FC 3), writes (FC 16) and read/writes (FC 23) on m_Registers. */
    private void serve() {
        // Accepts one client at a time; a client disconnecting throws in readShort and the next
        // accept follows.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    byte function = req.get();
                    int address = req.getShort() & 0xFFFF;
                    // For FC 16 and FC 23 these two fields are the start and count of the write
                    // and of the read respectively.
                    int count = req.getShort() & 0xFFFF;
                    // 260 bytes hold the largest Modbus answer; the response starts with the
                    // echoed unit and function code.
                    ByteBuffer resp = ByteBuffer.allocate(260).put(unit).put(function);
                    // Locked so the test thread, reading through register32, sees what the device
                    // wrote.
                    synchronized (m_Registers) {
                        if (function == 16) {
                            // FC 16: after address and count comes a byte count, then that many
                            // data bytes, copied straight into the buffer at the start address;
                            // the answer echoes address and count.
                            req.get(m_Registers.array(), 2 * address, req.get() & 0xFF);
                            resp.putShort((short) address).putShort((short) count);
                        } else {
                            byte[] answer = null;
                            if (function == 23) {
                                // FC 23 carries the write address, write count and byte count
                                // after the read fields; the write is applied before the read, so
                                // the device can read back what it just wrote.
                                int writeAddress = req.getShort() & 0xFFFF;
                                req.getShort();
                                req.get(m_Registers.array(), 2 * writeAddress, req.get() & 0xFF);
                                // Only read/writes at read address 0x698 take the next queued
                                // recording; an empty queue gives null and the answer falls back
                                // to the register contents.
                                answer = address == 0x698 ? m_Recordings.poll() : null;
                            }
                            resp.put((byte) (2 * count));
                            if (answer != null) {
                                // The queued record is padded with zeros to the requested 2 *
                                // count bytes.
                                resp.put(answer).put(new byte[2 * count - answer.length]);
                            } else {
                                resp.put(m_Registers.array(), 2 * address, 2 * count);
                            }
                        }
                    }
                    // After the flip, remaining is unit, function and data, which is exactly what
                    // the MBAP length field counts.
                    resp.flip();
                    ByteBuffer frame = ByteBuffer.allocate(6 + resp.remaining());
                    // Echoes the transaction id with protocol id 0 in front of the answer.
                    frame.putShort(transaction).putShort((short) 0).putShort((short) resp.remaining()).put(resp);
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    /** The device as the program creates it from its Devices/Modules entry, on Modbus TCP to the server. */
    private IDevice createConnectedDevice() throws Exception {
        // The module layer is read from the test classpath, the same file that registers the
        // creator and the template.
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        FileObject entry = layer.findResource(CREATOR_PATH);
        // The instanceClass attribute names the creator class, which is instantiated through its
        // no-argument constructor.
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        IDevice device = creator.createDevice(Lookup.EMPTY);
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            // An exact class match, not instanceof, so only this device's own Modbus Ethernet type
            // is configured and made active.
            if (device.getConnectionType(descr).getClass() == de.telranix.pasw.device.prodata2.modbus.modbusethernet.ConnectionTypeModbusEthernet.class) {
                AbstractBaseConnTypeModbusEthernet ethernet = device.getConnectionType(descr);
                ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
                ethernet.setHostName("127.0.0.1");
                ethernet.setPortNumber(m_Server.getLocalPort());
                // Unit 1 is sent; the server echoes whatever unit it receives.
                ethernet.setSlaveAddress((short) 1);
                device.setConnectionType(ethernet);
            }
        }
        return device;
    }

    /**
     * Reads two consecutive registers as one big-endian int, under the same lock the server writes
     * with.
     */
    private int register32(int address) {
        synchronized (m_Registers) {
            return m_Registers.getInt(2 * address);
        }
    }

    @Test
    public void registeredCreatorBuildsADeviceThatReadsSystemInfoAndOnlineValues() throws Exception {
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        // Picks the device's own information object among all registered ones; orElseThrow fails
        // the test if it is absent.
        IDeviceInformation info = Lookup.getDefault().lookupAll(IDeviceInformation.class).stream()
                .filter(DeviceInformation.class::isInstance).findAny().orElseThrow();
        FileObject entry = layer.findResource(CREATOR_PATH);
        // The layer attributes must agree with the device information, or a device created from
        // the entry would carry another type.
        assertEquals(info.getType(), entry.getAttribute("Type"));
        assertEquals(info.getUniqueName(), entry.getAttribute("CSV_Export_Type"));
        FileObject template = layer.findResource("Templates/" + info.getGroup() + "/ProData2");
        assertEquals(CREATOR_PATH, template.getAttribute("DeviceType"));
        assertEquals(info.getDisplayName(), template.getAttribute("displayName"));
        assertNotNull(info.getSmallIcon());

        // The long covers registers 2000 to 2003.
        m_Registers.putLong(2 * 2000, 123456789L);   // counter of input 1
        m_Registers.putDouble(2 * 2094, 12.5);       // S0 energy of input 2
        m_Registers.putFloat(2 * 4883, 2.5f);        // S0 rate of input 1
        m_Registers.putShort(2 * 4881, (short) 1);   // digital output 2
        m_Registers.putFloat(2 * 4914, 21.5f);       // temperature
        IDevice device = createConnectedDevice();
        assertEquals(info.getType(), device.getDeviceInformation().getType());

        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        assertEquals("1412-3456", sysInfo.getSerialNumber());
        assertEquals("1.23", sysInfo.getFirmwareRelease());
        assertEquals("3", sysInfo.getHardwareRelease());

        IOnlineDataService online = device.getService(IOnlineDataService.class);
        ValueType counter = ValueType.valueOf(Values.BinInp_Counter, Types.DigitalIn1);
        ValueType energy = ValueType.valueOf(Values.BinInp_S0Energy, Types.DigitalIn2);
        ValueType rate = ValueType.valueOf(Values.BinInp_S0Rate, Types.DigitalIn1);
        ValueType output = ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut2);
        ValueType temperature = ValueType.valueOf(Values.Temperature, Types.Temp_Extern1);
        for (ValueType type : List.of(counter, energy, rate, output, temperature)) {
            online.addValueType(type);
        }
        online.updateValues();
        // A delta of 10 is needed because a float cannot hold 123456789; the nearest float is
        // 123456792.
        assertEquals(123456789f, online.getValue(counter), 10f);
        assertEquals(12.5f, online.getValue(energy), 0f);
        assertEquals(2.5f, online.getValue(rate), 0f);
        assertEquals(1f, online.getValue(output), 0f);
        assertEquals(21.5f, online.getValue(temperature), 0f);

        // serial numbers outside the ProData2 range are refused
        m_Registers.putInt(2 * 100, 15000001);
        // Clears the cached answers so the next call reads the changed registers again.
        sysInfo.reset();
        try {
            sysInfo.getSerialNumber();
            fail("serial number of another device type accepted");
        } catch (IOException ex) {
            // expected
        }
    }

    @Test
    public void configurationIsReadFromAndSentToTheDevice() throws Exception {
        // 300 s is offered and is expected back as 5 minutes.
        m_Registers.putShort(2 * 0x776, (short) 300);    // averaging interval of input 1: 5 minutes
        // 120 s is not an offered interval and is expected to be read as the 15-minute value.
        m_Registers.putShort(2 * 0x777, (short) 120);    // not offered: read as 15 minutes
        IDevice device = createConnectedDevice();
        List<Message> messages = new ArrayList<>();
        IConfigurationService configService = device.getService(IConfigurationService.class);
        ((IService) configService).addMessageListener(messages::add);

        IConfiguration config = configService.getConfiguration();
        IAverageTimesConfiguration2 times = (IAverageTimesConfiguration2) config.getConfigurationItem(IAverageTimesConfiguration2.class);
        ValueType rate1 = ValueType.valueOf(Values.BinInp_S0Rate, Types.DigitalIn1);
        ValueType rate2 = ValueType.valueOf(Values.BinInp_S0Rate, Types.DigitalIn2);
        assertEquals(TimeBaseValues.TIMEBASE_5MIN, times.getAverageTime(rate1).getValue());
        assertEquals(TimeBaseValues.TIMEBASE_15MIN, times.getAverageTime(rate2).getValue());

        times.getAverageTime(rate1).setValue(TimeBaseValues.TIMEBASE_30MIN);
        configService.saveConfiguration(config);
        assertTrue(messages.toString(), messages.stream().noneMatch(m -> m.getType() == MessageType.Error));
        // Both intervals are written as one 32-bit value: 1800 s (30 min) in register 0x776 and
        // 900 s in 0x777, so input 2's unoffered 120 s goes back as 15 minutes.
        assertEquals((1800 << 16) | 900, register32(0x776));

        // without a connection the configuration has its defaults and is only saved in the project
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            // Switches to the connection type without a device link, so the next service works
            // offline.
            if (device.getConnectionType(descr) instanceof IConnectionTypeNone) {
                device.setConnectionType(device.getConnectionType(descr));
            }
        }
        messages.clear();
        // The service is fetched again after the connection change and gets its own listener.
        IConfigurationService offline = device.getService(IConfigurationService.class);
        ((IService) offline).addMessageListener(messages::add);
        IConfiguration defaults = offline.getConfiguration();
        assertEquals(TimeBaseValues.TIMEBASE_15MIN, ((IAverageTimesConfiguration2) defaults
                .getConfigurationItem(IAverageTimesConfiguration2.class)).getAverageTime(rate1).getValue());
        offline.saveConfiguration(defaults);
        // Saving offline must produce exactly one message, a warning, and no error.
        assertEquals(1, messages.size());
        assertEquals(MessageType.Warning, messages.get(0).getType());
        assertEquals("The device is not connected. The configuration was only saved locally.", messages.get(0).getMessage());
    }

    @Test
    public void timeIsSetCountersAreResetAndEventsAreFetched() throws Exception {
        m_Registers.putLong(2 * 2000, 77L);          // counter of input 1
        // Each event time is a millisecond long in four registers: input 1 at 0xE60, input 2 at
        // 0xE64.
        m_Registers.putLong(2 * 0xE60, 1700000000000L);      // first event of input 1, ms
        m_Registers.putLong(2 * 0xE64, 1700000100000L);      // first event of input 2
        // Register 0xE9C value 1 is expected to mark input 1 as activated and input 2 as
        // deactivated.
        m_Registers.putShort(2 * 0xE9C, (short) 1);          // input 1 activated, input 2 deactivated
        IDevice device = createConnectedDevice();

        // Taken before the call, in seconds, to compare with the time the device writes to
        // registers 0 and 1.
        long before = System.currentTimeMillis() / 1000;
        device.getService(ITimeSetService.class).setTimeToPCTime(0);
        // Up to 2 seconds of difference is allowed for the time between the two readings.
        assertTrue(Math.abs(register32(0) - before) <= 2);

        device.getService(IResetValuesService.class).resetValuesOnDevice(
                Set.of(ResetItems.RESET_ENERGY_COUNTDIGINPUT, ResetItems.RESET_HISTORICALDATA));
        // The counter set to 77 in registers 2000 to 2003 must be zero in both halves.
        assertEquals(0, register32(2000) | register32(2002));
        assertEquals(0xA5A55A5A, register32(0x76));

        IEventFetcherService events = device.getService(IEventFetcherService.class);
        events.load();
        List<? extends IEvent> input1 = events.getEvents(Input.DigitalIn1);
        assertEquals(1, input1.size());
        // Milliseconds from the registers come back as nanoseconds: 1700000000000 ms times
        // 1,000,000.
        assertEquals(1700000000000L * 1000000, input1.get(0).getStartTime());
        assertEquals(EventType.DigitalInputActivated, input1.get(0).getEventType());
        assertEquals(EventType.DigitalInputDeactivated, events.getEvents(Input.DigitalIn2).get(0).getEventType());
        // Only two inputs have event registers set, so input 3 yields an empty list.
        assertTrue(events.getEvents(Input.DigitalIn3).isEmpty());
    }

    @Test
    public void recordingsAreReadOutIntoTheStorage() throws Exception {
        // one record: counter of input 1 (device address 2060) from 1000 s to 1900 s, then the end mark
        ByteBuffer record = ByteBuffer.allocate(26).order(ByteOrder.LITTLE_ENDIAN);
        // Little-endian fields: start 1000 s and end 1900 s come back as nanoseconds in the
        // storage call.
        record.putInt(-1).putInt(1000).putInt(1900).putShort((short) 1).putShort((short) 0).putShort((short) 900);
        // Device address 2060 is expected to map to the counter of input 1, and 42 to its average.
        record.putShort((short) 2060).putShort((short) 0).putFloat(42f);
        // The single queued answer; later read/writes at 0x698 find the queue empty and get
        // register contents.
        m_Recordings.add(record.array());
        IDevice device = createConnectedDevice();

        List<Object[]> stored = new ArrayList<>();
        // A dynamic proxy records the arguments of each storeValues call; methods returning long
        // get 0, all others null.
        IStorageValues storage = (IStorageValues) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IStorageValues.class}, (proxy, method, args) -> {
                    if ("storeValues".equals(method.getName())) {
                        stored.add(args);
                    }
                    return method.getReturnType() == long.class ? 0L : null;
                });
        IStorageService storageService = device.getService(IStorageService.class);
        storageService.setValueStorage(storage);
        // Only value recordings are downloaded, all into the proxy above.
        storageService.downloadStorage(EnumSet.of(StorageTypes.Values));

        assertEquals(1, stored.size());
        // 1000 s as nanoseconds; the stored interval matches the record's start and end.
        assertEquals(1000_000000000L, stored.get(0)[0]);
        assertEquals(1900_000000000L, stored.get(0)[1]);
        @SuppressWarnings("unchecked")
        List<ValueDouble> values = (List<ValueDouble>) stored.get(0)[3];
        assertEquals(ValueType.valueOf(Values.BinInp_Counter, Types.DigitalIn1), values.get(0).getValueType());
        assertEquals(42.0, values.get(0).getAvg(), 0.0);
        // the first request asks for everything since the start
        assertEquals(0, register32(0x698));
    }

    @Test
    public void firmwareImagesAreCheckedAndTheRestartIsAwaited() throws Exception {
        // The first file type the device offers; its name in the zip names the firmware entry.
        IImagefileType type = FileTypesProData2.getAll().iterator().next();
        byte[] firmware = {1, 2, 3, 4, 5, 6, 7, 8};
        // A valid image: the MD5 of exactly the firmware bytes is appended.
        File good = zip(type.getNameInZip(), firmware, md5(firmware));
        try (ZipFile zip = new ZipFile(good)) {
            IUpdateImage image = ImageParserProData2.getInstance().parseImage(zip, zip.getEntry(type.getNameInZip()), type);
            // The version comes from the second header line, 123.
            assertEquals(Integer.valueOf(123), image.getVersion());
        }
        // The checksum belongs to other data, so the parser must reject the image.
        File bad = zip(type.getNameInZip(), firmware, md5(new byte[1]));
        try (ZipFile zip = new ZipFile(bad)) {
            ImageParserProData2.getInstance().parseImage(zip, zip.getEntry(type.getNameInZip()), type);
            fail("image with a wrong checksum accepted");
        } catch (UpdateDataException ex) {
            // The message names the entry and the zip file path.
            assertEquals("The file Prodata2x.bin in " + bad.getPath() + " is no valid ProData 2 firmware file.", ex.getMessage());
        }

        // after the upgrade the device reports state 2 (application) in register 167
        m_Registers.putShort(2 * 167, (short) 2);
        IDevice device = createConnectedDevice();
        // Waiting for the application target returns the state read from the device.
        assertEquals(State.APP, new ResetProData2(device, "ProData2").waitDeviceUp(Target.APP));
    }

    @Test
    public void recordingsAreLoadedFromTheConfigFileAfterAnIncompleteEntry() {
        // Delimiter parsing is off so each comma-separated entry stays one string property.
        BaseConfiguration file = new BaseConfiguration();
        file.setDelimiterParsingDisabled(true);
        // Entry 0 has four fields and no value list; the test expects it to be skipped and entry 1
        // to take slot 0.
        file.setProperty("Device_Recording.0", "900,ValuesOverTime,Avg,false");
        file.setProperty("Device_Recording.1", "3600,ValuesOverTime,,false,BinInp_S0Energy;DigitalIn1");
        RecordingConfiguration config = new RecordingConfiguration();
        config.loadConfig(new ConfigReader(file), new ArrayList<>());
        IRecording recording = config.getRecording(0).getValue();
        // Slot 0 holds the entry with timebase 3600, loaded from index 1.
        assertEquals(Integer.valueOf(3600), recording.getTimebase().getValue());
        assertTrue(recording.getRecordedValues().getValue().isEmpty());
        // With only one usable entry, slot 1 stays empty.
        assertNull(config.getRecording(1).getValue());
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            // %02x formats a negative byte as its unsigned value, so each byte gives two lowercase
            // hex digits and the digest 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A firmware file: three header lines (device, version, date), the firmware, its MD5 as text. */
    private File zip(String name, byte[] firmware, String md5) throws IOException {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // Header lines are device name, version 123 and a release date, each ending in a newline.
        image.write("ProData2\n123\n2024-01-01\n".getBytes(StandardCharsets.UTF_8));
        image.write(firmware);
        // The checksum text follows the firmware directly, with no separator.
        image.write(md5.getBytes(StandardCharsets.UTF_8));
        // The temporary folder rule deletes the file after the test.
        File file = m_Folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(name));
            out.write(image.toByteArray());
            out.closeEntry();
        }
        return file;
    }
}
