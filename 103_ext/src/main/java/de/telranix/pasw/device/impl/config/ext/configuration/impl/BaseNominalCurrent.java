/*
 * Nominal current item on top of BasicBaseNominalCurrent that fixes the property name, display
 * name and save ID. The no-argument constructor passes true, and the flag goes unchanged to the
 * superclass. The property and display names are final, so subclasses can override only the save
 * ID.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;

public abstract class BaseNominalCurrent
		extends BasicBaseNominalCurrent
		implements INominalCurrent
{

	/**
	 * <p>
	 * Abstract nominal current settings. Calls {@link BaseNominalCurrent#BaseNominalCurrent(boolean)} with
	 * <code>true</code>.
	 * </p>
	 */
	public BaseNominalCurrent()
	{
		this(true);
	}
	
	public BaseNominalCurrent(boolean createElement)
	{
		super(createElement);
	}

	@Override
	protected final String getPropertyName()
	{
		return "NOMINAL_CURRENT";
	}
	
	@Override
	public final String getDisplayName()
	{
		return Bundle.Device_NominalCurrent();
	}

	@Override
	public String getSaveID()
	{
		return "Device_NominalCurrent";
	}

}
