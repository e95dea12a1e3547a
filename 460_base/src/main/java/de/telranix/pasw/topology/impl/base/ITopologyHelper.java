/*
 * Declares a factory that builds an item model from a string and item controllers from either a
 * class name or an item model, each given a lookup.
 */
package de.telranix.pasw.topology.impl.base;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.impl.xml.ItemType;

import org.openide.util.Lookup;

/**
 * Creates items and item controllers of a topology.
 */
public interface ITopologyHelper {

    ItemType createItem(String string);

    IItemController createItemController(String clazz, Lookup lkp);

    IItemController createItemController(ItemType it, Lookup lkp);
}
