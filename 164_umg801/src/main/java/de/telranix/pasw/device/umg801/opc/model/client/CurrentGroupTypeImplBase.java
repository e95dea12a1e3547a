/*
 * Client-side view of one object type from the device's OPC UA information model: each child node
 * is found by browse name in the model's namespace, and the accessors read or write the value that
 * node holds. Lookups go through the inherited getProperty, getComponent and getComponentId
 * helpers, so every call resolves the child again and nothing is cached here. Value getters return
 * null when the child is absent, while value setters throw a RuntimeException instead. Three
 * server methods are exposed, each in a blocking form built on call and an asynchronous form built
 * on callAsync that discards output arguments.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.AggregatedOverRangeType;
import de.telranix.pasw.device.umg801.opc.model.AggregatedRcmType;
import de.telranix.pasw.device.umg801.opc.model.Channel;
import de.telranix.pasw.device.umg801.opc.model.CurrentChannelType;
import de.telranix.pasw.device.umg801.opc.model.CurrentGroupType;
import de.telranix.pasw.device.umg801.opc.model.CurrentSystemMode;
import de.telranix.pasw.device.umg801.opc.model.EnergiesType;
import de.telranix.pasw.device.umg801.opc.model.MeasurementMinMaxAvgMaxAvgMinAvgType;
import de.telranix.pasw.device.umg801.opc.model.MeasurementMinMaxAvgMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.RotationFieldKind;
import de.telranix.pasw.device.umg801.opc.model.RotationFieldType;

/**
 * Names the type definition node, by namespace URI and numeric identifier, that this
 * implementation stands for.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=13")
public abstract class CurrentGroupTypeImplBase extends BaseObjectTypeImpl implements CurrentGroupType {

	/**
	 * The class is abstract and the constructor protected, so only a subclass can be created. All
	 * four arguments go unchanged to BaseObjectTypeImpl, whose address space and node identity
	 * every lookup below relies on.
	 */
	protected CurrentGroupTypeImplBase(final AddressSpace addrSpace, final NodeId nodeId,
			final QualifiedName browseName, final LocalizedText displayName) {
		super(addrSpace, nodeId, browseName, displayName);
	}

	/**
	 * Builds a qualified name from the model namespace URI and the name Aron, then looks it up as
	 * a property of this object. Each property accessor in this class uses this pattern with its
	 * own name.
	 */
	@Override
	@Optional
	public UaProperty getAronNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"Aron");
		return getProperty(browseName);
	}

	/**
	 * Returns null when the Aron property is absent, so callers must treat a null result as "not
	 * present" rather than as a stored value.
	 */
	@Override
	@Optional
	public Channel getAron() {
		final UaProperty aronNode = getAronNode();
		if (aronNode == null) {
			return null;
		}
		// The first getValue() gives the data value and the second its Variant. Enum-typed
		// properties stop at the Variant so asEnum can turn it into a Channel constant instead of
		// casting the raw object.
		final Variant value = ((UaVariable) aronNode).getValue().getValue();
		return (de.telranix.pasw.device.umg801.opc.model.Channel) value
				.asEnum(de.telranix.pasw.device.umg801.opc.model.Channel.class);
	}

	/**
	 * Unlike the getter, absence here is reported as an unchecked RuntimeException, so a caller
	 * writing an optional property can test getAronNode() for null first to avoid the exception.
	 */
	@Override
	@Optional
	public void setAron(final Channel value) throws StatusException {
		final UaProperty aronNode = getAronNode();
		if (aronNode == null) {
			throw new RuntimeException("Setting Aron failed, the Optional node does not exist)");
		}
		((UaVariable) aronNode).setValue(value);
	}

	/**
	 * Extended is marked mandatory, but the lookup does not enforce that: a missing node still
	 * comes back as null from getProperty and is handled like an optional one.
	 */
	@Override
	@Mandatory
	public UaProperty getExtendedNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"Extended");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public Boolean isExtended() {
		// The node is fetched again on each read, so there is no reference held between this
		// getter and the setter below.
		final UaProperty extendedNode = getExtendedNode();
		if (extendedNode == null) {
			return null;
		}
		// Three getValue() steps unwrap data value, Variant and finally the raw Java object, which
		// is then cast. A stored object of any type other than Boolean would make the cast throw
		// ClassCastException.
		final Object value = ((UaVariable) extendedNode).getValue().getValue().getValue();
		return (Boolean) value;
	}

	/**
	 * Only the node's presence is checked; the Boolean argument is handed to setValue as given,
	 * with no check of its own.
	 */
	@Override
	@Mandatory
	public void setExtended(final Boolean value) throws StatusException {
		final UaProperty extendedNode = getExtendedNode();
		if (extendedNode == null) {
			throw new RuntimeException("Setting Extended failed, the Optional node does not exist)");
		}
		((UaVariable) extendedNode).setValue(value);
	}

	/**
	 * LimitEventsSupported follows the same property pattern as Extended: name lookup,
	 * null-tolerant Boolean getter, throwing setter.
	 */
	@Override
	@Mandatory
	public UaProperty getLimitEventsSupportedNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"LimitEventsSupported");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public Boolean isLimitEventsSupported() {
		final UaProperty limitEventsSupportedNode = getLimitEventsSupportedNode();
		if (limitEventsSupportedNode == null) {
			return null;
		}
		final Object value = ((UaVariable) limitEventsSupportedNode).getValue().getValue().getValue();
		return (Boolean) value;
	}

	@Override
	@Mandatory
	public void setLimitEventsSupported(final Boolean value) throws StatusException {
		// Each setter resolves its node afresh through the lookup method rather than keeping a
		// reference, so getter and setter always act on whatever the lookup returns at the time of
		// the call.
		final UaProperty limitEventsSupportedNode = getLimitEventsSupportedNode();
		if (limitEventsSupportedNode == null) {
			throw new RuntimeException(
					"Setting LimitEventsSupported failed, the Optional node does not exist)");
		}
		((UaVariable) limitEventsSupportedNode).setValue(value);
	}

	/**
	 * Mode is a property of this object. setMode is overloaded further down: the six-argument form
	 * invokes the SetMode server method and does not write this property.
	 */
	@Override
	@Mandatory
	public UaProperty getModeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"Mode");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public de.telranix.pasw.device.umg801.opc.model.CurrentSystemMode getMode() {
		final UaProperty modeNode = getModeNode();
		if (modeNode == null) {
			return null;
		}
		// As with Aron, the Variant goes through asEnum to yield a CurrentSystemMode constant
		// rather than being cast directly.
		final Variant value = ((UaVariable) modeNode).getValue().getValue();
		return (de.telranix.pasw.device.umg801.opc.model.CurrentSystemMode) value
				.asEnum(de.telranix.pasw.device.umg801.opc.model.CurrentSystemMode.class);
	}

	/**
	 * This one-argument setMode writes the Mode property's value directly; it is a separate
	 * operation from the six-argument setMode that calls the server-side method.
	 */
	@Override
	@Mandatory
	public void setMode(final CurrentSystemMode value) throws StatusException {
		final UaProperty modeNode = getModeNode();
		if (modeNode == null) {
			throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
		}
		((UaVariable) modeNode).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getNameNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"Name");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public String getName() {
		final UaProperty nameNode = getNameNode();
		if (nameNode == null) {
			return null;
		}
		// Name is read as a String: for a node holding "Group 1" this returns "Group 1", and for
		// an absent node the earlier check has already returned null.
		final Object value = ((UaVariable) nameNode).getValue().getValue().getValue();
		return (String) value;
	}

	@Override
	@Mandatory
	public void setName(final String value) throws StatusException {
		final UaProperty nameNode = getNameNode();
		if (nameNode == null) {
			throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
		}
		((UaVariable) nameNode).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getNumberNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"Number");
		return getProperty(browseName);
	}

	/**
	 * Number is held as an UnsignedShort, the OPC UA 16-bit unsigned range 0 to 65535, which a
	 * Java short could not cover above 32767.
	 */
	@Override
	@Mandatory
	public UnsignedShort getNumber() {
		final UaProperty numberNode = getNumberNode();
		if (numberNode == null) {
			return null;
		}
		// The raw object is cast to UnsignedShort, so the node must hold that exact wrapper type;
		// a plain Integer would fail the cast.
		final Object value = ((UaVariable) numberNode).getValue().getValue().getValue();
		return (UnsignedShort) value;
	}

	/**
	 * The argument must already be an UnsignedShort, so a caller holding an int has to convert it
	 * before calling.
	 */
	@Override
	@Mandatory
	public void setNumber(final UnsignedShort value) throws StatusException {
		final UaProperty numberNode = getNumberNode();
		if (numberNode == null) {
			throw new RuntimeException("Setting Number failed, the Optional node does not exist)");
		}
		((UaVariable) numberNode).setValue(value);
	}

	/**
	 * TransientsSupported is the last plain Boolean property; the children that follow are
	 * obtained with getComponent instead of getProperty.
	 */
	@Override
	@Mandatory
	public UaProperty getTransientsSupportedNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"TransientsSupported");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public Boolean isTransientsSupported() {
		final UaProperty transientsSupportedNode = getTransientsSupportedNode();
		if (transientsSupportedNode == null) {
			return null;
		}
		final Object value = ((UaVariable) transientsSupportedNode).getValue().getValue().getValue();
		return (Boolean) value;
	}

	@Override
	@Mandatory
	public void setTransientsSupported(final Boolean value) throws StatusException {
		final UaProperty transientsSupportedNode = getTransientsSupportedNode();
		if (transientsSupportedNode == null) {
			throw new RuntimeException(
					"Setting TransientsSupported failed, the Optional node does not exist)");
		}
		((UaVariable) transientsSupportedNode).setValue(value);
	}

	/**
	 * D is a component rather than a property. getComponent returns a general node that is cast to
	 * MeasurementMinMaxAvgType, so a node of another class under that name would throw
	 * ClassCastException here.
	 */
	@Override
	@Optional
	public MeasurementMinMaxAvgType getDNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "D");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getD() {
		final MeasurementMinMaxAvgType dNode = getDNode();
		if (dNode == null) {
			return null;
		}
		// The measurement node is also used as a variable: its own value is returned, unwrapped to
		// a Float, whatever else its declared type offers.
		final Object value = ((UaVariable) dNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setD(final Float value) throws StatusException {
		// Writes through the same UaVariable view the getter reads from, so a value set here is
		// what getD reads back from the node.
		final MeasurementMinMaxAvgType dNode = getDNode();
		if (dNode == null) {
			throw new RuntimeException("Setting D failed, the Optional node does not exist)");
		}
		((UaVariable) dNode).setValue(value);
	}

	/**
	 * IAvg is cast to the plain MeasurementType, unlike most measurements here. Getter and setter
	 * are unaffected, because both use only the UaVariable view of the node.
	 */
	@Override
	@Optional
	public MeasurementType getIAvgNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"IAvg");
		return (MeasurementType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getIAvg() {
		final MeasurementType iAvgNode = getIAvgNode();
		if (iAvgNode == null) {
			return null;
		}
		final Object value = ((UaVariable) iAvgNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setIAvg(final Float value) throws StatusException {
		final MeasurementType iAvgNode = getIAvgNode();
		if (iAvgNode == null) {
			throw new RuntimeException("Setting IAvg failed, the Optional node does not exist)");
		}
		((UaVariable) iAvgNode).setValue(value);
	}

	/**
	 * ILoadAvg uses the same lookup, cast, null check and Float unwrap as D, with its own browse
	 * name.
	 */
	@Override
	@Optional
	public MeasurementMinMaxAvgType getILoadAvgNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"ILoadAvg");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getILoadAvg() {
		final MeasurementMinMaxAvgType iLoadAvgNode = getILoadAvgNode();
		if (iLoadAvgNode == null) {
			return null;
		}
		final Object value = ((UaVariable) iLoadAvgNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setILoadAvg(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType iLoadAvgNode = getILoadAvgNode();
		if (iLoadAvgNode == null) {
			throw new RuntimeException("Setting ILoadAvg failed, the Optional node does not exist)");
		}
		((UaVariable) iLoadAvgNode).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getINCalcNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"INCalc");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getINCalc() {
		// A null from the lookup returns before any cast is attempted, so an absent INCalc never
		// causes a ClassCastException.
		final MeasurementMinMaxAvgType inCalcNode = getINCalcNode();
		if (inCalcNode == null) {
			return null;
		}
		final Object value = ((UaVariable) inCalcNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setINCalc(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType inCalcNode = getINCalcNode();
		if (inCalcNode == null) {
			throw new RuntimeException("Setting INCalc failed, the Optional node does not exist)");
		}
		((UaVariable) inCalcNode).setValue(value);
	}

	/**
	 * IRms is cast to MeasurementMinMaxAvgMaxAvgType. The declared type only decides what
	 * getIRmsNode returns; getIRms and setIRms still deal with the node's own Float value.
	 */
	@Override
	@Optional
	public MeasurementMinMaxAvgMaxAvgType getIRmsNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"IRms");
		return (MeasurementMinMaxAvgMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getIRms() {
		final MeasurementMinMaxAvgMaxAvgType iRmsNode = getIRmsNode();
		if (iRmsNode == null) {
			return null;
		}
		final Object value = ((UaVariable) iRmsNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setIRms(final Float value) throws StatusException {
		final MeasurementMinMaxAvgMaxAvgType iRmsNode = getIRmsNode();
		if (iRmsNode == null) {
			throw new RuntimeException("Setting IRms failed, the Optional node does not exist)");
		}
		((UaVariable) iRmsNode).setValue(value);
	}

	/**
	 * ITddAvg and IThdAvg below share MeasurementMinMaxAvgType and differ only in their browse
	 * names.
	 */
	@Override
	@Optional
	public MeasurementMinMaxAvgType getITddAvgNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"ITddAvg");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getITddAvg() {
		final MeasurementMinMaxAvgType iTddAvgNode = getITddAvgNode();
		if (iTddAvgNode == null) {
			return null;
		}
		final Object value = ((UaVariable) iTddAvgNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setITddAvg(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType iTddAvgNode = getITddAvgNode();
		if (iTddAvgNode == null) {
			throw new RuntimeException("Setting ITddAvg failed, the Optional node does not exist)");
		}
		((UaVariable) iTddAvgNode).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getIThdAvgNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"IThdAvg");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getIThdAvg() {
		final MeasurementMinMaxAvgType iThdAvgNode = getIThdAvgNode();
		if (iThdAvgNode == null) {
			return null;
		}
		final Object value = ((UaVariable) iThdAvgNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setIThdAvg(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType iThdAvgNode = getIThdAvgNode();
		if (iThdAvgNode == null) {
			throw new RuntimeException("Setting IThdAvg failed, the Optional node does not exist)");
		}
		((UaVariable) iThdAvgNode).setValue(value);
	}

	/**
	 * P is cast to MeasurementMinMaxAvgMaxAvgMinAvgType, yet getP and setP still read and write
	 * just the node's own Float value.
	 */
	@Override
	@Optional
	public MeasurementMinMaxAvgMaxAvgMinAvgType getPNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "P");
		return (MeasurementMinMaxAvgMaxAvgMinAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getP() {
		final MeasurementMinMaxAvgMaxAvgMinAvgType pNode = getPNode();
		if (pNode == null) {
			return null;
		}
		final Object value = ((UaVariable) pNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setP(final Float value) throws StatusException {
		final MeasurementMinMaxAvgMaxAvgMinAvgType pNode = getPNode();
		if (pNode == null) {
			throw new RuntimeException("Setting P failed, the Optional node does not exist)");
		}
		((UaVariable) pNode).setValue(value);
	}

	/**
	 * P1, PF, PF1, Q and Q1 all use MeasurementMinMaxAvgType and the same Float accessors. Each
	 * name string must match the child's browse name exactly, or the lookup yields null.
	 */
	@Override
	@Optional
	public MeasurementMinMaxAvgType getP1Node() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"P1");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getP1() {
		final MeasurementMinMaxAvgType p1Node = getP1Node();
		if (p1Node == null) {
			return null;
		}
		final Object value = ((UaVariable) p1Node).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setP1(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType p1Node = getP1Node();
		if (p1Node == null) {
			throw new RuntimeException("Setting P1 failed, the Optional node does not exist)");
		}
		((UaVariable) p1Node).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getPFNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"PF");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getPF() {
		final MeasurementMinMaxAvgType pfNode = getPFNode();
		if (pfNode == null) {
			return null;
		}
		final Object value = ((UaVariable) pfNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setPF(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType pfNode = getPFNode();
		if (pfNode == null) {
			throw new RuntimeException("Setting PF failed, the Optional node does not exist)");
		}
		((UaVariable) pfNode).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getPF1Node() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"PF1");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getPF1() {
		final MeasurementMinMaxAvgType pf1Node = getPF1Node();
		if (pf1Node == null) {
			return null;
		}
		final Object value = ((UaVariable) pf1Node).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setPF1(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType pf1Node = getPF1Node();
		if (pf1Node == null) {
			throw new RuntimeException("Setting PF1 failed, the Optional node does not exist)");
		}
		((UaVariable) pf1Node).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getQNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Q");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getQ() {
		final MeasurementMinMaxAvgType qNode = getQNode();
		if (qNode == null) {
			return null;
		}
		final Object value = ((UaVariable) qNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setQ(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType qNode = getQNode();
		if (qNode == null) {
			throw new RuntimeException("Setting Q failed, the Optional node does not exist)");
		}
		((UaVariable) qNode).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getQ1Node() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"Q1");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getQ1() {
		final MeasurementMinMaxAvgType q1Node = getQ1Node();
		if (q1Node == null) {
			return null;
		}
		final Object value = ((UaVariable) q1Node).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setQ1(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType q1Node = getQ1Node();
		if (q1Node == null) {
			throw new RuntimeException("Setting Q1 failed, the Optional node does not exist)");
		}
		((UaVariable) q1Node).setValue(value);
	}

	/**
	 * RotationField is a component of RotationFieldType whose value is an enum, so it pairs a
	 * component lookup with the enum handling used for the properties above.
	 */
	@Override
	@Optional
	public RotationFieldType getRotationFieldNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"RotationField");
		return (RotationFieldType) getComponent(browseName);
	}

	@Override
	@Optional
	public RotationFieldKind getRotationField() {
		final RotationFieldType rotationFieldNode = getRotationFieldNode();
		if (rotationFieldNode == null) {
			return null;
		}
		// The Variant is converted with asEnum into a RotationFieldKind constant instead of the
		// Float cast used by the other components.
		final Variant value = ((UaVariable) rotationFieldNode).getValue().getValue();
		return (de.telranix.pasw.device.umg801.opc.model.RotationFieldKind) value
				.asEnum(de.telranix.pasw.device.umg801.opc.model.RotationFieldKind.class);
	}

	@Override
	@Optional
	public void setRotationField(final RotationFieldKind value) throws StatusException {
		final RotationFieldType rotationFieldNode = getRotationFieldNode();
		if (rotationFieldNode == null) {
			throw new RuntimeException(
					"Setting RotationField failed, the Optional node does not exist)");
		}
		((UaVariable) rotationFieldNode).setValue(value);
	}

	/**
	 * S is cast to MeasurementMinMaxAvgMaxAvgType, the same type as IRms, and exposes the same
	 * Float accessors.
	 */
	@Override
	@Optional
	public MeasurementMinMaxAvgMaxAvgType getSNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S");
		return (MeasurementMinMaxAvgMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getS() {
		final MeasurementMinMaxAvgMaxAvgType sNode = getSNode();
		if (sNode == null) {
			return null;
		}
		final Object value = ((UaVariable) sNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setS(final Float value) throws StatusException {
		final MeasurementMinMaxAvgMaxAvgType sNode = getSNode();
		if (sNode == null) {
			throw new RuntimeException("Setting S failed, the Optional node does not exist)");
		}
		((UaVariable) sNode).setValue(value);
	}

	/**
	 * SymNegative, SymPositive, SymUnbalance and SymZero share MeasurementMinMaxAvgType and the
	 * Float accessor pattern; each is resolved by its own browse name.
	 */
	@Override
	@Optional
	public MeasurementMinMaxAvgType getSymNegativeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"SymNegative");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getSymNegative() {
		final MeasurementMinMaxAvgType symNegativeNode = getSymNegativeNode();
		if (symNegativeNode == null) {
			return null;
		}
		final Object value = ((UaVariable) symNegativeNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setSymNegative(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType symNegativeNode = getSymNegativeNode();
		if (symNegativeNode == null) {
			throw new RuntimeException("Setting SymNegative failed, the Optional node does not exist)");
		}
		((UaVariable) symNegativeNode).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getSymPositiveNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"SymPositive");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getSymPositive() {
		final MeasurementMinMaxAvgType symPositiveNode = getSymPositiveNode();
		if (symPositiveNode == null) {
			return null;
		}
		final Object value = ((UaVariable) symPositiveNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setSymPositive(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType symPositiveNode = getSymPositiveNode();
		if (symPositiveNode == null) {
			throw new RuntimeException("Setting SymPositive failed, the Optional node does not exist)");
		}
		((UaVariable) symPositiveNode).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getSymUnbalanceNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"SymUnbalance");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getSymUnbalance() {
		final MeasurementMinMaxAvgType symUnbalanceNode = getSymUnbalanceNode();
		if (symUnbalanceNode == null) {
			return null;
		}
		final Object value = ((UaVariable) symUnbalanceNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setSymUnbalance(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType symUnbalanceNode = getSymUnbalanceNode();
		if (symUnbalanceNode == null) {
			throw new RuntimeException("Setting SymUnbalance failed, the Optional node does not exist)");
		}
		((UaVariable) symUnbalanceNode).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getSymZeroNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"SymZero");
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getSymZero() {
		final MeasurementMinMaxAvgType symZeroNode = getSymZeroNode();
		if (symZeroNode == null) {
			return null;
		}
		final Object value = ((UaVariable) symZeroNode).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setSymZero(final Float value) throws StatusException {
		final MeasurementMinMaxAvgType symZeroNode = getSymZeroNode();
		if (symZeroNode == null) {
			throw new RuntimeException("Setting SymZero failed, the Optional node does not exist)");
		}
		((UaVariable) symZeroNode).setValue(value);
	}

	/**
	 * Energies, I1 to I4, OverRange and Rcm have only node getters here, with no value accessors.
	 * Callers receive the typed node and work with it directly.
	 */
	@Override
	@Optional
	public EnergiesType getEnergiesNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"Energies");
		return (EnergiesType) getComponent(browseName);
	}

	/**
	 * I1 to I4 are marked mandatory, but like every lookup here they return whatever getComponent
	 * yields, cast to CurrentChannelType, with no null check.
	 */
	@Override
	@Mandatory
	public CurrentChannelType getI1Node() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"I1");
		return (CurrentChannelType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public CurrentChannelType getI2Node() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"I2");
		return (CurrentChannelType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public CurrentChannelType getI3Node() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"I3");
		return (CurrentChannelType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public CurrentChannelType getI4Node() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"I4");
		return (CurrentChannelType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public AggregatedOverRangeType getOverRangeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"OverRange");
		return (AggregatedOverRangeType) getComponent(browseName);
	}

	@Override
	@Optional
	public AggregatedRcmType getRcmNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"Rcm");
		return (AggregatedRcmType) getComponent(browseName);
	}

	/**
	 * Returns the method node itself. Invoking it goes through deleteEnergies or
	 * deleteEnergiesAsync, which look up only its NodeId.
	 */
	@Override
	@Mandatory
	public UaMethod getDeleteEnergiesNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"DeleteEnergies");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void deleteEnergies(final Boolean applyOnChannels) throws MethodCallStatusException,
			ServiceException {
		// getComponentId finds the NodeId of the DeleteEnergies method under this object. call
		// then invokes it with applyOnChannels as its only input argument, and failures arrive as
		// MethodCallStatusException or ServiceException rather than as a return value.
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DeleteEnergies"));
		call(methodId, new Object[] { applyOnChannels });
	}

	public AsyncResult<Void> deleteEnergiesAsync(final Boolean applyOnChannels) {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DeleteEnergies"));
		// The transformer ignores the result array and returns null, so the AsyncResult only
		// signals completion or failure. The input array matches the blocking form.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(final Variant[] results) {
				return null;
			}
		}, new Object[] { applyOnChannels });
	}

	/**
	 * DeleteStatistics mirrors DeleteEnergies: a node getter, a blocking call and an asynchronous
	 * call, each finding the method by its browse name.
	 */
	@Override
	@Mandatory
	public UaMethod getDeleteStatisticsNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"DeleteStatistics");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void deleteStatistics(final Boolean applyOnChannels) throws MethodCallStatusException,
			ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DeleteStatistics"));
		// applyOnChannels is passed through unchanged as the single input argument; the method's
		// outputs, if any, are not returned.
		call(methodId, new Object[] { applyOnChannels });
	}

	public AsyncResult<Void> deleteStatisticsAsync(final Boolean applyOnChannels) {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DeleteStatistics"));
		// As with deleteEnergiesAsync, any output arguments are dropped and the result carries
		// only completion or failure.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(final Variant[] results) {
				return null;
			}
		}, new Object[] { applyOnChannels });
	}

	/**
	 * Returns the SetMode method node. It is separate from the Mode property node returned by
	 * getModeNode.
	 */
	@Override
	@Mandatory
	public UaMethod getSetModeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"SetMode");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void setMode(
			final de.telranix.pasw.device.umg801.opc.model.CurrentSystemMode mode,
			final de.telranix.pasw.device.umg801.opc.model.CurrentChannelConfiguration channel1,
			final de.telranix.pasw.device.umg801.opc.model.CurrentChannelConfiguration channel2,
			final de.telranix.pasw.device.umg801.opc.model.CurrentChannelConfiguration channel3,
			final de.telranix.pasw.device.umg801.opc.model.CurrentChannelConfiguration channel4,
			final de.telranix.pasw.device.umg801.opc.model.Channel aron) throws MethodCallStatusException,
			ServiceException {
		// The six inputs go in this exact order: mode, the four channel configurations, then aron.
		// They are matched to the method's input arguments by position, so reordering the array
		// would send values to the wrong arguments.
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "SetMode"));
		call(methodId, new Object[] { mode, channel1, channel2, channel3, channel4, aron });
	}

	public AsyncResult<Void> setModeAsync(
			final de.telranix.pasw.device.umg801.opc.model.CurrentSystemMode mode,
			final de.telranix.pasw.device.umg801.opc.model.CurrentChannelConfiguration channel1,
			final de.telranix.pasw.device.umg801.opc.model.CurrentChannelConfiguration channel2,
			final de.telranix.pasw.device.umg801.opc.model.CurrentChannelConfiguration channel3,
			final de.telranix.pasw.device.umg801.opc.model.CurrentChannelConfiguration channel4,
			final de.telranix.pasw.device.umg801.opc.model.Channel aron) {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "SetMode"));
		// Asynchronous twin of the six-argument setMode. The argument array must keep the same
		// order as the blocking form, and the transformer again discards outputs by returning
		// null.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(final Variant[] results) {
				return null;
			}
		}, new Object[] { mode, channel1, channel2, channel3, channel4, aron });
	}

}
