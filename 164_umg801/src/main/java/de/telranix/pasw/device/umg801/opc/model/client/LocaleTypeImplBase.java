/*
 * Exposes three children of one object node to an OPC UA client: a string, a string array and a
 * Boolean. The first two are looked up as properties and the third as a component. In each case a
 * node getter qualifies the browse name with the device namespace URI. The value getters unwrap
 * and cast the node's value, and the setters write through the same node. No state is kept between
 * calls.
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
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.LocaleType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1024")
public abstract class LocaleTypeImplBase extends BaseObjectTypeImpl implements LocaleType {
    protected LocaleTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
            LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

    /**
     * Uses getProperty, which returns a UaProperty directly, so the node needs no cast. It finds
     * only children linked as properties, not as components.
     */
    @Override
    @Mandatory

    public UaProperty getLocaleNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Locale");
        return getProperty(browseName);
    }

    @Override
    @Mandatory
	public String getLocale() {
        UaProperty myNode = getLocaleNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        // The cast expects a plain Java String in the Variant; a LocalizedText or any other object
        // would throw ClassCastException.
        return (String) value;
    }

    @Override
    @Mandatory

    public void setLocale(String value) throws StatusException {
        UaProperty myNode = getLocaleNode();
        if (myNode == null) {
            throw new RuntimeException("Setting Locale failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    @Override
    @Mandatory

    public UaProperty getLocalesNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Locales");
        return getProperty(browseName);
    }

    @Override
    @Mandatory
	public String[] getLocales() {
        UaProperty myNode = getLocalesNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        // Expects the Variant to hold a String[] array, and an empty array is returned as is. An
        // array with another runtime element type fails the cast.
        return (String[]) value;
    }

    @Override
    @Mandatory

    public void setLocales(String[] value) throws StatusException {
        // Writes the whole array in one call, so changing one entry means reading the array,
        // editing a copy, and writing all of it back.
        UaProperty myNode = getLocalesNode();
        if (myNode == null) {
            throw new RuntimeException("Setting Locales failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }

    @Override
    @Mandatory

    public BaseDataVariableType getValidNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * Returns a boxed Boolean, so there are three possible results: true, false, or null. Null is
     * returned when the child is missing or its Variant holds no value.
     */
    @Override
    @Mandatory
	public Boolean isValid() {
        BaseDataVariableType myNode = getValidNode();
        if (myNode == null) {
            return null;
        }
        Object value = ((UaVariable) myNode).getValue().getValue().getValue();
        return (Boolean) value;
    }

    @Override
    @Mandatory

    public void setValid(Boolean value) throws StatusException {
        BaseDataVariableType myNode = getValidNode();
        if (myNode == null) {
            throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
        }
        ((UaVariable) myNode).setValue(value);
    }
}
