package de.telranix.pasw.value.core.relation;

import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.function.Predicate;

/**
 * This is a service for handling all kinds of relations between entities used
 * in PASW
 *
 */
public interface IRelationService {

    /**
     * this predicate filter entities that are in some way "similar" to the given
     * key entity
     *
     * @param key base object to compare
     * @return a {@link Predicate} to be used with
     * {@link Stream<T>#filter(java.util.function.Predicate)}
     */
    <T extends de.telranix.pasw.value.core.api.tag.ITag> Predicate<T> similarTo(T key);

    /**
     * this predicate filters entities that are tagged with the given tags
     *
     * @param tags base tags for comparison
     * @return a {@link Predicate} to be used with
     * {@link Stream<T>#filter(java.util.function.Predicate)}
     */
    Predicate<de.telranix.pasw.value.core.api.tag.ITag> hasTags(de.telranix.pasw.value.core.api.tag.ITag... tags);

}
