// Stand-in for com.prosysopc.ua.types.opcua.DiscreteItemType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua;

/**
 * The OPC UA DiscreteItemType: a data item with one of a set of values.
 */
public interface DiscreteItemType extends DataItemType {
}
