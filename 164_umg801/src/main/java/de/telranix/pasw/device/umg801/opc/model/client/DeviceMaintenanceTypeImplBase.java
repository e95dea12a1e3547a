/*
 * Client-side view of a device maintenance node in an OPC UA address space, built on the Prosys
 * client SDK. It exposes seven variable children, three object children and five callable methods.
 * Every accessor finds its child by a browse name in the one namespace URI used throughout,
 * through the inherited getComponent or getComponentId. Value getters go from the child node to
 * its UaVariable value, unwrap the Variant, and either cast the raw object or map it onto a
 * generated enum; setters write through the same node. Method wrappers pass the resolved method
 * NodeId and their arguments to the inherited call or callAsync, where a MethodArgumentTransformer
 * turns the output Variant array into the return value.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.FileType;

import de.telranix.pasw.device.umg801.opc.model.BatteryState;
import de.telranix.pasw.device.umg801.opc.model.DeviceErrorFlag;
import de.telranix.pasw.device.umg801.opc.model.DeviceMaintenanceType;
import de.telranix.pasw.device.umg801.opc.model.DeviceState;
import de.telranix.pasw.device.umg801.opc.model.ScreenshotType;
import de.telranix.pasw.device.umg801.opc.model.UpdateType;

/**
 * Base class for the de.telranix.pasw.device.umg801.opc.model.DeviceMaintenanceType implementation.
 **/
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=202")
public abstract class DeviceMaintenanceTypeImplBase extends MaintenanceTypeImpl implements DeviceMaintenanceType {
    /**
     * Constructs a DeviceMaintenanceType implementation using the given {@link AddressSpace} and {@link NodeId}.
     * @param addressSpace {@link AddressSpace} this node belongs to
     * @param nodeId {@link NodeId} NodeId of this node
     * browseName {@link QualifiedName} of this node
     * displayName {@link LocalizedText} displayName of this node
     **/
    protected DeviceMaintenanceTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
        LocalizedText displayName) {
        // Only forwards to MaintenanceTypeImpl; the shown class declares no fields, so all state
        // lives in the address space and the inherited node.
        super(addressSpace, nodeId, browseName, displayName);
    }

    /**
     * The child is looked up again on every call and nothing is cached here; casting a null
     * component yields null, which is what lets the value getter below test for absence, while a
     * child of another type would throw ClassCastException.
     */
    @Override
    @Mandatory
    public BaseDataVariableType getBatteryNode() {
        // getQualifiedName combines the namespace URI with the local name; the same URI literal is
        // repeated in every accessor, so changing the namespace means changing each occurrence.
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Battery");
        return (BaseDataVariableType)getComponent(browseName);
    }

    @Override
    @Mandatory
    public BatteryState getBattery() {
        // When the lookup gives null the getter returns null rather than throwing, so callers must
        // handle null for an absent Battery child.
        BaseDataVariableType ch = getBatteryNode();
        if (ch == null) {
            return null;
        }
        // The first getValue yields the DataValue, the second its Variant; asEnum converts the
        // Variant content into a BatteryState constant instead of casting the raw object.
        Variant v = ((UaVariable)ch).getValue().getValue();
        return (BatteryState)v.asEnum(BatteryState.class);
    }

    @Override
    @Mandatory
    public void setBattery(final BatteryState value) throws StatusException {
        // Unlike the getter, which returns null, a missing node makes the setter throw an
        // unchecked exception, so a write never disappears without notice.
        BaseDataVariableType ch = getBatteryNode();
        if (ch == null) {
            throw new java.lang.RuntimeException("Setting Battery failed, the Optional node does not exist)");
        }
        ((UaVariable)ch).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getBootCountNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "BootCount");
        return (BaseDataVariableType)getComponent(browseName);
    }

    /**
     * BootCount is read as a raw value rather than an enum, so the getter unwraps one level deeper
     * than getBattery.
     */
    @Override
    @Mandatory
    public UnsignedLong getBootCount() {
        BaseDataVariableType ch = getBootCountNode();
        if (ch == null) {
            return null;
        }
        // The third getValue unwraps the Variant to its Java object; the cast assumes an
        // UnsignedLong is stored, and any other type fails with ClassCastException.
        Object v = ((UaVariable)ch).getValue().getValue().getValue();
        return (UnsignedLong)v;
    }

    @Override
    @Mandatory
    public void setBootCount(final UnsignedLong value) throws StatusException {
        // Same pattern as setBattery: the node is resolved first and setValue is reached only when
        // it exists.
        BaseDataVariableType ch = getBootCountNode();
        if (ch == null) {
            throw new java.lang.RuntimeException("Setting BootCount failed, the Optional node does not exist)");
        }
        ((UaVariable)ch).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getErrorFlagsNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ErrorFlags");
        return (BaseDataVariableType)getComponent(browseName);
    }

    /**
     * ErrorFlags holds several flags at once, so this getter returns an array instead of a single
     * constant.
     */
    @Override
    @Mandatory
    public DeviceErrorFlag[] getErrorFlags() {
        BaseDataVariableType ch = getErrorFlagsNode();
        if (ch == null) {
            return null;
        }
        Variant v = ((UaVariable)ch).getValue().getValue();
        // asEnum is asked for DeviceErrorFlag and the result is cast to an array, so this relies
        // on the Variant holding an array; a scalar would fail the cast.
        return (DeviceErrorFlag[])v.asEnum(DeviceErrorFlag.class);
    }

    @Override
    @Mandatory
    public void setErrorFlags(final DeviceErrorFlag[] value) throws StatusException {
        BaseDataVariableType ch = getErrorFlagsNode();
        if (ch == null) {
            throw new java.lang.RuntimeException("Setting ErrorFlags failed, the Optional node does not exist)");
        }
        ((UaVariable)ch).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getPingCountNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PingCount");
        return (BaseDataVariableType)getComponent(browseName);
    }

    @Override
    @Mandatory
    public UnsignedInteger getPingCount() {
        BaseDataVariableType ch = getPingCountNode();
        if (ch == null) {
            return null;
        }
        // Same raw read as BootCount, but cast to UnsignedInteger, the 32-bit unsigned type, while
        // BootCount and UpTime use the 64-bit UnsignedLong.
        Object v = ((UaVariable)ch).getValue().getValue().getValue();
        return (UnsignedInteger)v;
    }

    @Override
    @Mandatory
    public void setPingCount(final UnsignedInteger value) throws StatusException {
        BaseDataVariableType ch = getPingCountNode();
        if (ch == null) {
            throw new java.lang.RuntimeException("Setting PingCount failed, the Optional node does not exist)");
        }
        ((UaVariable)ch).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getStateNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
        return (BaseDataVariableType)getComponent(browseName);
    }

    @Override
    @Mandatory
    public DeviceState getState() {
        BaseDataVariableType ch = getStateNode();
        if (ch == null) {
            return null;
        }
        Variant v = ((UaVariable)ch).getValue().getValue();
        // State follows the Battery enum path, mapping the Variant onto a DeviceState constant.
        return (DeviceState)v.asEnum(DeviceState.class);
    }

    @Override
    @Mandatory
    public void setState(final DeviceState value) throws StatusException {
        BaseDataVariableType ch = getStateNode();
        if (ch == null) {
            throw new java.lang.RuntimeException("Setting State failed, the Optional node does not exist)");
        }
        ((UaVariable)ch).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getUpSinceNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "UpSince");
        return (BaseDataVariableType)getComponent(browseName);
    }

    @Override
    @Mandatory
    public DateTime getUpSince() {
        BaseDataVariableType ch = getUpSinceNode();
        if (ch == null) {
            return null;
        }
        // UpSince is a timestamp; the raw object is cast to the SDK DateTime, not a java.time
        // type.
        Object v = ((UaVariable)ch).getValue().getValue().getValue();
        return (DateTime)v;
    }

    @Override
    @Mandatory
    public void setUpSince(final DateTime value) throws StatusException {
        BaseDataVariableType ch = getUpSinceNode();
        if (ch == null) {
            throw new java.lang.RuntimeException("Setting UpSince failed, the Optional node does not exist)");
        }
        ((UaVariable)ch).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getUpTimeNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "UpTime");
        return (BaseDataVariableType)getComponent(browseName);
    }

    @Override
    @Mandatory
    public UnsignedLong getUpTime() {
        BaseDataVariableType ch = getUpTimeNode();
        if (ch == null) {
            return null;
        }
        // UpTime shares the UnsignedLong cast of BootCount, so both fail the same way if the
        // server stores a different numeric type.
        Object v = ((UaVariable)ch).getValue().getValue().getValue();
        return (UnsignedLong)v;
    }

    @Override
    @Mandatory
    public void setUpTime(final UnsignedLong value) throws StatusException {
        BaseDataVariableType ch = getUpTimeNode();
        if (ch == null) {
            throw new java.lang.RuntimeException("Setting UpTime failed, the Optional node does not exist)");
        }
        ((UaVariable)ch).setValue(value);
    }

    /**
     * LogFile, Screenshot and Update are object nodes, so only a typed node accessor exists and no
     * value getter or setter; work on them goes through the returned object.
     */
    @Override
    @Mandatory
    public FileType getLogFileNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LogFile");
        return (FileType)getComponent(browseName);
    }

    @Override
    @Mandatory
    public ScreenshotType getScreenshotNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Screenshot");
        return (ScreenshotType)getComponent(browseName);
    }

    @Override
    @Mandatory
    public UpdateType getUpdateNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Update");
        return (UpdateType)getComponent(browseName);
    }

    /**
     * Returns the UaMethod node itself; the call wrappers below do not use it and resolve only the
     * NodeId through getComponentId.
     */
    @Override
    @Mandatory
    public UaMethod getFactorySettingsNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "FactorySettings");
        return (UaMethod)getComponent(browseName);
    }

    @Override
    public void factorySettings() throws MethodCallStatusException, ServiceException {
        // The method id is resolved by browse name on every invocation and passed to the inherited
        // call with no input arguments; any output is discarded.
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "FactorySettings"));
        this.call(methodId);
    }

    /**
     * An asynchronous version of {@link DeviceMaintenanceTypeImpl#factorySettings()}.
     */
    public AsyncResult<Void> factorySettingsAsync() {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "FactorySettings"));
        // callAsync hands back an AsyncResult straight away instead of blocking like
        // factorySettings.
        return this.callAsync(methodId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(Variant[] results) {
                // No output is expected, so the transformer ignores the results array and returns
                // null to match the Void type.
                return null;
            }
        });
    }

    @Override
    @Mandatory
    public UaMethod getIdentifyAllModulesNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IdentifyAllModules");
        return (UaMethod)getComponent(browseName);
    }

    @Override
    public void identifyAllModules(UnsignedShort secondsToEnable) throws MethodCallStatusException, ServiceException {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "IdentifyAllModules"));
        // secondsToEnable is the only input argument; as an UnsignedShort it is limited to 0
        // through 65535.
        this.call(methodId, secondsToEnable);
    }

    /**
     * An asynchronous version of {@link DeviceMaintenanceTypeImpl#identifyAllModules(UnsignedShort)}.
     */
    public AsyncResult<Void> identifyAllModulesAsync(UnsignedShort secondsToEnable) {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "IdentifyAllModules"));
        // Input arguments follow the transformer as trailing varargs in callAsync, whereas the
        // synchronous call takes them right after the method id.
        return this.callAsync(methodId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(Variant[] results) {
                return null;
            }
        }, secondsToEnable);
    }

    @Override
    @Mandatory
    public UaMethod getIdentifySingleModuleNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IdentifySingleModule");
        return (UaMethod)getComponent(browseName);
    }

    @Override
    public void identifySingleModule(UnsignedShort position, UnsignedShort secondsToEnable) throws MethodCallStatusException, ServiceException {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "IdentifySingleModule"));
        // Arguments are forwarded positionally, so position must come before secondsToEnable;
        // swapping them would still compile, since both are UnsignedShort.
        this.call(methodId, position, secondsToEnable);
    }

    /**
     * An asynchronous version of {@link DeviceMaintenanceTypeImpl#identifySingleModule(UnsignedShort,
     * UnsignedShort)}.
     */
    public AsyncResult<Void> identifySingleModuleAsync(UnsignedShort position, UnsignedShort secondsToEnable) {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "IdentifySingleModule"));
        // The same two arguments in the same order trail the transformer, mirroring the
        // synchronous call.
        return this.callAsync(methodId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(Variant[] results) {
                return null;
            }
        }, position, secondsToEnable);
    }

    @Override
    @Mandatory
    public UaMethod getPingNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ping");
        return (UaMethod)getComponent(browseName);
    }

    @Override
    public UnsignedInteger ping() throws MethodCallStatusException, ServiceException {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Ping"));
        // Unlike the void wrappers, call is given a transformer here so the method output becomes
        // the return value.
        return this.call(methodId, new MethodArgumentTransformer<UnsignedInteger>() {
            @Override
            public UnsignedInteger fromVariantArray(Variant[] results) {
                // Only the first output Variant is read and cast to UnsignedInteger; an empty
                // results array would throw ArrayIndexOutOfBoundsException and another value type
                // a ClassCastException.
                return (UnsignedInteger)results[0].getValue();
            }
        });
    }

    /**
     * An asynchronous version of {@link DeviceMaintenanceTypeImpl#ping()}.
     */
    public AsyncResult<? extends UnsignedInteger> pingAsync() {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Ping"));
        return this.callAsync(methodId, new MethodArgumentTransformer<UnsignedInteger>() {
            @Override
            public UnsignedInteger fromVariantArray(Variant[] results) {
                // The transformer is identical to the one in ping, so the AsyncResult carries the
                // first output value cast to UnsignedInteger.
                return (UnsignedInteger)results[0].getValue();
            }
        });
    }

    @Override
    @Mandatory
    public UaMethod getRebootNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Reboot");
        return (UaMethod)getComponent(browseName);
    }

    @Override
    public void reboot() throws MethodCallStatusException, ServiceException {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Reboot"));
        // Like factorySettings, the call has no inputs and its output is ignored, so the only
        // signal of failure is a thrown MethodCallStatusException or ServiceException.
        this.call(methodId);
    }

    /**
     * An asynchronous version of {@link DeviceMaintenanceTypeImpl#reboot()}.
     */
    public AsyncResult<Void> rebootAsync() {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Reboot"));
        // The asynchronous reboot returns an AsyncResult of Void, and its transformer discards any
        // output, as in the other void methods.
        return this.callAsync(methodId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(Variant[] results) {
                return null;
            }
        });
    }
}
