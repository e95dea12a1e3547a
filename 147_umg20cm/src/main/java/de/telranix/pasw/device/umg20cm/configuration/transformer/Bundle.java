/*
 * Supplies localized messages for the transformer configuration package by looking up fixed keys
 * with NbBundle in the resources of this class's package. Each method returns one message, and its
 * name is the key with underscores in place of dots. The validators use the Configuration and
 * Device_Config texts when they mark an element as failed. The TransformerConfig_UMG20CM keys are
 * the same keys ETransformerType builds from its constant names for its display text, so renaming
 * a constant needs a matching resource key.
 */
package de.telranix.pasw.device.umg20cm.configuration.transformer;

import org.openide.util.NbBundle;

class Bundle
{
	static String Configuration_NoValueSpecified()
	{
		return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
	}

	static String Configuration_ValueOutOfRange()
	{
		return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
	}

	static String Device_Config_InvalidValue()
	{
		return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
	}

	static String Device_Config_ValueNotSet()
	{
		return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
	}

	static String TransformerConfig_UMG20CM_CURRENT1000TO1()
	{
		return NbBundle.getMessage(Bundle.class, "TransformerConfig.UMG20CM.CURRENT1000TO1");
	}

	static String TransformerConfig_UMG20CM_CURRENT_CT20()
	{
		return NbBundle.getMessage(Bundle.class, "TransformerConfig.UMG20CM.CURRENT_CT20");
	}

	static String TransformerConfig_UMG20CM_CURRENT_CT_20_100A()
	{
		return NbBundle.getMessage(Bundle.class, "TransformerConfig.UMG20CM.CURRENT_CT_20_100A");
	}

	static String TransformerConfig_UMG20CM_CURRENT_CT_20_200A()
	{
		return NbBundle.getMessage(Bundle.class, "TransformerConfig.UMG20CM.CURRENT_CT_20_200A");
	}

	static String TransformerConfig_UMG20CM_CURRENT_CT_20_300A()
	{
		return NbBundle.getMessage(Bundle.class, "TransformerConfig.UMG20CM.CURRENT_CT_20_300A");
	}

	static String TransformerConfig_UMG20CM_CURRENT_CT_20_400A()
	{
		return NbBundle.getMessage(Bundle.class, "TransformerConfig.UMG20CM.CURRENT_CT_20_400A");
	}

	static String TransformerConfig_UMG20CM_CURRENT_CT_20_500A()
	{
		return NbBundle.getMessage(Bundle.class, "TransformerConfig.UMG20CM.CURRENT_CT_20_500A");
	}

	static String TransformerConfig_UMG20CM_CURRENT_CT_20_600A()
	{
		return NbBundle.getMessage(Bundle.class, "TransformerConfig.UMG20CM.CURRENT_CT_20_600A");
	}

	static String TransformerConfig_UMG20CM_CURRENT_ST_CT_20()
	{
		return NbBundle.getMessage(Bundle.class, "TransformerConfig.UMG20CM.CURRENT_ST_CT_20");
	}

	static String TransformerConfig_UMG20CM_DIFFCURRENT_CT20()
	{
		return NbBundle.getMessage(Bundle.class, "TransformerConfig.UMG20CM.DIFFCURRENT_CT20");
	}

	static String UMG20CM_AppOhmicResistUnit_MilliOhm()
	{
		return NbBundle.getMessage(Bundle.class, "UMG20CM.AppOhmicResistUnit.MilliOhm");
	}

	/**
	 * Message for an apparent ohmic resistance that is not a multiple of 10 mOhm, the step the
	 * device registers use.
	 */
	static String UMG20CM_AppOhmicResist_NotDivisibleBy10milliOhm()
	{
		return NbBundle.getMessage(Bundle.class, "UMG20CM.AppOhmicResist.NotDivisibleBy10milliOhm");
	}

	/**
	 * Only static lookups are offered, so no instance is created.
	 */
	private Bundle()
	{
	}

}
