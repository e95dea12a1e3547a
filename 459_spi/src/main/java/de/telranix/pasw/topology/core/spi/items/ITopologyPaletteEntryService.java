/*
 * Extends the item description with a group name and a parameterless IItemController factory
 * method.
 */
package de.telranix.pasw.topology.core.spi.items;

import de.telranix.pasw.topology.core.api.items.IItemController;

public interface ITopologyPaletteEntryService extends IItemDescriptor
{

    public IItemController createItem();

    public String getGroup();
}
