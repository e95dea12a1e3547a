/*
 * Tests a module's device families against two local servers: a daemon thread answering Modbus TCP
 * reads from an in-memory register table, and an HTTP server serving read.json with the device
 * info. Devices are created from their Devices/Modules layer entry with their Modbus Ethernet
 * connection pointed at the register server. Tests that need read.json pass the HTTP server's
 * address with its port as the host name. Services a device normally receives from outside are
 * replaced by dynamic proxies from service(), and valueStore() collects the global values a device
 * registers. Tests steer the device by writing registers or by changing m_DeviceInfo and
 * m_HttpStatus between calls.
 */
package de.telranix.pasw.device.procont;

import com.sun.net.httpserver.HttpServer;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirmwareActivationConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILoadGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILoadGroupConfiguration.LoadGroupId;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.ILoadGroupService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.impl.base.values.GlobalValue;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.procont.modbus.services.DeviceVersionInfo;
import de.telranix.pasw.device.procont.services.deviceinfo.tools.CurrentValueIOSettingsHandler;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The ProCont EMC/LMC families: each is registered with its creator and its "new device" template;
 * an LMC created from its Devices/Modules entry reads load groups, power and meter values through
 * the project's Modbus TCP service from a small register server on localhost; system information,
 * firmware options, IO module units and the configuration come from the device's read.json
 * (a small HTTP server on localhost); load group values are renamed after the load group names.
 */
public class ProcontDeviceTest {

    /**
     * Device info in read.json form: serial number, version and AnzDup 16, enabled functions under
     * Freigaben, and units for three IO modules under MV. IO1's energy unit is padded with spaces,
     * which the unit handler must trim.
     */
    private static final String DEVICE_INFO = "{\"Controller\":\"Profi-SxST\",\"Name\":\"Hall LMC\",\"SerNr\":4711,"
            + "\"AnzDup\":16,\"Version\":\"V 5.12\","
            + "\"Freigaben\":{\"Function_Ftp\":2,\"Function_Ext\":5,\"Anz_Bus\":3,\"Funktion_EIB\":1,"
            + "\"Funktion_PV\":3,\"Anz_ELad\":4,\"Anz_ELad_ACU\":1,\"Funktion_ADD\":9},"
            + "\"MV\":{\"IO1\":{\"Unit\":{\"Power\":\"kW\",\"Energy\":\" kWh \"}},"
            + "\"IO2\":{\"Unit\":{\"Power\":\"W\",\"Energy\":\"Std\"}},"
            + "\"IO3\":{\"Unit\":{\"Power\":\"m3/h\",\"Energy\":\"m3\"}}}}";

    private ServerSocket m_Server;
    private HttpServer m_Http;
    /**
     * Read again on every request, so a test's new value takes effect at the device's next fetch.
     */
    private String m_DeviceInfo = DEVICE_INFO;
    /**
     * Status for a well-formed read.json request; any other query gets 404 regardless.
     */
    private int m_HttpStatus = 200;
    /** Holding registers of the device, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);

    /**
     * The Modbus server listens on a free port on all addresses. Its thread is a daemon, so a
     * thread still blocked in accept() or a read cannot keep the JVM alive.
     */
    @Before
    public void startServers() throws IOException {
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "procont-test-server");
        thread.setDaemon(true);
        thread.start();
        m_Http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the exact query GetInfo=0 gets m_HttpStatus. The body is sent with 404 or 503 too,
        // so callers must go by the status alone.
        m_Http.createContext("/read.json", exchange -> {
            byte[] body = m_DeviceInfo.getBytes(StandardCharsets.ISO_8859_1);
            boolean ok = "GetInfo=0".equals(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(ok ? m_HttpStatus : 404, body.length);
            exchange.getResponseBody().write(body);
            // close() ends the exchange and releases its streams.
            exchange.close();
        });
        m_Http.start();
    }

    @After
    public void stopServers() throws IOException {
        // Closing the socket makes accept() throw, and serve() then stops because isClosed() is
        // true.
        m_Server.close();
        m_Http.stop(0);
    }

