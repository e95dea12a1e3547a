/*
 * Reads and writes two properties of a device info node on the client: an optional CustomField
 * number and a mandatory Kind enumeration. Each getter finds its property by browse name through
 * the matching get...Node method. It returns null when the node is absent and otherwise unwraps
 * the current value. Each setter throws when the node is absent, and the shared info members come
 * from InfoTypeImpl.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.datatypes.DeviceKind;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.DeviceInfoType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=450")
public abstract class DeviceInfoTypeImplBase extends InfoTypeImpl implements DeviceInfoType {
	protected DeviceInfoTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Optional
	public UaProperty getCustomFieldNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CustomField");
		return getProperty(browseName);
	}

	@Override
	@Optional
	public UnsignedInteger getCustomField() {
		UaProperty myNode = getCustomFieldNode();
		if (myNode == null) {
			return null;
		}
		// Because CustomField is optional, a null result can mean either that the device has no
		// such property or that the property holds no value.
		return (UnsignedInteger)((UaVariable)myNode).getValue().getValue().getValue();
	}

	@Override
	@Optional
	public void setCustomField(UnsignedInteger value) throws StatusException {
		UaProperty myNode = getCustomFieldNode();
		if (myNode == null) {
			// Writing to an absent optional property is not silently skipped; callers that may
			// talk to devices without CustomField should check getCustomFieldNode first.
			throw new RuntimeException("Setting CustomField failed, the Optional node does not exist)");
		}
		((UaVariable)myNode).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getKindNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Kind");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public DeviceKind getKind() {
		UaProperty myNode = getKindNode();
		if (myNode == null) {
			return null;
		}
		// The raw Variant is kept rather than cast directly, because an enumeration value arrives
		// as a number and must be mapped to a DeviceKind constant.
		Variant value = ((UaVariable)myNode).getValue().getValue();
		// asEnum does the number-to-constant mapping; the result is then cast to DeviceKind for
		// the return type.
		return (DeviceKind)value.asEnum(DeviceKind.class);
	}

	@Override
	@Mandatory
	public void setKind(DeviceKind value) throws StatusException {
		UaProperty myNode = getKindNode();
		if (myNode == null) {
			throw new RuntimeException("Setting Kind failed, the Optional node does not exist)");
		}
		((UaVariable)myNode).setValue(value);
	}
}
