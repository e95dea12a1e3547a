/*
 * Describes the single RS485 serial port of a UMG510 and moves its settings between the device and
 * a configuration object. The static sets and the getters tell callers which ports, modes and baud
 * rates are offered, and they return null for any port other than RS485. loadSerialPortSettings
 * reads the port line with the "gcpa 0" command and fills in the initial values of mode, device ID
 * and baud rate. saveSerialPortSettings writes the same three fields back with "scpa 0" and then
 * commits. Both methods use the same mode tokens and rate numbers, so for the known values a
 * loaded and unchanged setting is written back with the fields the device reported.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Implements the serial port configuration for a UMG510.
 * 
 */
public class SerialPortConfiguration extends BaseSerialPortConfiguration
{
    
    /**
     * Only RS485 is offered. Every per-port getter below compares against this one constant, so
     * adding a port means extending this set and each of those getters.
     */
    private static final Set<ComPort>           COMPORTTYPES       = Collections
                                                                           .unmodifiableSet(EnumSet.of(ComPort.RS485));
    /**
     * Modes offered on RS485. Iteration follows enum declaration order, because EnumSet always
     * iterates that way, not the order written here.
     */
    private static final Set<ComPortMode>       COMPORTMODES_RS485 = Collections
                                                                           .unmodifiableSet(EnumSet
                                                                                   .of(ComPortMode.MODE_MODBUSSLAVE,
                                                                                           ComPortMode.MODE_MODBUSGATEWAY,
                                                                                           ComPortMode.MODE_PROFIBUS));

    /**
     * Baud rates offered on RS485. These five are also the only rates that load and save
     * translate; any other number falls back to 9600.
     */
    private static final Set<ComPortBaudRate>   COMPORTBAUDRATES_RS485 = Collections
                                                                           .unmodifiableSet(EnumSet
                                                                                   .of(ComPortBaudRate.BAUD9600,
                                                                                           ComPortBaudRate.BAUD19200,
                                                                                           ComPortBaudRate.BAUD38400,
                                                                                           ComPortBaudRate.BAUD57600,
                                                                                           ComPortBaudRate.BAUD115200));

    /**
     * REMARKS If a new comport has to be added please add the appropriate variables here:
     */

    private Element<Integer>                   m_DeviceID;

    public SerialPortConfiguration()
    {
    }

    public boolean validate(final IConfigurationItem ip_Item)
    {
        // Accepts every item without checking it, so this configuration never reports a validation
        // failure.
        return true;
    }

    /**
     * @see de.telranix.pasw.device.configuration.ISerialPortConfiguration#getComPorts()
     */
    public Set<ComPort> getComPorts()
    {
        return COMPORTTYPES;
    }

    /**
     * @see de.telranix.pasw.device.configuration.ISerialPortConfiguration#getComPortModes(ISerialPortConfiguration.ComPort)
     */
    public Set<ComPortMode> getComPortModes(ComPort ip_ComPort)
    {
        // Any port other than RS485, including null, leaves this null, so callers must check the
        // result before iterating it.
        Set<ComPortMode> lp_ComPortModes = null;
        if (ComPort.RS485.equals(ip_ComPort))
        {
            lp_ComPortModes = COMPORTMODES_RS485;
        }

        return lp_ComPortModes;
    }

    /**
     * @see de.telranix.pasw.device.configuration.ISerialPortConfiguration#getComPortBaudRates(ISerialPortConfiguration.ComPort)
     */
    public Set<ComPortBaudRate> getComPortBaudRates(ComPort ip_ComPort)
    {
        // Same rule as for modes: the result is null for every port but RS485.
        Set<ComPortBaudRate> lp_ComPortBaudRate = null;
        if (ComPort.RS485.equals(ip_ComPort))
        {
            lp_ComPortBaudRate = COMPORTBAUDRATES_RS485;
        }

        return lp_ComPortBaudRate;
    }

    /**
     * @see de.telranix.pasw.device.configuration.ISerialPortConfiguration#getDeviceID(ISerialPortConfiguration.ComPort)
     */
    public Element<Integer> getDeviceID(ComPort ip_ComPort)
    {
        Element<Integer> lp_DeviceID = null;
        if (ComPort.RS485.equals(ip_ComPort))
        {
            // The element is created on the first RS485 request and reused afterwards, so repeated
            // calls return the same instance. Its name is the fixed prefix plus the enum constant
            // name.
            if (m_DeviceID == null)
            {
                m_DeviceID = new Element<Integer>("COMPORT_DEVICEID" + ComPort.RS485.name(),
                        getPropertyChangeSupport());
            }
            lp_DeviceID = m_DeviceID;
        }
        return lp_DeviceID;
    }

