/*
 * Describes a collection of MQTT publish entries through the properties Count, MaxPublishValues
 * and PublishedValues. It has two batch methods: Create takes MqttPublishValue items and returns
 * MqttPublishValueInfo items, and Delete takes UnsignedInteger ids and returns UnsignedInteger
 * ids. Both methods work on arrays, so one call can handle several entries, and both throw
 * StatusException or ServiceException on failure.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.MqttPublishValue;
import de.telranix.pasw.device.umg801.opc.model.datatypes.MqttPublishValueInfo;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1036")
public interface MqttPublishValuesType extends BaseObjectType {
    String COUNT = "Count";

    @Mandatory
    public UaProperty getCountNode();
    @Mandatory
    public UnsignedInteger getCount();
    @Mandatory
    public void setCount(UnsignedInteger value) throws StatusException;

    String MAX_PUBLISH_VALUES = "MaxPublishValues";

    @Mandatory
    public UaProperty getMaxPublishValuesNode();
    @Mandatory
    public UnsignedInteger getMaxPublishValues();
    @Mandatory
    public void setMaxPublishValues(UnsignedInteger value)
            throws StatusException;

    String PUBLISHED_VALUES = "PublishedValues";

    @Mandatory
    public UaProperty getPublishedValuesNode();
    @Mandatory
    public MqttPublishValueInfo[] getPublishedValues();
    @Mandatory
    public void setPublishedValues(MqttPublishValueInfo[] value)
            throws StatusException;

    String CREATE = "Create";

    @Mandatory
    public UaMethod getCreateNode();

    /**
     * The result uses the same element type as the PublishedValues property.
     */
    public MqttPublishValueInfo[] create(MqttPublishValue[] values)
            throws StatusException, ServiceException;

    String DELETE = "Delete";

    @Mandatory
    public UaMethod getDeleteNode();

    /**
     * Takes and returns UnsignedInteger arrays, with each element in the range 0 to 4294967295.
     */
    public UnsignedInteger[] delete(UnsignedInteger[] ids)
            throws StatusException, ServiceException;
}
