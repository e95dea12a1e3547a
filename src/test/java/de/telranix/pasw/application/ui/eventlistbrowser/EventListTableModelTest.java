/*
 * Checks that sorting the event table on model column 8 orders rows by the numeric event value,
 * not by the shown text. Two events with values 10 and 9 are added in that order. After an
 * ascending sort, view row 0 must map to model row 1.
 */
package de.telranix.pasw.application.ui.eventlistbrowser;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Arrays;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The table of the event list browser.
 */
public class EventListTableModelTest {

    @Test
    public void maxColumnSortsByValue() {
        // Model row 0 holds 10, row 1 holds 9. As text, "10" would sort before "9".
        final EventListTableModel model = new EventListTableModel(Arrays.asList(event(10f), event(9f)));
        final TableRowSorter<EventListTableModel> sorter = new TableRowSorter<>(model);
        sorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(8, SortOrder.ASCENDING)));
        // 9 V comes before 10 V
        assertEquals(1, sorter.convertRowIndexToModel(0));
    }

    private static Event event(final float max) {
        // The anonymous subclass fixes the unit to "V". The constructor arguments are left null.
        final Event event = new Event(null, null) {
            @Override
            public String getUnit() {
                return "V";
            }
        };
        event.setEventType(EventType.VoltageOver);
        event.setInput(Input.L1);
        event.setMax(max);
        return event;
    }
}
