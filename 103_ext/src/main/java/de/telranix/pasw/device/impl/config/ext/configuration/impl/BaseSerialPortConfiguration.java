/*
 * Keeps per-COM-port serial settings as elements in enum maps keyed by ComPort: mode and baud rate
 * always, and stop bits and parity optionally. These are loaded and saved together with the device
 * ID and Modbus master timeout. The optional settings are fixed by the ConfigFeatures set given to
 * the constructor; the default set is mode and baud rate. Constructors allocate the maps, and
 * createElements fills one element per port from getComPorts and registers it. Load and save walk
 * getComPorts and handle each port's elements in one fixed order.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link ISerialPortConfiguration}
 */
public abstract class BaseSerialPortConfiguration extends AbstractConfigurationItem implements ISerialPortConfiguration {

    /**
     * Optionale Einstellungen ob ein Feature unterstützt wird
     *
     * In der Standard-Einstellung ist - nur - die Konfiguration von Modus und Baudrate
     * freigegeben.
     */
    public enum ConfigFeatures {
        /**
         * Einstellung des Modus
         */
        PORT_MODE,
        /**
         * Einstellung der Baudrate
         */
        PORT_BAUDRATE,
        /**
         * Einstellung der Parity
         */
        PORT_PARITY,
        /**
         * Einstellung der Stopbits
         */
        PORT_STOPBITS
    }

    /**
     * Kept exactly as passed in; createElements consults it again to decide on stop bits and
     * parity, so it must agree with the map choice made below.
     */
    private final Set<ConfigFeatures> m_Features;
    private final Map<ComPort, Element<ComPortMode>> m_ComPortModes;
    private final Map<ComPort, Element<ComPortBaudRate>> m_ComPortBaudRates;
    private final Map<ComPort, Element<ComPortStopBits>> m_ComPortStopBits;
    private final Map<ComPort, Element<ComPortParity>> m_ComPortParity;

    /**
     * Standardkonstruktor erzeugt die Standardelemente.
     */
    public BaseSerialPortConfiguration() {
        this(true);
    }

    /**
     * Standardkonstruktor der die Elemente anlegt falls angegeben.
     *
     * @param createElements Angabe ob die Elemente erzeugt werden sollen
     */
    public BaseSerialPortConfiguration(boolean createElements) {
        this(createElements, EnumSet.of(ConfigFeatures.PORT_MODE,
                ConfigFeatures.PORT_BAUDRATE));
    }

