package de.telranix.pasw.tools.collection;

import java.util.Collection;

/**
 * Das Objekt, das mit diesem Interface annotiert wird, verhindert das Hinzufügen von doppelten Elementen und die Elemente haben
 * immer dieselbe Reihenfolge wie im am Konstruktor übergebenen Objekt.
 *
 * @param <T>
 */
public interface IUniqueOrderedCollection<T> extends Collection<T> {
    // Dieses Interface erweitert das Collection Interface
}
