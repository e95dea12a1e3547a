package de.telranix.pasw.annotation.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.immutables.value.Value;

/**
 * Immutables style of the value types: interface IFoo gives the immutable class Foo.
 */
@Target({ElementType.PACKAGE, ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
@Value.Style(typeAbstract = "I*", typeImmutable = "*", visibility = Value.Style.ImplementationVisibility.SAME)
public @interface TelranixStyle {
}
