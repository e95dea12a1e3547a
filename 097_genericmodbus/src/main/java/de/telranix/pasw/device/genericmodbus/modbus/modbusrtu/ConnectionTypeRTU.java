package de.telranix.pasw.device.genericmodbus.modbus.modbusrtu;

import Serialio.SerialPortLocal;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeGenericModbusRTU;
import de.telranix.pasw.device.genericmodbus.modbus.ConnectionTypeModbus;
import de.telranix.pasw.device.genericmodbus.services.IModbusServiceExt;
import de.telranix.pasw.device.modbus.ModbusFunction;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the Modbus RTU serial parameters and converts them to and from a pipe-separated connection
 * string. The port, baud, slave, timeout and retry setters fire "ConnectionParameter" only on an
 * actual change. The connection-test and update-interval setters fire nothing.
 */
public class ConnectionTypeRTU extends ConnectionTypeModbus implements IConnectionTypeGenericModbusRTU
{
    /**
     * Trenner für den ConnectionString
     */
    private static final String STRING_APPENDINT = "|%d";

    /**
     * Liste der unterstützten Baudraten
     */
    private static final Set<Integer> BAUDRATES = new LinkedHashSet<>();

    static {
        // LinkedHashSet keeps insertion order, so callers see the rates in ascending order.
        BAUDRATES.add(9600);
        BAUDRATES.add(19200);
        BAUDRATES.add(38400);
        BAUDRATES.add(57600);
        BAUDRATES.add(115200);
    }

    /**
     * Gesetzter Comport-Name
     */
    private String m_CommPortName;

    /**
     * gesetzte Baudrate
     */
    private int m_Baudrate;

    /**
     * gesetzte Slaveaddresse
     */
    private short m_SlaveAddress = 1;

    /**
     * gesetzter Timeout
     */
    private int m_Timeout = 5000;

    /**
     * gesetzter Defaultwert für Anzahl der Retries, wenn bei der Kommunikation was schief geht.
     */
    private int m_MaxRetryCount = 3;

    /**
     * Modbusadresse bei der, die Verbindung getestet wird...
     */
    private int m_ConnTestStartAddress = 0;

    /**
     * Anzahl der zu lesenden Modbusadressen bei dem, die Verbindung getestet wird...
     */
    private int m_ConnTestNoDataPoints = 1;

    /**
     * normgerechte Modbusfunction, mit der die Kommunikation getestet werden soll.
     */
    private ModbusFunction m_ConnTestModbusFunction = ModbusFunction.ReadHoldingRegisters;

    /**
     * Gibt vor, in welchen Zeitintervallen Werte aktualisiert werden sollen.
     */
    private int m_PreferredUpdateInterval = 1000;

    public ConnectionTypeRTU()
    {
        super();
    }

    /**
     * Liefert ConnectionTypeRTU
     */
    @Override
    public ConnectionTypes getConnectionType()
    {
        return ConnectionTypes.GenericModbusRTU;
    }

    /**
     * Registriert die für die Kommunikation benötigten Services am Gerät.
     */
    @Override
    public void setupServices(IDevice parent)
    {
        parent.registerService(IModbusServiceExt.class, ModbusRTUModbusService.class);

        super.setupServices(parent);
    }

    /**
     * Liefert den Comport-Namen
     */
    @Override
    public String getCommportName()
    {
        return this.m_CommPortName;
    }

    /**
     * Dient zum setzen des Comport-Namens
     */
    @Override
    public void setCommportName(final String commportname)
    {
        // If either the old or the new name is null, the value is always assigned and the event
        // fired, even when both are null. PropertyChangeSupport only suppresses equal non-null
        // values.
        if ((this.m_CommPortName == null) || (commportname == null)
                || !commportname.equals(this.m_CommPortName))
        {
            final String oldcommportname = this.m_CommPortName;
            this.m_CommPortName = commportname;

            // All connection setters share the property name "ConnectionParameter", so listeners
            // learn that something changed but not which field.
            this.getPropertyChangeSupport().firePropertyChange(
                    "ConnectionParameter", oldcommportname, commportname);
        }
    }

    /**
     * Liefert die Baudrate
     */
    @Override
    public int getBaudrate()
    {
        return this.m_Baudrate;
    }

    /**
     * Dient zum setzen der Baudrate
     */
    @Override
    public void setBaudrate(final int baudrate)
    {
        if (this.m_Baudrate != baudrate)
        {
            final int oldbaudrate = this.m_Baudrate;
            this.m_Baudrate = baudrate;

            this.getPropertyChangeSupport().firePropertyChange(
                    "ConnectionParameter", oldbaudrate, baudrate);
        }
    }

    /**
     * Liefert die Slaveadresse
     */
    @Override
    public short getSlaveAddress()
    {
        return this.m_SlaveAddress;
    }

