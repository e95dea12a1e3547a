/*
 * Records configuration items whose save failed; AbstractConfigSaverModbus, finding this registry
 * among the save parameters, marks each flagged item as not saved.
 */
package de.telranix.pasw.device.impl.config.persistence.save;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Keeps track of all configuration items that has errors during
 * serializing their data
 */
public class ItemSaveErrorRegistry {

    private final Map<IConfigurationItem,Boolean> m_StateMap = new HashMap<> ();

   
    public void setSaveErrorState(final IConfigurationItem configItem) {
        m_StateMap.put(configItem, true);
    }

    public boolean getSaveErrorState(final IConfigurationItem configItem) {
        // Unflagged items have no entry, so they read as false.
        return Optional.ofNullable(m_StateMap.get(configItem)).orElse(false);
    }
}
