package de.telranix.pasw.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Beschreibt, wie ein ElementSelectableSource - mit welchem ein Select-Element
 * versorgt wird, erzeugt werden soll.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(
{
    ElementType.METHOD
})
public @interface ElementSelectionSource
{
    // Every member has a default, so the annotation can be written without arguments.
    String method() default "";

    String key() default "";

    // Raw Class array.
    Class[] methodParameters() default {};

    /**
     * Optionale Angabe der transformierenden Klasse. Ohne Angabe ist der Wert
     * {@code Void.class}.
     *
     * @return transformierende Klasse
     */
    Class<?> transformedBy() default Void.class;
}
