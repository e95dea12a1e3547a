/*
 * Tests the device built from its module-layer entry against an in-process Modbus TCP server; the
 * tests set registers before a read and inspect them after a write. startServer fills the
 * system-information registers and starts a daemon thread that answers reads from m_Registers,
 * stores writes into it and logs each write in m_Writes. putBytes and getBytes map byte offsets
 * within a device block onto 16-bit registers, high byte first. device() builds a new device and
 * connection on each call, so registers changed between calls are read anew. The last two tests
 * check display settings and ring-table positions directly, without the server.
 */
package de.telranix.pasw.device.umg503;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProfiBusConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone2;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.umg503.configuration.displayconfiguration.DisplaySettings;
import de.telranix.pasw.device.umg503.configuration.displayconfiguration.DisplayValue;
import de.telranix.pasw.device.umg503.storage.compressedvarbuffer.BufferDataIndex;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.FlagType;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.core.measure.api.IFlag;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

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
 * UMG503: the creator of the module layer creates the device, which reads its system information,
 * configuration, online and min/max values and its event memory through the project's Modbus TCP
 * service from a small register server on localhost, and writes configuration, time and reset
 * commands there.
 */
public class UMG503ModbusTest {

    /**
     * Opened on a free port for each test; closing it in stopServer ends the accept loop in serve.
     */
    private ServerSocket m_Server;
    /** Holding registers of the device; registers not set read 0. */
    private final short[] m_Registers = new short[65536];
    /**
     * One entry per write the server receives, as "address=" followed by the hex of every written
     * register; appended by the server thread and read through writes().
     */
    private final List<String> m_Writes = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Baseline system information that every device() call reads; tests override single
        // registers before calling device() again.
        m_Registers[18065] = 5301;          // serial number 5301-0042
        m_Registers[18066] = 42;
        m_Registers[18094] = 0x00C1;        // UMG503OV with relay and pulse outputs
        // The four bytes of the int go to registers 18096 and 18097, high byte first.
        putBytes(18096, ByteBuffer.allocate(4).putInt(0x1FFFF + 131072).array()); // 128 kByte RAM
        m_Registers[18112] = 3150;          // firmware 3.150
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg503-test-server");
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /** Puts bytes into the registers from the given one on, two bytes a register, high byte first. */
    private void putBytes(int register, byte[] bytes) {
        // Byte i goes to register + i/2, with even i in the high byte; for example, {10, 20, 3} at
        // 5004 gives register 5004 = 0x0A14 and puts 0x03 in the high byte of 5005.
        for (int i = 0; i < bytes.length; i++) {
            int reg = register + i / 2;
            int shift = (i % 2 == 0) ? 8 : 0;
            // The mask clears only the byte being written, so an odd-length array leaves the other
            // half of its last register as it was.
            m_Registers[reg] = (short) ((m_Registers[reg] & ~(0xFF << shift)) | ((bytes[i] & 0xFF) << shift));
        }
    }

    private byte[] getBytes(int register, int count) {
        byte[] result = new byte[count];
        for (int i = 0; i < count; i++) {
            // Reverses putBytes: the cast keeps the low 8 bits of the shifted value, so sign
            // extension of a negative short does not change the result.
            result[i] = (byte) (m_Registers[register + i / 2] >> ((i % 2 == 0) ? 8 : 0));
        }
        return result;
    }

