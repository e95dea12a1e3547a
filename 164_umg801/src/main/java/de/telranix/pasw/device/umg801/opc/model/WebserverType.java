package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * <html>
 * <body>
 * <p>Configuration options for the web server.</p>
 * </body>
 * </html>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2542")
public interface WebserverType extends BaseObjectType {
  /**
   * Each constant is the browse name of one mandatory property of this type. Enabled is a Boolean
   * read through isEnabled.
   */
  public static final String ENABLED = "Enabled";

  /**
   * Encryption holds a ServerEncryptionMode enum value, not a flag.
   */
  public static final String ENCRYPTION = "Encryption";

  /**
   * Port and PortTls are UnsignedShort values, so the range 0 to 65535 is enforced by the type and
   * not by a signed int.
   */
  public static final String PORT = "Port";

  /**
   * PortTls is a separate property from Port, and each one has its own node and setter.
   */
  public static final String PORT_TLS = "PortTls";

  /**
   * Gets the mandatory <code>Enabled</code> node.
   * @return the mandatory <code>Enabled</code> node
   */
  @Mandatory
  UaProperty getEnabledNode();

  /**
   * Gets the value of <code>Enabled</code> property.
   * @return the value of the mandatory <code>Enabled</code> property
   */
  @Mandatory
  Boolean isEnabled();

  /**
   * Sets the value of the <code>Enabled</code> property.
   * @param enabled New value for mandatory <code>Enabled</code> property
   */
  @Mandatory
  void setEnabled(Boolean enabled) throws StatusException;

  /**
   * Gets the mandatory <code>Encryption</code> node.
   * @return the mandatory <code>Encryption</code> node
   */
  @Mandatory
  UaProperty getEncryptionNode();

  /**
   * Gets the value of <code>Encryption</code> property.
   * @return the value of the mandatory <code>Encryption</code> property
   *
   * @see ServerEncryptionMode
   */
  @Mandatory
  ServerEncryptionMode getEncryption();

  /**
   * Sets the value of the <code>Encryption</code> property.
   * @param encryption New value for mandatory <code>Encryption</code> property
   *
   * @see ServerEncryptionMode
   */
  @Mandatory
  void setEncryption(ServerEncryptionMode encryption) throws StatusException;

  /**
   * Gets the mandatory <code>Port</code> node.
   * @return the mandatory <code>Port</code> node
   */
  @Mandatory
  UaProperty getPortNode();

  /**
   * Gets the value of <code>Port</code> property.
   * @return the value of the mandatory <code>Port</code> property
   */
  @Mandatory
  UnsignedShort getPort();

  /**
   * Sets the value of the <code>Port</code> property.
   * @param port New value for mandatory <code>Port</code> property
   */
  @Mandatory
  void setPort(UnsignedShort port) throws StatusException;

  /**
   * Gets the mandatory <code>PortTls</code> node.
   * @return the mandatory <code>PortTls</code> node
   */
  @Mandatory
  UaProperty getPortTlsNode();

  /**
   * Gets the value of <code>PortTls</code> property.
   * @return the value of the mandatory <code>PortTls</code> property
   */
  @Mandatory
  UnsignedShort getPortTls();

  /**
   * Sets the value of the <code>PortTls</code> property.
   * @param portTls New value for mandatory <code>PortTls</code> property
   */
  @Mandatory
  void setPortTls(UnsignedShort portTls) throws StatusException;
}
