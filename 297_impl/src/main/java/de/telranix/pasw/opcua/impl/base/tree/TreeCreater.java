/*
 * Builds a tree of OPC UA nodes by walking a server's address space from the Objects folder, and
 * caches one tree per config UUID. resolveTree looks up a shared Guava loading cache, and on a
 * miss resolveTreeIntern builds the tree with the caller's client. browseSuccessive recurses
 * depth-first, giving each node an escaped OPC path and filling a path-to-NodeId map. A separate
 * visited set for each branch stops cycles, and invalidateTreeCache drops a cached tree so the
 * next lookup browses again.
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

import de.telranix.pasw.device.opcua.values.TreeEscaper;
import de.telranix.pasw.opcua.core.api.tree.IOpcUaTree;
import de.telranix.pasw.opcua.core.api.tree.ITreeNode;
import de.telranix.pasw.opcua.core.api.tree.OpcUaTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.immutables.value.Value;

public class TreeCreater {

  /**
   * Shared by all callers, with at most one million trees. The client is auxiliary in CacheKey, so
   * entries are found by config UUID alone, and whichever client first misses for a UUID is the
   * one used to browse.
   */
  private static final LoadingCache<CacheKey, IOpcUaTree> OPC_TREE_CACHE = CacheBuilder.newBuilder()
      .maximumSize(1000000)
      .build(new CacheLoader<CacheKey, IOpcUaTree>() {
        @Override
        public IOpcUaTree load(CacheKey key) throws Exception {
          return resolveTreeIntern(key);
        }
      });

  /**
   * Invalidation only needs a key equal to the stored one. The client is a required builder
   * attribute but is left out of equals/hashCode, so a fresh UaClient is enough to build it.
   */
  public static void invalidateTreeCache(final String configUUID) {
    ImmutableCacheKey cacheKey = ImmutableCacheKey.builder()
        .configUUID(configUUID)
        // Dummy not part of equals/hashCode
        .client(new UaClient())
        .build();
    OPC_TREE_CACHE.invalidate(cacheKey);
  }

  /**
   * Resolve and return the tree or absent if there is no tree available.
   */
  public static Optional<IOpcUaTree> resolveTree(final String configUUID, final UaClient uaClient)
      throws ServiceException, StatusException, ServiceResultException {
    try {
      ImmutableCacheKey cacheKey = ImmutableCacheKey.builder()
          .configUUID(configUUID)
          .client(uaClient)
          .build();
      // The loader never returns null, so Optional.of cannot fail here. An empty result only comes
      // from the catch below.
      return Optional.of(OPC_TREE_CACHE.get(cacheKey));

    } catch (ExecutionException ex) {
      // Checked exceptions thrown by the loader arrive wrapped. These three are rethrown as the
      // declared types, and any other cause is logged and reported as an absent tree.
      Throwable cause = ex.getCause();
      if (cause instanceof ServiceException) {
        throw (ServiceException) cause;
      } else if (cause instanceof StatusException) {
        throw (StatusException) cause;
      } else if (cause instanceof ServiceResultException) {
        throw (ServiceResultException) cause;
      }
      getLogger().log(Level.WARNING, "Error resolving OPC tree", ex);
      return Optional.empty();
    }
  }

  private static IOpcUaTree resolveTreeIntern(CacheKey key) throws ServiceException, StatusException {
    getLogger().log(Level.FINE, () -> "CACHE resolveTreeIntern for " + key.configUUID());
    final UaClient client = key.client();
    // The map is attached to the tree before browsing, so every entry that browseSuccessive adds
    // ends up in the returned tree.
    IOpcUaTree tree = new OpcUaTree();

    Map<String, String> opcPathToNodeIdMap = new HashMap<>();
    tree.setOpcPathToNodeIdMap(opcPathToNodeIdMap);

    // The root gets the Objects folder id but no OPC path or namespace here. Because of that, the
    // namespace is written out in the path of every top-level child (see getQualName).
    ITreeNode root = new OpcUaTree.TreeNode();
    root.setNodeId(Identifiers.ObjectsFolder.toString());
    tree.setRoot(root);
    AddressSpace addressSpace = client.getAddressSpace();
    addressSpace.setReferenceTypeId(Identifiers.HierarchicalReferences);
    addressSpace.setBrowseDirection(BrowseDirection.Forward);
    NamespaceTable namespaceTable = client.getAddressSpace().getNamespaceTable();
    // A null cycle set means the root's own id is not recorded. The children of the root start
    // with a fresh empty set.
    browseSuccessive(namespaceTable, addressSpace, Identifiers.ObjectsFolder, root, null, opcPathToNodeIdMap);
    return tree;
  }

  /* get children reference list from parentNodeId start */
  private static ITreeNode browseSuccessive(
      final NamespaceTable nsTab,
      final AddressSpace addressSpace,
      final NodeId parentNodeId,
      final ITreeNode parent,
      HashSet<NodeId> parentNodeIdCyclicMonitoringSet, Map<String, String> opcPathToNodeIdMap)
      throws ServiceException, StatusException {

    // The set holds the ids on the current ancestor path. If the id is already there, this node is
    // marked as a leaf and is not browsed again.
    if (parentNodeIdCyclicMonitoringSet != null && !parentNodeIdCyclicMonitoringSet.add(parentNodeId)) {
      getLogger().log(Level.WARNING,
          () -> String.format("Cycle detection: parent with NodeId:%s is allready browsed." + "OpcPath:%s", parentNodeId,
              parent.getOpcPath()));
      parent.setLeaf(true);
      return parent;
    }

    getLogger().log(Level.FINE,
        () -> String.format("Browsing parentNodeId: [%s] with parentDisplayName: [%s] parentOpcPath: [%s]",
            parentNodeId.toString(), parent.getDisplayName(), parent.getOpcPath()));
    NamespaceTable namespaceTable = addressSpace.getNamespaceTable();
    List<ReferenceDescription> childRefs = new ArrayList<>();
    // If browsing fails, the error is logged and childRefs stays empty, so the node becomes a leaf
    // instead of aborting the whole tree.
    try {
      // Only Object and Variable targets are followed, over hierarchical references including
      // subtypes.
      childRefs = addressSpace.browse(parentNodeId, BrowseDirection.Forward, Identifiers.HierarchicalReferences, true,
          NodeClass.Object, NodeClass.Variable);
    } catch (ServiceException | StatusException e) {
      getLogger().log(Level.WARNING,
          String.format("Error browsing parentNodeId: [%s] and parentDisplayName: [%s] parentOpcPath: [%s]",
              parentNodeId.toString(), parent.getDisplayName(), parent.getOpcPath()),
          e);
    }
    parent.setLeaf(childRefs.isEmpty());
    // Holds one entry per qualified-name path among this parent's children, and is used only to
    // spot duplicate references.
    Map<String, NodeId> opcPathMap = new HashMap<>(childRefs.size());
    for (ReferenceDescription childRef : childRefs) {
      try {

        String parentOpcPath = parent.getOpcPath();
        QualifiedName browseName = childRef.getBrowseName();
        String name = browseName.getName();
        if (name != null) {

          String curOpcPath = makeOpcPath(nsTab, browseName);
          NodeId nodeId = namespaceTable.toNodeId(childRef.getNodeId());
          // skip a child that was already added with the same path and node id
          NodeId addedChildNodeId = opcPathMap.get(curOpcPath);

          // For the same path with a different node id, the first id stays in this map but the
          // child is still added. Both siblings then share one OPC path, so the later node id
          // overwrites the earlier one in opcPathToNodeIdMap.
          if (addedChildNodeId == null) {
            opcPathMap.put(curOpcPath, nodeId);
          } else if (addedChildNodeId.equals(nodeId)) {
            getLogger().log(Level.WARNING,
                () -> String.format("Child will be ignore as doublet. "
                    + "Parent.opcPath: [%s] curOpcPath: [%s] childRefNodeId: [%s]", parentOpcPath, curOpcPath, nodeId));
            continue;
          }

          ITreeNode treeNode = setupTreeNode(nsTab, childRef, parent);
          treeNode.setNodeId(nodeId.toString());
          opcPathToNodeIdMap.put(treeNode.getOpcPath(), nodeId.toString());
          // The child subtree is fully built before the child is added to parent's list. Each
          // child gets its own copy of the ancestor set, so nodes reached through sibling branches
          // are not treated as cycles.
          browseSuccessive(nsTab, addressSpace, nodeId, treeNode,
              prepareCyclicMonitoringSet(parentNodeIdCyclicMonitoringSet), opcPathToNodeIdMap);
          parent.getNodeList().add(treeNode);
        } else {
          getLogger().log(Level.WARNING,
              () -> String.format("BrowseName.name is null. Parent OPC path (%s). ChildRef.displayName (%s)",
                  parentOpcPath, getChildRefDisplayName(childRef)));
        }
      } catch (TreeBuildException | ServiceResultException ex) {
        getLogger().log(Level.WARNING,
            String.format("Error getting nodeId from childRef: [%s] childRef.displayName: [%s] and parent: [%s]"
                + " parent.opcPath: [%s]", childRef.toString(), getChildRefDisplayName(childRef),
                parent.getDisplayName(),
                parent.getOpcPath()),
            ex);
      }
    }
    return parent;
  }

  private static Object getChildRefDisplayName(ReferenceDescription childRef) {
    // Gives the literal text "null" so the log messages still read sensibly.
    return childRef.getDisplayName() != null ? childRef.getDisplayName().getText() : "null";
  }

  /**
   * OPC-UA Standard is just a datastructure (Graph) which can contains circles. (Example Object
   * Folder).
   *
   * Thats why the code for circle detection is added.
   * @param parentNodeIdCyclicMonitoringSet
   * @return a HashSet which can be used.
   */
  private static HashSet<NodeId> prepareCyclicMonitoringSet(HashSet<NodeId> parentNodeIdCyclicMonitoringSet) {
    // The shallow clone keeps each branch's ancestor set independent. Ids added deeper in one
    // branch never leak into a sibling's set.
    return parentNodeIdCyclicMonitoringSet == null ? new HashSet<>()
        : (HashSet<NodeId>) parentNodeIdCyclicMonitoringSet.clone();
  }

  /* create the tree node for a child reference below parent */
  private static ITreeNode setupTreeNode(final NamespaceTable nsTab, final ReferenceDescription childRef,
      final ITreeNode parent) throws TreeBuildException {
    ITreeNode treeNode = new OpcUaTree.TreeNode();
    treeNode.setDisplayName(childRef.getDisplayName() != null ? childRef.getDisplayName().getText() : null);

    QualifiedName browseName = childRef.getBrowseName();
    int namespaceIndex = browseName.getNamespaceIndex();
    String nsUri = nsTab.getUri(namespaceIndex);
    // An index missing from the namespace table cannot be turned into a URI, so the child is
    // rejected and skipped by the caller.
    if (nsUri == null) {
      throw new TreeBuildException("Illegal ns idx" + namespaceIndex);
    }
    treeNode.setNamespace(nsUri);

    String opcPath = createOpcPathForTreeNode(browseName, nsUri, parent);
    treeNode.setOpcPath(opcPath);
    return treeNode;
  }

  private static String createOpcPathForTreeNode(QualifiedName browseName, String nsUri, ITreeNode parent) {
    String browserName = browseName.getName();
    String qualName = getQualName(nsUri, parent, browserName);
    // The name is escaped twice: first with QUAL_NAME inside getQualName, then the whole qualified
    // name with TREE. For example, a child N whose namespace matches the parent's, under path P,
    // gives P + TREE separator + TREE.escape(QUAL_NAME.escape(N)).
    return getParentPath(parent) + TreeEscaper.TREE.escape(qualName);
  }

  /**
   * Unlike getQualName, this always includes the namespace URI and applies no TREE escaping. The
   * result is only a key for detecting duplicates among siblings.
   */
  private static String makeOpcPath(final NamespaceTable nsTab, final QualifiedName browseName)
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
   * QualName consist of Namespace&Separator&BrowserName (escaped).
   */
  private static String getQualName(String nsUri, ITreeNode parent, String browserName) {
    String qualName;
    // Compares against the parent's namespace. The root has none set, so top-level children always
    // carry their namespace URI.
    if (nsUri.equals(parent.getNamespace())) {
      // if namespace is the same like parent, the namespace is omitted.
      qualName = String.format("%s", TreeEscaper.QUAL_NAME.escape(browserName));
    } else {
      qualName = String.format("%s%s%s", nsUri, TreeEscaper.QUAL_NAME.getSeparator(),
          TreeEscaper.QUAL_NAME.escape(browserName));
    }
    return qualName;
  }

  private static String getParentPath(ITreeNode parent) {
    String parentPath = parent.getOpcPath();
    // A null path, as with the root, gives an empty prefix, so top-level paths start directly with
    // their qualified name.
    return parentPath != null ? (parentPath + TreeEscaper.TREE.getSeparator()) : "";
  }

  private static Logger getLogger() {
    return Logger.getLogger(TreeCreater.class.getName());
  }

  /**
   * Immutables generates ImmutableCacheKey from this interface.
   */
  @Value.Immutable
  public interface CacheKey {

    String configUUID();

    /**
     * Auxiliary means the client is left out of equals, hashCode and toString. Two keys with the
     * same config UUID are equal whatever client they hold.
     */
    @Value.Auxiliary
    UaClient client();

  }

}
