/*
 * Tests of the UMG 806 device against a RegisterServer on localhost, whose m_Registers buffer each
 * test fills before the device reads it and whose writes() list records every register block the
 * device sends, as "register=hex bytes". A fresh server is started before each test and closed
 * after it, so register contents never carry from one test to the next. System information, online
 * values, configuration, recordings, min/max values, time setting, value resets and firmware
 * checks run through the device. Relay, residual current and transformer configuration items are
 * also checked offline without the server.
 */
package de.telranix.pasw.device.umg806;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueInputAssignmentConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.AlarmMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.IRelayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.IRelayOutput;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigWriter;
import de.telranix.pasw.device.umg806.configuration.RCMConfiguration;
import de.telranix.pasw.device.umg806.configuration.Transformer;
import de.telranix.pasw.device.umg806.configuration.relayconfiguration.RelayConfiguration;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.WrongDeviceTypeException;
import de.telranix.pasw.device.umg806.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG 806: the creator of the module layer creates the device, which reads its system
 * information, online values, configuration, recordings and minimum/maximum values through the
 * project's Modbus TCP service from a small register server on localhost, and sets the time,
 * resets values, writes the configuration and checks firmware files there; the offline
 * configuration and the scaling of the analogue inputs.
 */
public class UMG806DeviceTest {

    /**
     * Device type name that each test passes to RegisterServer.createDevice.
     */
    private static final String TYPE = "JanitzaUMG806";

    private RegisterServer m_Device;

    @Before
    public void startServer() throws IOException {
        // The server answers for the unique name "UMG806", which the first test reads back from
        // the device information.
        m_Device = new RegisterServer("UMG806");
    }

    @After
    public void stopServer() throws IOException {
        m_Device.close();
    }

    @Test
    public void deviceReadsItsSystemInformationAndOnlineValues() throws Exception {
        // Each register takes two bytes of the buffer, so register n begins at byte 2n. Every
        // address in these tests is doubled for that reason.
        m_Device.m_Registers.position(2 * 30257);
        // The relative put moves the buffer position; clear() sets it back to zero and the limit
        // back to the capacity.
        m_Device.m_Registers.put(new byte[]{0x00, 0x1a, 0x2b, 0x3c, 0x4d, 0x5e}).clear();
        // The device is created only after the registers are filled, so its first reads already
        // see these bytes.
        IDevice device = m_Device.createDevice(TYPE);
        assertEquals("UMG806", device.getDeviceInformation().getUniqueName());
        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        assertEquals("12345678", sysInfo.getSerialNumber());
        assertEquals("2.0.31", sysInfo.getFirmwareRelease());
        assertEquals("1.2", sysInfo.getHardwareRelease());

        // putFloat writes 4 bytes, filling two registers from the given one on.
        m_Device.m_Registers.putFloat(2 * 19000, 230.5f);   // U L1
        m_Device.m_Registers.putFloat(2 * 19122, 0.25f);    // residual current L5
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType iL5 = ValueType.valueOf(Values.I_Effective, Types.L5);
        IOnlineDataService online = device.getService(IOnlineDataService.class);
        online.addValueType(uL1);
        online.addValueType(iL5);
        // updateValues fetches every value type added before it; getValue only returns what that
        // call fetched.
        online.updateValues();
        assertEquals(230.5f, online.getValue(uL1), 0.0f);
        assertEquals(0.25f, online.getValue(iL5), 0.0f);

        // an UMG806-LP answering is refused from firmware 2.0.30 on
        m_Device.putText(922, "UMG806-LP");
        // The type check runs on the first read, so the failure shows up on getSerialNumber rather
        // than on createDevice.
        try {
            m_Device.createDevice(TYPE).getService(ISystemInfoService.class).getSerialNumber();
            fail("an UMG806-LP was accepted as UMG806");
        } catch (IOException ex) {
            // The refusal is accepted either as the exception itself or as another IOException
            // whose message names its class.
            assertTrue(ex.toString(), ex instanceof WrongDeviceTypeException
                    || ex.getMessage().contains(WrongDeviceTypeException.class.getName()));
        }
        // before 2.0.30 the device cannot tell its type
        m_Device.m_Registers.putShort(2 * 913, (short) 0x2010);
        // The "UMG806-LP" text written at register 922 is still there. Register 913 now reads as
        // firmware 2.0.16, below 2.0.30, so the type is not checked and the device is created.
        assertEquals("2.0.16", m_Device.createDevice(TYPE).getService(ISystemInfoService.class).getFirmwareRelease());
    }

