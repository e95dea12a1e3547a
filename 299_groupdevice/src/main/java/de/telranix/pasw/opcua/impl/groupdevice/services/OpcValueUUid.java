/*
 * Holds the latest float value read from one OPC UA node, paired with a UUid string that also
 * serves as its name. It acts as its own value setter, so writes through getValueSetter update
 * this object directly.
 */
package de.telranix.pasw.opcua.impl.groupdevice.services;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.device.opcua.values.IOpcValueSetter;

/**
 * Implementation of an {@link IOpcValue} with the relationship of a UUid
 * and an {@link NodeId}.
 */
public class OpcValueUUid implements IOpcValue<Float>, IOpcValueSetter
{
  private final String m_UUid;

  private final NodeId m_NodeId;

  /**
   * Stays NaN until the first numeric setValue.
   */
  private float m_Value = Float.NaN;

  public OpcValueUUid( final String uuid, final NodeId nodeId )
  {
    m_UUid = uuid;
    m_NodeId = nodeId;
  }

  @Override
  public IOpcValueSetter getValueSetter()
  {
    return this;
  }

  public String getUUid()
  {
    return m_UUid;
  }

  @Override
  public NodeId getNodeId()
  {
    return m_NodeId;
  }

  @Override
  public Float getValue()
  {
    return m_Value;
  }

  @Override
  public void setValue( final Variant value )
  {
    // Numeric variants are narrowed to float; any other variant throws and leaves the stored value
    // unchanged.
    if (value.isNumber())
    {
      m_Value = value.floatValue();
    }
    else
    {
      throw new ClassCastException( "OPC Value is not a number" );
    }
  }

  @Override
  public String getName()
  {
    return m_UUid;
  }

}
