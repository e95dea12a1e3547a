/*
 * Client-side proxy for a limit-events object whose thirteen settings each get three methods: a
 * node getter finds a child node by browse name in the public namespace, a value getter unwraps
 * that node's current value, and a setter passes a new value to the same node. ActiveEventFlags
 * and Counter are DataItemType nodes holding an UnsignedLong and an UnsignedInteger. The other
 * eleven are BaseDataVariableType nodes: eight hold EventConfig structures and three hold
 * UnsignedShort values. No field keeps a node, so every method call does its own lookup and there
 * is no call order to follow.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.DataItemType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.EventConfig;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.LimitEventsType;

/**
 * LimitEventsType
 * <p>
 * LimitEventsType implementation base.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=580")
public abstract class LimitEventsTypeImplBase extends BaseObjectTypeImpl implements LimitEventsType {
    /**
     * Passes the node parameters unchanged to BaseObjectTypeImpl; the class is abstract, so
     * instances come only from a concrete subclass such as one built by the SDK's type mapping.
     */
    protected LimitEventsTypeImplBase(final UaNode.Parameters p) {
        super(p);
    }

    /**
     * Builds a QualifiedName from the namespace URI and the browse name, then asks getComponent
     * for that child; a null result is returned as is, and a component of another class makes the
     * cast throw ClassCastException.
     */
    @Mandatory
    public DataItemType getActiveEventFlagsNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "ActiveEventFlags");
        return (DataItemType) getComponent(browseName);
    }

    /**
     * Returns null when the node is absent; otherwise it goes from the node's DataValue to its
     * Variant to the raw object and casts that to UnsignedLong, so a stored value of 3 comes back
     * as UnsignedLong 3.
     */
    @Mandatory
    public UnsignedLong getActiveEventFlags() {
        final DataItemType activeEventFlags = getActiveEventFlagsNode();
        return activeEventFlags == null ? null : (UnsignedLong)((UaVariable)activeEventFlags).getValue().getValue().getValue();
    }

    /**
     * Repeats the lookup itself instead of trusting an earlier getter result, and reports a
     * missing node as an unchecked RuntimeException, not as the declared StatusException, so a
     * catch of StatusException alone does not cover that case.
     */
    @Mandatory
    public void setActiveEventFlags(final UnsignedLong value) throws StatusException {
        final DataItemType activeEventFlags = getActiveEventFlagsNode();
        if (activeEventFlags == null) {
            throw new RuntimeException("Setting ActiveEventFlags failed, the Optional node does not exist)");
        }
        ((UaVariable)activeEventFlags).setValue(value);
    }

    /**
     * Counter is the second of the two DataItemType children; this cast and the UnsignedInteger
     * cast in getCounter must match the node types in the model, or they fail at runtime.
     */
    @Mandatory
    public DataItemType getCounterNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "Counter");
        return (DataItemType) getComponent(browseName);
    }

    /**
     * Worked case: if Counter holds 42, the DataValue wraps a Variant containing UnsignedInteger
     * 42, which is returned; with no Counter child the result is null, while setCounter throws in
     * that case.
     */
    @Mandatory
    public UnsignedInteger getCounter() {
        final DataItemType counter = getCounterNode();
        return counter == null ? null : (UnsignedInteger)((UaVariable)counter).getValue().getValue().getValue();
    }

    /**
     * A StatusException thrown by UaVariable.setValue propagates unchanged to the caller.
     */
    @Mandatory
    public void setCounter(final UnsignedInteger value) throws StatusException {
        final DataItemType counter = getCounterNode();
        if (counter == null) {
            throw new RuntimeException("Setting Counter failed, the Optional node does not exist)");
        }
        ((UaVariable)counter).setValue(value);
    }

    /**
     * First of the eleven BaseDataVariableType children; from here on the node getters differ only
     * in the browse-name string, and that string alone ties a method to its node, so it must match
     * the name in the address space exactly.
     */
    @Mandatory
    public BaseDataVariableType getCurrentSwellNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "CurrentSwell");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * The Variant must already contain an EventConfig object; any other type in it makes the cast
     * throw ClassCastException.
     */
    @Mandatory
    public EventConfig getCurrentSwell() {
        final BaseDataVariableType currentSwell = getCurrentSwellNode();
        return currentSwell == null ? null : (EventConfig)((UaVariable)currentSwell).getValue().getValue().getValue();
    }

    /**
     * Writes a whole EventConfig; this class has no per-field update, so changing one setting
     * means reading the current value, building a value with the change and passing that here.
     */
    @Mandatory
    public void setCurrentSwell(final EventConfig value) throws StatusException {
        final BaseDataVariableType currentSwell = getCurrentSwellNode();
        if (currentSwell == null) {
            throw new RuntimeException("Setting CurrentSwell failed, the Optional node does not exist)");
        }
        ((UaVariable)currentSwell).setValue(value);
    }

    /**
     * DetectionFrequencyLimit, FrequencyAveragingTime and FrequencyDeltaT are the three settings
     * held as UnsignedShort, so their values lie between 0 and 65535.
     */
    @Mandatory
    public BaseDataVariableType getDetectionFrequencyLimitNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "DetectionFrequencyLimit");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * Example: a stored 500 comes back as UnsignedShort 500; null means the node was not found and
     * never stands for zero.
     */
    @Mandatory
    public UnsignedShort getDetectionFrequencyLimit() {
        final BaseDataVariableType detectionFrequencyLimit = getDetectionFrequencyLimitNode();
        return detectionFrequencyLimit == null ? null : (UnsignedShort)((UaVariable)detectionFrequencyLimit).getValue().getValue().getValue();
    }

    /**
     * The UnsignedShort type keeps the value in its 0 to 65535 range, so that limit is checked
     * when the caller builds the value, before this method runs.
     */
    @Mandatory
    public void setDetectionFrequencyLimit(final UnsignedShort value) throws StatusException {
        final BaseDataVariableType detectionFrequencyLimit = getDetectionFrequencyLimitNode();
        if (detectionFrequencyLimit == null) {
            throw new RuntimeException("Setting DetectionFrequencyLimit failed, the Optional node does not exist)");
        }
        ((UaVariable)detectionFrequencyLimit).setValue(value);
    }

    /**
     * Called again by both the getter and the setter below, so each read or write of
     * FrequencyAveragingTime searches for the component afresh.
     */
    @Mandatory
    public BaseDataVariableType getFrequencyAveragingTimeNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "FrequencyAveragingTime");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * Callers that unbox the result, for example with intValue, must check for null first, because
     * an absent node yields null.
     */
    @Mandatory
    public UnsignedShort getFrequencyAveragingTime() {
        final BaseDataVariableType frequencyAveragingTime = getFrequencyAveragingTimeNode();
        return frequencyAveragingTime == null ? null : (UnsignedShort)((UaVariable)frequencyAveragingTime).getValue().getValue().getValue();
    }

    @Mandatory
    public void setFrequencyAveragingTime(final UnsignedShort value) throws StatusException {
        final BaseDataVariableType frequencyAveragingTime = getFrequencyAveragingTimeNode();
        if (frequencyAveragingTime == null) {
            throw new RuntimeException("Setting FrequencyAveragingTime failed, the Optional node does not exist)");
        }
        ((UaVariable)frequencyAveragingTime).setValue(value);
    }

    /**
     * Same lookup as the other UnsignedShort settings, keyed by the FrequencyDeltaT browse name.
     */
    @Mandatory
    public BaseDataVariableType getFrequencyDeltaTNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "FrequencyDeltaT");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Mandatory
    public UnsignedShort getFrequencyDeltaT() {
        final BaseDataVariableType frequencyDeltaT = getFrequencyDeltaTNode();
        return frequencyDeltaT == null ? null : (UnsignedShort)((UaVariable)frequencyDeltaT).getValue().getValue().getValue();
    }

    /**
     * Throws RuntimeException before any write when the FrequencyDeltaT node cannot be found.
     */
    @Mandatory
    public void setFrequencyDeltaT(final UnsignedShort value) throws StatusException {
        final BaseDataVariableType frequencyDeltaT = getFrequencyDeltaTNode();
        if (frequencyDeltaT == null) {
            throw new RuntimeException("Setting FrequencyDeltaT failed, the Optional node does not exist)");
        }
        ((UaVariable)frequencyDeltaT).setValue(value);
    }

    /**
     * First of several EventConfig settings that follow one rule: the getter returns null when the
     * node is absent and the setter throws.
     */
    @Mandatory
    public BaseDataVariableType getFrequencyDipNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "FrequencyDip");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Mandatory
    public EventConfig getFrequencyDip() {
        final BaseDataVariableType frequencyDip = getFrequencyDipNode();
        return frequencyDip == null ? null : (EventConfig)((UaVariable)frequencyDip).getValue().getValue().getValue();
    }

    @Mandatory
    public void setFrequencyDip(final EventConfig value) throws StatusException {
        final BaseDataVariableType frequencyDip = getFrequencyDipNode();
        if (frequencyDip == null) {
            throw new RuntimeException("Setting FrequencyDip failed, the Optional node does not exist)");
        }
        ((UaVariable)frequencyDip).setValue(value);
    }

    /**
     * Lookup keyed by the FrequencySwell browse name, cast to BaseDataVariableType.
     */
    @Mandatory
    public BaseDataVariableType getFrequencySwellNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "FrequencySwell");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Mandatory
    public EventConfig getFrequencySwell() {
        final BaseDataVariableType frequencySwell = getFrequencySwellNode();
        return frequencySwell == null ? null : (EventConfig)((UaVariable)frequencySwell).getValue().getValue().getValue();
    }

    @Mandatory
    public void setFrequencySwell(final EventConfig value) throws StatusException {
        final BaseDataVariableType frequencySwell = getFrequencySwellNode();
        if (frequencySwell == null) {
            throw new RuntimeException("Setting FrequencySwell failed, the Optional node does not exist)");
        }
        ((UaVariable)frequencySwell).setValue(value);
    }

    /**
     * Lookup keyed by the RapidFrequencyChange browse name; the two rapid-change settings use the
     * same pattern as the dip and swell settings.
     */
    @Mandatory
    public BaseDataVariableType getRapidFrequencyChangeNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "RapidFrequencyChange");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Mandatory
    public EventConfig getRapidFrequencyChange() {
        final BaseDataVariableType rapidFrequencyChange = getRapidFrequencyChangeNode();
        return rapidFrequencyChange == null ? null : (EventConfig)((UaVariable)rapidFrequencyChange).getValue().getValue().getValue();
    }

    /**
     * Replaces the whole RapidFrequencyChange EventConfig in one setValue call.
     */
    @Mandatory
    public void setRapidFrequencyChange(final EventConfig value) throws StatusException {
        final BaseDataVariableType rapidFrequencyChange = getRapidFrequencyChangeNode();
        if (rapidFrequencyChange == null) {
            throw new RuntimeException("Setting RapidFrequencyChange failed, the Optional node does not exist)");
        }
        ((UaVariable)rapidFrequencyChange).setValue(value);
    }

    /**
     * Lookup keyed by the RapidVoltageChange browse name.
     */
    @Mandatory
    public BaseDataVariableType getRapidVoltageChangeNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "RapidVoltageChange");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Mandatory
    public EventConfig getRapidVoltageChange() {
        final BaseDataVariableType rapidVoltageChange = getRapidVoltageChangeNode();
        return rapidVoltageChange == null ? null : (EventConfig)((UaVariable)rapidVoltageChange).getValue().getValue().getValue();
    }

    @Mandatory
    public void setRapidVoltageChange(final EventConfig value) throws StatusException {
        final BaseDataVariableType rapidVoltageChange = getRapidVoltageChangeNode();
        if (rapidVoltageChange == null) {
            throw new RuntimeException("Setting RapidVoltageChange failed, the Optional node does not exist)");
        }
        ((UaVariable)rapidVoltageChange).setValue(value);
    }

    /**
     * Supply-voltage dip and swell are two separate children, so each one is read and written on
     * its own and neither setter touches the other.
     */
    @Mandatory
    public BaseDataVariableType getSupplyVoltageDipNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "SupplyVoltageDip");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Mandatory
    public EventConfig getSupplyVoltageDip() {
        final BaseDataVariableType supplyVoltageDip = getSupplyVoltageDipNode();
        return supplyVoltageDip == null ? null : (EventConfig)((UaVariable)supplyVoltageDip).getValue().getValue().getValue();
    }

    @Mandatory
    public void setSupplyVoltageDip(final EventConfig value) throws StatusException {
        final BaseDataVariableType supplyVoltageDip = getSupplyVoltageDipNode();
        if (supplyVoltageDip == null) {
            throw new RuntimeException("Setting SupplyVoltageDip failed, the Optional node does not exist)");
        }
        ((UaVariable)supplyVoltageDip).setValue(value);
    }

    /**
     * Lookup keyed by the SupplyVoltageSwell browse name.
     */
    @Mandatory
    public BaseDataVariableType getSupplyVoltageSwellNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "SupplyVoltageSwell");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Mandatory
    public EventConfig getSupplyVoltageSwell() {
        final BaseDataVariableType supplyVoltageSwell = getSupplyVoltageSwellNode();
        return supplyVoltageSwell == null ? null : (EventConfig)((UaVariable)supplyVoltageSwell).getValue().getValue().getValue();
    }

    @Mandatory
    public void setSupplyVoltageSwell(final EventConfig value) throws StatusException {
        final BaseDataVariableType supplyVoltageSwell = getSupplyVoltageSwellNode();
        if (supplyVoltageSwell == null) {
            throw new RuntimeException("Setting SupplyVoltageSwell failed, the Optional node does not exist)");
        }
        ((UaVariable)supplyVoltageSwell).setValue(value);
    }

    /**
     * Last child of the object; VoltageInterruption uses the same EventConfig pattern as the dip
     * and swell settings.
     */
    @Mandatory
    public BaseDataVariableType getVoltageInterruptionNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "VoltageInterruption");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * Returns null when the node is absent, and otherwise the EventConfig carried in the node's
     * value.
     */
    @Mandatory
    public EventConfig getVoltageInterruption() {
        final BaseDataVariableType voltageInterruption = getVoltageInterruptionNode();
        return voltageInterruption == null ? null : (EventConfig)((UaVariable)voltageInterruption).getValue().getValue().getValue();
    }

    /**
     * Like every setter here, it checks that the node exists before writing, and so fails fast
     * with RuntimeException instead of a NullPointerException.
     */
    @Mandatory
    public void setVoltageInterruption(final EventConfig value) throws StatusException {
        final BaseDataVariableType voltageInterruption = getVoltageInterruptionNode();
        if (voltageInterruption == null) {
            throw new RuntimeException("Setting VoltageInterruption failed, the Optional node does not exist)");
        }
        ((UaVariable)voltageInterruption).setValue(value);
    }
}
