/*
 * Client-side proxy for one recording object in an OPC UA address space, exposing its properties,
 * variables and configuration method as typed Java members. Every value follows one pattern: a
 * get...Node method finds the child by browse name in the device namespace, the getter unwraps
 * that node's DataValue, Variant and raw Object and casts it, and the setter hands a value to the
 * child node. When the child node is absent, getters return null and setters throw. Properties are
 * found with getProperty, while Count, State, Activation, Data and SetConfiguration are found with
 * getComponent.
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
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingExtremals;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValue;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.RecordingActivationType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.RecordingDataAccessType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.RecordingType;

/**
 * Recording
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=4")
public abstract class RecordingTypeImplBase extends BaseObjectTypeImpl implements RecordingType {

  /**
   * Only forwards parameters to the base; the class keeps no state of its own, so every accessor
   * reads from child nodes at call time.
   */
  protected RecordingTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  @Mandatory
  public UaProperty getConfigurationIdNode() {
    // Lookup is by namespace URI plus name, so changing either string here breaks both the getter
    // and the setter below, which route through this method.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ConfigurationId");
    return getProperty(browseName);
  }

  @Mandatory
  public UnsignedInteger getConfigurationId() {
    UaProperty node = getConfigurationIdNode();
    if (node == null) {
      return null;
    }
    // The chain is DataValue, then Variant, then raw Object; a stored value of another type makes
    // the cast throw a ClassCastException instead of returning null.
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    return (UnsignedInteger)value;
  }

  @Mandatory
  public void setConfigurationId(UnsignedInteger value) throws StatusException {
    UaProperty node = getConfigurationIdNode();
    if (node == null) {
      // Getters treat a missing node as null, but setters throw, so a write to an absent node is
      // never silently dropped.
      throw new RuntimeException("Setting ConfigurationId failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  @Mandatory
  public UaProperty getCreatedAtNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CreatedAt");
    return getProperty(browseName);
  }

  @Mandatory
  public DateTime getCreatedAt() {
    UaProperty node = getCreatedAtNode();
    if (node == null) {
      return null;
    }
    // CreatedAt comes back as the OPC UA DateTime type, not a java.util or java.time value.
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    return (DateTime)value;
  }

  @Mandatory
  public void setCreatedAt(DateTime value) throws StatusException {
    UaProperty node = getCreatedAtNode();
    if (node == null) {
      throw new RuntimeException("Setting CreatedAt failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  @Mandatory
  public UaProperty getIdNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
    return getProperty(browseName);
  }

  @Mandatory
  public UnsignedInteger getId() {
    UaProperty node = getIdNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    return (UnsignedInteger)value;
  }

  @Mandatory
  public void setId(UnsignedInteger value) throws StatusException {
    UaProperty node = getIdNode();
    if (node == null) {
      throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  @Mandatory
  public UaProperty getNameNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
    return getProperty(browseName);
  }

  @Mandatory
  public String getName() {
    UaProperty node = getNameNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    // Name is held as a plain Java String, so the raw value is cast directly with no wrapper
    // conversion.
    return (String)value;
  }

  @Mandatory
  public void setName(String value) throws StatusException {
    UaProperty node = getNameNode();
    if (node == null) {
      throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  @Mandatory
  public UaProperty getQuotaNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Quota");
    return getProperty(browseName);
  }

  @Mandatory
  public Float getQuota() {
    UaProperty node = getQuotaNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    // Quota comes back as a boxed Float; a null stored value passes the cast and also yields null,
    // so callers must handle null for both a missing node and an empty value.
    return (Float)value;
  }

  @Mandatory
  public void setQuota(Float value) throws StatusException {
    UaProperty node = getQuotaNode();
    if (node == null) {
      throw new RuntimeException("Setting Quota failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  @Mandatory
  public UaProperty getQuotaCountNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "QuotaCount");
    return getProperty(browseName);
  }

  @Mandatory
  public UnsignedLong getQuotaCount() {
    UaProperty node = getQuotaCountNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    // UnsignedLong is used because a Java long cannot hold the full unsigned 64-bit range.
    return (UnsignedLong)value;
  }

  @Mandatory
  public void setQuotaCount(UnsignedLong value) throws StatusException {
    UaProperty node = getQuotaCountNode();
    if (node == null) {
      throw new RuntimeException("Setting QuotaCount failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  @Mandatory
  public UaProperty getQuotaPeriodNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "QuotaPeriod");
    return getProperty(browseName);
  }

  @Mandatory
  public UnsignedLong getQuotaPeriod() {
    UaProperty node = getQuotaPeriodNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    return (UnsignedLong)value;
  }

  @Mandatory
  public void setQuotaPeriod(UnsignedLong value) throws StatusException {
    UaProperty node = getQuotaPeriodNode();
    if (node == null) {
      throw new RuntimeException("Setting QuotaPeriod failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  @Mandatory
  public BaseDataVariableType getCountNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Count");
    // Count is a data variable component rather than a property, so it is found with getComponent
    // and cast to BaseDataVariableType; the getter and setter then treat it as a plain UaVariable.
    return (BaseDataVariableType)getComponent(browseName);
  }

  @Mandatory
  public UnsignedInteger getCount() {
    BaseDataVariableType node = getCountNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    return (UnsignedInteger)value;
  }

  @Mandatory
  public void setCount(UnsignedInteger value) throws StatusException {
    BaseDataVariableType node = getCountNode();
    if (node == null) {
      throw new RuntimeException("Setting Count failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  @Mandatory
  public BaseDataVariableType getStateNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
    return (BaseDataVariableType)getComponent(browseName);
  }

  @Mandatory
  public RecordingState getState() {
    BaseDataVariableType node = getStateNode();
    if (node == null) {
      return null;
    }
    Variant variant = ((UaVariable)node).getValue().getValue();
    // State holds an enumeration value, so asEnum maps the Variant to the matching RecordingState
    // constant instead of a plain cast of the raw object.
    return (RecordingState)variant.asEnum(RecordingState.class);
  }

  @Mandatory
  public void setState(RecordingState value) throws StatusException {
    BaseDataVariableType node = getStateNode();
    if (node == null) {
      throw new RuntimeException("Setting State failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  @Mandatory
  public RecordingActivationType getActivationNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Activation");
    // Activation and Data are object components with their own types; only the node is exposed
    // here, and callers work through those types.
    return (RecordingActivationType)getComponent(browseName);
  }

  @Mandatory
  public RecordingDataAccessType getDataNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Data");
    return (RecordingDataAccessType)getComponent(browseName);
  }

  @Mandatory
  public UaMethod getSetConfigurationNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SetConfiguration");
    // Returns the method node itself, for browsing; setConfiguration resolves the same node by its
    // NodeId without going through this getter.
    return (UaMethod)getComponent(browseName);
  }

  public UnsignedInteger setConfiguration(UnsignedInteger f_interval, DateTime f_alignTo,
      RecordingAlgorithm f_algorithm, RecordingExtremals f_extremals, RecordingValue[] f_values) throws
      MethodCallStatusException, ServiceException {
    // The method's NodeId is resolved from its browse name on every call, and the five arguments
    // are sent in this order as the input arguments. Only the first output argument is read and
    // cast to UnsignedInteger, so a reply with no output arguments fails with an index error.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetConfiguration"));
    return call(methodId, new MethodArgumentTransformer<UnsignedInteger>() {
      public UnsignedInteger fromVariantArray(Variant[] variants) {
        return (UnsignedInteger)variants[0].getValue();
      }
    }, f_interval, f_alignTo, f_algorithm, f_extremals, f_values);
  }

  public AsyncResult<? extends UnsignedInteger> setConfigurationAsync(UnsignedInteger f_interval,
      DateTime f_alignTo, RecordingAlgorithm f_algorithm, RecordingExtremals f_extremals,
      RecordingValue[] f_values) {
    // Same lookup and argument order as setConfiguration, but the call returns at once with an
    // AsyncResult, and the transformer converts the output arguments once the reply is available.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetConfiguration"));
    return callAsync(methodId, new MethodArgumentTransformer<UnsignedInteger>() {
      public UnsignedInteger fromVariantArray(Variant[] variants) {
        return (UnsignedInteger)variants[0].getValue();
      }
    }, f_interval, f_alignTo, f_algorithm, f_extremals, f_values);
  }
}
