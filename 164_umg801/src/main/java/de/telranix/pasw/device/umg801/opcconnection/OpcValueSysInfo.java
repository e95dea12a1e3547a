/*
 * Holds one long value read from an OPC node. The object is its own setter, so the batch read
 * stores the result in place, and getName reports node and name together.
 */
package de.telranix.pasw.device.umg801.opcconnection;

import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.device.opcua.values.IOpcValueSetter;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

/**
 * The class is responsible for reading and saving the value of SysInfo data types
 */
public class OpcValueSysInfo implements IOpcValue<Long>, IOpcValueSetter
{
  private final NodeId m_NodeId;
  private final String m_Name;

  /**
   * A primitive, so getValue returns 0 before the first read.
   */
  private long m_Value;

  public OpcValueSysInfo(final NodeId nodeId, final String name)
  {
    this.m_NodeId = nodeId;
    this.m_Name = name;
  }

  @Override
  public IOpcValueSetter getValueSetter()
  {
    return this;
  }

  @Override
  public NodeId getNodeId()
  {
    return m_NodeId;
  }

  @Override
  public void setValue(final Variant value)
  {
    m_Value = value.longValue();
  }

  @Override
  public Long getValue()
  {
    return this.m_Value;
  }

  @Override
  public String getName()
  {
    // Yields text of the form "nodeId=<node>, name=<name>".
    return String.format("nodeId=%s, name=%s", m_NodeId.toString(), m_Name);
  }

}
