/*
 * Translates between the device's RS485 serial and Modbus settings, read and written as OPC
 * values, and the RS485 fields of an ISerialPortConfiguration. Both load and save first call
 * collectNodeIds to resolve six path suffixes to NodeIds, keyed by suffix. load reads all six in
 * one batch, resets the configuration and sets each element's initial value through the static
 * lookup tables. save walks the same keys and writes each value back, turning stop bits plus
 * parity into one frame value. The tables are built once when the class loads and are shared by
 * every instance, and opcPaths reports the same six full paths that collectNodeIds looks up.
 */
package de.telranix.pasw.device.umg801.configuration.rs485.opc;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.SerialBaudrate;
import de.telranix.pasw.device.umg801.opc.model.datatypes.SerialFrame;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Reads and writes the RS485 serial port configuration of the device via OPC.
 */
public class SerialPortConfigurationSerializer implements IOPCConfigurationSerializer {

    /**
     * Each of these names is both a suffix appended to a root path and the key under which
     * collectNodeIds stores its NodeId; save switches on them, so all six must stay distinct.
     */
    private static final String PROTOCOL = "Protocol";

    private static final String BAUDRATE = "Baudrate";

    private static final String TIMEOUT = "IpGatewayTimeout";

    private static final String MODE = "Mode";

    private static final String DEVICE_ID = "Address";

    private static final String FRAME = "Frame";

    /**
     * Suffixes resolved under the serial root path; the next list holds those resolved under the
     * Modbus root path.
     */
    private static final List<String> SERIAL_ROOT_PATH_LIST = Arrays.asList(BAUDRATE, FRAME, PROTOCOL);

    private static final List<String> MODBUS_ROOT_PATH_LIST = Arrays.asList(MODE, DEVICE_ID, TIMEOUT);

    /**
     * Several frames share a stop-bit value, so this map cannot be inverted alone; save pairs it
     * with PARITY_MAP to find the frame.
     */
    private static final Map<SerialFrame, ComPortStopBits> STOP_BITS_MAP = createStopBitsMap();

    private static final Map<SerialFrame, ComPortParity> PARITY_MAP = createParityMap();

    /**
     * A BiMap so save can look up the device value from a configuration value through inverse();
     * HashBiMap rejects a second key with an equal value, which keeps each pairing one-to-one.
     */
    private static final BiMap<SerialBaudrate, ComPortBaudRate> BAUDRATE_BI_MAP = createBaudrateBiMap();

    private static final BiMap<ModbusMode, ComPortMode> MODE_BI_MAP = createModeBiMap();

    /**
     * Root paths joined to the suffixes by plain concatenation, so each root must end with its
     * separator.
     */
    private final String m_SerialPortRootPath;

    private final String m_ModbusRootPath;

    private final ISerialPortConfiguration m_Configuration;

