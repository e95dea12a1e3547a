/*
 * Adds two typed settings, Id and Kind, to a module info node that inherits from InfoTypeImpl.
 * Each one is a child property looked up by browse name in the model namespace. The getter returns
 * null if the property is absent; otherwise it casts the raw value (Id, an UnsignedInteger) or
 * maps the stored code to a ModuleKind constant. The setter writes through the same node and
 * throws a RuntimeException when it is absent.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleKind;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModuleInfoType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=126")
public abstract class ModuleInfoTypeImplBase extends InfoTypeImpl implements ModuleInfoType {

	protected ModuleInfoTypeImplBase(UaNode.Parameters params) {
		super(params);
	}

	/**
	 * Id Node: PropertyType
	 */
	@Override
	@Mandatory
	public UaProperty getIdNode() {
		QualifiedName idQn = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
		return getProperty(idQn);
	}

	@Override
	@Mandatory
	public UnsignedInteger getId() {
		UaProperty id = getIdNode();
		if (id == null)
			return null;

		UaVariable var = (UaVariable) id;
		// Unwraps DataValue, then Variant, to reach the stored object; a value that is not an
		// UnsignedInteger fails the cast on the next line.
		Object ov = var.getValue().getValue().getValue();

		return (UnsignedInteger) ov;
	}

	@Override
	@Mandatory
	public void setId(UnsignedInteger value) throws StatusException {

		UaProperty idNode = getIdNode();

		if (idNode == null)
			throw new RuntimeException("Setting Id failed, the Optional node does not exist)");

		((UaVariable) idNode).setValue(value);
	}

	/**
	 * Kind Node: PropertyType
	 */
	@Override
	@Mandatory
	public UaProperty getKindNode() {
		QualifiedName kindQn = getQualifiedName("https://opc.telranix.de/umg801/public", "Kind");
		return getProperty(kindQn);
	}

	@Override
	@Mandatory
	public ModuleKind getKind() {
		UaProperty kind = getKindNode();
		if (kind == null)
			return null;

		UaVariable var = (UaVariable) kind;

		// The Variant is kept whole because asEnum needs it to find the ModuleKind constant for
		// the stored code.
		Variant value = var.getValue().getValue();

		return (ModuleKind) value.asEnum(ModuleKind.class);
	}

	@Override
	@Mandatory
	public void setKind(ModuleKind value) throws StatusException {

		UaProperty kindNode = getKindNode();

		if (kindNode == null)
			throw new RuntimeException("Setting Kind failed, the Optional node does not exist)");

		((UaVariable) kindNode).setValue(value);
	}

}
