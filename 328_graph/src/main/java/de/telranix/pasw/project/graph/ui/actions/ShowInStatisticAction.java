/*
 * Opens a statistic window for one selected offline time range. A context-aware instance enables
 * itself only when its lookup holds exactly one node and that node's transferable offers the
 * offline flavor. When invoked, it collects the time ranges from the nodes and opens and activates
 * the project's graph desktop. It then creates a new StatisticPanel in an internal frame on that
 * desktop and passes the ranges to the panel.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.GraphDesktopTopComponent;
import de.telranix.pasw.project.graph.ui.statistic.StatisticPanel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JInternalFrame;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;

/**
 * Öffnet die Daten in der Statistik in einem neuen Fenster.
 */
public class ShowInStatisticAction extends AbstractAction implements ContextAwareAction, LookupListener {

    private static final DataFlavor DF_OFFLINE = ValueDescTimeRange.DATA_FLAVOR;
    /**
     * Null for an instance created without a lookup; only context instances listen to the
     * selection.
     */
    private final Lookup.Result<Node> m_Result;

    public ShowInStatisticAction() {
        this(null);
    }

    public ShowInStatisticAction(Lookup lookup) {
        putValue(NAME, ResourceTool.getResource("CTL_ShowInStatisticAction"));
        setEnabled(false);
        if (lookup == null) {
            m_Result = null;
        } else {
            m_Result = lookup.lookupResult(Node.class);
            m_Result.addLookupListener(this);
            resultChanged(null);
        }
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        return new ShowInStatisticAction(actionContext);
    }

    @Override
    public void resultChanged(LookupEvent evt) {
        Collection<? extends Node> nodes = m_Result.allInstances();
        // Exactly one node is required, so two offline nodes disable the action, as does a single
        // node without the offline flavor. A node whose drag() throws is logged, and the
        // size-based value stands.
        boolean aEnabled = nodes.size() == 1;
        for (Node node : nodes) {
            try {
                Transferable transferable = node.drag();
                aEnabled &= transferable.isDataFlavorSupported(DF_OFFLINE);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        setEnabled(aEnabled);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        List<ValueDescTimeRange> timeRanges = new ArrayList<>(15);

        for (Node node : m_Result.allInstances()) {
            try {
                Transferable transferable = node.drag();
                // addValueDesc skips nodes without the offline flavor; an IOException from drag()
                // is dropped without logging and the node is skipped.
                addValueDesc(transferable, timeRanges);
            } catch (IOException ex) {
            }
        }

        DeviceInformation devInfo = Utilities.actionsGlobalContext().lookup(DeviceInformation.class);
        Project project = devInfo.getDevice().getLookup().lookup(Project.class);

        GraphDesktopTopComponent desktop = project.getLookup().lookup(GraphDesktopTopComponent.class);

        if (!desktop.isOpened()) {
            desktop.setVisible(true);
            desktop.open();
        }
        desktop.requestActive();

        // Each invocation creates a new panel and internal frame, and the window is added to the
        // desktop before the panel receives any data.
        StatisticPanel panel = new StatisticPanel(project);
        JInternalFrame window = desktop.createWindow(panel);
        desktop.addWindow(window);
        // With no collected range the window is still shown, just without offline data.
        if (!timeRanges.isEmpty()) {
            panel.addOffline(timeRanges);
        }
    }

    /**
     * Adds the transferable's range only when it offers the offline flavor; read failures are
     * logged and add nothing.
     */
    private void addValueDesc(Transferable transferable, List<ValueDescTimeRange> timeRanges) {
        if (transferable.isDataFlavorSupported(DF_OFFLINE)) {
            try {
                Object data = transferable.getTransferData(DF_OFFLINE);
                timeRanges.add((ValueDescTimeRange) data);
            } catch (UnsupportedFlavorException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