    /**
     * Package-private, so only code in this package, such as the provider, creates it; the
     * configuration passed in is the object that load fills and save reads.
     */
    SerialPortConfigurationSerializer(ISerialPortConfiguration serialPortConfiguration) {
        m_Configuration = serialPortConfiguration;
        m_SerialPortRootPath = "https://opc.telranix.de/umg801/public:Device\\Access\\Serial\\";
        m_ModbusRootPath = "https://opc.telranix.de/umg801/public:Device\\Access\\Modbus\\";
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void load(IOpcService opcService, NodeIdCache nodeIdCache,
                     ILookupCaller lookupCaller) throws IOException {
        final Map<String, NodeId> nodes = collectNodeIds(nodeIdCache);
        // One reading instruction per node, labelled with the suffix, so a single batched read
        // fetches everything.
        final List<IOpcValueReadingInstruction> instructions =
                nodes.entrySet()
                     .stream()
                     .map(nodeEntry -> new OpcValueReadingInstruction("SerialPortConfiguration " + nodeEntry.getKey(), nodeEntry.getValue()))
                     .collect(Collectors.toList());
        // The result is keyed by NodeId, so each value is found again through nodes.get(suffix);
        // if the read result has no entry for a node, the getValue calls below throw
        // NullPointerException.
        final Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);
        // Both default calls run before any setInitialValue below.
        m_Configuration.initWithDefaults();
        m_Configuration.resetToDefaults();

        final Element<Integer> deviceID = m_Configuration.getDeviceID(ComPort.RS485);
        // The address arrives as an UnsignedShort and the timeout as an UnsignedInteger; both are
        // narrowed to int for the elements.
        deviceID.setInitialValue(((UnsignedShort) dataMap.get(nodes.get(DEVICE_ID)).getValue()).intValue());
        final Element<Integer> modbusMasterTimeOut = m_Configuration.getModbusMasterTimeOut(ComPort.RS485);
        modbusMasterTimeOut.setInitialValue(((UnsignedInteger) dataMap.get(nodes.get(TIMEOUT)).getValue()).intValue());

        final Element<ComPortStopBits> comPortStopBitsElement = m_Configuration.getComPortStopBits(ComPort.RS485);
        // The single frame value feeds both stop bits here and parity next, e.g. D8_S1_Even gives
        // STOPBIT_ONE and PARITY_EVEN; a frame missing from either map sets a null initial value.
        comPortStopBitsElement.setInitialValue(STOP_BITS_MAP.get(SerialFrame.valueOf(((Integer) dataMap.get(nodes.get(FRAME)).getValue()))));

        final Element<ComPortParity> comPortParityElement = m_Configuration.getComPortParitySetting(ComPort.RS485);
        comPortParityElement.setInitialValue(PARITY_MAP.get(SerialFrame.valueOf((Integer) dataMap.get(nodes.get(FRAME)).getValue())));

        final Element<ComPortBaudRate> comPortBaudrateElement = m_Configuration.getComPortBaudRate(ComPort.RS485);
        // The baud rate and the mode below each go Integer, then device enum, then configuration
        // enum through the forward side of their BiMap.
        comPortBaudrateElement
                .setInitialValue(BAUDRATE_BI_MAP.get(SerialBaudrate.valueOf((Integer) dataMap.get(nodes.get(BAUDRATE)).getValue())));

        final Element<ComPortMode> comPortModeElement = m_Configuration.getComPortMode(ComPort.RS485);
        comPortModeElement
                .setInitialValue(MODE_BI_MAP.get(ModbusMode.valueOf((Integer) dataMap.get(nodes.get(MODE)).getValue())));
    }

    private static BiMap<SerialBaudrate, ComPortBaudRate> createBaudrateBiMap() {
        final BiMap<SerialBaudrate, ComPortBaudRate> result = HashBiMap.create();
        result.put(SerialBaudrate.Bd9600, ComPortBaudRate.BAUD9600);
        result.put(SerialBaudrate.Bd19200, ComPortBaudRate.BAUD19200);
        result.put(SerialBaudrate.Bd38400, ComPortBaudRate.BAUD38400);
        result.put(SerialBaudrate.Bd57600, ComPortBaudRate.BAUD57600);
        result.put(SerialBaudrate.Bd115200, ComPortBaudRate.BAUD115200);
        result.put(SerialBaudrate.Bd921600, ComPortBaudRate.BAUD921600);
        return result;
    }

    /**
     * Only these two modes are mapped, so any other ComPortMode turns into null on save.
     */
    private static BiMap<ModbusMode, ComPortMode> createModeBiMap() {
        final BiMap<ModbusMode, ComPortMode> result = HashBiMap.create();
        result.put(ModbusMode.Gateway_IpToSerial, ComPortMode.MODE_MODBUSGATEWAY);
        result.put(ModbusMode.Slave_IpAndSerial, ComPortMode.MODE_MODBUSSLAVE);
        return result;
    }

    private static Map<SerialFrame, ComPortStopBits> createStopBitsMap() {
        final Map<SerialFrame, ComPortStopBits> result = new HashMap<>();
        result.put(SerialFrame.D8_S1_None, ComPortStopBits.STOPBIT_ONE);
        result.put(SerialFrame.D8_S1_Even, ComPortStopBits.STOPBIT_ONE);
        result.put(SerialFrame.D8_S1_Odd, ComPortStopBits.STOPBIT_ONE);
        result.put(SerialFrame.D8_S2_None, ComPortStopBits.STOPBIT_TWO);
        return result;
    }

    /**
     * D8_S1_None and D8_S2_None both map to PARITY_NONE, so a frame is unique only by the stop-bit
     * and parity pair together; no two frames here share the same pair.
     */
    private static Map<SerialFrame, ComPortParity> createParityMap() {
        final Map<SerialFrame, ComPortParity> result = new HashMap<>();
        result.put(SerialFrame.D8_S1_None, ComPortParity.PARITY_NONE);
        result.put(SerialFrame.D8_S1_Even, ComPortParity.PARITY_EVEN);
        result.put(SerialFrame.D8_S1_Odd, ComPortParity.PARITY_ODD);
        result.put(SerialFrame.D8_S2_None, ComPortParity.PARITY_NONE);
        return result;
    }

