/*
 * Builds and caches one level of an OPC UA address-space tree below a given browse path, per
 * configuration. resolveTree asks a tree cache whose loader gets the device's connection service
 * from a second cache, which is limited by size and by time. The loader then browses the root's
 * direct hierarchical Object and Variable children and turns each one into a tree node with an
 * escaped path. The path and NodeId of every browsed child are recorded per configuration in a
 * shared static map. A later request for a non-empty path can find its root NodeId only there, so
 * the parent level must be browsed first. invalidateTreeCache clears all three stores for one
 * configuration.
 */
package de.telranix.pasw.opcua.impl.base.tree;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.common.NamespaceTable;
import com.prosysopc.ua.stack.common.ServiceResultException;
import com.prosysopc.ua.stack.core.BrowseDirection;
import com.prosysopc.ua.stack.core.Identifiers;
import com.prosysopc.ua.stack.core.NodeClass;
import com.prosysopc.ua.stack.core.ReferenceDescription;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.device.opcua.values.TreeEscaper;
import de.telranix.pasw.opcua.core.api.tree.IOpcUaTree;
import de.telranix.pasw.opcua.core.api.tree.ITreeNode;
import de.telranix.pasw.opcua.core.api.tree.OpcUaTree;
import de.telranix.pasw.server.common.WebAppDirectNpmGroovyRestExtend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.immutables.value.Value;

/**
 * All state is static, so every caller shares the caches and the path map across configurations
 * and devices.
 */
public class SubTreeCreator {

    /**
     * Holds one connection service per key, with at most 50 entries, each dropped ten minutes
     * after its last access; every removal closes the service through RemovalListenerImpl.
     */
    private static final LoadingCache<SubTreeCacheKey, Services> SERVICES_CACHE;
    /**
     * Maps configUUID to a map from tree OPC path to NodeId; browseSuccessive fills it and
     * resolveTreeIntern reads it to find a subtree root. The inner maps are concurrent because
     * several cache loads can write into the same configuration.
     */
    private static final Map<String, Map<String, NodeId>> OPC_PATH_TO_NODEID =
            new ConcurrentHashMap<>();
    /**
     * Tree cache with no expiry: an entry leaves only through size eviction, invalidateTreeCache,
     * or the reload of a rootless tree in resolveTree.
     */
    private static final LoadingCache<SubTreeCacheKey, IOpcUaTree> OPC_TREE_CACHE =
            CacheBuilder.newBuilder().maximumSize(1000000L)
                    .build(new CacheLoader<SubTreeCacheKey, IOpcUaTree>() {
                        @Override
                        public IOpcUaTree load(SubTreeCacheKey key) throws Exception {
                            return resolveTreeIntern(key);
                        }
                    });

    static {
        SERVICES_CACHE = CacheBuilder.newBuilder().recordStats().maximumSize(50)
                .expireAfterAccess(10, TimeUnit.MINUTES).removalListener(new RemovalListenerImpl())
                .build(new CacheLoader<SubTreeCacheKey, Services>() {
                    @Override
                    public Services load(SubTreeCacheKey key) {
                        // Because deviceInformation is auxiliary in the key, the device used here
                        // is the one from whichever request first loaded this configUUID and path.
                        DeviceInformation deviceInformation = key.deviceInformation();
                        IOpcConnectionService opcConnectionService =
                                (IOpcConnectionService) deviceInformation.getDevice()
                                        .getService(IOpcConnectionService.class);
                        return ImmutableServices.builder().opcConnectionService(opcConnectionService)
                                .build();
                    }
                });

        // Registers a runnable under this class name that runs the services cache's pending
        // maintenance, so expired connections are removed and closed even while the cache is idle.
        WebAppDirectNpmGroovyRestExtend.MAP_OF_GROOVY_RUNNABLES.put(SubTreeCreator.class.getName(),
                () -> SERVICES_CACHE.cleanUp());
    }

