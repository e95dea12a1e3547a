/*
 * Represents one entry of a fixed fieldbus profile: a value string plus three Elements for byte
 * position, value format and value subtype. The Elements are registered with the inherited item
 * and share its property change support. The format is set to BYTE at construction, and
 * getValueFormats offers only BYTE. clone copies an entry by cloning each Element; createCopy
 * builds a fresh instance and moves over the default, initial and current values.
 */
package de.telranix.pasw.device.umg507.configuration.fieldbusprofile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;
import de.telranix.pasw.device.messages.Message;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FieldBusProfileFixedValue extends FieldBusProfileValue
		implements IFieldBusProfileDetailedValue2, Cloneable
{
	private String m_ValueString;
	private Element<Integer> m_BytePosition;
	private Element<FieldBusValueFormat> m_ValueFormat;
	private Element<ValueSubType> m_ValueSubType;
	/**
	 * Stays null until setValueSubTypes is called, and is not used by equals or hashCode.
	 */
	private Set<ValueSubType> m_ValueSubTypes;

	public FieldBusProfileFixedValue(String valuestring)
	{
		this.m_ValueString = valuestring;
		this.m_BytePosition = new Element(
				"FIELDBUSPROFILEVALUE_BYTEPOS",
				getPropertyChangeSupport());
		putElement(m_BytePosition);
		m_BytePosition.setDefaultValue(1);

		this.m_ValueFormat = new Element<FieldBusValueFormat>("FIELDBUSPROFILEVALUE_VALUEFORMAT",
															  getPropertyChangeSupport());
		putElement(this.m_ValueFormat);
		m_ValueFormat.setDefaultValue(IFieldBusProfileDetailedValue2.FieldBusValueFormat.FLOAT);

		this.m_ValueSubType = new Element<ValueSubType>("FIELDBUSPROFILEVALUE_VALUESUBTYPE",
														getPropertyChangeSupport());
		putElement(this.m_ValueSubType);
		m_ValueSubType.setDefaultValue(ValueSubType.MEASVALUE);

		// Replaces the FLOAT default set above: default, initial and current value all become
		// BYTE, so a new entry's getByteLength returns 1.
		this.getValueFormat().setDefaultValue(FieldBusValueFormat.BYTE);
		this.getValueFormat().setInitialValue(FieldBusValueFormat.BYTE);
		this.getValueFormat().setValue(FieldBusValueFormat.BYTE);
	}

	public String getDisplayName()
	{
		return Bundle.Device_FieldbusProfile();
	}

	@Override
	public Element<FieldBusValueFormat> getValueFormat()
	{
		return this.m_ValueFormat;
	}

	public Set<FieldBusValueFormat> getValueFormats()
	{
		// A new set is built on each call, so a caller may change it without affecting anyone
		// else.
		Set<FieldBusValueFormat> result = new LinkedHashSet<FieldBusValueFormat>();
		result.add(FieldBusValueFormat.BYTE);
		return result;
	}

	@Override
	public FieldBusProfileFixedValue clone() throws CloneNotSupportedException
	{
		FieldBusProfileFixedValue result = (FieldBusProfileFixedValue)super.clone();
		// Strings are immutable, so sharing the reference is enough. Each Element is cloned so
		// that edits on the copy do not reach this instance.
		result.m_ValueString = this.m_ValueString;
		result.m_BytePosition = this.m_BytePosition.clone();
		result.m_ValueFormat = this.m_ValueFormat.clone();
		result.m_ValueSubType = this.m_ValueSubType.clone();

		return result;
	}

	@Override
	public int hashCode()
	{
		int hash = 7;
		hash = 71 * hash
				+ (this.m_BytePosition != null ? this.m_BytePosition.hashCode() : 0);
		hash = 71 * hash + (this.m_ValueFormat != null ? this.m_ValueFormat.hashCode() : 0);
		hash = 71 * hash
				+ (this.m_ValueSubType != null ? this.m_ValueSubType.hashCode() : 0);
		hash = 71 * hash + (this.m_ValueString != null ? this.m_ValueString.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean result = true;
		result &= obj != null;
		// Requires the exact same runtime class. A null or other-class argument returns false
		// before any cast.
		result &= result && getClass() == obj.getClass();
		if (!result || this == obj)
		{
			return result;
		}
		FieldBusProfileFixedValue otherValue = (FieldBusProfileFixedValue)obj;
		// Two null strings count as equal. The Element checks below compare only current values,
		// not default or initial values.
		if ((this.m_ValueString != otherValue.m_ValueString) && ((this.m_ValueString == null)
				|| !this.m_ValueString.equals(otherValue.m_ValueString)))
		{
			result = false;
		}
		if (!this.m_ValueFormat.getValue().equals(otherValue.m_ValueFormat.getValue()))
		{
			result = false;
		}
		if (!this.m_ValueSubType.getValue().equals(otherValue.m_ValueSubType.getValue()))
		{
			result = false;
		}
		if (!this.m_BytePosition.getValue().equals(otherValue.m_BytePosition.getValue()))
		{
			result = false;
		}
		return result;
	}

	public void saveConfig(IConfigWriter writer)
	{
	}

	public void loadConfig(IConfigReader reader,
						   List<Message> errList)
	{
	}

	@Override
	public Element<Integer> getBytePosition()
	{
		return this.m_BytePosition;
	}

	public void setValueSubTypes(EnumSet<ValueSubType> typeset)
	{
		// Stores the given set itself, so later changes to that set show through getValueSubTypes.
		this.m_ValueSubTypes = typeset;
	}

	public Set<ValueSubType> getValueSubTypes()
	{
		return this.m_ValueSubTypes;
	}

	public Element<ValueSubType> getValueSubType()
	{
		return this.m_ValueSubType;
	}

	@Override
	public String toString()
	{
		// Returns the constructor's value string, which is null if null was passed in.
		return this.m_ValueString;
	}

	@Override
	public IFieldBusProfileDetailedValue2 createCopy()
	{
		// The constructor already creates fresh Elements and sets the format to BYTE. The steps
		// below then set default, initial and current value for each Element, in that order, so
		// the current value is set last.
		FieldBusProfileFixedValue result = new FieldBusProfileFixedValue(this.m_ValueString);
		((Element)result.m_BytePosition).setDefaultValue(this.m_BytePosition.getDefaultValue());
		((Element)result.m_BytePosition).setInitialValue(this.m_BytePosition.getInitialValue());
		((Element)result.m_BytePosition).setValue(this.m_BytePosition.getValue());
		// The subtype set is shared with the source by reference, not copied.
		result.m_ValueSubTypes = this.m_ValueSubTypes;
		((Element)result.m_ValueSubType).setDefaultValue(this.m_ValueSubType.getDefaultValue());
		((Element)result.m_ValueSubType).setInitialValue(this.m_ValueSubType.getInitialValue());
		((Element)result.m_ValueSubType).setValue(this.m_ValueSubType.getValue());
		((Element)result.m_ValueFormat).setDefaultValue(this.m_ValueFormat.getDefaultValue());
		((Element)result.m_ValueFormat).setInitialValue(this.m_ValueFormat.getInitialValue());
		((Element)result.m_ValueFormat).setValue(this.m_ValueFormat.getValue());
		return result;
	}

}
