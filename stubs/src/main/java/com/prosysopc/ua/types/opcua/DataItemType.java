// Stand-in for com.prosysopc.ua.types.opcua.DataItemType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua;

/**
 * The OPC UA DataItemType: a data variable whose value comes from a device.
 */
public interface DataItemType extends BaseDataVariableType {
}
