/*
 * Mirrors the loader-side factory for writing: it builds, once at class load, a read-only table
 * from configuration item class to the factory of the saver that writes that item to the device
 * over Modbus. Shared saver factories are entered first, then the device-specific ones.
 * getSaverMap hands the same table to the base saver factory for every instance. The list matches
 * the loader table entry for entry, except that it also registers a password-settings saver.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SaverDisplayLCDSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SaverPayrollRelevantInformations;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SaverTimeSyncValidation;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SharedSaversFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverComparators;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverDiffMeasConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverFirewallConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverIPConfiguration;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverMeasCircuitConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverNTPConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverPasswordSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverRecordings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverSerialPortUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverSlaveTimeSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverTransformer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory for all devicespecific savers used by the UMG 96 PA.
 */
public class ConfSaverFactory extends AbstractConfigSaverFactory
{
	/**
	 * Assigned once when the static block finishes, so every call to getSaverMap sees the complete
	 * table.
	 */
	private static final Map<Class<? extends IConfigurationItem>, IItemSaverFactory> SAVER_MAP;

	static
	{
		Map<Class<? extends IConfigurationItem>, IItemSaverFactory> saverMap = new HashMap<>();
		// The shared list is applied before the device-specific savers, so addSaverFactory
		// receives them in this order. What happens if two factories report the same item class is
		// decided by that base method, not here.
		SharedSaversFactory.getSaverFactories().forEach(factory -> addSaverFactory(saverMap, factory));
		addSaverFactory(saverMap, SaverTransformer.getFactory());
		addSaverFactory(saverMap, SaverMeasCircuitConfig.getFactory());
		addSaverFactory(saverMap, SaverRecordings.getFactory());
		addSaverFactory(saverMap, SaverComparators.getFactory());
		addSaverFactory(saverMap, SaverValueAdjust.getFactory());
		addSaverFactory(saverMap, SaverTimezone.getFactory());
		addSaverFactory(saverMap, SaverPeripheralsConfig.getFactory());
		addSaverFactory(saverMap, SaverClockTimerConfig.getFactory());
		addSaverFactory(saverMap, SaverDisplayLCDSettings.getFactory());
		addSaverFactory(saverMap, SaverNTPConfig.getFactory());
		addSaverFactory(saverMap, SaverIPConfiguration.getFactory());
		addSaverFactory(saverMap, SaverDiffMeasConfig.getFactory());
		// This entry has no counterpart in the loader table, so the item is written through this
		// table but not read back through the loader one.
		addSaverFactory(saverMap, SaverPasswordSettings.getFactory());
		addSaverFactory(saverMap, SaverSerialPortUMG96PA.getFactory());
		addSaverFactory(saverMap, SaverPayrollRelevantInformations.getFactory());
		addSaverFactory(saverMap, SaverSlaveTimeSettings.getFactory());
		addSaverFactory(saverMap, SaverTimeSyncValidation.getFactory());
		addSaverFactory(saverMap, SaverFirewallConfig.getFactory());

		// The unmodifiable view keeps callers of getSaverMap from adding or removing entries. No
		// other reference to saverMap survives the static block.
		SAVER_MAP = Collections.unmodifiableMap(saverMap);
	}

	@Override
	protected Map<Class<? extends IConfigurationItem>, IItemSaverFactory> getSaverMap()
	{
		return SAVER_MAP;
	}
}
