/*
 * Checks that two setConfiguration calls made off the event dispatch thread, whose work lands on
 * that thread, leave one SetBooleanElementEditor per item rather than one per item per call.
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.Element;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Building the editors of a SimpleListViewElementEditor from outside the EDT.
 */
public class SimpleListViewElementEditorTest {

    @Test
    public void setConfigurationTwiceOffEdtKeepsOneEditorPerItem() throws Exception {
        final SimpleListViewElementEditor<String> editor = new SimpleListViewElementEditor<>();
        final Element<Set<String>> ele = new Element<>("ITEMS");
        ele.setDefaultValue(new HashSet<>());
        ele.initWithDefault();
        final Set<String> items = new LinkedHashSet<>(Arrays.asList("a", "b"));
        // the EDT is held until both calls have queued their work
        final CountDownLatch queued = new CountDownLatch(1);
        // This task blocks the EDT on the latch, so the work queued by both calls waits behind it.
        SwingUtilities.invokeLater(() -> {
            try {
                queued.await();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        });

        editor.setConfiguration(ele, items);
        editor.setConfiguration(ele, items);
        queued.countDown();
        // An empty invokeAndWait returns only after the EDT has run everything queued before it,
        // including the work of both calls.
        SwingUtilities.invokeAndWait(() -> { });

        // Items a and b give two editors; four would mean the second call added to the first.
        assertEquals(2, Arrays.stream(editor.getComponents()).filter(c -> c instanceof SetBooleanElementEditor).count());
    }
}
