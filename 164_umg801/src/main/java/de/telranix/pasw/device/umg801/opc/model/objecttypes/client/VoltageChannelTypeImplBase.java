/*
 * Client-side view of an OPC UA object whose type definition is node i=11 of the namespace URI
 * used throughout. Every child is reached the same way. A getXNode method builds a qualified
 * browse name from that URI and a fixed name, then asks the base class for the matching property
 * or component. getX reads the value through that node, and setX writes through it. A missing
 * child makes a getter return null but makes a setter throw RuntimeException. The class has no
 * fields of its own, so all state sits in the base node and its children, and DeleteStatistics is
 * invoked by node id, either blocking or asynchronously.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.VoltageChannelType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMaxType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;

/**
 * Ties this class to type node i=11 of the namespace, so the SDK can choose it when it builds
 * client nodes of that type definition.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=11")
public abstract class VoltageChannelTypeImplBase extends com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl implements VoltageChannelType {
  
  /**
   * The class is abstract and its constructor is protected, so instances come only through a
   * subclass; all node state arrives in the parameters handed to the base class.
   */
  protected VoltageChannelTypeImplBase(final com.prosysopc.ua.nodes.UaNode.Parameters parameters) {
    super(parameters);
  }
  
  @Override
  @Mandatory
  public com.prosysopc.ua.nodes.UaProperty getNameNode() {
    // The qualified name pairs the namespace URI with the browse name Name, and a child must match
    // both parts to be found; the getter and setter below treat a null result as an absent child.
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
    return getProperty(browseName);
  }
  
  @Override
  @Mandatory
  public String getName() {
    final com.prosysopc.ua.nodes.UaProperty optionalNode = getNameNode();
    if (optionalNode == null) {
      // An absent child yields null here instead of an exception, so a null from getName can mean
      // either that there is no node or that the node holds no value.
      return null;
    }
    // The three getValue calls step from the node to its DataValue, then to the Variant, then to
    // the raw Java object; the cast throws ClassCastException if the server holds a value that is
    // not a String.
    String variable = (String) optionalNode.getValue().getValue().getValue();
    return (String) variable;
  }
  
  @Override
  @Mandatory
  public void setName(final String value) throws com.prosysopc.ua.StatusException {
    com.prosysopc.ua.nodes.UaProperty optionalNode = getNameNode();
    if (optionalNode == null) {
      // Unlike the getter, a missing child is an error here, reported as an unchecked
      // RuntimeException rather than the declared StatusException, so callers that catch only
      // StatusException will not catch it.
      throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    }
    // The write goes through the child node's own setValue, whose StatusException passes to the
    // caller unchanged.
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public com.prosysopc.ua.nodes.UaProperty getNumberNode() {
    // Same lookup as for Name, only with the browse name Number.
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Number");
    return getProperty(browseName);
  }
  
  @Override
  @Mandatory
  public com.prosysopc.ua.stack.builtintypes.UnsignedShort getNumber() {
    final com.prosysopc.ua.nodes.UaProperty optionalNode = getNumberNode();
    if (optionalNode == null) {
      return null;
    }
    // The raw value must be an UnsignedShort, the SDK's wrapper for 16-bit unsigned numbers from 0
    // to 65535; any other type makes the cast fail.
    com.prosysopc.ua.stack.builtintypes.UnsignedShort variable = (com.prosysopc.ua.stack.builtintypes.UnsignedShort) optionalNode.getValue().getValue().getValue();
    return (com.prosysopc.ua.stack.builtintypes.UnsignedShort) variable;
  }
  
  @Override
  @Mandatory
  public void setNumber(final com.prosysopc.ua.stack.builtintypes.UnsignedShort value) throws com.prosysopc.ua.StatusException {
    com.prosysopc.ua.nodes.UaProperty optionalNode = getNumberNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting Number failed, the Optional node does not exist)");
    }
    // A null value is passed to setValue as it is; this method adds no check of its own.
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public RangeTimestampedDataItemType getOverRangeNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OverRange");
    // From here on, children are looked up with getComponent rather than getProperty. The cast to
    // RangeTimestampedDataItemType throws ClassCastException if the node found is of another
    // class.
    return (RangeTimestampedDataItemType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Boolean isOverRange() {
    final RangeTimestampedDataItemType optionalNode = getOverRangeNode();
    if (optionalNode == null) {
      return null;
    }
    // The result is a boxed Boolean, so a caller must allow for null both when the node is missing
    // and when the stored value is empty.
    Boolean variable = (Boolean) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setOverRange(final Boolean value) throws com.prosysopc.ua.StatusException {
    RangeTimestampedDataItemType optionalNode = getOverRangeNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting OverRange failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMaxType getULLHarmonicsNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULLHarmonics");
    // The harmonics child is a MeasurementMaxType whose value is read as a whole array, not as a
    // single number.
    return (MeasurementMaxType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float[] getULLHarmonics() {
    final MeasurementMaxType optionalNode = getULLHarmonicsNode();
    if (optionalNode == null) {
      return null;
    }
    // The cast needs a boxed Float[], and a value stored as any other array type makes it fail;
    // the array returned is the one the Variant holds, and this method makes no copy.
    Float[] variable = (Float[]) optionalNode.getValue().getValue().getValue();
    return (Float[]) variable;
  }
  
  @Override
  @Mandatory
  public void setULLHarmonics(final Float[] value) throws com.prosysopc.ua.StatusException {
    MeasurementMaxType optionalNode = getULLHarmonicsNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULLHarmonics failed, the Optional node does not exist)");
    }
    // The whole array is written in one call, and this method does not check its length.
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMaxType getULLInterharmonicsNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULLInterharmonics");
    // Interharmonics uses the same array pattern as harmonics, with its own browse name.
    return (MeasurementMaxType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float[] getULLInterharmonics() {
    final MeasurementMaxType optionalNode = getULLInterharmonicsNode();
    if (optionalNode == null) {
      return null;
    }
    Float[] variable = (Float[]) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULLInterharmonics(final Float[] value) throws com.prosysopc.ua.StatusException {
    MeasurementMaxType optionalNode = getULLInterharmonicsNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULLInterharmonics failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULLRmsNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULLRms");
    // ULLRms is a MeasurementMinMaxAvgType component, yet only its own single Float value is read
    // or written here; no other child of it is touched by this class.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float getULLRms() {
    final MeasurementMinMaxAvgType optionalNode = getULLRmsNode();
    if (optionalNode == null) {
      return null;
    }
    // The value must be a boxed Float, and null passes through when the node holds none.
    Float variable = (Float) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULLRms(final Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType optionalNode = getULLRmsNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULLRms failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULLThdNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULLThd");
    // ULLThd follows the same MeasurementMinMaxAvgType pattern as ULLRms.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float getULLThd() {
    final MeasurementMinMaxAvgType optionalNode = getULLThdNode();
    if (optionalNode == null) {
      return null;
    }
    Float variable = (Float) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULLThd(final Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType optionalNode = getULLThdNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULLThd failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNComplexImNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNComplexIm");
    // Im and Re are separate nodes read by separate calls, so this class does nothing to make a
    // pair of values come from the same sample.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float getULNComplexIm() {
    final MeasurementMinMaxAvgType optionalNode = getULNComplexImNode();
    if (optionalNode == null) {
      return null;
    }
    Float variable = (Float) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULNComplexIm(final Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType optionalNode = getULNComplexImNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULNComplexIm failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNComplexReNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNComplexRe");
    // Same lookup as ULNComplexIm, with the browse name ULNComplexRe.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float getULNComplexRe() {
    final MeasurementMinMaxAvgType optionalNode = getULNComplexReNode();
    if (optionalNode == null) {
      return null;
    }
    Float variable = (Float) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULNComplexRe(final Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType optionalNode = getULNComplexReNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULNComplexRe failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementType getULNCrestNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNCrest");
    // ULNCrest is cast to the plain MeasurementType, unlike its MinMaxAvg and Max neighbours, so a
    // node of another class here makes the cast fail.
    return (MeasurementType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float getULNCrest() {
    final MeasurementType optionalNode = getULNCrestNode();
    if (optionalNode == null) {
      return null;
    }
    Float variable = (Float) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULNCrest(final Float value) throws com.prosysopc.ua.StatusException {
    MeasurementType optionalNode = getULNCrestNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULNCrest failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNFlickerInstantaneousNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNFlickerInstantaneous");
    // The three flicker values below are three independent components, each looked up by its own
    // browse name on every call.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float getULNFlickerInstantaneous() {
    final MeasurementMinMaxAvgType optionalNode = getULNFlickerInstantaneousNode();
    if (optionalNode == null) {
      return null;
    }
    Float variable = (Float) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULNFlickerInstantaneous(final Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType optionalNode = getULNFlickerInstantaneousNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULNFlickerInstantaneous failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNFlickerLongTermNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNFlickerLongTerm");
    // Same MeasurementMinMaxAvgType lookup, with the browse name ULNFlickerLongTerm.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float getULNFlickerLongTerm() {
    final MeasurementMinMaxAvgType optionalNode = getULNFlickerLongTermNode();
    if (optionalNode == null) {
      return null;
    }
    Float variable = (Float) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULNFlickerLongTerm(final Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType optionalNode = getULNFlickerLongTermNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULNFlickerLongTerm failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNFlickerShortTermNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNFlickerShortTerm");
    // Same MeasurementMinMaxAvgType lookup, with the browse name ULNFlickerShortTerm.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float getULNFlickerShortTerm() {
    final MeasurementMinMaxAvgType optionalNode = getULNFlickerShortTermNode();
    if (optionalNode == null) {
      return null;
    }
    Float variable = (Float) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULNFlickerShortTerm(final Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType optionalNode = getULNFlickerShortTermNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULNFlickerShortTerm failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMaxType getULNHarmonicsNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNHarmonics");
    return (MeasurementMaxType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float[] getULNHarmonics() {
    // A missing node gives null, which is not the same as an empty array.
    final MeasurementMaxType optionalNode = getULNHarmonicsNode();
    if (optionalNode == null) {
      return null;
    }
    Float[] variable = (Float[]) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULNHarmonics(final Float[] value) throws com.prosysopc.ua.StatusException {
    MeasurementMaxType optionalNode = getULNHarmonicsNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULNHarmonics failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMaxType getULNInterharmonicsNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNInterharmonics");
    return (MeasurementMaxType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float[] getULNInterharmonics() {
    // Same Float[] read as for ULNHarmonics; a missing node gives null.
    final MeasurementMaxType optionalNode = getULNInterharmonicsNode();
    if (optionalNode == null) {
      return null;
    }
    Float[] variable = (Float[]) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULNInterharmonics(final Float[] value) throws com.prosysopc.ua.StatusException {
    MeasurementMaxType optionalNode = getULNInterharmonicsNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULNInterharmonics failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNRmsNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNRms");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float getULNRms() {
    // A missing node gives null, which is not the same as a value of zero.
    final MeasurementMinMaxAvgType optionalNode = getULNRmsNode();
    if (optionalNode == null) {
      return null;
    }
    Float variable = (Float) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULNRms(final Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType optionalNode = getULNRmsNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULNRms failed, the Optional node does not exist)");
    }
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getULNThdNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNThd");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }
  
  @Override
  @Mandatory
  public Float getULNThd() {
    final MeasurementMinMaxAvgType optionalNode = getULNThdNode();
    if (optionalNode == null) {
      return null;
    }
    // The cast needs a boxed Float, as for the other MinMaxAvg values.
    Float variable = (Float) optionalNode.getValue().getValue().getValue();
    return variable;
  }
  
  @Override
  @Mandatory
  public void setULNThd(final Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType optionalNode = getULNThdNode();
    if (optionalNode == null) {
      throw new RuntimeException("Setting ULNThd failed, the Optional node does not exist)");
    }
    // The setter follows the same pattern as the others: the node must exist or RuntimeException
    // is thrown.
    optionalNode.setValue(value);
  }
  
  @Override
  @Mandatory
  public UaMethod getDeleteStatisticsNode() {
    final com.prosysopc.ua.stack.builtintypes.QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics");
    // DeleteStatistics is a method node, found like the variable components but cast to UaMethod.
    return (UaMethod) getComponent(browseName);
  }
  
  @Override
  public void deleteStatistics() throws com.prosysopc.ua.MethodCallStatusException, com.prosysopc.ua.ServiceException {
    // The method is called by the node id of its component, not through the UaMethod from
    // getDeleteStatisticsNode, and with no input arguments; the call blocks until the server
    // answers.
    final com.prosysopc.ua.stack.builtintypes.NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
    call(methodId);
  }
  
  /**
   * Non-blocking form of deleteStatistics: it resolves the same node id and returns at once with
   * an AsyncResult that completes when the server answers.
   */
  public AsyncResult<Void> deleteStatisticsAsync() {
    final com.prosysopc.ua.stack.builtintypes.NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
    // The transformer turns the output arguments into the result type; with Void as that type
    // there is nothing to build.
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] values) {
        // The output Variants are ignored and the result is always null, so a caller learns only
        // success or failure from the AsyncResult.
        return null;
      }
    });
  }
}
