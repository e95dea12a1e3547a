/*
 * Builds, once per class load, the fixed table that the base loader factory uses to find a Modbus
 * item loader factory for each kind of configuration item on this device. The static block first
 * takes all shared factories, then adds the device-specific ones, and wraps the result read-only.
 * getLoaderMap is the only way the base class reaches the table. Every instance returns the same
 * table, so nothing here depends on which instance is asked or in what order.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.LoaderDisplayLCDSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.LoaderPayrollRelevantInformations;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.LoaderTimeSyncValidation;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SharedLoadersFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderComparators;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderDiffMeasConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderFirewallConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderIPConfiguration;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderMeasCircuitConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderNTPConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderRecordings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderSerialPortUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderSlaveTimeSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderTransformer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory for all devicespecific loaders used by the UMG 96 PA.
 */
public class ConfLoaderFactory extends AbstractConfigLoaderFactory
{
	/**
	 * Keyed by configuration item class and assigned once at the end of the static block, so
	 * getLoaderMap never sees it half-filled.
	 */
	private static final Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> LOADER_MAP;

	static
	{
		Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> loaderMap = new HashMap<>();
		// Shared factories go in before the device-specific ones, so addLoaderFactory receives
		// them in the order written here. How a repeated item class is treated is decided by that
		// base method, not by this block.
		SharedLoadersFactory.getLoaderFactories().forEach(factory -> addLoaderFactory(loaderMap, factory));
		addLoaderFactory(loaderMap, LoaderTransformer.getFactory());
		addLoaderFactory(loaderMap, LoaderMeasCircuitConfig.getFactory());
		addLoaderFactory(loaderMap, LoaderRecordings.getFactory());
		addLoaderFactory(loaderMap, LoaderComparators.getFactory());
		addLoaderFactory(loaderMap, LoaderValueAdjust.getFactory());
		addLoaderFactory(loaderMap, LoaderTimezone.getFactory());
		addLoaderFactory(loaderMap, LoaderPeripheralsConfig.getFactory());
		addLoaderFactory(loaderMap, LoaderClockTimerConfig.getFactory());
		addLoaderFactory(loaderMap, LoaderDisplayLCDSettings.getFactory());
		addLoaderFactory(loaderMap, LoaderNTPConfig.getFactory());
		addLoaderFactory(loaderMap, LoaderIPConfiguration.getFactory());
		addLoaderFactory(loaderMap, LoaderDiffMeasConfig.getFactory());
		addLoaderFactory(loaderMap, LoaderSerialPortUMG96PA.getFactory());
		addLoaderFactory(loaderMap, LoaderPayrollRelevantInformations.getFactory());
		addLoaderFactory(loaderMap, LoaderSlaveTimeSettings.getFactory());
		addLoaderFactory(loaderMap, LoaderTimeSyncValidation.getFactory());
		addLoaderFactory(loaderMap, LoaderFirewallConfig.getFactory());

		// The unmodifiable view keeps anything that receives the table from getLoaderMap from
		// changing it. The local map is not referenced after this line, so the view cannot change
		// underneath its users.
		LOADER_MAP = Collections.unmodifiableMap(loaderMap);
	}

	@Override
	protected Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> getLoaderMap()
	{
		return LOADER_MAP;
	}
}
