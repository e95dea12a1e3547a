/*
 * Removes one of two recording value types through a RecordValueTypeListModel built on the
 * element, then checks the element, the model's size and the element's property change events.
 */
package de.telranix.pasw.application.ui.device.configuration.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.recording.RecordingValueType;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The list model writes removals through to the element, which then reports the change.
 */
public class RecordValueTypeListModelTest {

    @Test
    public void removingAnEntryIsReportedByTheElement() {
        // Both entries use 900 and differ only in their Types, L1 and L2.
        final RecordingValueType l1 = new RecordingValueType(ValueType.valueOf(Values.U_Effective, Types.L1), 900);
        final RecordingValueType l2 = new RecordingValueType(ValueType.valueOf(Values.U_Effective, Types.L2), 900);
        final Element<List<RecordingValueType>> element = new Element<List<RecordingValueType>>("REC.VALUETYPES.AVGVALUES");
        element.setInitialValue(new ArrayList<RecordingValueType>(Arrays.asList(l1, l2)));
        final List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
        // Collects each property change event the element fires from here on, so setting the
        // initial value is not counted.
        element.addPropertyChangeListener(events::add);

        final RecordValueTypeListModel model = new RecordValueTypeListModel(element);
        model.removeElement(l1);

        assertEquals(Collections.singletonList(l2), element.getValue());
        assertEquals(1, model.getSize());
        // One removal gives exactly one reported change.
        assertEquals(1, events.size());
    }
}
