/*
 * Extends the timestamped data item with a DateTimeEnd property, so a node of this type carries
 * both the inherited DateTime and this end timestamp. The node getter resolves the property by
 * browse name in the device namespace on each call, and the value getter and setter go through it.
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

import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;

@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=987"
)
public abstract class RangeTimestampedDataItemTypeImplBase extends TimestampedDataItemTypeImpl implements RangeTimestampedDataItemType {
  protected RangeTimestampedDataItemTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Mandatory
  public UaProperty getDateTimeEndNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DateTimeEnd");
    return getProperty(_qn);
  }

  @Override
  @Mandatory
  public DateTime getDateTimeEnd() {
    final UaProperty _n = getDateTimeEndNode();
    if(_n == null) {
      return null;
    }
    // The raw value is cast to DateTime; a stored value of another type throws ClassCastException
    // instead of giving null.
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (DateTime)_v;
  }

  @Override
  @Mandatory
  public void setDateTimeEnd(final DateTime dateTimeEnd) throws StatusException {
      final UaProperty _n = getDateTimeEndNode();
      if(_n == null) {
        // A missing node is reported by exception here, while getDateTimeEnd returns null in the
        // same case.
        throw new RuntimeException("Setting DateTimeEnd failed, the Optional node does not exist)");
      }
      ((UaVariable)_n).setValue(dateTimeEnd);
  }
}
