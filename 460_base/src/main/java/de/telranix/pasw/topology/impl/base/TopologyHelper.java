/*
 * Creates item XML objects and finds, by item class, the factory that turns an item into a
 * controller. `createItem` makes an `ItemType` tagged with the given type string. The string
 * overload of `createItemController` puts that new item into the lookup it passes on. The
 * `ItemType` overload picks the factory registered under the item's class.
 */
package de.telranix.pasw.topology.impl.base;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.spi.items.IItemControllerFactory;
import de.telranix.pasw.topology.impl.xml.ItemType;
import de.telranix.pasw.topology.impl.xml.ObjectFactory;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = TopologyHelper.class)
public class TopologyHelper implements ITopologyHelper {
    private final ObjectFactory m_ObjectFactory = new ObjectFactory();

    @Override
    public ItemType createItem(String type) {
        ItemType crtType = m_ObjectFactory.createItemType();
        crtType.setItemClass(type);
        return crtType;
    }

    /**
     * Searches the lookup folder "TopologyItem/" plus the type, e.g. "TopologyItem/Box" for type
     * "Box", and falls back to the "TopologyItem/UnknownType" folder when that yields no factory.
     * The assert only checks the result when assertions are enabled.
     */
    private static IItemControllerFactory findFacForItem(String type) {
        IItemControllerFactory ret = Lookups
                .forPath("TopologyItem/" + type).lookup(
                        IItemControllerFactory.class);
        if (ret == null) {
            ret = Lookups.forPath("TopologyItem/UnknownType").lookup(
                    IItemControllerFactory.class);
        }
        assert ret != null : "No factory nore a unkown factory for " + type;
        return ret;
    }

    @Override
    public IItemController createItemController(String type, Lookup lkp) {
        ItemType createItem = createItem(type);
        // The caller's lookup comes first in the `ProxyLookup`, so if it already holds an
        // `ItemType`, a single-instance lookup for `ItemType` finds that one before the freshly
        // created item.
        return createItemController(
                createItem,
                new ProxyLookup(new Lookup[] { lkp,
                        Lookups.fixed(new Object[] { createItem }) }));
    }

    @Override
    public IItemController createItemController(ItemType type, Lookup lkp) {
        return findFacForItem(type.getItemClass()).createItem(lkp);
    }
}
