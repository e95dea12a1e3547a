// Stand-in for com.prosysopc.ua.types.opcua.BaseAnalogType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua;

/**
 * The OPC UA BaseAnalogType: a data item with a numeric value.
 */
public interface BaseAnalogType extends DataItemType {
}
