package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.items;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;

/**
 * This class is the abstract base for any {@link IBacnetItem} implementations.
 * It provides implementations for most methods of the interface.<br>
 * <br>
 * Important extensions for the concrete implementations
 * are the {@link IBacnetItem#getIDString()}, getDisplayString(),
 * and {@link IBacnetItem#getValueClass()} methods.<br>
 * The most important methods that have to be implemented to ensure proper functionality
 * of an {@link IBacnetItem} implementation are the {@link IBacnetItem#cloneWithName(String)},
 * {@link IBacnetItem#cloneWithCovEnabled(boolean)},
 * and {@link IBacnetItem#cloneWithCovValue(float)} methods.
 */
public abstract class AbstractBacnetItem implements IBacnetItem
{
	/**
	 * Bacnet name of the {@link AbstractBacnetItem}.
	 */
	private final String m_Name;
	
	
	/**
	 * Determines whether the Change of Value (COV) for
	 * this {@link AbstractBacnetItem} is enabled.
	 */
	private final boolean m_CovEnabled;
	
	
	/**
	 * The COV value of the {@link AbstractBacnetItem}.
	 */
	private final float m_CovValue;
	
	
	/**
	 * The value of the {@link AbstractBacnetItem}.
	 * <br><br>
	 * Important! Make certain that the REAL type of this value 
	 * conforms with the requirements as described in the methods
	 * of the {@link IBacnetItem} interface that work with this data type.
	 */
	private final Object m_Prop;
	
	
	/**
	 * This constructor creates a {@link AbstractBacnetItem} with the provided
	 * parameters.
	 * 
	 * @param name Bacnet name of the {@link AbstractBacnetItem}
	 * @param covEnabled Determines whether the COV is enabled
	 * @param covValue COV value
	 * @param prop Value of the {@link AbstractBacnetItem}. See notes of {@link IBacnetItem} methods using this property!
	 */
	public AbstractBacnetItem(String name, boolean covEnabled, float covValue, Object prop)
	{
		// All fields are final, so items never change; the cloneWith methods build a new item with
		// one field replaced.
		m_Name = name;
		m_CovEnabled = covEnabled;
		m_CovValue = covValue;
		m_Prop = prop;
	}
	

	@Override
	public String getBacnetName()
	{
		return m_Name;
	}


	@Override
	public boolean isCovEnabled()
	{
		return m_CovEnabled;
	}


	@Override
	public float getCovValue()
	{
		return m_CovValue;
	}
	
	
	/**
	 * Generic method for returning the value of the {@link AbstractBacnetItem}.
	 * <br><br>
	 * Important! Make certain that the REAL type of this value 
	 * conforms with the requirements as described in the methods
	 * of the {@link IBacnetItem} interface that work with this data type.
	 * 
	 * @return Value of the {@link AbstractBacnetItem}
	 */
	@Override
	public Object getValue()
	{
		return m_Prop;
	}
	
	
	/**
	 * Common routine for rounding float COV values to check whether an {@link IBacnetItem}
	 * differs from another {@link IBacnetItem}.<br>
	 * The COV value will be rounded to 6 decimal places.
	 * 
	 * @param value COV value to round.
	 * @return Rounded COV value.
	 */
	private double roundValue(float value)
	{
		// The float is widened to double before scaling, so float noise below six decimals
		// disappears. Example: 0.1f is 0.10000000149 as a double, times 1e6 rounds to 100000,
		// giving 0.1.
		return Math.round(value * 1e6) / 1e6;
	}
	
	
	/**
	 * Convenience method that returns the COV value of the {@link AbstractBacnetItem}
	 * rounded by the method {@link AbstractBacnetItem#roundValue(float)}.
	 * 
	 * @return Rounded COV value of the {@link AbstractBacnetItem}
	 */
	protected double getRoundedCovValue()
	{
		// Subclasses use this in both equals and hashCode, so two COV values that round to the
		// same number count as equal and hash alike.
		return roundValue(getCovValue());
	}
}
