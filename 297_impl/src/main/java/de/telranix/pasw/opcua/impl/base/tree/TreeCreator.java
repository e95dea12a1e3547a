/*
 * Builds and caches a tree of an OPC UA server's address space, one per configuration id.
 * resolveTree reads a static Guava LoadingCache. On a miss, resolveTreeIntern connects through the
 * device's connection service and calls browseSuccessive from the Objects folder, which follows
 * forward hierarchical references to Object and Variable nodes. Each child becomes a tree node
 * whose path is its parent's path plus its browse name, and each path is also recorded with its
 * node id in a flat map held by the tree. invalidateTreeCache drops the trees of one configuration
 * so the next resolveTree browses again.
 */
package de.telranix.pasw.opcua.impl.base.tree;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.common.NamespaceTable;
import com.prosysopc.ua.stack.common.ServiceResultException;
import com.prosysopc.ua.stack.core.BrowseDirection;
import com.prosysopc.ua.stack.core.Identifiers;
import com.prosysopc.ua.stack.core.NodeClass;
import com.prosysopc.ua.stack.core.ReferenceDescription;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.device.opcua.values.TreeEscaper;
import de.telranix.pasw.opcua.core.api.tree.IOpcUaTree;
import de.telranix.pasw.opcua.core.api.tree.ITreeNode;
import de.telranix.pasw.opcua.core.api.tree.OpcUaTree;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.immutables.value.Value;

public class TreeCreator {

    /**
     * One cache is shared by all callers. Entries never expire by time; they go only by
     * invalidateTreeCache or size eviction above one million trees. A failed load stores nothing,
     * so the next get for that key loads again.
     */
    private static final LoadingCache<CacheKey, IOpcUaTree> OPC_TREE_CACHE = CacheBuilder.newBuilder()
            .maximumSize(1_000_000)
            .build(new CacheLoader<>() {
                @Override
                public IOpcUaTree load(CacheKey key) throws Exception {
                    return resolveTreeIntern(key);
                }
            });

    public static void invalidateTreeCache(String configUUID) {
        // Matching on configUUID alone finds every entry of that configuration, since device
        // information plays no part in key equality.
        final Set<CacheKey> subTreeCacheKeyForConfigUUID = OPC_TREE_CACHE.asMap().keySet().stream()
                .filter(cacheKey -> Objects.equals(configUUID, cacheKey.configUUID()))
                .collect(Collectors.toSet());
        OPC_TREE_CACHE.invalidateAll(subTreeCacheKeyForConfigUUID);
    }

    /**
     * Checked OPC exceptions thrown while loading are unwrapped and rethrown as they are. Any
     * other checked cause, such as a connection failure, is logged and gives an empty Optional.
     * Guava wraps unchecked loader failures in UncheckedExecutionException, which is not caught
     * here.
     */
    public static Optional<IOpcUaTree> resolveTree(String configUUID,
            DeviceInformation deviceInformation) throws ServiceException, StatusException, ServiceResultException {
        try {
            final ImmutableCacheKey cacheKey = ImmutableCacheKey.builder()
                    .configUUID(configUUID)
                    .deviceInformation(deviceInformation)
                    .build();
            // Guava makes concurrent callers for the same key wait for the one running load
            // instead of browsing the server in parallel.
            return Optional.of(OPC_TREE_CACHE.get(cacheKey));
        } catch (ExecutionException ex) {
            final Throwable cause = ex.getCause();
            if (cause instanceof ServiceException serviceException) {
                throw serviceException;
            }
            if (cause instanceof StatusException statusException) {
                throw statusException;
            }
            if (cause instanceof ServiceResultException serviceResultException) {
                throw serviceResultException;
            }
            getLogger().log(Level.WARNING, "Error resolving OPC tree", ex);
            return Optional.empty();
        }
    }

    /**
     * An IOException from connecting is logged and rethrown, so no tree is cached and the next
     * call tries again. Both device services are closed on every path.
     */
    private static IOpcUaTree resolveTreeIntern(CacheKey key) throws ServiceException, StatusException, IOException {
        getLogger().log(Level.FINE, () -> "CACHE resolveTreeIntern for " + key.configUUID());
        final IOpcUaTree tree = new OpcUaTree();

        final IOpcService opcService = key.deviceInformation().getDevice()
                .getService(IOpcService.class);
        final IOpcConnectionService opcConnectionService = key.deviceInformation().getDevice()
                .getService(IOpcConnectionService.class);

        try {
            // The map is attached to the tree before browsing and filled in place, so paths
            // reached before any logged browse error stay in it.
            final Map<String, String> opcPathToNodeIdMap = new HashMap<>();
            tree.setOpcPathToNodeIdMap(opcPathToNodeIdMap);

            // The root stands for the Objects folder and gets only a node id here; while its path
            // is null, getParentPath gives first-level children an empty prefix.
            final ITreeNode root = new OpcUaTree.TreeNode();
            root.setNodeId(Identifiers.ObjectsFolder.toString());
            tree.setRoot(root);
            final UaClient uaClient = opcConnectionService.connectedClient();
            final AddressSpace addressSpace = uaClient.getAddressSpace();
            // These set the address space defaults; browseSuccessive also passes direction and
            // reference type explicitly on each browse.
            addressSpace.setReferenceTypeId(Identifiers.HierarchicalReferences);
            addressSpace.setBrowseDirection(BrowseDirection.Forward);
            final NamespaceTable namespaceTable = uaClient.getAddressSpace().getNamespaceTable();
            // A null cycle set means the root id is never recorded; first-level children get a
            // fresh empty set from prepareCyclicMonitoringSet.
            browseSuccessive(namespaceTable, addressSpace, Identifiers.ObjectsFolder, root, null, opcPathToNodeIdMap);
        } catch (IOException e) {
            getLogger().log(Level.WARNING, "getUaClient failed", e);
            throw e;
        } finally {
            opcService.closeService();
            opcConnectionService.closeService();
        }
        // Browse errors below the root are logged inside browseSuccessive and do not fail the
        // load, so a partly browsed tree is cached like a complete one.
        return tree;
    }

