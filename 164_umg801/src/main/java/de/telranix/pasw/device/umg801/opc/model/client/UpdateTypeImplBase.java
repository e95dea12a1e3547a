/*
 * Client-side view of an update object with a Downgradable flag property, a State enum variable, a
 * File object and a Start method. Flag and state accessors look the child up by browse name on
 * each call; getters return null and setters throw when the child is missing. Start can be invoked
 * blocking or asynchronously. Both forms resolve the method node id themselves and pass the single
 * rebootDelay argument in the call.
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
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.FileType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.UpdateState;
import de.telranix.pasw.device.umg801.opc.model.UpdateType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1003")
abstract public class UpdateTypeImplBase extends BaseObjectTypeImpl implements UpdateType{
	protected UpdateTypeImplBase(final AddressSpace addressSpace, final NodeId nodeId,
			final QualifiedName browseName, final LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

    @Override
    @Mandatory
    public UaProperty getDowngradableNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Downgradable");
        return getProperty(browseName);
    }

    @Override
    @Mandatory
    public Boolean isDowngradable() {
        final UaProperty node = getDowngradableNode();
        if (node == null) {
            return null;
        }
        // The Boolean wrapper keeps null possible, so a missing property yields null, not false,
        // and callers must not unbox without a check.
        final Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (Boolean) value;
    }

    @Override
    @Mandatory
    public void setDowngradable(final Boolean value) throws StatusException {
        final UaProperty node = getDowngradableNode();
        if (node == null) {
            throw new RuntimeException("Setting Downgradable failed, the Optional node does not exist)");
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
    public UpdateState getState() {
        final BaseDataVariableType node = getStateNode();
        if (node == null) {
            return null;
        }
        // The value is taken as a Variant so that asEnum can map its stored number to an
        // UpdateState constant.
        final Variant v = ((UaVariable) node).getValue().getValue();
        return v.asEnum(UpdateState.class);
    }

    @Override
    @Mandatory
    public void setState(final UpdateState value) throws StatusException {
        final BaseDataVariableType node = getStateNode();
        if (node == null) {
            throw new RuntimeException("Setting State failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public FileType getFileNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "File");
        // File has no value accessors in this class; callers work with the returned FileType node,
        // and a child of another type fails the cast.
        return (FileType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public UaMethod getStartNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Start");
        // start and startAsync do not use this getter; each resolves only the node id of Start.
        return (UaMethod) getComponent(browseName);
    }

    @Override
    public void start(final Short rebootDelay) throws MethodCallStatusException, ServiceException {
        // The id is resolved by browse name on every call. rebootDelay is sent as the only input
        // argument, and as a Short it is a signed 16-bit value, so delays above 32767 cannot be
        // expressed.
        final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Start"));
        call(methodId, rebootDelay);
    }

    public AsyncResult<Void> startAsync(final Short rebootDelay) {
        final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Start"));
        // The transformer turns the output variants into the result. Start has no outputs, so it
        // ignores them and the AsyncResult yields null.
        return callAsync(methodId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(final Variant[] variants) {
                return null;
            }
        },
        rebootDelay);
    }
}
