package de.telranix.pasw.device.core.service.api.services;

import com.prosysopc.ua.stack.builtintypes.NodeId;

/**
 * OPC values read from the device.
 *
 */
public interface IOpcValue<T> {

  /**
   * Returns the NodeId that was read for that value.
   *
   * @return the {@link NodeId} that was read for that value
   */
  public NodeId getNodeId();

  /**
   * Returns the value of this OpcValue.
   *
   * @return the value
   */
  public T getValue();

  /**
   * Returns the name of this value.
   *
   * @return the name
   */
  public String getName();
}
