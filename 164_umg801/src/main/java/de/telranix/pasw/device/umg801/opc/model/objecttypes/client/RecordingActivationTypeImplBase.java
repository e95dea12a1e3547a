/*
 * Adds a typed Mode property to the inherited activation accessors for a recording activation
 * node. getMode finds the Mode property by browse name and decodes its integer value to a
 * RecordingActivationMode constant, returning null when the property is missing. setMode writes
 * through the same property.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingActivationMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.RecordingActivationType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=585")
public abstract class RecordingActivationTypeImplBase extends de.telranix.pasw.device.umg801.opc.model.objecttypes.client.ActivationTypeImpl implements RecordingActivationType {
    protected RecordingActivationTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Override
    @Mandatory
    public UaProperty getModeNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
        // A null result here makes getMode return null and setMode throw.
        return getProperty(qname);
    }

    @Override
    @Mandatory
    public RecordingActivationMode getMode() {
        final UaProperty n = getModeNode();
        if (n == null)
        return null;
        final Variant encodedValue = ((UaVariable)n).getValue().getValue();
        // asEnum turns the encoded integer into a RecordingActivationMode constant; an empty
        // Variant gives null.
        return (RecordingActivationMode)encodedValue.asEnum(RecordingActivationMode.class);
    }

    @Override
    @Mandatory
    public void setMode(final RecordingActivationMode value) throws StatusException {
        final UaProperty n = getModeNode();
        // The missing-node case throws RuntimeException rather than the declared StatusException.
        if (n == null)
        throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }
}
