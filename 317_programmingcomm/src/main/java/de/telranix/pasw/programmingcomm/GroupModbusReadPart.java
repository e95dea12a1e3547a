/*
 * Represents a program block that reads Modbus values over RS485 or Modbus TCP and exposes each
 * titled value, plus an error value, as an output pin. The configuration is kept in the inherited
 * Modbus fields and value list, serialized to a '*'-separated string by getConfigString and
 * restored by setConfigString. setValueList keeps the value list, the two pin maps and the pin
 * list in step, so pins survive edits that do not change a value's kind. getSetupBasic declares a
 * Basic record holding the request parameters and the read results, getBasic emits the read call,
 * and getPinBasicName maps each pin to a field of that record.
 */
package de.telranix.pasw.programmingcomm;

import de.telranix.pasw.plugin.NotLicensedException;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingcomm.modbus.AbstractModbusValuesTableModel;
import de.telranix.pasw.programmingcomm.modbus.ModbusFunction;
import de.telranix.pasw.programmingcomm.modbus.ModbusProtocolType;
import de.telranix.pasw.programmingcomm.modbus.ModbusReadValuesTableModel;
import de.telranix.pasw.programmingcomm.modbus.ModbusValue;
import de.telranix.pasw.programmingcomm.modbus.ModbusValueFormat;
import de.telranix.pasw.programmingcomm.panel.GroupModbusConfigPanel;
import de.telranix.pasw.programmingcomm.tools.ResourceTool;
import de.telranix.pasw.programmingcomm.widget.GroupModbusReadWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Programmteil der bei der Ausführung von PASW Modbus-Read-Befehle ausführt.
 */
public class GroupModbusReadPart extends AbstractModbusPart
{
	/**
	 * Names the record fields for values: the value at list index i is stored as var i, e.g. var2
	 * for the third entry.
	 */
	private static final String VARNAMEFORMAT = "var%d";
	/**
	 * Names the output pin of the value at list index i, e.g. value0 for the first entry; the
	 * index is the list position, so names can have gaps where untitled values get no pin.
	 */
	private static final String VALUENAMEFORMAT = "value%d";

	// Pins
	private final List<Pin> m_Pins = new ArrayList<Pin>( 1 );
	/**
	 * Error output pin; getPinBasicName maps it to the error field of the generated record.
	 */
	private final Pin m_ErrorOutPin = new Pin( PinType.Out, PinValueType.DoubleValue, this, "error" );

	// Widget
	private GroupModbusReadWidget m_Widget = null;
	/**
	 * Built by setTooltipBaseText, so it only changes when updateLanguage runs, not when a setter
	 * alone changes the configuration.
	 */
	private String m_ToolTipText = null;

	// Database
	private String m_ModbusReadRecord = null;
	/**
	 * This map and the next are inverses of each other; setValueList updates both together, and
	 * only values with a non-empty title have an entry.
	 */
	private final Map<ModbusValue, Pin> m_ModbusValue2PinMap = new HashMap<ModbusValue, Pin>();
	private final Map<Pin, ModbusValue> m_Pin2ModbusValueMap = new HashMap<Pin, ModbusValue>();

	/**
	 * Instantiates a new modbus read part.
	 *
	 * @param pPluginFactory
	 *            Liefert zusaetzliche Info fuer den Realisierenden Entwickler
	 */
	public GroupModbusReadPart( final de.telranix.pasw.plugin.PluginFactory pPluginFactory )
	{
		// A null resolver leaves the inherited value list null for this instance; createPart
		// builds instances that pass a resolver.
		this( null, pPluginFactory );
	}

	/**
	 * Instantiates a new modbus read part.
	 *
	 * @param pInformationResolver
	 *            the information resolver
	 * @param pPluginFactory
	 *            Liefert zusaetzliche Info fuer den Realisierenden Entwickler
	 */
	public GroupModbusReadPart( final IInformationResolver pInformationResolver, final de.telranix.pasw.plugin.PluginFactory pPluginFactory )
	{
		super( EnumSet.of( PartType.Processing, PartType.In ), pInformationResolver, pPluginFactory );
		// Default function for a new part; setConfigString overwrites it when a stored
		// configuration is loaded.
		setModbusFunction( ModbusFunction.ReadHoldingRegisters );

		m_Pins.add( m_ErrorOutPin );

		// Runs before any widget exists, so here it only builds the tooltip text.
		updateLanguage();
	}

