/*
 * Client-side accessors for a security object on an OPC UA server. CA and Certificate hold byte
 * strings, the two Enforce flags hold Booleans, and SetKeys is a server method taking a private
 * key and a certificate. Every getter and setter resolves its property by browse name in the
 * device's public namespace at call time; this class keeps no state of its own. Getters return
 * null when the property is absent, while setters throw an unchecked RuntimeException. SetKeys can
 * be called blocking or asynchronously, and both forms send the two byte strings in the same
 * order.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.ByteString;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.SecurityType;

/**
 * The base client implementation for the SecurityType
 * ObjectType Java class.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1005")
public abstract class SecurityTypeImplBase extends BaseObjectTypeImpl implements SecurityType {

	/**
	 * Creates a new instance.
	 * 
	 * @param parameters the node parameters
	 */
	protected SecurityTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}


	/**
	 * CA
	 */
	@Override
	@Mandatory
	public UaProperty getCANode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CA");
		// Found with getProperty rather than getComponent, so it returns a UaProperty without a
		// cast.
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public ByteString getCA() {
		UaProperty _n = getCANode();
		if (_n == null)
			return null;
		// Three unwraps give the raw Object: DataValue, then Variant, then its value. The cast
		// throws ClassCastException if the server holds another type, while a null value passes
		// through as null.
		Object _v = _n.getValue().getValue().getValue();
		return (ByteString)_v;
	}

	@Override
	@Mandatory
	public void setCA(ByteString f_value) throws StatusException {
		UaProperty _n = getCANode();
		// A missing node throws RuntimeException rather than the declared StatusException; the
		// same holds for each setter in this class.
		if (_n == null)
			throw new RuntimeException("Setting CA failed, the Optional node does not exist)");
		_n.setValue(f_value);
	}


	/**
	 * Certificate
	 */
	@Override
	@Mandatory
	public UaProperty getCertificateNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Certificate");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public ByteString getCertificate() {
		UaProperty _n = getCertificateNode();
		if (_n == null)
			return null;
		Object _v = _n.getValue().getValue().getValue();
		return (ByteString)_v;
	}

	@Override
	@Mandatory
	public void setCertificate(ByteString f_value) throws StatusException {
		UaProperty _n = getCertificateNode();
		if (_n == null)
			throw new RuntimeException("Setting Certificate failed, the Optional node does not exist)");
		_n.setValue(f_value);
	}


	/**
	 * EnforceEncryptedConfiguration
	 */
	@Override
	@Mandatory
	public UaProperty getEnforceEncryptedConfigurationNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"EnforceEncryptedConfiguration");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public Boolean isEnforceEncryptedConfiguration() {
		UaProperty _n = getEnforceEncryptedConfigurationNode();
		if (_n == null)
			return null;
		Object _v = _n.getValue().getValue().getValue();
		// The result is a boxed Boolean, so an empty value stays null instead of becoming false.
		// Unboxing it without a check can throw NullPointerException.
		return (Boolean)_v;
	}

	@Override
	@Mandatory
	public void setEnforceEncryptedConfiguration(Boolean f_value) throws StatusException {
		UaProperty _n = getEnforceEncryptedConfigurationNode();
		if (_n == null)
			throw new RuntimeException("Setting EnforceEncryptedConfiguration failed, the Optional node does not exist)");
		_n.setValue(f_value);
	}


	/**
	 * EnforceEncryptedLogin
	 */
	@Override
	@Mandatory
	public UaProperty getEnforceEncryptedLoginNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "EnforceEncryptedLogin");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public Boolean isEnforceEncryptedLogin() {
		UaProperty _n = getEnforceEncryptedLoginNode();
		if (_n == null)
			return null;
		Object _v = _n.getValue().getValue().getValue();
		return (Boolean)_v;
	}

	@Override
	@Mandatory
	public void setEnforceEncryptedLogin(Boolean f_value) throws StatusException {
		UaProperty _n = getEnforceEncryptedLoginNode();
		if (_n == null)
			throw new RuntimeException("Setting EnforceEncryptedLogin failed, the Optional node does not exist)");
		_n.setValue(f_value);
	}


	/**
	 * SetKeys
	 */
	@Override
	@Mandatory
	public UaMethod getSetKeysNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SetKeys");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void setKeys(ByteString f_privateKey, ByteString f_certificate) throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetKeys"));
		// Arguments go positionally as private key, then certificate. Swapping them would send
		// each byte string into the other input slot.
		call(methodId, f_privateKey, f_certificate);
	}

	public AsyncResult<Void> setKeysAsync(ByteString f_privateKey, ByteString f_certificate) {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetKeys"));
		// The null-returning transformer ignores any outputs, so the AsyncResult only signals
		// success or failure. The inputs follow the transformer in the callAsync argument list.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] args) {
				return null;
			}
		}, f_privateKey, f_certificate);
	}



}
