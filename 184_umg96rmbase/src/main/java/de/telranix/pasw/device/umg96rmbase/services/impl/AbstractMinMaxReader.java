package de.telranix.pasw.device.umg96rmbase.services.impl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmbase.minmax.declarations.ContentType;
import de.telranix.pasw.device.umg96rmbase.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.umg96rmbase.minmax.valuemap.MinMaxParamValue;
import de.telranix.pasw.device.umg96rmbase.modbus.base.ModbusRegister;
import de.telranix.pasw.device.umg96rmbase.services.api.IMinMaxReader;
import de.telranix.pasw.device.umg96rmbase.services.impl.minmax.IValueDecoder;
import de.telranix.pasw.device.umg96rmbase.services.impl.minmax.TimeStampDecoder;
import de.telranix.pasw.device.umg96rmbase.services.impl.minmax.ValueDecoder;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.openide.util.Lookup;

/**
 * Base reader that reads Modbus address ranges into a buffer and decodes them register by
 * register; subclasses decide which register holds a value or a timestamp.
 */
public abstract class AbstractMinMaxReader implements IMinMaxReader
{
	/**
	 * Sub-types missing from this map make decodeValue pass a null min/max kind.
	 */
	private final static Map<ValueSubType, MinMaxEnum>  VSUBTYPE2MINMAX;
	
	/**
	 * A value needs at least one 16-bit register and a timestamp at least two; fewer trailing
	 * bytes are left unread.
	 */
	private final static int BYTESNUMBER_MIN_VALUEFORMAT = 2;
	private final static int BYTESNUMBER_TIMESTAMP		 = 4;
	
	private final Set<ValueType> m_ValueTypes;
	private final Map<IMinMaxType, Map<ValueType, MinMaxValue>> m_Values;
	private final Map<ContentType, IValueDecoder> m_Decoders;
	private Lookup	m_Lookup;
	
	static 
	{	
		Map<ValueSubType, MinMaxEnum> vsubtype2minmax = new EnumMap<>(ValueSubType.class);
	
		vsubtype2minmax.put(ValueSubType.MINVALUE,MinMaxEnum.Min);
		vsubtype2minmax.put(ValueSubType.MAXVALUE,MinMaxEnum.Max);
		vsubtype2minmax.put(ValueSubType.AVGVALUE,MinMaxEnum.Avg);
		vsubtype2minmax.put(ValueSubType.MAXAVGVALUE,MinMaxEnum.MaxAvg);
		
		VSUBTYPE2MINMAX = Collections.unmodifiableMap(vsubtype2minmax);
	}

	public AbstractMinMaxReader()
	{
		// Value types are kept ordered by register number, not by insertion order.
		m_ValueTypes	= new TreeSet<>(new ValueType.RegisterNumberComparator());
		m_Values		= new HashMap<>();
		m_Decoders 		= new EnumMap<>(ContentType.class);

		// Stays null until setAttributes is called.
		m_Lookup = null;

		// Both decoders write into the same maps, so values and timestamps of one reading end up
		// together.
		m_Decoders.put(ContentType.VALUE,	 	new ValueDecoder(m_Values,m_ValueTypes));
		m_Decoders.put(ContentType.TIMESTAMP,	new TimeStampDecoder(m_Values,m_ValueTypes));
	}	

	@Override
	public void setAttributes(Lookup lookup)
	{
		m_Lookup = lookup;	
	}

	protected Lookup getAttributes()
	{
		return m_Lookup;
	}

	protected IValueDecoder getValueDecoder(ContentType contentType)
	{
		return m_Decoders.get(contentType);
	}

	@Override
	public Set<ValueType> getValueTypes() 
	{
		// Read-only view: later reads show through to callers already holding it.
		return Collections.unmodifiableSet(m_ValueTypes);
	}

	@Override
	public Map<IMinMaxType, Map<ValueType, MinMaxValue>> getValues() 
	{
		// Read-only view of the outer map only; the inner maps are not wrapped.
		return Collections.unmodifiableMap(m_Values);
	}

	/**
	 * Reads all value registers of the address range. 
	 * Registers without value parameters are skipped.
	 * 
	 * @param modbusService	service for reading data via modbus
	 * @param buffer		a simple buffer storing the read data of the address range
	 * @param range			range of the remote device  
	 * @throws IOException	if the reading of the range failed 
	 */
	protected void readAddressRangeValues(IModbusService	modbusService,
										  ByteBuffer		buffer,
										  AddressRange	range) throws IOException
	{
		ModbusRegister address = readAddressRange(buffer,range,modbusService);

		// Each step must consume buffer bytes, otherwise this loop never ends; skipped registers
		// consume 2 bytes and advance the address by 1.
		while(buffer.remaining() >= BYTESNUMBER_MIN_VALUEFORMAT)
			addValue(buffer, address);
	}
	
