/*
 * Keeps a mode element and a baud-rate element for each COM port from getComPorts(), indexes them
 * by port in two maps and registers them with the inherited element store. loadConfig and
 * saveConfig walk the same port list and, for each port, read or write mode, baud rate, device ID
 * and Modbus master timeout, in that order, under one shared save section. The timeout getters
 * here return null, so the reader and writer receive a null timeout element unless a subclass
 * overrides getModbusMasterTimeOut. The two maps stay empty until createElements has run, and
 * until then the mode and baud-rate getters return null.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.messages.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSerialPortConfiguration extends AbstractConfigurationItem implements ISerialPortConfiguration {

    /**
     * Filled only by createElements, so a port that getComPorts() did not return at that time maps
     * to null.
     */
    private final Map<ComPort, Element<ComPortMode>> m_ComPortModes = new HashMap<>(5);

    private final Map<ComPort, Element<ComPortBaudRate>> m_ComPortBaudRates = new HashMap<>(5);
    
    public BaseSerialPortConfiguration() {
        this(true);
    }

    /**
     * Passing false skips element creation so a subclass can call createElements itself later, for
     * example once the fields that getComPorts() reads are set; a call from this constructor runs
     * before subclass fields are initialized.
     */
    public BaseSerialPortConfiguration(boolean createElements) {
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

    @Override
    public Element<Integer> getModbusMasterTimeOut(ComPort comport) {
        return null;
    }

    @Override
    public String getModbusMasterTimeOutUnit(ComPort comport) {
        return null;
    }

    /**
     * Element names are the prefix plus the port's constant name, e.g. a port named COM1 gives
     * "COMPORT_MODECOM1" and "COMPORT_BAUDRATECOM1", which keeps the entries of different ports
     * apart in the shared section.
     */
    protected final void createElements() {
        for (ComPort comport : getComPorts()) {
            Element<ComPortMode> ele = new Element<ComPortMode>("COMPORT_MODE" + comport.name());
            m_ComPortModes.put(comport, ele);
            putElement(ele.getName(), ele);

            Element<ComPortBaudRate> ele2 = new Element<ComPortBaudRate>("COMPORT_BAUDRATE" + comport.name());
            m_ComPortBaudRates.put(comport, ele2);
            putElement(ele2.getName(), ele2);
        }
    }


    /**
     * The port argument is not used, so every port gets the same two bundle texts joined by a
     * newline.
     */
    @Override
    public String getSettingsHint(ComPort comport) {
        StringBuilder sbuild = new StringBuilder();
        sbuild.append(Bundle.SerialPortConfig_SettingsHint());
        sbuild.append("\n");
        sbuild.append(Bundle.SerialPortConfig_SettingsHint2());
        return sbuild.toString();
    }

    /**
     * Every port writes to this single section, and its entries are told apart only by element
     * name.
     */
    private String getSaveID() {
        return "Device_SerialPort";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (ComPort comport : getComPorts()) {

            Element<ComPortMode> modeele = m_ComPortModes.get(comport);
            reader.loadEnumElement(getSaveID(), modeele, ComPortMode.class);

            Element<ComPortBaudRate> baudrateele = m_ComPortBaudRates.get(comport);
            reader.loadEnumElement(getSaveID(), baudrateele, ComPortBaudRate.class);

            // Device ID and timeout elements come from the overridable getters rather than from
            // the maps above; with the default timeout getter the reader is given null.
            Element<Integer> devidele = getDeviceID(comport);
            reader.loadIntegerElement(getSaveID(), devidele);

            Element<Integer> timeoutele = getModbusMasterTimeOut(comport);
            reader.loadIntegerElement(getSaveID(), timeoutele);
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (ComPort comport : getComPorts()) {
            Element<ComPortMode> mode = m_ComPortModes.get(comport);
            writer.saveEnumElement(getSaveID(), mode);

            Element<ComPortBaudRate> baudrate = m_ComPortBaudRates.get(comport);

            writer.saveEnumElement(getSaveID(), baudrate);

            Element<Integer> devid = getDeviceID(comport);
            writer.saveIntegerElement(getSaveID(), devid);

            Element<Integer> timeout = getModbusMasterTimeOut(comport);
            writer.saveIntegerElement(getSaveID(), timeout);
        }
    }

}