	/**
	 * Updates the displayed language.
	 */
	@Override
	public void updateLanguage()
	{
		setTooltipBaseText();
		if( m_Widget != null )
		{
			m_Widget.updateLanguage();
		}
	}

	@Override
	protected void updateVariables()
	{
		// The generated variable name is the record name used by getSetupBasic, getBasic and
		// getPinBasicName, so it must be set before Basic code is generated.
		m_ModbusReadRecord = getVariableCreator().createDoubleVariable();
	}

	/**
	 * Gets the name.
	 */
	@Override
	public String getName()
	{
		return ResourceTool.getResource( "ModbusReadPart.ReadModbus" );
	}

	/**
	 * Gets the unique name.
	 */
	@Override
	public String getUniqueName()
	{
		return "programmingbase.GroupModbusReadPart";
	}

	/**
	 * Gets the main part type.
	 */
	@Override
	public PartType getMainPartType()
	{
		return PartType.In;
	}

	/**
	 * Erzeugt aus den Konfigurationsstringliste einen String.
	 */
	@Override
	public String getConfigString()
	{
		final StringBuilder sb = new StringBuilder( getBaseWidgetConfiguration() );

		// Example for RS485, slave 1, function number F, register 0 and one value:
		// base*0*1*F*0*1*titleBase64*formatOrdinal. Titles and the host name are Base64-encoded
		// because the Base64 alphabet has no '*', which keeps the split in setConfigString
		// aligned.
		switch( getProtocolType() )
		{
		case ModbusRS485:
		{
			sb.append( "*" );
			sb.append( "0" ); // IdConfigString
			break;
		}
		case ModTCP:
		{
			sb.append( "*" );
			sb.append( "1" ); // IdConfigString
			sb.append( "*" );
			sb.append( toBase64( getIpHostName() ) ); // IPParamString
			sb.append( "*" );
			sb.append( getRemoteIpPort() ); // IPParamInteger
			break;
		}
		}
		sb.append( "*" );
		sb.append( getSlaveAddress() );
		sb.append( "*" );
		sb.append( getModbusFunction().getFunctionNumber() );
		sb.append( "*" );
		sb.append( getModbusRegister() );
		sb.append( "*" );
		sb.append( Integer.toString( getValueList().size() ) );
		for( final ModbusValue modbusValue : getValueList() )
		{
			sb.append( "*" );
			sb.append( toBase64( modbusValue.getValueTitle() ) ); // ValueTitle,...
			sb.append( "*" );
			sb.append( modbusValue.getValueFormat().ordinal() ); // ValueType,...
		}
		// Trailing TCP-only fields, a fixed 0 placeholder followed by the timeout; setConfigString
		// skips the placeholder and reads the timeout after it.
		if( ModbusProtocolType.ModTCP.equals( getProtocolType() ) )
		{
			sb.append( "*" );
			sb.append( "0" ); // IPParamInteger
			sb.append( "*" );
			sb.append( getTimeOut() );
		}
		return sb.toString();
	}

