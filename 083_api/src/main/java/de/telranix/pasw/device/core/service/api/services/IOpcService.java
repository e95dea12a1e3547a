package de.telranix.pasw.device.core.service.api.services;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.core.ReferenceDescription;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Browse the nodes on the device.
 *
 */
public interface IOpcService extends IService{

  /**
   * Browse the device initially.
   *
   * @param pNodeId {@link NodeId} on which to browse
   * @return {@link List} of {@link ReferenceDescription}s
   * @throws IOException if communication fails
   */
  public List<ReferenceDescription> browse(NodeId pNodeId) throws IOException;

  /**
   * Browse the device after browsing another node already.
   *
   * @param pNodeId {@link NodeId} on which to browse
   * @return {@link List} of {@link ReferenceDescription}s
   * @throws IOException if communication fails
   */
  public List<ReferenceDescription> browseUp(NodeId pNodeId) throws IOException;

  /**
   * Translate the {@link NodeId} to the current browse name.
   *
   * @param pNodeId on which {@link NodeId} to translate the browse path
   * @return the corresponding {@link QualifiedName}
   * @throws IOException if communication fails
   */
  public QualifiedName translateNodeIDToBrowseName(NodeId pNodeId) throws IOException;

  /**
   * Translate the current browse path to a node path.
   *
   * @param pBrowsePath the {@link String} of the browse path
   * @return the corresponding {@link NodeId}; if null is returned: communication failed
   * @throws IOException if communication fails
   */
  public NodeId translateBrowsePathToNodeID(String pBrowsePath) throws IOException;

  /**
   * Translate the actual browse path to a node path.
   *
   * @param pBrowsePath the {@link String} of the browse path
   * @param pStartNodeID the {@link NodeId} to start browsing at
   * @return the corresponding {@link NodeId}
   * @throws IOException if communication fails
   */
  public NodeId translateBrowsePathToNodeID(String pBrowsePath, NodeId pStartNodeID) throws IOException;

  /**
   * Translate the actual browse path to a node path. If the {@link NodeId} is not found directly, then the browse path is compared
   * case-agnostic.
   *
   * <pre>
   * <code>
   * // The following calls should return the same result.
   * this.translateBrowsePathToNodeID(aBrowsePath, pStartNodeID);
   * this.translateBrowsePathToNodeIDWithFallback(aBrowsePath, pStartNodeID);
   * </code>
   * </pre>
   *
   * @param pBrowsePath the {@link String} of the browse path
   * @param pStartNodeID the {@link NodeId} to start browsing at
   * @return the corresponding {@link NodeId}
   * @throws IOException if communication fails
   */
  public NodeId translateBrowsePathToNodeIDWithFallback(String pBrowsePath, NodeId pStartNodeID) throws IOException;

  /**
   * Translates multiple browse paths to node IDs.
   *
   * @param pBrowsePaths the browse paths
   * @return the corresponding node IDs
   * @throws IOException if communication fails
   */
  public Map<String, Optional<NodeId>> translateBrowsePathsToNodeIDs(List<String> pBrowsePaths) throws IOException;

  /**
   * Read a bunch of IOpcValues at once.
   *
   * @param pInstructions the {@link IOpcValueReadingInstruction}s
   * @return the values in a {@link Map}: {@link java.util.Map IOpcValue}s and corresponding {@link NodeId}s
   * @throws IOException if communication fails
   */
  public Map<NodeId, IOpcValue> read(List<IOpcValueReadingInstruction> pInstructions) throws IOException;

  /**
   * Calls a method by its object and method node id on the device.
   *
   * @param pObjectID the {@link NodeId} of the object
   * @param pMethodID the {@link NodeId} if the method of that object
   * @param pInputArguments the method arguments
   * @return the return values of the method call
   * @throws IOException if communication fails
   */
  public Variant[] callMethod(NodeId pObjectID, NodeId pMethodID, Variant... pInputArguments) throws IOException;

  /**
   * Read a single value from the device.
   *
   * @param pNodeId the {@link NodeId} of the node that is to be read
   * @return the value that was read
   * @throws IOException if cummunication fails
   */
  public Object readValue(ExpandedNodeId pNodeId) throws IOException;

  /**
   * Writes a single value to the device.
   *
   * @param pNodeId the {@link NodeId} of the node to write
   * @param pValue the value to write
   * @throws IOException if communication fails
   */
  public void writeValue(NodeId pNodeId, Object pValue) throws IOException;

  /**
   * Sets a communication timeout on behalf of the given owner.
   *
   * @param pOwner the owner of the timeout
   * @param pMillis the timeout in milliseconds
   * @throws IOException if communication fails
   */
  public void setTimeoutWithOwner(Object pOwner, long pMillis) throws IOException;
  
  /**
   * Resets the timeout set by the given owner.
   *
   * @param pOwner the owner of the timeout
   * @throws IOException if communication fails
   */
  public void resetTimeout(Object pOwner) throws IOException;
  
}
