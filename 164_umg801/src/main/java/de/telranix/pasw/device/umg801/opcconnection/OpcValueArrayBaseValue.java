/*
 * Holds the whole Float array read from one OPC node. The object acts as its own setter, so the
 * batch read stores the variant's array directly, and harmonic values wrap it together with an
 * element index.
 */
package de.telranix.pasw.device.umg801.opcconnection;

import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.device.opcua.values.IOpcValueSetter;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

/**
 * Holds the whole array value of a harmonics node.
 */
public class OpcValueArrayBaseValue implements IOpcValue<Float[]>, IOpcValueSetter
{
  private final ValueType m_ValueType;
  private final NodeId m_NodeId;
  /**
   * Null until the first setValue.
   */
  private Float[] m_Value;

  public OpcValueArrayBaseValue(final ValueType valueType, final NodeId nodeId)
  {
    m_ValueType = valueType;
    this.m_NodeId = nodeId;
  }

  @Override
  public IOpcValueSetter getValueSetter()
  {
    return this;
  }

  public ValueType getValueType()
  {
    return m_ValueType;
  }

  @Override
  public NodeId getNodeId()
  {
    return m_NodeId;
  }

  @Override
  public Float[] getValue()
  {
    return this.m_Value;
  }

  @Override
  public void setValue(Variant value)
  {
    // The cast expects the variant to hold a Float[]; any other payload throws ClassCastException.
    this.m_Value = (Float[]) value.getValue();
  }

  @Override
  public String getName()
  {
    return m_ValueType.getName();
  }

}