	/**
	 * Übertrag die Konfigurationen die in dem String enthalten sind in die
	 * Konfiguration des Programmteils.
	 */
	@Override
	public void setConfigString( final String pConfigString )
	{
		// The limit of -1 keeps trailing empty fields, so field positions stay stable; as[0] must
		// be the base widget configuration and therefore contain no '*'.
		final String[] as = pConfigString.split( "\\*", -1 );
		int i = 0;
		switch( Integer.parseInt( as[ 1 ] ) )
		{
		case 0:
		{
			setProtocolType( ModbusProtocolType.ModbusRS485 ); // modbus_485
			// i points at the first field after the protocol block: slave address, then function
			// number, register, and value count.
			i = 2;
			break;
		}
		case 1:
		{
			setProtocolType( ModbusProtocolType.ModTCP ); // modbus_udp
			setIpHostName( fromBase64( as[ 2 ] ) );
			setRemoteIpPort( Integer.parseInt( as[ 3 ] ) );
			i = 4;
			break;
		}
		}
		setSlaveAddress( Integer.parseInt( as[ i ] ) );
		setModbusFunction( Integer.parseInt( as[ i + 1 ] ) );
		setModbusRegister( Integer.parseInt( as[ i + 2 ] ) );

		final int il = Integer.parseInt( as[ i + 3 ] );
		i += 4;

		final List<ModbusValue> values = new ArrayList<ModbusValue>();
		for( int j = 0; j < il; j++ )
		{
			final String valueTitle = fromBase64( as[ i++ ] );
			// The format is stored as an enum ordinal, so reordering the ModbusValueFormat
			// constants would change the meaning of stored strings.
			final ModbusValueFormat valueFormat = ModbusValueFormat.values()[ Integer.parseInt( as[ i++ ] ) ];

			values.add( new ModbusValue( valueTitle, valueFormat ) );
		}
		setValueList( values );

		if( ModbusProtocolType.ModTCP.equals( getProtocolType() ) )
		{
			// Configurations without the trailing fields fall back to a 200 timeout; i++ steps
			// over the placeholder field written by getConfigString.
			if( as.length > i )
			{
				i++;
				setTimeOut( Integer.parseInt( as[ i++ ] ) );
			}
			else
			{
				setTimeOut( 200 );
			}
		}

		// Done last so updateLanguage rebuilds the tooltip from the fully restored protocol, host,
		// function, slave and register.
		setBaseWidgetConfiguration( as[ 0 ] );
		updateLanguage();
	}

	/**
	 * Create the config Panel.
	 */
	@Override
	public ConfigPanel getConfigPanel()
	{
		final GroupModbusConfigPanel panel = new GroupModbusConfigPanel();
		panel.setPart( this );
		return panel;
	}

	/**
	 * Creates the widget.
	 */
	@Override
	public Widget getWidget( final Scene scene )
	{
		synchronized( this )
		{
			// The widget is created once per part under the part's lock; later calls reuse it but
			// still validate so its error display is refreshed.
			if( m_Widget == null )
			{
				m_Widget = new GroupModbusReadWidget( scene, this );
				setupWidget( m_Widget );

				m_Widget.setValueList();
				m_Widget.updateLanguage();
			}
			validate();
		}
		return m_Widget;
	}

	@Override
	public Widget getPinWidget( final Pin pPin )
	{
		// Returns null until the widget exists or when the pin belongs to neither the error pin
		// nor a mapped value.
		Widget res = null;
		if( m_Widget != null )
		{
			if( m_ErrorOutPin == pPin )
			{
				res = m_Widget.getErrorOutPin();
			}
			else if( m_Pin2ModbusValueMap.containsKey( pPin ) )
			{
				final ModbusValue value = m_Pin2ModbusValueMap.get( pPin );
				res = m_Widget.getValueOutPinWidget( value );
			}
		}
		return res;
	}

	@Override
	public Collection<Pin> getPins()
	{
		// Rebuilt from the map on each call; the value pins follow HashMap iteration order, not
		// value list order.
		m_Pins.clear();
		m_Pins.add( m_ErrorOutPin );
		for( final Pin pin : m_ModbusValue2PinMap.values() )
		{
			m_Pins.add( pin );
		}
		return m_Pins;
	}

