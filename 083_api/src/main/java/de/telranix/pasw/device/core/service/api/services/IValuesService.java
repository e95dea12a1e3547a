package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

/**
 * Interface to get supported values for a given datasource
 * type
 *
 */
public interface IValuesService extends IService {

    /**
     * Give a set of supported readable types for a single value.
     *
     * The set must be ordered in such a way that
     * the first element is the most important type that is present in most of the
     * cases.
     *
     * The devices main frequency is L1, which means that an Array starting with
     * L1 for Types.RMS makes sense, while an Array starting with Input01 does not
     * As a rule of thumb: Use sets inside Arrays ordered by standard ascending/descending.
     *
     * @param value the {@link Values} value to get the {@link Types} for.
     * @return the {@link Set} of one or more {@link Types} for the given
     *         {@link Values} values or an empty set
     */
    Set<Types> getTypes(Values value);

    /**
     * Give a set of supported writeable types for a single value.
     *
     * The set must be ordered in such a way that
     * the first element is the most important type that is present in most of the
     * cases.
     *
     * Same rules as in {@link #getTypes(Values)} apply.
     *
     * @param value the {@link Values} value to get the {@link Types} for.
     * @return the {@link Set} of one or more {@link Types} for the given
     *         {@link Values} values or an empty set
     */
    default Set<Types> getWriteableTypes(final Values value) {
        // Nothing is writeable by default. This is the shared immutable empty set, so adding to it
        // throws. Overrides should keep the getTypes ordering rule, for example by using a
        // LinkedHashSet, so the first element stays the most important type.
        return Collections.EMPTY_SET;
    }

    /**
     * Return a set of all values that this datasource supports for reading.
     *
     * @return a set of all possible datasource values.
     */
    Set<Values> getValues();

    /**
     * Return a set of all values that this datasource supports for writing.
     *
     * @return a set of all possible datasource values.
     */
    default Set<Values> getWriteableValues() {
        // Nothing is writeable by default, and the returned set is immutable.
        return Collections.EMPTY_SET;
    }

}