    @Test
    public void configurationIsReadFromAndWrittenToTheDevice() throws Exception {
        // Alias for the server's register buffer to keep the many writes below short.
        ByteBuffer regs = m_Device.m_Registers;
        regs.putShort(2 * 916, (short) 0x0101);              // modules EI1 and ED1
        regs.putInt(2 * 30008, 20000);                       // voltage primary
        regs.putShort(2 * 30012, (short) 400);               // voltage secondary
        regs.putInt(2 * 30010, 100);                         // current primary
        regs.putShort(2 * 30013, (short) 5);                 // current secondary
        regs.putShort(2 * 30250, (short) 0);                 // fixed IP address
        regs.position(2 * 30251);
        regs.put(new byte[]{(byte) 192, (byte) 168, 1, 20}).clear();
        IDevice device = m_Device.createDevice(TYPE);
        IConfigurationService configService = device.getService(IConfigurationService.class);
        List<String> errors = new ArrayList<>();
        ((IService) configService).addMessageListener(msg -> {
            if (msg.getType() != MessageType.Informational) {
                errors.add(msg.getMessage());
            }
        });
        IConfiguration config = configService.createEmptyConfiguration();
        // Reads the device's configuration into the empty configuration built the line before.
        configService.updateConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());

        ITransformer transformer = config.getConfigurationItem(ITransformer.class);
        assertEquals(20000.0, transformer.getVoltagePrimary(Transformer.OVERALL).getValue().getValue().doubleValue(), 0.0);
        assertEquals(100.0, transformer.getCurrentPrimary(Transformer.OVERALL).getValue().getValue().doubleValue(), 0.0);
        IIPConfiguration ip = config.getConfigurationItem(IIPConfiguration.class);
        assertEquals(IIPConfiguration.AddressMode.FIXED, ip.getAddressMode().getValue());
        assertEquals("192.168.1.20", ip.getIPAddress().getValue().getAddressString());
        // the module items are there for the active modules, the drag indicator from firmware 2.0.30
        assertTrue(config.hasConfigurationItem(IAnalogueInputAssignmentConfiguration.class));
        // With the module register set, the relay configuration offers four outputs.
        assertEquals(4, config.getConfigurationItem(IRelayConfiguration.class).getRelayOutputs().size());
        assertTrue(config.hasConfigurationItem(IDragIndicatorConfig.class));

