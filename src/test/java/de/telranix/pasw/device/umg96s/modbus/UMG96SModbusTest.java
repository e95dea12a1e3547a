/*
 * Checks the UMG 96S device over Modbus TCP against a register server built on a 1024-register
 * array and started fresh for every test. startServer presets transformer ratios, serial number
 * and firmware before the server runs; each test then adds the registers it needs, builds a device
 * with device() and calls one service. The server thread answers reads from m_Registers and
 * records every multi-register write as text in m_Writes, which writes() copies under the lock.
 * Expected online, min/max and stored values are raw register values times unit and transformer
 * factors, so the preset ratios feed most assertions.
 */
package de.telranix.pasw.device.umg96s.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.ProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg96s.DeviceCreator;
import de.telranix.pasw.device.umg96s.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG 96S over Modbus TCP: the device made by the family's creator reads online values, min/max
 * values, system information and its configuration from a small register server on localhost,
 * sets the time and resets values there.
 */
public class UMG96SModbusTest {

    private ServerSocket m_Server;
    /**
     * 1024 registers; a request reaching past index 1023 throws ArrayIndexOutOfBoundsException in
     * the server thread, which the IOException handler does not catch.
     */
    private final short[] m_Registers = new short[1024];
    private final List<String> m_Writes = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // current transformer 100/5 A, voltage transformer 400/100 V
        m_Registers[600] = 100;
        m_Registers[601] = 5;
        m_Registers[602] = 400;
        m_Registers[603] = 100;
        // serial number 5701-2345, firmware 1.23
        m_Registers[911] = (short) (57012345 >> 16);
        // The 32-bit serial number is split into the high word at 911 and the low word at 912; the
        // short cast keeps only the low 16 bits.
        m_Registers[912] = (short) 57012345;
        m_Registers[913] = 123;
        // Port 0 picks a free port; device() reads it back.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg96s-test-server");
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /** Modbus TCP: answers FC 3 and FC 16 from m_Registers. */
    private void serve() {
        // One client at a time; the end of a client's stream makes readShort throw and the loop
        // accepts again, while closing the server in stopServer ends it.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: transaction id echoed, protocol id dropped, length covering
                    // unit id and PDU.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    if (fc == 3) {
                        // Two bytes per register in the byte count; 260 bytes hold at most 128
                        // registers.
                        resp.put(unit).put((byte) 3).put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(m_Registers[address + i]);
                        }
                    } else if (fc == 16) {
                        // Skips the byte count; the register values follow.
                        req.get();
                        StringBuilder write = new StringBuilder().append(address).append('=');
                        for (int i = 0; i < count; i++) {
                            m_Registers[address + i] = req.getShort();
                            // Logged as the decimal address, '=', and each register as four hex
                            // digits, so two registers written at 8 appear as 8=00010001.
                            write.append(String.format("%04X", m_Registers[address + i]));
                        }
                        synchronized (m_Writes) {
                            m_Writes.add(write.toString());
                        }
                        resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                    } else {
                        // Unsupported function codes get exception code 1, with the high bit set
                        // on the function code.
                        resp.put(unit).put((byte) (fc | 0x80)).put((byte) 1);
                    }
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
     * Each call makes a new device and connection, so a later call sees register changes made
     * since; the firmware step in the min/max test depends on this.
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

    /**
     * Copied under the lock so the comparison does not race the server thread appending.
     */
    private List<String> writes() {
        synchronized (m_Writes) {
            return new ArrayList<>(m_Writes);
        }
    }

    @Test
    public void onlineValuesAreScaledByTheTransformerRatios() throws Exception {
        m_Registers[200] = 2300;   // U L1-N in 0.1 V
        m_Registers[206] = 1500;   // I L1 in mA
        m_Registers[209] = -50;    // P L1 in 0.1 W, signed
        IOnlineDataService online = device().getService(IOnlineDataService.class);
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType iL1 = ValueType.valueOf(Values.I_Effective, Types.L1);
        ValueType pL1 = ValueType.valueOf(Values.PowerActive, Types.L1);
        online.addValueType(uL1);
        online.addValueType(iL1);
        online.addValueType(pL1);
        online.updateValues();
        // 2300 * 0.1 V = 230 V times the voltage ratio 400/100 = 4 gives 920 V; 1.5 A times 100/5
        // = 20 gives 30 A; -5 W times 20 * 4 = 80 gives -400 W, sign kept.
        assertEquals(920.0f, online.getValue(uL1), 0.01f);
        assertEquals(30.0f, online.getValue(iL1), 0.001f);
        assertEquals(-400.0f, online.getValue(pL1), 0.01f);
    }

    @Test
    public void minMaxValuesAreScaledAndAverageVoltagesNeedFirmware109() throws Exception {
        m_Registers[308] = 2400;   // max U L1-N
        m_Registers[317] = 2000;   // max I L1
        m_Registers[432] = 2300;   // avg U L1-N
        // 108 is below firmware 1.09, so average voltages are absent and Avg gives null.
        m_Registers[913] = 108;
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        IMinMaxService minMax = device().getService(IMinMaxService.class);
        minMax.load();
        // 2400 * 0.1 V * 4 = 960 V, and 2000 mA = 2 A, times 20, is 40 A.
        assertEquals(960.0f, minMax.getValue(uL1, MinMaxEnum.Max).getValue(), 0.01f);
        assertEquals(40.0f, minMax.getValue(ValueType.valueOf(Values.I_Effective, Types.L1), MinMaxEnum.Max).getValue(), 0.001f);
        assertNull(minMax.getValue(uL1, MinMaxEnum.Avg));

        // A service from a new device is loaded after the firmware register becomes 109, and the
        // average then reads 2300 * 0.1 V * 4 = 920 V.
        m_Registers[913] = 109;
        minMax = device().getService(IMinMaxService.class);
        minMax.load();
        assertEquals(920.0f, minMax.getValue(uL1, MinMaxEnum.Avg).getValue(), 0.01f);
    }

    @Test
    public void systemInfoChecksTheSerialNumberRange() throws Exception {
        ISystemInfoService systemInfo = device().getService(ISystemInfoService.class);
        // 57012345 from registers 911 and 912, grouped as 5701-2345; firmware register 123 reads
        // as 1.230.
        assertEquals("5701-2345", systemInfo.getSerialNumber());
        assertEquals("1.230", systemInfo.getFirmwareRelease());

        // A number outside 57xx-xxxx: the read must end in an IOException.
        m_Registers[911] = (short) (12345678 >> 16);
        m_Registers[912] = (short) 12345678;
        try {
            device().getService(ISystemInfoService.class).getSerialNumber();
            fail("a serial number outside 57xx-xxxx belongs to another device");
        } catch (IOException ex) {
            // The type is matched by its simple name; an IOException of any other class fails with
            // its text as the message.
            assertTrue(ex.toString(), ex.getClass().getSimpleName().equals("WrongSerialNumberException"));
        }
    }

    @Test
    public void configurationIsReadFromTheDevice() throws Exception {
        m_Registers[59] = 10;      // display change-over time
        m_Registers[60] = 3;       // static profile: user profile
        m_Registers[61] = 1;       // cyclic profile: fixed profile 2
        m_Registers[12] = 5;       // contrast
        IConfigurationService service = device().getService(IConfigurationService.class);
        IConfiguration config = service.getConfiguration();

        // The ratios come straight from the preset registers 600 to 602: 100, 5 and 400.
        ITransformer transformer = config.getConfigurationItem(ITransformer.class);
        IType overall = InputHelper.convertInput(Input.Overall);
        assertEquals(100.0, transformer.getCurrentPrimary(overall).getValue().getValue(), 0.0);
        assertEquals(5.0, transformer.getCurrentSecondary(overall).getValue().getValue(), 0.0);
        assertEquals(400.0, transformer.getVoltagePrimary(overall).getValue().getValue(), 0.0);

        IDisplayConfiguration display = config.getConfigurationItem(IDisplayConfiguration.class);
        assertEquals(ProfileType.STATICUSERPROFILE, display.getStaticDisplayProfile().getValue());
        assertEquals(ProfileType.CYCLICFIXED2, display.getCyclicDisplayProfile().getValue());
        assertEquals(Integer.valueOf(10), display.getChangeOverTime().getValue());
        assertEquals(Integer.valueOf(5), display.getDisplayContrast().getValue());
    }

    @Test
    public void timeIsWrittenAsUtcBytes() throws Exception {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.clear();
        cal.set(2024, Calendar.MARCH, 5, 14, 7, 30);
        // The offset passed is target minus now, so the expected write depends only on target,
        // 14:07:30.100 on 5 March 2024 in UTC.
        long target = cal.getTimeInMillis() + 100;
        // The expected bytes 0E 07 1E 05 03 18 are 14, 7, 30, 5, 3 and 24: the extra 100 ms leave
        // the second at 30, and the year is written without its century.
        device().getService(ITimeSetService.class).setTimeToPCTime(target - System.currentTimeMillis());
        // hour, minute | second, day | month, year
        assertEquals(List.of("700=0E071E050318"), writes());
    }

    @Test
    public void timeRoundedUpFromSecond59CarriesIntoTheNextMinute() throws Exception {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.clear();
        cal.set(2024, Calendar.DECEMBER, 31, 23, 59, 59);
        // 700 ms past 23:59:59 on 31 December rounds up, so second, minute, hour, day, month and
        // year all carry: 00 00 00 01 01 and 0x19 = 25.
        long target = cal.getTimeInMillis() + 700;
        device().getService(ITimeSetService.class).setTimeToPCTime(target - System.currentTimeMillis());
        // 00:00:00 on 1 January 2025, not second 60 of 23:59
        assertEquals(List.of("700=000000010119"), writes());
    }

    @Test
    public void resetWritesTheCommandRegisters() throws Exception {
        // Energy alone: one write of 1 to register 9 and the command 0x0004 to register 800.
        device().getService(IResetValuesService.class).resetValuesOnDevice(Set.of(ResetItems.RESET_ENERGY));
        assertEquals(List.of("9=0001", "800=0004"), writes());
        m_Writes.clear();
        // With min/max added, registers 8 and 9 go out in one two-register write, and the command
        // at 800 becomes 0x000C, which is 0x0004 with 0x0008 ORed in.
        device().getService(IResetValuesService.class).resetValuesOnDevice(Set.of(ResetItems.RESET_MINIMA_MAXIMA, ResetItems.RESET_ENERGY));
        assertEquals(List.of("8=00010001", "800=000C"), writes());
    }

    @Test
    public void storageReadOutStoresTheRecordsOfTheDevice() throws Exception {
        m_Registers[703] = 1;      // memory present
        m_Registers[56] = 1;       // recording profiles configured
        m_Registers[58] = 4;       // averaging time of the power profile: 300 s
        m_Registers[702] = 1;      // one record
        // record: number 5, time 1700000000 s, P L1 = 100, P L2 = -20, P L3 = 0, Q = 5, S = 0
        // (0.1 W / W, little endian), profile 1, no error
        byte[] record = {0x05, 0x00, 0x00, (byte) 0xF1, 0x53, 0x65, 0x64, 0x00, (byte) 0xEC, (byte) 0xFF,
            0x00, 0x00, 0x05, 0x00, 0x00, 0x00, 0x01, 0x00};
        // Packs the record two bytes per register into registers 500 to 508, first byte high, as a
        // register read returns them.
        for (int i = 0; i < record.length; i += 2) {
            m_Registers[500 + i / 2] = (short) (((record[i] & 0xFF) << 8) | (record[i + 1] & 0xFF));
        }
        List<Object[]> stored = new ArrayList<>();
        // A dynamic proxy implements IStorageValues and keeps the arguments of each storeValues
        // call; methods returning long get 0L, because a null return for a primitive return type
        // makes the proxy throw NullPointerException, and all other methods get null.
        IStorageValues storage = (IStorageValues) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IStorageValues.class}, (proxy, method, args) -> {
                    if ("storeValues".equals(method.getName())) {
                        stored.add(args);
                    }
                    return method.getReturnType() == long.class ? 0L : null;
                });
        IStorageService service = device().getService(IStorageService.class);
        service.setValueStorage(storage);
        // Asks for every storage type; only the single record should reach storeValues.
        service.downloadStorage(EnumSet.allOf(StorageTypes.class));

        assertEquals(1, stored.size());
        // Times are in nanoseconds: 1700000000 s from the record is the end, and the start lies
        // the 300 s averaging time before it.
        long end = 1_700_000_000L * 1_000_000_000L;
        assertEquals(end - 300L * 1_000_000_000L, stored.get(0)[0]);
        assertEquals(end, stored.get(0)[1]);
        assertEquals(300, stored.get(0)[2]);
        List<?> values = (List<?>) stored.get(0)[3];
        // transformer factor P = 100/5 * 400/100 = 80
        assertEquals(800.0f, avg(values, ValueType.valueOf(Values.PowerActive, Types.L1)), 0.01f);
        assertEquals(-160.0f, avg(values, ValueType.valueOf(Values.PowerActive, Types.L2)), 0.01f);
        assertEquals(400.0f, avg(values, ValueType.valueOf(Values.PowerReactivefund, Types.SUM13)), 0.01f);
        // the read pointer is set to the first record before the read-out
        assertEquals(List.of("500=0000"), writes());
    }

    /**
     * Returns the average of the first ValueDouble whose type is the same instance as type, since
     * the filter compares with ==; if nothing matches, orElseThrow throws NoSuchElementException.
     */
    private static float avg(List<?> values, ValueType type) {
        return values.stream().map(ValueDouble.class::cast).filter(v -> v.getValueType() == type)
                .findFirst().orElseThrow().getAvg();
    }
}
