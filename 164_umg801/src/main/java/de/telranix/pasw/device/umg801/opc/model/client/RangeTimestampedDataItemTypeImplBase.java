package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.RangeTimestampedDataItemType;

/**
 * Adds a DateTimeEnd property to the timestamped data item, so a value can carry an end time as
 * well as the inherited data.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=987")
public abstract class RangeTimestampedDataItemTypeImplBase extends
        TimestampedDataItemTypeImpl implements RangeTimestampedDataItemType {

    protected RangeTimestampedDataItemTypeImplBase(final AddressSpace context,
            final NodeId nodeId, final QualifiedName browseName,
            final LocalizedText displayName) {
        super(context, nodeId, browseName, displayName);
    }

    /**
     * Get the DateTimeEnd node.
     *
     * @return DateTimeEnd node
     */
    @Mandatory
    @Override
    public UaProperty getDateTimeEndNode() {
        final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public",
                "DateTimeEnd");
        // DateTimeEnd is a property, so it is fetched with getProperty and not getComponent.
        return getProperty(qn);
    }

    /**
     * <b>Java type:</b><br>DateTime
     * <p>
     * <b>Node class:</b><br>
     * Property
     * <p>
     * This is a mandatory element.
     *
     * @return DateTimeEnd value
     */
    @Mandatory
    @Override
    public DateTime getDateTimeEnd() {
        final UaProperty node = getDateTimeEndNode();
        // A missing property gives null, and callers must handle that even though the element is
        // mandatory.
        if (node == null) {
            return null;
        }
        final Object value = node.getValue().getValue().getValue();
        return (DateTime)value;
    }

    /**
     *
     * @param value DateTimeEnd
     * @throws StatusException
     *             If the node does not allow writing the value, a subclass of
     *             this exception is thrown based on the reason provided by the
     *             server.
     */
    @Mandatory
    @Override
    public void setDateTimeEnd(final DateTime value)
            throws StatusException {
        final UaProperty node = getDateTimeEndNode();
        if (node == null) {
            // A missing property on write is an unchecked error and not a StatusException.
            throw new RuntimeException(
                    "Setting DateTimeEnd failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }
}