	/**
	 * Fills the buffer with the content of all registers of the range and returns 
	 * a ModbusRegister instance which is created from the start address of the range
	 *    
	 * @param buffer		a simple buffer filled with range's data
	 * @param range			register address range
	 * @param modbusService	service for read modbus data
	 * @return ModbusRegister		the instance of the register which has the same start address as the range  
	 * @throws IOException 	if the reading of the range failed
	 */	
	protected ModbusRegister readAddressRange(ByteBuffer		buffer,
											  AddressRange	range,
											  IModbusService	modbusService) throws IOException
	{ 
		// Resets the position so the read starts at the buffer's beginning. The limit is two bytes
		// per word, e.g. 10 words give 20 bytes; capacity must be at least that or limit throws.
		buffer.clear();

		buffer.limit(range.getWordCount()*2);

		ModbusRegister address = new ModbusRegister(range.getStartAddress());

		modbusService.readData((short) address.getModbusAddr(), buffer, null);

		// The caller advances this same instance while decoding, so it always holds the address of
		// the next unread bytes.
		return address;
	}
	
	/**
	 * Checks if value parameters exist for current Modbus address.
	 * If yes then the next bytes of the buffer are decoded as value,
	 * otherwise the register is skipped.
	 * 
	 * @param buffer 	current buffer
	 * @param address	current Modbus register
	 */	
	private void addValue(ByteBuffer	buffer,
						  ModbusRegister address)
	{

		IFloatValueParams valspec = decodeValueRegister(address.getModbusAddr());

		if(valspec == null)
		{
			// Skipping exactly one register keeps buffer position and address aligned.
			buffer.getShort();
			address.incrAddr(1);
		}
		else
			decodeValue(valspec,buffer,address);

	}	

	/**
	 * this method has to be implemented by the concrete reader
	 * 
	 * @param address
	 * @return IFloatValueParams
	 */
	protected abstract IFloatValueParams decodeValueRegister(int address);
	
	/**
	 * Converts this TypeInfo to IMinMaxValueParams 
	 * and decodes the value of the specified value type with the help of the IDecoder instance
	 * stored in the m_Decoder Map
	 * 
	 */
	protected void decodeValue(IFloatValueParams valParams,
						  	   ByteBuffer	buffer,
						  	   ModbusRegister addr)
	{
		 ValueType vType = valParams.getValueType();
		 IMinMaxType minMax = VSUBTYPE2MINMAX.get(valParams.getValueSubType());
	
		 IMinMaxValueParams paramValue = MinMaxParamValue.getFactory().create(addr.getModbusAddr(), vType,minMax);
		 
		 getValueDecoder(ContentType.VALUE).decodeValue(paramValue,buffer,addr);
	}	

	/**
	 * Reads all timestamp registers of the address range.
	 * Registers without timestamp parameters are skipped.
	 * 
	 * @param range			range of the remote device
	 * @param modbusService	service for reading data via modbus
	 * @param buffer 		a simple buffer storing the read data of the address range
	 * @throws IOException	if the reading of the range failed
	 */	
	protected void readAddressRangeTime(AddressRange	range,
										IModbusService	modbusService,
										ByteBuffer		buffer) throws IOException
	{
	
		ModbusRegister address = readAddressRange(buffer, range, modbusService);
		
		// A timestamp is read only while at least 4 bytes remain; a shorter rest of the range is
		// left unread.
		while(buffer.remaining() >= BYTESNUMBER_TIMESTAMP)		
			addTime(buffer, address);
	}
		
	private void addTime(ByteBuffer		buffer,
						 ModbusRegister	address)
	{
		MinMaxValueSpec valueparams = decodeTimeStampRegister(address.getModbusAddr());

		if(valueparams == null)
		{
			// No timestamp at this register, skip it
			buffer.getShort();
			address.incrAddr(1);
		}
		else
			setTime(valueparams,buffer,address);

	}
	
	/**
	 * this method has to be implemented by the concrete reader
	 * 
	 * @param address
	 * @return MinMaxValueSpec
	 */
	protected abstract MinMaxValueSpec decodeTimeStampRegister(int address);
	

	/**
	 * Converts this TypeInfo to IMinMaxValueParams 
	 * and decodes the time stamp of the specified value type with the help of the IDecoder instance
	 * stored in the m_Decoder Map
	 * 
	 */
	private void setTime(MinMaxValueSpec valueparams,ByteBuffer buffer,ModbusRegister address)
	{

		// Add time.
		IMinMaxValueParams paramValue = MinMaxParamValue.getFactory().create(address.getModbusAddr(), valueparams.getValueType(), valueparams.getMinMax());

		getValueDecoder(ContentType.TIMESTAMP).decodeValue(paramValue,buffer,address);
	}
	
}
