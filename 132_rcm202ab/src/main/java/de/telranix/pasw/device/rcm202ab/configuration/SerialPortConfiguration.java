/*
 * Restricts the serial settings to one RS485 port acting as Modbus slave. It adds a device ID
 * element and a flag for showing a baud-rate info box on top of what the base class provides. The
 * constructor disables the mode element, registers the new elements and attaches one
 * ValidationListener to mode, baud rate and device ID. Port-specific getters answer only for RS485
 * and return empty sets or null for any other port. Callers that iterate getComPorts therefore
 * only ever ask about RS485.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class SerialPortConfiguration extends BaseSerialPortConfiguration
    implements IConfigItemDefaultSetter, IConfigItemFactory<ISerialPortConfiguration>
{
    private static final ComPortMode COMPORT_MODE_DEFAULT = ComPortMode.MODE_MODBUSSLAVE;
    private static final ComPortBaudRate BAUDRATE_DEFAULT = ComPortBaudRate.BAUD115200;
    /**
     * There are five allowed rates, from 9600 to 115200, and the default of 115200 is one of them.
     */
    private static final Set<ComPortBaudRate> COMPORT_BAUDRATES_RS485 =
        Collections.unmodifiableSet(EnumSet.of(ComPortBaudRate.BAUD9600, ComPortBaudRate.BAUD19200,
                                               ComPortBaudRate.BAUD38400, ComPortBaudRate.BAUD57600,
                                               ComPortBaudRate.BAUD115200));
    private static final int DEFAULT_DEVICE_ID = 1;

    private static boolean isRS485(final ComPort comport)
    {
        return ComPort.RS485.equals(comport);
    }

    private final Element<Integer> m_DeviceID;
    private final Element<Boolean> m_MarkerShowBaudRateInfoBox;


    public SerialPortConfiguration()
    {
        final Element<ComPortMode> mode = getComPortMode(ComPort.RS485);
        // in MODE_MODBUSSLAVE ist der Modus festgelegt und nicht änderbar
        mode.setEnabled(false);

        final ComPort comPort = ComPort.RS485;
        final ValidationListener m_ValidationLstnr = new ValidationListener(this);

        // The name is built from the port, which gives COMPORT_DEVICEIDRS485.
        m_DeviceID = new Element<>("COMPORT_DEVICEID" + comPort.name());
        putElement(m_DeviceID);

        m_MarkerShowBaudRateInfoBox = new Element<>("COMPORT_MARKER_SHOW_BAUD_RATE_INFO_BOX");
        putElement(m_MarkerShowBaudRateInfoBox);

        // The info-box marker gets no listener, so changes to it do not reach ValidationListener.
        getComPortMode(comPort).addPropertyChangeListener(m_ValidationLstnr);
        getComPortBaudRate(comPort).addPropertyChangeListener(m_ValidationLstnr);
        m_DeviceID.addPropertyChangeListener(m_ValidationLstnr);
    }

    @Override
    public boolean validate()
    {
        boolean result = true;
        // Using &= instead of a short-circuit means each element is still checked after an earlier
        // check has failed.
        for (final ComPort comPort : getComPorts()) {
            result &= CheckTools.validateOneFromSet(getComPortBaudRate(comPort), getComPortBaudRates(comPort));
            result &= CheckTools.validateOneFromSet(getComPortMode(comPort), getComPortModes(comPort));

            // The device ID is checked against the bounds 1 and 247, and the default of 1 sits at
            // the lower bound.
            result &= CheckTools.validateIntegerRange(getDeviceID(comPort), 1, 247, "");
        }
        return result;
    }

    @Override
    public Set<ComPort> getComPorts()
    {
        return Collections.singleton(ComPort.RS485);
    }

    @Override
    public Set<ComPortMode> getComPortModes(final ComPort comport)
    {
        return isRS485(comport) ? Collections.singleton(ComPortMode.MODE_MODBUSSLAVE) : Collections.emptySet();
    }

    @Override
    public Set<ComPortBaudRate> getComPortBaudRates(final ComPort comport)
    {
        return isRS485(comport) ? COMPORT_BAUDRATES_RS485 : Collections.emptySet();
    }

    @Override
    public Element<Integer> getDeviceID(final ComPort comport)
    {
        // This returns null for ports other than RS485. setDefaults and validate only ask about
        // RS485, so they never receive null here.
        return isRS485(comport) ? m_DeviceID : null;
    }

    @Override
    public void setDefaults()
    {
        // The loop runs once, for RS485. The marker default is set through a getter that ignores
        // the port it is given.
        getComPorts().forEach(comport -> {
            getComPortMode(comport).setDefaultValue(COMPORT_MODE_DEFAULT);
            getComPortBaudRate(comport).setDefaultValue(getBaudrateDefault());
            getDeviceID(comport).setDefaultValue(DEFAULT_DEVICE_ID);
            getMarkerShowBaudRateInfoBox(comport).setDefaultValue(true);
        });
    }

    @Override
    public Class<ISerialPortConfiguration> getConfigClass()
    {
        return ISerialPortConfiguration.class;
    }

    @Override
    public ISerialPortConfiguration getItem()
    {
        return this;
    }

    @Override
    public Element<Integer> getModbusMasterTimeOut(final ComPort comport)
    {
        // No master timeout element exists here, so callers get null for any port.
        return null;
    }

    @Override
    public String getModbusMasterTimeOutUnit(final ComPort comport)
    {
        return null;
    }

    @Override
    public Element<Boolean> getMarkerShowBaudRateInfoBox(final ComPort comport)
    {
        // This returns the same element for whatever port is passed, including ports other than
        // RS485.
        return m_MarkerShowBaudRateInfoBox;
    }


    public ComPortBaudRate getBaudrateDefault()
    {
        return BAUDRATE_DEFAULT;
    }

}
