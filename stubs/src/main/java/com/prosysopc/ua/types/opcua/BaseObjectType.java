// Stand-in for com.prosysopc.ua.types.opcua.BaseObjectType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua;

import com.prosysopc.ua.nodes.UaObject;
import com.prosysopc.ua.nodes.UaProperty;

/**
 * The OPC UA BaseObjectType, which all object types derive from.
 */
public interface BaseObjectType extends UaObject {

    UaProperty getIcon();

    void setIcon(UaProperty icon);
}
