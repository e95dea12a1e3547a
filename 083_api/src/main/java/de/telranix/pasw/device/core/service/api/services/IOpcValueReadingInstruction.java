package de.telranix.pasw.device.core.service.api.services;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

/**
 * Capsules information to read an IOpcValue.
 *
 */
public interface IOpcValueReadingInstruction<T> {

  /**
   * Returns the NodeId that identifies the value to read.
   *
   * @return the {@link NodeId}
   */
  public NodeId getNodeId();

  /**
   * Generates the IOpcValue for this reading instruction with the given Variant.
   *
   * @param pVariant the {@link Variant}
   * @return the {@link IOpcValue}
   */
  public IOpcValue<T> read(Variant pVariant);

  /**
   * Returns the name of this value to read.
   *
   * @return the name of this value to read
   */
  public String getName();
}
