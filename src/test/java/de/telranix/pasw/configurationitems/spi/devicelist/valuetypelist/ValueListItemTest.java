/*
 * Checks the natural ordering of ValueListItem when no comparator is set.
 */
package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Ordering of value list items.
 */
public class ValueListItemTest {

    @Test
    public void itemsWithoutComparatorSortByValue() {
        final List<ValueListItem> items = Arrays.asList(new ValueListItem(BasicValue.EmaxMinValue), new ValueListItem(BasicValue.EmaxMaxValue));

        Collections.sort(items);

        // Sorting puts EmaxMaxValue ahead of EmaxMinValue, which reverses the input order.
        assertEquals(BasicValue.EmaxMaxValue, items.get(0).getValue());
    }
}
