package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.StructureUtils;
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

import de.telranix.pasw.device.umg801.opc.model.ModbusMapping;
import de.telranix.pasw.device.umg801.opc.model.ModbusMappingInfo;
import de.telranix.pasw.device.umg801.opc.model.ModbusMappingsType;
import de.telranix.pasw.device.umg801.opc.model.ModbusTypeInfo;

/**
 * The class is abstract, so instances come from a concrete subclass, and TypeDefinitionId binds it
 * to the server type it mirrors.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=214")
public abstract class ModbusMappingsTypeImplBase extends BaseObjectTypeImpl implements ModbusMappingsType {
  /**
   * Passes the node identity on unchanged and looks up no children, because each accessor finds
   * its child only when it is called.
   */
  protected ModbusMappingsTypeImplBase(AddressSpace addressSpace, NodeId nodeId,
      QualifiedName browseName, LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Mandatory
  @Override
  public UaProperty getCountNode() {
    // The browse name pairs the namespace URI with Count, and getCount and setCount both handle a
    // null result from this lookup.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Count");
    return getProperty(browseName);
  }

  @Mandatory
  @Override
  public UnsignedShort getCount() {
    UaProperty component = this.getCountNode();
    if (component == null) {
      return null;
    } else {
      // UaVariable.getValue gives the DataValue, whose getValue gives the Variant, whose getValue
      // gives the raw object. A value of another class makes the cast throw ClassCastException,
      // and a null value is returned as null.
      Object value = ((UaVariable) component).getValue().getValue().getValue();
      return (UnsignedShort) value;
    }
  }

  @Mandatory
  @Override
  public void setCount(UnsignedShort value) throws StatusException {
    UaProperty component = getCountNode();
    if (component == null) {
        // A missing node ends in an unchecked RuntimeException instead of the declared
        // StatusException, so a caller that catches only StatusException will not catch it.
        throw new RuntimeException("Setting Count failed, the Optional node does not exist)");
    }
    ((UaVariable) component).setValue(value);
  }

  @Mandatory
  @Override
  public UaProperty getMappingsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mappings");
    return getProperty(browseName);
  }

  @Mandatory
  @Override
  public ModbusMappingInfo[] getMappings() {
    UaProperty component = this.getMappingsNode();
    if (component == null) {
      return null;
    } else {
      Object value = ((UaVariable) component).getValue().getValue().getValue();
      // The raw value is cast straight to ModbusMappingInfo[], so it must already be that exact
      // array class; an Object[] or a single structure throws ClassCastException.
      return (ModbusMappingInfo[]) value;
    }
  }

  @Mandatory
  @Override
  public void setMappings(ModbusMappingInfo[] value) throws StatusException {
    UaProperty component = getMappingsNode();
    if (component == null) {
        throw new RuntimeException("Setting Mappings failed, the Optional node does not exist)");
    }
    ((UaVariable) component).setValue(value);
  }

  @Mandatory
  @Override
  public UaProperty getMaxMappingsNode() {
    // Uses the same lookup as Count, and nothing in this class compares Count with MaxMappings or
    // limits the input to create by it.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxMappings");
    return getProperty(browseName);
  }

  @Mandatory
  @Override
  public UnsignedShort getMaxMappings() {
    UaProperty component = this.getMaxMappingsNode();
    if (component == null) {
      return null;
    } else {
      Object value = ((UaVariable) component).getValue().getValue().getValue();
      return (UnsignedShort) value;
    }
  }

  @Mandatory
  @Override
  public void setMaxMappings(UnsignedShort value) throws StatusException {
    UaProperty component = getMaxMappingsNode();
    if (component == null) {
        throw new RuntimeException("Setting MaxMappings failed, the Optional node does not exist)");
    }
    ((UaVariable) component).setValue(value);
  }

  @Mandatory
  @Override
  public UaMethod getCreateNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Create");
    // The cast passes through Object so it compiles whatever getComponent declares as its return
    // type, which means a child that is not a UaMethod fails only at run time with
    // ClassCastException.
    return (UaMethod) ((Object)getComponent(browseName));
  }

  @Override
  public ModbusMappingInfo[] create(ModbusMapping[] configs)
      throws MethodCallStatusException, ServiceException {
    // getComponentId resolves the NodeId of the Create child, and the call does not use the node
    // that getCreateNode returns.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Create"));
    ModbusMappingInfo[] result = null;
    MethodArgumentTransformer<ModbusMappingInfo[]> transformer = new MethodArgumentTransformer<ModbusMappingInfo[]>() {
      @Override
      public ModbusMappingInfo[] fromVariantArray(Variant[] values) {
        // values holds the method's output arguments, and only the first is read, so an empty
        // array throws ArrayIndexOutOfBoundsException. The first output goes through
        // fixEmptyStructureArrayType with the element class before the cast to
        // ModbusMappingInfo[], whereas delete casts values[0].getValue() directly.
        return (ModbusMappingInfo[]) StructureUtils.fixEmptyStructureArrayType(ModbusMappingInfo.class, values[0]);
      }
    } ;
    // configs is placed in the Object array as one argument holding the whole array. call blocks
    // until the result is back, and the declared MethodCallStatusException and ServiceException
    // come out of it.
    result = call(methodId, transformer, new Object[] { configs});
    return result;
  }

  /**
   * Non-blocking form of create with the same method id and the same output handling, but
   * callAsync returns an AsyncResult at once and the typed array is read from it later.
   */
  public AsyncResult<? extends ModbusMappingInfo[]> createAsync(ModbusMapping[] configs) {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Create"));
    MethodArgumentTransformer<ModbusMappingInfo[]> transformer = new MethodArgumentTransformer<ModbusMappingInfo[]>() {
      @Override
      public ModbusMappingInfo[] fromVariantArray(Variant[] values) {
        return (ModbusMappingInfo[]) StructureUtils.fixEmptyStructureArrayType(ModbusMappingInfo.class, values[0]);
      }
    } ;
    return callAsync(methodId, transformer, new Object[] { configs});
  }

  @Mandatory
  @Override
  public UaMethod getDeleteNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
    return (UaMethod) ((Object)getComponent(browseName));
  }

  @Override
  public UnsignedShort[] delete(UnsignedShort[] register)
      throws MethodCallStatusException, ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
    UnsignedShort[] result = null;
    MethodArgumentTransformer<UnsignedShort[]> transformer = new MethodArgumentTransformer<UnsignedShort[]>() {
      @Override
      public UnsignedShort[] fromVariantArray(Variant[] values) {
        // The first output is cast with no structure fix-up, so its Variant must already hold an
        // UnsignedShort[], and the array comes back exactly as the server filled it.
        return (UnsignedShort[]) values[0].getValue();
      }
    } ;
    // The register array is wrapped in new Object[]{register}, so it travels as a single argument
    // and is not spread across several.
    result = call(methodId, transformer, new Object[] { register});
    return result;
  }

  /**
   * Asynchronous form of delete with the same method id, argument layout and direct cast of the
   * first output.
   */
  public AsyncResult<? extends UnsignedShort[]> deleteAsync(UnsignedShort[] register) {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
    MethodArgumentTransformer<UnsignedShort[]> transformer = new MethodArgumentTransformer<UnsignedShort[]>() {
      @Override
      public UnsignedShort[] fromVariantArray(Variant[] values) {
        return (UnsignedShort[]) values[0].getValue();
      }
    } ;
    return callAsync(methodId, transformer, new Object[] { register});
  }

  @Mandatory
  @Override
  public UaMethod getGetNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Get");
    return (UaMethod) ((Object)getComponent(browseName));
  }

  @Override
  public ModbusMappingInfo get(UnsignedShort register)
      throws MethodCallStatusException, ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Get"));
    ModbusMappingInfo result = null;
    MethodArgumentTransformer<ModbusMappingInfo> transformer = new MethodArgumentTransformer<ModbusMappingInfo>() {
      @Override
      public ModbusMappingInfo fromVariantArray(Variant[] values) {
        // Get returns a single structure, so the first output is cast directly with no array
        // fix-up, and a null Variant value comes back as null.
        return (ModbusMappingInfo) values[0].getValue();
      }
    } ;
    // The lone UnsignedShort register is the method's only input argument.
    result = call(methodId, transformer, new Object[] { register});
    return result;
  }

  public AsyncResult<? extends ModbusMappingInfo> getAsync(UnsignedShort register) {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Get"));
    MethodArgumentTransformer<ModbusMappingInfo> transformer = new MethodArgumentTransformer<ModbusMappingInfo>() {
      @Override
      public ModbusMappingInfo fromVariantArray(Variant[] values) {
        return (ModbusMappingInfo) values[0].getValue();
      }
    } ;
    // Asynchronous form of get, and the ModbusMappingInfo is read from the returned AsyncResult.
    return callAsync(methodId, transformer, new Object[] { register});
  }

  @Mandatory
  @Override
  public UaMethod getQueryTypesNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "QueryTypes");
    return (UaMethod) ((Object)getComponent(browseName));
  }

  @Override
  public ModbusTypeInfo[] queryTypes(NodeId[] nodeIds)
      throws MethodCallStatusException, ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "QueryTypes"));
    ModbusTypeInfo[] result = null;
    MethodArgumentTransformer<ModbusTypeInfo[]> transformer = new MethodArgumentTransformer<ModbusTypeInfo[]>() {
      @Override
      public ModbusTypeInfo[] fromVariantArray(Variant[] values) {
        // Uses the same fix-up as create, but with ModbusTypeInfo as the element class, so the
        // first output can be cast to ModbusTypeInfo[].
        return (ModbusTypeInfo[]) StructureUtils.fixEmptyStructureArrayType(ModbusTypeInfo.class, values[0]);
      }
    } ;
    // The nodeIds array goes to the server as one argument, the same way create passes its
    // configs.
    result = call(methodId, transformer, new Object[] { nodeIds});
    return result;
  }

  public AsyncResult<? extends ModbusTypeInfo[]> queryTypesAsync(NodeId[] nodeIds) {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "QueryTypes"));
    MethodArgumentTransformer<ModbusTypeInfo[]> transformer = new MethodArgumentTransformer<ModbusTypeInfo[]>() {
      @Override
      public ModbusTypeInfo[] fromVariantArray(Variant[] values) {
        return (ModbusTypeInfo[]) StructureUtils.fixEmptyStructureArrayType(ModbusTypeInfo.class, values[0]);
      }
    } ;
    // Asynchronous form of queryTypes, returning the AsyncResult straight from callAsync.
    return callAsync(methodId, transformer, new Object[] { nodeIds});
  }

  @Mandatory
  @Override
  public UaMethod getSetEnabledNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SetEnabled");
    return (UaMethod) ((Object)getComponent(browseName));
  }

  @Override
  public UnsignedShort[] setEnabled(UnsignedShort[] register, Boolean enabled)
      throws MethodCallStatusException, ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetEnabled"));
    UnsignedShort[] result = null;
    MethodArgumentTransformer<UnsignedShort[]> transformer = new MethodArgumentTransformer<UnsignedShort[]>() {
      @Override
      public UnsignedShort[] fromVariantArray(Variant[] values) {
        return (UnsignedShort[]) values[0].getValue();
      }
    } ;
    // Two inputs are passed in this order, the register array and then the Boolean flag, and
    // swapping them would change the argument order the server receives.
    result = call(methodId, transformer, new Object[] { register, enabled});
    return result;
  }

  public AsyncResult<? extends UnsignedShort[]> setEnabledAsync(UnsignedShort[] register,
      Boolean enabled) {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetEnabled"));
    MethodArgumentTransformer<UnsignedShort[]> transformer = new MethodArgumentTransformer<UnsignedShort[]>() {
      @Override
      public UnsignedShort[] fromVariantArray(Variant[] values) {
        return (UnsignedShort[]) values[0].getValue();
      }
    } ;
    // Asynchronous form of setEnabled with the same two arguments in the same order.
    return callAsync(methodId, transformer, new Object[] { register, enabled});
  }
}
