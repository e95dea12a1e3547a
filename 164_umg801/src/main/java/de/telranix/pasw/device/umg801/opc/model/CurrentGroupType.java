/*
 * Describes an OPC UA object type for one current-measurement group, bound to a type node by its
 * definition id, as a Java interface whose members map to that type's child nodes. Each property
 * or measurement exposes its node, and most also have typed accessors that read or write a value.
 * The four current channels, the over-range node, the energies node and the RCM node are reached
 * only through their node objects. Three method nodes, DeleteEnergies, DeleteStatistics and
 * SetMode, each come with a Java call. `@Mandatory` and `@Optional` mark whether an instance of
 * the type must have the component.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Binds this interface to the type node with id 13 in the device's public namespace.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=13")
public interface CurrentGroupType extends BaseObjectType {

	/**
	 * Browse names of the child nodes, one per component, spelled as the names used in the getters
	 * below.
	 */
	public static final String ARON = "Aron";
	public static final String EXTENDED = "Extended";
	public static final String LIMIT_EVENTS_SUPPORTED = "LimitEventsSupported";
	public static final String MODE = "Mode";
	public static final String NAME = "Name";
	public static final String NUMBER = "Number";
	public static final String TRANSIENTS_SUPPORTED = "TransientsSupported";
	public static final String ENERGIES = "Energies";
	public static final String I1 = "I1";
	public static final String I2 = "I2";
	public static final String I3 = "I3";
	public static final String I4 = "I4";
	public static final String OVER_RANGE = "OverRange";
	public static final String RCM = "Rcm";
	public static final String D = "D";
	public static final String I_AVG = "IAvg";
	public static final String I_LOAD_AVG = "ILoadAvg";
	public static final String I_N_CALC = "INCalc";
	public static final String I_RMS = "IRms";
	public static final String I_TDD_AVG = "ITddAvg";
	public static final String I_THD_AVG = "IThdAvg";
	public static final String P = "P";
	public static final String P1 = "P1";
	public static final String P_F = "PF";
	public static final String P_F1 = "PF1";
	public static final String Q = "Q";
	public static final String Q1 = "Q1";
	public static final String ROTATION_FIELD = "RotationField";
	public static final String S = "S";
	public static final String SYM_NEGATIVE = "SymNegative";
	public static final String SYM_POSITIVE = "SymPositive";
	public static final String SYM_UNBALANCE = "SymUnbalance";
	public static final String SYM_ZERO = "SymZero";
	public static final String DELETE_ENERGIES = "DeleteEnergies";
	public static final String DELETE_STATISTICS = "DeleteStatistics";
	public static final String SET_MODE = "SetMode";

	/**
	 * The Aron property is optional, while every other property here is mandatory; like them, it
	 * has a node getter, a typed getter and a setter that can throw `StatusException`.
	 */
	@Optional
	UaProperty getAronNode();

	@Optional
	Channel getAron();

	@Optional
	void setAron(Channel aron) throws StatusException;

	@Mandatory
	UaProperty getExtendedNode();

	@Mandatory
	Boolean isExtended();

	@Mandatory
	void setExtended(Boolean extended) throws StatusException;

	@Mandatory
	UaProperty getLimitEventsSupportedNode();

	@Mandatory
	Boolean isLimitEventsSupported();

	@Mandatory
	void setLimitEventsSupported(Boolean limitEventsSupported) throws StatusException;

	/**
	 * The property setter `setMode(CurrentSystemMode)` shares its name with the six-argument
	 * SetMode method call further down; they are separate members told apart only by their
	 * parameters.
	 */
	@Mandatory
	UaProperty getModeNode();

	@Mandatory
	CurrentSystemMode getMode();

	@Mandatory
	void setMode(CurrentSystemMode mode) throws StatusException;

	@Mandatory
	UaProperty getNameNode();

	@Mandatory
	String getName();

	@Mandatory
	void setName(String name) throws StatusException;

	@Mandatory
	UaProperty getNumberNode();

	@Mandatory
	UnsignedShort getNumber();

	@Mandatory
	void setNumber(UnsignedShort number) throws StatusException;

	@Mandatory
	UaProperty getTransientsSupportedNode();

	@Mandatory
	Boolean isTransientsSupported();

	@Mandatory
	void setTransientsSupported(Boolean transientsSupported) throws StatusException;

	/**
	 * From here each measurement has a node getter typed to a Measurement... variant plus `Float`
	 * get and set accessors; the variant, such as MinMaxAvg, MinMaxAvgMaxAvg or plain Measurement,
	 * differs per quantity.
	 */
	@Optional
	MeasurementMinMaxAvgType getDNode();

	@Optional
	Float getD();

	@Optional
	void setD(Float d) throws StatusException;

	@Optional
	MeasurementType getIAvgNode();

	@Optional
	Float getIAvg();

	@Optional
	void setIAvg(Float iAvg) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getILoadAvgNode();

	@Optional
	Float getILoadAvg();

	@Optional
	void setILoadAvg(Float iLoadAvg) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getINCalcNode();

	@Optional
	Float getINCalc();

	@Optional
	void setINCalc(Float iNCalc) throws StatusException;

	@Optional
	MeasurementMinMaxAvgMaxAvgType getIRmsNode();

	@Optional
	Float getIRms();

	@Optional
	void setIRms(Float iRms) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getITddAvgNode();

	@Optional
	Float getITddAvg();

	@Optional
	void setITddAvg(Float iTddAvg) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getIThdAvgNode();

	@Optional
	Float getIThdAvg();

	@Optional
	void setIThdAvg(Float iThdAvg) throws StatusException;

	@Optional
	MeasurementMinMaxAvgMaxAvgMinAvgType getPNode();

	@Optional
	Float getP();

	@Optional
	void setP(Float p) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getP1Node();

	@Optional
	Float getP1();

	@Optional
	void setP1(Float p1) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getPFNode();

	@Optional
	Float getPF();

	@Optional
	void setPF(Float pF) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getPF1Node();

	@Optional
	Float getPF1();

	@Optional
	void setPF1(Float pF1) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getQNode();

	@Optional
	Float getQ();

	@Optional
	void setQ(Float q) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getQ1Node();

	@Optional
	Float getQ1();

	@Optional
	void setQ1(Float q1) throws StatusException;

	/**
	 * Unlike the other measurements, the rotation field's value is typed as `RotationFieldKind`
	 * rather than `Float`.
	 */
	@Optional
	RotationFieldType getRotationFieldNode();

	@Optional
	RotationFieldKind getRotationField();

	@Optional
	void setRotationField(RotationFieldKind rotationField) throws StatusException;

	@Optional
	MeasurementMinMaxAvgMaxAvgType getSNode();

	@Optional
	Float getS();

	@Optional
	void setS(Float s) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getSymNegativeNode();

	@Optional
	Float getSymNegative();

	@Optional
	void setSymNegative(Float symNegative) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getSymPositiveNode();

	@Optional
	Float getSymPositive();

	@Optional
	void setSymPositive(Float symPositive) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getSymUnbalanceNode();

	@Optional
	Float getSymUnbalance();

	@Optional
	void setSymUnbalance(Float symUnbalance) throws StatusException;

	@Optional
	MeasurementMinMaxAvgType getSymZeroNode();

	@Optional
	Float getSymZero();

	@Optional
	void setSymZero(Float symZero) throws StatusException;

	/**
	 * Energies is reached only through its node; the interface gives it no value getter or setter.
	 */
	@Optional
	EnergiesType getEnergiesNode();

	/**
	 * The four current channels I1 to I4 are mandatory and share the channel type
	 * `CurrentChannelType`, so each instance of this type has all four.
	 */
	@Mandatory
	CurrentChannelType getI1Node();

	@Mandatory
	CurrentChannelType getI2Node();

	@Mandatory
	CurrentChannelType getI3Node();

	@Mandatory
	CurrentChannelType getI4Node();

	@Mandatory
	AggregatedOverRangeType getOverRangeNode();

	@Optional
	AggregatedRcmType getRcmNode();

	@Mandatory
	UaMethod getDeleteEnergiesNode();

	void deleteEnergies(Boolean archive) throws StatusException, ServiceException;

	@Mandatory
	UaMethod getDeleteStatisticsNode();

	void deleteStatistics(Boolean archive) throws StatusException, ServiceException;

	@Mandatory
	UaMethod getSetModeNode();

	/**
	 * Takes the new mode, a configuration for each of the four current channels and an Aron
	 * channel in one call.
	 */
	void setMode(CurrentSystemMode value, CurrentChannelConfiguration i1Configuration, CurrentChannelConfiguration i2Configuration, CurrentChannelConfiguration i3Configuration, CurrentChannelConfiguration i4Configuration,
			Channel aron) throws StatusException, ServiceException;

}
