/*
 * Client-side wrapper for a voltage channel object in an OPC UA address space, giving typed read
 * and write access to its child nodes and one method call. Each child is found by a qualified
 * browse name in one device namespace. Name and Number go through getProperty, and every other
 * child goes through getComponent plus a cast to its model interface. Every value getter looks up
 * the node, returns null when the lookup yields null, and otherwise unwraps data value, variant
 * and raw object before casting to the Java type. Every setter does the same lookup but throws an
 * unchecked exception when the node is absent. DeleteStatistics is invoked through the inherited
 * call helpers, either blocking or asynchronously.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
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

import de.telranix.pasw.device.umg801.opc.model.MeasurementMaxType;
import de.telranix.pasw.device.umg801.opc.model.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.RangeTimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.VoltageChannelType;

/**
 * Binds the class to the type definition node it implements, given as a namespace URI plus a
 * numeric identifier. The class is abstract, so only a subclass can be instantiated, and the
 * implemented interface fixes the accessor signatures below.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=11")
public abstract class VoltageChannelTypeImplBase extends BaseObjectTypeImpl implements VoltageChannelType {
  /**
   * Passes the node identity straight to the base object implementation. The class keeps no
   * fields, so no child is resolved here and every accessor below repeats its lookup on each call.
   */
  protected VoltageChannelTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
                                       LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Override
  @Mandatory
  public UaProperty getNameNode() {
    // The qualified name is built from the namespace URI, not from a fixed namespace index,
    // together with the child's browse name; the same pair is rebuilt in the getter and setter
    // paths through this method.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
    // Looked up as a property rather than a component; only Name and Number are resolved this way,
    // and every other child uses getComponent.
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public String getName() {
    UaProperty node = getNameNode();
    // A null node makes the getter return null instead of throwing, so a caller cannot tell a
    // missing node from a node whose value is null.
    if (node == null) {
      return null;
    }
    // Three unwrapping steps: the variable's data value, the variant inside it, then the plain
    // Java object the variant holds. The node is cast to UaVariable first, which works only while
    // the property object is a variable node.
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // The cast throws ClassCastException if the node holds a value that is not a String; a null
    // value passes through as null.
    return (String) value;
  }

  @Override
  @Mandatory
  public void setName(String value) throws StatusException {
    UaProperty node = getNameNode();
    // Unlike the getter, a missing node is an error here. It is reported as an unchecked
    // RuntimeException, not the declared StatusException, so a caller that catches only
    // StatusException will not handle it.
    if (node == null) {
      throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getNumberNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Number");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public UnsignedShort getNumber() {
    // Same lookup rule as Name: a null node gives a null result rather than an exception.
    UaProperty node = getNumberNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // The raw value must already be the library's UnsignedShort type, covering 0 to 65535; a value
    // of any other boxed type, such as Integer, fails this cast with ClassCastException.
    return (UnsignedShort) value;
  }

  @Override
  @Mandatory
  public void setNumber(UnsignedShort value) throws StatusException {
    UaProperty node = getNumberNode();
    if (node == null) {
      throw new RuntimeException("Setting Number failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public RangeTimestampedDataItemType getOverRangeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OverRange");
    // getComponent yields a generic node, and the cast to the model interface throws
    // ClassCastException if the object found under this browse name is of another class.
    return (RangeTimestampedDataItemType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Boolean isOverRange() {
    RangeTimestampedDataItemType node = getOverRangeNode();
    if (node == null) {
      return null;
    }
    // The measurement object itself is read as a variable, so this works only while the
    // RangeTimestampedDataItemType node is also a UaVariable; its value must be a Boolean.
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Boolean) value;
  }

  @Override
  @Mandatory
  public void setOverRange(Boolean value) throws StatusException {
    RangeTimestampedDataItemType node = getOverRangeNode();
    if (node == null) {
      throw new RuntimeException("Setting OverRange failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMaxType getULLHarmonicsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULLHarmonics");
    // The harmonics child is typed MeasurementMaxType; the same type is shared by
    // ULLInterharmonics, ULNHarmonics and ULNInterharmonics, so only the browse name string
    // decides which of them is read.
    return (MeasurementMaxType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float[] getULLHarmonics() {
    MeasurementMaxType node = getULLHarmonicsNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // The cast expects a boxed Float[]; a primitive float[] held by the variant would fail with
    // ClassCastException.
    return (Float[]) value;
  }

  @Override
  @Mandatory
  public void setULLHarmonics(Float[] value) throws StatusException {
    MeasurementMaxType node = getULLHarmonicsNode();
    if (node == null) {
      throw new RuntimeException("Setting ULLHarmonics failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMaxType getULLInterharmonicsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULLInterharmonics");
    return (MeasurementMaxType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float[] getULLInterharmonics() {
    MeasurementMaxType node = getULLInterharmonicsNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float[]) value;
  }

  @Override
  @Mandatory
  public void setULLInterharmonics(Float[] value) throws StatusException {
    MeasurementMaxType node = getULLInterharmonicsNode();
    if (node == null) {
      throw new RuntimeException("Setting ULLInterharmonics failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULLOverDeviationNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULLOverDeviation");
    // ULLOverDeviation, ULLRms, ULLThd and ULLUnderDeviation all share MeasurementMinMaxAvgType,
    // and each of them yields a single Float, so again only the browse name tells them apart.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULLOverDeviation() {
    MeasurementMinMaxAvgType node = getULLOverDeviationNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // A null value passes the cast as null, so a null return can mean either a missing node or an
    // empty value.
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULLOverDeviation(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULLOverDeviationNode();
    if (node == null) {
      throw new RuntimeException("Setting ULLOverDeviation failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULLRmsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULLRms");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULLRms() {
    MeasurementMinMaxAvgType node = getULLRmsNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULLRms(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULLRmsNode();
    if (node == null) {
      throw new RuntimeException("Setting ULLRms failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULLThdNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULLThd");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULLThd() {
    MeasurementMinMaxAvgType node = getULLThdNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULLThd(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULLThdNode();
    if (node == null) {
      throw new RuntimeException("Setting ULLThd failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULLUnderDeviationNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULLUnderDeviation");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULLUnderDeviation() {
    MeasurementMinMaxAvgType node = getULLUnderDeviationNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULLUnderDeviation(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULLUnderDeviationNode();
    if (node == null) {
      throw new RuntimeException("Setting ULLUnderDeviation failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNComplexImNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNComplexIm");
    // ULNComplexIm and ULNComplexRe are resolved by separate lookups and read by separate value
    // calls; nothing in this class pairs the two readings into one snapshot.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULNComplexIm() {
    MeasurementMinMaxAvgType node = getULNComplexImNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULNComplexIm(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULNComplexImNode();
    if (node == null) {
      throw new RuntimeException("Setting ULNComplexIm failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNComplexReNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNComplexRe");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULNComplexRe() {
    MeasurementMinMaxAvgType node = getULNComplexReNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULNComplexRe(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULNComplexReNode();
    if (node == null) {
      throw new RuntimeException("Setting ULNComplexRe failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementType getULNCrestNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNCrest");
    // ULNCrest is the only child typed as plain MeasurementType, yet its value is still unwrapped
    // and cast to a single Float like the MeasurementMinMaxAvgType children.
    return (MeasurementType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULNCrest() {
    MeasurementType node = getULNCrestNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULNCrest(Float value) throws StatusException {
    MeasurementType node = getULNCrestNode();
    if (node == null) {
      throw new RuntimeException("Setting ULNCrest failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNFlickerInstantaneousNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNFlickerInstantaneous");
    // The three ULNFlicker children share one type and differ only in browse name; getter and
    // setter each repeat the lookup because no node reference is kept between calls.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULNFlickerInstantaneous() {
    MeasurementMinMaxAvgType node = getULNFlickerInstantaneousNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULNFlickerInstantaneous(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULNFlickerInstantaneousNode();
    if (node == null) {
      throw new RuntimeException("Setting ULNFlickerInstantaneous failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNFlickerLongTermNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNFlickerLongTerm");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULNFlickerLongTerm() {
    MeasurementMinMaxAvgType node = getULNFlickerLongTermNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULNFlickerLongTerm(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULNFlickerLongTermNode();
    if (node == null) {
      throw new RuntimeException("Setting ULNFlickerLongTerm failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNFlickerShortTermNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNFlickerShortTerm");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULNFlickerShortTerm() {
    MeasurementMinMaxAvgType node = getULNFlickerShortTermNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULNFlickerShortTerm(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULNFlickerShortTermNode();
    if (node == null) {
      throw new RuntimeException("Setting ULNFlickerShortTerm failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMaxType getULNHarmonicsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNHarmonics");
    // The ULN harmonics and interharmonics children mirror the ULL pair above: same
    // MeasurementMaxType, same Float[] value shape, different browse names.
    return (MeasurementMaxType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float[] getULNHarmonics() {
    MeasurementMaxType node = getULNHarmonicsNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float[]) value;
  }

  @Override
  @Mandatory
  public void setULNHarmonics(Float[] value) throws StatusException {
    MeasurementMaxType node = getULNHarmonicsNode();
    if (node == null) {
      throw new RuntimeException("Setting ULNHarmonics failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMaxType getULNInterharmonicsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNInterharmonics");
    return (MeasurementMaxType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float[] getULNInterharmonics() {
    MeasurementMaxType node = getULNInterharmonicsNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float[]) value;
  }

  @Override
  @Mandatory
  public void setULNInterharmonics(Float[] value) throws StatusException {
    MeasurementMaxType node = getULNInterharmonicsNode();
    if (node == null) {
      throw new RuntimeException("Setting ULNInterharmonics failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNOverDeviationNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNOverDeviation");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULNOverDeviation() {
    MeasurementMinMaxAvgType node = getULNOverDeviationNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULNOverDeviation(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULNOverDeviationNode();
    if (node == null) {
      throw new RuntimeException("Setting ULNOverDeviation failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNRmsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNRms");
    // Like the other setters, setULNRms resolves the node again instead of reusing a node from an
    // earlier getter call, so a node removed in between makes the setter throw even though the
    // getter succeeded.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULNRms() {
    MeasurementMinMaxAvgType node = getULNRmsNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULNRms(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULNRmsNode();
    if (node == null) {
      throw new RuntimeException("Setting ULNRms failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNThdNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNThd");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULNThd() {
    MeasurementMinMaxAvgType node = getULNThdNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULNThd(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULNThdNode();
    if (node == null) {
      throw new RuntimeException("Setting ULNThd failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNUnderDeviationNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNUnderDeviation");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getULNUnderDeviation() {
    MeasurementMinMaxAvgType node = getULNUnderDeviationNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Override
  @Mandatory
  public void setULNUnderDeviation(Float value) throws StatusException {
    MeasurementMinMaxAvgType node = getULNUnderDeviationNode();
    if (node == null) {
      throw new RuntimeException("Setting ULNUnderDeviation failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaMethod getDeleteStatisticsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics");
    // Returns the method node itself, cast to UaMethod, for callers that need the node object;
    // deleteStatistics and deleteStatisticsAsync do not use it and resolve only the NodeId.
    return (UaMethod) getComponent(browseName);
  }

  @Override
  public void deleteStatistics() throws MethodCallStatusException, ServiceException {
    // Only the method's NodeId is resolved from the browse name, and that id goes straight into
    // the call.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
    // An empty argument array means the method is called with no input arguments, and no result is
    // returned to the caller. Failures reach the caller through the declared
    // MethodCallStatusException or ServiceException.
    call(methodId, new Object[] {});
  }

  public AsyncResult<Void> deleteStatisticsAsync() {
    // Same NodeId lookup and empty inputs as deleteStatistics, but the caller receives an
    // AsyncResult instead of waiting for the call to finish.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] results) {
        return null;
      }
    }, new Object[] {});
  }
}
