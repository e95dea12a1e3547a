package de.telranix.pasw.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation-Interface zur Markierung fuer PASW.<br>
 * <br>
 * Annotation {@link ElementIteratedBy} kann man einen String Namen zuordnen,
 * der angibt, welches Attribut (darum handelt es sich dann zumeist) das
 * IteratedElement darstellt.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ElementIteratedBy
{
    /**
     * Name des IteratedElement.<br>
     * <br>
     * Gibt an, welches Attribut das IteratedElement darstellt.<br>
     * <br>
     * Beispiel: @ElementIteratedBy (method="getArrayElement").
     *
     * @return Name des IteratedElement
     */
    String method();
}
