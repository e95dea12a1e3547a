/*
 * Represents one entry of a detailed fieldbus profile as four Elements: byte position, value type,
 * value format and scaling. The value format decides the entry's byte length, which the owning
 * profile sums to check its byte limit and to place later entries. The value format together with
 * a byte-order flag also maps to a basic type name. The static helpers parse such a name back into
 * a format and into a byte-order number. Entries hold no persisted state of their own; the owning
 * profile writes and reads their fields.
 */
package de.telranix.pasw.device.jasic.fieldbusdetailedprofile;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Class for fieldbusprofile values with jasic extension. In this value byteposition, valueformat and scaling are included.
 */
public class FieldBusProfileDetailedValue extends AbstractConfigurationItem implements IFieldBusProfileDetailedValue, Cloneable, PropertyChangeListener

{

	/**
	 * Bytespecific properties
	 */
	private Element<Integer>                                                  m_BytePosition;

	/**
	 * Holds the valuetyp of a detailed profile value.
	 */
	private Element<ValueType>                                                m_ValueType;

	/**
	 * Holds the valueformat of a detailed profile value.
	 */
	private Element<IFieldBusProfileDetailedValue.FieldBusValueFormat>        m_ValueFormat;

	/**
	 * Holds the scaling of a detailed profile value.
	 */
	private Element<Double>                                                   m_Scaling;

	/**
	 * Constructor
	 */
	public FieldBusProfileDetailedValue()
	{
		super();

		m_BytePosition = new Element<Integer>("FIELDBUSPROFILE_BYTEPOS", getPropertyChangeSupport());
		putElement(m_BytePosition);
		// The defaults describe a 4-byte FLOAT entry at position 1 with scaling 1.
		m_BytePosition.setDefaultValue(1);

		m_ValueType = new Element<ValueType>("FIELDBUSPROFILE.VALUETYPE", getPropertyChangeSupport());
		putElement(m_ValueType);
		m_ValueType.setDefaultValue(ValueType.valueOf(Values.U_Effective, Types.L1));

		m_ValueFormat = new Element<IFieldBusProfileDetailedValue.FieldBusValueFormat>("FIELDBUSPROFILE_VALUEFORMAT", getPropertyChangeSupport());
		putElement(m_ValueFormat);
		m_ValueFormat.setDefaultValue(IFieldBusProfileDetailedValue.FieldBusValueFormat.FLOAT);

		m_Scaling = new Element<Double>("FIELDBUSPROFILE_SCALING", getPropertyChangeSupport());
		putElement(m_Scaling);
		m_Scaling.setDefaultValue(1d);
	}

	/*
	 * @see IConfigurationItem#getDisplayName()
	 */
	@Override
	public String getDisplayName()
	{
		return ResourceTool.getResource("Device.FieldbusProfile");
	}

	/*
	 * @see IFieldBusProfileDetailedValue#getBytePosition()
	 */
	@Override
	public Element<Integer> getBytePosition()
	{
		return m_BytePosition;
	}

	/*
	 * @see IFieldBusProfileDetailedValue#getValueType()
	 */
	@Override
	public Element<ValueType> getValueType()
	{
		return m_ValueType;
	}

	/*
	 * @see IFieldBusProfileDetailedValue#getValueFormat()
	 */
	@Override
	public Element<FieldBusValueFormat> getValueFormat()
	{
		return m_ValueFormat;
	}

	/*
	 * @see IFieldBusProfileDetailedValue#getScaling()
	 */
	@Override
	public Element<Double> getScaling()
	{
		return m_Scaling;
	}

	/*
	 * @see IConfigurationItem#clone()
	 */
	@Override
	public FieldBusProfileDetailedValue clone() throws CloneNotSupportedException
	{
		FieldBusProfileDetailedValue clone = (FieldBusProfileDetailedValue)super.clone();

		// super.clone copies only the field references, so each Element is cloned to keep the
		// copy's settings independent of this entry.
		clone.m_ValueType = m_ValueType.clone();
		clone.m_BytePosition = m_BytePosition.clone();
		clone.m_ValueFormat = m_ValueFormat.clone();
		clone.m_Scaling = m_Scaling.clone();

		return clone;
	}

