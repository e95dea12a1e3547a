package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.messages.Message;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 
 * 
 * @see IAnalogueOutputSettings
 */
public abstract class BaseAnalogueOutputSettings extends AbstractConfigurationItem implements IAnalogueOutputSettings
{
	@Override
	public String getDisplayName()
	{
		return Bundle.Device_AnalogOutput();
	}

	/**
	 * Default implementation returns NULL. The element is optional, so the
	 * default implementation is, that the element is always active.
	 */
	@Override
	public Element<Boolean> getAnalogueOutEnabled()
	{
		return null;
	}

	/**
	 * Default implementation returns 'true'. Normally the range of outputvalues
	 * is always visible and can be set.
	 */
	@Override
	public boolean getInputRangeEnabled()
	{
		return true;
	}

	/**
	 * Default implementation returns NULL. The element is optional, so the
	 * default implementation is, that the element is not active.
	 */
	@Override
	public Element<ValueSubType> getValueSubType()
	{
		return null;
	}

	/**
	 * The default implementation calls the method {@link
	 * #getValueSubTypes(de.telranix.pasw.device.ValueType)} with the actual
	 * value of property {@link #getValueType()}.
	 *
	 * @return
	 * @see #getValueSubTypes(de.telranix.pasw.device.ValueType)
	 */
	@Override
	public Set<ValueSubType> getValueSubTypes()
	{
		// Uses the current value type. With the default overload the result is always empty, so
		// subclasses that offer sub-types override getValueSubTypes(ValueType).
		return getValueSubTypes(getValueType().getValue());
	}

	/**
	 * Default-Implementation returns and empty set. It is optional to implement
	 * this method.
	 *
	 * @param vtype
	 * @see #getValueSubTypes()
	 */
	@Override
	public Set<ValueSubType> getValueSubTypes(ValueType vtype)
	{
		return Collections.emptySet();
	}

	/**
	 * Get the ID String to save the configuration
	 *
	 * @return id string
	 */
	private String getSaveID()
	{
		// All elements of this item are read and written under this one ID. It must stay stable
		// for previously saved configurations to load.
		return "Device_AnalogOutput";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		// Load and save cover the same six elements, so an element added to one must be added to
		// the other. The optional elements are null here when a subclass keeps the defaults.
		reader.loadBooleanElement(getSaveID(), getAnalogueOutEnabled());
		reader.loadVtypeElement(getSaveID(), getValueType());
		reader.loadEnumElement(getSaveID(), getValueSubType(), ValueSubType.class);
		reader.loadDoubleElement(getSaveID(), getStartValue());
		reader.loadDoubleElement(getSaveID(), getEndValue());
		reader.loadEnumElement(getSaveID(), getOutputRange(), IAnalogueOutputSettings.AnalogueOutputRange.class);
	}

	@Override
	public void saveConfig(IConfigWriter writer)
	{
		writer.saveBooleanElement(getSaveID(), getAnalogueOutEnabled());
		writer.saveVtypeElement(getSaveID(), getValueType());
		writer.saveEnumElement(getSaveID(), getValueSubType());
		writer.saveDoubleElement(getSaveID(), getStartValue());
		writer.saveDoubleElement(getSaveID(), getEndValue());
		writer.saveEnumElement(getSaveID(), getOutputRange());
	}
}
