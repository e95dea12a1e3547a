/*
 * JAXB-bound implementation of the tree, holding a root node and a path-to-node-id map, with
 * nested TreeNode objects for every level. Property access means JAXB reads and writes through the
 * public getters and setters, in alphabetical property order. Interface-typed properties name
 * TreeNode as their concrete class so reading XML can build real objects.
 */
package de.telranix.pasw.opcua.core.api.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Contains the tree structure.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name="OpcUaTree")
public class OpcUaTree implements IOpcUaTree {
  /**
   * Root node; null until setRoot is called.
   */
  private ITreeNode m_Root;

  /**
   * No default map is created, so this stays null until set; it is also left out of toString.
   */
  private Map<String, String> m_OpcPathToNodeIdMap;


  /**
   * JAXB cannot instantiate the ITreeNode interface, so type names TreeNode as the class to create
   * when reading XML.
   */
  @XmlElement(type = TreeNode.class)
  public ITreeNode getRoot() {
    return m_Root;
  }

  public void setRoot(ITreeNode root) {
    m_Root = root;
  }

  @Override
  public String toString() {
    return "OpcUaTree{" +
        "m_Root=" + m_Root +
        '}';
  }

  public Map<String, String> getOpcPathToNodeIdMap() {
    return m_OpcPathToNodeIdMap;
  }

  public void setOpcPathToNodeIdMap(Map<String, String> opcPathToNodeIdMap) {
    m_OpcPathToNodeIdMap = opcPathToNodeIdMap;
  }

  /**
   * Contains information needed for one node within the tree.
   */
  @XmlAccessorType(XmlAccessType.PROPERTY)
  @XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
  @XmlRootElement(name="TreeNode")
  public static class TreeNode implements ITreeNode {
    /**
     * Starts as an empty mutable list, so children can be added without calling setNodeList; the
     * setter swaps the reference and may leave it null.
     */
    private List<ITreeNode> m_NodeList = new ArrayList<>();
    /**
     * Stored separately from m_NodeList; nothing here keeps it in step with whether the child list
     * is empty.
     */
    private boolean m_Leaf;
    private String m_DisplayName;
    private String m_Namespace;
    private String m_OpcPath;
    private String m_NodeId;

    /**
     * The list is returned by reference, so a caller that adds or removes entries changes this
     * node directly.
     */
    @XmlElement(type = TreeNode.class)
    public List<ITreeNode> getNodeList() {
      return m_NodeList;
    }

    public void setNodeList(List<ITreeNode> nodeList) {
      m_NodeList = nodeList;
    }

    @XmlElement
    public boolean isLeaf() {
      return m_Leaf;
    }

    public void setLeaf(boolean leaf) {
      m_Leaf = leaf;
    }

    @XmlElement
    public String getDisplayName() {
      return m_DisplayName;
    }

    public void setDisplayName(String displayName) {
      m_DisplayName = displayName;
    }

    @XmlElement
    public String getNamespace() {
      return m_Namespace;
    }

    public void setNamespace(String namespace) {
      m_Namespace = namespace;
    }

    @XmlElement
    public String getOpcPath() {
      return m_OpcPath;
    }

    public void setOpcPath(String opcPath) {
      m_OpcPath = opcPath;
    }

    /**
     * Prints children recursively through the list's own toString; m_NodeId is not printed.
     */
    @Override
    public String toString() {
      return "TreeNode{" +
          "m_NodeList=" + m_NodeList +
          ", m_Leaf=" + m_Leaf +
          ", m_DisplayName=" + m_DisplayName +
          ", m_Namespace=" + m_Namespace +
          ", m_OpcPath=" + m_OpcPath +
          '}';
    }

    public String getNodeId() {
      return m_NodeId;
    }

    public void setNodeId(String nodeId) {
      m_NodeId = nodeId;
    }
  }
}
