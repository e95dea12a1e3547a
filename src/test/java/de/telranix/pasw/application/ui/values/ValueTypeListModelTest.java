/*
 * Checks that ValueTypeListModel keeps its elements sorted and that adding an element fires
 * exactly one event at the sorted position. The model starts with L1 and L3. After adding L2, a
 * listener that records every event type must see one event whose index range is 1 to 1.
 */
package de.telranix.pasw.application.ui.values;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The sorted list model of the online value lists.
 */
public class ValueTypeListModelTest {

    @Test
    public void addedValueIsReportedAtItsSortedIndex() {
        // The Arrays.asList result is copied into an ArrayList, since Arrays.asList gives a
        // fixed-size list.
        final ValueTypeListModel model = new ValueTypeListModel(new ArrayList<ValueType>(Arrays.asList(
                ValueType.valueOf(Values.U_Effective, Types.L1), ValueType.valueOf(Values.U_Effective, Types.L3))));
        final List<ListDataEvent> events = new ArrayList<ListDataEvent>();
        // Every callback records its event, so the single-event check also catches extra removed
        // or changed events.
        model.addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
                events.add(e);
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                events.add(e);
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                events.add(e);
            }
        });

        model.addElement(ValueType.valueOf(Values.U_Effective, Types.L2));

        // one row inserted, between L1 and L3
        assertEquals(1, events.size());
        // Index 1 is between L1 at 0 and L3, which moves to 2. Appending at the end would report
        // index 2.
        assertEquals(1, events.get(0).getIndex0());
        assertEquals(1, events.get(0).getIndex1());
    }
}