    /** Modbus TCP: answers FC 3 from m_Registers. */
    private void serve() {
        // Serves one client at a time: each accepted socket is answered until a read fails, for
        // example when the client closes, then the loop accepts the next.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // Modbus TCP header: the transaction id is echoed back, the protocol id is
                    // skipped, and the length field counts the bytes that follow, unit id plus
                    // PDU.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    // The function code is read but not checked; every request is answered as a
                    // read of holding registers, function 3.
                    req.get();
                    // Start address and quantity are unsigned 16-bit. For example, address 100
                    // with count 2 sends byte offsets 200 to 203 of m_Registers.
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // A 7-byte header plus function code and byte count plus 2 bytes per register:
                    // count 2 gives 9 + 4 = 13 bytes, with a length field of 3 + 4 = 7 for unit,
                    // function, byte count and data.
                    ByteBuffer frame = ByteBuffer.allocate(9 + 2 * count);
                    frame.putShort(transaction).putShort((short) 0).putShort((short) (3 + 2 * count));
                    frame.put(unit).put((byte) 3).put((byte) (2 * count));
                    // Register bytes are copied straight from the backing array, big-endian as
                    // ByteBuffer wrote them.
                    frame.put(m_Registers.array(), 2 * address, 2 * count);
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    /**
     * Returns the first Devices/Modules entry with the given Type attribute, or null when none has
     * it.
     */
    private static FileObject creatorEntry(String type) throws Exception {
        XMLFileSystem layer = new XMLFileSystem(ProcontDeviceTest.class.getResource("/de/telranix/pasw/module/layer.xml"));
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if (type.equals(fo.getAttribute("Type"))) {
                return fo;
            }
        }
        return null;
    }

