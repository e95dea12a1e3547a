/*
 * Provides the serializer that clears the lookup cache on save. Each base-module request gets a
 * new LookupInvalidatorOnSave, no module gets its own serializer, and no configuration item
 * classes are reported.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class LookupInvalidatorOnSaveProvider implements IOPCConfigurationSerializerProvider
{
	@Override
	public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration,
			List<IModuleInformation> configuredModules)
	{
		return new LookupInvalidatorOnSave();
	}

	@Override
	public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration,
			IModuleInformation moduleBaseInformationOPC)
	{
		// Empty for every module, so invalidation happens only through the base-module serializer.
		return Optional.empty();
	}

	@Override
	public Set<Class<? extends IConfigurationItem>> getConfigItemClasses()
	{
		return Collections.emptySet();
	}
}
