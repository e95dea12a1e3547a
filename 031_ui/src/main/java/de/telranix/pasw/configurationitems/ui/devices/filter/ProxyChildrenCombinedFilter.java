/*
 * Builds the visible children of a filtered device tree. Each child of the wrapped node is copied,
 * and the copy is shown only if it passes a case-insensitive name filter and a device type filter,
 * both read from suppliers at each check. Device nodes become clones, and other children become
 * CombinedFilteredNode wrappers whose non-leaf ones get their own instance of this class.
 * refreshChildren rebuilds the nodes after a filter value changes.
 */
package de.telranix.pasw.configurationitems.ui.devices.filter;

import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.ui.common.DisplayNameFilteredNode;
import de.telranix.pasw.configurationitems.ui.devices.DeviceSelectableData;
import de.telranix.pasw.configurationitems.ui.devices.DeviceSelectableNode;
import de.telranix.pasw.treenode.api.node.IExpandBehavior;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;

class ProxyChildrenCombinedFilter
        extends FilterNode.Children {

    private final static Logger LOGGER = Logger.getLogger(ProxyChildrenCombinedFilter.class.getName());
    private final Supplier<String> m_FilterTextSupplier;
    private final Supplier<String> m_FilterComboSupplier;
    /**
     * The node whose children are filtered; its children are fetched again on each refresh and
     * check, so later changes are seen.
     */
    private final Node m_Orig;

    public ProxyChildrenCombinedFilter(Node owner, Supplier<String> text, Supplier<String> combo) {
        super(owner);
        m_Orig = owner;
        this.m_FilterTextSupplier = text;
        this.m_FilterComboSupplier = combo;
    }

    /**
     * Descendant wrappers are refreshed first; refreshKey on each original child then makes
     * createNodes run again for it, so the filter is reapplied at every level.
     */
    public void refreshChildren() {
        // delegate change to all checkable nodes
        Stream.of(getNodes(true))
                .forEachOrdered(x -> {
                    if (x instanceof CombinedFilteredNode) {
                        ((CombinedFilteredNode) x).refreshChildren();
                    }
                });
        // refresh every key of the original children
        Stream.of(m_Orig.getChildren().getNodes(true))
                .forEachOrdered(child -> refreshKey(child));
    }

    @Override
    protected Node copyNode(Node original) {
        if (original instanceof DeviceSelectableNode) {
            DeviceSelectableNode dsn = (DeviceSelectableNode) original;
            return dsn.cloneNode();
        }
        if (original instanceof DisplayNameFilteredNode) {
            DisplayNameFilteredNode dnfn = (DisplayNameFilteredNode) original;
            Node originalNode = dnfn.getOriginalNode();
            // A wrapper without content is logged and cloned as it is, so the key still yields a
            // node.
            if (originalNode == null) {
                LOGGER.log(Level.WARNING, String.format("Decorated Node with missing content: %s", dnfn));
                return dnfn.cloneNode();
            }
            if (originalNode instanceof DeviceSelectableNode) {
                DeviceSelectableNode dsn = (DeviceSelectableNode) originalNode;
                return dsn.cloneNode();
            }
            LOGGER.log(Level.WARNING, String.format("Decorated Node with unexpected content: %s", originalNode.getClass().getName()));
            // Content of any other type is logged and cloned; none of the clones made here is
            // wrapped, so they get no filtered children from this class.
            return originalNode.cloneNode();
        }
        // All wrappers share the two suppliers, so one change of a filter value is seen at every
        // level.
        return new CombinedFilteredNode(original, m_FilterTextSupplier, m_FilterComboSupplier);
    }

    /**
     * recursive check of all nodes, if there is an childnode that matches the
     * filter.
     *
     * @return true if the tree containing this node has no active filter or has
     * an active filter and contains some node beneath, that matches the search
     * text
     */
    public boolean hasFilterMatchesRecursive() {
        // An empty search text keeps the container without consulting the type filter or the
        // children.
        if (m_FilterTextSupplier.get().isEmpty()) {
            return true;
        }
        if (shouldNodeExpand(m_Orig)) {
            return true;
        }
        Node[] childrenNodes = m_Orig.getChildren().getNodes(true);
        // copy the children and split them into containers and leafs
        java.util.Map<Boolean, List<Node>> partitionNodesLeafs
                = Stream.of(childrenNodes)
                        .map(this::copyNode)
                        .collect(Collectors.partitioningBy(
                                n -> CombinedFilteredNode.hasProxyChildren(n)
                        ));

        Optional<ProxyChildrenCombinedFilter> someChildMatches
                = partitionNodesLeafs.get(Boolean.TRUE).stream()
                        .map(n -> (ProxyChildrenCombinedFilter) n.getChildren())
                        .filter(ProxyChildrenCombinedFilter::hasFilterMatchesRecursive)
                        .findAny();

        Optional<Node> ownLeafMatches
                = partitionNodesLeafs.get(Boolean.FALSE).stream()
                        .filter(this::acceptLeaf)
                        .findAny();

        // Each stream stops at its first hit, but both are evaluated before being combined.
        return someChildMatches.isPresent() || ownLeafMatches.isPresent();
    }

    private boolean shouldNodeExpand(Node node) {
        if (node instanceof IExpandBehavior) {
            IExpandBehavior n = (IExpandBehavior) node;
            return n.shouldExpand();
        }
        return false;
    }

    @Override
    protected Node[] createNodes(Node node) {
        return Stream.of(super.createNodes(node))
                .<Node>map(n -> {
                    if (n instanceof DeviceSelectableNode) {
                        return (DeviceSelectableNode) n;
                    }
                    return n;
                })
                // filter the containers without relevant content
                .filter(n -> {
                    if (n instanceof CombinedFilteredNode) {
                        return ((CombinedFilteredNode) n).hasFilterMatchesRecursive();
                    }
                    return true;
                })
                .filter(n -> accept(n))
                .toArray(Node[]::new);
    }

    /**
     * A copy with filtered children is judged by this parent's own recursive match rather than its
     * own; any other copy is judged by acceptLeaf.
     */
    private boolean accept(Node node) {
        final boolean name;
        if (CombinedFilteredNode.hasProxyChildren(node)) {
            name = hasFilterMatchesRecursive();
        } else {
            name = acceptLeaf(node);
        }
        return name;
    }

    /**
     * Expanding nodes and nodes other than DeviceSelectableNode pass. A device passes when its
     * display name contains the search text ignoring case, and an empty text matches every name;
     * only then is the type checked.
     */
    private boolean acceptLeaf(Node node) {
        if (shouldNodeExpand(node)) {
            return true;
        }
        boolean shouldAccept = true;
        if (node instanceof DeviceSelectableNode) {
            String displayName = node.getDisplayName();
            shouldAccept &= displayName.toLowerCase().contains(m_FilterTextSupplier.get().toLowerCase());
            if (shouldAccept) {
                DeviceSelectableNode dsn = (DeviceSelectableNode) node;
                String filterContent = m_FilterComboSupplier.get().toLowerCase();
                DeviceSelectableData target = dsn.getTarget();
                String type = target.getListItem().getDeviceInformation().getType();
                String allDevs = DeviceType.getAllDevicesDummy().getDevType().toLowerCase();
                // Any type passes when the combo value equals the all-devices key ignoring case;
                // otherwise the type must contain it, so abc accepts XabcY.
                boolean matchesDeviceType = allDevs.equals(filterContent) || type.toLowerCase().contains(filterContent);
                shouldAccept &= matchesDeviceType;
            }
        }
        return shouldAccept;
    }
}
