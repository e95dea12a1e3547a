/*
 * Extends the trace object type with two trigger children: Edge, read as an EdgeMode enum, and
 * Counter, an unsigned counter variable. Each accessor resolves its child by browse name on every
 * call. Getters return null when the child is absent, and setters throw. Edge is found with
 * getProperty and Counter with getComponent, so the two children are reached through different
 * reference kinds.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.EdgeMode;
import de.telranix.pasw.device.umg801.opc.model.TriggerType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1873")
abstract public class TriggerTypeImplBase extends TraceTypeImpl implements TriggerType{
	protected TriggerTypeImplBase(final AddressSpace addressSpace, final NodeId nodeId, final QualifiedName browseName,
			final LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

    @Override
    @Mandatory
    public UaProperty getEdgeNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Edge");
        // getProperty already returns UaProperty, so no cast is needed, unlike the component
        // lookups in this file.
        return getProperty(browseName);
    }

    @Override
    @Mandatory
    public EdgeMode getEdge() {
        final UaProperty node = getEdgeNode();
        if (node == null) {
            return null;
        }
        // The value is taken as a Variant and handed to asEnum, which maps the stored number to an
        // EdgeMode constant rather than casting the raw object.
        final Variant v = ((UaVariable) node).getValue().getValue();
        return v.asEnum(EdgeMode.class);
    }

    @Override
    @Mandatory
    public void setEdge(final EdgeMode value) throws StatusException {
        final UaProperty node = getEdgeNode();
        if (node == null) {
            throw new RuntimeException("Setting Edge failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getCounterNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Counter");
        // Counter here is cast to BaseDataVariableType, while the transients Counter is a
        // DataItemType. The cast must match the child's real type or it throws ClassCastException.
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public UnsignedInteger getCounter() {
        final BaseDataVariableType node = getCounterNode();
        if (node == null) {
            return null;
        }
        // Cast to UnsignedInteger, so the value must arrive as an unsigned 32-bit integer from 0
        // to 4294967295.
        final Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (UnsignedInteger) value;
    }

    @Override
    @Mandatory
    public void setCounter(final UnsignedInteger value) throws StatusException {
        final BaseDataVariableType node = getCounterNode();
        if (node == null) {
            throw new RuntimeException("Setting Counter failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }
}
