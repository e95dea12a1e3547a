/*
 * Declares the OPC UA object type i=738 that groups one threshold's settings and state. For each
 * child there is a node accessor, a typed value getter and a setter that can throw
 * StatusException. Mode, Actual and Valid are marked mandatory, while Maximum, ReferenceScale,
 * ReferenceSteps, Static and Reference are marked optional. The string constants are the browse
 * names of these children.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;
import com.prosysopc.ua.types.opcua.DataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=738")
public interface RcmThresholdType extends BaseObjectType {
    
    public static final String MAXIMUM = "Maximum";
    public static final String MODE = "Mode";
    public static final String REFERENCE_SCALE = "ReferenceScale";
    public static final String REFERENCE_STEPS = "ReferenceSteps";
    public static final String STATIC = "Static";
    public static final String ACTUAL = "Actual";
    public static final String REFERENCE = "Reference";
    public static final String VALID = "Valid";

    @Optional
    UaProperty getMaximumNode();

    @Optional
    Float getMaximum();

    @Optional
    void setMaximum(Float value) throws StatusException;

    @Mandatory
    UaProperty getModeNode();

    /**
     * Mode is typed as RcmThresholdMode, so its value is one of the codes 0 to 2 that the enum
     * resolves.
     */
    @Mandatory
    RcmThresholdMode getMode();

    @Mandatory
    void setMode(RcmThresholdMode value) throws StatusException;

    @Optional
    UaProperty getReferenceScaleNode();

    @Optional
    Float getReferenceScale();

    @Optional
    void setReferenceScale(Float value) throws StatusException;

    @Optional
    UaProperty getReferenceStepsNode();

    /**
     * Each element pairs a reference value with a threshold; the setter replaces the whole array
     * at once.
     */
    @Optional
    RcmThresholdStep[] getReferenceSteps();

    @Optional
    void setReferenceSteps(RcmThresholdStep[] value) throws StatusException;

    @Optional
    UaProperty getStaticNode();

    @Optional
    Float getStatic();

    @Optional
    void setStatic(Float value) throws StatusException;

    /**
     * Actual is exposed as a DataItemType node, whereas the other value children use UaProperty or
     * BaseDataVariableType.
     */
    @Mandatory
    DataItemType getActualNode();

    @Mandatory
    Float getActual();

    @Mandatory
    void setActual(Float value) throws StatusException;

    @Optional
    ValueReferenceType getReferenceNode();

    /**
     * Reference's value is a NodeId, reached through a ValueReferenceType node rather than a plain
     * property.
     */
    @Optional
    NodeId getReference();

    @Optional
    void setReference(NodeId value) throws StatusException;

    @Mandatory
    BaseDataVariableType getValidNode();

    @Mandatory
    Boolean isValid();

    @Mandatory
    void setValid(Boolean value) throws StatusException;

}
