/*
 * Client-side proxy for one OPC UA object type that groups current measurements, giving typed
 * access to its properties, its measurement and channel components, and three server methods.
 * Every accessor resolves its child afresh by building a qualified browse name in the model
 * namespace and asking the base object for the matching property or component, so this class keeps
 * no fields and caches no node references. Value getters read through the resolved node and return
 * null when it is absent, while setters throw an unchecked exception in that case. Method wrappers
 * look up the method's node id the same way and pass an ordered argument array to the base class's
 * synchronous or asynchronous call.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.Channel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelConfiguration;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentSystemMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RotationFieldKind;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.AggregatedOverRangeType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.AggregatedRcmType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.CurrentChannelType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.CurrentGroupType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.EnergiesType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgMaxAvgMinAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RotationFieldType;

/**
 * Binds the class to the type definition with numeric identifier 13 in the model namespace; being
 * abstract, it is only ever instantiated through a concrete subclass.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=13")
public abstract class CurrentGroupTypeImplBase extends BaseObjectTypeImpl implements CurrentGroupType {

	/**
	 * Protected so that only subclasses construct it; the parameters go straight to the base
	 * object implementation because this class adds no state that would need initializing.
	 */
	protected CurrentGroupTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Optional
	public UaProperty getAronNode() {
		// The browse name is rebuilt on each call from the namespace URI and the literal name, so
		// the literal must match the server's browse name exactly, including case, for the lookup
		// to find the property.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Aron");
		return (getProperty(browseName));
	}

	@Override
	@Optional
	public Channel getAron() {
		// Returns null instead of failing when the optional Aron property is absent on this
		// instance, so every caller has to handle a null result.
		UaProperty n = getAronNode();
		if (n == null) return null;
		// Enumeration-typed properties stop at the variant and convert with asEnum, whereas the
		// plain-typed properties below unwrap one level further to the raw object and cast it.
		Variant value = ((UaVariable) n).getValue().getValue();
		return (Channel)value.asEnum(Channel.class);
	}

	@Override
	@Optional
	public void setAron(Channel value) throws StatusException {
		UaProperty n = getAronNode();
		// Writing has no fallback: a missing property raises an unchecked RuntimeException, not
		// the declared StatusException, so callers that catch only StatusException will not
		// intercept it.
		if (n == null) throw new RuntimeException("Setting Aron failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getExtendedNode() {
		// Although marked mandatory in the type, the property is resolved exactly like the
		// optional ones, which is why the getter and setter below still guard against a null node.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Extended");
		return (getProperty(browseName));
	}

	@Override
	@Mandatory
	public Boolean isExtended() {
		UaProperty n = getExtendedNode();
		if (n == null) return null;
		// Unwraps the node's data value, then its variant, then the raw object; the cast to
		// Boolean throws ClassCastException if the server holds a value of another data type under
		// this name.
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Boolean)value;
	}

	@Override
	@Mandatory
	public void setExtended(Boolean value) throws StatusException {
		UaProperty n = getExtendedNode();
		if (n == null) throw new RuntimeException("Setting Extended failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getLimitEventsSupportedNode() {
		// Same lookup pattern as the other mandatory flags; only the browse name literal differs.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LimitEventsSupported");
		return (getProperty(browseName));
	}

	@Override
	@Mandatory
	public Boolean isLimitEventsSupported() {
		UaProperty n = getLimitEventsSupportedNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Boolean)value;
	}

	@Override
	@Mandatory
	public void setLimitEventsSupported(Boolean value) throws StatusException {
		UaProperty n = getLimitEventsSupportedNode();
		if (n == null) throw new RuntimeException("Setting LimitEventsSupported failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getModeNode() {
		// Property holding the current mode; it is read and written directly here, whereas the
		// six-argument setMode near the end asks the server to change the mode by invoking a
		// method.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
		return (getProperty(browseName));
	}

	@Override
	@Mandatory
	public CurrentSystemMode getMode() {
		UaProperty n = getModeNode();
		if (n == null) return null;
		Variant value = ((UaVariable) n).getValue().getValue();
		// Converted with asEnum in the same way as Aron, returning the CurrentSystemMode constant
		// for the stored value.
		return (CurrentSystemMode)value.asEnum(CurrentSystemMode.class);
	}

	@Override
	@Mandatory
	public void setMode(CurrentSystemMode value) throws StatusException {
		UaProperty n = getModeNode();
		// This one-argument setMode writes only the Mode property value; it shares its name with
		// the method-call overload, and the argument count alone decides which one a call site
		// reaches.
		if (n == null) throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getNameNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
		return (getProperty(browseName));
	}

	@Override
	@Mandatory
	public String getName() {
		UaProperty n = getNameNode();
		if (n == null) return null;
		// A null raw object passes the cast unchanged, so a present property with no value also
		// yields null here.
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (String)value;
	}

	@Override
	@Mandatory
	public void setName(String value) throws StatusException {
		UaProperty n = getNameNode();
		if (n == null) throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getNumberNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Number");
		return (getProperty(browseName));
	}

	@Override
	@Mandatory
	public UnsignedShort getNumber() {
		UaProperty n = getNumberNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		// The cast yields the SDK's UnsignedShort wrapper for the unsigned 16-bit range, not an
		// int, so callers convert it themselves before arithmetic.
		return (UnsignedShort)value;
	}

	@Override
	@Mandatory
	public void setNumber(UnsignedShort value) throws StatusException {
		UaProperty n = getNumberNode();
		if (n == null) throw new RuntimeException("Setting Number failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getTransientsSupportedNode() {
		// Last of the mandatory properties; the accessors from here on resolve components rather
		// than properties.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TransientsSupported");
		return (getProperty(browseName));
	}

	@Override
	@Mandatory
	public Boolean isTransientsSupported() {
		UaProperty n = getTransientsSupportedNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Boolean)value;
	}

	@Override
	@Mandatory
	public void setTransientsSupported(Boolean value) throws StatusException {
		UaProperty n = getTransientsSupportedNode();
		if (n == null) throw new RuntimeException("Setting TransientsSupported failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getDNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "D");
		// Measurement children are components, not properties, so they are found with getComponent
		// and downcast to their variable type; a component of a different type under this name
		// throws ClassCastException, while a missing one simply casts to null.
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getD() {
		MeasurementMinMaxAvgType n = getDNode();
		if (n == null) return null;
		// The measurement node is itself a variable, so its own value is read and cast to Float;
		// this accessor does not read anything below that node.
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setD(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getDNode();
		// The value is handed to the measurement variable as given, including null, with no range
		// or type check in this class.
		if (n == null) throw new RuntimeException("Setting D failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementType getIAvgNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IAvg");
		// IAvg uses the plain measurement type, unlike its neighbours, but its getter and setter
		// work the same way.
		return (MeasurementType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getIAvg() {
		MeasurementType n = getIAvgNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setIAvg(Float value) throws StatusException {
		MeasurementType n = getIAvgNode();
		if (n == null) throw new RuntimeException("Setting IAvg failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getILoadAvgNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ILoadAvg");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getILoadAvg() {
		MeasurementMinMaxAvgType n = getILoadAvgNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setILoadAvg(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getILoadAvgNode();
		if (n == null) throw new RuntimeException("Setting ILoadAvg failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getINCalcNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "INCalc");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getINCalc() {
		MeasurementMinMaxAvgType n = getINCalcNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setINCalc(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getINCalcNode();
		if (n == null) throw new RuntimeException("Setting INCalc failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgMaxAvgType getIRmsNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IRms");
		// IRms uses a different measurement variable type than most children; only the downcast
		// differs, and the getter still returns the node's own Float value.
		return (MeasurementMinMaxAvgMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getIRms() {
		MeasurementMinMaxAvgMaxAvgType n = getIRmsNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setIRms(Float value) throws StatusException {
		MeasurementMinMaxAvgMaxAvgType n = getIRmsNode();
		if (n == null) throw new RuntimeException("Setting IRms failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getITddAvgNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ITddAvg");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getITddAvg() {
		MeasurementMinMaxAvgType n = getITddAvgNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setITddAvg(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getITddAvgNode();
		if (n == null) throw new RuntimeException("Setting ITddAvg failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getIThdAvgNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IThdAvg");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getIThdAvg() {
		MeasurementMinMaxAvgType n = getIThdAvgNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setIThdAvg(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getIThdAvgNode();
		if (n == null) throw new RuntimeException("Setting IThdAvg failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgMaxAvgMinAvgType getPNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "P");
		// P is cast to a third measurement variable type; a server exposing P under a different
		// type definition breaks this cast, not the null check.
		return (MeasurementMinMaxAvgMaxAvgMinAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getP() {
		MeasurementMinMaxAvgMaxAvgMinAvgType n = getPNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setP(Float value) throws StatusException {
		MeasurementMinMaxAvgMaxAvgMinAvgType n = getPNode();
		if (n == null) throw new RuntimeException("Setting P failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getP1Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "P1");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getP1() {
		MeasurementMinMaxAvgType n = getP1Node();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setP1(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getP1Node();
		if (n == null) throw new RuntimeException("Setting P1 failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getPFNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PF");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getPF() {
		MeasurementMinMaxAvgType n = getPFNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setPF(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getPFNode();
		if (n == null) throw new RuntimeException("Setting PF failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getPF1Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PF1");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getPF1() {
		MeasurementMinMaxAvgType n = getPF1Node();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setPF1(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getPF1Node();
		if (n == null) throw new RuntimeException("Setting PF1 failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getQNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Q");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getQ() {
		MeasurementMinMaxAvgType n = getQNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setQ(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getQNode();
		if (n == null) throw new RuntimeException("Setting Q failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getQ1Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Q1");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getQ1() {
		MeasurementMinMaxAvgType n = getQ1Node();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setQ1(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getQ1Node();
		if (n == null) throw new RuntimeException("Setting Q1 failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public RotationFieldType getRotationFieldNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "RotationField");
		// Rotation field is a component whose value is an enumeration, so the getter below
		// converts with asEnum instead of casting the raw object.
		return (RotationFieldType)(getComponent(browseName));
	}

	@Override
	@Optional
	public RotationFieldKind getRotationField() {
		RotationFieldType n = getRotationFieldNode();
		if (n == null) return null;
		Variant value = ((UaVariable) n).getValue().getValue();
		// Same enum conversion as the Aron and Mode properties, here yielding a RotationFieldKind.
		return (RotationFieldKind)value.asEnum(RotationFieldKind.class);
	}

	@Override
	@Optional
	public void setRotationField(RotationFieldKind value) throws StatusException {
		RotationFieldType n = getRotationFieldNode();
		// As with the other setters, the enum constant is passed to setValue without conversion,
		// and a missing component raises an unchecked exception.
		if (n == null) throw new RuntimeException("Setting RotationField failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgMaxAvgType getSNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S");
		return (MeasurementMinMaxAvgMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getS() {
		MeasurementMinMaxAvgMaxAvgType n = getSNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setS(Float value) throws StatusException {
		MeasurementMinMaxAvgMaxAvgType n = getSNode();
		if (n == null) throw new RuntimeException("Setting S failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getSymNegativeNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SymNegative");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getSymNegative() {
		MeasurementMinMaxAvgType n = getSymNegativeNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setSymNegative(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getSymNegativeNode();
		if (n == null) throw new RuntimeException("Setting SymNegative failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getSymPositiveNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SymPositive");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getSymPositive() {
		MeasurementMinMaxAvgType n = getSymPositiveNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setSymPositive(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getSymPositiveNode();
		if (n == null) throw new RuntimeException("Setting SymPositive failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getSymUnbalanceNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SymUnbalance");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getSymUnbalance() {
		MeasurementMinMaxAvgType n = getSymUnbalanceNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setSymUnbalance(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getSymUnbalanceNode();
		if (n == null) throw new RuntimeException("Setting SymUnbalance failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getSymZeroNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SymZero");
		return (MeasurementMinMaxAvgType)(getComponent(browseName));
	}

	@Override
	@Optional
	public Float getSymZero() {
		MeasurementMinMaxAvgType n = getSymZeroNode();
		if (n == null) return null;
		Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float)value;
	}

	@Override
	@Optional
	public void setSymZero(Float value) throws StatusException {
		MeasurementMinMaxAvgType n = getSymZeroNode();
		if (n == null) throw new RuntimeException("Setting SymZero failed, the Optional node does not exist)");
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public EnergiesType getEnergiesNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Energies");
		// Energies, the four channels, OverRange and Rcm are object components with no value
		// accessors here; callers navigate into the returned objects to read their data.
		return (EnergiesType)(getComponent(browseName));
	}

	@Override
	@Mandatory
	public CurrentChannelType getI1Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "I1");
		// The four channel components differ only in their browse name; each is mandatory and
		// downcast to the channel object type.
		return (CurrentChannelType)(getComponent(browseName));
	}

	@Override
	@Mandatory
	public CurrentChannelType getI2Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "I2");
		return (CurrentChannelType)(getComponent(browseName));
	}

	@Override
	@Mandatory
	public CurrentChannelType getI3Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "I3");
		return (CurrentChannelType)(getComponent(browseName));
	}

	@Override
	@Mandatory
	public CurrentChannelType getI4Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "I4");
		return (CurrentChannelType)(getComponent(browseName));
	}

	@Override
	@Mandatory
	public AggregatedOverRangeType getOverRangeNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OverRange");
		// Aggregated over-range object, mandatory in the type and cast the same way as the
		// channels.
		return (AggregatedOverRangeType)(getComponent(browseName));
	}

	@Override
	@Optional
	public AggregatedRcmType getRcmNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Rcm");
		// Optional component, so callers should be prepared for it to be absent on a given
		// instance.
		return (AggregatedRcmType)(getComponent(browseName));
	}

	@Override
	@Mandatory
	public UaMethod getDeleteEnergiesNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies");
		// Returns the method node for inspection only; invoking it goes through deleteEnergies or
		// deleteEnergiesAsync, which resolve the method id on their own.
		return (UaMethod)getComponent(browseName);
	}

	/**
	 * See {@link #deleteEnergiesAsync(Boolean)} for a asynchronous call of the
	 * deleteEnergies method.
	 *
	 * @param f_applyOnChannels
	 * @throws MethodCallStatusException
	 * @throws ServiceException
	 */
	@Override
	public void deleteEnergies(Boolean f_applyOnChannels) throws MethodCallStatusException, ServiceException {
		// The method id is resolved from its browse name on every call rather than through
		// getDeleteEnergiesNode, and the single flag is placed in a one-element array whose
		// position must match the method's first input argument.
		NodeId methodId = this.getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies"));
		// The call's result is not used; failures surface as the declared
		// MethodCallStatusException or ServiceException.
		call(methodId, new Object[] {f_applyOnChannels});
	}

	/**
	 * See {@link #deleteEnergies(Boolean)} for a synchronous call of the
	 * deleteEnergies method.
	 *
	 * @param f_applyOnChannels
	 * @return A future that will hold the null return value of the method.
	 */
	public AsyncResult<Void> deleteEnergiesAsync(Boolean f_applyOnChannels) {
		// Resolves the id the same way as the synchronous variant so both always target the same
		// method node.
		NodeId methodId = this.getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies"));
		// Returns a future at once instead of blocking; completion or failure is reported through
		// the returned AsyncResult.
		return callAsync(
				methodId,
				new MethodArgumentTransformer<Void>() {
					@Override
					public Void fromVariantArray(Variant[] values) {
						// The method has no output arguments, so the transformer ignores the
						// returned variants and the future completes with null.
						return null;
					}
				},
				new Object[] {f_applyOnChannels}
		);
	}

	@Override
	@Mandatory
	public UaMethod getDeleteStatisticsNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics");
		return (UaMethod)getComponent(browseName);
	}

	/**
	 * See {@link #deleteStatisticsAsync(Boolean)} for a asynchronous call of the
	 * deleteStatistics method.
	 *
	 * @param f_applyOnChannels
	 * @throws MethodCallStatusException
	 * @throws ServiceException
	 */
	@Override
	public void deleteStatistics(Boolean f_applyOnChannels) throws MethodCallStatusException, ServiceException {
		// Same pattern as deleteEnergies with a different browse name; the flag again becomes the
		// only entry of the argument array.
		NodeId methodId = this.getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
		call(methodId, new Object[] {f_applyOnChannels});
	}

	/**
	 * See {@link #deleteStatistics(Boolean)} for a synchronous call of the
	 * deleteStatistics method.
	 *
	 * @param f_applyOnChannels
	 * @return A future that will hold the null return value of the method.
	 */
	public AsyncResult<Void> deleteStatisticsAsync(Boolean f_applyOnChannels) {
		// Resolved separately from deleteStatistics but with the same browse name, so both
		// variants address one method node.
		NodeId methodId = this.getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
		return callAsync(
				methodId,
				new MethodArgumentTransformer<Void>() {
					@Override
					public Void fromVariantArray(Variant[] values) {
						// No outputs are expected, so any returned variants are dropped and the
						// future's value is null.
						return null;
					}
				},
				new Object[] {f_applyOnChannels}
		);
	}

	@Override
	@Mandatory
	public UaMethod getSetModeNode() {
		// Method node for the server-side mode change; not to be confused with getModeNode, which
		// returns the Mode property.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SetMode");
		return (UaMethod)getComponent(browseName);
	}

	/**
	 * See {@link #setModeAsync(CurrentSystemMode, CurrentChannelConfiguration, CurrentChannelConfiguration, CurrentChannelConfiguration, CurrentChannelConfiguration, Channel)} for a asynchronous call of the
	 * setMode method.
	 *
	 * @param f_mode
	 * @param f_channel1
	 * @param f_channel2
	 * @param f_channel3
	 * @param f_channel4
	 * @param f_aron
	 * @throws MethodCallStatusException
	 * @throws ServiceException
	 */
	@Override
	public void setMode(CurrentSystemMode f_mode, CurrentChannelConfiguration f_channel1, CurrentChannelConfiguration f_channel2, CurrentChannelConfiguration f_channel3, CurrentChannelConfiguration f_channel4, Channel f_aron) throws MethodCallStatusException, ServiceException {
		// Unlike setMode(CurrentSystemMode), this overload does not write the Mode property itself
		// but invokes the SetMode method on the server.
		NodeId methodId = this.getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetMode"));
		// Arguments are sent by position: mode, the four channel configurations for channels 1 to
		// 4, then the Aron channel; swapping two channel configurations still compiles but sends
		// them to the wrong channels.
		call(methodId, new Object[] {f_mode, f_channel1, f_channel2, f_channel3, f_channel4, f_aron});
	}

	/**
	 * See {@link #setMode(CurrentSystemMode, CurrentChannelConfiguration, CurrentChannelConfiguration, CurrentChannelConfiguration, CurrentChannelConfiguration, Channel)} for a synchronous call of the
	 * setMode method.
	 *
	 * @param f_mode
	 * @param f_channel1
	 * @param f_channel2
	 * @param f_channel3
	 * @param f_channel4
	 * @param f_aron
	 * @return A future that will hold the null return value of the method.
	 */
	public AsyncResult<Void> setModeAsync(CurrentSystemMode f_mode, CurrentChannelConfiguration f_channel1, CurrentChannelConfiguration f_channel2, CurrentChannelConfiguration f_channel3, CurrentChannelConfiguration f_channel4, Channel f_aron) {
		// Same method id lookup as the synchronous overload, recomputed on each call.
		NodeId methodId = this.getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetMode"));
		return callAsync(
				methodId,
				new MethodArgumentTransformer<Void>() {
					@Override
					public Void fromVariantArray(Variant[] values) {
						// SetMode returns nothing to the client, so the future completes with null
						// once the call finishes.
						return null;
					}
				},
				new Object[] {f_mode, f_channel1, f_channel2, f_channel3, f_channel4, f_aron}
		);
	}

}
