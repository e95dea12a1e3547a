/*
 * Defines a factory creating an IItemController from a given NetBeans Lookup.
 */
package de.telranix.pasw.topology.core.spi.items;

import de.telranix.pasw.topology.core.api.items.IItemController;

import org.openide.util.Lookup;

public interface IItemControllerFactory {

    public IItemController createItem(Lookup lookup);
}
