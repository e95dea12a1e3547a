package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.items;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;

import java.util.Objects;

/**
 * This class implements {@link IBacnetItem} for values provided by certain devices
 * as a register number in their resource configuration.
 */
public class BacnetRegisterItem extends AbstractBacnetItem
{	
	
	/**
	 * This constructor creates a {@link BacnetRegisterItem} with a default
	 * name of an empty string.
	 * 
	 * @param register Register number to set for this {@link BacnetRegisterItem}
	 */
	public BacnetRegisterItem(int register)
	{
		// New items start unnamed, with COV disabled and a COV value of 0.
		this("", false, 0.0f, register);
	}

	
	/**
	 * This constructor creates a {@link BacnetRegisterItem} with the provided
	 * parameters.
	 * 
	 * @param name Bacnet name of the {@link BacnetRegisterItem}
	 * @param covEnabled Determines whether the COV is enabled
	 * @param covValue COV value
	 * @param register Register number to set for this {@link BacnetRegisterItem}
	 */
	private BacnetRegisterItem(String name, boolean covEnabled, float covValue, int register)
	{
		super(name, covEnabled, covValue, register);
	}
	
	
	@Override
	public String getIDString()
	{
		// The cast unboxes the Integer that every constructor stores. Example: register 42 gives
		// "42".
		return Integer.toString((int) getValue());
	}


	/**
	 * Unlike the ID, the display string is the BACnet name, so it is empty until cloneWithName
	 * sets one.
	 */
	public String getDisplayString()
	{
		return getBacnetName();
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

		BacnetRegisterItem other = (BacnetRegisterItem) obj;
		boolean result = true;

		result &= Objects.equals(getValue(), other.getValue());
		result &= Objects.equals(getBacnetName(), other.getBacnetName());
		result &= isCovEnabled() == other.isCovEnabled();
		// Rounded values are compared, so COV values that differ only beyond six decimals are
		// treated as equal.
		result &= Objects.equals(getRoundedCovValue(), other.getRoundedCovValue());

		return result;
	}


	@Override
	public String toString()
	{
		return "BacnetRegisterValue{" + "m_Register=" + getValue().toString() + ", m_Name=" + getBacnetName() + 
				", m_CovEnabled=" + isCovEnabled() + ", m_CovValue=" + getCovValue() + '}';
	}
	
	
	@Override
	public Class<?> getValueClass()
	{
		return Integer.class;
	}
	
	
	@Override
	public IBacnetItem cloneWithName(String newName)
	{
		// Each clone keeps the register and the other fields and replaces only one of them.
		return new BacnetRegisterItem(newName, isCovEnabled(), getCovValue(), (int) getValue());
	}
	
	
	@Override
	public IBacnetItem cloneWithCovEnabled(boolean newCovState)
	{
		return new BacnetRegisterItem(getBacnetName(), newCovState, getCovValue(), (int) getValue());
	}
	
	
	@Override
	public IBacnetItem cloneWithCovValue(float newCovValue)
	{
		return new BacnetRegisterItem(getBacnetName(), isCovEnabled(), newCovValue, (int) getValue());
	}
}
