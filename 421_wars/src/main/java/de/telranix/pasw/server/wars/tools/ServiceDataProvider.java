package de.telranix.pasw.server.wars.tools;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.wicket.core.util.lang.PropertyResolver;
import org.apache.wicket.extensions.markup.html.repeater.util.SortParam;
import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;

/**
 * Sortable data provider over a list that the subclass supplies anew for each request. Sorts by
 * the property expression of the sort state (e.g. "Name", "DataBaseStateInfo.State"), and keeps
 * only the entries whose filter properties contain the filter text, where one is given.
 *
 * @param <T> the row type
 * @param <S> the sort property type
 */
public abstract class ServiceDataProvider<T, S> extends SortableDataProvider<T, S> {

    private static final long serialVersionUID = 1L;

    public ServiceDataProvider() {
        setSort(getDefaultSort());
    }

    /**
     * The sort until a column header picks another one.
     */
    public abstract SortParam<S> getDefaultSort();

    /**
     * Property expressions compared with the filter text.
     */
    public abstract List<String> getFilterProperties();

    /**
     * All entries, unsorted and unfiltered.
     */
    public abstract List<T> getList();

    /**
     * The filter text; null or empty keeps every entry.
     */
    protected String getFilter() {
        return null;
    }

    @Override
    public Iterator<? extends T> iterator(long first, long count) {
        List<T> list = getFilteredList();
        SortParam<S> sort = getSort();
        if (sort != null && sort.getProperty() != null) {
            final String property = String.valueOf(sort.getProperty());
            Comparator<T> cmp = Comparator.comparing((T t) -> comparable(property, t), Comparator.nullsFirst(Comparator.naturalOrder()));
            list.sort(sort.isAscending() ? cmp : cmp.reversed());
        }
        int from = (int) Math.min(first, list.size());
        int to = (int) Math.min(first + count, list.size());
        return list.subList(from, to).iterator();
    }

    @Override
    public long size() {
        return getFilteredList().size();
    }

    private List<T> getFilteredList() {
        List<T> ret = new ArrayList<>(getList());
        String filter = getFilter();
        if (filter != null && !filter.isEmpty()) {
            String lower = filter.toLowerCase(Locale.ROOT);
            ret.removeIf(t -> getFilterProperties().stream()
                    .map(p -> PropertyResolver.getValue(p, t))
                    .noneMatch(v -> v != null && v.toString().toLowerCase(Locale.ROOT).contains(lower)));
        }
        return ret;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparable<Object> comparable(String property, Object object) {
        // null where a step of the expression yields null (e.g. no database state yet)
        Object value = PropertyResolver.getValue(property, object);
        if (value == null || value instanceof Comparable) {
            return (Comparable) value;
        }
        return (Comparable) value.toString();
    }
}
