package de.telranix.pasw.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation-Interface zur Markierung fuer PASW.
 * <p>
 * Markiert eine Methode, die eine SelectionSource fuer ein Select-Element
 * liefert.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(
{
    // Only methods can carry it. RUNTIME retention keeps it readable by reflection while the
    // program runs.
    ElementType.METHOD
})
public @interface ElementSelectionSourceProvider
{
    /**
     * Name des SelectionSource, welches an das Select-Element gebunden werden
     * soll.
     *
     * @return Name des SelectionSource.
     */
    String key() default "";

    /**
     * Optionale Angabe der transformierenden Klasse. Ohne Angabe ist der Wert
     * {@code Void.class}.
     *
     * @return transformierende Klasse
     */
    Class<?> transformedBy() default Void.class;

    /**
     * Gibt an, ob ein SelectElement mehrere Selections besitzt.
     *
     * @return true, wenn Mehrfachauswahl moeglich ist.
     */
    boolean isMultiSelect() default false;
}
