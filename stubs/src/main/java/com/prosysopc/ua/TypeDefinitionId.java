// Stand-in for com.prosysopc.ua.TypeDefinitionId of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The type definition (an ExpandedNodeId string, e.g. "nsu=urn:x;i=87") that a generated class or
 * interface stands for.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeDefinitionId {

    String value();
}
