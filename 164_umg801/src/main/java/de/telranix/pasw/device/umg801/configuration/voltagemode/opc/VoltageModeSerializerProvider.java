/*
 * Builds the voltage mode serializer for the base module from two configuration items, the
 * measurement circuit and voltage connection configurations, and declares those two item classes.
 * Other modules get no serializer.
 */
package de.telranix.pasw.device.umg801.configuration.voltagemode.opc;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageConnectionConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class VoltageModeSerializerProvider implements IOPCConfigurationSerializerProvider
{
	private static final Class<IMeasCircuitConfig> CONFIG_CLASS = IMeasCircuitConfig.class;
	/**
	 * This second class is looked up so the serializer can report changes in either item.
	 */
	private static final Class<IVoltageConnectionConfiguration> CONFIG_CLASS1 = IVoltageConnectionConfiguration.class;

	/**
	 * The module list is not used; the serializer depends only on the two items looked up by class
	 * from the base configuration.
	 */
	@Override
	public IOPCConfigurationSerializer serializerForBaseModule(
			final BaseConfigurationWithModules configuration,
			final List<IModuleInformation> modules)
	{
		final IMeasCircuitConfig measCircuitConfig =
				configuration.getConfigurationItem(CONFIG_CLASS);

		final IVoltageConnectionConfiguration voltageConnectionConfig =
				configuration.getConfigurationItem(CONFIG_CLASS1);
		
		return new VoltageModeSerializer(measCircuitConfig, voltageConnectionConfig);
	}

	/**
	 * Always empty, so no voltage mode settings are read or written per module.
	 */
	@Override
	public Optional<IOPCConfigurationSerializer> serializerForModule(
			final BaseConfigurationWithModules configuration,
			final IModuleInformation moduleBaseInformationOPC)
	{
		return Optional.empty();
	}

	/**
	 * These are the same two classes used in the lookups above.
	 */
	@Override
	public Set<Class<? extends IConfigurationItem>> getConfigItemClasses()
	{
		return ImmutableSet.of(CONFIG_CLASS, CONFIG_CLASS1);
	}
}
