/*
 * Declares the typed view of a voltage group object: group-wide settings, aggregate readings, an
 * over-range summary and three child channels typed as VoltageChannelType. Settings and readings
 * follow the same get…Node, getter and setter pattern, with setters that may throw
 * StatusException. The channels U1 to U3 and the over-range summary are objects, so only their
 * nodes are exposed, and their values are read through those nodes' own interfaces. Two operations
 * act on the group: deleteStatistics, which takes a Boolean flag, and setMode, whose argument
 * types match the Network, ThreeWire and Aron properties.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.Channel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.FlickerSystem;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RotationFieldKind;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransformerRatio;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageNetwork;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMaxType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RotationFieldType;

/**
 * Binds this interface to the object type node with numeric id 12 in the device's namespace.
 */
@TypeDefinitionId(value = "nsu=https://opc.telranix.de/umg801/public;i=12")
public interface VoltageGroupType extends BaseObjectType {
	/**
	 * Browse names of the group's child nodes, including U1 to U3 for the three channel objects
	 * and SET_MODE for the mode method.
	 */
	static final String ARON = "Aron";
	static final String FLICKER_SYSTEM = "FlickerSystem";
	static final String NAME = "Name";
	static final String NETWORK = "Network";
	static final String NOMINAL = "Nominal";
	static final String THREE_WIRE = "ThreeWire";
	static final String TRANSFORMER = "Transformer";
	static final String TRANSFORMER_RATIO = "TransformerRatio";
	static final String OVER_RANGE = "OverRange";
	static final String U1 = "U1";
	static final String U2 = "U2";
	static final String U3 = "U3";
	static final String FREQ = "Freq";
	static final String ROTATION_FIELD = "RotationField";
	static final String SYM_NEGATIVE = "SymNegative";
	static final String SYM_POSITIVE = "SymPositive";
	static final String SYM_UNBALANCE = "SymUnbalance";
	static final String SYM_ZERO = "SymZero";
	static final String U_L_L_AVG = "ULLAvg";
	static final String U_L_N_AVG = "ULNAvg";
	static final String U_N_P_E_RMS = "UNPERms";
	static final String DELETE_STATISTICS = "DeleteStatistics";
	static final String SET_MODE = "SetMode";

	/**
	 * Aron holds a Channel value, the same datatype passed as pAron to setMode.
	 */
	@Mandatory
	public UaProperty getAronNode();
	@Mandatory
	public Channel getAron();
	@Mandatory
	public void setAron(Channel value) throws StatusException;
	@Mandatory
	public UaProperty getFlickerSystemNode();
	@Mandatory
	public FlickerSystem getFlickerSystem();
	@Mandatory
	public void setFlickerSystem(FlickerSystem value) throws StatusException;
	@Mandatory
	public UaProperty getNameNode();
	@Mandatory
	public String getName();
	@Mandatory
	public void setName(String value) throws StatusException;
	/**
	 * Network holds a VoltageNetwork value, the same datatype passed as pNetwork to setMode.
	 */
	@Mandatory
	public UaProperty getNetworkNode();
	@Mandatory
	public VoltageNetwork getNetwork();
	@Mandatory
	public void setNetwork(VoltageNetwork value) throws StatusException;
	@Mandatory
	public UaProperty getNominalNode();
	@Mandatory
	public Float getNominal();
	@Mandatory
	public void setNominal(Float value) throws StatusException;
	@Mandatory
	public UaProperty getThreeWireNode();
	@Mandatory
	public Boolean isThreeWire();
	@Mandatory
	public void setThreeWire(Boolean value) throws StatusException;
	@Mandatory
	public UaProperty getTransformerNode();
	@Mandatory
	public Boolean isTransformer();
	@Mandatory
	public void setTransformer(Boolean value) throws StatusException;
	@Mandatory
	public UaProperty getTransformerRatioNode();
	@Mandatory
	public TransformerRatio getTransformerRatio();
	@Mandatory
	public void setTransformerRatio(TransformerRatio value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getFreqNode();
	@Mandatory
	public Float getFreq();
	@Mandatory
	public void setFreq(Float value) throws StatusException;
	/**
	 * The rotation field node has its own variable type, RotationFieldType, and its value is a
	 * RotationFieldKind rather than a number.
	 */
	@Mandatory
	public RotationFieldType getRotationFieldNode();
	@Mandatory
	public RotationFieldKind getRotationField();
	@Mandatory
	public void setRotationField(RotationFieldKind value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getSymNegativeNode();
	@Mandatory
	public Float getSymNegative();
	@Mandatory
	public void setSymNegative(Float value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getSymPositiveNode();
	@Mandatory
	public Float getSymPositive();
	@Mandatory
	public void setSymPositive(Float value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getSymUnbalanceNode();
	@Mandatory
	public Float getSymUnbalance();
	@Mandatory
	public void setSymUnbalance(Float value) throws StatusException;
	@Mandatory
	public MeasurementMinMaxAvgType getSymZeroNode();
	@Mandatory
	public Float getSymZero();
	@Mandatory
	public void setSymZero(Float value) throws StatusException;
	@Mandatory
	public MeasurementType getULLAvgNode();
	@Mandatory
	public Float getULLAvg();
	@Mandatory
	public void setULLAvg(Float value) throws StatusException;
	@Mandatory
	public MeasurementType getULNAvgNode();
	@Mandatory
	public Float getULNAvg();
	@Mandatory
	public void setULNAvg(Float value) throws StatusException;
	/**
	 * The neutral-to-earth reading uses MeasurementMaxType, but unlike the channel's harmonics it
	 * carries a single Float.
	 */
	@Mandatory
	public MeasurementMaxType getUNPERmsNode();
	@Mandatory
	public Float getUNPERms();
	@Mandatory
	public void setUNPERms(Float value) throws StatusException;
	/**
	 * Here OverRange is an AggregatedOverRangeType object node with no value getter or setter,
	 * whereas each channel exposes its own OverRange as a Boolean variable.
	 */
	@Mandatory
	public AggregatedOverRangeType getOverRangeNode();
	/**
	 * Each channel node exposes the full VoltageChannelType accessors, including that channel's
	 * own deleteStatistics.
	 */
	@Mandatory
	public VoltageChannelType getU1Node();
	@Mandatory
	public VoltageChannelType getU2Node();
	@Mandatory
	public VoltageChannelType getU3Node();
	@Mandatory
	public UaMethod getDeleteStatisticsNode();
	/**
	 * Unlike the channel's method, the group version takes one boxed Boolean argument, so callers
	 * may pass null.
	 */
	public void deleteStatistics(Boolean pThisGroupOnly) throws StatusException, ServiceException;
	@Mandatory
	public UaMethod getSetModeNode();
	/**
	 * Takes network kind, three-wire flag and Aron channel together as one call, with the same
	 * datatypes as the matching group properties.
	 */
	public void setMode(VoltageNetwork pNetwork, Boolean pThreeWire, Channel pAron) throws StatusException, ServiceException;
}