	/*
	 * @see IConfigurationItem#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// XOR of the four element hashes; equal entries compare equal in all four elements and so
		// get the same hash.
		return (m_ValueType.hashCode() ^ m_BytePosition.hashCode() ^ m_ValueFormat.hashCode() ^ m_Scaling.hashCode());
	}

	/*
	 * @see IConfigurationItem#equals(Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean result = true;

		result &= (obj != null);

		// When obj is null, result is already false and getClass is not called on it.
		result &= ((result == true) && (getClass() == obj.getClass()));

		if((result == true) && (this != obj))
		{
			FieldBusProfileDetailedValue value = (FieldBusProfileDetailedValue)obj;

			result &= m_ValueType.equals(value.m_ValueType);
			result &= m_BytePosition.equals(value.m_BytePosition);
			result &= m_ValueFormat.equals(value.m_ValueFormat);
			result &= m_Scaling.equals(value.m_Scaling);
		}

		return result;
	}

	/*
	 * @see IConfigurationItem#validate(IConfigurationItem)
	 */
	@Override
	public boolean validate(IConfigurationItem applicant)
	{
		return true;
	}

	/*
	 * @see IFieldBusProfileDetailedValue#getByteLength()
	 */
	@Override
	public int getByteLength()
	{
		int byteLength = 0;

		// The length comes only from the current format, for example SHORT gives 2 and DOUBLE
		// gives 8. A null format makes the enum switch throw NullPointerException, and a format
		// with no case gives 0.
		switch (getValueFormat().getValue())
		{
			case BYTE:
			case CHAR:
				byteLength = 1;
			break;
			case SHORT:
			case UNSIGNSHORT:
				byteLength = 2;
			break;
			case INT:
			case UNSIGNINT:
				byteLength = 4;
			break;
			case FLOAT:
				byteLength = 4;
			break;
			case DOUBLE:
				byteLength = 8;
			break;
		}

		return byteLength;
	}

	/*
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event)
	{

	}

	/*
	 * @see IFieldBusProfileDetailedValue#getValueFormatBasicName(boolean)
	 */
	@Override
	public String getValueFormatBasicName(boolean hostByteOrder)
	{
		String result = "";

		// With hostByteOrder false the multi-byte formats get an "H" prefix, for example INT gives
		// "HINT". BYTE and CHAR have no prefixed form, and a format with no case returns an empty
		// string.
		switch (getValueFormat().getValue())
		{
			case BYTE:
				result = "BYTE";
			break;
			case CHAR:
				result = "CHAR";
			break;
			case SHORT:
				result = (hostByteOrder ? "SHORT" : "HSHORT");
			break;
			case UNSIGNSHORT:
				result = (hostByteOrder ? "WORD" : "HWORD");
			break;
			case INT:
				result = (hostByteOrder ? "INT" : "HINT");
			break;
			case UNSIGNINT:
				result = (hostByteOrder ? "UINT" : "HUINT");
			break;
			case FLOAT:
				result = (hostByteOrder ? "FLOAT" : "HFLOAT");
			break;
			case DOUBLE:
				result = (hostByteOrder ? "DOUBLE" : "HDOUBLE");
			break;
		}

		return result;
	}

