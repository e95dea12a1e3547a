/*
 * Builds a table-sorting comparator from form parameters, and wraps string keys so they compare in
 * lower case for the server locale.
 */
package de.telranix.pasw.energy.wars.rest.util;

import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.common.ServerLkp;

import java.util.Comparator;
import java.util.Optional;
import java.util.function.Function;

import javax.ws.rs.core.MultivaluedMap;

public class TableSortComp<T> {
    public static <T> Comparator<T> createComparator(MultivaluedMap<String, String> formParams, ColumnComparator<T> defE) {
        Comparator<T> c = formParams.keySet().stream().filter(d -> d.startsWith("sort[")).map(d -> {
            // A key such as sort[name] gives col "name" and colName "Name", which defE resolves to
            // a column; the parameter value is passed as the direction.
            String col = d.substring(5, d.length() - 1);
            String colName = Character.toUpperCase(col.charAt(0)) + col.substring(1);
            ColumnComparator<T> comp = defE.valueOfEnum(colName);
            return comp.getComparator(formParams.getFirst(d));
        }).reduce(null, (c1, c2) -> c1 == null ? c2 : c1.thenComparing(c2));
        return Optional.ofNullable(c).orElse(defE.getComparator("asc"));
    }

    public static <T> Function<T, String> ignoreCase(Function<T, String> c) {
        return t -> c.apply(t).toLowerCase(ServerLkp.lookup(ILocaleProvider.class).getLocale());
    }
}
