/*
 * Describes the device's measurement settings as an OPC UA object type extending MeasurementsType.
 * Most members are properties, each given as a UaProperty node getter plus a typed getter and
 * setter for its value; MaxAvgSync is the only data variable, and LimitEvents, OverRange, Rcm and
 * Transients are child objects reached only through their typed node getters. The string constants
 * are the browse names used to find these children, grouped as properties, objects and the
 * variable. All members are mandatory except the VirtualVoltageSystem triple, which an instance
 * may lack.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.AveragingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.datatypes.FrequencyMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.MaxAvgSyncSource;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VirtualMeterMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VirtualVoltageSystem;

/**
 * Ties the interface to its type node in the device namespace, named by URI so the binding does
 * not depend on the server's namespace index.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=457")
public interface DeviceMeasurementsType extends MeasurementsType {

    // title="AutoInvertCurrent"
    String AUTO_INVERT_CURRENT = "AutoInvertCurrent";
    // title="AvgAlgorithmI"
    String AVG_ALGORITHM_I = "AvgAlgorithmI";
    // title="AvgAlgorithmP"
    String AVG_ALGORITHM_P = "AvgAlgorithmP";
    // title="AvgAlgorithmR"
    String AVG_ALGORITHM_R = "AvgAlgorithmR";
    // title="AvgAlgorithmU"
    String AVG_ALGORITHM_U = "AvgAlgorithmU";
    // title="AvgTimeI"
    String AVG_TIME_I = "AvgTimeI";
    // title="AvgTimeP"
    String AVG_TIME_P = "AvgTimeP";
    // title="AvgTimeR"
    String AVG_TIME_R = "AvgTimeR";
    // title="AvgTimeU"
    String AVG_TIME_U = "AvgTimeU";
    // title="FrequencyMode"
    String FREQUENCY_MODE = "FrequencyMode";
    // title="MaxAvgSyncSrc"
    String MAX_AVG_SYNC_SRC = "MaxAvgSyncSrc";
    // title="MaxAvgTime"
    String MAX_AVG_TIME = "MaxAvgTime";
    // title="NullThresholdI"
    String NULL_THRESHOLD_I = "NullThresholdI";
    // title="NullThresholdU"
    String NULL_THRESHOLD_U = "NullThresholdU";
    // title="StartTime"
    String START_TIME = "StartTime";
    // title="StopTime"
    String STOP_TIME = "StopTime";
    // title="VirtualMeterState"
    String VIRTUAL_METER_STATE = "VirtualMeterState";
    // title="VirtualVoltageSystem"
    String VIRTUAL_VOLTAGE_SYSTEM = "VirtualVoltageSystem";

    // title="LimitEvents"
    String LIMIT_EVENTS = "LimitEvents";
    // title="OverRange"
    String OVER_RANGE = "OverRange";
    // title="Rcm"
    String RCM = "Rcm";
    // title="Transients"
    String TRANSIENTS = "Transients";

    // title="MaxAvgSync"
    String MAX_AVG_SYNC = "MaxAvgSync";


    @Mandatory
    UaProperty getAutoInvertCurrentNode();

    /**
     * Boolean accessors use the is prefix rather than get and return the boxed type, which can
     * hold null, so check before unboxing.
     */
    @Mandatory
    Boolean isAutoInvertCurrent();

    @Mandatory
    void setAutoInvertCurrent(Boolean value) throws StatusException;


    @Mandatory
    UaProperty getAvgAlgorithmINode();

    /**
     * AvgAlgorithmI, P, R and U follow the same pattern, each holding its own AveragingAlgorithm
     * value; the AvgTime properties below hold an UnsignedShort for each of the same four letters.
     */
    @Mandatory
    AveragingAlgorithm getAvgAlgorithmI();

    @Mandatory
    void setAvgAlgorithmI(AveragingAlgorithm value) throws StatusException;


    @Mandatory
    UaProperty getAvgAlgorithmPNode();

    @Mandatory
    AveragingAlgorithm getAvgAlgorithmP();

    @Mandatory
    void setAvgAlgorithmP(AveragingAlgorithm value) throws StatusException;


    @Mandatory
    UaProperty getAvgAlgorithmRNode();

    @Mandatory
    AveragingAlgorithm getAvgAlgorithmR();

    @Mandatory
    void setAvgAlgorithmR(AveragingAlgorithm value) throws StatusException;


    @Mandatory
    UaProperty getAvgAlgorithmUNode();

    @Mandatory
    AveragingAlgorithm getAvgAlgorithmU();

    @Mandatory
    void setAvgAlgorithmU(AveragingAlgorithm value) throws StatusException;


    @Mandatory
    UaProperty getAvgTimeINode();

    /**
     * An UnsignedShort limits the value to 0 through 65535; a larger number cannot be stored here.
     */
    @Mandatory
    UnsignedShort getAvgTimeI();

    @Mandatory
    void setAvgTimeI(UnsignedShort value) throws StatusException;


    @Mandatory
    UaProperty getAvgTimePNode();

    @Mandatory
    UnsignedShort getAvgTimeP();

    @Mandatory
    void setAvgTimeP(UnsignedShort value) throws StatusException;


    @Mandatory
    UaProperty getAvgTimeRNode();

    @Mandatory
    UnsignedShort getAvgTimeR();

    @Mandatory
    void setAvgTimeR(UnsignedShort value) throws StatusException;


    @Mandatory
    UaProperty getAvgTimeUNode();

    @Mandatory
    UnsignedShort getAvgTimeU();

    @Mandatory
    void setAvgTimeU(UnsignedShort value) throws StatusException;


    @Mandatory
    UaProperty getFrequencyModeNode();

    @Mandatory
    FrequencyMode getFrequencyMode();

    @Mandatory
    void setFrequencyMode(FrequencyMode value) throws StatusException;


    @Mandatory
    UaProperty getMaxAvgSyncSrcNode();

    /**
     * Not to be confused with MaxAvgSync below: this property holds a MaxAvgSyncSource value,
     * while MaxAvgSync is an UnsignedShort data variable with a BaseDataVariableType node.
     */
    @Mandatory
    MaxAvgSyncSource getMaxAvgSyncSrc();

    @Mandatory
    void setMaxAvgSyncSrc(MaxAvgSyncSource value) throws StatusException;


    @Mandatory
    UaProperty getMaxAvgTimeNode();

    @Mandatory
    UnsignedShort getMaxAvgTime();

    @Mandatory
    void setMaxAvgTime(UnsignedShort value) throws StatusException;


    @Mandatory
    UaProperty getNullThresholdINode();

    @Mandatory
    Float getNullThresholdI();

    @Mandatory
    void setNullThresholdI(Float value) throws StatusException;


    @Mandatory
    UaProperty getNullThresholdUNode();

    @Mandatory
    Float getNullThresholdU();

    @Mandatory
    void setNullThresholdU(Float value) throws StatusException;


    @Mandatory
    UaProperty getStartTimeNode();

    /**
     * StartTime and StopTime use the OPC UA stack's own DateTime type rather than a java.util or
     * java.time class.
     */
    @Mandatory
    DateTime getStartTime();

    @Mandatory
    void setStartTime(DateTime value) throws StatusException;


    @Mandatory
    UaProperty getStopTimeNode();

    @Mandatory
    DateTime getStopTime();

    @Mandatory
    void setStopTime(DateTime value) throws StatusException;


    @Mandatory
    UaProperty getVirtualMeterStateNode();

    @Mandatory
    VirtualMeterMode getVirtualMeterState();

    @Mandatory
    void setVirtualMeterState(VirtualMeterMode value) throws StatusException;


    /**
     * The only optional member of this type: an instance may not contain this property, so callers
     * must be ready for the node and its value to be absent.
     */
    @Optional
    UaProperty getVirtualVoltageSystemNode();

    @Optional
    VirtualVoltageSystem getVirtualVoltageSystem();

    @Optional
    void setVirtualVoltageSystem(VirtualVoltageSystem value) throws StatusException;


    /**
     * Typed as BaseDataVariableType rather than UaProperty, so this child is a variable that can
     * carry further nodes of its own, unlike the properties above.
     */
    @Mandatory
    BaseDataVariableType getMaxAvgSyncNode();

    @Mandatory
    UnsignedShort getMaxAvgSync();

    @Mandatory
    void setMaxAvgSync(UnsignedShort value) throws StatusException;


    /**
     * Child objects have only a node getter; their settings are read through the returned
     * LimitEventsType, DeviceOverRangeType, DeviceRcmType or TransientsType.
     */
    @Mandatory
    LimitEventsType getLimitEventsNode();


    @Mandatory
    DeviceOverRangeType getOverRangeNode();


    @Mandatory
    DeviceRcmType getRcmNode();


    @Mandatory
    TransientsType getTransientsNode();

}