    /** Modbus TCP: answers FC 3 and FC 16 from m_Registers. */
    private void serve() {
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
                    // Both 16-bit request fields are masked to unsigned, so addresses above 32767
                    // index the array correctly.
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    // Function 3 is answered with unit id, function code, byte count, and then
                    // count registers from address on.
                    if (fc == 3) {
                        resp.put(unit).put((byte) 3).put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(m_Registers[address + i]);
                        }
                    } else {
                        // Any other function code is handled as a write of multiple registers: the
                        // byte count is skipped and count register values follow.
                        req.get();
                        StringBuilder write = new StringBuilder().append(address).append('=');
                        for (int i = 0; i < count; i++) {
                            m_Registers[address + i] = req.getShort();
                            // %04X prints a negative short as its unsigned 16-bit value, so 0xFFFF
                            // is logged as FFFF.
                            write.append(String.format("%04X", m_Registers[address + i]));
                        }
                        // The log is shared with the test thread, so it is guarded by the same
                        // lock as in writes().
                        synchronized (m_Writes) {
                            m_Writes.add(write.toString());
                        }
                        // The write response echoes the start address and register count.
                        resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                    }
                    resp.flip();
                    ByteBuffer frame = ByteBuffer.allocate(6 + resp.remaining());
                    // Same MBAP header as for reads: echoed transaction id, protocol 0, and the
                    // length of unit id plus PDU.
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
     * Copies under the lock, so the test compares a snapshot and not a list the server thread may
     * still be appending to.
     */
    private List<String> writes() {
        synchronized (m_Writes) {
            return new ArrayList<>(m_Writes);
        }
    }