	/**
	 * Liefert die Programmfehler zurück.
	 */
	@Override
	public List<ProgramValidationError> validate()
	{
		final List<ProgramValidationError> list = new ArrayList<ProgramValidationError>( 1 );

		// Collects every problem rather than stopping at the first, and pushes the list to the
		// widget so errors are shown there as well.
		if( getProtocolType().equals( ModbusProtocolType.ModTCP ) )
		{
			if( getIpHostName() == null || getIpHostName().trim().isEmpty() )
			{
				// no ip address/host name is set
				final String errorMessage = ResourceTool.getResource( "ModbusProgramPart.ModTCP.IpHostNameNotConfigured" );
				list.add( new ProgramValidationError( this, errorMessage ) );
			}
		}
		// A slave address of 0 counts as not configured.
		if( getSlaveAddress() == 0 )
		{
			// no slave address is set
			final String errorMessage = ResourceTool.getResource( "ModbusProgramPart.SlaveAddressNotConfigured" );
			list.add( new ProgramValidationError( this, errorMessage ) );
		}
		if( getModbusFunction() == null )
		{
			// no modbus function is set
			final String errorMessage = ResourceTool.getResource( "ModbusProgramPart.ModbueFunctionNotConfigured" );
			list.add( new ProgramValidationError( this, errorMessage ) );
		}
		if( getValueList() == null || getValueList().isEmpty() )
		{
			// no value list is set
			final String errorMessage = ResourceTool.getResource( "ModbusProgramPart.ValueListNotConfigured" );
			list.add( new ProgramValidationError( this, errorMessage ) );
		}
		//Widget Fehlermeldung setzen
		if( m_Widget != null )
		{
			m_Widget.setErrors( list );
		}
		return list;
	}

	/**
	 * Creates the part.
	 */
	@Override
	public IProgramPart createPart( final IInformationResolver pResolver ) throws NotLicensedException
	{
		// Throws NotLicensedException before any part is created when the plugin is not licensed.
		checkLicense();
		return new GroupModbusReadPart( pResolver, getPluginFactory() );
	}

	private void getValueInit( final StringBuilder sb )
	{
		// Coil and input status reads put all values into one SHORT field called data: an array
		// data[0..n-1] when there are n > 1 values, e.g. data[0..2] for three, otherwise a scalar.
		// Other functions get one field per value with its own Basic type and var name.
		switch( getModbusFunction() )
		{
		case ReadCoilStatus:
		case ReadInputStatus:
		{
			if( getValueList().size() > 1 )
			{
				sb.append( String.format( "(SHORT,data[0..%d])", getValueList().size() - 1 ) );
			}
			else
			{
				sb.append( "(SHORT,data)" );
			}
			break;
		}
		default:
		{
			for( final ModbusValue value : getValueList() )
			{
				sb.append( String.format( "(%s,%s) ", value.getValueFormat().getBasicTypeString(), value.getVarname() ) );
			}
		}
		}
		sb.append( "\n" );
	}

