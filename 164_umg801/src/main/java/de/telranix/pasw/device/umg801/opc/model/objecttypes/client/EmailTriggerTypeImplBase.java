/*
 * Adds an email-specific Mode property to the generic trigger accessors inherited from
 * TriggerTypeImpl. The value is read as an EmailTriggerMode enum and written through the node's
 * setValue.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.datatypes.EmailTriggerMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.EmailTriggerType;

/**
 * Email trigger definition
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1103")
public abstract class EmailTriggerTypeImplBase extends TriggerTypeImpl implements EmailTriggerType {
  protected EmailTriggerTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public UaProperty getModeNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
    return getProperty(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public EmailTriggerMode getMode() {
    final UaProperty _n = getModeNode();
    if(_n == null) {
      return (EmailTriggerMode) null;
    }
    // The Variant is converted with asEnum rather than cast, so the stored value becomes an
    // EmailTriggerMode constant; a missing Mode property yields null.
    Variant _v = ((UaVariable)_n).getValue().getValue();
    return (EmailTriggerMode) _v.asEnum(EmailTriggerMode.class);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public void setMode(final EmailTriggerMode mode) throws StatusException {
    // Writing needs the Mode property to exist; without it a RuntimeException is thrown before
    // setValue is reached.
    final UaProperty _n = getModeNode();
    if(_n == null) {
      throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(mode);
  }
}
