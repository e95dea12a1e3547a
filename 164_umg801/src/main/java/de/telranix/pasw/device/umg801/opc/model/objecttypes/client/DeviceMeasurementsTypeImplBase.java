/*
 * Gives typed read and write access to the settings and sub-objects of a measurements node, with
 * each child found by browse name in the one namespace URI. Each value accessor first calls its
 * matching get...Node method. When that method finds no node, a getter returns null and a setter
 * throws. Enum-typed values are converted through Variant.asEnum, and plain values are cast
 * straight from the Variant's payload. Sub-object components come back only as typed nodes, with
 * no value accessors. Nothing is cached, so every accessor call repeats the lookup.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.AveragingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.datatypes.FrequencyMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.MaxAvgSyncSource;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VirtualMeterMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VirtualVoltageSystem;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.DeviceMeasurementsType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.DeviceOverRangeType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.DeviceRcmType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.LimitEventsType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.TransientsType;

/**
 * DeviceMeasurementsType is derived from MeasurementsType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=457")
public abstract class DeviceMeasurementsTypeImplBase extends MeasurementsTypeImpl implements DeviceMeasurementsType {
	/**
	 * The class is abstract, so only a subclass can build it; the parameters go unchanged to the
	 * superclass, which sets up the node.
	 */
	protected DeviceMeasurementsTypeImplBase(final UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public UaProperty getAutoInvertCurrentNode() {
		// The browse name pairs the namespace URI with the local name, and lookups only match a
		// property that has exactly this pair. If the URI or the name differs from the node in the
		// address space, every accessor for this value sees null.
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AutoInvertCurrent");
		// getProperty searches only property children, and the callers here treat a null result as
		// the property being absent.
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public Boolean isAutoInvertCurrent() {
		// The node is looked up again on each read, so a property added or removed after
		// construction is seen at once.
		final UaProperty n = getAutoInvertCurrentNode();
		// The chain first yields the DataValue, then its Variant, then the raw object, which is
		// cast to Boolean. A node holding another Java type causes a ClassCastException here
		// rather than a null result.
		return n == null ? null : (Boolean) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setAutoInvertCurrent(final Boolean dataValue) throws StatusException {
		final UaProperty n = getAutoInvertCurrentNode();
		if (n == null) {
			// A RuntimeException is unchecked, so callers that catch only StatusException will not
			// catch the missing-node case.
			throw new RuntimeException("Setting AutoInvertCurrent failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getAvgAlgorithmINode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AvgAlgorithmI");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public AveragingAlgorithm getAvgAlgorithmI() {
		final UaProperty n = getAvgAlgorithmINode();
		if (n == null) {
			return null;
		}
		// This takes the Variant from the DataValue, not its raw payload, because asEnum needs the
		// Variant to do the conversion.
		final Variant value = ((UaVariable) n).getValue().getValue();
		// asEnum maps the stored value to a constant of the given enum class, and the cast narrows
		// its general result to AveragingAlgorithm.
		return (AveragingAlgorithm) value.asEnum(AveragingAlgorithm.class);
	}

	@Override
	@Mandatory
	public void setAvgAlgorithmI(final AveragingAlgorithm dataValue) throws StatusException {
		final UaProperty n = getAvgAlgorithmINode();
		if (n == null) {
			throw new RuntimeException("Setting AvgAlgorithmI failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getAvgAlgorithmPNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AvgAlgorithmP");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public AveragingAlgorithm getAvgAlgorithmP() {
		final UaProperty n = getAvgAlgorithmPNode();
		if (n == null) {
			return null;
		}
		final Variant value = ((UaVariable) n).getValue().getValue();
		// This works the same as the current algorithm getter; only the browse name differs, so a
		// wrong name here silently reads another setting.
		return (AveragingAlgorithm) value.asEnum(AveragingAlgorithm.class);
	}

	@Override
	@Mandatory
	public void setAvgAlgorithmP(final AveragingAlgorithm dataValue) throws StatusException {
		final UaProperty n = getAvgAlgorithmPNode();
		if (n == null) {
			throw new RuntimeException("Setting AvgAlgorithmP failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getAvgAlgorithmRNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AvgAlgorithmR");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public AveragingAlgorithm getAvgAlgorithmR() {
		final UaProperty n = getAvgAlgorithmRNode();
		if (n == null) {
			return null;
		}
		final Variant value = ((UaVariable) n).getValue().getValue();
		return (AveragingAlgorithm) value.asEnum(AveragingAlgorithm.class);
	}

	@Override
	@Mandatory
	public void setAvgAlgorithmR(final AveragingAlgorithm dataValue) throws StatusException {
		final UaProperty n = getAvgAlgorithmRNode();
		if (n == null) {
			throw new RuntimeException("Setting AvgAlgorithmR failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getAvgAlgorithmUNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AvgAlgorithmU");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public AveragingAlgorithm getAvgAlgorithmU() {
		final UaProperty n = getAvgAlgorithmUNode();
		if (n == null) {
			return null;
		}
		final Variant value = ((UaVariable) n).getValue().getValue();
		// Any value that asEnum cannot map to an AveragingAlgorithm constant is handled inside
		// asEnum, not in this method.
		return (AveragingAlgorithm) value.asEnum(AveragingAlgorithm.class);
	}

	@Override
	@Mandatory
	public void setAvgAlgorithmU(final AveragingAlgorithm dataValue) throws StatusException {
		final UaProperty n = getAvgAlgorithmUNode();
		if (n == null) {
			throw new RuntimeException("Setting AvgAlgorithmU failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getAvgTimeINode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AvgTimeI");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getAvgTimeI() {
		final UaProperty n = getAvgTimeINode();
		// The raw payload is cast to UnsignedShort, the SDK's unsigned 16-bit type, not to a Java
		// Integer. A node holding a plain int would therefore fail the cast.
		return n == null ? null : (UnsignedShort) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setAvgTimeI(final UnsignedShort dataValue) throws StatusException {
		// A setter resolves the node before writing, so it fails fast when the node is missing
		// instead of writing to a stale reference.
		final UaProperty n = getAvgTimeINode();
		if (n == null) {
			throw new RuntimeException("Setting AvgTimeI failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getAvgTimePNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AvgTimeP");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getAvgTimeP() {
		final UaProperty n = getAvgTimePNode();
		return n == null ? null : (UnsignedShort) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setAvgTimeP(final UnsignedShort dataValue) throws StatusException {
		final UaProperty n = getAvgTimePNode();
		if (n == null) {
			throw new RuntimeException("Setting AvgTimeP failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getAvgTimeRNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AvgTimeR");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getAvgTimeR() {
		final UaProperty n = getAvgTimeRNode();
		return n == null ? null : (UnsignedShort) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setAvgTimeR(final UnsignedShort dataValue) throws StatusException {
		final UaProperty n = getAvgTimeRNode();
		if (n == null) {
			throw new RuntimeException("Setting AvgTimeR failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getAvgTimeUNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AvgTimeU");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getAvgTimeU() {
		final UaProperty n = getAvgTimeUNode();
		return n == null ? null : (UnsignedShort) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setAvgTimeU(final UnsignedShort dataValue) throws StatusException {
		final UaProperty n = getAvgTimeUNode();
		if (n == null) {
			throw new RuntimeException("Setting AvgTimeU failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getFrequencyModeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "FrequencyMode");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public FrequencyMode getFrequencyMode() {
		final UaProperty n = getFrequencyModeNode();
		if (n == null) {
			return null;
		}
		final Variant value = ((UaVariable) n).getValue().getValue();
		// The same enum path is used as for the averaging algorithms, but it targets
		// FrequencyMode, so the class literal must match the cast.
		return (FrequencyMode) value.asEnum(FrequencyMode.class);
	}

	@Override
	@Mandatory
	public void setFrequencyMode(final FrequencyMode dataValue) throws StatusException {
		final UaProperty n = getFrequencyModeNode();
		if (n == null) {
			throw new RuntimeException("Setting FrequencyMode failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getMaxAvgSyncSrcNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxAvgSyncSrc");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public MaxAvgSyncSource getMaxAvgSyncSrc() {
		final UaProperty n = getMaxAvgSyncSrcNode();
		if (n == null) {
			return null;
		}
		final Variant value = ((UaVariable) n).getValue().getValue();
		// The class literal passed to asEnum decides which enum the stored value is mapped into.
		// Pairing it with a different cast would fail at run time, not at compile time.
		return (MaxAvgSyncSource) value.asEnum(MaxAvgSyncSource.class);
	}

	@Override
	@Mandatory
	public void setMaxAvgSyncSrc(final MaxAvgSyncSource dataValue) throws StatusException {
		final UaProperty n = getMaxAvgSyncSrcNode();
		if (n == null) {
			throw new RuntimeException("Setting MaxAvgSyncSrc failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getMaxAvgTimeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxAvgTime");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxAvgTime() {
		final UaProperty n = getMaxAvgTimeNode();
		// MaxAvgTime is read as a property, unlike MaxAvgSync below, which is found as a
		// component.
		return n == null ? null : (UnsignedShort) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setMaxAvgTime(final UnsignedShort dataValue) throws StatusException {
		final UaProperty n = getMaxAvgTimeNode();
		if (n == null) {
			throw new RuntimeException("Setting MaxAvgTime failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getNullThresholdINode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "NullThresholdI");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public Float getNullThresholdI() {
		final UaProperty n = getNullThresholdINode();
		// Thresholds are stored as Float, and a missing node yields null, not zero, so callers
		// must tell the two apart.
		return n == null ? null : (Float) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setNullThresholdI(final Float dataValue) throws StatusException {
		final UaProperty n = getNullThresholdINode();
		if (n == null) {
			throw new RuntimeException("Setting NullThresholdI failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getNullThresholdUNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "NullThresholdU");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public Float getNullThresholdU() {
		final UaProperty n = getNullThresholdUNode();
		return n == null ? null : (Float) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setNullThresholdU(final Float dataValue) throws StatusException {
		final UaProperty n = getNullThresholdUNode();
		if (n == null) {
			throw new RuntimeException("Setting NullThresholdU failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getStartTimeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "StartTime");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public DateTime getStartTime() {
		final UaProperty n = getStartTimeNode();
		// DateTime here is the SDK's builtin type, not a java.time class, so any conversion is
		// left to the caller.
		return n == null ? null : (DateTime) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setStartTime(final DateTime dataValue) throws StatusException {
		final UaProperty n = getStartTimeNode();
		if (n == null) {
			throw new RuntimeException("Setting StartTime failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getStopTimeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "StopTime");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public DateTime getStopTime() {
		final UaProperty n = getStopTimeNode();
		// This reads its own node independently of StartTime, so the two values are not fetched
		// together and can change between calls.
		return n == null ? null : (DateTime) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setStopTime(final DateTime dataValue) throws StatusException {
		final UaProperty n = getStopTimeNode();
		if (n == null) {
			throw new RuntimeException("Setting StopTime failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public UaProperty getVirtualMeterStateNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "VirtualMeterState");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public VirtualMeterMode getVirtualMeterState() {
		final UaProperty n = getVirtualMeterStateNode();
		if (n == null) {
			return null;
		}
		final Variant value = ((UaVariable) n).getValue().getValue();
		// The state is exposed as a VirtualMeterMode enum value, even though the accessor name
		// says State.
		return (VirtualMeterMode) value.asEnum(VirtualMeterMode.class);
	}

	@Override
	@Mandatory
	public void setVirtualMeterState(final VirtualMeterMode dataValue) throws StatusException {
		final UaProperty n = getVirtualMeterStateNode();
		if (n == null) {
			throw new RuntimeException("Setting VirtualMeterState failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Optional
	public UaProperty getVirtualVoltageSystemNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "VirtualVoltageSystem");
		return getProperty(browseName);
	}

	@Override
	@Optional
	public VirtualVoltageSystem getVirtualVoltageSystem() {
		final UaProperty n = getVirtualVoltageSystemNode();
		if (n == null) {
			return null;
		}
		final Variant value = ((UaVariable) n).getValue().getValue();
		return (VirtualVoltageSystem) value.asEnum(VirtualVoltageSystem.class);
	}

	@Override
	@Optional
	public void setVirtualVoltageSystem(final VirtualVoltageSystem dataValue) throws StatusException {
		final UaProperty n = getVirtualVoltageSystemNode();
		if (n == null) {
			// Because the node is optional, this throw is the normal result of writing to an
			// instance that lacks the property.
			throw new RuntimeException("Setting VirtualVoltageSystem failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getMaxAvgSyncNode() {
		// MaxAvgSync is a component variable and not a property, so it is looked up with
		// getComponent.
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxAvgSync");
		// The cast goes through Object to reach BaseDataVariableType. The run-time check still
		// applies, so a component of another type throws ClassCastException, while null passes
		// through.
		return (BaseDataVariableType) (Object) getComponent(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxAvgSync() {
		final BaseDataVariableType n = getMaxAvgSyncNode();
		// The node is typed as BaseDataVariableType but is cast to UaVariable to reach getValue,
		// so its value is read the same way as the properties.
		return n == null ? null : (UnsignedShort) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setMaxAvgSync(final UnsignedShort dataValue) throws StatusException {
		// The setter uses the same component lookup as the getter, so a missing component makes
		// both fail in the same way.
		final BaseDataVariableType n = getMaxAvgSyncNode();
		if (n == null) {
			throw new RuntimeException("Setting MaxAvgSync failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(dataValue);
	}

	@Override
	@Mandatory
	public LimitEventsType getLimitEventsNode() {
		// The sub-objects below have no value accessors; callers get the typed child node and work
		// with its own methods.
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LimitEvents");
		// A component of another type makes this cast throw ClassCastException, while a missing
		// one passes through as null.
		return (LimitEventsType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public DeviceOverRangeType getOverRangeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OverRange");
		// This returns the over-range child as a DeviceOverRangeType, which the type definition id
		// on the concrete class below also names.
		return (DeviceOverRangeType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public DeviceRcmType getRcmNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Rcm");
		// Like the other sub-objects, the Rcm child is found as a component, and a null result
		// means no child has this browse name.
		return (DeviceRcmType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public TransientsType getTransientsNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Transients");
		// The Transients child follows the same pattern; none of these component getters checks
		// for null before returning.
		return (TransientsType) getComponent(browseName);
	}
}
