/*
 * Gives a client-side typed view of a transients object in a server address space. Each of its six
 * children (Counter, CurrentComparative, VoltageChange, VoltageComparative, VoltageSlidingWindow,
 * WaveformResolution) gets a node getter, a value getter and a setter. Every node getter looks the
 * child up by browse name in the fixed public namespace. The value getter and the setter both call
 * that node getter first, so no node is cached and each call repeats the lookup. Reads unwrap the
 * node's current data value, and enum children are converted with asEnum instead of a plain cast.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.DataItemType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.TransientConfig;
import de.telranix.pasw.device.umg801.opc.model.TransientResolution;
import de.telranix.pasw.device.umg801.opc.model.TransientsType;

/**
 * Binds this class to the type node with numeric id 578 in the namespace given by its URI rather
 * than by an index, so the binding holds whatever index the server assigns to that namespace.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=578")
abstract public class TransientsTypeImplBase extends BaseObjectTypeImpl implements TransientsType{
	/**
	 * Only passes the node identity up to the base object; the class keeps no fields, so every
	 * value lives in the child nodes and is fetched on demand.
	 */
	protected TransientsTypeImplBase(final AddressSpace addressSpace, final NodeId nodeId,
			final QualifiedName browseName, final LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

    @Override
    @Mandatory
    public DataItemType getCounterNode() {
        // The qualified name is built from the namespace URI, so the lookup resolves it to this
        // address space's index. Counter is fetched as a component, not a property, and cast to
        // DataItemType, which throws ClassCastException if the child has another type.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Counter");
        return (DataItemType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public UnsignedInteger getCounter() {
        final DataItemType node = getCounterNode();
        // A missing child yields null here, while the setter throws for the same case, so callers
        // that read must check for null.
        if (node == null) {
            return null;
        }
        // The chain goes from the node to its DataValue, then to its Variant, then to the raw
        // object. Counter is cast to UnsignedInteger, an unsigned 32-bit number ranging from 0 to
        // 4294967295, so a value of any other Java type fails the cast.
        final Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (UnsignedInteger) value;
    }

    @Override
    @Mandatory
    public void setCounter(final UnsignedInteger value) throws StatusException {
        final DataItemType node = getCounterNode();
        if (node == null) {
            // A setter has no return value to signal absence, so it throws an unchecked exception
            // instead; the declared StatusException covers only the setValue call below.
            throw new RuntimeException("Setting Counter failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getCurrentComparativeNode() {
        // The four TransientConfig children are looked up as BaseDataVariableType components, and
        // their values are structured TransientConfig objects rather than primitives.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CurrentComparative");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public TransientConfig getCurrentComparative() {
        final BaseDataVariableType node = getCurrentComparativeNode();
        if (node == null) {
            return null;
        }
        // The Variant's object is cast straight to TransientConfig, so this works only when the
        // value arrives as that class; any other object type throws ClassCastException.
        final Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (TransientConfig) value;
    }

    @Override
    @Mandatory
    public void setCurrentComparative(final TransientConfig value) throws StatusException {
        final BaseDataVariableType node = getCurrentComparativeNode();
        if (node == null) {
            throw new RuntimeException("Setting CurrentComparative failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getVoltageChangeNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "VoltageChange");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * Same read path as CurrentComparative, with only the browse name of the child changed;
     * VoltageComparative and VoltageSlidingWindow below follow it too.
     */
    @Override
    @Mandatory
    public TransientConfig getVoltageChange() {
        final BaseDataVariableType node = getVoltageChangeNode();
        if (node == null) {
            return null;
        }
        final Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (TransientConfig) value;
    }

    @Override
    @Mandatory
    public void setVoltageChange(final TransientConfig value) throws StatusException {
        final BaseDataVariableType node = getVoltageChangeNode();
        if (node == null) {
            throw new RuntimeException("Setting VoltageChange failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getVoltageComparativeNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "VoltageComparative");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public TransientConfig getVoltageComparative() {
        final BaseDataVariableType node = getVoltageComparativeNode();
        if (node == null) {
            return null;
        }
        final Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (TransientConfig) value;
    }

    @Override
    @Mandatory
    public void setVoltageComparative(final TransientConfig value) throws StatusException {
        final BaseDataVariableType node = getVoltageComparativeNode();
        if (node == null) {
            throw new RuntimeException("Setting VoltageComparative failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getVoltageSlidingWindowNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "VoltageSlidingWindow");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public TransientConfig getVoltageSlidingWindow() {
        final BaseDataVariableType node = getVoltageSlidingWindowNode();
        if (node == null) {
            return null;
        }
        final Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (TransientConfig) value;
    }

    @Override
    @Mandatory
    public void setVoltageSlidingWindow(final TransientConfig value) throws StatusException {
        final BaseDataVariableType node = getVoltageSlidingWindowNode();
        if (node == null) {
            throw new RuntimeException("Setting VoltageSlidingWindow failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getWaveformResolutionNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WaveformResolution");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public TransientResolution getWaveformResolution() {
        final BaseDataVariableType node = getWaveformResolutionNode();
        if (node == null) {
            return null;
        }
        // Unlike the other getters, this stops at the Variant, because asEnum needs the variant
        // itself to map its stored integer to the matching TransientResolution constant.
        final Variant v = ((UaVariable) node).getValue().getValue();
        return v.asEnum(TransientResolution.class);
    }

    @Override
    @Mandatory
    public void setWaveformResolution(final TransientResolution value) throws StatusException {
        // The setter passes the enum object itself to setValue, with no conversion back to a
        // number here.
        final BaseDataVariableType node = getWaveformResolutionNode();
        if (node == null) {
            throw new RuntimeException("Setting WaveformResolution failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }
}
