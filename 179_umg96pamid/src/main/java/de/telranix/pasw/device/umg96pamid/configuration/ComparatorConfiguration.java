/*
 * Supplies this device's comparator configuration by reusing the UMG103Plus base class unchanged
 * and handing the value spec helper straight to it.
 */
package de.telranix.pasw.device.umg96pamid.configuration;

import de.telranix.pasw.device.umg103plusbase.configuration.BaseComparatorConfigurationUMG103Plus;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

public class ComparatorConfiguration extends BaseComparatorConfigurationUMG103Plus
{
	
	public ComparatorConfiguration(IValueSpecHelper p_Helper)
	{
		super(p_Helper);
	}
}