    /**
     * Depth-first browse of one node: fills parent's child list and the shared path map, and
     * returns the same parent. The cycle set holds the ids on the path down to this node, and each
     * child gets its own copy. A node reached again through another branch is browsed again; only
     * a node that is its own ancestor stops the descent.
     */
    private static ITreeNode browseSuccessive(final NamespaceTable nsTab, final AddressSpace addressSpace, final NodeId parentNodeId, final ITreeNode parent, final HashSet<NodeId> parentNodeIdCyclicMonitoringSet, final Map<String, String> opcPathToNodeIdMap) throws ServiceException, StatusException {
        // add returns false when this id is already an ancestor, e.g. A, B, A: the second A is
        // marked a leaf and not browsed, which ends that branch.
        if (null != parentNodeIdCyclicMonitoringSet && !parentNodeIdCyclicMonitoringSet.add(parentNodeId)) {
            getLogger().log(Level.WARNING, () -> String.format("Cycle detection: parent with NodeId:%s is allready browsed.OpcPath:%s", parentNodeId, parent.getOpcPath()));
            parent.setLeaf(true);
            return parent;
        }
        getLogger().log(Level.FINE, () -> String.format("Browsing parentNodeId: [%s] with parentDisplayName: [%s] parentOpcPath: [%s]", parentNodeId.toString(), parent.getDisplayName(), parent.getOpcPath()));

        final NamespaceTable namespaceTable = addressSpace.getNamespaceTable();
        List<ReferenceDescription> childRefs = new ArrayList<>();
        try {
            childRefs = addressSpace.browse(parentNodeId, BrowseDirection.Forward, Identifiers.HierarchicalReferences, true, new NodeClass[]{NodeClass.Object, NodeClass.Variable});
        } catch (ServiceException | StatusException e) {
            getLogger().log(Level.WARNING,
                    String.format("Error browsing parentNodeId: [%s] and parentDisplayName: [%s] parentOpcPath: [%s]", parentNodeId.toString(), parent.getDisplayName(), parent.getOpcPath()),
                    e);
        }
        // A browse error leaves the list empty, so the node becomes a leaf with no children rather
        // than failing the tree.
        parent.setLeaf(childRefs.isEmpty());

        //safty detection of  doublets.
        final Map<String, NodeId> opcPathMap = new HashMap<>(childRefs.size());

        for (final ReferenceDescription childRef : childRefs) {
            try {
                final String parentOpcPath = parent.getOpcPath();
                final QualifiedName browseName = childRef.getBrowseName();
                // Without a browse name text no path can be formed, so the child gets no tree
                // node.
                if (browseName.getName() == null) {
                    getLogger().log(Level.WARNING, () -> String.format("BrowseName.name is null. Parent OPC path (%s). ChildRef.displayName (%s)",
                            parentOpcPath, getChildRefDisplayName(childRef)));
                    continue;
                }

                //check for doublets
                final String curOpcPath = makeOpcPath(nsTab, browseName);
                // toNodeId turns the expanded id into a local one and throws
                // ServiceResultException when its namespace is unknown, which skips this child
                // through the catch below. Because makeOpcPath always includes the namespace URI,
                // same-named children from different namespaces don't count as doublets.
                final NodeId nodeId = namespaceTable.toNodeId(childRef.getNodeId());
                final NodeId addedChildNodeId = opcPathMap.get(curOpcPath);
                if (addedChildNodeId == null) {
                    opcPathMap.put(curOpcPath, nodeId);
                } else if (addedChildNodeId.equals(nodeId)) {
                    getLogger().log(Level.WARNING, () -> String.format("Child will be ignore as doublet. Parent.opcPath: [%s] curOpcPath: [%s] childRefNodeId: [%s]", parentOpcPath, curOpcPath, nodeId));
                    continue;
                }

                final ITreeNode treeNode
                        = setupTreeNode(nsTab,
                                childRef, parent);
                treeNode.setNodeId(nodeId.toString());

                // The path is recorded before descending, so the map fills in pre-order. The child
                // joins the parent's list only after its whole subtree is built.
                opcPathToNodeIdMap.put(treeNode.getOpcPath(), nodeId.toString());
                //recursive browsing
                browseSuccessive(nsTab, addressSpace, nodeId, treeNode, prepareCyclicMonitoringSet(parentNodeIdCyclicMonitoringSet), opcPathToNodeIdMap);

                parent.getNodeList().add(treeNode);
            } catch (TreeBuildException | ServiceResultException ex) {
                // An unknown namespace index or a failed id conversion skips only this child; its
                // siblings are still browsed.
                getLogger().log(Level.WARNING, String.format("Error getting nodeId from childRef: [%s] childRef.displayName: [%s] and parent: [%s] parent.opcPath: [%s]", childRef.toString(), getChildRefDisplayName(childRef), parent.getDisplayName(), parent.getOpcPath()), ex);
            }
        }
        return parent;
    }

