package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.ByteString;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Binds to ObjectType 1005. All five children are Mandatory, so every instance carries CA,
 * Certificate, both enforce flags and the SetKeys method.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1005")
public interface SecurityType extends BaseObjectType {

    /**
     * The Java name is the browse name "CA" split at its capitals. Only the string value has to
     * match the model, not the constant name.
     */
    public static final String C_A = "CA";
    public static final String CERTIFICATE = "Certificate";
    /**
     * Both enforce flags are boxed Boolean, so the type admits null. Check the value before
     * auto-unboxing it into a boolean.
     */
    public static final String ENFORCE_ENCRYPTED_CONFIGURATION = "EnforceEncryptedConfiguration";
    public static final String ENFORCE_ENCRYPTED_LOGIN = "EnforceEncryptedLogin";
    /**
     * SetKeys takes the certificate and the private key as two ByteString arguments in that order.
     * Swapping them in a setKeys call still compiles, because both share one type.
     */
    public static final String SET_KEYS = "SetKeys";

    /**
     * Get 'CA' node.
     * @return the node
     */
    @Mandatory
    UaProperty getCANode();

    /**
     * Get the value of the {@link #getCANode()} value node.
     * @return the value, of type {@link ByteString}
     */
    @Mandatory
    ByteString getCA();

    /**
     * Set the value of the {@link #getCANode()} value node
     * @param ca the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setCA(ByteString ca) throws StatusException;

    /**
     * Get 'Certificate' node.
     * @return the node
     */
    @Mandatory
    UaProperty getCertificateNode();

    /**
     * Get the value of the {@link #getCertificateNode()} value node.
     * @return the value, of type {@link ByteString}
     */
    @Mandatory
    ByteString getCertificate();

    /**
     * Set the value of the {@link #getCertificateNode()} value node
     * @param certificate the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setCertificate(ByteString certificate) throws StatusException;

    /**
     * Get 'EnforceEncryptedConfiguration' node.
     * @return the node
     */
    @Mandatory
    UaProperty getEnforceEncryptedConfigurationNode();

    /**
     * Get the value of the {@link #getEnforceEncryptedConfigurationNode()} value node.
     * @return the value, of type {@link Boolean}
     */
    @Mandatory
    Boolean isEnforceEncryptedConfiguration();

    /**
     * Set the value of the {@link #getEnforceEncryptedConfigurationNode()} value node
     * @param enforceEncryptedConfiguration the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setEnforceEncryptedConfiguration(Boolean enforceEncryptedConfiguration) throws StatusException;

    /**
     * Get 'EnforceEncryptedLogin' node.
     * @return the node
     */
    @Mandatory
    UaProperty getEnforceEncryptedLoginNode();

    /**
     * Get the value of the {@link #getEnforceEncryptedLoginNode()} value node.
     * @return the value, of type {@link Boolean}
     */
    @Mandatory
    Boolean isEnforceEncryptedLogin();

    /**
     * Set the value of the {@link #getEnforceEncryptedLoginNode()} value node
     * @param enforceEncryptedLogin the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setEnforceEncryptedLogin(Boolean enforceEncryptedLogin) throws StatusException;

    /**
     * Get the 'SetKeys' method node.
     * @return the node
     */
    @Mandatory
    UaMethod getSetKeysNode();

    /**
     * Call the 'SetKeys' method.
     * @param certificate the certificate
     * @param privateKey the privateKey
     *
     * @throws ServiceException if the service fails
     */
    void setKeys(ByteString certificate, ByteString privateKey) throws StatusException, ServiceException;
}
