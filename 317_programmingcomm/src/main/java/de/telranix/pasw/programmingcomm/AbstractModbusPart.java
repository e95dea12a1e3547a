package de.telranix.pasw.programmingcomm;

import de.telranix.pasw.plugin.IProgramPartSupport;
import de.telranix.pasw.plugin.NotLicensedException;
import de.telranix.pasw.tools.base64.Base64;
import de.telranix.pasw.programming.BaseProgramPart;
import de.telranix.pasw.programming.IBasicPart;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programmingcomm.modbus.AbstractModbusValuesTableModel;
import de.telranix.pasw.programmingcomm.modbus.ModbusFunction;
import de.telranix.pasw.programmingcomm.modbus.ModbusProtocolType;
import de.telranix.pasw.programmingcomm.modbus.ModbusValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

/**
 * Abstrakte Klasse die die Speichermöglichkeit für die
 * Modbus-Parametern bereitstellt
 */
public abstract class AbstractModbusPart extends BaseProgramPart implements IProgramPartSupport, IBasicPart
{
	/**
	 * Null when the part was built without an information resolver; getValueList then returns
	 * null, and setValueList must not be called on such an instance.
	 */
	private final List<ModbusValue> m_VarList;

	//Lizenzpruefung
	private final de.telranix.pasw.plugin.PluginFactory m_PluginFactory;

	// Modbus variables
	private ModbusProtocolType m_ProtocolType = ModbusProtocolType.ModbusRS485;
	/**
	 * Only used for ModTCP. Validation rejects an empty or blank host name in that mode.
	 */
	private String m_IpHostName = "";
	/**
	 * 502 is the well-known Modbus TCP port.
	 */
	private int m_RemoteIpPort = 502;
	/**
	 * setConfigString falls back to this same 200 when a stored ModTCP config has no timeout
	 * field.
	 */
	private int m_TimeOut = 200;
	private int m_SlaveAddress = 1;
	/**
	 * Stays null until a subclass or a config string sets it. getConfigString and the Basic
	 * generators dereference it.
	 */
	private ModbusFunction m_ModbusFunction = null;
	private int m_ModbusRegister = 0;

	/**
	 * Instantiates a new modbus part.
	 *
	 * @param pPartTypes
	 *            the part types
	 * @param pInformationResolver
	 *            the information resolver
	 * @param pPluginFactory
	 *            Realisierungsdetails auf den gearbeitet wird, z.B.
	 *            Lizenzpruefungen
	 */
	public AbstractModbusPart( final Set<PartType> pPartTypes, final IInformationResolver pInformationResolver, final de.telranix.pasw.plugin.PluginFactory pPluginFactory )
	{
		super( pPartTypes );
		m_PluginFactory = pPluginFactory;

		// A resolver marks an instance that holds configuration. Without one, no value list is
		// allocated.
		if( pInformationResolver != null )
			m_VarList = new ArrayList<ModbusValue>();
		else
			m_VarList = null;
	}

	/**
	 * Checks if is licensed.
	 *
	 */
	protected void checkLicense() throws NotLicensedException
	{
		// Throws instead of returning a flag, so createPart stops before building a new part.
		if( getPluginFactory().isLicensed() == false )
		{
			throw new NotLicensedException( getPluginFactory().getPluginName() );
		}
	}
	/**
	 * Liefert den PluginFactory zurueck, worueber Details der Realisierung
	 * eingesehen werden koennen.
	 */
	public de.telranix.pasw.plugin.PluginFactory getPluginFactory()
	{
		return m_PluginFactory;
	}

	@Override
	public boolean isResizeable()
	{
		return false;
	}

	/**
	 * Icon Image
	 */
	@Override
	public Icon getIcon()
	{
		return null;
	}

	/**
	 * Checks if is it support the programming type.
	 *
	 * @param pType
	 *            the type
	 * @return true, if it supports the programming type
	 */
	@Override
	public boolean supportsProgrammingType( final ProgramType pType )
	{
		// Only TelranixBasicV1 is supported; a null type yields false.
		return ProgramType.TelranixBasicV1.equals( pType );
	}

	/**
	 * Return the ModbusFunction.
	 *
	 * @return Returns the modbusFunction.
	 */
	public ModbusFunction getModbusFunction()
	{
		return m_ModbusFunction;
	}

	/**
	 * set the ModbusFunction.
	 *
	 * @param pModbusFunction
	 *            The modbusFunction to set.
	 */
	public void setModbusFunction( final int pModbusFunction )
	{
		// Maps a stored function number (as written by getConfigString) back to the enum.
		setModbusFunction( ModbusFunction.getModbusFunction( pModbusFunction ) );
	}

