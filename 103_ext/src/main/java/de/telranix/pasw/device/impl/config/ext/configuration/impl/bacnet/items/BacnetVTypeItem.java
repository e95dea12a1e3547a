package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.items;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Objects;

/**
 * The class implements the {@link IBacnetItem} interface using {@link ValueType}s
 * as data. It provides items for values provided by certain devices
 * as a {@link ValueType}.
 */
public class BacnetVTypeItem extends AbstractBacnetItem
{	
	/**
	 * This constructor creates a {@link BacnetVTypeItem} with a default
	 * name of an empty string.
	 * 
	 * @param vType {@link ValueType} to set for this {@link BacnetVTypeItem}
	 */
	public BacnetVTypeItem(ValueType vType)
	{
		// New items start unnamed, with COV disabled and a COV value of 0. A null vType is
		// accepted here.
		this("", false, 0.0f, vType);
	}

	
	/**
	 * This constructor creates a {@link BacnetVTypeItem} with the provided
	 * parameters.
	 * 
	 * @param name Bacnet name of the {@link BacnetVTypeItem}
	 * @param covEnabled Determines whether the COV is enabled
	 * @param covValue COV value
	 * @param vType {@link ValueType} to set for this {@link BacnetVTypeItem}
	 */
	private BacnetVTypeItem(String name, boolean covEnabled, float covValue, ValueType vType)
	{
		// The ValueType passes through createValueType, so the stored value is never null and the
		// casts below never see null.
		super(name, covEnabled, covValue, createValueType(vType));
	}
	
	
	/**
	 * This method abstracts the creation of a {@link ValueType} to be used for the
	 * underlying superclass {@link AbstractBacnetItem} constructor.
	 * 
	 * @param vType {@link ValueType} if any.
	 * @return {@link ValueType} to use. In case no {@link ValueType} were provided, this method
	 * returns a default {@link ValueType} of {@link Values} {@link Values#Unknown} and
	 * {@link Types} {@link Types#Overall}.
	 */
	private static ValueType createValueType(ValueType vType)
	{
		// The clone methods pass in the stored value, which is already non-null, so this fallback
		// applies only to the public constructor.
		return vType == null ? ValueType.valueOf(Values.Unknown, Types.Overall) : vType;
	}
	
	
	@Override
	public String getIDString()
	{
		ValueType vType = (ValueType) getValue();
		// The ID joins the value and type constant names with an underscore. Example: the
		// null-input default gives "Unknown_Overall".
		return String.format("%s_%s", vType.getValue().name(), vType.getType().name());
	}


	public String getDisplayString()
	{
		ValueType vType = (ValueType) getValue();
		// The display text comes from the ValueType itself, not from the BACnet name, unlike
		// BacnetRegisterItem.
		return vType.getName();
	}


	@Override
	public int hashCode()
	{
		// This uses the rounded COV value, as equals does, so equal items always hash alike.
		return Objects.hash(getValue(), getBacnetName(), isCovEnabled() ? 1 : 0, getRoundedCovValue());
	}


	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}

		BacnetVTypeItem other = (BacnetVTypeItem) obj;
		boolean result = true;

		// ValueType equality decides whether two items refer to the same value. The remaining
		// fields must match too.
		result &= Objects.equals(getValue(), other.getValue());
		result &= Objects.equals(getBacnetName(), other.getBacnetName());
		result &= isCovEnabled() == other.isCovEnabled();
		result &= Objects.equals(getRoundedCovValue(), other.getRoundedCovValue());

		return result;
	}


	@Override
	public String toString()
	{
		return "BacnetVTypeValue{" + "m_VType=" + getValue() + ", m_Name=" + getBacnetName() + 
				", m_CovEnabled=" + isCovEnabled() + ", m_CovValue=" + getCovValue() + '}';
	}


	@Override
	public Class<?> getValueClass()
	{
		return ValueType.class;
	}


	@Override
	public IBacnetItem cloneWithName(String newName)
	{
		// Each clone keeps the ValueType and the other fields and replaces only one of them.
		return new BacnetVTypeItem(newName, isCovEnabled(), getCovValue(), (ValueType) getValue());
	}


	@Override
	public IBacnetItem cloneWithCovEnabled(boolean newCovState)
	{
		return new BacnetVTypeItem(getBacnetName(), newCovState, getCovValue(), (ValueType) getValue());
	}


	@Override
	public IBacnetItem cloneWithCovValue(float newCovValue)
	{
		return new BacnetVTypeItem(getBacnetName(), isCovEnabled(), newCovValue, (ValueType) getValue());
	}
}
