package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.ByteString;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.SecurityType;

/**
 * The base class for Client-side implementation of SecurityType in the
 * public namespace. Defines the base class for
 * the class that maps the type. The actual type node mapping to Java class is
 * done through the {@link TypeDefinitionId} annotation.
 * <p>
 * The implementation contains also the implementation for the built-in mandatory
 * and optional components in the object.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1005")
public abstract class SecurityTypeImplBase extends BaseObjectTypeImpl
implements SecurityType {

	protected SecurityTypeImplBase(AddressSpace addressSpace, NodeId nodeId,
			QualifiedName browseName, LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	/**
	 * Returns the (mandatory) CA node.
	 * 
	 * @return the node
	 */
	@Override
	@Mandatory
	public UaProperty getCANode() {
		// CA, Certificate and both Enforce flags are properties looked up with getProperty, while
		// SetKeys is a component found with getComponent.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CA");
		return getProperty(browseName);
	}

	/**
	 * Returns null when the CA property is absent, so null can mean either a missing node or an
	 * empty value.
	 */
	@Override
	@Mandatory
	public ByteString getCA() {
		UaProperty _node = getCANode();
		if (_node == null)
			return null;
		// The three getValue calls unwrap node, DataValue and Variant in turn. A server value of
		// any other type makes the cast throw ClassCastException.
		Object _value = ((UaVariable) _node).getValue().getValue().getValue();
		return (ByteString)_value;
	}

	/**
	 * A missing property throws an unchecked exception rather than skipping the write, and a
	 * failed write surfaces as StatusException.
	 */
	@Override
	@Mandatory
	public void setCA(ByteString _value) throws StatusException {
		UaProperty _node = getCANode();
		if (_node == null)
			throw new RuntimeException("Setting CA failed," +
					" the Optional node does not exist)");
		((UaVariable) _node).setValue(_value);
	}

	/**
	 * Returns the (mandatory) Certificate node.
	 * 
	 * @return the node
	 */
	@Override
	@Mandatory
	public UaProperty getCertificateNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Certificate");
		return getProperty(browseName);
	}

	/**
	 * Same contract as getCA: null for an absent property, and ClassCastException if the stored
	 * value is not a ByteString.
	 */
	@Override
	@Mandatory
	public ByteString getCertificate() {
		UaProperty _node = getCertificateNode();
		if (_node == null)
			return null;
		Object _value = ((UaVariable) _node).getValue().getValue().getValue();
		return (ByteString)_value;
	}

	@Override
	@Mandatory
	public void setCertificate(ByteString _value) throws StatusException {
		UaProperty _node = getCertificateNode();
		if (_node == null)
			throw new RuntimeException("Setting Certificate failed," +
					" the Optional node does not exist)");
		((UaVariable) _node).setValue(_value);
	}

	/**
	 * Returns the (mandatory) EnforceEncryptedConfiguration node.
	 * 
	 * @return the node
	 */
	@Override
	@Mandatory
	public UaProperty getEnforceEncryptedConfigurationNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"EnforceEncryptedConfiguration");
		return getProperty(browseName);
	}

	/**
	 * Boxed Boolean rather than boolean, so an absent property or an empty value can be returned
	 * as null instead of failing on unboxing.
	 */
	@Override
	@Mandatory
	public Boolean isEnforceEncryptedConfiguration() {
		UaProperty _node = getEnforceEncryptedConfigurationNode();
		if (_node == null)
			return null;
		Object _value = ((UaVariable) _node).getValue().getValue().getValue();
		return (Boolean)_value;
	}

	@Override
	@Mandatory
	public void setEnforceEncryptedConfiguration(Boolean _value) throws StatusException {
		UaProperty _node = getEnforceEncryptedConfigurationNode();
		if (_node == null)
			throw new RuntimeException("Setting EnforceEncryptedConfiguration failed," +
					" the Optional node does not exist)");
		((UaVariable) _node).setValue(_value);
	}

	/**
	 * Returns the (mandatory) EnforceEncryptedLogin node.
	 * 
	 * @return the node
	 */
	@Override
	@Mandatory
	public UaProperty getEnforceEncryptedLoginNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "EnforceEncryptedLogin");
		return getProperty(browseName);
	}

	/**
	 * Same contract as isEnforceEncryptedConfiguration: null for an absent property, and
	 * ClassCastException for a non-Boolean value.
	 */
	@Override
	@Mandatory
	public Boolean isEnforceEncryptedLogin() {
		UaProperty _node = getEnforceEncryptedLoginNode();
		if (_node == null)
			return null;
		Object _value = ((UaVariable) _node).getValue().getValue().getValue();
		return (Boolean)_value;
	}

	@Override
	@Mandatory
	public void setEnforceEncryptedLogin(Boolean _value) throws StatusException {
		UaProperty _node = getEnforceEncryptedLoginNode();
		if (_node == null)
			throw new RuntimeException("Setting EnforceEncryptedLogin failed," +
					" the Optional node does not exist)");
		((UaVariable) _node).setValue(_value);
	}

	/**
	 * Returns the (mandatory) SetKeys node.
	 * 
	 * @return the node
	 */
	@Override
	@Mandatory
	public UaMethod getSetKeysNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SetKeys");
		return getComponent(browseName);
	}

	/**
	 * Calls the SetKeys method on the server with the given private key and certificate.
	 * 
	 * @param privateKey  the private key
	 * @param certificate the certificate
	 */
	@Override
	public void setKeys(ByteString privateKey, ByteString certificate) throws MethodCallStatusException, ServiceException  {
		// Arguments are positional, privateKey first and certificate second. Swapping them would
		// send each value into the other input slot.
		NodeId _id = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetKeys"));
		call(_id, new Object[]{privateKey, certificate});
	}

	/**
	 * Calls the SetKeys method on the server asynchronously with the given private key and certificate.
	 * 
	 * @param privateKey  the private key
	 * @param certificate the certificate
	 */
	public AsyncResult<Void> setKeysAsync(ByteString privateKey, ByteString certificate) {
		NodeId _id = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetKeys"));
		// Output values are discarded and the result completes with null. The argument order is
		// the same as in setKeys.
		return callAsync(_id, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] _result) {
				return null;
			}
		}, new Object[]{privateKey, certificate});
	}

}
