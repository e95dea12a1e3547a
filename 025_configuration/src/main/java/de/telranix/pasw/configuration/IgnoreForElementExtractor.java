package de.telranix.pasw.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation-Interface zur Markierung fuer PASW.
 * <p>
 * Diese Annotation wird verwendet, um Methoden fuer den ElementExtractor
 * unsichtbar werden zu lassen.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(
{
    // Retained at run time so reflection can see it on methods.
    ElementType.METHOD
})
public @interface IgnoreForElementExtractor
{

}
