/*
 * Comparator output actions shared across devices, each deriving its ID and translation key from
 * its own constant name.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;

import org.openide.util.NbBundle;

/**
 * The class provides actions that should be common
 * for most devices.
 */
public enum CommonComparatorActions implements IComparatorAction
{
	FLASHDISPLAY;
	
	
	private static final String ID_PREFIX = "OutputActions.CommonDevice";
	/**
	 * For FLASHDISPLAY the ID is "OutputActions.CommonDevice.FLASHDISPLAY" and the key is
	 * "ComparatorConfig.OutputActions.CommonDevice.FLASHDISPLAY", so any new constant needs a
	 * matching bundle entry.
	 */
	private static final String ID_TRANSLATION_PREFIX = "ComparatorConfig." + ID_PREFIX;
	
	
	@Override
	public String getIDString()
	{
		return String.format("%s.%s", ID_PREFIX, name());
	}


	public String getDisplayString()
	{
		return NbBundle.getMessage(CommonComparatorActions.class, String.format("%s.%s", ID_TRANSLATION_PREFIX, name()));
	}
}
