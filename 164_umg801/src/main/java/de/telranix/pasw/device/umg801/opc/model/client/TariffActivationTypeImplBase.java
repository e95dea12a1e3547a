/*
 * Gives typed access to a tariff activation object by extending the activation client class with a
 * Mode property. getModeNode finds the property by browse name, getMode decodes its integer value
 * into a TariffActivationMode and returns null when the node is absent, and setMode writes a new
 * mode or throws RuntimeException if the node cannot be found.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.TariffActivationMode;
import de.telranix.pasw.device.umg801.opc.model.TariffActivationType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=593")
public abstract class TariffActivationTypeImplBase extends ActivationTypeImpl implements TariffActivationType {

	protected TariffActivationTypeImplBase(AddressSpace context, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(context, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaProperty getModeNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
		// Looks only among properties, so a Mode child attached in another way yields null from
		// the getter and an exception from the setter.
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public TariffActivationMode getMode() {
		UaProperty n = getModeNode();
		if (n == null) {
			return null;
		} else {
			Variant v = ((UaVariable)n).getValue().getValue();
			// The Variant holds the mode as a number, and asEnum maps it to the matching constant.
			return (TariffActivationMode)v.asEnum(TariffActivationMode.class);
		}
	}

	@Override
	@Mandatory
	public void setMode(TariffActivationMode value) throws StatusException {
		UaProperty n = getModeNode();
		if (n == null) {
			throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

}
