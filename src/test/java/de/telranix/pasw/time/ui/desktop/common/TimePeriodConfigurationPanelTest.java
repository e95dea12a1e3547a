/*
 * Builds the time range page through the IConfigSubComponentFactory in the default Lookup whose
 * target class accepts a TimePeriodConfigItem. It then finds the page's combo box of TimeRange
 * values and checks two things: the label the combo renders for a range, and that choosing a range
 * in the combo is written back into the item. All Swing work runs inside invokeAndWait on the
 * event thread. The rendered text is carried out through an AtomicReference and asserted
 * afterwards on the test thread.
 */
package de.telranix.pasw.time.ui.desktop.common;

import de.telranix.pasw.configuration.impl.TimePeriodConfigItem;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.time.configuration.api.TimeRange;

import java.awt.Component;
import java.awt.Container;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;

/**
 * The time range page of the report and export wizards: the registered component factory builds
 * it for the time period item; the ranges are offered by their names and the one chosen becomes
 * the item's range.
 */
public class TimePeriodConfigurationPanelTest {

    @Test
    public void rangeChosenOnThePageBecomesTheItemsRange() throws Exception {
        // The item is offered every TimeRange constant, so LastMonth is one of the combo's
        // entries.
        TimePeriodConfigItem item = new TimePeriodConfigItem(EnumSet.allOf(TimeRange.class));
        // Takes the first registered factory whose target class accepts this item. get() fails the
        // test with NoSuchElementException if no such factory is registered.
        IConfigSubComponentFactory factory = Lookup.getDefault().lookupAll(IConfigSubComponentFactory.class).stream()
                .filter(f -> f.getTargetClass().isInstance(item)).findFirst().get();
        AtomicReference<String> shown = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            JComponent page = factory.createNew(item);
            JComboBox<?> ranges = find(page);
            @SuppressWarnings("unchecked")
            javax.swing.ListCellRenderer<Object> renderer = (javax.swing.ListCellRenderer<Object>) ranges.getRenderer();
            // Asks the combo's own renderer for the cell of LastMonth, using an empty list, index
            // 0, not selected and without focus. The cast expects that cell to be a JLabel.
            Component cell = renderer.getListCellRendererComponent(new JList<>(), TimeRange.LastMonth, 0, false, false);
            shown.set(((JLabel) cell).getText());
            // The selection is made through the combo, not the item, so the assertion on
            // getSelectedTimeRange shows that the page propagates the choice.
            ranges.setSelectedItem(TimeRange.LastMonth);
        });
        assertEquals("Last month", shown.get());
        assertEquals(TimeRange.LastMonth, item.getSelectedTimeRange().getValue());
    }

    /**
     * Searches the component tree depth-first for the first combo box whose first entry is a
     * TimeRange, which skips any other combos on the page. It returns null if none is found, and
     * the caller would then fail on getRenderer.
     */
    private static JComboBox<?> find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JComboBox && ((JComboBox<?>) child).getItemCount() > 0
                    && ((JComboBox<?>) child).getItemAt(0) instanceof TimeRange) {
                return (JComboBox<?>) child;
            }
            // A JComboBox is also a Container, so a combo that failed the test above is still
            // searched for nested components.
            if (child instanceof Container) {
                JComboBox<?> found = find((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
