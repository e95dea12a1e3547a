/*
 * Supplies OPC configuration serializers: one for the base module given the configured modules, an
 * optional one per module, and the configuration item classes involved.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface IOPCConfigurationSerializerProvider
{
	IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration, List<IModuleInformation> configuredModules);

	/**
	 * Empty when the module needs no serializer of its own.
	 */
	Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration, IModuleInformation moduleBaseInformationOPC);

	Set<Class<? extends IConfigurationItem>> getConfigItemClasses();
}
