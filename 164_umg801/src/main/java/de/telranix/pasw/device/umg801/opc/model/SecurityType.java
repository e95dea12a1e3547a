package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.ByteString;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Object type for node i=1005; the string constants are the browse names of its properties and of
 * its method.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1005")
public interface SecurityType extends BaseObjectType {

    /**
     * The value getter for this property returns a boxed Boolean, so unboxing a null result throws
     * NullPointerException.
     */
    String ENFORCE_ENCRYPTED_CONFIGURATION = "EnforceEncryptedConfiguration";

    /**
     * <p>Get the node of EnforceEncryptedConfiguration.</p>
     *
     * @return Node found, or null if not found and optional.
     */
    @Mandatory
    UaProperty getEnforceEncryptedConfigurationNode();

    /**
     * <p>Get the value of EnforceEncryptedConfiguration.</p>
     *
     * @return Value of the node, or null if not found and optional.
     */
    @Mandatory
    Boolean isEnforceEncryptedConfiguration();

    /**
     * <p>Set the value of EnforceEncryptedConfiguration.</p>
     *
     * @param value
     *            the value to set.
     * @throws StatusException
     *             if the operation fails.
     */
    @Mandatory
    void setEnforceEncryptedConfiguration(final Boolean value) throws StatusException;

    String ENFORCE_ENCRYPTED_LOGIN = "EnforceEncryptedLogin";

    /**
     * <p>Get the node of EnforceEncryptedLogin.</p>
     *
     * @return Node found, or null if not found and optional.
     */
    @Mandatory
    UaProperty getEnforceEncryptedLoginNode();

    /**
     * <p>Get the value of EnforceEncryptedLogin.</p>
     *
     * @return Value of the node, or null if not found and optional.
     */
    @Mandatory
    Boolean isEnforceEncryptedLogin();

    /**
     * <p>Set the value of EnforceEncryptedLogin.</p>
     *
     * @param value
     *            the value to set.
     * @throws StatusException
     *             if the operation fails.
     */
    @Mandatory
    void setEnforceEncryptedLogin(final Boolean value) throws StatusException;


    /**
     * The browse name is "CA", which the accessors spell as getCANode, getCA and setCA.
     */
    String C_A = "CA";

    @Mandatory
    UaProperty getCANode();

    @Mandatory
    ByteString getCA();


    @Mandatory
    void setCA(final ByteString value) throws StatusException;

    String CERTIFICATE = "Certificate";

    @Mandatory
    UaProperty getCertificateNode();

    @Mandatory
    ByteString getCertificate();

    @Mandatory
    void setCertificate(final ByteString value) throws StatusException;

    String SET_KEYS = "SetKeys";

    @Mandatory
    UaMethod getSetKeysNode();

    /**
     * Takes the CA and certificate as raw bytes, the same ByteString kind held by the CA and
     * Certificate properties.
     */
    void setKeys(final ByteString cA, final ByteString certificate) throws StatusException, ServiceException;
}
