package de.telranix.pasw.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation-Interface zur Markierung fuer PASW.<br>
 * <br>
 * Es wird als Markierung verwendet, um expliziet zu sagen, ob ein ElementExtractor auf die Methode Zugreifen darf
 * oder nicht.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ExtractMethod
{
}
