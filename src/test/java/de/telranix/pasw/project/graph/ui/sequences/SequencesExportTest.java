/*
 * Checks that a new SequencesPanel, created on the event thread, returns export data whose title
 * is the empty string.
 */
package de.telranix.pasw.project.graph.ui.sequences;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.project.graph.ui.sequences.export.jaxb.GraphExporter;

import java.awt.EventQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * The export data of the sequences view.
 */
public class SequencesExportTest {

    @Test
    public void panelWithoutRowsExportsAnEmptyTitle() throws Exception {
        AtomicReference<Object> data = new AtomicReference<>();
        // getJaxbData returns Object, so the result is cast to GraphExporter below.
        EventQueue.invokeAndWait(() -> data.set(new SequencesPanel().getJaxbData()));
        assertEquals("", ((GraphExporter) data.get()).getTitle());
    }
}
