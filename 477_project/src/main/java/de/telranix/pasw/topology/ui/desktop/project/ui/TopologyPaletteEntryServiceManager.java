/*
 * Builds the palette from every ITopologyPaletteEntryService in the default Lookup, gathered once
 * into a single shared instance. Services are grouped by getGroup(), with groups ordered by first
 * appearance in the lookup. They are also indexed by translated name so callers can find an entry
 * by name. Each getPaletteRootNode call builds a fresh tree: a root, one node per group with a
 * localized caption, and one ComponentNode leaf per service whose drag yields a
 * TopologyEntryServiceTransferable.
 */
package de.telranix.pasw.topology.ui.desktop.project.ui;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.topology.core.spi.items.ITopologyPaletteEntryService;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public final class TopologyPaletteEntryServiceManager {

    /**
     * Built in the static block, so the lookup is read once at class initialization; services that
     * appear later are not included.
     */
    private final static TopologyPaletteEntryServiceManager MANAGER;

    static {
        MANAGER = new TopologyPaletteEntryServiceManager();
    }

    /**
     * Group key to services. LinkedListMultimap keeps insertion order, so entries within a group
     * appear in lookup order.
     */
    private final Multimap<String, ITopologyPaletteEntryService> m_GroupMap;
    /**
     * Distinct group keys in order of first appearance; this list fixes the order of group nodes.
     */
    private final List<String> m_GroupMapOrder;
    /**
     * Translated name to service. When two services share a translated name, the later one in
     * lookup order replaces the earlier.
     */
    private final Map<String, ITopologyPaletteEntryService> m_NameMap;

    private TopologyPaletteEntryServiceManager() {
        m_GroupMap = LinkedListMultimap.<String, ITopologyPaletteEntryService>create();
        m_GroupMapOrder = new ArrayList<>();
        m_NameMap = new HashMap<>();
        final Collection<? extends ITopologyPaletteEntryService> m_PaletteServices = Lookup.getDefault().lookupAll(ITopologyPaletteEntryService.class);
        for (final ITopologyPaletteEntryService service : m_PaletteServices) {
            final String g = service.getGroup();
            // Adds each group once; for example, services in groups A, B, A give the order [A, B].
            if (!m_GroupMapOrder.contains(g)) {
                m_GroupMapOrder.add(g);
            }
            m_GroupMap.put(g, service);
            m_NameMap.put(service.getTranslatedName(), service);
        }
    }

    public static TopologyPaletteEntryServiceManager getDefault() {
        return MANAGER;
    }

    public Node getPaletteRootNode() {
        return new AbstractNode(Children.create(new GroupChildFactory(), true));
    }

    /**
     * Returns null when no service has this translated name.
     */
    public ITopologyPaletteEntryService getTopologyComponentService(final String name) {
        return m_NameMap.get(name);
    }

    private final class GroupChildFactory extends ChildFactory<String> {

        /**
         * Maps the three known group keys to localized titles through Bundle; any other key is
         * shown unchanged.
         */
        private String tryTranslateGroup(final String key) {
            String ret;
            switch (key) {
                case "TopologyStatic":
                    ret = Bundle.TopologyStatic_Title();
                    break;
                case "TopologyOnline":
                    ret = Bundle.TopologyOnline_Title();
                    break;
                case "TopologyHistorical":
                    ret = Bundle.TopologyHistorical_Title();
                    break;
                default:
                    ret = key;
            }
            return ret;
        }

        @Override
        protected boolean createKeys(final List<String> toPopulate) {
            toPopulate.addAll(m_GroupMapOrder);
            return true;
        }

        @Override
        protected Node createNodeForKey(final String key) {
            // Each group node gets its own factory, which lists only that group's services.
            final ServiceChildFactory childFactory = new ServiceChildFactory(key);
            final Children children = Children.create(childFactory, true);
            final AbstractNode result = new AbstractNode(children);
            result.setDisplayName(tryTranslateGroup(key));
            result.setPreferred(true);
            return result;
        }
    }

    private final class ServiceChildFactory extends ChildFactory<ITopologyPaletteEntryService> {

        private final String m_Group;

        public ServiceChildFactory(final String group) {
            m_Group = group;
        }

        @Override
        protected boolean createKeys(final List<ITopologyPaletteEntryService> toPop) {
            // Every group key came from at least one service at construction, so this list is
            // never empty.
            toPop.addAll(m_GroupMap.get(m_Group));
            return true;
        }

        @Override
        protected Node createNodeForKey(final ITopologyPaletteEntryService key) {
            final AbstractNode result = new ComponentNode(key);
            result.setDisplayName(key.getTranslatedName());
            return result;
        }
    }

    /**
     * Leaf node for one palette entry; its display name and tooltip come from the service's
     * translated texts.
     */
    public static final class ComponentNode extends AbstractNode {

        private final ITopologyPaletteEntryService m_Service;

        public ComponentNode(final ITopologyPaletteEntryService service) {
            super(Children.LEAF);
            m_Service = service;
            setDisplayName(service.getTranslatedName());
            setShortDescription(service.getTranslatedDescription());
        }

        @Override
        public Image getIcon(final int type) {
            // Falls back to the default node icon when the service provides none.
            return m_Service.getIcon() == null ? super.getIcon(type) : m_Service.getIcon().getImage();
        }

        @Override
        public Image getOpenedIcon(final int type) {
            // Uses the same icon whether open or closed, since the leaf has nothing to expand.
            return getIcon(type);
        }

        @Override
        public Transferable drag() throws IOException {
            // Wraps this node's service for dragging. TopologyDropNodeSupport reads it back under
            // DATA_FLAVOR, casts it to the service and creates an item.
            return new TopologyEntryServiceTransferable(m_Service);
        }
    }
}
