/*
 * Describes a tree hung from one root, plus a map from OPC path strings to node id strings.
 */
package de.telranix.pasw.opcua.core.api.tree;

import java.util.Map;

/**
 * Contains the tree structure.
 */
public interface IOpcUaTree {
  ITreeNode getRoot();

  void setRoot(ITreeNode root);

  Map<String, String> getOpcPathToNodeIdMap();

  void setOpcPathToNodeIdMap(Map<String, String> opcPathToNodeIdMap);
}