    /** The device as the program creates it from its Devices/Modules entry, connected to the server. */
    private IDevice device() throws Exception {
        // Each call re-reads the layer and creates a new device and connection, so tests that
        // change registers between calls get freshly read system information.
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        FileObject entry = null;
        // Keeps the last entry under Devices/Modules whose Type attribute matches.
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if ("JanitzaUMG503".equals(fo.getAttribute("Type"))) {
                entry = fo;
            }
        }
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        IDevice device = creator.createDevice(Lookup.EMPTY);
        AbstractBaseConnTypeModbusEthernet ethernet = null;
        // Picks the last Modbus Ethernet connection type and points it at the local server with
        // TCP framing and slave address 1, which serve echoes but does not check.
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            if (device.getConnectionType(descr) instanceof AbstractBaseConnTypeModbusEthernet) {
                ethernet = device.getConnectionType(descr);
            }
        }
        ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        ethernet.setHostName("127.0.0.1");
        ethernet.setPortNumber(m_Server.getLocalPort());
        ethernet.setSlaveAddress((short) 1);
        device.setConnectionType(ethernet);
        return device;
    }

    /**
     * Collects only the Error messages the service emits after this call; the returned list fills
     * as the service works, so tests check it after each operation.
     */
    private static List<Message> errorsOf(IService service) {
        List<Message> errors = new ArrayList<>();
        service.addMessageListener(msg -> {
            if (msg.getType() == MessageType.Error) {
                errors.add(msg);
            }
        });
        return errors;
    }

    @Test
    public void deviceFromTheLayerReadsItsSystemInformation() throws Exception {
        IDevice device = device();
        assertEquals("UMG503", device.getDeviceInformation().getUniqueName());
        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        // Registers 18065 and 18066 form the serial number, with the second part printed as four
        // digits: 5301 and 42 give 5301-0042.
        assertEquals("5301-0042", sysInfo.getSerialNumber());
        assertEquals("3.150", sysInfo.getFirmwareRelease());
        // The hardware release is assembled as HTML-like text from the version and options in
        // register 18094 and the memory size in registers 18096–18097.
        assertEquals("Device version : UMG503OV<br>Device options<br> - Relay outputs<br> - Pulse output"
                + "<br>Memory size : 128 kByte RAM", sysInfo.getHardwareRelease());

        // an older firmware is shown with a warning
        m_Registers[18112] = 3050;
        // A new device reads register 18112 again; 3050 comes back as HTML text that starts with
        // 3.050 and a line break before the warning.
        assertTrue(device().getService(ISystemInfoService.class).getFirmwareRelease().startsWith("<html>3.050<br>"));

        // a serial number of another device family is refused
        m_Registers[18065] = 5412;
        try {
            // The refusal comes from getSerialNumber itself as a WrongSerialNumberException.
            device().getService(ISystemInfoService.class).getSerialNumber();
            fail("serial number 5412-0042 accepted");
        } catch (WrongSerialNumberException ex) {
            // expected
        }
    }

    @Test
    public void configurationIsReadFromAndWrittenToTheDevice() throws Exception {
        // transformer block 0x55A holds little-endian floats: current 150/5 A at offsets 8 and 12
        ByteBuffer floats = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putFloat(150f).putFloat(5f);
        // Byte offsets 8 and 12 of the block are registers 0x55A + 4 and 0x55A + 6; the floats are
        // stored little-endian, so reading them requires reversing the byte order.
        putBytes(0x55A + 4, floats.array());
        putBytes(5000 + 4, new byte[]{10, 20, 3});   // Profibus input/output/parameter sizes
        // daylight saving: start 2024-03-31 2 h, EU rule (byte 5), end 2024-10-27 3 h
        putBytes(0xD0F, new byte[]{24, 3, 31, 2, 0, 2, 24, 10, 27, 3});
        // An empty configuration is filled by updateConfiguration from the device; no Error
        // message may occur while it reads.
        IConfigurationService service = device().getService(IConfigurationService.class);
        List<Message> errors = errorsOf((IService) service);
        IConfiguration config = service.createEmptyConfiguration();
        service.updateConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());

        ITransformer transformer = config.getConfigurationItem(ITransformer.class);
        // Transformer values are looked up by the converted Overall input, not per phase.
        IType overall = InputHelper.convertInput(Input.Overall);
        assertEquals(150.0, transformer.getCurrentPrimary(overall).getValue().getValue(), 1e-6);
        assertEquals(5.0, transformer.getCurrentSecondary(overall).getValue().getValue(), 1e-6);
        IProfiBusConfig profibus = config.getConfigurationItem(IProfiBusConfig.class);
        assertEquals(Integer.valueOf(10), profibus.getSizeInputBuffer().getValue());
        assertEquals(Integer.valueOf(20), profibus.getSizeOutputBuffer().getValue());
        assertEquals(Integer.valueOf(3), profibus.getSizeUserParamBuffer().getValue());
        ITimezone2 timezone = config.getConfigurationItem(ITimezone2.class);
        // Byte 5 = 2 of block 0xD0F selects the EU rule; the end month and end year come from
        // bytes 7 and 6.
        assertEquals(ITimezone2.TimeZoneMode.DAYLIGHTSAVING_EU, timezone.getTimeZoneMode().getValue());
        assertEquals(Month.October, timezone.getEndMonth().getValue());
        assertEquals(Integer.valueOf(2024), timezone.getEndYear().getValue());

        // the transformer is sent only when allowed; floats go back big endian and the change flag
        // at byte 1 of block 5000 is set
        transformer.getCurrentPrimary(overall).setValue(SingleValueFactory.createCurrentSV(200d, Input.Overall));
        transformer.getTransformSendAllow(overall).setValue(Boolean.TRUE);
        profibus.getSizeInputBuffer().setValue(12);
        service.saveConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());
        // After the save, the pair reads back big-endian: 200 at 0x55A + 4 and the unchanged
        // secondary current 5 at 0x55A + 6, so the unchanged value was rewritten as well.
        assertEquals(200f, ByteBuffer.wrap(getBytes(0x55A + 4, 4)).getFloat(), 0f);
        assertEquals(5f, ByteBuffer.wrap(getBytes(0x55A + 6, 4)).getFloat(), 0f);
        // Byte 1 of block 5000 is the change flag; byte 8, the high byte of register 5004, now
        // holds the new Profibus input size 12.
        assertEquals(1, getBytes(5000, 2)[1]);
        assertEquals(12, getBytes(5004, 1)[0]);
    }

    @Test
    public void onlineValuesAreScaledByTheExponentsOfTheDevice() throws Exception {
        // Registers 9100–9102 hold powers of ten for current, voltage and power; each raw value is
        // multiplied by 10^exponent, so 1500 × 10^-3 = 1.5 A, 2301 × 10^-1 = 230.1 V and -50 ×
        // 10^1 = -500 W.
        m_Registers[9100] = -3;             // I in mA
        m_Registers[9101] = -1;             // U in 0.1 V
        m_Registers[9102] = 1;              // P in 10 W
        m_Registers[8000] = 1500;           // I L1
        m_Registers[8003] = 2301;           // U L1-N
        // Read as a signed 16-bit value, so the service sees -50 and not 65486.
        m_Registers[8009] = -50;            // P L1, signed
        // A little-endian double over registers 2000–2003; the assertion below shows it comes back
        // unscaled by the exponents.
        putBytes(2000, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(12345.5).array()); // active energy, little endian
        IOnlineDataService online = device().getService(IOnlineDataService.class);
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType iL1 = ValueType.valueOf(Values.I_Effective, Types.L1);
        ValueType pL1 = ValueType.valueOf(Values.PowerActive, Types.L1);
        ValueType energy = ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13);
        // All four value types are registered before the single updateValues call that fetches
        // them.
        online.addValueType(uL1);
        online.addValueType(iL1);
        online.addValueType(pL1);
        online.addValueType(energy);
        online.updateValues();
        assertEquals(230.1f, online.getValue(uL1), 1e-4f);
        assertEquals(1.5f, online.getValue(iL1), 1e-6f);
        assertEquals(-500f, online.getValue(pL1), 1e-4f);
        assertEquals(12345.5f, online.getValue(energy), 1e-3f);
    }

    @Test
    public void minMaxValuesCarryTheTimeOfTheirOccurrence() throws Exception {
        // U max L1: little-endian float at byte 84 of the block from 1000, its time (yy mm dd hh
        // mi ss) at byte 60 of the block from 3000
        putBytes(1000 + 42, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(253.5f).array());
        putBytes(3000 + 30, new byte[]{24, 3, 5, 14, 7, 30});
        // I N min: byte 28 of the block from 1640
        putBytes(1640 + 14, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(1.5f).array());
        IMinMaxService minMax = device().getService(IMinMaxService.class);
        // The values are read by load() before getValue is asked for them.
        minMax.load();
        assertEquals(1.5f, minMax.getValue(ValueType.valueOf(Values.I_Effective, Types.Neutral), MinMaxEnum.Min).getValue(), 0f);
        MinMaxValue max = minMax.getValue(ValueType.valueOf(Values.U_Effective, Types.L1), MinMaxEnum.Max);
        assertEquals(253.5f, max.getValue(), 0f);
        // The min/max time is taken as UTC, and getTime is in nanoseconds, so the expected value
        // is milliseconds × 1 000 000.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.clear();
        cal.set(2024, Calendar.MARCH, 5, 14, 7, 30);
        assertEquals(cal.getTimeInMillis() * 1_000_000L, (long) max.getTime());
    }

    @Test
    public void timeAndResetCommandsAreWrittenToTheDevice() throws Exception {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2024, Calendar.MARCH, 5, 14, 7, 30);
        // setTimeToPCTime receives an offset from the PC clock; target minus now makes that offset
        // point at the calendar time plus 100 ms.
        long target = cal.getTimeInMillis() + 100;
        device().getService(ITimeSetService.class).setTimeToPCTime(target - System.currentTimeMillis());
        // year, month | day, hour | minute, second | 1, 1 (local time)
        assertEquals(List.of("3000=1803050E071E0101"), writes());

        // the reset flags of block 5000: records 0, minima 2, maxima 3, Wh 6, Qh 7, events 12;
        // the other bytes go back as read
        for (int i = 5000; i < 5009; i++) {
            m_Registers[i] = (short) 0xFFFF;
        }
        // Clears the time write from the log, so the assertion sees only the reset's write.
        m_Writes.clear();
        // The requested minima and events get 1 at bytes 2 and 12, while the records, maxima, Wh
        // and Qh flags at bytes 0, 3, 6 and 7 get 0.
        device().getService(IResetValuesService.class).resetValuesOnDevice(Set.of(ResetItems.RESET_MINIMA, ResetItems.RESET_EVENTS));
        assertEquals(List.of("5000=00FF0100FFFF0000FFFFFFFF01FFFFFFFF00"), writes());
    }

    @Test
    public void readOutStoresTheEventsAndFlagsOfTheEventMemory() throws Exception {
        m_Registers[15000] = 2;             // memory set up for read-out, no recorded values
        // Seventeen zero bytes clear registers 5000–5007 and the high byte of 5008 before the
        // event memory size is put in.
        putBytes(5000, new byte[17]);
        putBytes(5006, new byte[]{0, 0, 0, 0, 80});  // event memory of 80 bytes at byte 13 of block 5000
        ByteBuffer events = ByteBuffer.allocate(80);
        // Slot 0 holds the entry count as a big-endian int, so the entries start at slot 1, byte
        // 8.
        events.putInt(0, 2);                // two events; slot n at byte 8n: ss mi hh dd mm yy, -, id
        events.position(8);
        events.put(new byte[]{30, 7, 14, 5, 3, 24, 0, 6});   // power failure L1
        events.put(new byte[]{0, 8, 14, 5, 3, 24, 0, 25});   // clock was set (flag)
        // The 80 bytes fill registers 14000–14039.
        putBytes(14000, events.array());

        List<IEvent> storedEvents = new ArrayList<>();
        List<IFlag> storedFlags = new ArrayList<>();
        // A dynamic proxy implements IStorageValues and records the events and flags handed to it;
        // methods declared to return long get 0L, because returning null for a primitive return
        // type would throw.
        IStorageValues storage = (IStorageValues) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IStorageValues.class}, (proxy, method, args) -> {
                    if ("storeEvent".equals(method.getName())) {
                        storedEvents.add((IEvent) args[0]);
                    } else if ("storeFlag".equals(method.getName())) {
                        storedFlags.add((IFlag) args[0]);
                    }
                    return method.getReturnType() == long.class ? 0L : null;
                });
        IStorageService service = device().getService(IStorageService.class);
        service.setValueStorage(storage);
        service.downloadStorage(EnumSet.allOf(StorageTypes.class));

        // Local-time calendar, unlike the UTC one in the min/max test: event start times are read
        // as local time.
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2024, Calendar.MARCH, 5, 14, 7, 30);
        // Entry id 6 becomes an event and id 25 becomes a flag, so each list receives one of the
        // two entries.
        assertEquals(1, storedEvents.size());
        assertEquals(EventType.PowerFailure, storedEvents.get(0).getEventType());
        assertEquals(Input.L1, storedEvents.get(0).getInput());
        assertEquals(cal.getTimeInMillis() * 1_000_000L, storedEvents.get(0).getStartTime());
        assertEquals(1, storedFlags.size());
        assertEquals(Set.of(FlagType.ClockWasSet), storedFlags.get(0).getFlags());

        // a memory that is not set up for read-out is refused
        m_Registers[15000] = 1;
        // A new device reads register 15000 again; the value 1 makes downloadStorage throw an
        // IOException with the message checked below.
        IStorageService second = device().getService(IStorageService.class);
        second.setValueStorage(storage);
        try {
            second.downloadStorage(EnumSet.allOf(StorageTypes.class));
            fail("read-out of a memory in mode 1");
        } catch (IOException ex) {
            assertEquals("The memory of the device is not set up for readout.", ex.getMessage());
        }
    }

    @Test
    public void anEmptyDisplayPositionTakesAnyValue() {
        // Built without the server; the three entries are set to 32768, the value this test uses
        // for empty positions.
        DisplaySettings display = new DisplaySettings(0, 0);
        display.setEntries(32768, 32768, 32768);
        assertTrue(display.checkNewDisplayValue(display.getEntryA(),
                new DisplayValue(ValueType.valueOf(Values.U_Effective, Types.L1), ValueSubType.ACTMEASVALUE)));
    }

    @Test
    public void memoryPositionsWrapInsideTheirRingTable() {
        // A table of positions 100 to 109 with start position 108: stepping up from 109 wraps to
        // 100, and stepping down from 100 wraps back to 109.
        BufferDataIndex index = new BufferDataIndex(100, 110, 108);
        index.incPos(1);
        assertEquals(109, index.getPos());
        index.incPos(1);
        assertEquals(100, index.getPos());
        index.incPos(-1);
        assertEquals(109, index.getPos());
        // a start position behind the table is moved into it
        assertEquals(102, new BufferDataIndex(100, 110, 112).getPos());
    }
}
