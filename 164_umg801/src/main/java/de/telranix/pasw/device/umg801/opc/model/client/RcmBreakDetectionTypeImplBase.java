package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.RangeTimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.RcmBreakDetectionType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

/**
 * Client proxy for break detection: a mandatory Enabled property plus optional Broken and
 * BrokenNotAcked variables.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=675")
public abstract class RcmBreakDetectionTypeImplBase extends
        com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl implements
        RcmBreakDetectionType {

    protected RcmBreakDetectionTypeImplBase(final AddressSpace context,
            final NodeId nodeId, final QualifiedName browseName,
            final LocalizedText displayName) {
        super(context, nodeId, browseName, displayName);
    }

    /**
     * Get the Enabled node.
     *
     * @return Enabled node
     */
    @Mandatory
    @Override
    public UaProperty getEnabledNode() {
        final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public",
                "Enabled");
        // Enabled is a property, fetched with getProperty. Broken and BrokenNotAcked below are
        // components.
        return getProperty(qn);
    }

    /**
     * <b>Java type:</b><br>Boolean
     * <p>
     * <b>Node class:</b><br>
     * Property
     * <p>
     * This is a mandatory element.
     *
     * @return Enabled value
     */
    @Mandatory
    @Override
    public Boolean isEnabled() {
        final UaProperty node = getEnabledNode();
        if (node == null) {
            return null;
        }
        final Object value = node.getValue().getValue().getValue();
        // Returns a boxed Boolean, so null can mean either a missing node or a null value.
        return (Boolean)value;
    }

    /**
     * Sets the Enabled value.
     *
     * @param value Enabled
     * @throws StatusException
     *             If the node does not allow writing the value, a subclass of
     *             this exception is thrown based on the reason provided by the
     *             server.
     */
    @Mandatory
    @Override
    public void setEnabled(final Boolean value) throws StatusException {
        final UaProperty node = getEnabledNode();
        if (node == null) {
            throw new RuntimeException(
                    "Setting Enabled failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

    /**
     * Get the Broken node.
     *
     * @return Broken node
     */
    @Optional
    @Override
    public RangeTimestampedDataItemType getBrokenNode() {
        final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public",
                "Broken");
        // Broken is optional, so this may return null. The cast fails if the server supplies a
        // node that is not a RangeTimestampedDataItemType.
        return (RangeTimestampedDataItemType)getComponent(qn);
    }

    /**
     * <b>Java type:</b><br>Boolean
     * <p>
     * <b>Node class:</b><br>
     * Variable
     * <p>
     * This is an optional element.
     *
     * @return Broken value
     */
    @Optional
    @Override
    public Boolean isBroken() {
        final RangeTimestampedDataItemType node = getBrokenNode();
        if (node == null) {
            return null;
        }
        // The Boolean is the variable's own value, not any of its timestamp properties.
        final Object value = node.getValue().getValue().getValue();
        return (Boolean)value;
    }

    /**
     * Sets the Broken value.
     *
     * @param value Broken
     * @throws StatusException
     *             If the node does not allow writing the value, a subclass of
     *             this exception is thrown based on the reason provided by the
     *             server.
     */
    @Optional
    @Override
    public void setBroken(final Boolean value) throws StatusException {
        final RangeTimestampedDataItemType node = getBrokenNode();
        if (node == null) {
            // Setting an optional node the server does not provide throws unchecked, so check
            // getBrokenNode first when it may be absent.
            throw new RuntimeException(
                    "Setting Broken failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

    /**
     * Get the BrokenNotAcked node.
     *
     * @return BrokenNotAcked node
     */
    @Optional
    @Override
    public TimestampedDataItemType getBrokenNotAckedNode() {
        final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public",
                "BrokenNotAcked");
        // BrokenNotAcked uses the plain timestamped type, which has no DateTimeEnd.
        return (TimestampedDataItemType)getComponent(qn);
    }

    /**
     * <b>Java type:</b><br>Boolean
     * <p>
     * <b>Node class:</b><br>
     * Variable
     * <p>
     * This is an optional element.
     *
     * @return BrokenNotAcked value
     */
    @Optional
    @Override
    public Boolean isBrokenNotAcked() {
        final TimestampedDataItemType node = getBrokenNotAckedNode();
        if (node == null) {
            return null;
        }
        final Object value = node.getValue().getValue().getValue();
        return (Boolean)value;
    }

    /**
     * Sets the BrokenNotAcked value.
     *
     * @param value BrokenNotAcked
     * @throws StatusException
     *             If the node does not allow writing the value, a subclass of
     *             this exception is thrown based on the reason provided by the
     *             server.
     */
    @Optional
    @Override
    public void setBrokenNotAcked(final Boolean value)
            throws StatusException {
        final TimestampedDataItemType node = getBrokenNotAckedNode();
        if (node == null) {
            // Same rule as setBroken: a missing optional node throws RuntimeException.
            throw new RuntimeException(
                    "Setting BrokenNotAcked failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }
}
