/*
 * Holds one numbered fieldbus profile as an ordered list of detailed values plus a byte-order
 * setting. Both are kept as Elements that track a default, an initial (committed) and a current
 * value. The constructor builds the default list from FieldBusDefaultProfileMap and assigns
 * consecutive byte positions. The lifecycle methods (commit, reset, initWithDefaults,
 * resetToDefaults, assign, clone) move deep copies of the list between those three slots through
 * copyList, so no two slots share value objects. Edits such as appendNewValueRecord and moveValue
 * work on the current list, and checkBytePositions recomputes positions afterwards. loadConfig and
 * saveConfig persist the list as one semicolon-separated string.
 */
package de.telranix.pasw.device.jasic.fieldbusdetailedprofile;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;

public class FieldBusDetailedProfile extends AbstractConfigurationItem implements IFieldBusDetailedProfile, Cloneable, PropertyChangeListener
{
	/**
	 * Maximum number of bytes for every instance of the detailed field bus profile.
	 */
	private static final int MAX_BYTES_COUNT = 127;

	/**
	 * Index of this profile
	 */
	private int                                    m_Index                 = -1;

	/**
	 * List of custom profile values
	 */
	private Element<List<IFieldBusProfileDetailedValue>> m_Values;

	/**
	 * Stores the byte-order of this profile
	 */
	private Element<Integer>                       m_ByteOrder;

	/**
	 * Indicates whether the byte-order is initialized
	 */
	private boolean                                m_ByteOrderInitialized  = true;