    /**
     * Writes all six nodes on every call, whether or not hasChanged is true, one writeValue per
     * node in the map's iteration order.
     */
    @Override
    public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        final Map<String, NodeId> nodes = collectNodeIds(nodeIdCache);
        for (Entry<String, NodeId> nodeEntry : nodes.entrySet()) {
            switch (nodeEntry.getKey()) {
                case DEVICE_ID:
                    // The address is wrapped as an UnsignedShort Variant, the same type that load
                    // reads back.
                    opcService.writeValue(nodeEntry.getValue(), new Variant(UnsignedShort.valueOf(m_Configuration.getDeviceID(ComPort.RS485).getValue())));
                    break;
                case FRAME:
                    ComPortStopBits comPortStopBitsValue = m_Configuration.getComPortStopBits(ComPort.RS485).getValue();
                    ComPortParity comPortParityValue = m_Configuration.getComPortParitySetting(ComPort.RS485).getValue();
                    // Narrows the frames by stop bits first, e.g. STOPBIT_ONE leaves the three
                    // one-stop-bit frames.
                    Set<Entry<SerialFrame, ComPortStopBits>> framesToStopBits =
                            STOP_BITS_MAP.entrySet()
                                         .stream()
                                         .filter(entry -> entry.getValue().equals(comPortStopBitsValue))
                                         .collect(Collectors.toSet());
                    // Then keeps the frame whose parity matches, e.g. PARITY_EVEN picks
                    // D8_S1_Even. findFirst is exact despite the unordered set because each pair
                    // matches at most one frame, and a pair such as STOPBIT_TWO with PARITY_EVEN
                    // matches none and throws IllegalStateException.
                    SerialFrame frame =
                            framesToStopBits
                                    .stream()
                                    .filter(frameEntry -> PARITY_MAP.get(frameEntry.getKey()).equals(comPortParityValue))
                                    .findFirst()
                                    .orElseThrow(() -> new IllegalStateException("StopBit[" + comPortStopBitsValue.getIDString() + "] and Parity["
                                            + comPortParityValue.getIDString()
                                            + "] could not be resolved to Frame"))
                                    .getKey();
                    opcService.writeValue(nodeEntry.getValue(), frame.getValue());
                    break;
                case BAUDRATE:
                    // Inverse lookup maps the configured baud rate back to the device enum, which
                    // is passed directly rather than wrapped in a Variant.
                    opcService
                            .writeValue(nodeEntry.getValue(), BAUDRATE_BI_MAP.inverse().get(m_Configuration.getComPortBaudRate(ComPort.RS485).getValue()));
                    break;
                case MODE:
                    final ComPortMode comPortMode = m_Configuration.getComPortMode(ComPort.RS485).getValue();
                    opcService.writeValue(nodeEntry.getValue(), MODE_BI_MAP.inverse().get(comPortMode));
                    break;
                case TIMEOUT:
                    // The timeout is wrapped as an UnsignedInteger to match the type load reads.
                    opcService.writeValue(nodeEntry.getValue(),
                            new Variant(UnsignedInteger.valueOf(m_Configuration.getModbusMasterTimeOut(ComPort.RS485).getValue())));
                    break;
            }
        }
    }

    @Override
    public boolean hasChanged() {
        return m_Configuration.hasChanged();
    }

    /**
     * Builds the same six full paths that collectNodeIds resolves, in a new set.
     */
    @Override
    public Collection<String> opcPaths() {
        final Set<String> pathSet = new HashSet<>();
        SERIAL_ROOT_PATH_LIST.forEach(path -> {
            final String servicePath = m_SerialPortRootPath + path;
            pathSet.add(servicePath);
        });
        MODBUS_ROOT_PATH_LIST.forEach(path -> {
            final String servicePath = m_ModbusRootPath + path;
            pathSet.add(servicePath);
        });

        return pathSet;
    }

    /**
     * Keys the result by suffix, not by full path, so a suffix repeated across both lists would
     * overwrite the first entry.
     */
    private Map<String, NodeId> collectNodeIds(NodeIdCache nodeIdCache) {
        final Map<String, NodeId> result = new HashMap<>();

        SERIAL_ROOT_PATH_LIST.forEach(path -> {
            final String servicePath = m_SerialPortRootPath + path;
            result.put(path, nodeIdCache.getUnsafe(servicePath));
        });

        MODBUS_ROOT_PATH_LIST.forEach(path -> {
            final String servicePath = m_ModbusRootPath + path;
            result.put(path, nodeIdCache.getUnsafe(servicePath));
        });
        return result;
    }
}
