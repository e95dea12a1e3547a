package de.telranix.pasw.premo.spi;

import de.telranix.pasw.premo.api.IPremoItem;

import java.util.Collection;

/**
 * Collects all premo items.
 */
public interface IProjectPremoItemsProvider {

    /**
     * Returns all premo items for the current network setup.
     *
     * @return All premo items
     */
    public Collection<IPremoItem> getPremoItems();

    /**
     * Separate from getPremoItems(), which covers the whole network setup.
     */
    public Collection<IPremoItem> getUserPremoItemsForInstance();
}