    /**
     * Konstruktor erzeugt die Serialport-Elemente abhängig vom übergebenen
     * Enum-Set.
     *
     * @param createElements Angabe ob die Elemente erzeugt werden sollen
     * @param features Set der Konfigurationselemente
     */
    public BaseSerialPortConfiguration(boolean createElements, Set<ConfigFeatures> features) {
        m_Features = features;
        m_ComPortModes = new EnumMap<>(ISerialPortConfiguration.ComPort.class);
        m_ComPortBaudRates = new EnumMap<>(ISerialPortConfiguration.ComPort.class);
        // Without the feature these are immutable empty maps, so their getters return null for
        // every port. Putting into them would throw, which addElementConditionally avoids by
        // checking the same feature.
        m_ComPortStopBits = features.contains(ConfigFeatures.PORT_STOPBITS)
                ? new EnumMap<>(ISerialPortConfiguration.ComPort.class)
                : Collections.emptyMap();
        m_ComPortParity = features.contains(ConfigFeatures.PORT_PARITY)
                ? new EnumMap<>(ISerialPortConfiguration.ComPort.class)
                : Collections.emptyMap();
        // With false, no elements exist until a subclass calls createElements, and until then the
        // getters return null.
        if (createElements) {
            createElements();
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_SerialPort();
    }
  

    @Override
    public Element<ComPortMode> getComPortMode(ComPort comport) {
        return m_ComPortModes.get(comport);
    }

    @Override
    public Element<ComPortBaudRate> getComPortBaudRate(ComPort comport) {
        return m_ComPortBaudRates.get(comport);
    }
    
    /**
     * A null element means the port has no timeout setting. Load and save still pass it to the
     * reader and writer.
     */
    @Override
    public Element<Integer> getModbusMasterTimeOut(ComPort comport) {
        // standard-impl returns null element = has no timeout
        return null;
    }
    
    @Override
    public String getModbusMasterTimeOutUnit(ComPort comport) {
        return null;
    }
    
    @Override
    public Set<ComPortStopBits> getComPortStopBitsSupported(ComPort comport) {
        return Collections.emptySet();
    }

    @Override
    public Element<ComPortStopBits> getComPortStopBits(ComPort comport) {
        return m_ComPortStopBits.get(comport);
    }

    @Override
    public Set<ComPortParity> getComPortParitySupported(ComPort comport) {
        return Collections.emptySet();
    }

    @Override
    public Element<ComPortParity> getComPortParitySetting(ComPort comport) {
        return m_ComPortParity.get(comport);
    }

    
    /**
     * For each port from getComPorts, always creates mode and baud rate elements, and creates stop
     * bits and parity elements only when their feature is set. Calling it again replaces the map
     * entries with new elements.
     */
    protected final void createElements() {
        for (ComPort comport : this.getComPorts()) {
            addElement(m_ComPortModes, comport, "COMPORT_MODE");
            addElement(m_ComPortBaudRates, comport, "COMPORT_BAUDRATE");
            addElementConditionally(m_Features.contains(ConfigFeatures.PORT_STOPBITS), m_ComPortStopBits, comport, "COMPORT_STOPBITS");
            addElementConditionally(m_Features.contains(ConfigFeatures.PORT_PARITY), m_ComPortParity, comport, "COMPORT_PARITY");
        }
    }

    private <T> void addElementConditionally(boolean condition, Map<ComPort, Element<T>> eleMap, ComPort comport, String propNamePrefix) {
        if (condition) {
            addElement(eleMap, comport, propNamePrefix);
        }
    }

    private <T> void addElement(Map<ComPort, Element<T>> eleMap, ComPort comport, String propNamePrefix) {
        // The name is the prefix followed directly by the port's enum constant name, with no
        // separator, so each port and setting gets its own name. The element is also registered
        // with putElement, besides being stored in the map.
        final Element<T> ele = new Element<>(propNamePrefix + comport.name());
        eleMap.put(comport, ele);
        putElement(ele);
    }

    /**
     * The port argument is ignored: every port gets the same two hint texts joined by a newline.
     */
    @Override
    public String getSettingsHint(final ComPort comport) {
        final StringBuilder sbuild = new StringBuilder();

        sbuild.append(Bundle.SerialPortConfig_SettingsHint());
        sbuild.append("\n");
        sbuild.append(Bundle.SerialPortConfig_SettingsHint2());

        return sbuild.toString();
    }

    @Override
    public String getSaveID() {
        return "Device_SerialPort";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> messages) {
        // Handles each port in getComPorts order; the per-port steps are in
        // loadConfigForSingleComPort.
        getComPorts().stream().forEach((comport) -> loadConfigForSingleComPort(comport, reader));
    }

    private void loadConfigForSingleComPort(final ComPort comport, final IConfigReader reader) {
        final Element<ComPortMode> modeele = m_ComPortModes.get(comport);
        reader.loadEnumElement(getSaveID(), modeele, ComPortMode.class);
        
        final Element<ComPortBaudRate> baudrateele = m_ComPortBaudRates.get(comport);
        reader.loadEnumElement(getSaveID(), baudrateele, ComPortBaudRate.class);
        
        // The device ID element comes from getDeviceID, which is not defined here, yet it is
        // stored under this item's save ID.
        final Element<Integer> devidele = getDeviceID(comport);
        reader.loadIntegerElement(getSaveID(), devidele);
        
        final Element<Integer> timeoutele = getModbusMasterTimeOut(comport);
        reader.loadIntegerElement(getSaveID(), timeoutele);
        
        // For features not configured these getters return null, which is handed to the reader as
        // is.
        reader.loadEnumElement(getSaveID(), getComPortStopBits(comport), ComPortStopBits.class);
        reader.loadEnumElement(getSaveID(), getComPortParitySetting(comport), ComPortParity.class);
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        getComPorts().stream().forEach((comport) -> saveConfigForSingleComPort(comport, writer));
    }

    /**
     * Writes the same entries in the same order as loadConfigForSingleComPort, so a saved port
     * reads back into the same elements.
     */
    private void saveConfigForSingleComPort(final ComPort comport, final IConfigWriter writer) {
        final Element<ComPortMode> mode = m_ComPortModes.get(comport);
        writer.saveEnumElement(getSaveID(), mode);
        final Element<ComPortBaudRate> baudrate = m_ComPortBaudRates.get(comport);
        writer.saveEnumElement(getSaveID(), baudrate);
        
        final Element<Integer> devid = getDeviceID(comport);
        writer.saveIntegerElement(getSaveID(), devid);
        
        final Element<Integer> timeout = getModbusMasterTimeOut(comport);
        writer.saveIntegerElement(getSaveID(), timeout);
        
        writer.saveEnumElement(getSaveID(), getComPortStopBits(comport));
        writer.saveEnumElement(getSaveID(), getComPortParitySetting(comport));
    }
}