    /** The device as the program creates it from its Devices/Modules entry. */
    private static IDevice createDevice(String type) throws Exception {
        // For an unknown type creatorEntry() returns null, and the attribute lookup throws
        // NullPointerException.
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) creatorEntry(type).getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        return creator.createDevice(Lookup.EMPTY);
    }

    /**
     * Every Modbus Ethernet connection type is set to Modbus TCP with host, port and unit address
     * 1, then made active; the device is returned even if none was found.
     */
    private static IDevice createConnectedDevice(String type, String host, int port) throws Exception {
        IDevice device = createDevice(type);
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            if (device.getConnectionType(descr) instanceof AbstractBaseConnTypeModbusEthernet) {
                AbstractBaseConnTypeModbusEthernet ethernet = device.getConnectionType(descr);
                ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
                ethernet.setHostName(host);
                ethernet.setPortNumber(port);
                ethernet.setSlaveAddress((short) 1);
                device.setConnectionType(ethernet);
            }
        }
        return device;
    }

    /** A device service answering from the given methods; other methods return null or true. */
    @SuppressWarnings("unchecked")
    private static <T extends IService> T service(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        // A name listed in answers wins, even for hashCode, equals or toString, and overloads
        // share one answer since only the name is compared. Otherwise identity serves the object
        // methods, primitive boolean methods return true and all others null, so a method
        // returning another primitive would fail on unboxing.
        return (T) Proxy.newProxyInstance(ProcontDeviceTest.class.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (answers.containsKey(method.getName())) {
                return answers.get(method.getName()).apply(args);
            }
            switch (method.getName()) {
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return type.getSimpleName();
                default: return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            }
        });
    }

    /** The project's user value store: global values get the next free GlobalValue type. */
    private static IDeviceValueService valueStore(List<IUserValue> globalValues) {
        // getGlobalValue() finds by device name, the first argument. addGlobalValue() takes device
        // name, name and unit, giving the value type that name and unit.
        Map<String, Function<Object[], Object>> answers = new HashMap<>();
        answers.put("getGlobalValue", args -> globalValues.stream().filter(v -> v.getDeviceName().equals(args[0])).findAny().orElse(null));
        answers.put("getGlobalValues", args -> globalValues);
        answers.put("addGlobalValue", args -> {
            // The type constant is chosen by list size: the first value gets Types.values()[0],
            // the second [1], so values stay distinct only while fewer exist than Types constants.
            ValueType type = ValueType.valueOf(Values.GlobalValue, Types.values()[globalValues.size()]);
            type.setName((String) args[1]);
            type.setUnit((String) args[2]);
            IUserValue value = new GlobalValue((String) args[0], (String) args[1], (String) args[2], type);
            globalValues.add(value);
            return value;
        });
        return service(IDeviceValueService.class, answers);
    }

    /**
     * Throws NoSuchElementException when no registered value has that device name, failing the
     * test.
     */
    private static IUserValue global(List<IUserValue> globalValues, String name) {
        return globalValues.stream().filter(v -> v.getDeviceName().equals(name)).findAny().orElseThrow();
    }

    @Test
    public void everyFamilyIsRegisteredWithCreatorAndTemplate() throws Exception {
        // Each row holds the family's package segment, its template entry name and the base name
        // of its template layer XML.
        String[][] families = {{"emc", "EMC", "TempLayerEMC"}, {"lmc", "LMC", "TempLayerLMC"},
            {"lmc008io", "LMC-008-IO", "TempLayerLMC_008_IO"}, {"lmclite", "LMC-LITE", "TempLayerLMC_LITE"}};
        for (String[] family : families) {
            String pkg = "de.telranix.pasw.device.procont." + family[0];
            // Each family's DeviceInformation is reached by reflection through its static
            // getInstance(), hence the null target.
            IDeviceInformation info = (IDeviceInformation) Class.forName(pkg + ".deviceimpl.DeviceInformation")
                    .getMethod("getInstance").invoke(null);
            FileObject entry = creatorEntry(info.getType());
            assertNotNull(family[1], entry);
            // The creator entry's CSV_Export_Type attribute must equal the family's unique name.
            assertEquals(info.getUniqueName(), entry.getAttribute("CSV_Export_Type"));
            IDevice device = createDevice(info.getType());
            assertEquals(info.getType(), device.getDeviceInformation().getType());
            // the family's register template, built on the template file its base reads
            assertNotNull(device.getLookup().lookup(ITemplateWrapper.class).getTemplate());
            assertNotNull(info.getSmallIcon());

            // registered for the device scan and the web API, and the template layer that the family's
            // LayerFileSystem adds to the system filesystem
            Class<?> layerClass = Class.forName(pkg + ".LayerFileSystem");
            // Both the family's device information and its LayerFileSystem must be found in the
            // default lookup.
            assertTrue(Lookup.getDefault().lookupAll(IDeviceInformation.class).stream().anyMatch(info.getClass()::isInstance));
            assertTrue(Lookup.getDefault().lookupAll(FileSystem.class).stream().anyMatch(layerClass::isInstance));
            // The relative resource name resolves in the LayerFileSystem class's package, where
            // the family's template XML lies.
            XMLFileSystem layer = new XMLFileSystem(layerClass.getResource(family[2] + ".xml"));
            FileObject template = layer.findResource("Templates/" + info.getGroup() + "/" + family[1]);
            // The template's DeviceType must be the creator entry's path, which ties template and
            // creator together.
            assertEquals(entry.getPath(), template.getAttribute("DeviceType"));
            assertEquals(info.getDisplayName(), template.getAttribute("displayName"));
        }
    }

    @Test
    public void lmcReadsLoadGroupsPowerAndMeterValuesOverModbus() throws Exception {
        // Registers are 16-bit, so a register's byte offset is twice its number. putShort,
        // putFloat and putInt write big-endian, a float or int filling two registers.
        m_Registers.putShort(2 * 100, (short) 40);          // LoadGroup001, %
        m_Registers.putShort(2 * 227, (short) 100);         // LoadGroup128: second packet of 64
        m_Registers.putFloat(2 * 360, 12.5f);               // ActivePower, kW
        m_Registers.putInt(2 * 790, 123456);                // ExtMeterCount2 energy, 0.01 kWh
        m_Registers.putInt(2 * 820, 1500);                  // ExtMeterCount1 power, W
        m_Registers.putInt(2 * 1002, 250);                  // MeterCountIO2, 0.01 kWh

        // Plain host without port: only Modbus is read here, not read.json.
        IDevice device = createConnectedDevice("PROCONT-LMC", "127.0.0.1", m_Server.getLocalPort());
        List<IUserValue> globalValues = new ArrayList<>();
        // Injected before any service runs, so the global values the device registers from its
        // template end up in globalValues.
        inject(device, IDeviceValueService.class, valueStore(globalValues));

        IOnlineDataService online = device.getService(IOnlineDataService.class);
        ValueType energy = ValueType.valueOf(Values.ActiveEnergy, Types.ExtMeterCount2);
        ValueType power = ValueType.valueOf(Values.PowerActive, Types.ExtMeterCount1);
        ValueType io = ValueType.valueOf(Values.ActiveEnergy, Types.MeterCountIO2);
        online.addValueType(energy);
        online.addValueType(power);
        online.addValueType(io);
        online.updateValues();
        // Traced: the raw energy 123456 reads as 12345600 and the IO meter's 250 as 25000, both
        // times 100; the power register's 1500 reads unscaled. The tolerance of 1 allows for float
        // rounding in that scaling.
        assertEquals(12345600f, online.getValue(energy), 1f);
        assertEquals(1500f, online.getValue(power), 0f);
        assertEquals(25000f, online.getValue(io), 0f);

        // the template's user defined values became global values of the device
        ValueType loadGroup1 = global(globalValues, "LoadGroup001").getValueType();
        // LoadGroup128 lies at register 227 = 100 + 127, the last of the second 64-register block,
        // so the read needs more than one block.
        ValueType loadGroup128 = global(globalValues, "LoadGroup128").getValueType();
        ValueType activePower = global(globalValues, "ActivePower").getValueType();
        // ActivePower is registered with unit W, so the register's 12.5 reads as 12500 below, a
        // factor of 1000.
        assertEquals("W", global(globalValues, "ActivePower").getUnit());
        online.addValueType(loadGroup1);
        online.addValueType(loadGroup128);
        online.addValueType(activePower);
        online.updateValues();
        assertEquals(40f, online.getValue(loadGroup1), 0f);
        assertEquals(100f, online.getValue(loadGroup128), 0f);
        assertEquals(12500f, online.getValue(activePower), 0f);
    }

    @Test
    public void systemInfoFirmwareOptionsAndModuleUnitsComeFromTheDeviceInfo() throws Exception {
        // Host name with the HTTP port: read.json is fetched from there, while the Modbus port
        // stays the register server's.
        String host = "127.0.0.1:" + m_Http.getAddress().getPort();
        IDevice device = createConnectedDevice("PROCONT-LMC-LITE", host, m_Server.getLocalPort());
        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        assertEquals("4711", sysInfo.getSerialNumber());
        assertEquals("V 5.12", sysInfo.getFirmwareRelease());
        // The extended device type follows from the Controller value in read.json.
        assertEquals("PROCONT-LMC-LITE", sysInfo.getSystemInfoItem(SystemInfoBaseItems.EXTENDED_DEVICE_TYPE.getSystemInfoItem()));
        assertEquals("Hall LMC", sysInfo.getSystemInfoItem(SystemInfoBaseItems.DEVICE_NAME.getSystemInfoItem()));
        // Built from Freigaben and AnzDup: Anz_Bus 3 and Anz_ELad 4 are printed as counts,
        // Funktion_EIB 1 as a check mark, and Function_Ext 5 as two names joined by " | ". AnzDup
        // 16 appears as the manageable load groups.
        assertEquals("FTP: Server and client\n"
                + "External services: MBus/Modbus | Modbus-Server\n"
                + "External bus devices: 3\n"
                + "KNX: \u2713\n"
                + "Solar: Power factor control | Feed-in management\n"
                + "Charging stations: 4\n"
                + "Charging station gateways: 1\n"
                + "Add-ons: -\n"
                + "Manageable load groups: 16",
                sysInfo.getSystemInfoItem(SystemInfoBaseItems.FIRMWARE_OPTIONS.getSystemInfoItem()));

        // units of the IO modules: energy unit, hours for "Std", else the power unit; empty for no module
        List<String> units = CurrentValueIOSettingsHandler.get(DeviceVersionInfo.requestDeviceInfo(host + "|502"));
        // requestDeviceInfo() takes the host and the Modbus port joined by "|", and the handler
        // returns one unit per IO slot, 12 in all. IO1 gives the trimmed kWh, IO2's Std gives h,
        // IO3 gives its power unit m3/h, and slot 4 has no module.
        assertEquals(12, units.size());
        assertEquals(List.of("kWh", "h", "m3/h", ""), units.subList(0, 4));

        // other controllers, a device without serial number and a failing request
        m_DeviceInfo = "{\"Controller\":\"Azs-SxXP\",\"Version\":\"1\"}";
        // reset() forces a fresh read of read.json. Without SerNr the serial number is empty.
        sysInfo.reset();
        assertEquals("PROCONT-EMC", sysInfo.getSystemInfoItem(SystemInfoBaseItems.EXTENDED_DEVICE_TYPE.getSystemInfoItem()));
        assertEquals("", sysInfo.getSerialNumber());
        m_DeviceInfo = "{\"Controller\":\"other\"}";
        sysInfo.reset();
        // An unrecognized controller gives the text unknown.
        assertEquals("unknown", sysInfo.getSystemInfoItem(SystemInfoBaseItems.EXTENDED_DEVICE_TYPE.getSystemInfoItem()));
        // From here read.json answers 503, so requestDeviceInfo() must throw IOException although
        // the body is still sent.
        m_HttpStatus = 503;
        try {
            DeviceVersionInfo.requestDeviceInfo(host + "|502");
            fail("no device info without status OK");
        } catch (IOException ex) {
            // expected
        }
    }

    @Test
    public void aDeviceThatStopsAnsweringIsShownAsFailedConnection() throws Exception {
        String host = "127.0.0.1:" + m_Http.getAddress().getPort();
        IDevice device = createConnectedDevice("PROCONT-LMC-LITE", host, m_Server.getLocalPort());
        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        assertEquals("4711", sysInfo.getSerialNumber());
        // A successful read leaves the active connection in state Connected.
        assertEquals(ConnectionState.Connected, device.getConnectionType().getConnectionState());
        m_HttpStatus = 503;
        // reset() makes the next getter fetch read.json again; with 503 it fails, and the
        // connection state must switch to ConnectionFailed.
        sysInfo.reset();
        try {
            sysInfo.getSerialNumber();
            fail("no device info without status OK");
        } catch (IOException ex) {
            // expected
        }
        assertEquals(ConnectionState.ConnectionFailed, device.getConnectionType().getConnectionState());
    }

    @Test
    public void configurationHoldsTheLoadGroupNamesOfTheDeviceType() throws Exception {
        String host = "127.0.0.1:" + m_Http.getAddress().getPort();
        IDevice device = createConnectedDevice("PROCONT-LMC-LITE", host, m_Server.getLocalPort());
        List<Message> messages = new ArrayList<>();
        IConfigurationService configService = device.getService(IConfigurationService.class);
        ((IService) configService).addMessageListener(messages::add);
        // The listener is added before the first read, so any message from it would be caught; a
        // successful read gives none.
        IConfiguration config = configService.getConfiguration();
        assertTrue(messages.toString(), messages.isEmpty());
        ILoadGroupConfiguration loadGroups = (ILoadGroupConfiguration) config.getConfigurationItem(ILoadGroupConfiguration.class);
        // This device type has 16 load groups with ids 0 to 15, so id 16 has no name element.
        // Unset names default to LoadGroup.
        assertEquals(16, loadGroups.getLoadGroupIds().size());
        assertEquals("LoadGroup", loadGroups.getLoadGroupName(new LoadGroupId(15)).getValue());
        assertNull(loadGroups.getLoadGroupName(new LoadGroupId(16)));
        // A space makes validate() fail, an underscore passes.
        loadGroups.getLoadGroupName(new LoadGroupId(0)).setValue("Hall 1");
        assertFalse(loadGroups.validate());
        loadGroups.getLoadGroupName(new LoadGroupId(0)).setValue("Hall_1");
        assertTrue(loadGroups.validate());
        IFirmwareActivationConfiguration firmware = (IFirmwareActivationConfiguration) config.getConfigurationItem(IFirmwareActivationConfiguration.class);
        // The activation text ends with the load group line built from AnzDup in read.json.
        assertTrue(firmware.getFirmwareActivationText().endsWith("Manageable load groups: 16"));

        // the LMC has 128 load groups, the EMC none; without firmware release the reading fails
        assertEquals(128, ((ILoadGroupConfiguration) createConnectedDevice("PROCONT-LMC", host, 502).getService(IConfigurationService.class)
                .getConfiguration().getConfigurationItem(ILoadGroupConfiguration.class)).getLoadGroupIds().size());
        // Without Version the configuration read fails: there is no load group item, and the one
        // message in the list, empty until now, is this error.
        m_DeviceInfo = "{\"Controller\":\"Azs-SxXP\"}";
        IConfigurationService emcConfig = createConnectedDevice("PROCONT-EMC", host, 502).getService(IConfigurationService.class);
        ((IService) emcConfig).addMessageListener(messages::add);
        assertNull(emcConfig.getConfiguration().getConfigurationItem(ILoadGroupConfiguration.class));
        assertEquals(1, messages.size());
        assertEquals(MessageType.Error, messages.get(0).getType());
        assertTrue(messages.get(0).getMessage().startsWith("Error reading the device configuration."));

        // without a connection a save is stored and tells that the device is not connected
        IDevice offline = createDevice("PROCONT-LMC-LITE");
        // Offline device: the no-connection type is made active.
        for (IConnectionTypeDescr descr : offline.getConnectionTypes()) {
            if (offline.getConnectionType(descr) instanceof IConnectionTypeNone) {
                offline.setConnectionType(offline.getConnectionType(descr));
            }
        }
        // Cleared so that only the save's messages are counted.
        messages.clear();
        IConfigurationService offlineConfig = offline.getService(IConfigurationService.class);
        ((IService) offlineConfig).addMessageListener(messages::add);
        // The configuration is stored, and the only message must be a Warning with the
        // not-connected text.
        offlineConfig.saveConfiguration(offlineConfig.getConfiguration());
        assertEquals(List.of(MessageType.Warning), messages.stream().map(Message::getType).collect(Collectors.toList()));
        assertEquals("The device is not connected.", messages.get(0).getMessage());
    }

    @Test
    public void loadGroupValuesAreNamedAfterTheLoadGroupsAndSetPointsAreWritable() throws Exception {
        IDevice device = createConnectedDevice("PROCONT-LMC-LITE", "127.0.0.1", m_Server.getLocalPort());
        List<IUserValue> globalValues = new ArrayList<>();
        inject(device, IDeviceValueService.class, valueStore(globalValues));
        // Load group index to name: index 0 is Hall, 15 is Office, the others have no name.
        Map<Integer, String> names = new HashMap<>(Map.of(0, "Hall", 15, "Office"));
        // The proxy answers only getLoadGroupNames(); every other call gets null, or true where
        // boolean is returned.
        inject(device, ILoadGroupService.class,
                service(ILoadGroupService.class, Map.of("getLoadGroupNames", args -> names)));

        // Getting the service registers the global values, renamed by load group name with the
        // index plus one in two digits. Index 0 becomes LoadGroup01_Hall, index 15's state value
        // LoadGroup16_Office_State, and unnamed index 1 keeps LoadGroup02.
        IGlobalValuesService service = device.getService(IGlobalValuesService.class);
        List<String> writable = service.getWritableGlobalValues().stream().map(IUserValue::getUserName).collect(Collectors.toList());
        assertEquals("LoadGroup01_Hall", global(globalValues, "LoadGroup01").getUserName());
        assertEquals("LoadGroup16_Office_State", global(globalValues, "LoadGroupState16").getUserName());
        assertEquals("LoadGroup02", global(globalValues, "LoadGroup02").getUserName());
        assertTrue(writable.containsAll(List.of("LoadGroup01_Hall", "LoadGroup16_Office", "ChargingStationSetPoint01",
                "ChargingStationSetPoint32", "LoadValueSetPoint", "MaxLoadValueSetPoint")));
        // Measured values such as ActivePower and unnamed load groups are not among the writable
        // values.
        assertFalse(writable.contains("ActivePower"));
        assertFalse(writable.contains("LoadGroup02"));
    }

    /** Injects a service as the database does for a device it loads. */
    private static void inject(IDevice device, Class<? extends IService> type, IService service) {
        ((AbstractDevice) device).injectService(type, service);
    }
}
