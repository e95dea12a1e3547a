/*
 * Contract for sortable columns, each giving a comparator for the direction asc or desc, plus a
 * helper for locale-aware comparison.
 */
package de.telranix.pasw.energy.wars.rest.util;

import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.common.ServerLkp;

import java.text.Collator;
import java.util.Comparator;
import java.util.function.Function;

/**
 * interface for ColumnComparator
 *
 * @param <T>
 */
public interface ColumnComparator<T> {

    String SORT_ASC = "asc";
    String SORT_DESC = "desc";

    public Comparator<T> getComparator(String dir);

    public ColumnComparator<T> valueOfEnum(String str);

    /**
     * Uses the server locale at call time with SECONDARY strength, so case is ignored but accents
     * count; Collator compares Strings, so the extracted keys must be Strings.
     */
    static <T, U extends Comparable<? super U>> Comparator<T> localeComparing(Function<? super T, ? extends U> keyExtractor) {
        final Collator collator = Collator.getInstance(ServerLkp.lookup(ILocaleProvider.class).getLocale());
        collator.setStrength(Collator.SECONDARY);

        return (T c1, T c2) -> {
            return collator.compare(keyExtractor.apply(c1), keyExtractor.apply(c2));
        };
    }
}
