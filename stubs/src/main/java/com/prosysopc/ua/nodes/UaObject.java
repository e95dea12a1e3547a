// Stand-in for com.prosysopc.ua.nodes.UaObject of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.nodes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.core.EventNotifierType;

/**
 * An object node: its components, properties and methods, and its event notifier.
 */
public interface UaObject extends UaInstance {

    EventNotifierType getEventNotifier();

    void setEventNotifier(EventNotifierType eventNotifier);

    UaNode[] getComponents();

    UaNode getComponent(QualifiedName browseName);

    UaReference addComponent(UaNode component);

    UaNode removeComponent(UaNode component);

    UaProperty[] getProperties();

    UaProperty getProperty(QualifiedName browseName);

    UaReference addProperty(UaProperty property);

    UaProperty removeProperty(QualifiedName browseName);

    UaMethod getMethod(QualifiedName browseName) throws ClassCastException;

    UaProperty getNodeVersion();

    UaProperty getNodeVersionNode();

    /**
     * Calls a method of this object.
     *
     * @return the output arguments
     */
    Object[] callMethod(NodeId methodId, Object... inputArguments) throws ServiceException, StatusException;
}
