/*
 * Client-side proxy for a module maintenance object. Each accessor looks up a child node by browse
 * name in the model's namespace, then reads, casts or writes its value, and each remote method is
 * resolved to its node id and invoked through the SDK's call helpers. Configured, LastPosition and
 * Position are reached with getProperty, while ErrorFlags and State are components reached with
 * getComponent and converted to enums. Nothing is cached, so every getter, setter and call repeats
 * the browse-name lookup. A missing child shows up as null on read and as a RuntimeException on
 * write.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleErrorFlag;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleState;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModuleMaintenanceType;

/**
 * Ties this class to the type definition node id named in the annotation; the same id appears on
 * the concrete subclass.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=462")
public abstract class ModuleMaintenanceTypeImplBase extends MaintenanceTypeImpl implements ModuleMaintenanceType {
  /**
   * Parameters are passed unchanged to MaintenanceTypeImpl; the class is abstract, so instances
   * come only through a subclass.
   */
  protected ModuleMaintenanceTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Mandatory
  public UaProperty getConfiguredNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Configured");
    return getProperty(browseName);
  }

  /**
   * Unwraps the node value in three steps, from DataValue to Variant to the raw object. Returns
   * null when the Configured property is absent, and the cast throws ClassCastException if the
   * stored value is not a Boolean.
   */
  @Override
  @Mandatory
  public Boolean isConfigured() {
    final UaProperty node = getConfiguredNode();
    if (node == null) {
      return null;
    }
    return (Boolean) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setConfigured(Boolean value) throws StatusException {
    final UaProperty node = getConfiguredNode();
    if (node == null) {
      throw new RuntimeException("Setting Configured failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getLastPositionNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LastPosition");
    return getProperty(browseName);
  }

  /**
   * LastPosition is optional, so a null result is expected whenever the instance does not carry
   * this property.
   */
  @Override
  @Optional
  public UnsignedByte getLastPosition() {
    final UaProperty node = getLastPositionNode();
    if (node == null) {
      return null;
    }
    // UnsignedByte limits the position to the range 0 to 255.
    return (UnsignedByte) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Optional
  public void setLastPosition(UnsignedByte value) throws StatusException {
    final UaProperty node = getLastPositionNode();
    if (node == null) {
      throw new RuntimeException("Setting LastPosition failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getPositionNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Position");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public UnsignedByte getPosition() {
    final UaProperty node = getPositionNode();
    if (node == null) {
      return null;
    }
    return (UnsignedByte) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setPosition(UnsignedByte value) throws StatusException {
    final UaProperty node = getPositionNode();
    if (node == null) {
      throw new RuntimeException("Setting Position failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * Unlike the three properties, ErrorFlags is fetched with getComponent and cast to
   * BaseDataVariableType; a component of another class raises ClassCastException here.
   */
  @Override
  @Mandatory
  public BaseDataVariableType getErrorFlagsNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ErrorFlags");
    return (BaseDataVariableType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public ModuleErrorFlag[] getErrorFlags() {
    final BaseDataVariableType node = getErrorFlagsNode();
    if (node == null) {
      return null;
    }
    // Variant.asEnum maps the stored integer values onto ModuleErrorFlag constants. Because the
    // result is cast to an array, the node is expected to hold an array, and a scalar would fail
    // the cast.
    final Variant value = ((UaVariable) node).getValue().getValue();
    return (ModuleErrorFlag[]) value.asEnum(ModuleErrorFlag.class);
  }

  @Override
  @Mandatory
  public void setErrorFlags(ModuleErrorFlag[] value) throws StatusException {
    // The enum array is handed to setValue as is, with no conversion back to integers in this
    // method.
    final BaseDataVariableType node = getErrorFlagsNode();
    if (node == null) {
      throw new RuntimeException("Setting ErrorFlags failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public BaseDataVariableType getStateNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
    return (BaseDataVariableType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public ModuleState getState() {
    final BaseDataVariableType node = getStateNode();
    if (node == null) {
      return null;
    }
    final Variant value = ((UaVariable) node).getValue().getValue();
    // The same enum conversion as for ErrorFlags, but for a single ModuleState value.
    return (ModuleState) value.asEnum(ModuleState.class);
  }

  @Override
  @Mandatory
  public void setState(ModuleState value) throws StatusException {
    final BaseDataVariableType node = getStateNode();
    if (node == null) {
      throw new RuntimeException("Setting State failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * Returns the method node itself, for inspecting it; invoking it goes through copy or copyAsync.
   */
  @Override
  @Mandatory
  public UaMethod getCopyNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Copy");
    return (UaMethod) getComponent(browseName);
  }

  /**
   * Resolves the Copy method's node id by browse name on every invocation, then passes f_moduleId
   * as the only input argument. A failed call surfaces as one of the declared checked exceptions.
   */
  @Override
  public void copy(final UnsignedInteger f_moduleId) throws MethodCallStatusException, ServiceException {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Copy");
    final NodeId methodId = this.getComponentId(browseName);
    call(methodId, new Object[] {f_moduleId });
  }

  /**
   * The node-id lookup still runs on the calling thread before the call is issued. The returned
   * AsyncResult completes with null, because the transformer discards any output values.
   */
  public AsyncResult<Void> copyAsync(final UnsignedInteger f_moduleId) {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Copy");
    final NodeId methodId = this.getComponentId(browseName);
    return callAsync(methodId,
    new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(final Variant[] values) {
        return null;
      }
    }, new Object[] {f_moduleId });
  }

  @Override
  @Mandatory
  public UaMethod getDeleteNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
    return (UaMethod) getComponent(browseName);
  }

  /**
   * Delete takes no input arguments, so an empty argument array is passed.
   */
  @Override
  public void delete() throws MethodCallStatusException, ServiceException {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
    final NodeId methodId = this.getComponentId(browseName);
    call(methodId, new Object[] { });
  }

  /**
   * Follows the same pattern as copyAsync, with an empty argument array and a null completion
   * value.
   */
  public AsyncResult<Void> deleteAsync() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
    final NodeId methodId = this.getComponentId(browseName);
    return callAsync(methodId,
    new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(final Variant[] values) {
        return null;
      }
    }, new Object[] {});
  }

  @Override
  @Mandatory
  public UaMethod getIdentifyNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Identify");
    return (UaMethod) getComponent(browseName);
  }

  /**
   * The enable time is passed as an UnsignedShort, which limits it to 0 to 65535 seconds.
   */
  @Override
  public void identify(final UnsignedShort f_secondsToEnable) throws MethodCallStatusException, ServiceException {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Identify");
    final NodeId methodId = this.getComponentId(browseName);
    call(methodId, new Object[] {f_secondsToEnable });
  }

  public AsyncResult<Void> identifyAsync(final UnsignedShort f_secondsToEnable) {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Identify");
    final NodeId methodId = this.getComponentId(browseName);
    return callAsync(methodId,
    new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(final Variant[] values) {
        return null;
      }
    }, new Object[] {f_secondsToEnable });
  }

  @Override
  @Mandatory
  public UaMethod getReplaceNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Replace");
    return (UaMethod) getComponent(browseName);
  }

  /**
   * Follows the same shape as copy: one UnsignedInteger module id as input and no outputs.
   */
  @Override
  public void replace(final UnsignedInteger f_moduleId) throws MethodCallStatusException, ServiceException {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Replace");
    final NodeId methodId = this.getComponentId(browseName);
    call(methodId, new Object[] {f_moduleId });
  }

  /**
   * The browse-name lookup happens before the asynchronous call; the result carries no value.
   */
  public AsyncResult<Void> replaceAsync(final UnsignedInteger f_moduleId) {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Replace");
    final NodeId methodId = this.getComponentId(browseName);
    return callAsync(methodId,
    new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(final Variant[] values) {
        return null;
      }
    }, new Object[] {f_moduleId });
  }
}
