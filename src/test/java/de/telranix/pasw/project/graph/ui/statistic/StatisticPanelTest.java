/*
 * Checks the configuration node that a new StatisticPanel gives for saving into a graph set.
 * Before any range is dropped on the panel, the node must have exactly one Data child, and that
 * child must have no DeviceID attribute. The panel is built on the event thread for a project
 * whose lookup supplies formatting services from the default lookup.
 */
package de.telranix.pasw.project.graph.ui.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.awt.EventQueue;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A statistic window is saved with the graph set.
 */
public class StatisticPanelTest {

    @Test
    public void newPanelIsSavedBeforeAnyRangeIsDropped() throws Exception {
        AtomicReference<ConfigurationNode> node = new AtomicReference<>();
        // The AtomicReference carries the node out of the event-thread lambda.
        EventQueue.invokeAndWait(() -> node.set(new StatisticPanel(new TestProject()).getConfigurationNode()));
        List<?> data = node.get().getChildren("Data");
        // the loader reads the data node, which then holds no device
        assertEquals(1, data.size());
        assertTrue(((ConfigurationNode) data.get(0)).getAttributes("DeviceID").isEmpty());
    }

    /** A project whose lookup holds the value name and value formatting. */
    private static final class TestProject implements Project {

        /**
         * The lookup holds the project itself and both formatting services; the project directory
         * stays null because nothing is written to disk here.
         */
        private final Lookup m_Lookup = Lookups.fixed(this,
                Lookup.getDefault().lookup(IValueNameFormatterFactory.class),
                Lookup.getDefault().lookup(IValueFormatContextProvider.class));

        @Override
        public FileObject getProjectDirectory() {
            return null;
        }

        @Override
        public Lookup getLookup() {
            return m_Lookup;
        }
    }
}