	/**
	 * Constructor
	 *
	 * @param index
	 */
	public FieldBusDetailedProfile(int index)
	{
		m_Index = index;

		m_Values = new Element<List<IFieldBusProfileDetailedValue>>("DETAILEDFIELDBUSPROFILE.VALUES" + index, getPropertyChangeSupport());

		// A null result means this index has no predefined profile; the default is then an empty
		// list.
		List<ValueType> defaultValueTypeList = FieldBusDefaultProfileMap.getValueTypeList(index);

		// in case there is no default list store an empty list as default
		if(defaultValueTypeList == null)
		{
			m_Values.setDefaultValue(new ArrayList<IFieldBusProfileDetailedValue>());
		}
		else
		{
			List<IFieldBusProfileDetailedValue> defaultList = new ArrayList<IFieldBusProfileDetailedValue>(defaultValueTypeList.size());

			// Byte positions are 1-based and each advances by the previous value's byte length, so
			// three FLOAT entries of 4 bytes get positions 1, 5 and 9.
			int bytePosition = 1;

			// convert the valuetypes to fieldbus datatypes
			for(int i = 0; i < defaultValueTypeList.size(); i++)
			{
				// create temporary detailed value
				FieldBusProfileDetailedValue value = new FieldBusProfileDetailedValue();

				// assign valuetype and initialvalues
				value.getValueType().setDefaultValue(defaultValueTypeList.get(i));
				value.getValueType().setInitialValue(defaultValueTypeList.get(i));

				// assign value format and initial values
				value.getValueFormat().setDefaultValue(IFieldBusProfileDetailedValue.FieldBusValueFormat.FLOAT);
				value.getValueFormat().setInitialValue(IFieldBusProfileDetailedValue.FieldBusValueFormat.FLOAT);

				value.getScaling().setDefaultValue(1d);
				value.getScaling().setInitialValue(1d);

				value.getBytePosition().setDefaultValue(bytePosition);
				value.getBytePosition().setInitialValue(bytePosition);
				bytePosition += value.getByteLength();

				// store defaults for reset
				defaultList.add(value);
			}

			m_Values.setDefaultValue(defaultList);
		}

		// an empty list is the initial value
		m_Values.setInitialValue(new ArrayList<IFieldBusProfileDetailedValue>());

		putElement(m_Values);

		m_ByteOrder = new Element<Integer>("DETAILEDFIELDBUSPROFILE.BYTEORDER" + index, getPropertyChangeSupport());
		// -1 is both the default and the initial byte order; the same number that
		// getByteOrder(String) in the value class returns for the "H" names.
		m_ByteOrder.setDefaultValue(-1);
		m_ByteOrder.setInitialValue(-1);
		putElement(m_ByteOrder);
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
	 * @see IConfigurationItem#validate(IConfigurationItem)
	 */
	@Override
	public boolean validate(IConfigurationItem applicant)
	{
		// Failure marks are set on the applicant's values element, not on this instance. A wrong
		// applicant type is rejected with IllegalArgumentException instead of returning false.
		boolean correct = true;

		// check if correct type
		if(!(applicant instanceof IFieldBusDetailedProfile))
			throw new IllegalArgumentException("Must be of Type 'IFieldBusDetailedProfile'");

		IFieldBusDetailedProfile applicantProfile = (IFieldBusDetailedProfile)applicant;

		if(applicantProfile.getValues() != null)
		{
			if(applicantProfile.exceedsLimit())
			{
				// too many values in this profile
				correct = false;

				// determine failure text
				String failureText = ResourceTool.getResource("FieldBusProfileConfig.TooManyItems");
				// set failure
				applicantProfile.getValues().setFailure(true, failureText);

			}
			else
			{
				// this element can't be wrong
				applicantProfile.getValues().resetFailure();
			}
		}
		else
		// don't complain for null list
		applicantProfile.getValues().resetFailure();

		return correct;
	}

    /*
     * @see IConfigurationItem#assign(IConfigurationItem)
     */
    @SuppressWarnings("unchecked")
	@Override
    public void assign(IConfigurationItem applicant)
    {
        // check if correct type
        if(applicant instanceof FieldBusDetailedProfile)
        {
            // Any subclass instance passes the instanceof check; for any other applicant type
            // assign does nothing.
            FieldBusDetailedProfile detailedProfile = (FieldBusDetailedProfile)applicant;

            List<IFieldBusProfileDetailedValue> sourceList = detailedProfile.getValues().getValue();

            try
            {
                // The source list is deep-copied so later edits in either profile do not show up
                // in the other.
                getValues().setValue(copyList(sourceList));
            }
            catch (CloneNotSupportedException e)
            {
                // not likely to occur
            }

            // getScaling in this class returns null, so this branch and the matching ones in
            // commit, initWithDefaults, reset and resetToDefaults are skipped here.
            if(getScaling() != null)
            {
            	getScaling().setValue(detailedProfile.getScaling().getValue());
            }
    		
            getByteOrder().setValue(detailedProfile.getByteOrder().getValue());
        }
    }

    /*
     * @see IConfigurationItem#commit()
     */
    @Override
    public void commit()
    {
        List<IFieldBusProfileDetailedValue> sourceList = getValues().getValue();

        try
        {
            // The initial value receives a clone while the current value keeps the live list, so
            // further edits to the current list cannot change the committed snapshot that reset
            // restores.
            getValues().setInitialValue(copyList(sourceList));
            getValues().setValue(sourceList);
        }
        catch (CloneNotSupportedException e)
        {
            // not likely to occur
        }

        if(getScaling() != null)
        {
        	getScaling().commit();
        }
        
        getByteOrder().commit();
    }

    /*
     * @see IConfigurationItem#initWithDefaults()
     */
    @Override
    public void initWithDefaults()
    {
        Element<List<IFieldBusProfileDetailedValue>> elem = getValues();

        List<IFieldBusProfileDetailedValue> sourceList = elem.getDefaultValue();

        try
        {
            // Initial and current value each get their own copy of the defaults, so editing the
            // current list leaves both the initial value and the defaults unchanged.
            elem.setInitialValue(copyList(sourceList));
            elem.setValue(copyList(sourceList));
        }
        catch (CloneNotSupportedException e)
        {
            // not likely to occur
        }

        if(getScaling() != null)
        {
            getScaling().initWithDefault();
        }
        
        getByteOrder().initWithDefault();
    }

    /*
     * @see IConfigurationItem#reset()
     */
    @Override
    public void reset()
    {
        Element<List<IFieldBusProfileDetailedValue>> elem = getValues();

        List<IFieldBusProfileDetailedValue> sourceList = elem.getInitialValue();

        try
        {
            // A copy of the initial list is used so that edits after the reset do not alter the
            // committed snapshot again.
            elem.setValue(copyList(sourceList));
        }
        catch (CloneNotSupportedException e)
        {
            // not likely to occur
        }

        if(getScaling() != null)
        {
            getScaling().reset();
        }
        
        getByteOrder().reset();
    }

    /*
     * @see IConfigurationItem#resetToDefaults()
     */
    @Override
    public void resetToDefaults()
    {
        Element<List<IFieldBusProfileDetailedValue>> elem = getValues();

        List<IFieldBusProfileDetailedValue> sourceList = elem.getDefaultValue();

        try
        {
            elem.setValue(copyList(sourceList));
        }
        catch (CloneNotSupportedException e)
        {
            // not likely to occur
        }

        if(getScaling() != null)
        {
            getScaling().setToDefault();
        }
        
        getByteOrder().setToDefault();
    }

    /*
     * @see IFieldBusDetailedProfile#getValues()
     */
    @Override
    public Element<List<IFieldBusProfileDetailedValue>> getValues()
    {
        return m_Values;
    }

    /**
     * Returns the maximum number of bytes of this profile.
     *
     * @return maximum byte count
     */
    public int getMaxProfileValues()
    {
        // Despite the name, this returns the byte limit (127), not a count of entries.
        return MAX_BYTES_COUNT;
    }

    /*
     * @see IConfigurationItem#clone()
     */
    @Override
    public FieldBusDetailedProfile clone() throws CloneNotSupportedException
    {
        FieldBusDetailedProfile clone = (FieldBusDetailedProfile)super.clone();

        clone.m_Index = m_Index;

        // clone the m_Values element
        clone.m_Values = m_Values.clone();

        // set up the default value: clone all items of the list (if any)
        clone.m_Values.setDefaultValue(new ArrayList<IFieldBusProfileDetailedValue>());
        // Default, initial and current lists are each deep-copied through copyList, so the clone
        // shares no value objects with this profile.
        clone.m_Values.setDefaultValue(copyList(m_Values.getDefaultValue()));

        // set up the initial value: clone all items of the list (if any)
        clone.m_Values.setInitialValue(new ArrayList<IFieldBusProfileDetailedValue>());
        clone.m_Values.setInitialValue(copyList(m_Values.getInitialValue()));

        // set up the value: clone all items of the list (if any)
        clone.m_Values.setValue(new ArrayList<IFieldBusProfileDetailedValue>());
        clone.m_Values.setValue(copyList(m_Values.getValue()));

        clone.m_ByteOrder = m_ByteOrder.clone();
        clone.m_ByteOrder.setDefaultValue(m_ByteOrder.getDefaultValue());
        clone.m_ByteOrder.setInitialValue(-1);
        clone.m_ByteOrder.setInitialValue(m_ByteOrder.getInitialValue());
        clone.m_ByteOrder.setValue(m_ByteOrder.getValue());

        return clone;
    }

    /**
     * Copy the given source list by cloning each of the items
     *
     * @param source
     * @return copied list
     * @throws CloneNotSupportedException
     */
    private List<IFieldBusProfileDetailedValue> copyList(List<IFieldBusProfileDetailedValue> source) throws CloneNotSupportedException
    {
        // A null source becomes an empty list, so callers never store null in an element. Each
        // entry is copied through its own clone method.
        List<IFieldBusProfileDetailedValue> result = null;

        if(source != null)
        {
            result = new ArrayList<IFieldBusProfileDetailedValue>(source.size());
            for(IFieldBusProfileDetailedValue elem : source)
            {
                result.add(elem.clone());
            }
        }
        else
        {
            // don't store null
            result = new ArrayList<IFieldBusProfileDetailedValue>(0);
        }

        return result;
    }

    /*
     * @see IConfigurationItem#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Uses only the values element; profiles that equals treats as equal have equal value
        // elements and therefore the same hash.
        return m_Values.hashCode();
    }

    /*
     * @see IConfigurationItem#equals(Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean result = true;

        result &= (obj != null);

        // The evaluation stops at result == true before getClass is called on obj, so a null
        // argument yields false instead of an exception.
        result &= ((result == true) && (getClass() == obj.getClass()));

        if((result == true) && (this != obj))
        {
            FieldBusDetailedProfile profile = (FieldBusDetailedProfile)obj;
            result &= m_Values.equals(profile.m_Values);
            result &= m_ByteOrder.equals(profile.m_ByteOrder);
        }

        return result;
    }

	/*
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event)
	{

	}

	/*
	 * @see IFieldBusProfileBase#getIndex()
	 */
	@Override
	public int getIndex()
	{
		return m_Index;
	}

	/*
	 * @see IFieldBusDetailedProfile#getScaling()
	 */
	@Override
	public Element<Double> getScaling()
	{
		return null;
	}

	/**
	 * Get bytesize of given ValueList.
	 *
	 * @param values
	 * @return bytesize of list
	 */
	private int getByteCount(Element<List<IFieldBusProfileDetailedValue>> values)
	{
		int result = 0;

		// Null entries count as zero bytes and a null list gives 0.
		if(values.getValue() != null)
		{
			for(IFieldBusProfileDetailedValue value : values.getValue())
			{
				if(value != null)
				{
					result += value.getByteLength();
				}
			}
		}
		else
		{
			result = 0;
		}

		return result;
	}

	/*
	 * @see IFieldBusProfileBase#getLimitsString()
	 */
	@Override
	public String getLimitsString()
	{
		int byteCount = getByteCount(m_Values);

		String item_count;

		try
		{
			// The resource string is expected to take the current byte count and the limit as two
			// integers. If it does not fit those arguments, the built-in text is used instead, for
			// example "20 / 127 bytes".
			item_count = String.format(ResourceTool.getResource("FieldBusProfileConfig.ByteCountDisplay"), Integer.valueOf(byteCount), Integer.valueOf(MAX_BYTES_COUNT));
		}
		catch (IllegalFormatException e)
		{
			item_count = String.format("%d / %d bytes", Integer.valueOf(byteCount), Integer.valueOf(MAX_BYTES_COUNT));
		}

		return item_count;
	}

	/*
	 * @see IFieldBusDetailedProfile#exceedsLimit()
	 */
	@Override
	public boolean exceedsLimit()
	{
		// The limit is inclusive: exactly 127 bytes is still within it, 128 exceeds it.
		return (getByteCount(m_Values) > MAX_BYTES_COUNT);
	}

	/*
	 * @see IFieldBusDetailedProfile#appendNewValueRecord(ValueType)
	 */
	@Override
	public IFieldBusProfileDetailedValue appendNewValueRecord(ValueType valueType)
	{
		FieldBusProfileDetailedValue value = new FieldBusProfileDetailedValue();
		// The new entry goes at the end, so its position is the current byte total plus one; after
		// a FLOAT and a DOUBLE (4 + 8 = 12 bytes) it gets position 13.
		value.getBytePosition().setInitialValue(getByteCount(m_Values) + 1);
		value.getValueType().setInitialValue(valueType);
		value.getValueFormat().setInitialValue(IFieldBusProfileDetailedValue.FieldBusValueFormat.FLOAT);
		value.getScaling().setInitialValue(1d);

		// The record is added directly to the current list, with its fields set only as initial
		// values.
		m_Values.getValue().add(value);

		return value;
	}

	/*
	 * @see IFieldBusDetailedProfile#moveValue(IFieldBusProfileDetailedValue, int)
	 */
	@Override
	public void moveValue(IFieldBusProfileDetailedValue value, int offset)
	{
		ArrayList<IFieldBusProfileDetailedValue> tempList = new ArrayList<IFieldBusProfileDetailedValue>(m_Values.getValue().size());
		tempList.addAll(m_Values.getValue());
		// The value is looked up with equals, so the first equal entry is the one moved. Its new
		// index is the old index plus offset; an index outside 0 to size minus one makes
		// ArrayList.add throw IndexOutOfBoundsException.
		int currentposition = tempList.indexOf(value);

		tempList.remove(value);
		tempList.add(currentposition + offset, value);

		// The existing current list object is refilled rather than replaced, so holders of that
		// list see the new order.
		m_Values.getValue().clear();
		m_Values.getValue().addAll(tempList);

		checkBytePositions();
	}

	/*
	 * @see IFieldBusDetailedProfile#checkBytePositions()
	 */
	@Override
	public void checkBytePositions()
	{
		checkBytePositions(m_Values.getValue());
	}

	/**
	 * Walk through the given list of values and reevaluate the byte position of the values.
	 *
	 * @param values
	 */
	private void checkBytePositions(List<IFieldBusProfileDetailedValue> values)
	{
		// Positions are written only as initial values, 1-based and packed back to back: SHORT,
		// FLOAT, BYTE get 1, 3 and 7.
		int bytePosition = 0;

		if(values != null)
		{
			for (Iterator<IFieldBusProfileDetailedValue> i = values.iterator(); i.hasNext();)
			{

				if(bytePosition == 0)
					bytePosition = 1;

				IFieldBusProfileDetailedValue value = i.next();
				value.getBytePosition().setInitialValue(bytePosition);

				bytePosition += value.getByteLength();
			}
		}
	}

	/*
	 * @see IFieldBusSettings#getByteOrder()
	 */
	@Override
	public Element<Integer> getByteOrder()
	{
		return m_ByteOrder;
	}

	/*
	 * @see de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile#setByteOrderInitialized(boolean)
	 */
	@Override
	public void setByteOrderInitialized(boolean initialized)
	{
		m_ByteOrderInitialized = initialized;
	}

	/*
	 * @see de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile#isByteOrderInitialized()
	 */
	@Override
	public boolean isByteOrderInitialized()
	{
		return m_ByteOrderInitialized;
	}

	/**
	 * Returns the save id for this configuration item
	 *
	 * @return id
	 */
	private String getSaveID()
	{
		// All profiles share this save section; the element names, which carry the index, keep
		// their entries apart.
		return "Device_FieldbusProfile";
	}

	/*
	 * @see IConfigurationItem#loadConfig(IConfigReader, List<Message>)
	 */
	@Override
	public void loadConfig(IConfigReader reader, List<Message> failures)
	{

		List<IFieldBusProfileDetailedValue> values = new ArrayList<IFieldBusProfileDetailedValue>(0);

		// A missing or blank string leaves the empty list, so the loaded profile then has no
		// values.
		String valStr = reader.loadString(getSaveID(), m_Values.getName(), null);

		if(valStr != null && !valStr.trim().isEmpty())
		{
			// split the valuelist
			String[] items = valStr.split(";");

			// Each entry uses four fields in the order value name, type name, format name,
			// scaling, as written by saveConfig. Fields beyond a whole group of four are ignored,
			// for example 9 fields give 2 entries.
			values = new ArrayList<IFieldBusProfileDetailedValue>(items.length / 3);

			// iterate the value list
			for(int i = 0; i < items.length / 4; i++)
			{
				FieldBusProfileDetailedValue value = new FieldBusProfileDetailedValue();

				// The name lookups and Double.parseDouble throw on text that does not match, and
				// loadConfig does not catch these.
				ValueType valueType = ValueType.valueOf(Values.valueOf(items[i * 4 + 0]), Types.valueOf(items[i * 4 + 1]));
				value.getValueType().setInitialValue(valueType);

				IFieldBusProfileDetailedValue.FieldBusValueFormat valueFormat = IFieldBusProfileDetailedValue.FieldBusValueFormat.valueOf(items[i * 4 + 2]);
				value.getValueFormat().setInitialValue(valueFormat);

				double scaling = Double.parseDouble(items[i * 4 + 3]);
				value.getScaling().setInitialValue(scaling);

				values.add(value);
			}

			checkBytePositions(values);
		}

		// The loaded list replaces only the current value; the initial and default values are not
		// touched.
		m_Values.setValue(values);

		reader.loadIntegerElement(getSaveID(), getByteOrder());
	}

	/*
	 * @see IConfigurationItem#saveConfig(IConfigWriter)
	 */
	@Override
	public void saveConfig(IConfigWriter writer)
	{

		List<IFieldBusProfileDetailedValue> list = m_Values.getValue();

		// An empty or null list writes no values entry at all; the byte order is still saved
		// below.
		if(list != null && !list.isEmpty())
		{
			// build value string
			StringBuilder builder = new StringBuilder();

			boolean first = true;
			// iterate the value list
			for(int i = 0; i < list.size(); i++)
			{
				IFieldBusProfileDetailedValue value = list.get(i);

				if(!first)
					builder.append(';');

				first = false;

				// Produces four fields per entry, for example "U_Effective;L1;FLOAT;1.0" for one
				// entry with default scaling.
				builder.append(value.getValueType().getValue().getValue().name());
				builder.append(';');
				builder.append(value.getValueType().getValue().getType().name());
				builder.append(';');
				builder.append(value.getValueFormat().getValue().name());
				builder.append(';');
				builder.append(value.getScaling().getValue());
			}

			writer.saveString(getSaveID(), m_Values.getName(), builder.toString());
		}

		writer.saveIntegerElement(getSaveID(), getByteOrder());
	}

}
