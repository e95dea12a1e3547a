/*
 * Client-side access to a tariff's Id and Kinds properties and to its DeleteEnergies method.
 * Properties are looked up by browse name in the device namespace on every call. Getters return
 * null when the node is absent, and setters then throw an unchecked RuntimeException.
 * DeleteEnergies is invoked by resolving the method's NodeId from the same browse name and calling
 * it with no arguments, either blocking or asynchronously.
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
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.EnergyKind;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.TariffType;

/**
 * The implementation of type 'TariffType': the Id and Kinds properties and the DeleteEnergies
 * method.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=204")
public abstract class TariffTypeImplBase extends BaseObjectTypeImpl implements TariffType {

	protected TariffTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public UaProperty getIdNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getId() {
		UaProperty node = getIdNode();
		if (node == null)
			return null;
		// The value is unwrapped to its raw object and cast. Anything other than an
		// UnsignedInteger or null throws ClassCastException.
		return (UnsignedInteger) ((UaVariable) node).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setId(UnsignedInteger value) throws StatusException {
		UaProperty node = getIdNode();
		if (node == null)
			throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getKindsNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Kinds");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public EnergyKind[] getKinds() {
		UaProperty node = getKindsNode();
		if (node == null)
			return null;
		Variant value = ((UaVariable) node).getValue().getValue();
		// Kinds holds several values, so the asEnum result is cast to an EnergyKind array rather
		// than to a single enum.
		return (EnergyKind[]) value.asEnum(EnergyKind.class);
	}

	@Override
	@Mandatory
	public void setKinds(EnergyKind[] value) throws StatusException {
		// The whole array is written in one setValue call; there is no way here to change one
		// element on its own.
		UaProperty node = getKindsNode();
		if (node == null)
			throw new RuntimeException("Setting Kinds failed, the Optional node does not exist)");
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaMethod getDeleteEnergiesNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies");
		// Returns only the method node. Calling the method goes through deleteEnergies or
		// deleteEnergiesAsync, which look up its NodeId by the same browse name.
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void deleteEnergies() throws MethodCallStatusException, ServiceException {
		// No input arguments are sent and no output is read. A failed call is reported through the
		// declared MethodCallStatusException or ServiceException.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies"));
		call(methodId);
	}

	public AsyncResult<Void> deleteEnergiesAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies"));
		// The transformer ignores whatever output variants come back and returns null, so the
		// AsyncResult's value is always null.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		});
	}
}
