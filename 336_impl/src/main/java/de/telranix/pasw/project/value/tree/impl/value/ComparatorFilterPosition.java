/*
 * Orders DataObjects ascending by their integer filter-position attribute; a missing attribute
 * counts as 0.
 */
package de.telranix.pasw.project.value.tree.impl.value;

import java.util.Comparator;

import org.openide.loaders.DataObject;

/**
 * Sortiert DataObjects nach ihrem Attribut "filter-position" (fehlt es, gilt 0).
 */
class ComparatorFilterPosition implements Comparator<DataObject> {

    public ComparatorFilterPosition() {
    }

    @Override
    public int compare(DataObject o1, DataObject o2) {
        return getPos(o1).compareTo(getPos(o2));
    }

    private Integer getPos(DataObject o1) {
        Object attribute = o1.getPrimaryFile().getAttribute("filter-position");
        // Any non-Integer value, for example the string "5", also yields 0, so such entries sort
        // with unset ones.
        return attribute instanceof Integer ? (Integer) attribute : 0;
    }
}
