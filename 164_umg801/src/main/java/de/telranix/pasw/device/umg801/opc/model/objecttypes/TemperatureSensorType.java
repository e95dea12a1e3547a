package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.TemperatureSensorKind;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TemperatureUnit;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;

/**
 * Binds to ObjectType 598. Only Kind is Mandatory; Offset, Unit and T are Optional and may be
 * missing on an instance.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=598")
public interface TemperatureSensorType extends BaseObjectType {

    public static final String KIND = "Kind";
    /**
     * Offset is a boxed Float, so it can come back as null. Check it before unboxing it into
     * arithmetic.
     */
    public static final String OFFSET = "Offset";
    /**
     * Unit is optional and typed TemperatureUnit. Code using it must cope with the node being
     * absent.
     */
    public static final String UNIT = "Unit";
    /**
     * Browse name of the child returned by getTNode, typed MeasurementMinMaxAvgType. getT and setT
     * act on that node's Float value, which may be null.
     */
    public static final String T = "T";

    /**
     * Get 'Kind' node.
     * @return the node
     */
    @Mandatory
    UaProperty getKindNode();

    /**
     * Get the value of the {@link #getKindNode()} variable node.
     * @return the value, of type
     *             {@link TemperatureSensorKind}
     */
    @Mandatory
    TemperatureSensorKind getKind();

    /**
     * Set the value of the {@link #getKindNode()} variable node
     * @param kind the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setKind(TemperatureSensorKind kind) throws StatusException;

    /**
     * Get 'Offset' node.
     * @return the node
     */
    @Optional
    UaProperty getOffsetNode();

    /**
     * Get the value of the {@link #getOffsetNode()} variable node.
     * @return the value
     */
    @Optional
    Float getOffset();

    /**
     * Set the value of the {@link #getOffsetNode()} variable node
     * @param offset the value to be set
     * @throws StatusException for a non-Good result
     */
    @Optional
    void setOffset(Float offset) throws StatusException;

    /**
     * Get 'Unit' node.
     * @return the node
     */
    @Optional
    UaProperty getUnitNode();

    /**
     * Get the value of the {@link #getUnitNode()} variable node.
     * @return the value, of type
     *             {@link TemperatureUnit}
     */
    @Optional
    TemperatureUnit getUnit();

    /**
     * Set the value of the {@link #getUnitNode()} variable node
     * @param unit the value to be set
     * @throws StatusException for a non-Good result
     */
    @Optional
    void setUnit(TemperatureUnit unit) throws StatusException;

    /**
     * Get 'T' node.
     * @return the node
     */
    @Optional
    MeasurementMinMaxAvgType getTNode();

    /**
     * Get the value of the {@link #getTNode()} value node.
     * @return the value
     */
    @Optional
    Float getT();

    /**
     * Set the value of the {@link #getTNode()} value node
     * @param t the value to be set
     * @throws StatusException for a non-Good result
     */
    @Optional
    void setT(Float t) throws StatusException;
}
