/*
 * Gives client code typed access to a measurement variable node's children. These are the EURange
 * property from the standard OPC UA namespace and the Average, MaxAverage, Maximum, MinAverage and
 * Minimum components from the device namespace. Each child has three methods: a node getter that
 * resolves the child by qualified browse name, a value getter that reads through that node, and a
 * setter that writes through it. Value getters return null when the child cannot be resolved,
 * while setters throw a RuntimeException in that case, so callers writing optional children should
 * check the node getter first. No child is cached in this class: each call repeats the lookup.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.core.Range;
import com.prosysopc.ua.types.opcua.DataItemType;
import com.prosysopc.ua.types.opcua.client.AnalogItemTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

/**
 * Ties this class to the type definition given by the namespace URI and numeric identifier, the
 * same one its concrete subclass carries.
 */
@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=15"
)
public abstract class MeasurementTypeImplBase extends AnalogItemTypeImpl implements MeasurementType {
  /**
   * Only passes the node parameters to the analog item base; children are not resolved here but on
   * each accessor call.
   */
  protected MeasurementTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Mandatory
  public UaProperty getEURangeNode() {
    // EURange is looked up in the standard OPC UA namespace, unlike the other children, which use
    // the device namespace; a wrong URI would give a different qualified name and the lookup would
    // miss.
    final QualifiedName _qn = getQualifiedName("http://opcfoundation.org/UA/", "EURange");
    return getProperty(_qn);
  }

  @Override
  @Mandatory
  public Range getEURange() {
    final UaProperty _n = getEURangeNode();
    if(_n == null) {
      return null;
    }
    // Unwraps data value, then variant, to the raw object; the cast below throws
    // ClassCastException if the stored value is not a Range.
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (Range)_v;
  }

  @Override
  @Mandatory
  public void setEURange(final Range eURange) throws StatusException {
      final UaProperty _n = getEURangeNode();
      if(_n == null) {
        // A missing node is an error here rather than a null result, because there is no node to
        // write the value to.
        throw new RuntimeException("Setting EURange failed, the Optional node does not exist)");
      }
      ((UaVariable)_n).setValue(eURange);
  }

  @Override
  @Optional
  public DataItemType getAverageNode() {
    // Average is resolved as a component, not a property, and cast to DataItemType; a component of
    // another type makes the cast throw.
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Average");
    return (DataItemType)getComponent(_qn);
  }

  @Override
  @Optional
  public Object getAverage() {
    final DataItemType _n = getAverageNode();
    if(_n == null) {
      return null;
    }
    // The value is returned untyped, so callers must cast it themselves.
    return ((UaVariable)_n).getValue().getValue().getValue();
  }

  @Override
  @Optional
  public void setAverage(final Object average) throws StatusException {
      final DataItemType _n = getAverageNode();
      if(_n == null) {
        throw new RuntimeException("Setting Average failed, the Optional node does not exist)");
      }
      ((UaVariable)_n).setValue(average);
  }

  @Override
  @Optional
  public TimestampedDataItemType getMaxAverageNode() {
    // The returned node is a timestamped item, so besides its value it exposes the DateTime
    // accessors of that type.
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxAverage");
    return (TimestampedDataItemType)getComponent(_qn);
  }

  @Override
  @Optional
  public Object getMaxAverage() {
    final TimestampedDataItemType _n = getMaxAverageNode();
    if(_n == null) {
      return null;
    }
    // Returns only the value; the node's DateTime property has to be read through
    // getMaxAverageNode().
    return ((UaVariable)_n).getValue().getValue().getValue();
  }

  @Override
  @Optional
  public void setMaxAverage(final Object maxAverage) throws StatusException {
      final TimestampedDataItemType _n = getMaxAverageNode();
      if(_n == null) {
        // Only the value is written; the node's DateTime property is left as it was.
        throw new RuntimeException("Setting MaxAverage failed, the Optional node does not exist)");
      }
      ((UaVariable)_n).setValue(maxAverage);
  }

  @Override
  @Optional
  public TimestampedDataItemType getMaximumNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Maximum");
    return (TimestampedDataItemType)getComponent(_qn);
  }

  @Override
  @Optional
  public Object getMaximum() {
    final TimestampedDataItemType _n = getMaximumNode();
    if(_n == null) {
      return null;
    }
    return ((UaVariable)_n).getValue().getValue().getValue();
  }

  @Override
  @Optional
  public void setMaximum(final Object maximum) throws StatusException {
      final TimestampedDataItemType _n = getMaximumNode();
      if(_n == null) {
        throw new RuntimeException("Setting Maximum failed, the Optional node does not exist)");
      }
      ((UaVariable)_n).setValue(maximum);
  }

  @Override
  @Optional
  public TimestampedDataItemType getMinAverageNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "MinAverage");
    return (TimestampedDataItemType)getComponent(_qn);
  }

  @Override
  @Optional
  public Object getMinAverage() {
    final TimestampedDataItemType _n = getMinAverageNode();
    if(_n == null) {
      return null;
    }
    return ((UaVariable)_n).getValue().getValue().getValue();
  }

  @Override
  @Optional
  public void setMinAverage(final Object minAverage) throws StatusException {
      final TimestampedDataItemType _n = getMinAverageNode();
      if(_n == null) {
        throw new RuntimeException("Setting MinAverage failed, the Optional node does not exist)");
      }
      ((UaVariable)_n).setValue(minAverage);
  }

  @Override
  @Optional
  public TimestampedDataItemType getMinimumNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Minimum");
    return (TimestampedDataItemType)getComponent(_qn);
  }

  @Override
  @Optional
  public Object getMinimum() {
    final TimestampedDataItemType _n = getMinimumNode();
    if(_n == null) {
      return null;
    }
    return ((UaVariable)_n).getValue().getValue().getValue();
  }

  @Override
  @Optional
  public void setMinimum(final Object minimum) throws StatusException {
      final TimestampedDataItemType _n = getMinimumNode();
      if(_n == null) {
        throw new RuntimeException("Setting Minimum failed, the Optional node does not exist)");
      }
      ((UaVariable)_n).setValue(minimum);
  }
}
