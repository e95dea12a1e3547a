package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.EdgeMode;

/**
 * Binds to ObjectType 1873 and extends TraceType. It adds Edge and Counter to Mode, Valid and the
 * optional references inherited from TraceType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1873")
public interface TriggerType extends TraceType {

    public static final String EDGE = "Edge";
    /**
     * The same "Counter" string appears in TransientsType, but the two interfaces are unrelated.
     * Here Counter is a BaseDataVariableType holding an UnsignedInteger.
     */
    public static final String COUNTER = "Counter";

    /**
     * Get 'Edge' node.
     * @return the node
     */
    @Mandatory
    UaProperty getEdgeNode();

    /**
     * Get the value of the {@link #getEdgeNode()} value node.
     * @return the value, of type {@link EdgeMode}
     */
    @Mandatory
    EdgeMode getEdge();

    /**
     * Set the value of the {@link #getEdgeNode()} value node
     * @param edge the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setEdge(EdgeMode edge) throws StatusException;

    /**
     * Get 'Counter' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getCounterNode();

    /**
     * Get the value of the {@link #getCounterNode()} variable node.
     * @return the value, of type {@link UnsignedInteger}
     */
    @Mandatory
    UnsignedInteger getCounter();

    /**
     * Set the value of the {@link #getCounterNode()} variable node
     * @param counter the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setCounter(UnsignedInteger counter) throws StatusException;
}
