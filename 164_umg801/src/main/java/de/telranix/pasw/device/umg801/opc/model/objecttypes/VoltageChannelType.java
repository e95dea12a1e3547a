/*
 * Declares the typed view of one voltage channel object in an OPC UA address space built with the
 * Prosys SDK, exposing its per-channel readings and one method. Each child node is reached three
 * ways: a get…Node accessor returns the node itself, a getter returns its current value, and a
 * setter writes a new value and may throw StatusException. Harmonic and interharmonic readings
 * carry Float arrays, while every other reading carries a single Float. The string constants give
 * the browse names under which those children sit below the channel object, and deleteStatistics
 * is the only operation the type offers.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMaxType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;

/**
 * Binds this interface to the object type node with numeric id 11 in the device's own namespace,
 * so the SDK can map instances of that type to this interface.
 */
@TypeDefinitionId(value = "nsu=https://opc.telranix.de/umg801/public;i=11")
public interface VoltageChannelType extends BaseObjectType {
	/**
	 * Browse names of the child nodes; each matches the suffix of its accessor names, so NAME
	 * belongs to getNameNode, getName and setName.
	 */
	static final String NAME = "Name";
	static final String NUMBER = "Number";
	static final String OVER_RANGE = "OverRange";
	static final String U_L_L_HARMONICS = "ULLHarmonics";
	static final String U_L_L_INTERHARMONICS = "ULLInterharmonics";
	static final String U_L_L_RMS = "ULLRms";
	static final String U_L_L_THD = "ULLThd";
	static final String U_L_N_COMPLEX_IM = "ULNComplexIm";
	static final String U_L_N_COMPLEX_RE = "ULNComplexRe";
	static final String U_L_N_CREST = "ULNCrest";
	static final String U_L_N_FLICKER_INSTANTANEOUS = "ULNFlickerInstantaneous";
	static final String U_L_N_FLICKER_LONG_TERM = "ULNFlickerLongTerm";
	static final String U_L_N_FLICKER_SHORT_TERM = "ULNFlickerShortTerm";
	static final String U_L_N_HARMONICS = "ULNHarmonics";
	static final String U_L_N_INTERHARMONICS = "ULNInterharmonics";
	static final String U_L_N_RMS = "ULNRms";
	static final String U_L_N_THD = "ULNThd";
	static final String DELETE_STATISTICS = "DeleteStatistics";

	@Mandatory
	public UaProperty getNameNode();
	@Mandatory
	public String getName();
	@Mandatory
	public void setName(String value) throws StatusException;
	@Mandatory
	public UaProperty getNumberNode();
	@Mandatory
	public UnsignedShort getNumber();
	@Mandatory
	public void setNumber(UnsignedShort value) throws StatusException;
	/**
	 * OverRange is a full RangeTimestampedDataItemType variable node, but its value accessors read
	 * and write a plain Boolean flag.
	 */
	@Mandatory
	public RangeTimestampedDataItemType getOverRangeNode();
	@Mandatory
	public Boolean isOverRange();
	@Mandatory
	public void setOverRange(Boolean value) throws StatusException;
	/**
	 * The harmonics node is a MeasurementMaxType whose value is a Float array rather than a single
	 * reading; the setter replaces the whole array.
	 */
	@Mandatory
	public MeasurementMaxType getULLHarmonicsNode();
	@Mandatory
	public Float[] getULLHarmonics();
	@Mandatory
	public void setULLHarmonics(Float[] value) throws StatusException;
	@Mandatory
	public MeasurementMaxType getULLInterharmonicsNode();
	@Mandatory
	public Float[] getULLInterharmonics();
	@Mandatory
	public void setULLInterharmonics(Float[] value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getULLRmsNode();
	@Mandatory
	public Float getULLRms();
	@Mandatory
	public void setULLRms(Float value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getULLThdNode();
	@Mandatory
	public Float getULLThd();
	@Mandatory
	public void setULLThd(Float value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getULNComplexImNode();
	@Mandatory
	public Float getULNComplexIm();
	@Mandatory
	public void setULNComplexIm(Float value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getULNComplexReNode();
	@Mandatory
	public Float getULNComplexRe();
	@Mandatory
	public void setULNComplexRe(Float value) throws StatusException;
	/**
	 * Crest factor uses plain MeasurementType, unlike the RMS, THD, complex and flicker readings
	 * around it, which use MeasurementMinMaxAvgType.
	 */
	@Mandatory
	public MeasurementType getULNCrestNode();
	@Mandatory
	public Float getULNCrest();
	@Mandatory
	public void setULNCrest(Float value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getULNFlickerInstantaneousNode();
	@Mandatory
	public Float getULNFlickerInstantaneous();
	@Mandatory
	public void setULNFlickerInstantaneous(Float value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getULNFlickerLongTermNode();
	@Mandatory
	public Float getULNFlickerLongTerm();
	@Mandatory
	public void setULNFlickerLongTerm(Float value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getULNFlickerShortTermNode();
	@Mandatory
	public Float getULNFlickerShortTerm();
	@Mandatory
	public void setULNFlickerShortTerm(Float value) throws StatusException;
	@Mandatory
	public MeasurementMaxType getULNHarmonicsNode();
	@Mandatory
	public Float[] getULNHarmonics();
	@Mandatory
	public void setULNHarmonics(Float[] value) throws StatusException;
	@Mandatory
	public MeasurementMaxType getULNInterharmonicsNode();
	@Mandatory
	public Float[] getULNInterharmonics();
	@Mandatory
	public void setULNInterharmonics(Float[] value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getULNRmsNode();
	@Mandatory
	public Float getULNRms();
	@Mandatory
	public void setULNRms(Float value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getULNThdNode();
	@Mandatory
	public Float getULNThd();
	@Mandatory
	public void setULNThd(Float value) throws StatusException;
	/**
	 * The method node is mandatory, but the Java call below carries no annotation; it takes no
	 * arguments and can fail with ServiceException as well as StatusException.
	 */
	@Mandatory
	public UaMethod getDeleteStatisticsNode();
	public void deleteStatistics() throws StatusException, ServiceException;
}
