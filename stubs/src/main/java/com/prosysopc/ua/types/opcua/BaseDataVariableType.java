// Stand-in for com.prosysopc.ua.types.opcua.BaseDataVariableType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua;

import com.prosysopc.ua.nodes.UaVariable;

/**
 * The OPC UA BaseDataVariableType, which all data variable types derive from.
 */
public interface BaseDataVariableType extends UaVariable {
}
