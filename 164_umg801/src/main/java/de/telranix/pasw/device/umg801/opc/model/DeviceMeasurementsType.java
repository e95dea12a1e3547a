/*
 * Declares the measurement settings object of the device as an OPC UA object type. Most settings
 * are properties, each with a node getter, a typed value getter and a setter that throws
 * StatusException on a failed write. They cover current inversion, the averaging algorithm and
 * time for each of I, P, R and U, frequency mode, the MaxAvg settings, null thresholds, and start
 * and stop times. MaxAvgSync is a data variable rather than a property. Four child objects group
 * limit events, over-range, Rcm and transients.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=457")
public interface DeviceMeasurementsType extends MeasurementsType {
	/**
	 * Browse names: those up to VIRTUAL_VOLTAGE_SYSTEM name properties, the next four name child
	 * objects, and MAX_AVG_SYNC names a data variable.
	 */
	String AUTO_INVERT_CURRENT = "AutoInvertCurrent";
	String AVG_ALGORITHM_I = "AvgAlgorithmI";
	String AVG_ALGORITHM_P = "AvgAlgorithmP";
	String AVG_ALGORITHM_R = "AvgAlgorithmR";
	String AVG_ALGORITHM_U = "AvgAlgorithmU";
	String AVG_TIME_I = "AvgTimeI";
	String AVG_TIME_P = "AvgTimeP";
	String AVG_TIME_R = "AvgTimeR";
	String AVG_TIME_U = "AvgTimeU";
	String FREQUENCY_MODE = "FrequencyMode";
	String MAX_AVG_SYNC_SRC = "MaxAvgSyncSrc";
	String MAX_AVG_TIME = "MaxAvgTime";
	String NULL_THRESHOLD_I = "NullThresholdI";
	String NULL_THRESHOLD_U = "NullThresholdU";
	String START_TIME = "StartTime";
	String STOP_TIME = "StopTime";
	String VIRTUAL_VOLTAGE_SYSTEM = "VirtualVoltageSystem";
	String LIMIT_EVENTS = "LimitEvents";
	String OVER_RANGE = "OverRange";
	String RCM = "Rcm";
	String TRANSIENTS = "Transients";
	String MAX_AVG_SYNC = "MaxAvgSync";
	@Mandatory
	UaProperty getAutoInvertCurrentNode();
	/**
	 * Returns a boxed Boolean rather than a boolean, so unboxing the result must allow for null.
	 */
	@Mandatory
	Boolean isAutoInvertCurrent();
	@Mandatory
	void setAutoInvertCurrent(Boolean value) throws StatusException;
	@Mandatory
	UaProperty getAvgAlgorithmINode();
	/**
	 * The four AvgAlgorithm and four AvgTime members repeat one pattern for the suffixes I, P, R
	 * and U, and each suffix has its own property node.
	 */
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.AveragingAlgorithm getAvgAlgorithmI();
	@Mandatory
	void setAvgAlgorithmI(de.telranix.pasw.device.umg801.opc.model.AveragingAlgorithm value) throws StatusException;
	@Mandatory
	UaProperty getAvgAlgorithmPNode();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.AveragingAlgorithm getAvgAlgorithmP();
	@Mandatory
	void setAvgAlgorithmP(de.telranix.pasw.device.umg801.opc.model.AveragingAlgorithm value) throws StatusException;
	@Mandatory
	UaProperty getAvgAlgorithmRNode();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.AveragingAlgorithm getAvgAlgorithmR();
	@Mandatory
	void setAvgAlgorithmR(de.telranix.pasw.device.umg801.opc.model.AveragingAlgorithm value) throws StatusException;
	@Mandatory
	UaProperty getAvgAlgorithmUNode();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.AveragingAlgorithm getAvgAlgorithmU();
	@Mandatory
	void setAvgAlgorithmU(de.telranix.pasw.device.umg801.opc.model.AveragingAlgorithm value) throws StatusException;
	@Mandatory
	UaProperty getAvgTimeINode();
	/**
	 * Averaging times are UnsignedShort, so they range from 0 to 65535; this interface does not
	 * fix their unit.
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
	de.telranix.pasw.device.umg801.opc.model.FrequencyMode getFrequencyMode();
	@Mandatory
	void setFrequencyMode(de.telranix.pasw.device.umg801.opc.model.FrequencyMode value) throws StatusException;
	@Mandatory
	UaProperty getMaxAvgSyncSrcNode();
	/**
	 * MaxAvgSyncSrc holds a MaxAvgSyncSource value and is a property, while MaxAvgSync further
	 * down is a separate node modelled as a data variable.
	 */
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.MaxAvgSyncSource getMaxAvgSyncSrc();
	@Mandatory
	void setMaxAvgSyncSrc(de.telranix.pasw.device.umg801.opc.model.MaxAvgSyncSource value) throws StatusException;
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
	@Optional
	UaProperty getVirtualVoltageSystemNode();
	@Optional
	de.telranix.pasw.device.umg801.opc.model.VirtualVoltageSystem getVirtualVoltageSystem();
	@Optional
	void setVirtualVoltageSystem(de.telranix.pasw.device.umg801.opc.model.VirtualVoltageSystem value) throws StatusException;
	/**
	 * The only data variable in this type; its node getter returns BaseDataVariableType where the
	 * other settings return UaProperty.
	 */
	@Mandatory
	BaseDataVariableType getMaxAvgSyncNode();
	@Mandatory
	UnsignedShort getMaxAvgSync();
	@Mandatory
	void setMaxAvgSync(UnsignedShort value) throws StatusException;
	/**
	 * Child objects for limit events, over-range, Rcm and transients; only node getters exist for
	 * them, and their own settings are reached through the returned node types.
	 */
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.LimitEventsType getLimitEventsNode();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.DeviceOverRangeType getOverRangeNode();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.DeviceRcmType getRcmNode();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.TransientsType getTransientsNode();
}
