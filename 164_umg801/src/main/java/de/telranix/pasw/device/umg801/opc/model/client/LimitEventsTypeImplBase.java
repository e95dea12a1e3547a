/*
 * Gives an OPC UA client typed access to thirteen variable children of one object node. Eight of
 * them hold EventConfig structures, three hold UnsignedShort values, one holds an UnsignedLong and
 * one holds an UnsignedInteger. Each child has three methods. A node getter qualifies a browse
 * name with the device namespace URI and looks it up among the object's components. A value getter
 * unwraps that node's value and casts it. A setter writes through the same node. No state is kept
 * between calls, so every getter and setter repeats the node lookup first.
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
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.DataItemType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.EventConfig;
import de.telranix.pasw.device.umg801.opc.model.LimitEventsType;

/**
 * Binds the class to a type definition given by a namespace URI and a numeric identifier. The
 * class is abstract, so only subclasses are instantiated.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=580")
public abstract class LimitEventsTypeImplBase extends BaseObjectTypeImpl implements LimitEventsType {
    /**
     * Only forwards the node's identity to the base object implementation. No child is looked up
     * here, so a missing child shows up only when one of its accessors is called.
     */
    protected LimitEventsTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
            LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

    /**
     * Searches the children linked as components, not as properties, and casts the result to
     * DataItemType. If the server exposes a node of an unrelated class under this name, the cast
     * throws ClassCastException instead of returning null.
     */
    @Override
    @Mandatory

    public DataItemType getActiveEventFlagsNode() {
        // The qualified name pairs the namespace URI with the child's browse name. Both must match
        // the server's names character for character, or the lookup finds nothing.
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ActiveEventFlags");
        return (DataItemType) getComponent(browseName);
    }

    @Override
    @Mandatory

    public UnsignedLong getActiveEventFlags() {
        // Every value getter goes through its node getter, so each read repeats the browse-name
        // lookup.
        DataItemType myNode = getActiveEventFlagsNode();
        // A missing child yields null instead of an exception, even though the method is marked
        // @Mandatory.
        if (myNode == null) {
            return null;
        }
        // Unwraps three layers: the variable's DataValue, its Variant, and the Java object inside
        // the Variant.
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        // Expects a UInt64 value, which is carried in Java as UnsignedLong. Any other stored type
        // throws ClassCastException here.
        return (UnsignedLong) value;
    }

    /**
     * The write goes through UaVariable.setValue, which declares StatusException. A missing child
     * instead raises an unchecked RuntimeException, so a caller that catches only StatusException
     * will not handle that case.
     */
    @Override
    @Mandatory

    public void setActiveEventFlags(UnsignedLong value) throws StatusException {
        DataItemType myNode = getActiveEventFlagsNode();
        if (myNode == null) {
            throw new RuntimeException("Setting ActiveEventFlags failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    /**
     * Like ActiveEventFlags, this child is cast to DataItemType. The eleven children after it are
     * cast to BaseDataVariableType.
     */
    @Override
    @Mandatory

    public DataItemType getCounterNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Counter");
        return (DataItemType) getComponent(browseName);
    }

    @Override
    @Mandatory

    public UnsignedInteger getCounter() {
        DataItemType myNode = getCounterNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        // Expects a UInt32 value, which is carried in Java as UnsignedInteger.
        return (UnsignedInteger) value;
    }

    @Override
    @Mandatory

    public void setCounter(UnsignedInteger value) throws StatusException {
        // The argument is passed on unchanged, and nothing here checks it, including for null.
        DataItemType myNode = getCounterNode();
        if (myNode == null) {
            throw new RuntimeException("Setting Counter failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    @Override
    @Mandatory

    public BaseDataVariableType getCurrentSwellNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CurrentSwell");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * Returns the whole structured EventConfig value. The cast succeeds only when the Variant
     * holds an EventConfig instance; any other object throws ClassCastException.
     */
    @Override
    @Mandatory

    public EventConfig getCurrentSwell() {
        BaseDataVariableType myNode = getCurrentSwellNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        return (EventConfig) value;
    }

    /**
     * Replaces the whole EventConfig structure in one write, and there is no method for a single
     * part of it. To change one part, get the structure, build the changed one, and write the
     * whole structure back.
     */
    @Override
    @Mandatory

    public void setCurrentSwell(EventConfig value) throws StatusException {
        BaseDataVariableType myNode = getCurrentSwellNode();
        if (myNode == null) {
            throw new RuntimeException("Setting CurrentSwell failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    @Override
    @Mandatory

    public BaseDataVariableType getDetectionFrequencyLimitNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DetectionFrequencyLimit");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * UnsignedShort corresponds to UInt16, so the values run from 0 to 65535. The getter only
     * casts and does not check the range.
     */
    @Override
    @Mandatory

    public UnsignedShort getDetectionFrequencyLimit() {
        BaseDataVariableType myNode = getDetectionFrequencyLimitNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        return (UnsignedShort) value;
    }

    @Override
    @Mandatory

    public void setDetectionFrequencyLimit(UnsignedShort value) throws StatusException {
        BaseDataVariableType myNode = getDetectionFrequencyLimitNode();
        if (myNode == null) {
            throw new RuntimeException("Setting DetectionFrequencyLimit failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    /**
     * The node is typed as the generic BaseDataVariableType, so only base variable operations are
     * available through it.
     */
    @Override
    @Mandatory

    public BaseDataVariableType getFrequencyAveragingTimeNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "FrequencyAveragingTime");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory

    public UnsignedShort getFrequencyAveragingTime() {
        BaseDataVariableType myNode = getFrequencyAveragingTimeNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        return (UnsignedShort) value;
    }

    @Override
    @Mandatory

    public void setFrequencyAveragingTime(UnsignedShort value) throws StatusException {
        BaseDataVariableType myNode = getFrequencyAveragingTimeNode();
        if (myNode == null) {
            throw new RuntimeException("Setting FrequencyAveragingTime failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    @Override
    @Mandatory

    public BaseDataVariableType getFrequencyDeltaTNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "FrequencyDeltaT");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * Returns null both when the child is missing and when its Variant holds null. A null result
     * alone does not tell which case occurred.
     */
    @Override
    @Mandatory

    public UnsignedShort getFrequencyDeltaT() {
        BaseDataVariableType myNode = getFrequencyDeltaTNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        return (UnsignedShort) value;
    }

    @Override
    @Mandatory

    public void setFrequencyDeltaT(UnsignedShort value) throws StatusException {
        BaseDataVariableType myNode = getFrequencyDeltaTNode();
        if (myNode == null) {
            throw new RuntimeException("Setting FrequencyDeltaT failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    @Override
    @Mandatory

    public BaseDataVariableType getFrequencyDipNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "FrequencyDip");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * One of eight accessors that return EventConfig. All of them use the same cast, so a change
     * to how EventConfig values arrive affects every one of them.
     */
    @Override
    @Mandatory

    public EventConfig getFrequencyDip() {
        BaseDataVariableType myNode = getFrequencyDipNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        return (EventConfig) value;
    }

    @Override
    @Mandatory

    public void setFrequencyDip(EventConfig value) throws StatusException {
        BaseDataVariableType myNode = getFrequencyDipNode();
        if (myNode == null) {
            throw new RuntimeException("Setting FrequencyDip failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    @Override
    @Mandatory

    public BaseDataVariableType getFrequencySwellNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "FrequencySwell");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory

    public EventConfig getFrequencySwell() {
        BaseDataVariableType myNode = getFrequencySwellNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        return (EventConfig) value;
    }

    @Override
    @Mandatory

    public void setFrequencySwell(EventConfig value) throws StatusException {
        BaseDataVariableType myNode = getFrequencySwellNode();
        if (myNode == null) {
            throw new RuntimeException("Setting FrequencySwell failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    /**
     * This browse name string is the only place that ties the accessors of this child to the
     * server's node name. The value getter and the setter both reach the node through this method.
     */
    @Override
    @Mandatory

    public BaseDataVariableType getRapidFrequencyChangeNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "RapidFrequencyChange");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory

    public EventConfig getRapidFrequencyChange() {
        BaseDataVariableType myNode = getRapidFrequencyChangeNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        return (EventConfig) value;
    }

    @Override
    @Mandatory

    public void setRapidFrequencyChange(EventConfig value) throws StatusException {
        BaseDataVariableType myNode = getRapidFrequencyChangeNode();
        if (myNode == null) {
            throw new RuntimeException("Setting RapidFrequencyChange failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    @Override
    @Mandatory

    public BaseDataVariableType getRapidVoltageChangeNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "RapidVoltageChange");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory

    public EventConfig getRapidVoltageChange() {
        BaseDataVariableType myNode = getRapidVoltageChangeNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        return (EventConfig) value;
    }

    @Override
    @Mandatory

    public void setRapidVoltageChange(EventConfig value) throws StatusException {
        BaseDataVariableType myNode = getRapidVoltageChangeNode();
        if (myNode == null) {
            throw new RuntimeException("Setting RapidVoltageChange failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    @Override
    @Mandatory

    public BaseDataVariableType getSupplyVoltageDipNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SupplyVoltageDip");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * Same read path as the other EventConfig getters: look up the node, unwrap the DataValue and
     * Variant, then cast.
     */
    @Override
    @Mandatory

    public EventConfig getSupplyVoltageDip() {
        BaseDataVariableType myNode = getSupplyVoltageDipNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        return (EventConfig) value;
    }

    @Override
    @Mandatory

    public void setSupplyVoltageDip(EventConfig value) throws StatusException {
        BaseDataVariableType myNode = getSupplyVoltageDipNode();
        if (myNode == null) {
            throw new RuntimeException("Setting SupplyVoltageDip failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    @Override
    @Mandatory

    public BaseDataVariableType getSupplyVoltageSwellNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SupplyVoltageSwell");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory

    public EventConfig getSupplyVoltageSwell() {
        BaseDataVariableType myNode = getSupplyVoltageSwellNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        return (EventConfig) value;
    }

    @Override
    @Mandatory

    public void setSupplyVoltageSwell(EventConfig value) throws StatusException {
        BaseDataVariableType myNode = getSupplyVoltageSwellNode();
        if (myNode == null) {
            throw new RuntimeException("Setting SupplyVoltageSwell failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    /**
     * Last of the thirteen children. Adding another child means adding another node getter, value
     * getter and setter in this same shape.
     */
    @Override
    @Mandatory

    public BaseDataVariableType getVoltageInterruptionNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "VoltageInterruption");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory

    public EventConfig getVoltageInterruption() {
        BaseDataVariableType myNode = getVoltageInterruptionNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        return (EventConfig) value;
    }

    /**
     * As in every setter here, the node getter runs first. When it returns null, the exception is
     * thrown before setValue, so nothing is written.
     */
    @Override
    @Mandatory

    public void setVoltageInterruption(EventConfig value) throws StatusException {
        BaseDataVariableType myNode = getVoltageInterruptionNode();
        if (myNode == null) {
            throw new RuntimeException("Setting VoltageInterruption failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }
}
