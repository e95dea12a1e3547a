package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.ModuleInfoType;
import de.telranix.pasw.device.umg801.opc.model.ModuleKind;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=126")
public abstract class ModuleInfoTypeImplBase extends InfoTypeImpl implements ModuleInfoType {
  protected ModuleInfoTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Mandatory
  @Override
  public UaProperty getIdNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
    return getProperty(browseName);
  }

  @Mandatory
  @Override
  public UnsignedInteger getId() {
    UaProperty component = this.getIdNode();
    if (component == null) {
      return null;
    } else {
      Object value = ((UaVariable) component).getValue().getValue().getValue();
      // Id is cast to UnsignedInteger, so a value of another numeric class throws
      // ClassCastException, and a null value comes back as null.
      return (UnsignedInteger) value;
    }
  }

  @Mandatory
  @Override
  public void setId(UnsignedInteger value) throws StatusException {
    UaProperty component = getIdNode();
    if (component == null) {
        throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
    }
    ((UaVariable) component).setValue(value);
  }

  @Mandatory
  @Override
  public UaProperty getKindNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Kind");
    return getProperty(browseName);
  }

  @Mandatory
  @Override
  public ModuleKind getKind() {
    UaProperty component = this.getKindNode();
    if (component == null) {
      return null;
    } else {
      Variant value = ((UaVariable) component).getValue().getValue();
      // Kind arrives as an encoded enumeration, so asEnum maps the Variant onto ModuleKind before
      // the cast.
      return (ModuleKind)(value.asEnum(ModuleKind.class));
    }
  }

  @Mandatory
  @Override
  public void setKind(ModuleKind value) throws StatusException {
    UaProperty component = getKindNode();
    if (component == null) {
        throw new RuntimeException("Setting Kind failed, the Optional node does not exist)");
    }
    ((UaVariable) component).setValue(value);
  }
}