    private static Object getChildRefDisplayName(final ReferenceDescription childRef) {
        return childRef.getDisplayName() != null ? childRef.getDisplayName().getText() : "null";
    }

    private static HashSet<NodeId> prepareCyclicMonitoringSet(final HashSet<NodeId> parentNodeIdCyclicMonitoringSet) {
        // Copying the set keeps ids added in one branch out of its siblings' sets.
        return (parentNodeIdCyclicMonitoringSet == null) ? new HashSet<>() : (HashSet) parentNodeIdCyclicMonitoringSet.clone();
    }

    private static ITreeNode setupTreeNode(final NamespaceTable nsTab, final ReferenceDescription childRef, final ITreeNode parent) throws TreeBuildException {
        final ITreeNode treeNode = new OpcUaTree.TreeNode();
        treeNode.setDisplayName(childRef.getDisplayName() != null ? childRef.getDisplayName().getText() : null);

        final QualifiedName browseName = childRef.getBrowseName();
        final int namespaceIndex = browseName.getNamespaceIndex();
        final String nsUri = nsTab.getUri(namespaceIndex);
        if (nsUri == null) {
            throw new TreeBuildException("Illegal ns idx" + namespaceIndex);
        }
        treeNode.setNamespace(nsUri);

        final String opcPath = createOpcPathForTreeNode(browseName, nsUri, parent);

        treeNode.setOpcPath(opcPath);
        return treeNode;
    }

    private static String createOpcPathForTreeNode(QualifiedName browseName, String nsUri, ITreeNode parent) {
        final String browserName = browseName.getName();
        final String qualName = getQualName(nsUri, parent, browserName);
        // Example, parent path P in namespace urn:a: child Temp in urn:a gives P, the tree
        // separator, and TREE-escaped Temp. Child Temp in urn:b gives P, the tree separator, and
        // the TREE-escaped form of urn:b, the qualified-name separator and QUAL_NAME-escaped Temp.
        // The browse name is thus escaped twice.
        return getParentPath(parent) + TreeEscaper.TREE.escape(qualName);
    }

    //just the opc path to node
    private static String makeOpcPath(final NamespaceTable nsTab, final QualifiedName browseName) throws TreeBuildException {
        final int namespaceIndex = browseName.getNamespaceIndex();
        final String nsUri = nsTab.getUri(namespaceIndex);
        if (nsUri == null) {
            throw new TreeBuildException("Illegal ns idx" + namespaceIndex);

        }
        return String.format("%s%s%s", nsUri, TreeEscaper.QUAL_NAME.getSeparator(), TreeEscaper.QUAL_NAME.escape(browseName.getName()));
    }

    private static String getQualName(String nsUri, ITreeNode parent, String browserName) {
        String qualName;
        // A path segment names its namespace only where it differs from the parent's, so paths
        // stay short inside one namespace.
        if (nsUri.equals(parent.getNamespace())) {
            // printt nur den Browsernamen
            qualName = String.format("%s", TreeEscaper.QUAL_NAME.escape(browserName));
        } else {
            // sonst gibt es noch den NS anhängen
            qualName = String.format("%s%s%s", nsUri, TreeEscaper.QUAL_NAME.getSeparator(), TreeEscaper.QUAL_NAME.escape(browserName));
        }
        return qualName;
    }

    private static String getParentPath(ITreeNode parent) {
        final String parentPath = parent.getOpcPath();
        return (parentPath != null) ? parentPath + TreeEscaper.TREE.getSeparator() : "";
    }

    private static Logger getLogger() {
        return Logger.getLogger(TreeCreator.class.getName());
    }

    @Value.Immutable
    public interface CacheKey {

        String configUUID();

        /**
         * Immutables leaves auxiliary attributes out of equals and hashCode. Two calls with the
         * same configUUID but different device information hit one entry, and the tree is browsed
         * with the device information of whichever call loaded it.
         */
        @Value.Auxiliary
        DeviceInformation deviceInformation();

    }
}
