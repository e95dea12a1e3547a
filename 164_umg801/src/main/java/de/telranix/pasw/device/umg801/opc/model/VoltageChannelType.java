/*
 * Declares the OPC UA object type for one voltage channel: name and number properties, an
 * over-range flag, a set of measurement readings and a DeleteStatistics method. Each reading comes
 * as a node getter returning a typed variable node, a value getter, and a setter that can fail
 * with StatusException. Scalar readings are Float and the harmonic and interharmonic readings are
 * Float[] arrays; the method is reachable through its UaMethod node or by calling
 * deleteStatistics.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * <p>A voltage channel of the device with its measurements.</p>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=11")
public interface VoltageChannelType extends BaseObjectType {
	/**
	 * Each constant holds the same text as the suffix of its accessors, e.g. U_L_N_RMS = "ULNRms"
	 * pairs with getULNRmsNode, getULNRms and setULNRms, so the two must be renamed together.
	 */
	String NAME = "Name";
	String NUMBER = "Number";
	String OVER_RANGE = "OverRange";
	/**
	 * The ULL group has no complex, crest or flicker readings, which the ULN group below does
	 * have.
	 */
	String U_L_L_HARMONICS = "ULLHarmonics";
	String U_L_L_INTERHARMONICS = "ULLInterharmonics";
	String U_L_L_OVER_DEVIATION = "ULLOverDeviation";
	String U_L_L_RMS = "ULLRms";
	String U_L_L_THD = "ULLThd";
	String U_L_L_UNDER_DEVIATION = "ULLUnderDeviation";
	
	String U_L_N_COMPLEX_IM = "ULNComplexIm";
	String U_L_N_COMPLEX_RE = "ULNComplexRe";
	String U_L_N_CREST = "ULNCrest";
	String U_L_N_FLICKER_INSTANTANEOUS = "ULNFlickerInstantaneous";
	String U_L_N_FLICKER_LONG_TERM = "ULNFlickerLongTerm";
	String U_L_N_FLICKER_SHORT_TERM = "ULNFlickerShortTerm";
	String U_L_N_HARMONICS = "ULNHarmonics";
	String U_L_N_INTERHARMONICS = "ULNInterharmonics";
	String U_L_N_OVER_DEVIATION = "ULNOverDeviation";
	String U_L_N_RMS = "ULNRms";
	String U_L_N_THD = "ULNThd";
	String U_L_N_UNDER_DEVIATION = "ULNUnderDeviation";
	/**
	 * Names the method, not a property, so it has a UaMethod node getter and no value accessors.
	 */
	String DELETE_STATISTICS = "DeleteStatistics";
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getNameNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	String getName();
	
	/**
	 * Plain properties such as Name and Number are exposed as UaProperty nodes, unlike the
	 * readings below, whose node getters return typed variable nodes.
	 */
	@Mandatory
	void setName(String value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getNumberNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UnsignedShort getNumber();
	
	/**
	 * The channel number is an unsigned 16-bit value, so it holds only 0 to 65535.
	 */
	@Mandatory
	void setNumber(UnsignedShort value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	RangeTimestampedDataItemType getOverRangeNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Boolean isOverRange();
	
	/**
	 * OverRange is the only Boolean reading here and the only one whose node is a
	 * RangeTimestampedDataItemType.
	 */
	@Mandatory
	void setOverRange(Boolean value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMaxType getULLHarmonicsNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float[] getULLHarmonics();
	
	/**
	 * Array setters pass the whole Float[] at once; the four harmonic and interharmonic readings
	 * are the only arrays and all use MeasurementMaxType nodes.
	 */
	@Mandatory
	void setULLHarmonics(Float[] value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMaxType getULLInterharmonicsNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float[] getULLInterharmonics();
	
	@Mandatory
	void setULLInterharmonics(Float[] value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULLOverDeviationNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULLOverDeviation();
	
	/**
	 * Every scalar Float reading except ULNCrest uses a MeasurementMinMaxAvgType node.
	 */
	@Mandatory
	void setULLOverDeviation(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULLRmsNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULLRms();
	
	@Mandatory
	void setULLRms(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULLThdNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULLThd();
	
	@Mandatory
	void setULLThd(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULLUnderDeviationNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULLUnderDeviation();
	
	@Mandatory
	void setULLUnderDeviation(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULNComplexImNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULNComplexIm();
	
	/**
	 * The real and imaginary parts are separate Float readings with their own nodes, so a complex
	 * value takes two getter calls to read.
	 */
	@Mandatory
	void setULNComplexIm(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULNComplexReNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULNComplexRe();
	
	@Mandatory
	void setULNComplexRe(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementType getULNCrestNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULNCrest();
	
	/**
	 * ULNCrest is the one scalar reading with a plain MeasurementType node, so code that expects
	 * the MinMaxAvg node type for every scalar must handle it apart.
	 */
	@Mandatory
	void setULNCrest(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULNFlickerInstantaneousNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULNFlickerInstantaneous();
	
	@Mandatory
	void setULNFlickerInstantaneous(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULNFlickerLongTermNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULNFlickerLongTerm();
	
	@Mandatory
	void setULNFlickerLongTerm(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULNFlickerShortTermNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULNFlickerShortTerm();
	
	/**
	 * The three flicker readings share the MinMaxAvg node type and differ only in name.
	 */
	@Mandatory
	void setULNFlickerShortTerm(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMaxType getULNHarmonicsNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float[] getULNHarmonics();
	
	@Mandatory
	void setULNHarmonics(Float[] value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMaxType getULNInterharmonicsNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float[] getULNInterharmonics();
	
	@Mandatory
	void setULNInterharmonics(Float[] value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULNOverDeviationNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULNOverDeviation();
	
	@Mandatory
	void setULNOverDeviation(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULNRmsNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULNRms();
	
	@Mandatory
	void setULNRms(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULNThdNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULNThd();
	
	@Mandatory
	void setULNThd(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	MeasurementMinMaxAvgType getULNUnderDeviationNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Float getULNUnderDeviation();
	
	/**
	 * Like every setter here, it declares StatusException, which the SDK uses to report a failed
	 * write.
	 */
	@Mandatory
	void setULNUnderDeviation(Float value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaMethod getDeleteStatisticsNode();
	
	void deleteStatistics() throws StatusException, ServiceException;
}
