// Part of the Prosys OPC UA SDK stand-in (vendor jar, not on Maven Central): what the
// specifications of a generated enumeration or structure have in common.
package com.prosysopc.ua.typedictionary;

import com.prosysopc.ua.UaNodeId;

/**
 * The OPC UA data type a Java class stands for.
 */
public interface DataTypeSpecification {

    String getName();

    UaNodeId getTypeId();

    Class<?> getJavaClass();
}
