package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentKFactor;

/** 
 * Dedicated nominal current settings as K factor.
 * 
 */
public abstract class BaseNominalCurrentKFactor
      extends BasicBaseNominalCurrent
      implements INominalCurrentKFactor
{

   /**
    * <p>
    * Abstract nominal current settings as K factor. Calls {@link BaseNominalCurrentKFactor#BaseNominalCurrentKFactor(boolean)} with
    * <code>true</code>.
    * </p>
    */
   public BaseNominalCurrentKFactor()
   {
	   this(true);
   }

	/**
	 * The flag is passed to BasicBaseNominalCurrent unchanged.
	 */
	public BaseNominalCurrentKFactor(boolean createElements)
	{
		super(createElements);
	}


	/**
	 * Not final here, so subclasses may replace the property name.
	 */
	@Override
	protected String getPropertyName()
	{
		return "NOMINAL_CURRENT_KFACTOR";
	}
   
   
   @Override
   public String getDisplayName()
   {
      return Bundle.Device_NominalKFactor();
   }


	@Override
	public String getSaveID()
	{
		return "Device_NominalKFactor";
	}

}
