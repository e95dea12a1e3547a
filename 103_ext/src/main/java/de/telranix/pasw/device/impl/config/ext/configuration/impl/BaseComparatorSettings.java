/*
 * Gives a single comparator's settings defaults of null elements, empty unit strings and empty
 * subtype and exclude sets, for subclasses to override with what they support. loadConfig and
 * saveConfig process one fixed list of elements in matching order: comparator type, value type,
 * subtype, thresholds, hysteresis values, lead time, follow-up time, minimum active time and
 * enabled flag. Both methods use the ID from getSaveIDIntern, so a subclass can change where the
 * entries are stored by overriding that single method.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class BaseComparatorSettings extends AbstractConfigurationItem implements IComparatorSettings
{

	public String getDisplayName()
	{
		return Bundle.Device_Comparators();
	}

	
	public Element<ValueSubType> getValueSubType()
	{
		return null;
	}

	
	public Set<ValueSubType> getValueSubTypes(ValueType vtype)
	{
		return Collections.emptySet();
	}

	
	public Set<ValueSubType> getValueSubTypes()
	{
		// Needs getValueType to return an element, because its value is read here; that value then
		// selects the subtype set through getValueSubTypes(ValueType), whose default is empty.
		return getValueSubTypes(getValueType().getValue());
	}

	
	public Set<IValue> getExcludeTypes()
	{
		return Collections.emptySet();
	}

	
	public Element<Double> getHysteresis()
	{
		return null;
	}

	
	public Element<Double> getLowerHysterese()
	{
		return null;
	}

	
	public Element<Double> getLowerThreshold()
	{
		return null;
	}

	
	public Element<Double> getThreshold()
	{
		return null;
	}

	
	public Element<Double> getUpperHysterese()
	{
		return null;
	}

	
	public Element<Double> getUpperThreshold()
	{
		return null;
	}

	
	public Element<ValueType> getValueType()
	{
		return null;
	}

	
	public Element<Integer> getVorlaufzeit()
	{
		return null;
	}

	
	public String getVorlaufzeitUnit()
	{
		return "";
	}

	
	public Element<Integer> getNachlaufzeit()
	{
		return null;
	}

	
	public String getNachlaufzeitUnit()
	{
		return "";
	}

	public Element<Integer> getMinActTime()
	{
		return null;
	}

	
	public String getMinActTimeUnit()
	{
		return "";
	}

	
	/**
	 * The annotation marks this getter for the element extractor to skip.
	 */
	@IgnoreForElementExtractor
	public String getSaveID()
	{
		return getSaveIDIntern();
	}

	/**
	 * loadConfig and saveConfig call this directly rather than getSaveID, so overriding it moves
	 * every entry this class reads and writes.
	 */
	protected String getSaveIDIntern()
	{
		return "Device_Comparators";
	}

	
	/**
	 * errList is not used. Each element is read with the typed loader that matches how saveConfig
	 * writes it, for example an enum for the subtype and a value type for the value type.
	 */
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		reader.loadEnumElement(getSaveIDIntern(), getComparatorType(), ComparatorType.class);
		reader.loadVtypeElement(getSaveIDIntern(), getValueType());
		reader.loadEnumElement(getSaveIDIntern(), getValueSubType(), ValueSubType.class);
		reader.loadDoubleElement(getSaveIDIntern(), getThreshold());
		reader.loadDoubleElement(getSaveIDIntern(),getUpperThreshold());
		reader.loadDoubleElement(getSaveIDIntern(),getUpperHysterese());
		reader.loadDoubleElement(getSaveIDIntern(), getLowerThreshold());
		reader.loadDoubleElement(getSaveIDIntern(), getLowerHysterese());
		reader.loadIntegerElement(getSaveIDIntern(), getVorlaufzeit());
		reader.loadIntegerElement(getSaveIDIntern(), getNachlaufzeit());
		reader.loadIntegerElement(getSaveIDIntern(), getMinActTime());
		reader.loadBooleanElement(getSaveIDIntern(), getEnabled());
	}

	
	/**
	 * The write order mirrors loadConfig exactly, so a field added to one method needs the same
	 * entry in the other.
	 */
	public void saveConfig(IConfigWriter writer)
	{
		writer.saveEnumElement(getSaveIDIntern(), getComparatorType());
		writer.saveVtypeElement(getSaveIDIntern(), getValueType());
		writer.saveEnumElement(getSaveIDIntern(), getValueSubType());
		writer.saveDoubleElement(getSaveIDIntern(), getThreshold());
		writer.saveDoubleElement(getSaveIDIntern(), getUpperThreshold());
		writer.saveDoubleElement(getSaveIDIntern(), getUpperHysterese());
		writer.saveDoubleElement(getSaveIDIntern(), getLowerThreshold());
		writer.saveDoubleElement(getSaveIDIntern(), getLowerHysterese());
		writer.saveIntegerElement(getSaveIDIntern(), getVorlaufzeit());
		writer.saveIntegerElement(getSaveIDIntern(), getNachlaufzeit());
		writer.saveIntegerElement(getSaveIDIntern(), getMinActTime());
		writer.saveBooleanElement(getSaveIDIntern(), getEnabled());
	}
}
