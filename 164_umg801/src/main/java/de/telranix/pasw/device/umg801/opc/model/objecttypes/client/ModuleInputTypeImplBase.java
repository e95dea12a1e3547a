/*
 * Gives a client typed access to a module input node, built on IoTypeImpl. A bit field variable of
 * type UnsignedShort can be read and written directly. Fourteen digital inputs are exposed only as
 * child objects found by browse name. As with the other accessors, the bit field getter returns
 * null when its node is missing and the setter throws a RuntimeException.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.DigitalInputType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModuleInputType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1044")
public abstract class ModuleInputTypeImplBase extends IoTypeImpl implements ModuleInputType {

	protected ModuleInputTypeImplBase(UaNode.Parameters params) {
		super(params);
	}

	/**
	 * DigitalInBitField Node: TimestampedDataItemType
	 */
	@Override
	@Mandatory
	public TimestampedDataItemType getDigitalInBitFieldNode() {
		// DigitalInBitField is a component variable, not a property, so it is found with
		// getComponent and cast to TimestampedDataItemType; a component of another type fails the
		// cast.
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalInBitField");
		return  (TimestampedDataItemType) getComponent(qn);
	}

	@Override
	@Mandatory
	public UnsignedShort getDigitalInBitField() {
		TimestampedDataItemType tempBf = getDigitalInBitFieldNode();
		if (tempBf == null)
			return null;

		// Treated as a plain variable for reading, since the value chain goes DataValue, then
		// Variant, then the stored object.
		UaVariable var = (UaVariable) tempBf;
		Object ov = var.getValue().getValue().getValue();

		// The cast needs an UnsignedShort value (0 to 65535), and any other stored type raises
		// ClassCastException.
		return (UnsignedShort) ov;
	}

	@Override
	@Mandatory
	public void setDigitalInBitField(UnsignedShort value) throws StatusException {

		TimestampedDataItemType bitFieldNode = getDigitalInBitFieldNode();

		// Unlike in the getter, a missing node here is an error rather than a null result.
		if (bitFieldNode == null)
			throw new RuntimeException("Setting DigitalInBitField failed, the Optional node does not exist)");

		((UaVariable) bitFieldNode).setValue(value);
	}

	/**
	 * The DigitalInN accessors differ only in the browse name they look up, and they are ordered
	 * as strings sort, so DigitalIn10 to DigitalIn14 come before DigitalIn2.
	 */
	@Override
	@Mandatory
	public DigitalInputType getDigitalIn1Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn1");
		// There is no null check here: the result is whatever getComponent gives, cast to
		// DigitalInputType.
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn10Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn10");
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn11Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn11");
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn12Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn12");
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn13Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn13");
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn14Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn14");
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn2Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn2");
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn3Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn3");
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn4Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn4");
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn5Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn5");
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn6Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn6");
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn7Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn7");
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn8Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn8");
		return  (DigitalInputType) getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn9Node() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn9");
		return  (DigitalInputType) getComponent(qn);
	}

}
