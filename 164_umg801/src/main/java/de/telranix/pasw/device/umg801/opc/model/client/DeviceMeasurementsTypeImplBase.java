/*
 * Client-side access to the child nodes of OPC UA objects of the type named in the class
 * annotation: typed read and write of its properties and variables, plus its sub-object
 * components. Every child follows one pattern. A Node method builds a qualified browse name in one
 * fixed namespace URI and looks the child up through the inherited getProperty or getComponent.
 * The value getter unwraps that node's value and casts or converts it, and the setter writes
 * through UaVariable.setValue. Getters answer null when the child node is absent, while setters
 * throw, and the class is abstract, so instances come from a subclass.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.AveragingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.DeviceMeasurementsType;
import de.telranix.pasw.device.umg801.opc.model.DeviceOverRangeType;
import de.telranix.pasw.device.umg801.opc.model.DeviceRcmType;
import de.telranix.pasw.device.umg801.opc.model.FrequencyMode;
import de.telranix.pasw.device.umg801.opc.model.LimitEventsType;
import de.telranix.pasw.device.umg801.opc.model.MaxAvgSyncSource;
import de.telranix.pasw.device.umg801.opc.model.TransientsType;
import de.telranix.pasw.device.umg801.opc.model.VirtualVoltageSystem;

/**
 * Names the type definition node, by namespace URI and numeric identifier, that this class
 * represents; changing either value points the class at a different type definition.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=457")
public abstract class DeviceMeasurementsTypeImplBase extends MeasurementsTypeImpl implements DeviceMeasurementsType {

	/**
	 * Only forwards the address space, node id and names to MeasurementsTypeImpl; nothing is
	 * looked up or cached here, and each accessor below repeats its lookup on every call.
	 */
	protected DeviceMeasurementsTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaProperty getAutoInvertCurrentNode() {
        // The namespace URI must equal the one the server uses for this model, because the
        // qualified name pairs it with the browse name; the same URI is repeated in every lookup
        // in this class.
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "AutoInvertCurrent");
        // Callers in this class treat a null result as the property not existing under this node.
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public Boolean isAutoInvertCurrent() {
		UaProperty node = getAutoInvertCurrentNode();
		// A missing node and a node whose stored value is null both give null, so callers cannot
		// tell the two cases apart from the result alone.
		if (node == null) { return null; }
		// Unwraps the DataValue, then the Variant, then the raw Java object; a Variant holding
		// Boolean.TRUE yields TRUE, while a stored value of any other Java type fails the cast
		// with ClassCastException.
		final Boolean value = (Boolean) ((UaVariable) node).getValue().getValue().getValue();
		return value;
	}

   
	@Override
	@Mandatory
	public void setAutoInvertCurrent(Boolean value) throws StatusException {
		UaProperty node = this.getAutoInvertCurrentNode();
		// Unlike the getter, an absent node is an error here; the RuntimeException is unchecked,
		// so a caller catching only the declared StatusException does not catch it.
		if (node == null) { throw new RuntimeException("Setting AutoInvertCurrent failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getAvgAlgorithmINode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "AvgAlgorithmI");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public AveragingAlgorithm getAvgAlgorithmI() {
		UaProperty node = getAvgAlgorithmINode();
		if (node == null) { return null; }
		// Stops at the Variant, one level earlier than the plain getters, because asEnum is called
		// on the Variant itself to convert the stored value into the requested enum class.
		final Variant value = (Variant) ((UaVariable) node).getValue().getValue();
		// The same Variant-to-enum conversion is repeated below for the P, R and U algorithms and
		// for the other enum-valued children, each with its own enum class.
		return (AveragingAlgorithm) value.asEnum(AveragingAlgorithm.class);
	}

   
	@Override
	@Mandatory
	public void setAvgAlgorithmI(AveragingAlgorithm value) throws StatusException {
		UaProperty node = this.getAvgAlgorithmINode();
		if (node == null) { throw new RuntimeException("Setting AvgAlgorithmI failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getAvgAlgorithmPNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "AvgAlgorithmP");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public AveragingAlgorithm getAvgAlgorithmP() {
		UaProperty node = getAvgAlgorithmPNode();
		if (node == null) { return null; }
		final Variant value = (Variant) ((UaVariable) node).getValue().getValue();
		return (AveragingAlgorithm) value.asEnum(AveragingAlgorithm.class);
	}

   
	@Override
	@Mandatory
	public void setAvgAlgorithmP(AveragingAlgorithm value) throws StatusException {
		UaProperty node = this.getAvgAlgorithmPNode();
		if (node == null) { throw new RuntimeException("Setting AvgAlgorithmP failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getAvgAlgorithmRNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "AvgAlgorithmR");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public AveragingAlgorithm getAvgAlgorithmR() {
		UaProperty node = getAvgAlgorithmRNode();
		if (node == null) { return null; }
		final Variant value = (Variant) ((UaVariable) node).getValue().getValue();
		return (AveragingAlgorithm) value.asEnum(AveragingAlgorithm.class);
	}

   
	@Override
	@Mandatory
	public void setAvgAlgorithmR(AveragingAlgorithm value) throws StatusException {
		UaProperty node = this.getAvgAlgorithmRNode();
		if (node == null) { throw new RuntimeException("Setting AvgAlgorithmR failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getAvgAlgorithmUNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "AvgAlgorithmU");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public AveragingAlgorithm getAvgAlgorithmU() {
		UaProperty node = getAvgAlgorithmUNode();
		if (node == null) { return null; }
		final Variant value = (Variant) ((UaVariable) node).getValue().getValue();
		return (AveragingAlgorithm) value.asEnum(AveragingAlgorithm.class);
	}

   
	@Override
	@Mandatory
	public void setAvgAlgorithmU(AveragingAlgorithm value) throws StatusException {
		UaProperty node = this.getAvgAlgorithmUNode();
		if (node == null) { throw new RuntimeException("Setting AvgAlgorithmU failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getAvgTimeINode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "AvgTimeI");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getAvgTimeI() {
		UaProperty node = getAvgTimeINode();
		if (node == null) { return null; }
		// UnsignedShort covers 0 to 65535; a stored value of another Java type, such as Integer,
		// fails this cast instead of being widened or narrowed.
		final UnsignedShort value = (UnsignedShort) ((UaVariable) node).getValue().getValue().getValue();
		return value;
	}

   
	@Override
	@Mandatory
	public void setAvgTimeI(UnsignedShort value) throws StatusException {
		UaProperty node = this.getAvgTimeINode();
		if (node == null) { throw new RuntimeException("Setting AvgTimeI failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getAvgTimePNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "AvgTimeP");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getAvgTimeP() {
		UaProperty node = getAvgTimePNode();
		if (node == null) { return null; }
		// Same UnsignedShort unwrapping as AvgTimeI, so the server's data type for this child must
		// keep matching that Java type.
		final UnsignedShort value = (UnsignedShort) ((UaVariable) node).getValue().getValue().getValue();
		return value;
	}

   
	@Override
	@Mandatory
	public void setAvgTimeP(UnsignedShort value) throws StatusException {
		UaProperty node = this.getAvgTimePNode();
		if (node == null) { throw new RuntimeException("Setting AvgTimeP failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getAvgTimeRNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "AvgTimeR");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getAvgTimeR() {
		UaProperty node = getAvgTimeRNode();
		if (node == null) { return null; }
		final UnsignedShort value = (UnsignedShort) ((UaVariable) node).getValue().getValue().getValue();
		return value;
	}

   
	@Override
	@Mandatory
	public void setAvgTimeR(UnsignedShort value) throws StatusException {
		UaProperty node = this.getAvgTimeRNode();
		if (node == null) { throw new RuntimeException("Setting AvgTimeR failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getAvgTimeUNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "AvgTimeU");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getAvgTimeU() {
		UaProperty node = getAvgTimeUNode();
		if (node == null) { return null; }
		final UnsignedShort value = (UnsignedShort) ((UaVariable) node).getValue().getValue().getValue();
		return value;
	}

   
	@Override
	@Mandatory
	public void setAvgTimeU(UnsignedShort value) throws StatusException {
		UaProperty node = this.getAvgTimeUNode();
		if (node == null) { throw new RuntimeException("Setting AvgTimeU failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getFrequencyModeNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "FrequencyMode");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public FrequencyMode getFrequencyMode() {
		UaProperty node = getFrequencyModeNode();
		if (node == null) { return null; }
		final Variant value = (Variant) ((UaVariable) node).getValue().getValue();
		// Same conversion as the averaging-algorithm getters, here into FrequencyMode.
		return (FrequencyMode) value.asEnum(FrequencyMode.class);
	}

   
	@Override
	@Mandatory
	public void setFrequencyMode(FrequencyMode value) throws StatusException {
		UaProperty node = this.getFrequencyModeNode();
		if (node == null) { throw new RuntimeException("Setting FrequencyMode failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getMaxAvgSyncSrcNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "MaxAvgSyncSrc");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public MaxAvgSyncSource getMaxAvgSyncSrc() {
		UaProperty node = getMaxAvgSyncSrcNode();
		if (node == null) { return null; }
		final Variant value = (Variant) ((UaVariable) node).getValue().getValue();
		// Same conversion again, here into MaxAvgSyncSource.
		return (MaxAvgSyncSource) value.asEnum(MaxAvgSyncSource.class);
	}

   
	@Override
	@Mandatory
	public void setMaxAvgSyncSrc(MaxAvgSyncSource value) throws StatusException {
		UaProperty node = this.getMaxAvgSyncSrcNode();
		if (node == null) { throw new RuntimeException("Setting MaxAvgSyncSrc failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getMaxAvgTimeNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "MaxAvgTime");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxAvgTime() {
		UaProperty node = getMaxAvgTimeNode();
		if (node == null) { return null; }
		final UnsignedShort value = (UnsignedShort) ((UaVariable) node).getValue().getValue().getValue();
		return value;
	}

   
	@Override
	@Mandatory
	public void setMaxAvgTime(UnsignedShort value) throws StatusException {
		UaProperty node = this.getMaxAvgTimeNode();
		if (node == null) { throw new RuntimeException("Setting MaxAvgTime failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getNullThresholdINode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "NullThresholdI");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public Float getNullThresholdI() {
		UaProperty node = getNullThresholdINode();
		if (node == null) { return null; }
		// Expects a boxed Float; a Double stored in the variable fails this cast, so the data type
		// of this child must stay Float.
		final Float value = (Float) ((UaVariable) node).getValue().getValue().getValue();
		return value;
	}

   
	@Override
	@Mandatory
	public void setNullThresholdI(Float value) throws StatusException {
		UaProperty node = this.getNullThresholdINode();
		if (node == null) { throw new RuntimeException("Setting NullThresholdI failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getNullThresholdUNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "NullThresholdU");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public Float getNullThresholdU() {
		UaProperty node = getNullThresholdUNode();
		if (node == null) { return null; }
		// Same Float cast as NullThresholdI, with the same ClassCastException when the stored type
		// differs.
		final Float value = (Float) ((UaVariable) node).getValue().getValue().getValue();
		return value;
	}

   
	@Override
	@Mandatory
	public void setNullThresholdU(Float value) throws StatusException {
		UaProperty node = this.getNullThresholdUNode();
		if (node == null) { throw new RuntimeException("Setting NullThresholdU failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getStartTimeNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "StartTime");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public DateTime getStartTime() {
		UaProperty node = getStartTimeNode();
		if (node == null) { return null; }
		// DateTime is the SDK's own timestamp type and is returned as stored, with no conversion
		// to java.time and no time zone adjustment.
		final DateTime value = (DateTime) ((UaVariable) node).getValue().getValue().getValue();
		return value;
	}

   
	@Override
	@Mandatory
	public void setStartTime(DateTime value) throws StatusException {
		UaProperty node = this.getStartTimeNode();
		if (node == null) { throw new RuntimeException("Setting StartTime failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
   public UaProperty getStopTimeNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "StopTime");
        return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public DateTime getStopTime() {
		UaProperty node = getStopTimeNode();
		if (node == null) { return null; }
		// Same unwrapping as StartTime; this class does not compare the two times or check their
		// order.
		final DateTime value = (DateTime) ((UaVariable) node).getValue().getValue().getValue();
		return value;
	}

   
	@Override
	@Mandatory
	public void setStopTime(DateTime value) throws StatusException {
		UaProperty node = this.getStopTimeNode();
		if (node == null) { throw new RuntimeException("Setting StopTime failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	/**
	 * Marked Optional, unlike the other properties in this class, so a null result here is an
	 * expected case on nodes that lack this child.
	 */
	@Override
	@Optional
   public UaProperty getVirtualVoltageSystemNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "VirtualVoltageSystem");
        return this.getProperty(browseName);
	}

	@Override
	@Optional
	public VirtualVoltageSystem getVirtualVoltageSystem() {
		UaProperty node = getVirtualVoltageSystemNode();
		// Returns null when the optional child is absent; callers that need a value must handle
		// that null.
		if (node == null) { return null; }
		final Variant value = (Variant) ((UaVariable) node).getValue().getValue();
		return (VirtualVoltageSystem) value.asEnum(VirtualVoltageSystem.class);
	}

   
	@Override
	@Optional
	public void setVirtualVoltageSystem(VirtualVoltageSystem value) throws StatusException {
		UaProperty node = this.getVirtualVoltageSystemNode();
		// Writing this optional child on a node that lacks it throws, so check
		// getVirtualVoltageSystemNode for null first when the child may be missing.
		if (node == null) { throw new RuntimeException("Setting VirtualVoltageSystem failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	/**
	 * Looked up with getComponent rather than getProperty, so this child is expected as a
	 * component of the node, not as a property.
	 */
	@Override
	@Mandatory
   public BaseDataVariableType getMaxAvgSyncNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "MaxAvgSync");
        // A null component passes the cast and yields null; a component of another Java type
        // throws ClassCastException here, before any value is read.
        return (BaseDataVariableType)this.getComponent(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxAvgSync() {
		BaseDataVariableType node = getMaxAvgSyncNode();
		if (node == null) { return null; }
		// The BaseDataVariableType node is cast to UaVariable and unwrapped like the property
		// getters, through DataValue and Variant to an UnsignedShort.
		final UnsignedShort value = (UnsignedShort) ((UaVariable) node).getValue().getValue().getValue();
		return value;
	}

   
	@Override
	@Mandatory
	public void setMaxAvgSync(UnsignedShort value) throws StatusException {
		BaseDataVariableType node = this.getMaxAvgSyncNode();
		// Same split as the property setters: an absent component throws the unchecked exception
		// and setValue is never reached.
		if (node == null) { throw new RuntimeException("Setting MaxAvgSync failed, the Optional node does not exist)"); }
		((UaVariable) node).setValue(value);
	}

	/**
	 * Returns the sub-object itself rather than a value; its own children are read through that
	 * object's accessors.
	 */
	@Override
	@Mandatory
   public LimitEventsType getLimitEventsNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "LimitEvents");
        // Same component lookup and cast as MaxAvgSync, so a null component gives null and a
        // mismatched type throws.
        return (LimitEventsType)this.getComponent(browseName);
	}

	@Override
	@Mandatory
   public DeviceOverRangeType getOverRangeNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "OverRange");
        // Same component lookup and cast, here to DeviceOverRangeType.
        return (DeviceOverRangeType)this.getComponent(browseName);
	}

	@Override
	@Mandatory
   public DeviceRcmType getRcmNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Rcm");
        // Same component lookup and cast, here to DeviceRcmType.
        return (DeviceRcmType)this.getComponent(browseName);
	}

	@Override
	@Mandatory
   public TransientsType getTransientsNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Transients");
        // Same component lookup and cast, here to TransientsType.
        return (TransientsType)this.getComponent(browseName);
	}

}
