/*
 * Checks layer registrations for the alarm UI and the project. These cover how many actions each
 * toolbar folder and the alarm management folder hold, the name and type of chosen first actions,
 * and the project's alarm node factory and notification customizer entries. A second test fetches
 * a context-aware refresh action and checks its behaviour. On the event thread, it must be
 * disabled with an empty lookup, and enabled with an IRefreshable in the lookup. Invoking it must
 * call that IRefreshable's refresh exactly once.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.project.alarm.ui.IRefreshable;
import de.telranix.pasw.project.alarm.ui.nodes.factories.AlarmRootNodeFactory;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Action;

import org.junit.Test;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.filesystems.FileUtil;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;

/**
 * The alarm windows' toolbars and the alarm root node find their actions in the layer, the actions
 * act on what the window puts into its lookup, and the project shows the alarm node and the alarm
 * notification settings.
 */
public class AlarmActionsRegistrationTest {

    @Test
    public void windowsRootNodeAndCustomizerAreRegistered() {
        // Each row pairs a layer folder with the number of actions it must hold, kept as a string
        // and parsed in the loop.
        String[][] folders = {{"TCToolbar/AlarmOverview", "5"}, {"TCToolbar/AlarmOverviewPagination", "1"},
            {"TCToolbar/AlarmDetails", "2"}, {"TCToolbar/AlarmPlan", "4"}, {"TCToolbar/AlarmEmitters", "6"},
            {"Actions/AlarmManagment", "2"}};
        for (String[] folder : folders) {
            List<? extends Action> actions = Utilities.actionsForPath(folder[0]);
            assertEquals(folder[0], Integer.parseInt(folder[1]), actions.size());
        }
        assertEquals("Alarm Overview", Utilities.actionsForPath("Actions/AlarmManagment").get(0).getValue(Action.NAME));
        assertTrue(Utilities.actionsForPath("TCToolbar/AlarmOverviewPagination").get(0) instanceof PaginationAction);

        String project = "Projects/de-telranix-pasw-project-GridVisProject/";
        // The .instance file names are the class's full name with dots replaced by dashes.
        assertTrue(FileUtil.getConfigObject(project + "Nodes/de-telranix-pasw-project-alarm-ui-nodes-factories-AlarmRootNodeFactory.instance",
                NodeFactory.class) instanceof AlarmRootNodeFactory);
        assertNotNull(FileUtil.getConfigObject(project + "Customizer/AlarmNotification.instance",
                ProjectCustomizer.CompositeCategoryProvider.class));
    }

    @Test
    public void refreshActsOnTheRefreshableOfTheWindow() throws Exception {
        // context actions are asked for their state on the event thread, as in the program
        java.awt.EventQueue.invokeAndWait(this::refresh);
    }

    private void refresh() {
        AtomicInteger refreshed = new AtomicInteger();
        // Because a method reference can stand for IRefreshable, each refresh of it increments the
        // counter.
        IRefreshable refreshable = refreshed::incrementAndGet;
        ContextAwareAction refresh = FileUtil.getConfigObject(
                "Actions/Alarm/de-telranix-pasw-project-alarm-ui-actions-RefreshAction.instance", ContextAwareAction.class);

        // With nothing in the lookup there is no refreshable to act on, so the action is expected
        // to be disabled.
        assertFalse(refresh.createContextAwareInstance(Lookup.EMPTY).isEnabled());
        Action inWindow = refresh.createContextAwareInstance(Lookups.singleton(refreshable));
        assertTrue(inWindow.isEnabled());
        // No event is passed; the action must work from its lookup alone, and the counter must
        // then read exactly 1.
        inWindow.actionPerformed(null);
        assertEquals(1, refreshed.get());
        assertEquals("Refresh", inWindow.getValue(Action.NAME));
    }
}