	/**
	 * set the ModbusFunction.
	 *
	 * @param modbusFunction
	 *            The modbusFunction to set.
	 */
	public void setModbusFunction( final ModbusFunction modbusFunction )
	{
		m_ModbusFunction = modbusFunction;
	}

	/**
	 * Return the SlaveAddress.
	 *
	 * @return Returns the slaveAddress.
	 */
	public int getSlaveAddress()
	{
		return m_SlaveAddress;
	}

	/**
	 * set the SlaveAddress.
	 *
	 * @param slaveAddress
	 *            The slaveAddress to set.
	 */
	public void setSlaveAddress( final int slaveAddress )
	{
		m_SlaveAddress = slaveAddress;
	}

	/**
	 * set the Modbus Register
	 *
	 * @param modbusRegister
	 *            to set
	 */
	public void setModbusRegister( final int modbusRegister )
	{
		m_ModbusRegister = modbusRegister;
	}

	/**
	 * get the Modbus Register
	 *
	 * @return modbusRegister
	 */
	public int getModbusRegister()
	{
		return m_ModbusRegister;
	}

	/**
	 * get the protocol type of the connection.
	 *
	 * @return Returns the protocolType.
	 */
	public ModbusProtocolType getProtocolType()
	{
		return m_ProtocolType;
	}

	/**
	 * set the protocol type of the connection
	 *
	 * @param protocolType
	 *            The protocolType to set.
	 */
	public void setProtocolType( final ModbusProtocolType protocolType )
	{
		m_ProtocolType = protocolType;
	}

	/**
	 * get the ip address of the slave if is it used
	 *
	 * @return Returns the ipaddress.
	 */
	public String getIpHostName()
	{
		return m_IpHostName;
	}

	/**
	 * set the ip address of the slave if is it used
	 *
	 * @param hostname
	 *            The IP-Address or host name.
	 */
	public void setIpHostName( final String hostname )
	{
		m_IpHostName = hostname;
	}

	/**
	 * get the ip port of the slave if is it used
	 *
	 * @return Returns the IP-Port of the Slave.
	 */
	public int getRemoteIpPort()
	{
		return m_RemoteIpPort;
	}

	/**
	 * set the ip port of the slave if is it used
	 *
	 * @param ipPort
	 *            The IP-Port to set.
	 */
	public void setRemoteIpPort( int ipPort )
	{
		m_RemoteIpPort = ipPort;
	}

	/**
	 * @return Returns the timeOut.
	 */
	public int getTimeOut()
	{
		return m_TimeOut;
	}

	/**
	 * @param timeOut
	 *            The timeOut to set.
	 */
	public void setTimeOut( final int timeOut )
	{
		m_TimeOut = timeOut;
	}

	/**
	 * get the readable Values
	 *
	 * @return the readable values
	 */
	public List<ModbusValue> getValueList()
	{
		return m_VarList;
	}

	/**
	 * set the readable Values
	 *
	 * @param values
	 *            to set
	 */
	public void setValueList( final List<ModbusValue> values )
	{
		// The existing list object is kept and refilled, so references obtained from getValueList
		// stay valid. The given instances themselves are not stored; each is wrapped in a new
		// ModbusValue.
		final List<ModbusValue> copies = new ArrayList<ModbusValue>();
		for( final ModbusValue modbusValue : values )
		{
			copies.add( new ModbusValue( modbusValue ) );
		}
		// Copied before clearing, so passing the list from getValueList keeps its values.
		m_VarList.clear();
		m_VarList.addAll( copies );
	}

	// Abstract members
	/**
	 *
	 * @return available function codes
	 */
	public abstract Set<ModbusFunction> getAvailFunctionCodes();

	/**
	 * @return the ModbusValuesTableModel
	 */
	public abstract AbstractModbusValuesTableModel get_ValueTableModel();

	protected String toBase64( final String txt )
	{
		// Both directions use the platform default charset, so a round trip only holds on the same
		// charset. Line breaks become spaces so the encoded text fits in one '*'-separated config
		// field; '*' is not in the Base64 alphabet.
		return Base64.encodeBytes( txt.getBytes() ).replace( "\n", " " );
	}

	protected String fromBase64( final String txt )
	{
		// Reverses toBase64 by turning spaces back into line breaks before decoding.
		final byte[] res = Base64.decode( txt.replace( " ", "\n" ) );
		return new String( res );
	}
}
