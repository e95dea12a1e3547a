package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.ByteString;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.CertificateVerificationMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TlsClientMode;

/**
 * Binds to ObjectType 572. AuthPasswd, AuthUser, CA and CertificateVerification are Optional,
 * while AuthRequired, Host, Port, Tls and LogFile are Mandatory.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=572")
public interface SmtpType extends BaseObjectType {

    /**
     * Optional children may be absent on an instance. Treat their node getters and value accessors
     * as possibly returning null.
     */
    public static final String AUTH_PASSWD = "AuthPasswd";
    /**
     * AuthRequired is mandatory, but AuthUser and AuthPasswd are optional. Code reading the
     * credentials cannot assume they exist just because this flag is true.
     */
    public static final String AUTH_REQUIRED = "AuthRequired";
    public static final String AUTH_USER = "AuthUser";
    /**
     * Same browse name "CA" as in SecurityType. Here it is a separate node and it is optional.
     */
    public static final String C_A = "CA";
    public static final String CERTIFICATE_VERIFICATION = "CertificateVerification";
    public static final String HOST = "Host";
    /**
     * Port is an UnsignedShort, with a range of 0 to 65535.
     */
    public static final String PORT = "Port";
    /**
     * Tls is mandatory and typed TlsClientMode. CertificateVerification, which is also used with
     * the connection, is optional.
     */
    public static final String TLS = "Tls";
    /**
     * LogFile is a mandatory child typed LogFileType. It is reachable only as a node; no value
     * accessor exists for it.
     */
    public static final String LOG_FILE = "LogFile";

    /**
     * Get 'AuthPasswd' node.
     * @return the node
     */
    @Optional
    UaProperty getAuthPasswdNode();

    /**
     * Get the value of the {@link #getAuthPasswdNode()} value node.
     * @return the value
     */
    @Optional
    String getAuthPasswd();

    /**
     * Set the value of the {@link #getAuthPasswdNode()} value node
     * @param authPasswd the value to be set
     * @throws StatusException for a non-Good result
     */
    @Optional
    void setAuthPasswd(String authPasswd) throws StatusException;

    /**
     * Get 'AuthRequired' node.
     * @return the node
     */
    @Mandatory
    UaProperty getAuthRequiredNode();

    /**
     * Get the value of the {@link #getAuthRequiredNode()} value node.
     * @return the value, of type {@link Boolean}
     */
    @Mandatory
    Boolean isAuthRequired();

    /**
     * Set the value of the {@link #getAuthRequiredNode()} value node
     * @param authRequired the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setAuthRequired(Boolean authRequired) throws StatusException;

    /**
     * Get 'AuthUser' node.
     * @return the node
     */
    @Optional
    UaProperty getAuthUserNode();

    /**
     * Get the value of the {@link #getAuthUserNode()} variable node.
     * @return the value
     */
    @Optional
    String getAuthUser();

    /**
     * Set the value of the {@link #getAuthUserNode()} variable node
     * @param authUser the value to be set
     * @throws StatusException for a non-Good result
     */
    @Optional
    void setAuthUser(String authUser) throws StatusException;

    /**
     * Get 'CA' node.
     * @return the node
     */
    @Optional
    UaProperty getCANode();

    /**
     * Get the value of the {@link #getCANode()} value node.
     * @return the value, of type {@link ByteString}
     */
    @Optional
    ByteString getCA();

    /**
     * Set the value of the {@link #getCANode()} value node
     * @param ca the value to be set
     * @throws StatusException for a non-Good result
     */
    @Optional
    void setCA(ByteString ca) throws StatusException;

    /**
     * Get 'CertificateVerification' node.
     * @return the node
     */
    @Optional
    UaProperty getCertificateVerificationNode();

    /**
     * Get the value of the {@link #getCertificateVerificationNode()} variable node.
     * @return the value, of type
     *             {@link CertificateVerificationMode}
     */
    @Optional
    CertificateVerificationMode getCertificateVerification();

    /**
     * Set the value of the {@link #getCertificateVerificationNode()} variable node
     * @param certificateVerification the value to be set
     * @throws StatusException for a non-Good result
     */
    @Optional
    void setCertificateVerification(CertificateVerificationMode certificateVerification) throws StatusException;

    /**
     * Get 'Host' node.
     * @return the node
     */
    @Mandatory
    UaProperty getHostNode();

    /**
     * Get the value of the {@link #getHostNode()} value node.
     * @return the value, of type {@link String}
     */
    @Mandatory
    String getHost();

    /**
     * Set the value of the {@link #getHostNode()} value node
     * @param host the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setHost(String host) throws StatusException;

    /**
     * Get 'Port' node.
     * @return the node
     */
    @Mandatory
    UaProperty getPortNode();

    /**
     * Get the value of the {@link #getPortNode()} value node.
     * @return the value, of type {@link UnsignedShort}
     */
    @Mandatory
    UnsignedShort getPort();

    /**
     * Set the value of the {@link #getPortNode()} value node
     * @param port the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setPort(UnsignedShort port) throws StatusException;

    /**
     * Get 'Tls' node.
     * @return the node
     */
    @Mandatory
    UaProperty getTlsNode();

    /**
     * Get the value of the {@link #getTlsNode()} variable node.
     * @return the value, of type {@link TlsClientMode}
     */
    @Mandatory
    TlsClientMode getTls();

    /**
     * Set the value of the {@link #getTlsNode()} variable node
     * @param tls the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setTls(TlsClientMode tls) throws StatusException;

    /**
     * Get 'LogFile' node.
     * @return the node
     */
    @Mandatory
    LogFileType getLogFileNode();
}
