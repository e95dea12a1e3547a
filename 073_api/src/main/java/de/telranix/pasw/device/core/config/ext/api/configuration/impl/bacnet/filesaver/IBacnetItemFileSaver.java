package de.telranix.pasw.device.core.config.ext.api.configuration.impl.bacnet.filesaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;

import java.util.Iterator;
import java.util.List;

/**
 * For each BACnet configuration item, possibly a file saver exists for these configured items (as service). Each file
 * saver saves all configured items into the same file, at specific location.
 */
public interface IBacnetItemFileSaver {

    /**
     * Get a unique ID that denotes the saver type
     * @return The unique ID
     */
    String getSaveID();

    /**
     * Save a single configuration to list
     * @param conf   The configured item
     * @param target List to add the configuration lines to
     */
    void saveToList(final IBacnetItem conf, final List<String> target);

    /**
     * Parse a configuration from the items in the iterator
     * @param from The lines to iterate through. This saver must modify the iterator after getting everything to
     *             continue reading with a configuration item at the next saveID. When empty, the parsing can be
     *             aborted.
     * @return The parsed configuration, may be null if nothing can be parsed
     */
    IBacnetItem parseItem(final Iterator<String> from);
}
