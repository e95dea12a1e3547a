/*
 * Describes the UMG104's two serial ports, RS485 and RS232, lists the modes and baud rates each
 * one allows, and moves their settings between the device's text configuration and the mode and
 * baud-rate elements inherited from the base class. loadDeviceConfig reads one integer per port
 * and setting and decodes it through SerPortTools. saveDeviceConfig encodes the current values the
 * same way and writes them under the same keys. The static sets hold the fixed choices for each
 * port. The changeable state lives in the base-class elements, which setDefaults, the read and
 * save helpers and loadConfig all share.
 */
package de.telranix.pasw.device.umg104.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.umg104.configuration.serialport.SerPortTools;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Configuration of the serial ports of the UMG104, based on {@link BaseSerialPortConfiguration}.
 */
public class SerialPortConfiguration extends BaseSerialPortConfiguration implements IConfigItemJasicDevice, IConfigDeviceFile
    {
    /**
     * Keys in the device text configuration; each key is used both when reading and when writing
     * one port setting, so changing a key here changes both directions at once.
     */
    private static final String KEY_RS485MODE = "_MODE485";
    private static final String KEY_RS485BAUD = "_BAUD485";

    private static final String KEY_RS232MODE = "_MODE232";
    private static final String KEY_RS232BAUD = "_BAUD232";

    /**
     * Wrapped as unmodifiable so that callers of getComPorts cannot change the port list that
     * setDefaults and loadConfig loop over.
     */
    private static final Set<ComPort> COMPORTTYPES =
            Collections.unmodifiableSet(EnumSet.of(ComPort.RS485, ComPort.RS232));

    private static final Set<ComPortMode> COMPORTMODES_RS485 =
            Collections.unmodifiableSet(EnumSet.of(ComPortMode.MODE_MODBUSSLAVE));

    private static final Set<ComPortMode> COMPORTMODES_RS232 =
            Collections.unmodifiableSet(EnumSet.of(ComPortMode.MODE_MODBUSSLAVE, ComPortMode.MODE_SLIP));

    /**
     * RS485 offers 921600 on top of the rates RS232 allows; neither set contains 76800, which
     * loadConfig replaces after loading.
     */
    private static final Set<ComPortBaudRate> COMPORTBAUDRATES_RS485 =
            Collections.unmodifiableSet(EnumSet.of(ComPortBaudRate.BAUD9600, ComPortBaudRate.BAUD19200,
                    ComPortBaudRate.BAUD38400, ComPortBaudRate.BAUD57600, ComPortBaudRate.BAUD115200,
                    ComPortBaudRate.BAUD921600));

    private static final Set<ComPortBaudRate> COMPORTBAUDRATES_RS232 =
            Collections.unmodifiableSet(EnumSet.of(ComPortBaudRate.BAUD9600, ComPortBaudRate.BAUD19200,
                    ComPortBaudRate.BAUD38400, ComPortBaudRate.BAUD57600, ComPortBaudRate.BAUD115200));

    @Override
    public void setDefaults()
        {
        // Both defaults, Modbus slave and 38400, are in the allowed mode and baud-rate sets of
        // each port, so a defaulted port never holds a value that getComPortModes or
        // getComPortBaudRates leaves out.
        Set<ComPort> comports = getComPorts();
        for(ComPort comport : comports)
            {
            getComPortMode(comport).setDefaultValue(ComPortMode.MODE_MODBUSSLAVE);
            getComPortBaudRate(comport).setDefaultValue(ComPortBaudRate.BAUD38400);
            }
        }

    @Override
    public boolean validate()
        {
        return true;
        }

    @Override
    public Set<ComPort> getComPorts()
        {
        return COMPORTTYPES;
        }

    @Override
    public Set<ComPortMode> getComPortModes(ComPort comport)
        {
        Set<ComPortMode> result;
        // Any port other than RS485 or RS232 gives null rather than an empty set; a null argument
        // also ends here, because equals is called on the constant and so never throws.
        if(ComPort.RS485.equals(comport))
            {
            result = COMPORTMODES_RS485;
            }
        else if(ComPort.RS232.equals(comport))
            {
            result = COMPORTMODES_RS232;
            }
        else
            {
            result = null;
            }
        return result;
        }

    @Override
    public Set<ComPortBaudRate> getComPortBaudRates(ComPort comport)
        {
        Set<ComPortBaudRate> result;
        // Same dispatch as getComPortModes: only the two known ports get a set, and every other
        // input, null included, returns null.
        if(ComPort.RS485.equals(comport))
            {
            result = COMPORTBAUDRATES_RS485;
            }
        else if(ComPort.RS232.equals(comport))
            {
            result = COMPORTBAUDRATES_RS232;
            }
        else
            {
            result = null;
            }
        return result;
        }

    @Override
    public Element<Integer> getDeviceID(ComPort comport)
        {
        // Mit UMG104 nicht unterstützt
        return null;
        }

    // --- UMG104 Konfiguration über das Dateiformat ---

    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo,
            IValueNameResolverService resolver, List<String> errMessages)
        {
        // RS485 is read before RS232, but the two touch separate elements, so the order does not
        // change the result.
        readRS485Params(configText);
        readRS232Params(configText);
        }

    private void readRS485Params(IConfigurationTextInput configText)
        {
        // RS485
        readPortMode(configText, KEY_RS485MODE, ComPort.RS485);
        readBaudRate(configText, KEY_RS485BAUD, ComPort.RS485);
        }

    private void readRS232Params(IConfigurationTextInput configText)
        {
        // RS232
        readPortMode(configText, KEY_RS232MODE, ComPort.RS232);
        readBaudRate(configText, KEY_RS232BAUD, ComPort.RS232);
        }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput result, IJasicDeviceInformation devInfo,
            IValueNameResolverService resolver)
        {
        saveRS485Params(result);
        saveRS232Params(result);
        }

    private void saveRS485Params(IConfigurationTextOutput result)
        {
        // RS485
        savePortMode(result, KEY_RS485MODE, ComPort.RS485);
        saveBaudRate(result, KEY_RS485BAUD, ComPort.RS485);
        }

    private void saveRS232Params(IConfigurationTextOutput result)
        {
        // RS232
        savePortMode(result, KEY_RS232MODE, ComPort.RS232);
        saveBaudRate(result, KEY_RS232BAUD, ComPort.RS232);
        }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList)
        {
        // Runs after the base load so that it sees the loaded values: a stored 76800 on either
        // port becomes 57600, a rate that both ports list.
        super.loadConfig(reader, errList);
        // Workaround für Baudrate 76800
        for (ComPort comport : getComPorts())
            {
            Element<ComPortBaudRate> baudrateele = getComPortBaudRate(comport);
            if(ComPortBaudRate.BAUD76800.equals(baudrateele.getValue()))
                {
                baudrateele.setValue(ComPortBaudRate.BAUD57600);
                }
            }
        }

    private void readPortMode(IConfigurationTextInput configText, String saveKey, ComPort comPort)
        {
        // Whatever integer findLastInt yields goes straight to the decoder; if the decoder cannot
        // map it and returns null, the element keeps its current value.
        int mode = configText.findLastInt(saveKey);
        // Device Inhalt in Mode umsetzen
        ComPortMode portMode = SerPortTools.decodePortMode(comPort, mode);
        if(portMode != null)
            {
            // Port Mode
            Element<ComPortMode> portModeEle = getComPortMode(comPort);
            portModeEle.setInitialValue(portMode);
            }
        }

    private void savePortMode(IConfigurationTextOutput result, String saveKey, ComPort comPort)
        {
        Element<ComPortMode> modeEle = getComPortMode(comPort);
        // A null mode, or a mode the encoder returns null for on this port, means this method
        // writes no entry for the key.
        ComPortMode portMode = (ComPortMode)modeEle.getValue();
        if(portMode != null)
            {
            // Mode in Deviceinhalt umsetzen
            Integer deviceValue = SerPortTools.encodePortMode(comPort, portMode);
            if(deviceValue != null)
                {
                result.setIntEntry(saveKey, deviceValue);
                }
            }
        }

    private void readBaudRate(IConfigurationTextInput configText, String saveKey, ComPort comPort)
        {
        // Same pattern as readPortMode: an integer the decoder cannot map leaves the baud-rate
        // element unchanged.
        int baudrate = configText.findLastInt(saveKey);
        // Device Inhalt in BaudRate umsetzen
        ComPortBaudRate comPortBaud = SerPortTools.decodeBaudRate(comPort, baudrate);
        if(comPortBaud != null)
            {
            // Baud Rate
            Element<ComPortBaudRate> baudRateEle = getComPortBaudRate(comPort);
            baudRateEle.setInitialValue(comPortBaud);
            }
        }

    private void saveBaudRate(IConfigurationTextOutput result, String saveKey, ComPort comPort)
        {
        Element<ComPortBaudRate> baudRateEle = getComPortBaudRate(comPort);
        // As in savePortMode, nothing is written when the rate is null or when the encoder returns
        // null for it on this port.
        ComPortBaudRate comPortBaud = baudRateEle.getValue();
        if(comPortBaud != null)
            {
            // BaudRate in Deviceinhalt umsetzen
            Integer deviceValue = SerPortTools.encodeBaudRate(comPort, comPortBaud);
            if(deviceValue != null)
                {
                result.setIntEntry(saveKey, deviceValue);
                }
            }
        }
    }