    public static void invalidateTreeCache(String configUUID) {
        // Keys are taken from the tree cache only, and the same set is applied to the services
        // cache, which uses the same key type; removing them there closes their connections.
        Set<SubTreeCacheKey> subTreeCacheKeyForConfigUUID = OPC_TREE_CACHE
                .asMap()
                .keySet()
                .stream()
                .filter(cacheKey -> Objects.equals(configUUID, cacheKey.configUUID()))
                .collect(Collectors.toSet());
        OPC_TREE_CACHE.invalidateAll(subTreeCacheKeyForConfigUUID);
        SERVICES_CACHE.invalidateAll(subTreeCacheKeyForConfigUUID);
        // With the recorded paths gone, later subtree requests for this configuration return
        // rootless trees until the root level is browsed again.
        OPC_PATH_TO_NODEID.remove(configUUID);
        getLogger().log(Level.INFO,
                () -> String.format("SubTreeCache was invalidated! Config: %s[%d]", configUUID,
                        subTreeCacheKeyForConfigUUID.size()));
    }

    /**
     * Returns the cached tree for this configuration and path, loading it on a miss. The Optional
     * is empty only when loading failed with a checked exception other than the three OPC types,
     * which are rethrown unwrapped. Unchecked loader failures surface as Guava's
     * UncheckedExecutionException and are not caught here. A present tree may still have a null
     * root.
     */
    public static Optional<IOpcUaTree> resolveTree(String configUUID, String subTreeRootOpcPath,
            DeviceInformation deviceInformation)
            throws ServiceException, StatusException, ServiceResultException {
        try {
            // deviceInformation takes no part in key equality, so requests that differ only in
            // device share one entry.
            ImmutableSubTreeCacheKey cacheKey = ImmutableSubTreeCacheKey.builder()
                    .configUUID(configUUID).subTreeRootOpcPath(subTreeRootOpcPath)
                    .deviceInformation(deviceInformation).build();
            Optional<IOpcUaTree> opcUaTree = Optional.of(OPC_TREE_CACHE.get(cacheKey));
            if (opcUaTree.isPresent()) {
                IOpcUaTree tree = opcUaTree.get();
                // A null root means the loader could not find or reach the root, and such a tree
                // was cached. The entry is evicted and loaded once more, which succeeds if the
                // path has been recorded since. The second result is returned as it is.
                if (tree.getRoot() == null) {
                    OPC_TREE_CACHE.invalidate(cacheKey);
                    opcUaTree = Optional.of(OPC_TREE_CACHE.get(cacheKey));
                }
            }
            return opcUaTree;
        } catch (ExecutionException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof ServiceException) {
                throw (ServiceException) cause;
            } else if (cause instanceof StatusException) {
                throw (StatusException) cause;
            } else if (cause instanceof ServiceResultException) {
                throw (ServiceResultException) cause;
            } else {
                getLogger().log(Level.WARNING, "Error resolving OPC tree", ex);
                return Optional.empty();
            }
        }
    }

    /**
     * Returns the cached connection service and replaces it once if it reports itself invalid.
     * Invalidating the entry fires the removal listener, which closes the old service. The
     * replacement is not checked again.
     */
    private static IOpcConnectionService getOpcConnectionServiceFromCache(SubTreeCacheKey key)
            throws ExecutionException {
        IOpcConnectionService opcConnectionService =
                SERVICES_CACHE.get(key).opcConnectionService();
        if (!opcConnectionService.isValid()) {
            SERVICES_CACHE.invalidate(key);
            opcConnectionService = SERVICES_CACHE.get(key).opcConnectionService();
        }
        return opcConnectionService;
    }

    /**
     * Loader for the tree cache. It returns a tree without a root when the path has no recorded
     * NodeId or the connection fails, and such trees are cached like any other.
     */
    private static IOpcUaTree resolveTreeIntern(SubTreeCacheKey key)
            throws ServiceException, StatusException {
        String opcPath = key.subTreeRootOpcPath();
        String configUUID = key.configUUID();
        getLogger().log(Level.FINE,
                () -> String.format(
                        "CACHE resolveSubTreeIntern for Config:%s and subTreeOpcPath:%s", configUUID,
                        opcPath));
        IOpcUaTree tree = new OpcUaTree();
        try {
            // Seeds the tree's path map with every path already recorded for this configuration,
            // converted to NodeId strings; browseSuccessive later adds the new level's paths to
            // this same map object.
            Map<String, NodeId> opcPathNodeIdMapForConfig = OPC_PATH_TO_NODEID.get(configUUID);
            Map<String, String> opcPathToNodeIdStringMap = new HashMap<>();
            if (opcPathNodeIdMapForConfig != null) {
                opcPathToNodeIdStringMap.putAll(opcPathNodeIdMapForConfig.entrySet().stream()
                        .collect(Collectors.toMap(Map.Entry::getKey,
                                stringNodeIdEntry -> stringNodeIdEntry.getValue().toString())));
            }
            tree.setOpcPathToNodeIdMap(opcPathToNodeIdStringMap);
            AddressSpace addressSpace =
                    getOpcConnectionServiceFromCache(key).connectedClient().getAddressSpace();
            // Sets the address space's browse defaults to forward hierarchical references;
            // browseSuccessive also passes these values explicitly.
            addressSpace.setReferenceTypeId(Identifiers.HierarchicalReferences);
            addressSpace.setBrowseDirection(BrowseDirection.Forward);
            NamespaceTable namespaceTable = addressSpace.getNamespaceTable();
            ITreeNode root = new OpcUaTree.TreeNode();
            NodeId subTreeRootNodeId = null;
            // An empty path stands for the Objects folder. Any other path must already be in the
            // configuration's map, for example because it was recorded when its parent level was
            // browsed.
            if (opcPath.isEmpty()) {
                subTreeRootNodeId = Identifiers.ObjectsFolder;
            } else if (opcPathNodeIdMapForConfig != null) {
                subTreeRootNodeId = opcPathNodeIdMapForConfig.get(opcPath);
            }
            if (subTreeRootNodeId == null || NodeId.NULL.equals(subTreeRootNodeId)) {
                getLogger().log(Level.WARNING, () -> String.format(
                        "Config[%s] Unable to translate browse path %s to NodeID", configUUID,
                        opcPath));
                return tree;
            }
            root.setNodeId(subTreeRootNodeId.toString());
            root.setNamespace(namespaceTable.getUri(subTreeRootNodeId.getNamespaceIndex()));
            root.setOpcPath(opcPath);
            tree.setRoot(root);
            browseSuccessive(namespaceTable, addressSpace, subTreeRootNodeId, root,
                    opcPathToNodeIdStringMap, configUUID);
        } catch (IOException | ExecutionException e) {
            getLogger().log(Level.WARNING, "getUaClient failed", e);
        }
        return tree;
    }

    /**
     * Read from a system property on every call, defaulting to false. When true, a sibling whose
     * browse path is already taken by a different NodeId is dropped.
     */
    static boolean noBrowsePathDoubletToggle() {
        return Boolean.parseBoolean(
                System.getProperty("pasw-feature-opc-ua-no-browse-path-doublet", "false"));
    }

    /**
     * Adds the direct Object and Variable children of parentNodeId to parent and returns parent;
     * it does not recurse. Each child is browsed once more only to set its leaf flag. If the
     * parent browse fails, the error is logged, the list stays empty and the parent is marked a
     * leaf.
     */
    private static ITreeNode browseSuccessive(NamespaceTable nsTab, AddressSpace addressSpace,
            NodeId parentNodeId, ITreeNode parent, Map<String, String> opcPathToNodeIdMap,
            String configUUID) {
        getLogger().log(Level.FINE,
                () -> String.format(
                        "Browsing parentNodeId: [%s] with parentDisplayName: [%s] parentOpcPath: [%s]",
                        parentNodeId.toString(), parent.getDisplayName(), parent.getOpcPath()));
        List<ReferenceDescription> childRefs = new ArrayList<>();
        try {
            childRefs = addressSpace.browse(parentNodeId, BrowseDirection.Forward,
                    Identifiers.HierarchicalReferences, true, NodeClass.Object, NodeClass.Variable);
        } catch (ServiceException | StatusException e) {
            getLogger().log(
                    Level.WARNING, String.format(
                            "Error browsing parentNodeId: [%s] and parentDisplayName: [%s] parentOpcPath: [%s]",
                            parentNodeId.toString(), parent.getDisplayName(), parent.getOpcPath()),
                    e);
        }
        parent.setLeaf(childRefs.isEmpty());
        // Duplicate check among siblings, keyed by namespace URI plus browse name regardless of
        // the parent path; only the first NodeId for each key is stored.
        Map<String, NodeId> opcPathMap = new HashMap<>(childRefs.size());
        for (ReferenceDescription childRef : childRefs) {
            try {
                String parentOpcPath = parent.getOpcPath();
                QualifiedName browseName = childRef.getBrowseName();
                String name = browseName.getName();
                if (name != null) {
                    String curOpcPath = makeOpcPath(nsTab, browseName);
                    NodeId nodeId = nsTab.toNodeId(childRef.getNodeId());
                    // Same key with the same NodeId: the child is skipped. Same key with a
                    // different NodeId: it is skipped only when the toggle is on. Otherwise it is
                    // added, and because its tree path is the same, it overwrites the earlier
                    // child's entry in both path maps.
                    NodeId addedChildNodeId = opcPathMap.get(curOpcPath);
                    if (addedChildNodeId == null) {
                        opcPathMap.put(curOpcPath, nodeId);
                    } else if (addedChildNodeId.equals(nodeId)) {
                        getLogger().log(Level.WARNING, () -> String.format(
                                "Child will be ignored as NodeID-Doublet. Parent.opcPath: [%s] curOpcPath: [%s] childRefNodeId: [%s]",
                                parentOpcPath, curOpcPath, nodeId));
                        continue;
                    } else if (noBrowsePathDoubletToggle()) {
                        getLogger().log(Level.WARNING, () -> String.format(
                                "Child will be ignored as BrowsePath-Doublet. Parent.opcPath: [%s] curOpcPath: [%s] childRefNodeId: [%s]",
                                parentOpcPath, curOpcPath, nodeId));
                        continue;
                    }
                    ITreeNode treeNode = setupTreeNode(nsTab, childRef, parent);
                    // Recorded before the leaf browse, so the path can be resolved by later
                    // subtree requests even if that browse fails.
                    Map<String, NodeId> opcPathToNodeIdForConfig = OPC_PATH_TO_NODEID
                            .computeIfAbsent(configUUID, k -> new ConcurrentHashMap<>());
                    String treeNodeOpcPath = treeNode.getOpcPath();
                    opcPathToNodeIdForConfig.put(treeNodeOpcPath, nodeId);

                    boolean isLeaf = true;
                    try {
                        // The leaf test browses the child with the same filters. If it fails,
                        // isLeaf stays true and the display name gets a prefix from Bundle, e.g.
                        // "(msg) Pump".
                        isLeaf = addressSpace.browse(nodeId, BrowseDirection.Forward,
                                Identifiers.HierarchicalReferences, true, NodeClass.Object,
                                NodeClass.Variable).isEmpty();
                    } catch (ServiceException | StatusException e) {
                        String origDisplayName = treeNode.getDisplayName();
                        treeNode.setDisplayName("(%s) %s"
                                .formatted(Bundle.TreeBrowseRequestTimeout_ERROR(), origDisplayName));
                        getLogger().log(Level.WARNING, e,
                                () -> "Error browsing nodeId: %s browseName: %s"
                                        .formatted(nodeId, name));
                    }
                    treeNode.setLeaf(isLeaf);
                    treeNode.setNodeId(nodeId.toString());
                    opcPathToNodeIdMap.put(treeNodeOpcPath, nodeId.toString());
                    parent.getNodeList().add(treeNode);
                } else {
                    // Children without a browse name are logged and left out of the tree.
                    getLogger().log(Level.WARNING,
                            () -> String.format(
                                    "BrowseName.name is null. Parent OPC path (%s). ChildRef.displayName (%s)",
                                    parentOpcPath, getChildRefDisplayName(childRef)));
                }
            } catch (TreeBuildException | ServiceResultException ex) {
                // An unknown namespace index or a NodeId that cannot be converted skips only this
                // child, and the loop goes on.
                getLogger().log(Level.WARNING,
                        String.format(
                                "Error getting nodeId from childRef: [%s] childRef.displayName: [%s] and parent: [%s] parent.opcPath: [%s]",
                                childRef, getChildRefDisplayName(childRef), parent.getDisplayName(),
                                parent.getOpcPath()),
                        ex);
            }
        }
        return parent;
    }

    /**
     * Display text for log messages that copes with a missing display name, giving the literal
     * string "null" when it is absent.
     */
    private static Object getChildRefDisplayName(ReferenceDescription childRef) {
        return childRef.getDisplayName() != null ? childRef.getDisplayName().getText() : "null";
    }

    /**
     * Builds a child node with display text, namespace URI and tree path, and throws
     * TreeBuildException when the browse name's namespace index is not in the table. The caller
     * sets the NodeId and the leaf flag.
     */
    private static ITreeNode setupTreeNode(NamespaceTable nsTab, ReferenceDescription childRef,
            ITreeNode parent) throws TreeBuildException {
        ITreeNode treeNode = new OpcUaTree.TreeNode();
        treeNode.setDisplayName(
                childRef.getDisplayName() != null ? childRef.getDisplayName().getText() : null);
        QualifiedName browseName = childRef.getBrowseName();
        int namespaceIndex = browseName.getNamespaceIndex();
        String nsUri = nsTab.getUri(namespaceIndex);
        if (nsUri == null) {
            throw new TreeBuildException("Illegal ns idx" + namespaceIndex);
        }
        treeNode.setNamespace(nsUri);
        String opcPath = createOpcPathForTreeNode(browseName, nsUri, parent);
        treeNode.setOpcPath(opcPath);
        return treeNode;
    }

    /**
     * The tree path is the parent prefix plus the TREE-escaped qualified name. For example, parent
     * path "P" and a child named "X" in the parent's namespace give "P" + TREE separator +
     * TREE.escape(QUAL_NAME.escape("X")). Below the Objects-folder root, whose path is empty,
     * there is no prefix.
     */
    private static String createOpcPathForTreeNode(QualifiedName browseName, String nsUri,
            ITreeNode parent) {
        String browserName = browseName.getName();
        String qualName = getQualName(nsUri, parent, browserName);
        return getParentPath(parent) + TreeEscaper.TREE.escape(qualName);
    }

    /**
     * Always qualified with the namespace, unlike getQualName; used only as the sibling duplicate
     * key in browseSuccessive.
     */
    private static String makeOpcPath(NamespaceTable nsTab, QualifiedName browseName)
            throws TreeBuildException {
        int namespaceIndex = browseName.getNamespaceIndex();
        String nsUri = nsTab.getUri(namespaceIndex);
        if (nsUri == null) {
            throw new TreeBuildException("Illegal ns idx" + namespaceIndex);
        }
        return String.format("%s%s%s", nsUri, TreeEscaper.QUAL_NAME.getSeparator(),
                TreeEscaper.QUAL_NAME.escape(browseName.getName()));
    }

    /**
     * Leaves out the namespace URI when the child shares the parent's namespace; otherwise puts
     * the URI and the QUAL_NAME separator in front of the escaped name.
     */
    private static String getQualName(String nsUri, ITreeNode parent, String browserName) {
        String qualName;
        if (nsUri.equals(parent.getNamespace())) {
            qualName = String.format("%s", TreeEscaper.QUAL_NAME.escape(browserName));
        } else {
            qualName = String.format("%s%s%s", nsUri, TreeEscaper.QUAL_NAME.getSeparator(),
                    TreeEscaper.QUAL_NAME.escape(browserName));
        }
        return qualName;
    }

    /**
     * A null or empty parent path gives no prefix, so top-level children start without a leading
     * separator.
     */
    private static String getParentPath(ITreeNode parent) {
        String parentPath = parent.getOpcPath();
        String startBrowseName = "";
        if (parentPath != null && !parentPath.isEmpty()) {
            startBrowseName += parentPath + TreeEscaper.TREE.getSeparator();
        }
        return startBrowseName;
    }

    private static Logger getLogger() {
        return Logger.getLogger(SubTreeCreator.class.getName());
    }

    /**
     * Key for both caches. Immutables generates ImmutableSubTreeCacheKey, and because
     * deviceInformation is auxiliary, equals and hashCode use only configUUID and
     * subTreeRootOpcPath.
     */
    @Value.Immutable
    public interface SubTreeCacheKey {
        String configUUID();

        String subTreeRootOpcPath();

        @Value.Auxiliary
        DeviceInformation deviceInformation();
    }

    /**
     * Value of the services cache; it wraps the connection service so the removal listener can
     * reach it and close it.
     */
    @Value.Immutable
    public interface Services {
        IOpcConnectionService opcConnectionService();
    }

    /**
     * Closes the connection service on every removal, whatever the cause: expiry, size eviction,
     * explicit invalidation or replacement. A null value is skipped.
     */
    private static class RemovalListenerImpl
            implements RemovalListener<SubTreeCacheKey, Services> {
        @Override
        public void onRemoval(
                RemovalNotification<SubTreeCreator.SubTreeCacheKey, Services> notification) {
            Logger logger = Logger.getLogger(RemovalListenerImpl.class.getName());
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE,
                        () -> String.format("Removed %s Cause:%s at %s",
                                notification.getKey().configUUID(),
                                notification.getCause().name(), new Date()));
            }

            Services value = notification.getValue();
            if (value != null) {
                value.opcConnectionService().closeService();
            }
        }
    }

}