    public static void loadSerialPortSettings(IConfiguration ip_Config, ICommandExecutor ip_CommandExecuter,
            IConfigurationService ip_ConfigurationService) throws IOException
    {
        // When the configuration holds no serial port item, the device is not queried at all.
        if (ip_Config.hasConfigurationItem(ISerialPortConfiguration.class))
        {
            ISerialPortConfiguration lp_SerialItem = ip_Config
                    .getConfigurationItem(ISerialPortConfiguration.class);
            // The reply is expected as three comma-separated fields: mode token, device ID and
            // baud rate, e.g. "mod, 1, 19200".
            String ls_Info = ip_CommandExecuter.execString("gcpa 0");
            String[] la_Info = ls_Info.split(",");

            // Any other field count skips the whole update and leaves all three initial values as
            // they were.
            if (3 == la_Info.length)
            {
                // Whitespace around the commas is removed so that the token comparisons and
                // parseInt calls below match.
                la_Info[0] = la_Info[0].trim();
                la_Info[1] = la_Info[1].trim();
                la_Info[2] = la_Info[2].trim();

                // Mode tokens map as follows: mod to slave, modm to gateway, profi to Profibus. An
                // unknown token is treated as slave rather than rejected.
                if (la_Info[0].equals("mod"))
                {
                    lp_SerialItem.getComPortMode(ComPort.RS485).setInitialValue(ComPortMode.MODE_MODBUSSLAVE);
                } else if (la_Info[0].equals("modm"))
                {
                    lp_SerialItem.getComPortMode(ComPort.RS485).setInitialValue(ComPortMode.MODE_MODBUSGATEWAY);
                } else if (la_Info[0].equals("profi"))
                {
                    lp_SerialItem.getComPortMode(ComPort.RS485).setInitialValue(ComPortMode.MODE_PROFIBUS);
                } else
                {
                    lp_SerialItem.getComPortMode(ComPort.RS485).setInitialValue(ComPortMode.MODE_MODBUSSLAVE);
                }

                // A non-numeric ID field makes parseInt throw NumberFormatException out of this
                // method, after the mode has already been set.
                lp_SerialItem.getDeviceID(ComPort.RS485).setInitialValue(Integer.parseInt(la_Info[1]));

                // Tracing "mod, 1, 19200" gives mode slave, ID 1, and this switch picks BAUD19200.
                // A rate such as 4800 falls to the default and loads as 9600.
                switch (Integer.parseInt(la_Info[2]))
                {
                case 9600:
                {
                    lp_SerialItem.getComPortBaudRate(ComPort.RS485).setInitialValue(ComPortBaudRate.BAUD9600);
                    break;
                }
                case 19200:
                {
                    lp_SerialItem.getComPortBaudRate(ComPort.RS485).setInitialValue(ComPortBaudRate.BAUD19200);
                    break;
                }
                case 38400:
                {
                    lp_SerialItem.getComPortBaudRate(ComPort.RS485).setInitialValue(ComPortBaudRate.BAUD38400);
                    break;
                }
                case 57600:
                {
                    lp_SerialItem.getComPortBaudRate(ComPort.RS485).setInitialValue(ComPortBaudRate.BAUD57600);
                    break;
                }
                case 115200:
                {
                    lp_SerialItem.getComPortBaudRate(ComPort.RS485).setInitialValue(ComPortBaudRate.BAUD115200);
                    break;
                }
                default:
                {
                    lp_SerialItem.getComPortBaudRate(ComPort.RS485).setInitialValue(ComPortBaudRate.BAUD9600);
                    break;
                }
                }
            }
        }
    }

    @SuppressWarnings("static-access")
    public static void saveSerialPortSettings(IConfiguration ip_Config, ICommandExecutor ip_CommandExecuter)
            throws IOException, CommandException
    {
        // A command is built only when the item is present and has changed, so unchanged settings
        // cause no device traffic.
        if (ip_Config.hasConfigurationItem(ISerialPortConfiguration.class))
        {
            ISerialPortConfiguration lp_SerialItem = ip_Config
                    .getConfigurationItem(ISerialPortConfiguration.class);
            if (lp_SerialItem.hasChanged())
            {
                StringBuffer lp_Command = new StringBuffer(25);
                // The command carries the same three fields as the load reply, separated by
                // spaces. For example, slave mode, ID 5 and 38400 baud give "scpa 0 mod 5 38400".
                lp_Command.append("scpa 0 ");

                // Switching on a null mode throws NullPointerException. A mode outside the three
                // known ones is written as mod.
                switch (lp_SerialItem.getComPortMode(ComPort.RS485).getValue())
                {
                case MODE_MODBUSSLAVE:
                {
                    lp_Command.append("mod");
                    break;
                }
                case MODE_MODBUSGATEWAY:
                {
                    lp_Command.append("modm");
                    break;
                }
                case MODE_PROFIBUS:
                {
                    lp_Command.append("profi");
                    break;
                }
                default:
                {
                    lp_Command.append("mod");
                    break;
                }
                }
                lp_Command.append(' ');
                // The ID is appended as decimal text. A null value would be appended as the text
                // null.
                lp_Command.append(lp_SerialItem.getDeviceID(ComPort.RS485).getValue());
                lp_Command.append(' ');
                // This switch mirrors the one in loadSerialPortSettings, so each of the five
                // offered rates round-trips to its own number.
                switch (lp_SerialItem.getComPortBaudRate(ComPort.RS485).getValue())
                {
                case BAUD9600:
                {
                    lp_Command.append("9600");
                    break;
                }
                case BAUD19200:
                {
                    lp_Command.append("19200");
                    break;
                }
                case BAUD38400:
                {
                    lp_Command.append("38400");
                    break;
                }
                case BAUD57600:
                {
                    lp_Command.append("57600");
                    break;
                }
                case BAUD115200:
                {
                    lp_Command.append("115200");
                    break;
                }
                default:
                {
                    lp_Command.append("9600");
                    break;
                }

                }
                // commit is reached only when exec returns normally. If exec throws IOException or
                // CommandException, the item is left uncommitted.
                ip_CommandExecuter.exec(lp_Command.toString());
                lp_SerialItem.commit();
            }
        }
    }

}
