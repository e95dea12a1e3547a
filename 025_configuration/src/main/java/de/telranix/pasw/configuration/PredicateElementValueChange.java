package de.telranix.pasw.configuration;

import java.beans.PropertyChangeEvent;
import java.util.function.Predicate;

/**
 * Eine konkrete Implementation eines Predicates, welches nur Wertaenderungen
 * von Element-Objekten durchlaesst.<br>
 * <br>
 * Model-Filter. Derzeitig werden ausgefiltert:
 * <ul>
 * <li>Fehlerevents von {@link Element}
 * <li>Enable-events von {@link Element}
 * <li>HintText-events von {@link Element}
 * </ul>
 */
public class PredicateElementValueChange implements
        Predicate<PropertyChangeEvent>
{
    /**
     *Evaluates this predicate on the given argument.
     *
     * @param evt the input argument
     * @return {@code true} if the input argument matches the predicate,
     * otherwise {@code false}
     */
    @Override
    public boolean test(final PropertyChangeEvent evt)
    {
        // A null property name is allowed in PropertyChangeEvent, but it would throw here.
        String evtPropName = evt.getPropertyName();
        // Every name without one of these suffixes passes. That includes initial-value events,
        // which use the plain element name, and events from other sources.
        return !evtPropName.endsWith(Element.FAILURE_SUFFIX)
                && !evtPropName.endsWith(Element.ENABLED_SUFFIX)
                && !evtPropName.endsWith(Element.HINTTEXT_SUFFIX);
    }
}
