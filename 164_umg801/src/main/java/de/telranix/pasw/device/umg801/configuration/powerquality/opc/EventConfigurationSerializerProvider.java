/*
 * Hands out the event serializer for the base module when the configuration holds an event
 * configuration item, and a do-nothing serializer when it does not; extension modules get nothing.
 */
package de.telranix.pasw.device.umg801.configuration.powerquality.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.configuration.opc.NoOpSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class EventConfigurationSerializerProvider implements IOPCConfigurationSerializerProvider {

	/**
	 * The same key fetches the item from the configuration and names the single item class this
	 * provider reports.
	 */
	public static final Class<IEventConfiguration> CONFIG_CLASS = IEventConfiguration.class;

	@Override
	public IOPCConfigurationSerializer serializerForBaseModule(final BaseConfigurationWithModules configuration, final List<IModuleInformation> modules) {
		final IEventConfiguration configurationItem = configuration.getConfigurationItem(CONFIG_CLASS);
		// Without an event item the caller gets a NoOpSerializer, so this method never returns
		// null.
		if (configurationItem == null) {
			return new NoOpSerializer();
		}
		return new EventConfigurationSerializer(configurationItem);
	}

	@Override
	public Optional<IOPCConfigurationSerializer> serializerForModule(final BaseConfigurationWithModules configuration, final IModuleInformation moduleBaseInformationOPC) {
		// Always empty, so event settings are serialized only through the base module.
		return Optional.empty();
	}

	@Override
	public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
		// A one-element set holding the class that serializerForBaseModule looks up.
		return Collections.singleton(CONFIG_CLASS);
	}

}
