/*
 * Declares the OPC UA object type of one virtual measurement, bound to type node i=1047 of the
 * device's public namespace. It has six mandatory children: name, id, calculation method, an
 * operand limit, the list of operand node ids, and the resulting float value. Each child can be
 * reached as its node, through a typed value getter, and through a setter that throws
 * StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseAnalogType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.CalculationMethod;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ValueReferenceType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1047")
public interface VirtualMeasurementType extends BaseObjectType{
    String CALCULATION_METHOD = "CalculationMethod";
    String ID = "Id";
    String MAX_OPERANDS = "MaxOperands";
    String NAME = "Name";
    String OPERANDS = "Operands";
    String VALUE = "Value";

    @Mandatory
    UaProperty getCalculationMethodNode() ;

    @Mandatory
    CalculationMethod getCalculationMethod() ;

    @Mandatory
    void setCalculationMethod(CalculationMethod value) throws StatusException ;

    @Mandatory
    UaProperty getIdNode() ;

    @Mandatory
    UnsignedInteger getId() ;

    @Mandatory
    void setId(UnsignedInteger value) throws StatusException ;

    @Mandatory
    UaProperty getMaxOperandsNode() ;

    @Mandatory
    UnsignedShort getMaxOperands() ;

    @Mandatory
    void setMaxOperands(UnsignedShort value) throws StatusException ;

    @Mandatory
    UaProperty getNameNode() ;

    @Mandatory
    String getName() ;

    @Mandatory
    void setName(String value) throws StatusException ;

    /**
     * Operands is a ValueReferenceType variable rather than a plain property, and its value is an
     * array of NodeId entries that point at other nodes in the address space.
     */
    @Mandatory
    ValueReferenceType getOperandsNode() ;

    @Mandatory
    NodeId[] getOperands() ;

    @Mandatory
    void setOperands(NodeId[] value) throws StatusException ;

    /**
     * The value node is a BaseAnalogType, so the Float from getValue is the value of an analog
     * variable and not of a plain property.
     */
    @Mandatory
    BaseAnalogType getValueNode() ;

    @Mandatory
    Float getValue() ;

    @Mandatory
    void setValue(Float value) throws StatusException ;

}
