package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ServerEncryptionMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.OpcUaType;

/**
 * Binds this class to type node 840 in the device namespace.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=840")
public abstract class OpcUaTypeImplBase extends BaseObjectTypeImpl implements OpcUaType {
  protected OpcUaTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Property 
   * differs from 'GetEncryption' to 'getEncryptionNode' because 'GetEncryption' would result in a name clash with the '<code>getEncryption()</code>'
   * method that is called to read the value of this property. 
   * @return the <i>Encryption</i> Property that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public UaProperty getEncryptionNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Encryption");
    return getProperty(browseName);
  }

  /**
   * 
   * @return the value of the <i>Encryption</i> Property.
   */
  @Override
  @Mandatory
  public ServerEncryptionMode getEncryption() {
    // Encryption is an enumeration. It arrives as an integer and is mapped onto
    // ServerEncryptionMode with asEnum, not cast.
    UaProperty n = getEncryptionNode();
    if (n == null) return null;
    else return ((ServerEncryptionMode)((UaVariable)n).getValue().getValue().asEnum(ServerEncryptionMode.class));
  }

  /**
   * <p>Sets the value of the <i>Encryption</i> Property.</p>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setEncryption(ServerEncryptionMode value) throws StatusException {
    UaProperty n = getEncryptionNode();
    // A missing property throws an unchecked RuntimeException, not StatusException.
    if (n == null) throw new RuntimeException("Setting Encryption failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Property 
   * differs from 'GetPort' to 'getPortNode' because 'GetPort' would result in a name clash with the '<code>getPort()</code>'
   * method that is called to read the value of this property. 
   * @return the <i>Port</i> Property that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public UaProperty getPortNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Port");
    return getProperty(browseName);
  }

  /**
   * 
   * @return the value of the <i>Port</i> Property.
   */
  @Override
  @Mandatory
  public UnsignedShort getPort() {
    // Port is a UInt16, with values from 0 to 65535. Returns null when the property is absent.
    UaProperty n = getPortNode();
    if (n == null) return null;
    else return ((UnsignedShort)((UaVariable)n).getValue().getValue().getValue());
  }

  /**
   * <p>Sets the value of the <i>Port</i> Property.</p>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setPort(UnsignedShort value) throws StatusException {
    UaProperty n = getPortNode();
    // A missing property throws an unchecked RuntimeException.
    if (n == null) throw new RuntimeException("Setting Port failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }
}