    /**
     * Dient zum setzen der Slaveadresse
     */
    @Override
    public void setSlaveAddress(final short slaveadress)
    {
        if (this.m_SlaveAddress != slaveadress)
        {
            final short oldslaveadress = this.m_SlaveAddress;
            this.m_SlaveAddress = slaveadress;

            this.getPropertyChangeSupport().firePropertyChange(
                    "ConnectionParameter", oldslaveadress, slaveadress);
        }
    }

    @Override
    public int getTimeout()
    {
        return this.m_Timeout;
    }

    @Override
    public void setTimeout(final int timeout)
    {
        if (this.m_Timeout != timeout)
        {
            final int oldtimeout = this.m_Timeout;
            this.m_Timeout = timeout;

            this.getPropertyChangeSupport().firePropertyChange(
                    "ConnectionParameter", oldtimeout, timeout);
        }
    }

    @Override
    public int getMaxRetryCount()
    {
        return this.m_MaxRetryCount;
    }

    @Override
    public void setMaxRetryCount(final int maxretrycount)
    {
        if (this.m_MaxRetryCount != maxretrycount)
        {
            final int oldmaxretrycount = this.m_MaxRetryCount;
            this.m_MaxRetryCount = maxretrycount;

            this.getPropertyChangeSupport().firePropertyChange(
                    "ConnectionParameter", oldmaxretrycount, maxretrycount);
        }
    }

    /**
     * Needs a non-empty port name and a non-zero baud rate and slave address. The baud rate is not
     * checked against the supported set, and the retry count is not looked at.
     */
    @Override
    public boolean isConnectable()
    {
        // auf höchster Ebene wird immer dann eine Verbindung versucht,
        // wenn die Parameter sinnvolle Werte haben.
        // Der Parameter "Timeout" wird dabei nicht betrachtet, da
        // dieser nur einen Defaultwert haben muss.

        return (((this.getCommportName() != null) && (this.getCommportName().length() > 0)) //
                && (this.getBaudrate() != 0)) //
                && (this.getSlaveAddress() != 0);
    }

    /**
     * Field order is
     * port|baud|slave|timeout|retries|testStart|testCount|functionCode|updateInterval and must
     * match setConnectionString. With the defaults, port COM1 and 9600 baud this gives
     * "COM1|9600|1|5000|3|0|1|<code>|1000". A null port is written as "null". The port name must
     * not contain '|', since that is the field separator.
     */
    @Override
    public String getConnectionString()
    {
        final StringBuilder result = new StringBuilder();

        result.append(String.format("%s|%d|%d|%d|%d", //$NON-NLS-1$
                this.getCommportName(), this.getBaudrate(), this.getSlaveAddress(),
                this.getTimeout(), this.getMaxRetryCount()));

        result.append(String.format(ConnectionTypeRTU.STRING_APPENDINT,//
                this.getConnTestStartAddress()));
        result.append(String.format(ConnectionTypeRTU.STRING_APPENDINT,//
                this.getConnTestNoDataPoints()));
        result.append(String.format(ConnectionTypeRTU.STRING_APPENDINT, ModbusFunction
                .convertFunction2FunctionCode(this.getConnTestModbusFunction())));
        result.append(String.format(ConnectionTypeRTU.STRING_APPENDINT, //
                this.getPreferredUpdateInterval()));

        return result.toString();
    }

