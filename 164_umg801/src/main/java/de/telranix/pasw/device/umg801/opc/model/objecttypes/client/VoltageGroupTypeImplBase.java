/*
 * Client-side proxy for one voltage group node of an OPC UA server, mapping each named child of
 * that node to typed Java accessors. Every accessor first finds its child by a qualified browse
 * name in the device namespace, then reads or writes the child's value through the UaVariable
 * interface. The browse names must therefore match the server's model exactly. When a child is
 * missing, getters return null but setters throw an unchecked RuntimeException. The two server
 * methods are called by resolving their NodeId on each call and passing the arguments in
 * declaration order, either blocking or as an AsyncResult.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.Channel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.FlickerSystem;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RotationFieldKind;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransformerRatio;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageNetwork;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.AggregatedOverRangeType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.VoltageChannelType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.VoltageGroupType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMaxType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RotationFieldType;

/**
 * Binds this implementation to the type definition node with identifier 12 in the device
 * namespace; the SDK uses this identifier to link the class to that type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=12")
public abstract class VoltageGroupTypeImplBase extends BaseObjectTypeImpl implements VoltageGroupType {
	/**
	 * The parameters go unchanged to the base object implementation; the class is abstract, so
	 * only a subclass constructor reaches this.
	 */
	protected VoltageGroupTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	/**
	 * Resolves the Aron property by browse name on every call instead of caching it. A name that
	 * does not match the server's model gives no node, and the accessors below treat that as null.
	 */
	@Override
	@Mandatory
	public UaProperty getAronNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Aron");
		return getProperty(__browseName);
	}

	/**
	 * Reads the property's DataValue, takes its Variant and converts it with asEnum into Channel;
	 * if the property node is absent it returns null instead of throwing.
	 */
	@Override
	@Mandatory
	public de.telranix.pasw.device.umg801.opc.model.datatypes.Channel getAron() {
		final UaProperty __instance = getAronNode();
		if (__instance == null) {
			return null;
		}
		// The Variant wrapper is kept here rather than the raw object, because asEnum works on the
		// Variant to map the stored value to an enum constant.
		final Variant value = ((UaVariable)__instance).getValue().getValue();
		return value.asEnum(de.telranix.pasw.device.umg801.opc.model.datatypes.Channel.class);
	}

	/**
	 * Writes the Channel directly to the property node. Unlike the getter, which returns null, a
	 * missing node makes this throw an unchecked RuntimeException rather than a StatusException.
	 */
	@Override
	@Mandatory
	public void setAron(de.telranix.pasw.device.umg801.opc.model.datatypes.Channel value) throws StatusException {
		final UaProperty __instance = getAronNode();
		if (__instance == null) {
			throw new RuntimeException("Setting Aron failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * FlickerSystem uses the same pattern as Aron: resolve by browse name, then read through
	 * asEnum or write through setValue.
	 */
	@Override
	@Mandatory
	public UaProperty getFlickerSystemNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "FlickerSystem");
		return getProperty(__browseName);
	}

	@Override
	@Mandatory
	public de.telranix.pasw.device.umg801.opc.model.datatypes.FlickerSystem getFlickerSystem() {
		final UaProperty __instance = getFlickerSystemNode();
		if (__instance == null) {
			return null;
		}
		final Variant value = ((UaVariable)__instance).getValue().getValue();
		return value.asEnum(de.telranix.pasw.device.umg801.opc.model.datatypes.FlickerSystem.class);
	}

	@Override
	@Mandatory
	public void setFlickerSystem(de.telranix.pasw.device.umg801.opc.model.datatypes.FlickerSystem value) throws StatusException {
		final UaProperty __instance = getFlickerSystemNode();
		if (__instance == null) {
			throw new RuntimeException("Setting FlickerSystem failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * Name is resolved like the other properties, but its getter reads a plain object instead of
	 * an enum.
	 */
	@Override
	@Mandatory
	public UaProperty getNameNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
		return getProperty(__browseName);
	}

	/**
	 * The stored object is cast to String. A non-String value makes the cast throw
	 * ClassCastException rather than return null. A Variant holding null yields null, the same
	 * result as a missing node.
	 */
	@Override
	@Mandatory
	public String getName() {
		final UaProperty __instance = getNameNode();
		if (__instance == null) {
			return null;
		}
		// There are three unwrapping steps: UaVariable.getValue gives a DataValue, its getValue
		// gives the Variant, and the Variant's getValue gives the Java object.
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (String) value;
	}

	/**
	 * The String is handed to setValue as is; no null or format check is made here.
	 */
	@Override
	@Mandatory
	public void setName(String value) throws StatusException {
		final UaProperty __instance = getNameNode();
		if (__instance == null) {
			throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * Network is an enum-valued property read with asEnum into VoltageNetwork, the same enum type
	 * that setMode takes as its first argument.
	 */
	@Override
	@Mandatory
	public UaProperty getNetworkNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Network");
		return getProperty(__browseName);
	}

	@Override
	@Mandatory
	public de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageNetwork getNetwork() {
		final UaProperty __instance = getNetworkNode();
		if (__instance == null) {
			return null;
		}
		final Variant value = ((UaVariable)__instance).getValue().getValue();
		return value.asEnum(de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageNetwork.class);
	}

	@Override
	@Mandatory
	public void setNetwork(de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageNetwork value) throws StatusException {
		final UaProperty __instance = getNetworkNode();
		if (__instance == null) {
			throw new RuntimeException("Setting Network failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * Nominal is a Float property; its getter casts rather than converts.
	 */
	@Override
	@Mandatory
	public UaProperty getNominalNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Nominal");
		return getProperty(__browseName);
	}

	/**
	 * For example, a Variant holding the Float 50.0f comes back as Float 50.0, but a Variant
	 * holding a Double fails the cast below with ClassCastException.
	 */
	@Override
	@Mandatory
	public Float getNominal() {
		final UaProperty __instance = getNominalNode();
		if (__instance == null) {
			return null;
		}
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Mandatory
	public void setNominal(Float value) throws StatusException {
		final UaProperty __instance = getNominalNode();
		if (__instance == null) {
			throw new RuntimeException("Setting Nominal failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * ThreeWire is resolved by browse name like the other properties; its value type matches the
	 * threeWire argument of setMode.
	 */
	@Override
	@Mandatory
	public UaProperty getThreeWireNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ThreeWire");
		return getProperty(__browseName);
	}

	/**
	 * Returns a boxed Boolean with three outcomes: true, false, or null when the node is missing
	 * or its value is empty. Code that unboxes into boolean must handle the null.
	 */
	@Override
	@Mandatory
	public Boolean isThreeWire() {
		final UaProperty __instance = getThreeWireNode();
		if (__instance == null) {
			return null;
		}
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (Boolean) value;
	}

	@Override
	@Mandatory
	public void setThreeWire(Boolean value) throws StatusException {
		final UaProperty __instance = getThreeWireNode();
		if (__instance == null) {
			throw new RuntimeException("Setting ThreeWire failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * Transformer follows the same Boolean pattern as ThreeWire, with the same null cases.
	 */
	@Override
	@Mandatory
	public UaProperty getTransformerNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Transformer");
		return getProperty(__browseName);
	}

	@Override
	@Mandatory
	public Boolean isTransformer() {
		final UaProperty __instance = getTransformerNode();
		if (__instance == null) {
			return null;
		}
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (Boolean) value;
	}

	@Override
	@Mandatory
	public void setTransformer(Boolean value) throws StatusException {
		final UaProperty __instance = getTransformerNode();
		if (__instance == null) {
			throw new RuntimeException("Setting Transformer failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getTransformerRatioNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TransformerRatio");
		return getProperty(__browseName);
	}

	/**
	 * TransformerRatio is a structure type, not an enum, so the object is cast directly instead of
	 * going through asEnum. The cast only succeeds if the Variant already holds a TransformerRatio
	 * instance.
	 */
	@Override
	@Mandatory
	public de.telranix.pasw.device.umg801.opc.model.datatypes.TransformerRatio getTransformerRatio() {
		final UaProperty __instance = getTransformerRatioNode();
		if (__instance == null) {
			return null;
		}
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (de.telranix.pasw.device.umg801.opc.model.datatypes.TransformerRatio) value;
	}

	/**
	 * The structure object is passed to setValue unchanged.
	 */
	@Override
	@Mandatory
	public void setTransformerRatio(de.telranix.pasw.device.umg801.opc.model.datatypes.TransformerRatio value) throws StatusException {
		final UaProperty __instance = getTransformerRatioNode();
		if (__instance == null) {
			throw new RuntimeException("Setting TransformerRatio failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * Freq is a component rather than a property, so it is found with getComponent and cast to
	 * MeasurementMinMaxAvgType. A component of another type makes the cast throw
	 * ClassCastException, while a missing one gives null.
	 */
	@Override
	@Mandatory
	public MeasurementMinMaxAvgType getFreqNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Freq");
		return (MeasurementMinMaxAvgType)getComponent(__browseName);
	}

	/**
	 * Reads only the value of the component variable itself, through the same three unwrapping
	 * steps used for properties, and casts it to Float.
	 */
	@Override
	@Mandatory
	public Float getFreq() {
		final MeasurementMinMaxAvgType __instance = getFreqNode();
		if (__instance == null) {
			return null;
		}
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (Float) value;
	}

	/**
	 * Writes through the component's UaVariable interface; a missing component throws
	 * RuntimeException, as with the property setters.
	 */
	@Override
	@Mandatory
	public void setFreq(Float value) throws StatusException {
		final MeasurementMinMaxAvgType __instance = getFreqNode();
		if (__instance == null) {
			throw new RuntimeException("Setting Freq failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * RotationField combines a component lookup, cast to RotationFieldType, with enum conversion
	 * of its value.
	 */
	@Override
	@Mandatory
	public RotationFieldType getRotationFieldNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "RotationField");
		return (RotationFieldType)getComponent(__browseName);
	}

	/**
	 * The component's Variant is converted with asEnum into RotationFieldKind, as the property
	 * enums are.
	 */
	@Override
	@Mandatory
	public de.telranix.pasw.device.umg801.opc.model.datatypes.RotationFieldKind getRotationField() {
		final RotationFieldType __instance = getRotationFieldNode();
		if (__instance == null) {
			return null;
		}
		final Variant value = ((UaVariable)__instance).getValue().getValue();
		return value.asEnum(de.telranix.pasw.device.umg801.opc.model.datatypes.RotationFieldKind.class);
	}

	@Override
	@Mandatory
	public void setRotationField(de.telranix.pasw.device.umg801.opc.model.datatypes.RotationFieldKind value) throws StatusException {
		final RotationFieldType __instance = getRotationFieldNode();
		if (__instance == null) {
			throw new RuntimeException("Setting RotationField failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * SymNegative, SymPositive, SymUnbalance and SymZero share this component-plus-Float pattern.
	 * Each getter resolves its node again, so reading several of them does one lookup per value.
	 */
	@Override
	@Mandatory
	public MeasurementMinMaxAvgType getSymNegativeNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SymNegative");
		return (MeasurementMinMaxAvgType)getComponent(__browseName);
	}

	@Override
	@Mandatory
	public Float getSymNegative() {
		final MeasurementMinMaxAvgType __instance = getSymNegativeNode();
		if (__instance == null) {
			return null;
		}
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Mandatory
	public void setSymNegative(Float value) throws StatusException {
		final MeasurementMinMaxAvgType __instance = getSymNegativeNode();
		if (__instance == null) {
			throw new RuntimeException("Setting SymNegative failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * Same lookup and cast as SymNegative; only the browse name differs.
	 */
	@Override
	@Mandatory
	public MeasurementMinMaxAvgType getSymPositiveNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SymPositive");
		return (MeasurementMinMaxAvgType)getComponent(__browseName);
	}

	@Override
	@Mandatory
	public Float getSymPositive() {
		final MeasurementMinMaxAvgType __instance = getSymPositiveNode();
		if (__instance == null) {
			return null;
		}
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Mandatory
	public void setSymPositive(Float value) throws StatusException {
		final MeasurementMinMaxAvgType __instance = getSymPositiveNode();
		if (__instance == null) {
			throw new RuntimeException("Setting SymPositive failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * Same lookup and cast as SymNegative; only the browse name differs.
	 */
	@Override
	@Mandatory
	public MeasurementMinMaxAvgType getSymUnbalanceNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SymUnbalance");
		return (MeasurementMinMaxAvgType)getComponent(__browseName);
	}

	@Override
	@Mandatory
	public Float getSymUnbalance() {
		final MeasurementMinMaxAvgType __instance = getSymUnbalanceNode();
		if (__instance == null) {
			return null;
		}
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Mandatory
	public void setSymUnbalance(Float value) throws StatusException {
		final MeasurementMinMaxAvgType __instance = getSymUnbalanceNode();
		if (__instance == null) {
			throw new RuntimeException("Setting SymUnbalance failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * Same lookup and cast as SymNegative; only the browse name differs.
	 */
	@Override
	@Mandatory
	public MeasurementMinMaxAvgType getSymZeroNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SymZero");
		return (MeasurementMinMaxAvgType)getComponent(__browseName);
	}

	@Override
	@Mandatory
	public Float getSymZero() {
		final MeasurementMinMaxAvgType __instance = getSymZeroNode();
		if (__instance == null) {
			return null;
		}
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Mandatory
	public void setSymZero(Float value) throws StatusException {
		final MeasurementMinMaxAvgType __instance = getSymZeroNode();
		if (__instance == null) {
			throw new RuntimeException("Setting SymZero failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * ULLAvg and ULNAvg are cast to MeasurementType instead of MeasurementMinMaxAvgType; apart
	 * from the cast target, their accessors work like the Sym ones.
	 */
	@Override
	@Mandatory
	public MeasurementType getULLAvgNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULLAvg");
		return (MeasurementType)getComponent(__browseName);
	}

	@Override
	@Mandatory
	public Float getULLAvg() {
		final MeasurementType __instance = getULLAvgNode();
		if (__instance == null) {
			return null;
		}
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Mandatory
	public void setULLAvg(Float value) throws StatusException {
		final MeasurementType __instance = getULLAvgNode();
		if (__instance == null) {
			throw new RuntimeException("Setting ULLAvg failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	@Override
	@Mandatory
	public MeasurementType getULNAvgNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNAvg");
		return (MeasurementType)getComponent(__browseName);
	}

	@Override
	@Mandatory
	public Float getULNAvg() {
		final MeasurementType __instance = getULNAvgNode();
		if (__instance == null) {
			return null;
		}
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Mandatory
	public void setULNAvg(Float value) throws StatusException {
		final MeasurementType __instance = getULNAvgNode();
		if (__instance == null) {
			throw new RuntimeException("Setting ULNAvg failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * UNPERms is cast to MeasurementMaxType, and its Float getter and setter follow the same
	 * component pattern.
	 */
	@Override
	@Mandatory
	public MeasurementMaxType getUNPERmsNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "UNPERms");
		return (MeasurementMaxType)getComponent(__browseName);
	}

	@Override
	@Mandatory
	public Float getUNPERms() {
		final MeasurementMaxType __instance = getUNPERmsNode();
		if (__instance == null) {
			return null;
		}
		final Object value = ((UaVariable)__instance).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Mandatory
	public void setUNPERms(Float value) throws StatusException {
		final MeasurementMaxType __instance = getUNPERmsNode();
		if (__instance == null) {
			throw new RuntimeException("Setting UNPERms failed, the Optional node does not exist)");
		}
		((UaVariable)__instance).setValue(value);
	}

	/**
	 * OverRange and the channels U1 to U3 have only node getters. Callers work with the returned
	 * typed object directly, and a missing component gives null without a cast error.
	 */
	@Override
	@Mandatory
	public AggregatedOverRangeType getOverRangeNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OverRange");
		return (AggregatedOverRangeType)getComponent(__browseName);
	}

	/**
	 * U1, U2 and U3 differ only in browse name; each is cast to VoltageChannelType.
	 */
	@Override
	@Mandatory
	public VoltageChannelType getU1Node() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "U1");
		return (VoltageChannelType)getComponent(__browseName);
	}

	@Override
	@Mandatory
	public VoltageChannelType getU2Node() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "U2");
		return (VoltageChannelType)getComponent(__browseName);
	}

	@Override
	@Mandatory
	public VoltageChannelType getU3Node() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "U3");
		return (VoltageChannelType)getComponent(__browseName);
	}

	/**
	 * Returns the method node itself; deleteStatistics does not use it, since it resolves only the
	 * NodeId.
	 */
	@Override
	@Mandatory
	public UaMethod getDeleteStatisticsNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics");
		return (UaMethod)getComponent(__browseName);
	}

	/**
	 * Blocking call of the server method with one Boolean input. A bad method result surfaces as
	 * MethodCallStatusException, and a failed service request surfaces as ServiceException.
	 */
	@Override
	public void deleteStatistics(Boolean f_applyOnChannels) throws MethodCallStatusException, ServiceException {
		// Resolves the method NodeId by the same browse name as getDeleteStatisticsNode, on each
		// call.
		final NodeId __methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
		call(__methodId,  f_applyOnChannels );
	}

	/**
	 * Non-blocking version that returns an AsyncResult instead of waiting for the server's answer.
	 */
	public AsyncResult<Void> deleteStatisticsAsync(Boolean f_applyOnChannels) {
		final NodeId __methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
		// The transformer ignores the output Variant array and yields null because the result type
		// is Void, so any output arguments the server returns are dropped.
		return callAsync(__methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] __variantArray) {
				return null;
			}
		},  f_applyOnChannels );
	}

	@Override
	@Mandatory
	public UaMethod getSetModeNode() {
		final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SetMode");
		return (UaMethod)getComponent(__browseName);
	}

	/**
	 * Arguments are sent in the order network, threeWire, aron, which must match the input
	 * argument order of the server's SetMode method. Their types are those of the Network,
	 * ThreeWire and Aron properties.
	 */
	@Override
	public void setMode(de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageNetwork f_network, Boolean f_threeWire, de.telranix.pasw.device.umg801.opc.model.datatypes.Channel f_aron) throws MethodCallStatusException, ServiceException {
		final NodeId __methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetMode"));
		// Swapping arguments here would send them to the wrong input slots on the server.
		call(__methodId,  f_network,  f_threeWire,  f_aron );
	}

	/**
	 * Asynchronous form of setMode, using the same argument order.
	 */
	public AsyncResult<Void> setModeAsync(de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageNetwork f_network, Boolean f_threeWire, de.telranix.pasw.device.umg801.opc.model.datatypes.Channel f_aron) {
		final NodeId __methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetMode"));
		// As in deleteStatisticsAsync, the transformer maps any result to null.
		return callAsync(__methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] __variantArray) {
				return null;
			}
		},  f_network,  f_threeWire,  f_aron );
	}
}