	/**
	 * Liefert den Setup-Basic-Code zurück.
	 */
	@Override
	public String getSetupBasic()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append( "rem Modbus-Read-Record aufbauen\n" );
		// The TCP record adds host, remote port, local port and timeout before the shared addr,
		// fcode and index fields; the field order must match the layout expected by the called
		// read routine. The local port is always written as 0.
		switch( getProtocolType() )
		{
		case ModbusRS485:
		{
			sb.append( String.format( "record %s = (int,error) (int,addr) (int,fcode) (int,index) ", m_ModbusReadRecord ) );
			getValueInit( sb );
			break;
		}
		case ModTCP:
		{
			sb.append( String.format( "record %s = (int,error) (String,hostname$) (int,remoteport) (int,localport) (int,timeout) (int,addr) (int,fcode) (int,index) ",
				m_ModbusReadRecord ) );
			getValueInit( sb );
			sb.append( String.format( "%s.hostname$ = \"%s\"\n", m_ModbusReadRecord, getIpHostName() ) );
			sb.append( String.format( "%s.remoteport = %d\n", m_ModbusReadRecord, getRemoteIpPort() ) );
			sb.append( String.format( "%s.localport = %d\n", m_ModbusReadRecord, 0 ) );
			sb.append( String.format( "%s.timeout = %d\n", m_ModbusReadRecord, getTimeOut() ) );
			break;
		}
		}
		sb.append( String.format( "%s.addr = %d\n", m_ModbusReadRecord, getSlaveAddress() ) );
		sb.append( String.format( "%s.fcode = %d\n", m_ModbusReadRecord, getModbusFunction().getFunctionNumber() ) );
		sb.append( String.format( "%s.index = %d\n", m_ModbusReadRecord, getModbusRegister() ) );
		return sb.toString();
	}

	/**
	 * Liefert den Basic-Code zurück.
	 */
	@Override
	public String getBasic()
	{
		final StringBuilder sb = new StringBuilder();
		// Each protocol calls its own read routine on the record that getSetupBasic prepared.
		switch( getProtocolType() )
		{
		case ModbusRS485:
		{
			sb.append( String.format( "call read_modbus_485 %s\n", m_ModbusReadRecord ) );
			break;
		}
		case ModTCP:
		{
			sb.append( String.format( "call read_modbus_udp %s\n", m_ModbusReadRecord ) );
			break;
		}
		}
		return sb.toString();
	}

	/**
	 * Liefert den Varablen-String zu dem Pin.
	 */
	@Override
	public String getPinBasicName( final Pin pPin )
	{
		String res = null;
		if( pPin == m_ErrorOutPin )
		{
			res = String.format( "%s.error", m_ModbusReadRecord );
		}
		else if( m_Pin2ModbusValueMap.containsKey( pPin ) )
		{
			final ModbusValue value = m_Pin2ModbusValueMap.get( pPin );
			final List<ModbusValue> modbusValueList = getValueList();
			// Matches by object identity, which works because the pin maps hold the same
			// ModbusValue instances that are stored in the value list.
			switch( getModbusFunction() )
			{
			case ReadCoilStatus:
			case ReadInputStatus:
			{
				if( modbusValueList.size() > 1 )
				{
					for( int i = 0; i < modbusValueList.size(); i++ )
					{
						if( modbusValueList.get( i ) == value )
						{
							res = String.format( "%s.data[%d]", m_ModbusReadRecord, i );
							break;
						}
					}
				}
				else
				{
					// A single value maps to the scalar data field, matching the declaration from
					// getValueInit.
					final ModbusValue v = modbusValueList.get( 0 );
					if( v == value )
					{
						res = String.format( "%s.data", m_ModbusReadRecord );
					}
				}
				break;
			}
			default:
			{
				// Non-status functions read each value from its own var field, e.g. record.var1
				// for the second value.
				res = String.format( "%s.%s", m_ModbusReadRecord, value.getVarname() );
				for( int i = 0; i < modbusValueList.size(); i++ )
				{
					if( modbusValueList.get( i ) == value )
					{
						res = String.format( "%s.%s", m_ModbusReadRecord, value.getVarname() );
						break;
					}
				}
			}
			}
		}
		// Null for pins that belong to neither the error pin nor the pin maps.
		return res;
	}

	private void setTooltipBaseText()
	{
		// Lines are separated by <br>; only ModTCP adds a host:port line, RS485 adds nothing for
		// the connection.
		final StringBuilder sb = new StringBuilder( String.format( "%s<br>", ResourceTool.getResource( "ModbusReadPart.ReadModbus" ) ) );
		sb.append( String.format( "%s<br>", getProtocolType() ) );
		switch( getProtocolType() )
		{
		case ModTCP:
		{
			sb.append( String.format( "%s:%d<br>", getIpHostName(), getRemoteIpPort() ) );
			break;
		}
		}
		sb.append( String.format( "%s : %s<br>",
			ResourceTool.getResource( "ModbusProgramPart.ModbusParameter.ModbusFunction" ),
			getModbusFunction() ) );
		sb.append( String.format( "%s : %d<br>",
			ResourceTool.getResource( "ModbusProgramPart.ModbusParameter.SlaveAddress" ),
			getSlaveAddress() ) );
		sb.append( String.format( "%s : %d<br>",
			ResourceTool.getResource( "ModbusProgramPart.ModbusParameter.ModbusRegister" ),
			getModbusRegister() ) );
		m_ToolTipText = sb.toString();
	}

	/**
	 * Liefert den Zusatztext für den Tooltip zurück.
	 */
	public String getTooltipBaseText()
	{
		return m_ToolTipText;
	}

	@Override
	public void setValueList( List<ModbusValue> pValueList )
	{
		final List<ModbusValue> oldValueList = getValueList();
		boolean recreateAll = true;
		// A full rebuild is needed when either list is empty or when a position in both lists
		// changes between titled and untitled or between BITVALUE and another format. Both affect
		// whether a pin exists and whether it is Boolean or Double, e.g. old [A:BITVALUE] and new
		// [A:other format] forces a rebuild.
		final int minValueListSize = Math.min( oldValueList.size(), pValueList.size() );
		if( minValueListSize > 0 )
		{
			recreateAll = false;
			for( int i = 0; i < minValueListSize; i++ )
			{
				final ModbusValue newValue = pValueList.get( i );
				final ModbusValue oldValue = oldValueList.get( i );
				if( newValue.isEmptyValueTitle() == false && oldValue.isEmptyValueTitle() == false )
				{
					if( ModbusValueFormat.BITVALUE.equals( oldValue.getValueFormat() ) )
					{
						if( ModbusValueFormat.BITVALUE.equals( newValue.getValueFormat() ) == false )
						{
							recreateAll = true;
							break;
						}
					}
					else if( ModbusValueFormat.BITVALUE.equals( newValue.getValueFormat() ) )
					{
						recreateAll = true;
						break;
					}
				}
				else if( newValue.isEmptyValueTitle() != oldValue.isEmptyValueTitle() )
				{
					recreateAll = true;
					break;
				}
			}
		}
		if( recreateAll )
		{
			// getValueList returns the same list object, so after this call oldValueList already
			// holds the new copies, and the loop below builds pins for those stored instances.
			super.setValueList( pValueList );

			m_Pins.clear();
			m_Pins.add( m_ErrorOutPin );
			m_ModbusValue2PinMap.clear();
			m_Pin2ModbusValueMap.clear();

			// Untitled values get no pin but still get a var name, so record field names stay
			// aligned with list positions.
			for( int i = 0; i < oldValueList.size(); i++ )
			{
				final ModbusValue modbusValue = oldValueList.get( i );
				if( modbusValue.isEmptyValueTitle() == false )
				{
					Pin pin = null;
					if( ModbusValueFormat.BITVALUE.equals( modbusValue.getValueFormat() ) )
					{
						pin = new Pin( PinType.Out, PinValueType.BooleanValue, this, String.format( VALUENAMEFORMAT, i ) );
					}
					else
					{
						pin = new Pin( PinType.Out, PinValueType.DoubleValue, this, String.format( VALUENAMEFORMAT, i ) );
					}
					m_ModbusValue2PinMap.put( modbusValue, pin );
					m_Pin2ModbusValueMap.put( pin, modbusValue );
					m_Pins.add( pin );
				}
				modbusValue.setVarname( String.format( VARNAMEFORMAT, i ) );
			}
			if( m_Widget != null )
			{
				m_Widget.setValueList();
			}
		}
		else
		{
			// Incremental path: existing entries are updated in place so their pins and widget
			// connections stay attached; only added or removed tail entries gain or lose pins.
			if( pValueList.size() > oldValueList.size() )
			{
				// Add additional ModbusValues
				for( int i = 0; i < oldValueList.size(); i++ )
				{
					final ModbusValue oldModbusValue = oldValueList.get( i );
					final ModbusValue newModbusValue = pValueList.get( i );
					oldModbusValue.setValueTitle( newModbusValue.getValueTitle() );
					oldModbusValue.setValueFormat( newModbusValue.getValueFormat() );
					oldModbusValue.setVarname( String.format( VARNAMEFORMAT, i ) );
				}
				for( int i = oldValueList.size(); i < pValueList.size(); i++ )
				{
					final ModbusValue newModbusValue = pValueList.get( i );
					// A copy is stored, not the caller's object, so later changes to the caller's
					// list do not reach the part.
					final ModbusValue modbusValue = new ModbusValue( newModbusValue );
					if( newModbusValue.isEmptyValueTitle() == false )
					{
						Pin pin = null;
						if( ModbusValueFormat.BITVALUE.equals( newModbusValue.getValueFormat() ) )
						{
							pin = new Pin( PinType.Out, PinValueType.BooleanValue, this, String.format( VALUENAMEFORMAT, i ) );
						}
						else
						{
							pin = new Pin( PinType.Out, PinValueType.DoubleValue, this, String.format( VALUENAMEFORMAT, i ) );
						}
						m_ModbusValue2PinMap.put( modbusValue, pin );
						m_Pin2ModbusValueMap.put( pin, modbusValue );
						m_Pins.add( pin );
					}
					modbusValue.setVarname( String.format( VARNAMEFORMAT, i ) );
					oldValueList.add( modbusValue );
				}
			}
			else if( pValueList.size() < oldValueList.size() )
			{
				// Remove modbus Values
				for( int i = 0; i < pValueList.size(); i++ )
				{
					final ModbusValue oldModbusValue = oldValueList.get( i );
					final ModbusValue newModbusValue = pValueList.get( i );
					oldModbusValue.setValueTitle( newModbusValue.getValueTitle() );
					oldModbusValue.setValueFormat( newModbusValue.getValueFormat() );
					oldModbusValue.setVarname( String.format( VARNAMEFORMAT, i ) );
				}
				// Pins for the dropped tail are removed before the entries themselves, because the
				// lookup needs the entries still in the list.
				for( int i = pValueList.size(); i < oldValueList.size(); i++ )
				{
					final ModbusValue modbusValue = oldValueList.get( i );
					final Pin pin = m_ModbusValue2PinMap.get( modbusValue );
					if( pin != null )
					{
						m_ModbusValue2PinMap.remove( modbusValue );
						m_Pin2ModbusValueMap.remove( pin );
						m_Pins.remove( pin );
					}
				}
				// Removes from the end backwards so that the remaining indices stay valid while
				// deleting.
				for( int i = oldValueList.size() - 1; i >= pValueList.size(); i-- )
				{
					oldValueList.remove( i );
				}
			}
			else
			{
				for( int i = 0; i < oldValueList.size(); i++ )
				{
					final ModbusValue oldModbusValue = oldValueList.get( i );
					final ModbusValue newModbusValue = pValueList.get( i );
					oldModbusValue.setValueTitle( newModbusValue.getValueTitle() );
					oldModbusValue.setValueFormat( newModbusValue.getValueFormat() );
					oldModbusValue.setVarname( String.format( VARNAMEFORMAT, i ) );
				}

			}
			if( m_Widget != null )
			{
				m_Widget.setValueList();
			}
		}
		validate(); // we need to re-validate, because the value list changed here
	}

	/**
	 * Liefert das Pin zurueck, welches Exceptions erkennt.
	 *
	 * @return the error output pin
	 */
	public Pin getErrorOutPin()
	{
		return m_ErrorOutPin;
	}

	/**
	 * Liefert das Ausgangspin zu dem {@link ModbusValue}.
	 */
	public Pin getValuePin( final ModbusValue modbusValue )
	{
		return m_ModbusValue2PinMap.get( modbusValue );
	}

	@Override
	public Set<ModbusFunction> getAvailFunctionCodes()
	{
		// A LinkedHashSet keeps the insertion order of the four read functions for whoever
		// iterates it.
		final Set<ModbusFunction> availFunctionCodes = new LinkedHashSet<ModbusFunction>();

		availFunctionCodes.add( ModbusFunction.ReadCoilStatus );
		availFunctionCodes.add( ModbusFunction.ReadInputStatus );
		availFunctionCodes.add( ModbusFunction.ReadHoldingRegisters );
		availFunctionCodes.add( ModbusFunction.ReadInputRegisters );

		return availFunctionCodes;
	}

	@Override
	public AbstractModbusValuesTableModel get_ValueTableModel()
	{
		// Returns a new model on each call; no model is kept by the part.
		return new ModbusReadValuesTableModel();
	}
}
