/*
 * Builds health-check serializers for a device configuration. The base module always gets a
 * serializer over an empty map, which reads and writes nothing, reports no change and lists no
 * paths. For a module, a serializer exists only when its configuration holds a health-check item;
 * its paths are rooted at the module's OPC namespace.
 */
package de.telranix.pasw.device.umg801.configuration.healthcheck.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.healthcheck.IHealthCheckConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class HealthCheckConfigurationSerializerProvider implements IOPCConfigurationSerializerProvider {
	/**
	 * Reported through getConfigItemClasses as the one configuration item class this provider
	 * handles.
	 */
	public static final Class<IHealthCheckConfig> CONFIG_CLASS = IHealthCheckConfig.class;

	@Override
	public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration, List<IModuleInformation> modules) {
		return new HealthCheckConfigurationSerializer(Collections.emptyMap());
	}

	@Override
	public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration, IModuleInformation moduleBaseInformationOPC) {
		// ofNullable turns a module without a health-check item into an empty Optional. This
		// avoids passing a null key, which Map.of would reject with NullPointerException.
		return Optional.ofNullable(configuration.getModuleConfiguration(moduleBaseInformationOPC).getConfigurationItem(IHealthCheckConfig.class)).map(
				healthCheckConfig -> new HealthCheckConfigurationSerializer(Map.of(healthCheckConfig, new Paths(OpcNamespace.forModuleId(moduleBaseInformationOPC.moduleId()))))
		);
	}

	@Override
	public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
		return Collections.singleton(CONFIG_CLASS);
	}
}
