package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.FileType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.BatteryState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.DeviceErrorFlag;
import de.telranix.pasw.device.umg801.opc.model.datatypes.DeviceState;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.DeviceMaintenanceType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ScreenshotType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.UpdateType;

/**
 * Defines the UA-node attributes for the OPC UA object DeviceMaintenanceType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=202")
@SuppressWarnings("all")
public abstract class DeviceMaintenanceTypeImplBase extends MaintenanceTypeImpl implements DeviceMaintenanceType {
  /**
   * The SDK creates nodes of this type through this constructor and passes the parameters through
   * unchanged.
   */
  protected DeviceMaintenanceTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Mandatory
  public BaseDataVariableType getBatteryNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Battery");
    // The child is looked up by browse name in the UMG801 public namespace on every call, with no
    // caching. The result is null when no such child exists. The cast throws ClassCastException if
    // a child with this name exists but is of another node class.
    return (BaseDataVariableType) this.getComponent(browseName);
  }

  @Override
  @Mandatory
  public BatteryState getBattery() {
    // A missing Battery node makes this getter return null instead of throwing, while setBattery
    // throws for the same case.
    final BaseDataVariableType node = getBatteryNode();
    if (node == null) {
      return null;
    }
    // Variable types use a variant as a value, which needs to be unwrapped
    // using Variant.asEnum().
    final Variant v = ((UaVariable) node).getValue().getValue();
    // The cast depends on asEnum returning a BatteryState when it is given BatteryState.class.
    return (BatteryState) v.asEnum(BatteryState.class);
  }

  @Override
  @Mandatory
  public void setBattery(final BatteryState battery) throws StatusException {
    final BaseDataVariableType node = getBatteryNode();
    if (node != null) {
      // Variable types use a variant as a value, which is wrapped
      // automatically when the value is set.
      ((UaVariable) node).setValue(battery);
      return;
    }
    // This is reached only when the Battery child is absent. The exception is an unchecked
    // RuntimeException, not the declared StatusException, so a catch for StatusException will not
    // see it.
    throw new RuntimeException("Setting Battery failed, the Optional node does not exist)");
  }

  @Override
  @Mandatory
  public BaseDataVariableType getBootCountNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "BootCount");
    return (BaseDataVariableType) this.getComponent(browseName);
  }

  @Override
  @Mandatory
  public UnsignedLong getBootCount() {
    final BaseDataVariableType node = getBootCountNode();
    if (node == null) {
      return null;
    }
    // Variable types use a variant as a value, which needs to be unwrapped
    // using Variant.getValue().
    final Object v = ((UaVariable) node).getValue().getValue().getValue();
    // If the node holds another numeric type, for example an UnsignedInteger, this cast throws
    // ClassCastException instead of converting.
    return (UnsignedLong) v;
  }

  @Override
  @Mandatory
  public void setBootCount(final UnsignedLong bootCount) throws StatusException {
    final BaseDataVariableType node = getBootCountNode();
    if (node != null) {
      // Variable types use a variant as a value, which is wrapped
      // automatically when the value is set.
      ((UaVariable) node).setValue(bootCount);
      return;
    }
    // As in setBattery, an absent node produces an unchecked RuntimeException.
    throw new RuntimeException("Setting BootCount failed, the Optional node does not exist)");
  }

  @Override
  @Mandatory
  public BaseDataVariableType getErrorFlagsNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "ErrorFlags");
    return (BaseDataVariableType) this.getComponent(browseName);
  }

  @Override
  @Mandatory
  public DeviceErrorFlag[] getErrorFlags() {
    final BaseDataVariableType node = getErrorFlagsNode();
    if (node == null) {
      return null;
    }
    // Variable types use a variant as a value, which needs to be unwrapped
    // using Variant.asEnum().
    final Variant v = ((UaVariable) node).getValue().getValue();
    // ErrorFlags holds an array, so asEnum is expected to return DeviceErrorFlag[] here, not a
    // single flag.
    return (DeviceErrorFlag[]) v.asEnum(DeviceErrorFlag.class);
  }

  @Override
  @Mandatory
  public void setErrorFlags(final DeviceErrorFlag[] errorFlags) throws StatusException {
    final BaseDataVariableType node = getErrorFlagsNode();
    if (node != null) {
      // Variable types use a variant as a value, which is wrapped
      // automatically when the value is set.
      ((UaVariable) node).setValue(errorFlags);
      return;
    }
    throw new RuntimeException("Setting ErrorFlags failed, the Optional node does not exist)");
  }

  @Override
  @Mandatory
  public BaseDataVariableType getPingCountNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "PingCount");
    return (BaseDataVariableType) this.getComponent(browseName);
  }

  @Override
  @Mandatory
  public UnsignedInteger getPingCount() {
    final BaseDataVariableType node = getPingCountNode();
    if (node == null) {
      return null;
    }
    // Variable types use a variant as a value, which needs to be unwrapped
    // using Variant.getValue().
    final Object v = ((UaVariable) node).getValue().getValue().getValue();
    // PingCount is UnsignedInteger, while BootCount and UpTime are UnsignedLong. A value of the
    // wrong width fails this cast.
    return (UnsignedInteger) v;
  }

  @Override
  @Mandatory
  public void setPingCount(final UnsignedInteger pingCount) throws StatusException {
    final BaseDataVariableType node = getPingCountNode();
    if (node != null) {
      // Variable types use a variant as a value, which is wrapped
      // automatically when the value is set.
      ((UaVariable) node).setValue(pingCount);
      return;
    }
    throw new RuntimeException("Setting PingCount failed, the Optional node does not exist)");
  }

  @Override
  @Mandatory
  public BaseDataVariableType getStateNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "State");
    return (BaseDataVariableType) this.getComponent(browseName);
  }

  @Override
  @Mandatory
  public DeviceState getState() {
    final BaseDataVariableType node = getStateNode();
    if (node == null) {
      return null;
    }
    // Variable types use a variant as a value, which needs to be unwrapped
    // using Variant.asEnum().
    final Variant v = ((UaVariable) node).getValue().getValue();
    return (DeviceState) v.asEnum(DeviceState.class);
  }

  @Override
  @Mandatory
  public void setState(final DeviceState state) throws StatusException {
    final BaseDataVariableType node = getStateNode();
    if (node != null) {
      // Variable types use a variant as a value, which is wrapped
      // automatically when the value is set.
      ((UaVariable) node).setValue(state);
      return;
    }
    throw new RuntimeException("Setting State failed, the Optional node does not exist)");
  }

  @Override
  @Mandatory
  public BaseDataVariableType getUpSinceNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "UpSince");
    return (BaseDataVariableType) this.getComponent(browseName);
  }

  @Override
  @Mandatory
  public DateTime getUpSince() {
    final BaseDataVariableType node = getUpSinceNode();
    if (node == null) {
      return null;
    }
    // Variable types use a variant as a value, which needs to be unwrapped
    // using Variant.getValue().
    final Object v = ((UaVariable) node).getValue().getValue().getValue();
    // The value must be an OPC UA DateTime, not a java.util.Date, or this cast fails.
    return (DateTime) v;
  }

  @Override
  @Mandatory
  public void setUpSince(final DateTime upSince) throws StatusException {
    final BaseDataVariableType node = getUpSinceNode();
    if (node != null) {
      // Variable types use a variant as a value, which is wrapped
      // automatically when the value is set.
      ((UaVariable) node).setValue(upSince);
      return;
    }
    throw new RuntimeException("Setting UpSince failed, the Optional node does not exist)");
  }

  @Override
  @Mandatory
  public BaseDataVariableType getUpTimeNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "UpTime");
    return (BaseDataVariableType) this.getComponent(browseName);
  }

  @Override
  @Mandatory
  public UnsignedLong getUpTime() {
    final BaseDataVariableType node = getUpTimeNode();
    if (node == null) {
      return null;
    }
    // Variable types use a variant as a value, which needs to be unwrapped
    // using Variant.getValue().
    final Object v = ((UaVariable) node).getValue().getValue().getValue();
    return (UnsignedLong) v;
  }

  @Override
  @Mandatory
  public void setUpTime(final UnsignedLong upTime) throws StatusException {
    final BaseDataVariableType node = getUpTimeNode();
    if (node != null) {
      // Variable types use a variant as a value, which is wrapped
      // automatically when the value is set.
      ((UaVariable) node).setValue(upTime);
      return;
    }
    throw new RuntimeException("Setting UpTime failed, the Optional node does not exist)");
  }

  @Override
  @Mandatory
  public FileType getLogFileNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "LogFile");
    // LogFile, Screenshot and Update are object components, not variables, so only their nodes are
    // exposed and there is no value getter or setter.
    return (FileType) this.getComponent(browseName);
  }

  @Override
  @Mandatory
  public ScreenshotType getScreenshotNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Screenshot");
    return (ScreenshotType) this.getComponent(browseName);
  }

  @Override
  @Mandatory
  public UpdateType getUpdateNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Update");
    return (UpdateType) this.getComponent(browseName);
  }

  @Override
  @Mandatory
  public UaMethod getFactorySettingsNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "FactorySettings");
    return (UaMethod) this.getComponent(browseName);
  }

  /**
   * This resolves the FactorySettings method node by browse name and calls it with no input
   * arguments. Server-side failures surface as MethodCallStatusException or ServiceException.
   */
  @Override
  public void factorySettings() throws MethodCallStatusException, ServiceException {
    // Get the method
    final NodeId nodeId = this.
        getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "FactorySettings"));
    // Call the method
    call(nodeId, new Object[] {});
  }

  /**
   * The method has no output arguments, so the transformer ignores the returned array and
   * completes with null.
   */
  public AsyncResult<Void> factorySettingsAsync() {
    // Define the transformer
    final MethodArgumentTransformer<Void> transformer = new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(final Variant[] values) {
        return null;
      }
    };

    // Get the method
    final NodeId nodeId = this.
        getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "FactorySettings"));
    // Call the method
    return callAsync(nodeId, transformer, new Object[] {});
  }

  @Override
  @Mandatory
  public UaMethod getIdentifyAllModulesNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "IdentifyAllModules");
    return (UaMethod) this.getComponent(browseName);
  }

  /**
   * The single argument is sent as an UnsignedShort, which limits the duration to 0 to 65535
   * seconds.
   */
  @Override
  public void identifyAllModules(final UnsignedShort f_secondsToEnable) throws MethodCallStatusException, ServiceException {
    // Get the method
    final NodeId nodeId = this.
        getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "IdentifyAllModules"));
    // Call the method
    call(nodeId, new Object[] { f_secondsToEnable });
  }

  public AsyncResult<Void> identifyAllModulesAsync(final UnsignedShort f_secondsToEnable) {
    // Define the transformer
    final MethodArgumentTransformer<Void> transformer = new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(final Variant[] values) {
        return null;
      }
    };

    // Get the method
    final NodeId nodeId = this.
        getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "IdentifyAllModules"));
    // Call the method
    return callAsync(nodeId, transformer, new Object[] {f_secondsToEnable});
  }

  @Override
  @Mandatory
  public UaMethod getIdentifySingleModuleNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "IdentifySingleModule");
    return (UaMethod) this.getComponent(browseName);
  }

  /**
   * The argument order must match the server method's input arguments: position first, then
   * seconds to enable.
   */
  @Override
  public void identifySingleModule(final UnsignedShort f_position, final UnsignedShort f_secondsToEnable) throws MethodCallStatusException, ServiceException {
    // Get the method
    final NodeId nodeId = this.
        getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "IdentifySingleModule"));
    // Call the method
    call(nodeId, new Object[] { f_position, f_secondsToEnable });
  }

  /**
   * The array uses the same position-then-seconds order as the synchronous call.
   */
  public AsyncResult<Void> identifySingleModuleAsync(final UnsignedShort f_position, final UnsignedShort f_secondsToEnable) {
    // Define the transformer
    final MethodArgumentTransformer<Void> transformer = new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(final Variant[] values) {
        return null;
      }
    };

    // Get the method
    final NodeId nodeId = this.
        getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "IdentifySingleModule"));
    // Call the method
    return callAsync(nodeId, transformer, new Object[] {f_position,f_secondsToEnable});
  }

  @Override
  @Mandatory
  public UaMethod getPingNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Ping");
    return (UaMethod) this.getComponent(browseName);
  }

  @Override
  public UnsignedInteger ping() throws MethodCallStatusException, ServiceException {
    // Define the transformer
    final MethodArgumentTransformer<UnsignedInteger> transformer = new MethodArgumentTransformer<UnsignedInteger>() {
      // Only the first output argument is read. An empty output array throws
      // ArrayIndexOutOfBoundsException, and a value that is not UnsignedInteger throws
      // ClassCastException.
      @Override
      public UnsignedInteger fromVariantArray(final Variant[] values) {
        return (UnsignedInteger) values[0].getValue();
      }
    };

    // Get the method
    final NodeId nodeId = this.
        getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "Ping"));
    // Call the method
    return call(nodeId, transformer, new Object[] {});
  }

  /**
   * The result type is declared as a wildcard subtype, but the transformer produces an
   * UnsignedInteger directly from the first output.
   */
  public AsyncResult<? extends UnsignedInteger> pingAsync() {
    // Define the transformer
    final MethodArgumentTransformer<UnsignedInteger> transformer = new MethodArgumentTransformer<UnsignedInteger>() {
      @Override
      public UnsignedInteger fromVariantArray(final Variant[] values) {
        return (UnsignedInteger) values[0].getValue();
      }
    };

    // Get the method
    final NodeId nodeId = this.
        getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "Ping"));
    // Call the method
    return callAsync(nodeId, transformer, new Object[] {});
  }

  @Override
  @Mandatory
  public UaMethod getRebootNode() {
    final QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Reboot");
    return (UaMethod) this.getComponent(browseName);
  }

  /**
   * This follows the same no-argument call pattern as factorySettings. The call returns once the
   * server answers the method call.
   */
  @Override
  public void reboot() throws MethodCallStatusException, ServiceException {
    // Get the method
    final NodeId nodeId = this.
        getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "Reboot"));
    // Call the method
    call(nodeId, new Object[] {});
  }

  public AsyncResult<Void> rebootAsync() {
    // Define the transformer
    final MethodArgumentTransformer<Void> transformer = new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(final Variant[] values) {
        return null;
      }
    };

    // Get the method
    final NodeId nodeId = this.
        getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "Reboot"));
    // Call the method
    return callAsync(nodeId, transformer, new Object[] {});
  }
}
