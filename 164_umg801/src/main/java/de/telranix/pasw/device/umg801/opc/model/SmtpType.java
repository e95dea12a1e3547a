/*
 * Declares an OPC UA object type for SMTP client settings, bound to its node id by the
 * TypeDefinitionId annotation: host, port, TLS mode, authentication, certificate verification and
 * a CA certificate, plus a LogFileType component. Members marked Optional may be absent from an
 * instance, while Mandatory ones must be present. Each property has a node getter, a value getter
 * and a setter that may throw StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.ByteString;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=572")
public interface SmtpType extends BaseObjectType {

    String AUTH_PASSWD = "AuthPasswd";

    String AUTH_REQUIRED = "AuthRequired";

    String AUTH_USER = "AuthUser";

    String C_A = "CA";

    String CERTIFICATE_VERIFICATION = "CertificateVerification";

    String HOST = "Host";

    String PORT = "Port";

    String TLS = "Tls";

    String LOG_FILE = "LogFile";

    // Getters and Setters for all Components and Properties

    @Optional
    UaProperty getAuthPasswdNode();

    @Optional
    String getAuthPasswd();

    @Optional
    void setAuthPasswd(String authPasswd) throws StatusException;

    @Mandatory
    UaProperty getAuthRequiredNode();

    /**
     * Uses the Boolean wrapper, so the declared type admits null as well as true and false.
     */
    @Mandatory
    Boolean isAuthRequired();

    @Mandatory
    void setAuthRequired(Boolean authRequired) throws StatusException;

    @Optional
    UaProperty getAuthUserNode();

    @Optional
    String getAuthUser();

    @Optional
    void setAuthUser(String authUser) throws StatusException;

    @Optional
    UaProperty getCANode();

    /**
     * Returns the CA as raw ByteString bytes; the matching browse-name constant is C_A.
     */
    @Optional
    ByteString getCA();

    @Optional
    void setCA(ByteString ca) throws StatusException;

    @Optional
    UaProperty getCertificateVerificationNode();

    @Optional
    CertificateVerificationMode getCertificateVerification();

    @Optional
    void setCertificateVerification(CertificateVerificationMode certificateVerification) throws StatusException;

    @Mandatory
    UaProperty getHostNode();

    @Mandatory
    String getHost();

    @Mandatory
    void setHost(String host) throws StatusException;

    @Mandatory
    UaProperty getPortNode();

    /**
     * UnsignedShort limits the port to the range 0 to 65535.
     */
    @Mandatory
    UnsignedShort getPort();

    @Mandatory
    void setPort(UnsignedShort port) throws StatusException;

    @Mandatory
    UaProperty getTlsNode();

    @Mandatory
    TlsClientMode getTls();

    @Mandatory
    void setTls(TlsClientMode tls) throws StatusException;

    /**
     * Only a node getter is declared for LogFile, because it is an object component rather than a
     * property with a value.
     */
    @Mandatory
    LogFileType getLogFileNode();

}
