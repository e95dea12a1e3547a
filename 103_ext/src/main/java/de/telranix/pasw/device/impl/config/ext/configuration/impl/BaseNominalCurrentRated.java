package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;

/** 
 * Dedicated nominal current settings as rated current.
 * 
 */
public abstract class BaseNominalCurrentRated
      extends BasicBaseNominalCurrent
      implements INominalCurrentRated
{

   /**
    * <p>
    * Abstract nominal current settings as rated current. Calls {@link BaseNominalCurrentRated#BaseNominalCurrentRated(boolean)} with
    * <code>true</code>.
    * </p>
    */
   public BaseNominalCurrentRated()
   {
      this(true);
   }
   
	/**
	 * The flag is passed to BasicBaseNominalCurrent unchanged.
	 */
	public BaseNominalCurrentRated(boolean createElements)
	{
		super(createElements);
	}

   
   /**
    * Final, so every subclass keeps this property name.
    */
   @Override
   protected final String getPropertyName()
   {
      return "NOMINAL_CURRENT_RATED";
   }
   

   @Override
   public String getDisplayName()
   {
      return Bundle.Device_NominalCurrentRated();
   }

	@Override
	public String getSaveID()
	{
		return "Device_NominalCurrentRated";
	}


}
