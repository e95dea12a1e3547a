package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.MqttPublishValue;
import de.telranix.pasw.device.umg801.opc.model.datatypes.MqttPublishValueInfo;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.MqttPublishValuesType;

/**
 * Binds this class to type node 1036 in the device namespace. The same id is used on the concrete
 * subclass.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1036")
public abstract class MqttPublishValuesTypeImplBase extends BaseObjectTypeImpl implements MqttPublishValuesType {
  protected MqttPublishValuesTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Property 
   * differs from 'GetCount' to 'getCountNode' because 'GetCount' would result in a name clash with the '<code>getCount()</code>'
   * method that is called to read the value of this property. 
   * @return the <i>Count</i> Property that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public UaProperty getCountNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Count");
    return getProperty(browseName);
  }

  /**
   * 
   * @return the value of the <i>Count</i> Property.
   */
  @Override
  @Mandatory
  public UnsignedInteger getCount() {
    // Count is a UInt32, so it ranges from 0 to 4294967295. Returns null when the property is
    // absent.
    UaProperty n = getCountNode();
    if (n == null) return null;
    else return ((UnsignedInteger)((UaVariable)n).getValue().getValue().getValue());
  }

  /**
   * <p>Sets the value of the <i>Count</i> Property.</p>
   * <p><i>Description of the Property:</i></p>
   * <blockquote>
   * Current count of PublishValueConfigurations.
   * </blockquote>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setCount(UnsignedInteger value) throws StatusException {
    // This writes only the Count property. It does not add or remove any PublishedValues entry, so
    // the two can drift apart if only one of them is set.
    UaProperty n = getCountNode();
    if (n == null) throw new RuntimeException("Setting Count failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Property 
   * differs from 'GetMaxPublishValues' to 'getMaxPublishValuesNode' because 'GetMaxPublishValues' would result in a name clash with the '<code>getMaxPublishValues()</code>'
   * method that is called to read the value of this property. 
   * @return the <i>MaxPublishValues</i> Property that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public UaProperty getMaxPublishValuesNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxPublishValues");
    return getProperty(browseName);
  }

  /**
   * 
   * @return the value of the <i>MaxPublishValues</i> Property.
   */
  @Override
  @Mandatory
  public UnsignedInteger getMaxPublishValues() {
    // Returns null when the MaxPublishValues property is absent. Once the maximum amount of
    // published topics is reached, Create reports error code 3 for the entry concerned.
    UaProperty n = getMaxPublishValuesNode();
    if (n == null) return null;
    else return ((UnsignedInteger)((UaVariable)n).getValue().getValue().getValue());
  }

  /**
   * <p>Sets the value of the <i>MaxPublishValues</i> Property.</p>
   * <p><i>Description of the Property:</i></p>
   * <blockquote>
   * Maximum of PublishValueConfigurations.
   * </blockquote>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setMaxPublishValues(UnsignedInteger value) throws StatusException {
    UaProperty n = getMaxPublishValuesNode();
    if (n == null) throw new RuntimeException("Setting MaxPublishValues failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Property 
   * differs from 'GetPublishedValues' to 'getPublishedValuesNode' because 'GetPublishedValues' would result in a name clash with the '<code>getPublishedValues()</code>'
   * method that is called to read the value of this property. 
   * @return the <i>PublishedValues</i> Property that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public UaProperty getPublishedValuesNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PublishedValues");
    return getProperty(browseName);
  }

  /**
   * 
   * @return the value of the <i>PublishedValues</i> Property.
   */
  @Override
  @Mandatory
  public MqttPublishValueInfo[] getPublishedValues() {
    // Array order matches the values returned from Sampler/VsmState/Snapshot, so an index
    // identifies a value. Sorting or filtering this array breaks that pairing.
    UaProperty n = getPublishedValuesNode();
    if (n == null) return null;
    else return ((MqttPublishValueInfo[])StructureUtils.fixEmptyStructureArrayType(MqttPublishValueInfo.class, ((UaVariable)n).getValue().getValue()));
  }

  /**
   * <p>Sets the value of the <i>PublishedValues</i> Property.</p>
   * <p><i>Description of the Property:</i></p>
   * <blockquote>
   * Configuration of all published values (same order as the values returned from Sampler/VsmState/Snapshot).
   * </blockquote>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setPublishedValues(MqttPublishValueInfo[] value) throws StatusException {
    UaProperty n = getPublishedValuesNode();
    if (n == null) throw new RuntimeException("Setting PublishedValues failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  /**
   * @return the <i>Create</i> Method.
   */
  @Override
  @Mandatory
  public UaMethod getCreateNode() {
    // Create is a method component, so it is fetched with getComponent, not as a property.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Create");
    return (UaMethod)getComponent(browseName);
  }

  /**
   * <p>Call the <i>Create</i> method with the given input arguments.</p>
   * <p><i>Description of the method:</i></p>
   * <blockquote>
   * Creates and cyclic publishes the designated values via MQTT.
   * </blockquote>
   * <p><b>Input Arguments:</b></p>
   * <table>
   * <tr><td>UmgValuesMqttPublishConfiguration[] <i>publishValueConfigurations</i></td><td>Input arguments to configure MQTT cyclic
   * transmission for the designated values</td></tr>
   * </table>
   * <p><b>Output Arguments:</b></p>
   * <table>
   * <tr><td>UmgValuesMqttPublishValueInfo[] <i>publishValueInfos</i></td><td>Result of the create method. Order of items in the array is the same as in input. Error code is 0: Success, 1: The topic is located in an invalid topic branch; not allowed, 2: The configured cycle time is invalid; not within bounds, 3: Maximum amount of published topics is reached, 4: Duplicate entries aren't allowed, 5-0xFF: Reserved; no error, 0x100-0xFFFFFFFF: Unique identifier for published topic</td></tr>
   * </table>
   * @param f_configs Input arguments to configure MQTT cyclic transmission for the designated values
   * @return <i>publishValueInfos</i>, Result of the create method. Order of items in the array is the same as in input. Error code is 0: Success, 1: The topic is located in an invalid topic branch; not allowed, 2: The configured cycle time is invalid; not within bounds, 3: Maximum amount of published topics is reached, 4: Duplicate entries aren't allowed, 5-0xFF: Reserved; no error, 0x100-0xFFFFFFFF: Unique identifier for published topic
   * @throws MethodCallStatusException if the server returned failure
   * @throws ServiceException if the service failed for some other reason
   */
  @Override
  public MqttPublishValueInfo[] create(MqttPublishValue[] f_configs) throws
      MethodCallStatusException, ServiceException {
    // The method NodeId is resolved by browse name under this object on every call, in both the
    // synchronous and the asynchronous form.
    final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Create"));
    // The input array is wrapped in a one-element Object array. A MqttPublishValue[] is itself an
    // Object[], so passing it bare to the varargs parameter would spread each configuration into a
    // separate argument.
    return call(methodId, new MethodArgumentTransformer<MqttPublishValueInfo[]>() {
      @Override
      public MqttPublishValueInfo[] fromVariantArray(Variant[] values) {
        // Create has a single output argument, so only values[0] is read. The helper gives an
        // empty result array the MqttPublishValueInfo element type, so the cast also holds when
        // nothing comes back. In each entry, code 0 means success and 1 to 4 are errors. Codes 5
        // to 0xFF are reserved. A code from 0x100 upward, for example 256, is the identifier of
        // the published topic.
        return (MqttPublishValueInfo[])StructureUtils.fixEmptyStructureArrayType(MqttPublishValueInfo.class, values[0]);
      }
    }, new Object[] {f_configs});
  }

  /**
   * <p>Call the <i>Create</i> method asynchronously with the given input arguments. Please use the returned
   * {@link AsyncResult} to monitor the completion of the call and retrieve the results.</p>
   * @param f_configs Input arguments to configure MQTT cyclic transmission for the designated values
   * @return an AsyncResult instance representing <i>publishValueInfos</i>, Result of the create method. Order of items in the array is the same as in input. Error code is 0: Success, 1: The topic is located in an invalid topic branch; not allowed, 2: The configured cycle time is invalid; not within bounds, 3: Maximum amount of published topics is reached, 4: Duplicate entries aren't allowed, 5-0xFF: Reserved; no error, 0x100-0xFFFFFFFF: Unique identifier for published topic
   */
  public AsyncResult<? extends MqttPublishValueInfo[]> createAsync(MqttPublishValue[] f_configs) {
    // Asynchronous form of create. It uses the same addressing and the same one-element argument
    // wrapping.
    final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Create"));
    return callAsync(methodId, new MethodArgumentTransformer<MqttPublishValueInfo[]>() {
      @Override
      public MqttPublishValueInfo[] fromVariantArray(Variant[] values) {
        // Converted only when the call completes. Empty results get the same element-type handling
        // as in create.
        return (MqttPublishValueInfo[])StructureUtils.fixEmptyStructureArrayType(MqttPublishValueInfo.class, values[0]);
      }
    }, new Object[] {f_configs});
  }

  /**
   * @return the <i>Delete</i> Method.
   */
  @Override
  @Mandatory
  public UaMethod getDeleteNode() {
    // Delete is a method component, so it is fetched with getComponent.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
    return (UaMethod)getComponent(browseName);
  }

  /**
   * <p>Call the <i>Delete</i> method with the given input arguments.</p>
   * <p><i>Description of the method:</i></p>
   * <blockquote>
   * Deletes/stops cyclic publishing of values.
   * </blockquote>
   * <p><b>Input Arguments:</b></p>
   * <table>
   * <tr><td>UInt32[] <i>publishValueConfigurationIds</i></td><td>Id's from PublishedValue element</td></tr>
   * </table>
   * <p><b>Output Arguments:</b></p>
   * <table>
   * <tr><td>UInt32[] <i>failedIds</i></td><td>Ids of PublishValueConfigurations that failed to be removed. Order of items in the array is the same as in input.</td></tr>
   * </table>
   * @param f_publishValueConfigurationIds Id's from PublishedValue element
   * @return <i>failedIds</i>, Ids of PublishValueConfigurations that failed to be removed. Order of items in the array is the same as in input.
   * @throws MethodCallStatusException if the server returned failure
   * @throws ServiceException if the service failed for some other reason
   */
  @Override
  public UnsignedInteger[] delete(UnsignedInteger[] f_publishValueConfigurationIds) throws
      MethodCallStatusException, ServiceException {
    final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
    // The id array is wrapped for the same varargs reason as in create, because UnsignedInteger[]
    // is also an Object[].
    return call(methodId, new MethodArgumentTransformer<UnsignedInteger[]>() {
      @Override
      public UnsignedInteger[] fromVariantArray(Variant[] values) {
        // Returns failedIds, in the same order as the input. By that contract, an empty array
        // means no id failed to be removed.
        return (UnsignedInteger[])values[0].getValue();
      }
    }, new Object[] {f_publishValueConfigurationIds});
  }

  /**
   * <p>Call the <i>Delete</i> method asynchronously with the given input arguments. Please use the returned
   * {@link AsyncResult} to monitor the completion of the call and retrieve the results.</p>
   * @param f_publishValueConfigurationIds Id's from PublishedValue element
   * @return an AsyncResult instance representing <i>failedIds</i>, Ids of PublishValueConfigurations that failed to be removed. Order of items in the array is the same as in input.
   */
  public AsyncResult<? extends UnsignedInteger[]> deleteAsync(UnsignedInteger[] f_publishValueConfigurationIds) {
    final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
    // Asynchronous form of delete, with the same argument wrapping.
    return callAsync(methodId, new MethodArgumentTransformer<UnsignedInteger[]>() {
      @Override
      public UnsignedInteger[] fromVariantArray(Variant[] values) {
        return (UnsignedInteger[])values[0].getValue();
      }
    }, new Object[] {f_publishValueConfigurationIds});
  }
}
