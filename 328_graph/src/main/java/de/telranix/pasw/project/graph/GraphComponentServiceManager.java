/*
 * Builds the component palette from every IGraphComponentService registered in the default lookup.
 * The singleton constructor reads all services once and indexes them by unique name and by group.
 * getPaletteRootNode turns the group index into a node tree: root, then one node per group, then
 * one draggable leaf per service. getGraphComponentService resolves a name back to its service.
 * Both maps are filled only in the constructor; resultChanged leaves them as they are.
 */
package de.telranix.pasw.project.graph;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;

public final class GraphComponentServiceManager implements LookupListener {

    /**
     * Created eagerly when the class initializes, so the constructor and its lookup query run on
     * first use of the class.
     */
    private static final GraphComponentServiceManager MANAGER = new GraphComponentServiceManager();

    /**
     * Unique name to service; with duplicate names the service iterated last wins, although every
     * one of them stays in its group list.
     */
    private final Map<String, IGraphComponentService> m_NameMap = new HashMap<String, IGraphComponentService>();
    /**
     * Group name to its services in lookup order; each list is created when the group's first
     * service is seen.
     */
    private final Map<String, List<IGraphComponentService>> m_GroupMap = new HashMap<String, List<IGraphComponentService>>();

    private GraphComponentServiceManager() {
        Lookup.Result<IGraphComponentService> lookupResult = Lookup.getDefault().lookupResult(IGraphComponentService.class);
        lookupResult.addLookupListener(this);
        // Example: services A and B in group "X" and C in group "Y" give {X=[A,B], Y=[C]} and
        // three entries in the name map.
        for (IGraphComponentService service : lookupResult.allInstances()) {
            List<IGraphComponentService> services = m_GroupMap.get(service.getGroup());
            if (services == null) {
                services = new ArrayList<>(10);
                m_GroupMap.put(service.getGroup(), services);
            }
            services.add(service);
            m_NameMap.put(service.getName(), service);
        }
    }

    public static GraphComponentServiceManager getDefault() {
        return MANAGER;
    }

    @Override
    public void resultChanged(LookupEvent ev) {
    }

    public Node getPaletteRootNode() {
        // A new node tree is built on each call; passing true makes the children be computed
        // asynchronously.
        return new AbstractNode(Children.create(new GroupChildFactory(), true));
    }

    /**
     * Liefert einen {@link IGraphComponentService} zu einem unique Namen
     * @param name der Name
     * @return der {@link IGraphComponentService}
     */
    public IGraphComponentService getGraphComponentService(String name) {
        // Returns null for a name that no service registered during construction.
        return m_NameMap.get(name);
    }

    /**
     * Leaf node for one service; dragging it hands the service over wrapped in a
     * GraphComponentServiceTransferable.
     */
    public static final class ComponentNode extends AbstractNode {

        private final IGraphComponentService m_Service;

        public ComponentNode(IGraphComponentService service) {
            super(Children.LEAF);
            m_Service = service;
            setDisplayName(service.getDisplayName());
        }

        @Override
        public Image getIcon(int type) {
            // Returns null when the service has no icon; otherwise the icon's image is returned
            // for every icon type.
            return m_Service.getIcon() == null ? null : m_Service.getIcon().getImage();
        }

        @Override
        public Image getOpenedIcon(int type) {
            return getIcon(type);
        }

        @Override
        public Transferable drag() throws IOException {
            return new GraphComponentServiceTransferable(m_Service);
        }

    }

    private final class ServiceChildFactory extends ChildFactory<IGraphComponentService> {

        private final String m_Group;

        public ServiceChildFactory(String group) {
            m_Group = group;
        }

        @Override
        protected boolean createKeys(List<IGraphComponentService> toPop) {
            // The group key always comes from GroupChildFactory, which takes it from this same
            // map's key set, so the list exists.
            List<IGraphComponentService> services = m_GroupMap.get(m_Group);
            for (IGraphComponentService service : services) {
                toPop.add(service);
            }
            // Returning true tells ChildFactory that the key list is complete and no further
            // createKeys call is needed.
            return true;
        }

        @Override
        protected Node createNodeForKey(IGraphComponentService key) {
            AbstractNode result = new ComponentNode(key);
            result.setDisplayName(key.getDisplayName());
            return result;
        }

    }

    private final class GroupChildFactory extends ChildFactory<String> {

        @Override
        protected boolean createKeys(List<String> toPopulate) {
            // Groups appear in HashMap iteration order, which is not sorted and not guaranteed to
            // be stable.
            for (String group : m_GroupMap.keySet()) {
                toPopulate.add(group);
            }
            return true;
        }

        @Override
        protected Node createNodeForKey(String key) {

            // Each group node gets its own factory, which lists only that group's services.
            ChildFactory<IGraphComponentService> childFactory = new ServiceChildFactory(key);

            Children children = Children.create(childFactory, true);

            AbstractNode result = new AbstractNode(children);
            result.setDisplayName(key);
            return result;
        }

    }

}
