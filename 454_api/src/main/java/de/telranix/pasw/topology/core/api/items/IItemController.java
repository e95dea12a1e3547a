package de.telranix.pasw.topology.core.api.items;

import de.telranix.pasw.topology.core.api.IStateAware;
import de.telranix.pasw.topology.core.api.ITopology;

import org.openide.util.Lookup;

/**
 * An item belongs to one parent ITopology, which calls assignParent; after that isAssigned returns
 * true. Items are IStateAware, so they follow life-cycle transitions.
 */
public interface IItemController extends IStateAware {

    /**
     * @return the parent topology
     */
    ITopology getParent();

    /**
     * @return the item's lookup
     */
    Lookup getLookup();

    /**
     * Called by the parent topology
     * @param topology the parent topology 
     */
    void assignParent(ITopology topology);

    /**
     * @return true if {@link #assignParent(ITopology)} was called
     */
    boolean isAssigned();

    /**
     * Defines the type name of this item.
     * @return the type name of this item
     */
    String getTypeName();
}
