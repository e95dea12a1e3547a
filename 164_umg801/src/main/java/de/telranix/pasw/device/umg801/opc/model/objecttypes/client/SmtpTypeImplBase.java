/*
 * Reads and writes the SMTP settings of a remote object through its child nodes in the device
 * namespace. Each property follows one pattern: a Node method looks up the child by browse name,
 * the getter unwraps that node's value to a Java object or enum, and the setter writes a value
 * back with setValue. Whenever the lookup finds no node, getters return null and setters throw
 * RuntimeException, whether the property is marked Optional or Mandatory. LogFile is the one child
 * object and has only a node accessor.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.ByteString;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.CertificateVerificationMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.LogFileType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.SmtpType;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TlsClientMode;

/**
 * Client view of the SMTP settings object. AuthPasswd, AuthUser, CA and CertificateVerification
 * are optional, so a conforming server may leave them out; their getters then return null and
 * their setters throw.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=572")
public abstract class SmtpTypeImplBase extends BaseObjectTypeImpl implements SmtpType {

	/**
	 * The class is abstract, so instances come from subclasses, which pass the SDK's node
	 * parameters through this constructor unchanged.
	 */
	protected SmtpTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Optional
	public UaProperty getAuthPasswdNode() {
		// The namespace is given by its URI instead of a numeric index, and every accessor in this
		// class uses the same URI.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AuthPasswd");
		return getProperty(browseName);
	}

	@Override
	@Optional
	public String getAuthPasswd() {
		// Nothing is cached in this class; each getter and setter repeats the browse-name lookup
		// before touching the value.
		UaProperty n = getAuthPasswdNode();
		if (n == null) {
			return null;
		} else {
      // Read as a plain String. The cast throws ClassCastException for any other value type.
      Object v = ((UaVariable)n).getValue().getValue().getValue();
      return (String)v;
		}
	}

	@Override
	@Optional
	public void setAuthPasswd(String value) throws StatusException {
		UaProperty n = getAuthPasswdNode();
		if (n == null) {
			// RuntimeException is unchecked, so a caller that handles only the declared
			// StatusException will not catch a missing-node failure.
			throw new RuntimeException("Setting AuthPasswd failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getAuthRequiredNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AuthRequired");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public Boolean isAuthRequired() {
		// Although the property is Mandatory, a missing node still returns null here. A null
		// result can therefore mean an absent node or an empty value, and unboxing it to boolean
		// throws NullPointerException.
		UaProperty n = getAuthRequiredNode();
		if (n == null) {
			return null;
		} else {
      Object v = ((UaVariable)n).getValue().getValue().getValue();
      return (Boolean)v;
		}
	}

	@Override
	@Mandatory
	public void setAuthRequired(Boolean value) throws StatusException {
		// The missing-node check is the same as for Optional properties, so a Mandatory setter can
		// also throw an unchecked RuntimeException.
		UaProperty n = getAuthRequiredNode();
		if (n == null) {
			throw new RuntimeException("Setting AuthRequired failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Optional
	public UaProperty getAuthUserNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AuthUser");
		return getProperty(browseName);
	}

	@Override
	@Optional
	public String getAuthUser() {
		UaProperty n = getAuthUserNode();
		if (n == null) {
			return null;
		} else {
      Object v = ((UaVariable)n).getValue().getValue().getValue();
      return (String)v;
		}
	}

	@Override
	@Optional
	public void setAuthUser(String value) throws StatusException {
		UaProperty n = getAuthUserNode();
		if (n == null) {
			throw new RuntimeException("Setting AuthUser failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Optional
	public UaProperty getCANode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CA");
		return getProperty(browseName);
	}

	@Override
	@Optional
	public ByteString getCA() {
		UaProperty n = getCANode();
		if (n == null) {
			return null;
		} else {
      // The bytes come back unchanged as a ByteString; nothing here parses them.
      Object v = ((UaVariable)n).getValue().getValue().getValue();
      return (ByteString)v;
		}
	}

	@Override
	@Optional
	public void setCA(ByteString value) throws StatusException {
		// The ByteString is written as given; this class does no check of its contents.
		UaProperty n = getCANode();
		if (n == null) {
			throw new RuntimeException("Setting CA failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Optional
	public UaProperty getCertificateVerificationNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CertificateVerification");
		return getProperty(browseName);
	}

	@Override
	@Optional
	public CertificateVerificationMode getCertificateVerification() {
		UaProperty n = getCertificateVerificationNode();
		if (n == null) {
			return null;
		} else {
			// Enum-typed properties go through asEnum instead of a direct cast, because the
			// variant holds the numeric enumeration value.
			Variant v = ((UaVariable)n).getValue().getValue();
			return (CertificateVerificationMode)v.asEnum(CertificateVerificationMode.class);
		}
	}

	@Override
	@Optional
	public void setCertificateVerification(CertificateVerificationMode value) throws StatusException {
		UaProperty n = getCertificateVerificationNode();
		// The enum is passed to setValue directly; only the getter needs asEnum to turn the stored
		// value back into CertificateVerificationMode.
		if (n == null) {
			throw new RuntimeException("Setting CertificateVerification failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getHostNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Host");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public String getHost() {
		// The value is cast to String, so any other stored type throws ClassCastException, while a
		// null value passes as null.
		UaProperty n = getHostNode();
		if (n == null) {
			return null;
		} else {
      Object v = ((UaVariable)n).getValue().getValue().getValue();
      return (String)v;
		}
	}

	@Override
	@Mandatory
	public void setHost(String value) throws StatusException {
		UaProperty n = getHostNode();
		if (n == null) {
			throw new RuntimeException("Setting Host failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getPortNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Port");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getPort() {
		UaProperty n = getPortNode();
		if (n == null) {
			return null;
		} else {
      // UnsignedShort spans 0 to 65535, which covers the full TCP port range.
      Object v = ((UaVariable)n).getValue().getValue().getValue();
      return (UnsignedShort)v;
		}
	}

	@Override
	@Mandatory
	public void setPort(UnsignedShort value) throws StatusException {
		UaProperty n = getPortNode();
		if (n == null) {
			throw new RuntimeException("Setting Port failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getTlsNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Tls");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public TlsClientMode getTls() {
		UaProperty n = getTlsNode();
		if (n == null) {
			return null;
		} else {
			// Tls is read through asEnum, as CertificateVerification is. Unlike that property it
			// is Mandatory, yet an absent node still gives null.
			Variant v = ((UaVariable)n).getValue().getValue();
			return (TlsClientMode)v.asEnum(TlsClientMode.class);
		}
	}

	@Override
	@Mandatory
	public void setTls(TlsClientMode value) throws StatusException {
		UaProperty n = getTlsNode();
		if (n == null) {
			throw new RuntimeException("Setting Tls failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	/**
	 * The cast throws ClassCastException if the component under this browse name is some other
	 * node class; a null component passes through as null.
	 */
	@Override
	@Mandatory
	public LogFileType getLogFileNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LogFile");
		// LogFile is a child object rather than a value, so it has only this node accessor and no
		// getter or setter.
		return (LogFileType) getComponent(browseName);
	}

}