    /**
     * At least seven fields are required; fewer throw ArrayIndexOutOfBoundsException. A
     * non-numeric field throws NumberFormatException, and the fields before it stay changed. The
     * eighth and ninth fields are optional.
     */
    @Override
    public void setConnectionString(final String connectionstring)
    {
        // Taken before any setter runs, so the final event carries the complete previous string.
        final String oldconnectionstring = this.getConnectionString();

        final String[] parameter = connectionstring.split("\\|"); //$NON-NLS-1$

        // Each setter may fire its own event, so listeners can get several events before the
        // summary one below.
        this.setCommportName(parameter[0]);
        this.setBaudrate(Integer.parseInt(parameter[1]));
        this.setSlaveAddress(Short.parseShort(parameter[2]));
        this.setTimeout(Integer.parseInt(parameter[3]));
        this.setMaxRetryCount(Integer.parseInt(parameter[4]));
        this.setConnTestStartAddress(Integer.parseInt(parameter[5]));
        this.setConnTestNoDataPoints(Integer.parseInt(parameter[6]));
        {
            ModbusFunction modbusfunction = ModbusFunction.ReadHoldingRegisters;
            // A missing function code falls back to ReadHoldingRegisters, the same as the field
            // default.
            if (parameter.length > 7)
            {
                final int functioncode = Integer.parseInt(parameter[7]);
                modbusfunction = ModbusFunction.convertFunctionCode2Function(functioncode);
            }
            this.setConnTestModbusFunction(modbusfunction);
        }
        {
            int preferredupdateinterval = 1000;
            // A missing update interval falls back to 1000, matching the field default.
            if (parameter.length > 8)
            {
                preferredupdateinterval = Integer.parseInt(parameter[8]);
            }
            this.setPreferredUpdateInterval(preferredupdateinterval);
        }

        // Compares the formatted old string with the raw input. An input with only seven fields or
        // other number formatting (e.g. "09600") fires even when no value changed.
        this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter",
                oldconnectionstring, connectionstring);
    }

    /**
     * Liefert einen HTML formatierten String für die Anzeige des Connectstrings.
     */
    @Override
    public String getDisplayConnectionString()
    {
        // Shows only the port and slave address; the baud rate and other fields are left out.
        final StringBuilder result = new StringBuilder();

        result.append("<html>"); //$NON-NLS-1$
        result.append("<b>Modbus-RTU</b><br>"); //$NON-NLS-1$
        result.append("<b>"); //$NON-NLS-1$
        result.append(ResourceTool.getResource("Device.ComPort")); //$NON-NLS-1$
        result.append(":</b> "); //$NON-NLS-1$
        result.append(this.getCommportName());
        result.append("&nbsp; "); //$NON-NLS-1$
        result.append("<b>"); //$NON-NLS-1$
        result.append(ResourceTool.getResource("Device.DeviceAdress")); //$NON-NLS-1$
        result.append(":</b> "); //$NON-NLS-1$
        result.append(this.getSlaveAddress());

        return result.toString();
    }

    @Override
    public void close() throws IOException
    {
        // nothing todo here.
    }

    /**
     * Liefert die unterstützten Standardbaudraten
     */
    @Override
    public Set<Integer> getSupportedBaudrates()
    {
        return ConnectionTypeRTU.BAUDRATES;
    }

    /**
     * Liefert eine auswählbare Liste verfügbarer Comport-Namen
     */
    @Override
    public List<String> getAvailableCommports()
    {
        // On IOException the empty list is returned instead of an error. Both results are
        // fixed-size lists, so callers must copy before adding.
        List<String> result = Collections.emptyList();
        try
        {
            final String commports[] = SerialPortLocal.getPortList();
            result = Arrays.asList(commports);
        }
        catch (final IOException e)
        {
            // wird hier bewusst  "geschluckt".
        }

        return result;
    }

    /**
     * Liefert die Modbus Adresse bei der die Verbindung getestet wird
     */
    @Override
    public int getConnTestStartAddress()
    {
        return this.m_ConnTestStartAddress;
    }

    /**
     * Dient zum setzen der Startadresse bei der Kommunikationstests
     */
    @Override
    public void setConnTestStartAddress(final int modbussaddress)
    {
        // This setter and the following test and interval setters fire no event. Changes made
        // through setConnectionString are reported by its summary event.
        this.m_ConnTestStartAddress = modbussaddress;
    }

    /**
     * Liefert die Anzahl der Modbusregister, die bei einem Kommunikationstest gelesen werden sollen.
     *
     * @return gesetzte Addressanzahl für den Kommunikationstest
     */
    @Override
    public int getConnTestNoDataPoints()
    {
        return this.m_ConnTestNoDataPoints;
    }

    /**
     * Dient zum setzen der Anzahl, der Adressen die bei einem Kommunikationstest bei dem Modbusgerät abgefragt werden
     * sollen.
     */
    @Override
    public void setConnTestNoDataPoints(final int modbusaddresscount)
    {
        this.m_ConnTestNoDataPoints = modbusaddresscount;
    }

    /**
     * Liefert die gesetzte Modbusfunction, mit der die Kommunikation getestet werden soll
     */
    @Override
    public ModbusFunction getConnTestModbusFunction()
    {
        return this.m_ConnTestModbusFunction;
    }

    /**
     * Dient zum setzen des Modbusfunction, mit der ein Kommunikationstests bei dem Modbusgerät abgefragt werden soll.
     */
    @Override
    public void setConnTestModbusFunction(final ModbusFunction modbusfunction)
    {
        this.m_ConnTestModbusFunction = modbusfunction;
    }

    /**
     * gibt vor, in welchen Zeitintervallen ein "Updates" von Werten angestrebt werden soll.<br>
     * Es muss jedoch nicht zwingend so sein, denn hier spielen auch die Zeit, die die Antworten der Geräte bedürfen
     * mit
     * rein.
     */
    @Override
    public int getPreferredUpdateInterval()
    {
        return this.m_PreferredUpdateInterval;
    }

    /**
     * Legt fest, in welchen Zeitintervallen ein "Updates" von Werten angestrebt werden soll.<br>
     * Es muss jedoch nicht zwingend so sein, denn hier spielen auch die Zeit, die die Antworten der Geräte bedürfen
     * mit
     * rein.
     */
    @Override
    public void setPreferredUpdateInterval(final int prefferedupdateinterval)
    {
        this.m_PreferredUpdateInterval = prefferedupdateinterval;
    }
}
