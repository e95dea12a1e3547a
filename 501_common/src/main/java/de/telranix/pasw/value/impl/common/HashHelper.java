/*
 * Hashing helpers for values and tags. A value's hash covers only its name and symbol. A tag
 * collection's hash is the sum of its elements' hashes, so the order of the elements does not
 * change it.
 */
package de.telranix.pasw.value.impl.common;

import com.google.common.base.Objects;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.Collection;

public class HashHelper {

    /**
     * Guava's Objects.hashCode combines the two fields in order, so two values with equal name and
     * symbol hash alike whatever their tags.
     */
    public static int hashCodeForIValueWithoutTags(IValue v) {
        return Objects.hashCode(v.getName(), v.getSymbol());
    }

    public static int hashCodeForTags(Collection<ITag> col) {
        // Summing makes the result independent of iteration order: tags hashing to 3 and 5 give 8
        // either way; overflow just wraps.
        int hashCode = 0;

        for (Object e : col) {
            hashCode += e.hashCode();
        }

        return hashCode;
    }

}
