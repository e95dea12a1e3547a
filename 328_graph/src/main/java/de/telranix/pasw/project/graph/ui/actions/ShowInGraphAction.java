/*
 * Shows the value data carried by the selected nodes in the project's graph desktop. A
 * context-aware instance enables itself only while the selection is non-empty and each node's
 * transferable offers either an online value type or an offline time range. When invoked, it sorts
 * each node's data into one of two lists, opens and activates the desktop, and passes each
 * non-empty list to the matching add method.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.impl.base.values.ValueTypeTransferable;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.GraphDesktopTopComponent;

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

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;

/**
 * Öffnet die Daten in einem neuen Fenster.
 */
public class ShowInGraphAction extends AbstractAction implements ContextAwareAction, LookupListener {

    /**
     * Online data is read as a DeviceValuetype and offline data as a ValueDescTimeRange; the casts
     * in the two add helpers rely on this.
     */
    private static final DataFlavor DF_ONLINE = ValueTypeTransferable.DATA_FLAVOR;
    private static final DataFlavor DF_OFFLINE = ValueDescTimeRange.DATA_FLAVOR;
    /**
     * Null for an instance built without a lookup; such an instance has no listener.
     */
    private final Lookup.Result<Node> m_Result;

    public ShowInGraphAction() {
        this(null);
    }

    public ShowInGraphAction(Lookup lookup) {
        putValue(NAME, ResourceTool.getResource("CTL_ShowInGraphAction"));
        setEnabled(false);
        if (lookup == null) {
            m_Result = null;
        } else {
            m_Result = lookup.lookupResult(Node.class);
            m_Result.addLookupListener(this);
            // Sets the initial state from the nodes already in the lookup, since the listener only
            // sees later changes.
            resultChanged(null);
        }
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        return new ShowInGraphAction(actionContext);
    }

    @Override
    public void resultChanged(LookupEvent evt) {
        Collection<? extends Node> nodes = m_Result.allInstances();
        // An empty selection disables the action, and a single node offering neither flavor
        // disables it for the whole selection. A node whose drag() throws is logged and leaves the
        // flag as it was.
        boolean aEnabled = !nodes.isEmpty();
        for (Node node : nodes) {
            try {
                Transferable transferable = node.drag();
                aEnabled &= transferable.isDataFlavorSupported(DF_ONLINE)
                        || transferable.isDataFlavorSupported(DF_OFFLINE);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        setEnabled(aEnabled);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        List<DeviceValuetype> valueTypes = new ArrayList<>(15);
        List<ValueDescTimeRange> timeRanges = new ArrayList<>(15);

        for (Node node : m_Result.allInstances()) {
            try {
                Transferable transferable = node.drag();
                // A node offering both flavors counts as online only, because of the else.
                if (transferable.isDataFlavorSupported(DF_ONLINE)) {
                    addValueType(transferable, valueTypes);
                } else if (transferable.isDataFlavorSupported(DF_OFFLINE)) {
                    addValueDesc(transferable, timeRanges);
                }
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } catch (UnsupportedFlavorException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        // The project is resolved through the device found in the global action context.
        DeviceInformation devInfo = Utilities.actionsGlobalContext().lookup(DeviceInformation.class);
        Project project = devInfo.getDevice().getLookup().lookup(Project.class);

        GraphDesktopTopComponent desktop = project.getLookup().lookup(GraphDesktopTopComponent.class);
        // The desktop is opened only when it is not already open; otherwise it is just activated
        // before the data is added.
        if (!desktop.isOpened()) {
            desktop.setVisible(true);
            desktop.open();
        }
        desktop.requestActive();
        // Empty lists are skipped, so a selection of only online nodes never calls addOffline, and
        // a selection of only offline nodes never calls addOnline.
        if (!valueTypes.isEmpty()) {
            desktop.addOnline(valueTypes);
        }
        if (!timeRanges.isEmpty()) {
            desktop.addOffline(timeRanges);
        }
    }

    /**
     * Read failures propagate to actionPerformed, which logs them and moves on to the next node.
     */
    private void addValueType(Transferable transferable, List<DeviceValuetype> valueTypes) throws IOException, UnsupportedFlavorException {
        DeviceValuetype vType = (DeviceValuetype) transferable.getTransferData(DF_ONLINE);
        valueTypes.add(vType);
    }

    private void addValueDesc(Transferable transferable, List<ValueDescTimeRange> timeRanges) throws UnsupportedFlavorException, IOException {
        timeRanges.add((ValueDescTimeRange) transferable.getTransferData(DF_OFFLINE));
    }
}
