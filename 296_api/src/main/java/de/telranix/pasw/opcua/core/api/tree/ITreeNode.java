/*
 * One node of the tree: display name, namespace, OPC path and node id, plus a list of child nodes.
 */
package de.telranix.pasw.opcua.core.api.tree;

import java.util.List;

/**
 * Contains information needed for one struct node within the tree.
 */
public interface ITreeNode {
  String getDisplayName();

  String getNamespace();

  List<ITreeNode> getNodeList();

  String getOpcPath();

  boolean isLeaf();

  String getNodeId();

  void setDisplayName(String displayName);

  void setLeaf(boolean leaf);

  void setNamespace(String namespace);

  /**
   * Replaces the whole child list; each child is itself an ITreeNode, so the tree can nest to any
   * depth.
   */
  void setNodeList(List<ITreeNode> nodeList);

  void setOpcPath(String opcPath);

  void setNodeId(String nodeId);
}
