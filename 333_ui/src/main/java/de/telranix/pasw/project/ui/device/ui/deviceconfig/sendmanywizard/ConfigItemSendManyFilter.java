package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmanywizard;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.ITagNotTransmitToMany;

import java.util.Set;

/**
 * Filtert alle ConfigItems mit dem Marker Interface
 * {@link ITagNotTransmitToMany}, um sie bei "An mehrere Geraete senden"
 * nicht selektierbar zu haben.
 */
public final class ConfigItemSendManyFilter {

    private ConfigItemSendManyFilter() {
    }

    /**
     * Adds to the caller's set without clearing it, so earlier entries stay. Classes whose
     * configuration item carries ITagNotTransmitToMany are never added.
     */
    public static void filterConfigItems(IConfiguration configuration, Set<Class<? extends IConfigurationItem>> targetSet) {
        configuration.getConfigurationItems().stream().filter((configItemClass) -> !(configuration.getConfigurationItem(configItemClass) instanceof ITagNotTransmitToMany))
                .forEachOrdered(targetSet::add);
    }
}
