package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.Channel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RotationFieldKind;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RotationFieldType;

/**
 * Type NodeId for a virtual meter group; it must match the server's model for instances to bind to
 * this interface.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1060")
public interface VirtualMeterGroupType extends BaseObjectType{
    /**
     * Aron holds a Channel value; the same Channel type is the last argument of setChannelConfig.
     */
    String ARON = "Aron";
    String NAME = "Name";
    String ENERGIES = "Energies";
    String I1 = "I1";
    String I2 = "I2";
    String I3 = "I3";
    String I4 = "I4";
    /**
     * Single-letter browse names such as D, P, Q and S only resolve if their case matches the
     * server exactly.
     */
    String D = "D";
    String I_AVG = "IAvg";
    String I_LOAD_AVG = "ILoadAvg";
    String I_N_CALC = "INCalc";
    String I_RMS = "IRms";
    String I_TDD_AVG = "ITddAvg";
    String I_THD_AVG = "IThdAvg";
    String P = "P";
    String P1 = "P1";
    String P_F = "PF";
    String P_F1 = "PF1";
    String Q = "Q";
    String Q1 = "Q1";
    String ROTATION_FIELD = "RotationField";
    String S = "S";
    String SYM_NEGATIVE = "SymNegative";
    String SYM_POSITIVE = "SymPositive";
    String SYM_UNBALANCE = "SymUnbalance";
    String SYM_ZERO = "SymZero";
    String VALID = "Valid";
    String DELETE_ENERGIES = "DeleteEnergies";
    String DELETE_STATISTICS = "DeleteStatistics";
    String SET_CHANNEL_CONFIG = "SetChannelConfig";

    @Mandatory
    UaProperty getAronNode() ;

    @Mandatory
    Channel getAron() ;

    @Mandatory
    void setAron(Channel value) throws StatusException ;

    @Mandatory
    UaProperty getNameNode() ;

    @Mandatory
    String getName() ;

    @Mandatory
    void setName(String value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getDNode() ;

    /**
     * Float getters return boxed 32-bit values; unboxing a null to float throws a
     * NullPointerException.
     */
    @Mandatory
    Float getD() ;

    @Mandatory
    void setD(Float value) throws StatusException ;

    /**
     * IAvg is a plain MeasurementType, unlike the neighbouring MeasurementMinMaxAvgType nodes, so
     * code that casts every measurement node to MeasurementMinMaxAvgType fails on this one.
     */
    @Mandatory
    MeasurementType getIAvgNode() ;

    @Mandatory
    Float getIAvg() ;

    @Mandatory
    void setIAvg(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getILoadAvgNode() ;

    @Mandatory
    Float getILoadAvg() ;

    @Mandatory
    void setILoadAvg(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getINCalcNode() ;

    @Mandatory
    Float getINCalc() ;

    @Mandatory
    void setINCalc(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getIRmsNode() ;

    @Mandatory
    Float getIRms() ;

    @Mandatory
    void setIRms(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getITddAvgNode() ;

    @Mandatory
    Float getITddAvg() ;

    @Mandatory
    void setITddAvg(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getIThdAvgNode() ;

    @Mandatory
    Float getIThdAvg() ;

    @Mandatory
    void setIThdAvg(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getPNode() ;

    @Mandatory
    Float getP() ;

    @Mandatory
    void setP(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getP1Node() ;

    @Mandatory
    Float getP1() ;

    @Mandatory
    void setP1(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getPFNode() ;

    @Mandatory
    Float getPF() ;

    @Mandatory
    void setPF(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getPF1Node() ;

    @Mandatory
    Float getPF1() ;

    @Mandatory
    void setPF1(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getQNode() ;

    @Mandatory
    Float getQ() ;

    @Mandatory
    void setQ(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getQ1Node() ;

    @Mandatory
    Float getQ1() ;

    @Mandatory
    void setQ1(Float value) throws StatusException ;

    /**
     * RotationField has its own variable type and an enum value, not a Float like the measurements
     * around it.
     */
    @Mandatory
    RotationFieldType getRotationFieldNode() ;

    @Mandatory
    RotationFieldKind getRotationField() ;

    @Mandatory
    void setRotationField(RotationFieldKind value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getSNode() ;

    @Mandatory
    Float getS() ;

    @Mandatory
    void setS(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getSymNegativeNode() ;

    @Mandatory
    Float getSymNegative() ;

    @Mandatory
    void setSymNegative(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getSymPositiveNode() ;

    @Mandatory
    Float getSymPositive() ;

    @Mandatory
    void setSymPositive(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getSymUnbalanceNode() ;

    @Mandatory
    Float getSymUnbalance() ;

    @Mandatory
    void setSymUnbalance(Float value) throws StatusException ;

    @Mandatory
    MeasurementMinMaxAvgType getSymZeroNode() ;

    @Mandatory
    Float getSymZero() ;

    @Mandatory
    void setSymZero(Float value) throws StatusException ;

    /**
     * Valid is a plain data variable; isValid returns a boxed Boolean, so check for null before
     * unboxing.
     */
    @Mandatory
    BaseDataVariableType getValidNode() ;

    @Mandatory
    Boolean isValid() ;

    @Mandatory
    void setValid(Boolean value) throws StatusException ;

    /**
     * Energies and I1 to I4 expose only their nodes here, with no value getters or setters.
     */
    @Mandatory
    EnergiesType getEnergiesNode() ;

    /**
     * The four channel references cannot be set one by one from this interface; setChannelConfig
     * assigns i1 to i4 together.
     */
    @Mandatory
    ChannelReferenceType getI1Node() ;

    @Mandatory
    ChannelReferenceType getI2Node() ;

    @Mandatory
    ChannelReferenceType getI3Node() ;

    @Mandatory
    ChannelReferenceType getI4Node() ;

    /**
     * all is a boxed Boolean and a required argument of both deleteEnergies and deleteStatistics.
     */
    @Mandatory
    UaMethod getDeleteEnergiesNode() ;

    /**
     * <html><b>Description:</b></html><br/>
     * Deletes the energies associated with this virtual meter.
     *
     * @param all (Boolean) Whether all energies are deleted
     * \required
     *
     * @exception com.prosysopc.ua.StatusException This exception is thrown when a StatusCode is set to a different result than "Good".
     *
     * @exception com.prosysopc.ua.ServiceException This exception is thrown when a "BadXXX" result code is received from a service. A "BadXXX"
     * result code denotes an early failure of an asynchronous service request.
     */
    void deleteEnergies(Boolean all) throws StatusException, ServiceException;

    @Mandatory
    UaMethod getDeleteStatisticsNode() ;

    /**
     * <html><b>Description:</b></html><br/>
     * Deletes the statistics associated with this virtual meter.
     *
     * @param all (Boolean) if true, deletes all values
     * \required
     *
     * @exception com.prosysopc.ua.StatusException This exception is thrown when a StatusCode is set to a different result than "Good".
     *
     * @exception com.prosysopc.ua.ServiceException This exception is thrown when a "BadXXX" result code is received from a service. A "BadXXX"
     * result code denotes an early failure of an asynchronous service request.
     */
    void deleteStatistics(Boolean all) throws StatusException, ServiceException;

    /**
     * setChannelConfig takes NodeIds for i1 to i4 and a Channel for any; all five are positional
     * and supplied on every call.
     */
    @Mandatory
    UaMethod getSetChannelConfigNode() ;

    /**
     * <html><b>Description:</b></html><br/>
     * Sets the channel configuration of this virtual meter.
     *
     * @param i1 (NodeId) Channel reference (one of the device channels)
     * \required
     *
     * @param i2 (NodeId) Channel reference (one of the device channels)
     * \required
     *
     * @param i3 (NodeId) Channel reference (one of the device channels)
     * \required
     *
     * @param i4 (NodeId) Channel reference (one of the device channels)
     * \required
     *
     * @param any (Channel) Virtual Channel definition.
     * \required
     *
     * @exception com.prosysopc.ua.StatusException This exception is thrown when a StatusCode is set to a different result than "Good".
     *
     * @exception com.prosysopc.ua.ServiceException This exception is thrown when a "BadXXX" result code is received from a service. A "BadXXX"
     * result code denotes an early failure of an asynchronous service request.
     */
    void setChannelConfig(NodeId i1, NodeId i2, NodeId i3, NodeId i4, Channel any) throws StatusException, ServiceException;
}
