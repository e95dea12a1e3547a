// Stand-in for com.prosysopc.ua.nodes.Optional of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.nodes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the accessor of a child node that an instance of the type may lack.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Optional {
}
