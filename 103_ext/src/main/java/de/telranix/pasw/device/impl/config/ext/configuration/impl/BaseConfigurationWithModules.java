/*
 * Runs each configuration step (save, load, reset, defaults, validation, commit, change check) on
 * the device-wide items through the superclass first and then on every module's items. Module
 * items share one properties file, with keys built from the module's position. A list of module
 * types in position order is saved with them, and loading stops with an exception before any item
 * is read if that list differs from the current modules.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.ConfigDevicetypeException;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReaderDecorator;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigWriter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigWriterDecorator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.Configuration;

public abstract class BaseConfigurationWithModules extends BaseConfiguration {

	private static final String MODULE_PREFIX = "MODULE";
	private static final String PROPERTY_MODULE_ARRANGEMENT = "MODULE_ARRANGEMENT";

	@Override
	public Configuration saveConfig() {
		final var configuration = super.saveConfig();

		final var writer = new ConfigWriter(configuration);

		// The configuration from the superclass already holds device type, version and device-wide
		// items. Each module's items then write through a decorator given "MODULE" plus the
		// position and a dot, e.g. "MODULE2." for position 2.
		getModules().forEach(moduleBaseInformation -> {
			final IConfigWriter writerForModule = new ConfigWriterDecorator(writer, prefix(moduleBaseInformation));

			getConfigurationItems(moduleBaseInformation).forEach(configItem -> getConfigurationItem(configItem, moduleBaseInformation).saveConfig(writerForModule));
		});

		final List<String> moduleTypesInOrder = moduleTypesInOrder();
		// The list follows module position, not the order getModules returns, and loadConfig
		// compares against it.
		writer.saveStringList(PROPERTY_MODULE_ARRANGEMENT, moduleTypesInOrder);

		return configuration;
	}

	@Override
	public void loadConfig(Configuration iniconfig, List<Message> errList) throws ConfigDevicetypeException {
		ConfigReader reader = new ConfigReader(iniconfig);
		List<String> moduleArrangement = reader.loadStringList(PROPERTY_MODULE_ARRANGEMENT);

		// A file saved for a different module set or order throws here without touching any item,
		// e.g. saved [B, A] against current [A, B].
		if (!moduleArrangement.equals(moduleTypesInOrder())) {
			throw new ConfigDevicetypeException(Bundle.Config_WrongModuleArrangement());
		}
		loadConfig(iniconfig, errList, reader);
	}

	@Override
	public boolean hasChanged() {
		// If a device-wide item has changed, no module is asked. Otherwise reduce consumes the
		// whole stream, so every module item's hasChanged runs. With no modules the result is
		// false.
		return super.hasChanged() || getModules().stream()
									  .flatMap(module -> getConfigurationItems(module).stream()
																					  .map(configItemClass -> getConfigurationItem(configItemClass, module).hasChanged()))
									  .reduce(false, (left, right) -> left || right);
	}

	@Override
	public void reset() {
		// Device-wide items are reset before module items, the same order used by resetToDefaults,
		// initWithDefaults and commit.
		super.reset();

		getModules().forEach(module -> getConfigurationItems(module).forEach(configItemClass -> getConfigurationItem(configItemClass, module).reset()));
	}

	@Override
	public void resetToDefaults(final boolean resetConnectionSettings) {
		super.resetToDefaults(resetConnectionSettings);

		getModules().forEach(module -> getConfigurationItems(module).forEach(configItemClass -> getConfigurationItem(configItemClass, module).resetToDefaults(resetConnectionSettings)));
	}

	@Override
	public void initWithDefaults() {
		super.initWithDefaults();

		getModules().forEach(module -> getConfigurationItems(module).forEach(configItemClass -> getConfigurationItem(configItemClass, module).initWithDefaults()));
	}

	@Override
	public boolean validate(final IConfiguration config) {
		// config filters only the device-wide items in the superclass; module items are always
		// validated. The loop goes on after a failure so every invalid item is logged.
		boolean result = super.validate(config);

		for (final IModuleInformation module : getModules()) {
			for (final Class<? extends IConfigurationItem> configItemClass : getConfigurationItems(module)) {
				if (!getConfigurationItem(configItemClass, module).validate()) {
					logInvalidConfigItem(configItemClass);
					result = false;
				}
			}
		}

		return result;
	}

	@Override
	public void commit() {
		super.commit();

		getModules().forEach(module -> getConfigurationItems(module).forEach(configItemClass -> getConfigurationItem(configItemClass, module).commit()));
	}

	private void loadConfig(Configuration iniconfig, final List<Message> errList, ConfigReader reader) throws ConfigDevicetypeException {
		// The superclass checks device type and config version with its own reader; if it throws,
		// no module item is loaded.
		super.loadConfig(iniconfig, errList);

		getModules().forEach(moduleBaseInformation -> {
			final IConfigReader readerForModule = new ConfigReaderDecorator(reader, prefix(moduleBaseInformation));

			getConfigurationItems(moduleBaseInformation).forEach(configItem -> getConfigurationItem(configItem, moduleBaseInformation).loadConfig(readerForModule, errList));
		});
	}

	private List<String> moduleTypesInOrder() {
		// Sorting a copy leaves the list from getModules unchanged. List.sort is stable, so equal
		// positions keep their order; positions 3 (type A) and 1 (type B) give [B, A].
		final List<IModuleInformation> moduleBaseInformations = new ArrayList<>(getModules());
		moduleBaseInformations.sort(Comparator.comparingInt(IModuleInformation::position));
		final List<String> moduleTypesInOrder = new ArrayList<>();
		moduleBaseInformations.forEach(moduleBaseInformation -> moduleTypesInOrder.add(moduleBaseInformation.moduleType()));
		return moduleTypesInOrder;
	}

	private String prefix(IModuleInformation moduleBaseInformation) {
		// Position 0 gives "MODULE0."; two modules at one position would share a prefix.
		return MODULE_PREFIX + moduleBaseInformation.position() + '.';
	}

	public abstract BaseModuleConfiguration getModuleConfiguration(IModuleInformation information);

	public abstract Map<IMeasurementGroupDescription, IMeasurementGroup> positionsToMeasurementGroups();

}
