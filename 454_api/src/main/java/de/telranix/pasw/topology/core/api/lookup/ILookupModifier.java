package de.telranix.pasw.topology.core.api.lookup;

/**
 * Replacing with no objects leaves the lookup without content of that type.
 */
public interface ILookupModifier {

    /**
     * Replaces the lookup content of the given type with the given objects
     */
    <T> void replaceContent(Class<T> type, T... objects);
}
