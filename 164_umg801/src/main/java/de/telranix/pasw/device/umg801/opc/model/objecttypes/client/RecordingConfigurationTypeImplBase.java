/*
 * Gives typed client access to the settings of one recording configuration node: algorithm,
 * alignment time, creation time, extremals, id, interval, value list and count. Every pair of
 * methods finds its child node by browse name in the model namespace on each call. Getters return
 * null when the child is missing and convert the Variant to the target type: enums by asEnum,
 * structures and arrays by cast, and empty structure arrays through StructureUtils. Setters write
 * the given value to the same child and throw an unchecked exception when it is missing. Count is
 * the one child reached as a component; all the others are properties.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingExtremals;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValueInfo;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.RecordingConfigurationType;

/**
 * Declares the same type definition id as RecordingConfigurationTypeImpl, so both refer to one
 * object type in the model namespace.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1004")
public abstract class RecordingConfigurationTypeImplBase extends BaseObjectTypeImpl implements RecordingConfigurationType {
    protected RecordingConfigurationTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Override
    @Mandatory
    public UaProperty getAlgorithmNode() {
        // A null result here makes getAlgorithm return null and setAlgorithm throw.
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Algorithm");
        return getProperty(qname);
    }

    @Override
    @Mandatory
    public RecordingAlgorithm getAlgorithm() {
        final UaProperty n = getAlgorithmNode();
        if (n == null)
        return null;
        final Variant encodedValue = ((UaVariable)n).getValue().getValue();
        // The stored integer is mapped to a RecordingAlgorithm constant; an empty Variant gives
        // null.
        return (RecordingAlgorithm)encodedValue.asEnum(RecordingAlgorithm.class);
    }

    @Override
    @Mandatory
    public void setAlgorithm(final RecordingAlgorithm value) throws StatusException {
        final UaProperty n = getAlgorithmNode();
        if (n == null)
        throw new RuntimeException("Setting Algorithm failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getAlignToNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "AlignTo");
        return getProperty(qname);
    }

    @Override
    @Mandatory
    public DateTime getAlignTo() {
        final UaProperty n = getAlignToNode();
        if (n == null)
        return null;
        // The value is expected to be an OPC UA DateTime; any other type throws ClassCastException
        // at this cast.
        final Object value = (DateTime)(Object)((UaVariable)n).getValue().getValue().getValue();
        return (DateTime)value;
    }

    @Override
    @Mandatory
    public void setAlignTo(final DateTime value) throws StatusException {
        final UaProperty n = getAlignToNode();
        if (n == null)
        throw new RuntimeException("Setting AlignTo failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getCreatedAtNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "CreatedAt");
        return getProperty(qname);
    }

    @Override
    @Mandatory
    public DateTime getCreatedAt() {
        final UaProperty n = getCreatedAtNode();
        if (n == null)
        return null;
        // CreatedAt is read like AlignTo, and both are DateTime values stored as properties of
        // this node.
        final Object value = (DateTime)((UaVariable)n).getValue().getValue().getValue();
        return (DateTime)value;
    }

    @Override
    @Mandatory
    public void setCreatedAt(final DateTime value) throws StatusException {
        final UaProperty n = getCreatedAtNode();
        if (n == null)
        throw new RuntimeException("Setting CreatedAt failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getExtremalsNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Extremals");
        return getProperty(qname);
    }

    @Override
    @Mandatory
    public RecordingExtremals getExtremals() {
        final UaProperty n = getExtremalsNode();
        if (n == null)
        return null;
        // The structure is taken as a plain Object and cast to RecordingExtremals only at the
        // return, so a value of a different structure type fails there.
        final Object value = ((UaVariable)n).getValue().getValue().getValue();
        return (RecordingExtremals)value;
    }

    @Override
    @Mandatory
    public void setExtremals(final RecordingExtremals value) throws StatusException {
        final UaProperty n = getExtremalsNode();
        if (n == null)
        throw new RuntimeException("Setting Extremals failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getIdNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
        // Id is a property of this node, so it is found with getProperty; Count is a component and
        // uses getComponent instead.
        return getProperty(qname);
    }

    @Override
    @Mandatory
    public UnsignedInteger getId() {
        final UaProperty n = getIdNode();
        if (n == null)
        return null;
        // The UnsignedInteger stays in its boxed form, so callers must convert it before doing
        // arithmetic.
        final Object value = (UnsignedInteger)(Object)((UaVariable)n).getValue().getValue().getValue();
        return (UnsignedInteger)value;
    }

    @Override
    @Mandatory
    public void setId(final UnsignedInteger value) throws StatusException {
        final UaProperty n = getIdNode();
        if (n == null)
        throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getIntervalNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Interval");
        return getProperty(qname);
    }

    @Override
    @Mandatory
    public UnsignedInteger getInterval() {
        final UaProperty n = getIntervalNode();
        if (n == null)
        return null;
        // The interval is returned as the raw UnsignedInteger; this code applies no unit or range
        // check.
        final Object value = (UnsignedInteger)((UaVariable)n).getValue().getValue().getValue();
        return (UnsignedInteger)value;
    }

    @Override
    @Mandatory
    public void setInterval(final UnsignedInteger value) throws StatusException {
        final UaProperty n = getIntervalNode();
        if (n == null)
        throw new RuntimeException("Setting Interval failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getValuesNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Values");
        return getProperty(qname);
    }

    @Override
    @Mandatory
    public RecordingValueInfo[] getValues() {
        final UaProperty n = getValuesNode();
        if (n == null)
        return null;
        // An empty array does not carry its element type, so it is typed before the array cast.
        return (RecordingValueInfo[])StructureUtils.fixEmptyStructureArrayType(RecordingValueInfo.class, ((UaVariable)n).getValue().getValue());
    }

    @Override
    @Mandatory
    public void setValues(final RecordingValueInfo[] value) throws StatusException {
        final UaProperty n = getValuesNode();
        // A null array argument is not rejected here and is passed straight to setValue.
        if (n == null)
        throw new RuntimeException("Setting Values failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getCountNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Count");
        // Count is the one child in this type found with getComponent; every other child is looked
        // up as a property.
        return (BaseDataVariableType)(Object)getComponent(qname);
    }

    @Override
    @Mandatory
    public UnsignedInteger getCount() {
        final BaseDataVariableType n = getCountNode();
        if (n == null)
        return null;
        // As with the other getters, a missing node or an empty value gives null rather than zero.
        final Object value = (UnsignedInteger)((UaVariable)n).getValue().getValue().getValue();
        return (UnsignedInteger)value;
    }

    @Override
    @Mandatory
    public void setCount(final UnsignedInteger value) throws StatusException {
        final BaseDataVariableType n = getCountNode();
        // The same unchecked exception rule as the other setters applies when Count is missing.
        if (n == null)
        throw new RuntimeException("Setting Count failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }
}
