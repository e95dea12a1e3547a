/*
 * Creates NominalCurrentSerializer instances for the base device and for each module. The base
 * device gets a fixed device-level base path. A module gets its module configuration's item, bound
 * to the namespace that OpcNamespace.forModuleId derives from the module id. getConfigItemClasses
 * reports the single configuration type these serializers handle.
 */
package de.telranix.pasw.device.umg801.configuration.nominalvalues.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBaseNominalCurrent;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nonnull;

public class NominalCurrentSerializerProvider implements IOPCConfigurationSerializerProvider {

	public static final Class<IBaseNominalCurrent> CONFIG_CLASS = IBaseNominalCurrent.class;

	@Nonnull
	@Override
	public IOPCConfigurationSerializer serializerForBaseModule(@Nonnull BaseConfigurationWithModules configuration,
			@Nonnull List<IModuleInformation> modules) {
		// The module list is not used; the base serializer always uses the fixed device base path.
		return new NominalCurrentSerializer(configuration.getConfigurationItem(CONFIG_CLASS),
				"https://opc.telranix.de/umg801/public:Device");
	}

	@Nonnull
	@Override
	public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration,
			@Nonnull IModuleInformation moduleBaseInformationOPC) {
		// Modules of this one type get no nominal current serializer at all.
		if (moduleBaseInformationOPC.moduleType().equals("800-DI14"))
			return Optional.empty();
		// Optional.of throws NullPointerException if the module has no such item, so whenever this
		// returns, the result is non-empty.
		return Optional.of(configuration.getModuleConfiguration(moduleBaseInformationOPC)
				.getConfigurationItem(IBaseNominalCurrent.class)).map(moduleConfig -> new NominalCurrentSerializer(
						moduleConfig, OpcNamespace.forModuleId(moduleBaseInformationOPC.moduleId())));
	}

	@Nonnull
	@Override
	public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
		return Collections.singleton(CONFIG_CLASS);
	}
}
