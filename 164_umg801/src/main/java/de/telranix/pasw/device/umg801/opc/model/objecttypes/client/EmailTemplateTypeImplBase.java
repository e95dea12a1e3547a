/*
 * Client-side accessors for an email template object. Body, Id, Recipients and Subject are
 * Property children, Valid and Trigger are components, and Send is a method. Children are found by
 * browse name in the device's public namespace. Reading a missing child gives null, and writing to
 * one throws a RuntimeException. Send can be called blocking through send or without blocking
 * through sendAsync; both look up the method id again on each call.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.EmailTemplateType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.EmailTriggerType;

/**
 * Template for an email
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1874")
public abstract class EmailTemplateTypeImplBase extends BaseObjectTypeImpl implements EmailTemplateType {
  /**
   * No fields are kept; every accessor resolves its child node by name on each call.
   */
  protected EmailTemplateTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public UaProperty getBodyNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Body");
    return getProperty(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public String getBody() {
    final UaProperty _n = getBodyNode();
    if(_n == null) {
      return (String) null;
    }
    // Reads DataValue, then Variant, then the raw object, and casts it to String; a value of
    // another type throws ClassCastException.
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (String) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public void setBody(final String body) throws StatusException {
    final UaProperty _n = getBodyNode();
    if(_n == null) {
      throw new RuntimeException("Setting Body failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(body);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public UaProperty getIdNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
    return getProperty(_qn);
  }

  /**
   * The id comes back as the SDK's UnsignedInteger wrapper, and null means the Id property was not
   * found, not that the id is zero.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public UnsignedInteger getId() {
    final UaProperty _n = getIdNode();
    if(_n == null) {
      return (UnsignedInteger) null;
    }
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (UnsignedInteger) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public void setId(final UnsignedInteger id) throws StatusException {
    final UaProperty _n = getIdNode();
    if(_n == null) {
      throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(id);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public UaProperty getRecipientsNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Recipients");
    return getProperty(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public String[] getRecipients() {
    final UaProperty _n = getRecipientsNode();
    if(_n == null) {
      return (String[]) null;
    }
    // The raw value is cast directly to String[], so a single String stored there would throw
    // ClassCastException.
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (String[]) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public void setRecipients(final String[] recipients) throws StatusException {
    final UaProperty _n = getRecipientsNode();
    if(_n == null) {
      throw new RuntimeException("Setting Recipients failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(recipients);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public UaProperty getSubjectNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Subject");
    return getProperty(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public String getSubject() {
    final UaProperty _n = getSubjectNode();
    if(_n == null) {
      return (String) null;
    }
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (String) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public void setSubject(final String subject) throws StatusException {
    final UaProperty _n = getSubjectNode();
    if(_n == null) {
      throw new RuntimeException("Setting Subject failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(subject);
  }

  /**
   * Valid is a component, not a property, so it is fetched with getComponent and cast to
   * BaseDataVariableType before its value is read.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public BaseDataVariableType getValidNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
    return (BaseDataVariableType)getComponent(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public Boolean isValid() {
    final BaseDataVariableType _n = getValidNode();
    if(_n == null) {
      return (Boolean) null;
    }
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (Boolean) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public void setValid(final Boolean valid) throws StatusException {
    final BaseDataVariableType _n = getValidNode();
    if(_n == null) {
      throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(valid);
  }

  /**
   * Trigger is a nested EmailTriggerType object. No value reader exists for it here; its Mode and
   * inherited members are reached through the returned node.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public EmailTriggerType getTriggerNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Trigger");
    return (EmailTriggerType)getComponent(_qn);
  }

  /**
   * Returns the Send method node itself. The send and sendAsync methods do not use this node; they
   * call by the component's NodeId instead.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public UaMethod getSendNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Send");
    return (UaMethod)getComponent(_qn);
  }

  /**
   * Looks up the Send method's NodeId from its browse name and calls it with no input arguments,
   * blocking until it returns. Failures surface as the declared MethodCallStatusException or
   * ServiceException.
   */
  @Override
  public void send() throws MethodCallStatusException, ServiceException {
    final NodeId _mId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Send"));
    final Object[] _params = new Object[]{};
    call(_mId, _params);
  }

  /**
   * Non-blocking form of send: the AsyncResult is returned at once and finishes when the method
   * call does.
   */
  public AsyncResult<Void> sendAsync() {
    final NodeId _mId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Send"));
    final Object[] _params = new Object[]{};
    // The transformer turns the output Variant array into the result value. Here it discards the
    // outputs and yields null, which fits the AsyncResult<Void> type.
    return callAsync(_mId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(final Variant[] _out) {
        return null;
      }
    }, _params);
  }
}
