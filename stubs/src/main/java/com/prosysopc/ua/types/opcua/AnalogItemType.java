// Stand-in for com.prosysopc.ua.types.opcua.AnalogItemType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua;

/**
 * The OPC UA AnalogItemType: an analog value with its engineering range.
 */
public interface AnalogItemType extends BaseAnalogType {
}