	/**
	 * Returns the field bus value format representing the given basic name.
	 * Valid basic names are: "BYTE", "CHAR", "SHORT", "HSHORT", "WORD", "HWORD", "INT", "HINT", "UINT", "HUINT", "FLOAT", "HFLOAT", "DOUBLE", "HDOUBLE".
	 *
	 * @param value
	 */
	public static FieldBusValueFormat basicnametovalueformat(String value)
	{
		FieldBusValueFormat result = null;

		// Matching ignores case, and the "H" and plain forms map to the same format, for example
		// "hword" and "WORD" both give UNSIGNSHORT. A null or unknown name returns null, since
		// equalsIgnoreCase(null) is false.
		if("BYTE".equalsIgnoreCase(value))
			result = FieldBusValueFormat.BYTE;
		if("CHAR".equalsIgnoreCase(value))
			result = FieldBusValueFormat.CHAR;
		else if("SHORT".equalsIgnoreCase(value))
			result = FieldBusValueFormat.SHORT;
		else if("HSHORT".equalsIgnoreCase(value))
			result = FieldBusValueFormat.SHORT;
		else if("WORD".equalsIgnoreCase(value))
			result = FieldBusValueFormat.UNSIGNSHORT;
		else if("HWORD".equalsIgnoreCase(value))
			result = FieldBusValueFormat.UNSIGNSHORT;
		else if("INT".equalsIgnoreCase(value))
			result = FieldBusValueFormat.INT;
		else if("HINT".equalsIgnoreCase(value))
			result = FieldBusValueFormat.INT;
		else if("UINT".equalsIgnoreCase(value))
			result = FieldBusValueFormat.UNSIGNINT;
		else if("HUINT".equalsIgnoreCase(value))
			result = FieldBusValueFormat.UNSIGNINT;
		else if("FLOAT".equalsIgnoreCase(value))
			result = FieldBusValueFormat.FLOAT;
		else if("HFLOAT".equalsIgnoreCase(value))
			result = FieldBusValueFormat.FLOAT;
		else if("DOUBLE".equalsIgnoreCase(value))
			result = FieldBusValueFormat.DOUBLE;
		else if("HDOUBLE".equalsIgnoreCase(value))
			result = FieldBusValueFormat.DOUBLE;

		return result;
	}

	/**
	 * Returns the byte order for the given basic name as int: 0 for single byte formats,
	 * 1 for the plain names and -1 for the names prefixed with "H".
	 *
	 * @param value
	 */
	public static int getByteOrder(String value)
	{
		// Pairs with basicnametovalueformat: "HINT" gives INT there and -1 here, "INT" gives 1.
		// Unknown or null names fall through to 0, the same result as the single-byte formats.
		int result = 0;

		if("BYTE".equalsIgnoreCase(value))
			result = 0;
		else if("CHAR".equalsIgnoreCase(value))
			result = 0;
		else if("SHORT".equalsIgnoreCase(value))
			result = 1;
		else if("HSHORT".equalsIgnoreCase(value))
			result = -1;
		else if("WORD".equalsIgnoreCase(value))
			result = 1;
		else if("HWORD".equalsIgnoreCase(value))
			result = -1;
		else if("INT".equalsIgnoreCase(value))
			result = 1;
		else if("HINT".equalsIgnoreCase(value))
			result = -1;
		else if("UINT".equalsIgnoreCase(value))
			result = 1;
		else if("HUINT".equalsIgnoreCase(value))
			result = -1;
		else if("FLOAT".equalsIgnoreCase(value))
			result = 1;
		else if("HFLOAT".equalsIgnoreCase(value))
			result = -1;
		else if("DOUBLE".equalsIgnoreCase(value))
			result = 1;
		else if("HDOUBLE".equalsIgnoreCase(value))
			result = -1;

		return result;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// An entry with no value type shows as an empty string.
		return (m_ValueType.getValue() == null ? "" : m_ValueType.getValue().toString());
	}

	/*
	 * @see IConfigurationItem#loadConfig(IConfigReader, List<Message>)
	 */
	@Override
	public void loadConfig(IConfigReader reader, List<Message> failures)
	{
		// nothing to load
	}

	/*
	 * @see IConfigurationItem#saveConfig(IConfigWriter)
	 */
	@Override
	public void saveConfig(IConfigWriter writer)
	{
		// nothing to save
	}

}