        transformer.getCurrentPrimary(Transformer.OVERALL).setValue(SingleValueFactory.createCurrentSV(150.0, Types.Overall));
        config.getConfigurationItem(IIdentity.class).getName().setValue("Feeder 2");
        config.getConfigurationItem(IIdentity.class).getDescription().setValue("Main");
        configService.saveConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());
        List<String> writes = m_Device.writes();
        // 150 as a 32-bit value is 0x00000096. It goes to the two registers from 30010 on, where
        // the primary current was read.
        assertTrue(writes.toString(), writes.contains("30010=00000096"));
        // The name goes out as 20 bytes (10 registers) from 30270, zero-padded as hex() builds it.
        assertTrue(writes.toString(), writes.contains("30270=" + hex("Feeder 2", 20)));
        // One block from 30250 holds the fixed mode 0000 and then the address: C0 A8 01 14 is
        // 192.168.1.20. Eight zero bytes follow it.
        assertTrue(writes.toString(), writes.contains("30250=0000C0A80114" + "00000000" + "00000000"));
    }

    @Test
    public void configurationRulesOfTheTransformerAndWithoutConnection() throws Exception {
        IDevice device = m_Device.createDevice(TYPE);
        // Looks up the device's own instance of the "none" connection type by its key and makes it
        // current, so no register can be read or written.
        device.setConnectionType(device.getConnectionType(new ConnectionTypeNone().getConnectionType()));
        IConfigurationService configService = device.getService(IConfigurationService.class);
        List<Message> messages = new ArrayList<>();
        ((IService) configService).addMessageListener(messages::add);
        IConfiguration config = configService.getConfiguration();
        // without a connection the modules cannot be asked: their items are offered
        assertTrue(config.hasConfigurationItem(IAnalogueInputAssignmentConfiguration.class));
        ITransformer transformer = config.getConfigurationItem(ITransformer.class);
        // Without a connection the transformer keeps its default voltage primary of 400.
        assertEquals(400.0, transformer.getVoltagePrimary(Transformer.OVERALL).getValue().getValue().doubleValue(), 0.0);
        assertTrue(((Transformer) transformer).validate());
        // whole numbers within the limits only
        transformer.getCurrentSecondary(Transformer.OVERALL).setValue(SingleValueFactory.createCurrentSV(2.5, Types.Overall));
        assertFalse(((Transformer) transformer).validate());
        // 7.0 is whole but above the allowed secondary currents, so validate fails.
        transformer.getCurrentSecondary(Transformer.OVERALL).setValue(SingleValueFactory.createCurrentSV(7.0, Types.Overall));
        assertFalse(((Transformer) transformer).validate());
        // 1.0 is whole and within the limits, so validate passes again.
        transformer.getCurrentSecondary(Transformer.OVERALL).setValue(SingleValueFactory.createCurrentSV(1.0, Types.Overall));
        assertTrue(((Transformer) transformer).validate());

        configService.saveConfiguration(config);
        // Saving without a connection sends nothing. It reports exactly one informational message
        // and writes no register.
        assertEquals(1, messages.size());
        assertEquals(MessageType.Informational, messages.get(0).getType());
        assertTrue(m_Device.writes().isEmpty());
    }

    @Test
    public void aStepValueMissingFromTheConfigFileKeepsItsValueOnLoad() {
        // Built and set to defaults the same way as relays() below, so the channel for L5 exists
        // before a step value is set.
        RCMConfiguration rcm = new RCMConfiguration();
        rcm.setDefaults();
        rcm.initWithDefaults();
        IDiffMeasConfigChannel channel = rcm.getConfigChannel(RCMConfiguration.L5);
        channel.getStepValue(0).setValue(0.03);
        // The empty BaseConfiguration has no key for the step value, so loading must leave the
        // 0.03 set above.
        rcm.loadConfig(new ConfigReader(new BaseConfiguration()), new ArrayList<>());
        assertEquals(0.03, channel.getStepValue(0).getValue(), 1e-9);
    }

    @Test
    public void aRelaySwitchedOnWithoutTriggerIsSavedAndLoadedAgain() {
        // The output is taken from the first instance. Its alarm mode is then looked up in a
        // second instance, so outputs must match across RelayConfiguration instances.
        RelayConfiguration relays = relays();
        IRelayOutput output = relays.getRelayOutputs().get(0);
        relays.getAlarmMode(output).setValue(AlarmMode.ON);
        BaseConfiguration file = new BaseConfiguration();
        // Saves into an in-memory BaseConfiguration that serves as the config file for the load
        // below.
        relays.saveConfig(new ConfigWriter(file));
        // A second, freshly defaulted instance, so the ON mode can only come from the file.
        RelayConfiguration loaded = relays();
        loaded.loadConfig(new ConfigReader(file), new ArrayList<>());
        assertEquals(AlarmMode.ON, loaded.getAlarmMode(output).getValue());
        // Switching on without a trigger stores no trigger, and loading keeps it null.
        assertNull(loaded.getAlarmTrigger(output).getValue());
    }

    @Test
    public void thePulseWidthGaugeSwitchedOffOutsideRemoteKeepsTheRelaysValid() {
        RelayConfiguration relays = relays();
        relays.getPulseWidthGaugeStatus(relays.getRelayOutputs().get(0)).setValue(false);
        assertTrue(relays.validate());
    }

    private static RelayConfiguration relays() {
        // Each call builds a new instance with both constructor flags true, then applies
        // setDefaults and initWithDefaults in that order.
        RelayConfiguration relays = new RelayConfiguration(true, true);
        relays.setDefaults();
        relays.initWithDefaults();
        return relays;
    }

    @Test
    public void recordingsAreReadIntoTheStorage() throws Exception {
        // Seconds since the epoch. The storage proxy and the assertions scale it to nanoseconds
        // with 1_000_000_000.
        final long time = 1_700_000_000L;
        m_Device.m_Registers.putShort(2 * 916, (short) 0x0100);   // module EI1
        // 900 s between electrical records. It gives the start of the first stored block, time -
        // 900.
        m_Device.m_Registers.putShort(2 * 30261, (short) 900);    // interval of the electrical values
        // 3600 s between energy records. It gives the start of the energy block, time - 3600.
        m_Device.m_Registers.putShort(2 * 30262, (short) 3600);   // interval of the energies
        // A 250-byte record that the server returns when the device asks for recordings. The byte
        // offsets below place each value inside it.
        ByteBuffer record = ByteBuffer.allocate(250);
        record.putShort(0, (short) 0x03);               // electrical values and energies, no later record
        record.putLong(2, time);                        // the requested time
        record.putFloat(18, 230.5f);                    // U L1
        record.putFloat(110, 2500f);                    // EI1 input 1: average, maximum, minimum
        record.putFloat(142, 4000f);
        record.putFloat(158, 1000f);
        record.putFloat(174, 0.03f);                    // residual current L5
        record.putFloat(178, 1.5f);                     // active energy L1 in kWh
        record.putFloat(226, 2.0f);                     // apparent energy (firmware 2.0.31)
        m_Device.m_Record = record.array();

        List<Object[]> stored = new ArrayList<>();
        // The proxy records the arguments of every storeValues call. Any method with a long result
        // answers the test time in nanoseconds; every other method answers null.
        IStorageValues storage = (IStorageValues) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IStorageValues.class}, (proxy, method, args) -> {
                    if ("storeValues".equals(method.getName())) {
                        stored.add(args);
                    }
                    // The long answer is the point the device asks for. 1_700_000_000 s is
                    // 0x6553F100, which shows up in the write to register 0.
                    return method.getReturnType() == long.class ? time * 1_000_000_000L : null;
                });
        IStorageService service = m_Device.createDevice(TYPE).getService(IStorageService.class);
        service.setValueStorage(storage);
        service.downloadStorage(EnumSet.of(StorageTypes.Values));

        // The request goes to register 0 as a 64-bit value: 1_700_000_000 is 0x000000006553F100.
        assertTrue(m_Device.writes().toString(), m_Device.writes().contains("0=000000006553F100"));
        // Flag 0x03 yields one store for the electrical values and one for the energies.
        assertEquals(2, stored.size());
        // The start of the electrical block is the requested time minus the 900 s interval, in
        // nanoseconds: (1_700_000_000 - 900) * 10^9.
        assertEquals((time - 900) * 1_000_000_000L, stored.get(0)[0]);
        assertEquals(time * 1_000_000_000L, stored.get(0)[1]);
        List<?> values = (List<?>) stored.get(0)[3];
        // The stored list holds the fifteen-minute values defined for firmware 2.0.31 plus four
        // more.
        assertEquals(RecordedValues.FIFTEEN_MINUTE_VALUES_AT_LEAST_FW_2_0_31.size() + 4, values.size());
        assertEquals(230.5f, value(values, Values.U_Effective, Types.L1).getAvg(), 0.0f);
        // 2.0 kWh from offset 226 is stored as 2000, the same factor of 1000 as 1.5 kWh becoming
        // 1500 below.
        assertEquals(2000f, value(values, Values.ApparentEnergy, Types.SUM13).getAvg(), 0.0f);
        assertEquals(0.03f, value(values, Values.I_Effective, Types.L5).getAvg(), 0.0f);
        ValueDouble input1 = value(values, Values.AnalogueIn, Types.Input01);
        // The recorded 2500, 4000 and 1000 are divided by 1000, giving 2.5, 4.0 and 1.0 for
        // average, maximum and minimum.
        assertEquals(2.5f, input1.getAvg(), 1e-6f);
        assertEquals(4.0f, input1.getMax(), 1e-6f);
        assertEquals(1.0f, input1.getMin(), 1e-6f);
        // The energy block starts one energy interval earlier: (time - 3600) * 10^9.
        assertEquals((time - 3600) * 1_000_000_000L, stored.get(1)[0]);
        assertEquals(1500f, value((List<?>) stored.get(1)[3], Values.ActiveEnergy, Types.L1).getAvg(), 0.0f);
    }

    /**
     * Returns the first element whose value type matches value and type. Every element is cast to
     * ValueDouble, and orElseThrow fails the test when none matches.
     */
    private static ValueDouble value(List<?> values, Values value, Types type) {
        ValueType valueType = ValueType.valueOf(value, type);
        return values.stream().map(ValueDouble.class::cast).filter(v -> v.getValueType() == valueType)
                .findFirst().orElseThrow();
    }

    @Test
    public void timeIsSetMinMaxValuesAreReadAndValuesReset() throws Exception {
        IDevice device = m_Device.createDevice(TYPE);
        // Setting the time sends a single block of 12 bytes (6 registers) starting at register 6.
        device.getService(ITimeSetService.class).setTimeToPCTime(0);
        assertEquals(1, m_Device.writes().size());
        // Twenty-four upper-case hex digits equal those 12 bytes.
        assertTrue(m_Device.writes().toString(), m_Device.writes().get(0).matches("6=[0-9A-F]{24}"));

        m_Device.m_Registers.putFloat(2 * 6397, 250.0f);             // maximum U L1
        // Each register holds two one-byte fields: 0x15 = 21 and 0x03 = 3 give 2021-03. Then 0x0F
        // = 15 and 0x0C = 12 give the 15th, 12 h, and 0x1E = 30 gives 30 min with 0 s.
        m_Device.m_Registers.putShort(2 * 6493, (short) 0x1503);     // at 2021-03
        m_Device.m_Registers.putShort(2 * 6494, (short) 0x0F0C);     // -15 12:
        m_Device.m_Registers.putShort(2 * 6495, (short) 0x1E00);     // 30:00
        m_Device.m_Registers.putFloat(2 * (6445 + 2 * 14), 49.9f);   // minimum frequency
        IMinMaxService minMax = device.getService(IMinMaxService.class);
        minMax.load();
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        assertEquals(250.0f, minMax.getValue(uL1, MinMaxEnum.Max).getValue(), 0.0f);
        // GregorianCalendar counts months from 0, so 2 is March, in the default time zone.
        // Milliseconds times 10^6 give the nanoseconds the service returns.
        assertEquals(Long.valueOf(new GregorianCalendar(2021, 2, 15, 12, 30, 0).getTimeInMillis() * 1_000_000L),
                minMax.getValue(uL1, MinMaxEnum.Max).getTime());
        assertEquals(49.9f, minMax.getValue(ValueType.valueOf(Values.Frequency, Types.Overall), MinMaxEnum.Min).getValue(), 0.0f);

        // the recordings can be deleted from firmware 2.0.32 on
        IResetValuesService reset = device.getService(IResetValuesService.class);
        // At the default firmware 2.0.31, deleting recordings is not offered.
        assertFalse(reset.getResetItems().contains(ResetItems.RESET_RECORDS));
        // Same layout as 0x2010 → 2.0.16, so 0x2020 reads as 2.0.32.
        m_Device.m_Registers.putShort(2 * 913, (short) 0x2020);
        // No new device is created, so the offered items follow the firmware register at the time
        // of the call.
        assertTrue(reset.getResetItems().contains(ResetItems.RESET_RECORDS));
        // Drops the earlier time write so only the reset writes remain.
        m_Device.clearWrites();
        reset.resetValuesOnDevice(Set.of(ResetItems.RESET_MINIMA_MAXIMA, ResetItems.RESET_ENERGY,
                ResetItems.RESET_ALARMOVERCURRENTL5, ResetItems.RESET_RECORDS));
        // Each reset item writes 0001 to its own register. The comparison is by set, so the order
        // of the writes does not matter.
        assertEquals(Set.of("30265=0001", "30263=0001", "30269=0001", "30268=0001"), new HashSet<>(m_Device.writes()));
    }

    @Test
    public void timeSetPastTheHalfSecondSendsTheNextSecond() throws Exception {
        IDevice device = m_Device.createDevice(TYPE);
        long now;
        // Busy-waits until the clock is 700 to 850 ms past a full second. The set then falls past
        // the half second, while 150 ms remain before the next second starts.
        do {
            now = System.currentTimeMillis();
        } while (now % 1000 < 700 || now % 1000 > 850);
        device.getService(ITimeSetService.class).setTimeToPCTime(0);
        String write = m_Device.writes().get(0);
        // The last register of the block holds the seconds. With now at 12.750 s past the minute,
        // the device must send 13.
        assertEquals((now / 1000 + 1) % 60, Integer.parseInt(write.substring(write.length() - 4), 16));
    }

    @Test
    public void analogueInputsOfTheEI1ModuleAreScaled() throws Exception {
        m_Device.m_Registers.putShort(2 * 916, (short) 0x0100);                  // module EI1
        // The input 1 assignment register at 30300 takes the 32-bit hash code of the name
        // Temperature.
        m_Device.m_Registers.putInt(2 * 30300, Values.Temperature.name().hashCode()); // input 1: temperature
        m_Device.m_Registers.putFloat(2 * 30302, 0f);                            // at 4 mA
        m_Device.m_Registers.putFloat(2 * 30304, 100f);                          // at 20 mA
        // 12 mA on input 1 is half of the 4–20 mA span: (12 - 4) / 16 = 0.5 of the range 0 to 100.
        m_Device.m_Registers.putFloat(2 * 19126, 12f);                           // 12 mA
        IDevice device = m_Device.createDevice(TYPE);
        // The assignment makes Temperature available on AnalogueIn01.
        assertTrue(device.getService(IValuesService.class).getTypes(Values.Temperature).contains(Types.AnalogueIn01));
        ValueType temperature = ValueType.valueOf(Values.Temperature, Types.AnalogueIn01);
        IOnlineDataService online = device.getService(IOnlineDataService.class);
        online.addValueType(temperature);
        online.updateValues();
        // 0 + 0.5 * (100 - 0) = 50.
        assertEquals(50f, online.getValue(temperature), 1e-4f);
    }

    @Test
    public void firmwareFilesAreCheckedBeforeTheUpgrade() throws Exception {
        IUpgradeService upgrade = m_Device.createDevice(TYPE).getService(IUpgradeService.class);
        // Accepting the file reads its properties, which also sets the version information
        // reported on the next line.
        assertTrue(upgrade.acceptsUpgrade(upgradeFile("UMG 806", "2.0.40")));
        assertEquals("2.0.40", upgrade.getVersionInformation());
        // The device name in the file must match; "UMG 96" is refused.
        assertFalse(upgrade.acceptsUpgrade(upgradeFile("UMG 96", "2.0.40")));
        // an older firmware than the device's 2.0.31 is refused before anything is sent
        upgrade.setUpgradeFile(upgradeFile("UMG 806", "2.0.10"));
        try {
            upgrade.upgrade();
            fail("a downgrade was started");
        } catch (IOException ex) {
            // The message ends with the device's firmware 2.0.31 and the file's 2.0.10.
            assertTrue(ex.getMessage(), ex.getMessage().endsWith("2.0.31 -> 2.0.10"));
        }
        // The refusal happens before any register is written.
        assertTrue(m_Device.writes().toString(), m_Device.writes().isEmpty());
    }

    /**
     * Builds a temporary zip with upgrade.properties, holding the device and firmware-version keys
     * in ISO-8859-1, followed by a four-byte firmware.bin. The file is deleted when the JVM exits.
     */
    private static File upgradeFile(String device, String version) throws IOException {
        File file = File.createTempFile("umg806", ".zip");
        file.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("upgrade.properties"));
            zip.write(("device=" + device + "\nfirmware-version=" + version + "\n").getBytes(StandardCharsets.ISO_8859_1));
            zip.putNextEntry(new ZipEntry("firmware.bin"));
            zip.write(new byte[]{1, 2, 3, 4});
        }
        return file;
    }

    /**
     * Turns the UTF-8 bytes of text into two upper-case hex digits each. It pads with "00" up to
     * length bytes and drops anything beyond length. "Feeder 2" (8 bytes) at 20 gives 16 digits
     * plus twelve "00".
     */
    private static String hex(String text, int length) {
        StringBuilder result = new StringBuilder();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < length; i++) {
            result.append(String.format("%02X", i < bytes.length ? bytes[i] : 0));
        }
        return result.toString();
    }
}
