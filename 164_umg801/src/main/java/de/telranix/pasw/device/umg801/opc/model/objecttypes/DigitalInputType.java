/*
 * Models one digital input of the device as an OPC UA object, with properties for its settings and
 * typed variables for what it reports. Each child comes as a node getter plus a typed getter and
 * setter, and Boolean values use is-prefixed getters. Invert, Name, Number, S0 and State are
 * mandatory, while EdgeMode, S0Parameter, S0Unit, S0Valency, S0Power and the three counters are
 * optional, so an instance may lack them.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.EdgeMode;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

/**
 * Binds the interface to its type node by namespace URI and numeric id.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=582")
public interface DigitalInputType extends BaseObjectType {

    // title="EdgeMode"
    String EDGE_MODE = "EdgeMode";
    // title="Invert"
    String INVERT = "Invert";
    // title="Name"
    String NAME = "Name";
    // title="Number"
    String NUMBER = "Number";
    // title="S0"
    String S0 = "S0";
    // title="S0Parameter"
    String S0_PARAMETER = "S0Parameter";
    // title="S0Unit"
    String S0_UNIT = "S0Unit";
    // title="S0Valency"
    String S0_VALENCY = "S0Valency";

    // title="EdgeCounter"
    String EDGE_COUNTER = "EdgeCounter";
    // title="S0Counter"
    String S0_COUNTER = "S0Counter";
    // title="S0Power"
    String S0_POWER = "S0Power";
    // title="S0PulseCounter"
    String S0_PULSE_COUNTER = "S0PulseCounter";

    // title="State"
    String STATE = "State";


    @Optional
    UaProperty getEdgeModeNode();

    @Optional
    EdgeMode getEdgeMode();

    @Optional
    void setEdgeMode(EdgeMode value) throws StatusException;


    @Mandatory
    UaProperty getInvertNode();

    @Mandatory
    Boolean isInvert();

    @Mandatory
    void setInvert(Boolean value) throws StatusException;


    @Mandatory
    UaProperty getNameNode();

    @Mandatory
    String getName();

    @Mandatory
    void setName(String value) throws StatusException;


    @Mandatory
    UaProperty getNumberNode();

    @Mandatory
    UnsignedShort getNumber();

    @Mandatory
    void setNumber(UnsignedShort value) throws StatusException;


    /**
     * Mandatory Boolean flag, while the S0 settings and readings that follow are optional and are
     * not tied to this flag by anything in this interface.
     */
    @Mandatory
    UaProperty getS0Node();

    @Mandatory
    Boolean isS0();

    @Mandatory
    void setS0(Boolean value) throws StatusException;


    @Optional
    UaProperty getS0ParameterNode();

    @Optional
    String getS0Parameter();

    @Optional
    void setS0Parameter(String value) throws StatusException;


    @Optional
    UaProperty getS0UnitNode();

    @Optional
    String getS0Unit();

    @Optional
    void setS0Unit(String value) throws StatusException;


    @Optional
    UaProperty getS0ValencyNode();

    /**
     * S0Valency and S0Counter are Double, S0Power is Float and the other counters are
     * UnsignedInteger, so each needs its own conversion.
     */
    @Optional
    Double getS0Valency();

    @Optional
    void setS0Valency(Double value) throws StatusException;


    /**
     * Counter nodes are TimestampedDataItemType variables and S0Power uses MeasurementType, so
     * these are variables with their own variable types rather than plain properties.
     */
    @Optional
    TimestampedDataItemType getEdgeCounterNode();

    @Optional
    UnsignedInteger getEdgeCounter();

    @Optional
    void setEdgeCounter(UnsignedInteger value) throws StatusException;


    @Optional
    TimestampedDataItemType getS0CounterNode();

    @Optional
    Double getS0Counter();

    @Optional
    void setS0Counter(Double value) throws StatusException;


    @Optional
    MeasurementType getS0PowerNode();

    @Optional
    Float getS0Power();

    @Optional
    void setS0Power(Float value) throws StatusException;


    @Optional
    TimestampedDataItemType getS0PulseCounterNode();

    @Optional
    UnsignedInteger getS0PulseCounter();

    @Optional
    void setS0PulseCounter(UnsignedInteger value) throws StatusException;


    /**
     * State is a mandatory TimestampedDataItemType variable, not a property, read through isState
     * as a boxed Boolean that can hold null.
     */
    @Mandatory
    TimestampedDataItemType getStateNode();

    @Mandatory
    Boolean isState();

    @Mandatory
    void setState(Boolean value) throws StatusException;

}
