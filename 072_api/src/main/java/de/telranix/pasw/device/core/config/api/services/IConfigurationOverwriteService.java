package de.telranix.pasw.device.core.config.api.services;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroup;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * This is used to overwrite any read configuration prior to it being actively used.
 *
 */
@SuppressWarnings("java:S114")
public interface IConfigurationOverwriteService extends IService {
    /**
     * @param modules The list of modules.
     * @param configItemGroups The set of groups to overwrite the config-items with.
     * @param config The configuration to overwrite.
     * @param module The module that's currently merged in.
     * @return The modified configuration (overwritten)
     * @throws NoConfigurationFoundException If no configuration could be provided.
     */
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> modules, Set<IConfigItemGroup> configItemGroups,
            IConfiguration config, Optional<IModuleInformation> module) throws NoConfigurationFoundException;
    
    /**
     * @param modules The list of modules.
     * @param configItemGroupNames The set of group names to overwrite the config-items with.
     * @param configItemClasses The list of config-item classes
     * @param config The configuration to overwrite.
     * @param module The module that's currently merged in.
     * @return The modified configuration (overwritten)
     * @throws NoConfigurationFoundException If no configuration could be provided.
     */
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> modules, Set<String> configItemGroupNames, ArrayList<Class<? extends IConfigurationItem>> configItemClasses,
            IConfiguration config, Optional<IModuleInformation> module) throws NoConfigurationFoundException;
}
