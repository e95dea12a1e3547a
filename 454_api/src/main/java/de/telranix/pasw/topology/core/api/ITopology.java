package de.telranix.pasw.topology.core.api;

import de.telranix.pasw.topology.core.api.items.IItemController;

import org.openide.util.Lookup;

/**
 * A topology is itself IStateAware, so it follows life-cycle transitions. executeInsideTopology
 * runs work on the topology's own thread, and isTopologyThread tells whether the caller is already
 * on it.
 */
public interface ITopology extends IStateAware {

    /**
     * @return the topology's lookup
     */
    Lookup getLookup();

    /**
     * Adds an item of the given type name to this topology
     * @param typeName the type name of the item to add
     * @return the added item
     */
    IItemController addItem(String typeName);

    /**
     * @param item the item to add
     * @return the added item
     */
    IItemController addItem(IItemController item);

    /**
     * Removes the item from this topology
     * @param item the item to remove
     */
    void remove(IItemController item);

    /**
     * Executes the given task inside the topology's thread.
     * @param runnable the runnable to be executed inside the topology's thread
     */
    void executeInsideTopology(Runnable runnable);

    /**
     * Checks whether the current caller is within the topology's thread
     * @return true if the current caller's thread is the topology's thread otherwise false
     */
    boolean isTopologyThread();

}
