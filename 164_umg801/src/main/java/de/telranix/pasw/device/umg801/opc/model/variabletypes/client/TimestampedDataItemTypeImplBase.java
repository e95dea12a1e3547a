/*
 * Adds a DateTime property to the standard data item; a measurement's MaxAverage, Maximum,
 * MinAverage and Minimum children are typed as this kind of item. The node getter resolves the
 * property by browse name in the device namespace on each call, and the value getter and setter go
 * through it.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.client.DataItemTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=150"
)
public abstract class TimestampedDataItemTypeImplBase extends DataItemTypeImpl implements TimestampedDataItemType {
  protected TimestampedDataItemTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Mandatory
  public UaProperty getDateTimeNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DateTime");
    return getProperty(_qn);
  }

  @Override
  @Mandatory
  public DateTime getDateTime() {
    final UaProperty _n = getDateTimeNode();
    if(_n == null) {
      return null;
    }
    // Unwraps data value and variant to the raw object; a stored value that is not a DateTime
    // makes the cast throw.
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (DateTime)_v;
  }

  @Override
  @Mandatory
  public void setDateTime(final DateTime dateTime) throws StatusException {
      final UaProperty _n = getDateTimeNode();
      if(_n == null) {
        // Setting requires the node to exist, whereas getDateTime returns null when it is missing.
        throw new RuntimeException("Setting DateTime failed, the Optional node does not exist)");
      }
      ((UaVariable)_n).setValue(dateTime);
  }
}
