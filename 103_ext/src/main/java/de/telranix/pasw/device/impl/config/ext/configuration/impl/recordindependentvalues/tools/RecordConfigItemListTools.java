/*
 * Builds lists of configuration elements that hold record values, either by copying an existing
 * list element by element or by wrapping plain record values. When wrapping, createEleList looks
 * for an element with the same value type in a previous list element, checking its initial value
 * first and then its current value. A match is cloned through RecordConfigItemTools; otherwise a
 * fresh element is created. In both cases the new record value is then set on the element.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.tools;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Helper methods for lists of record value elements
 * 
 */
public final class RecordConfigItemListTools {

    /**
     * ctor, prevent initialization
     */
    private RecordConfigItemListTools() {
    }

    /**
     * A null list gives an empty mutable list. An element whose clone fails comes back as null and
     * is skipped, so the copy can be shorter than the source.
     */
    public static List<Element<IRecordValue>> copyValueList(List<Element<IRecordValue>> oldValueList) {
        final List<Element<IRecordValue>> newValueList;
        if (oldValueList == null) {
            newValueList = new ArrayList<>(0);
        } else {
            newValueList = new ArrayList<>(oldValueList.size());
            for (Element<IRecordValue> oldEle : oldValueList) {
                Optional.ofNullable(RecordConfigItemTools.cloneElement(oldEle)).ifPresent(ele -> newValueList.add(ele));
            }
        }
        return newValueList;
    }

    /**
     * A null value list gives Collections.emptyList(), which cannot be modified, unlike the
     * ArrayList that createEleList returns.
     */
    public static List<Element<IRecordValue>> createEleListFromValueList(Element<List<Element<IRecordValue>>> prevRecValList,
            List<IRecordValue> valueList) {
        return Optional.ofNullable(valueList).map((List<IRecordValue> t) -> {
            return createEleList(prevRecValList, t);
        }).orElseGet(Collections::emptyList);
    }

    /**
     * Both arguments must be non-null, because prevRecValList is dereferenced in findRecordValue.
     * Example: if the previous list holds an element for value type X with timebase 900, and the
     * new list has type X with timebase 60, the old element is cloned and given the timebase-60
     * value. If that clone fails, map yields empty and a fresh element is made instead.
     */
    public static List<Element<IRecordValue>> createEleList(Element<List<Element<IRecordValue>>> prevRecValList,
            List<IRecordValue> list) {
        final List<Element<IRecordValue>> newList = new ArrayList<>(list.size());
        for (IRecordValue recValue : list) {
            final Element<IRecordValue> valueEle = Optional.ofNullable(findRecordValue(prevRecValList, recValue))
                    .map(RecordConfigItemTools::cloneElement)
                    .orElseGet(() -> RecordConfigItemTools.createRecordValueEle(recValue));
            valueEle.setValue(recValue);
            newList.add(valueEle);
        }
        return newList;
    }

    /**
     * The initial value is searched first, so a match there wins over one in the current value.
     */
    private static Element<IRecordValue> findRecordValue(Element<List<Element<IRecordValue>>> recValList, IRecordValue recItem) {
        return Optional.ofNullable(searchList(recItem, recValList.getInitialValue()))
                .orElseGet(() -> searchList(recItem, recValList.getValue()));
    }

    /**
     * Matching compares only the value type, not the timebase. Entries with a null value are
     * skipped, and a null list counts as empty. The result is null when nothing matches.
     */
    public static Element<IRecordValue> searchList(IRecordValue recItem, List<Element<IRecordValue>> valueList) {
        return Optional.ofNullable(valueList).orElseGet(Collections::emptyList).stream()
                .filter(recValueEle -> Objects.nonNull(recValueEle.getValue()))
                .filter(recValueEle -> Objects.equals(recValueEle.getValue().getValueType(), recItem.getValueType()))
                .findFirst()
                .orElse(null);
    }
}
