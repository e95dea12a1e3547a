/*
 * Builds a graph from the events, transients and flags carried by the selected nodes. A
 * context-aware instance listens to the nodes in its lookup. It enables itself only while each
 * node's drag transferable offers at least one of the three flavors. On invocation it derives a
 * title from how many items of each kind the selection holds, asks the project's graph service for
 * a new graph and hands the nodes to a background worker. The worker adds painters to the graph's
 * manager in three passes: events, then transients, then flags, with one shared set so each
 * sequence is added once.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.events.EventsTransferable;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.database.valuetree.transients.TransientsTransferable;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.IGraphService;
import de.telranix.pasw.graph.IPainterAdder;
import de.telranix.pasw.graph.adder.EventsAdder;
import de.telranix.pasw.graph.adder.SequenceAdder;
import de.telranix.pasw.graph.adder.TransientTimeLineAdder;
import de.telranix.pasw.project.graph.loader.FlagListLoader;
import de.telranix.pasw.project.graph.tools.ResourceTool;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingWorker;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;

/**
 * Öffnet eine Grafik zum anzeigen der gewählten Events.
 */
public class ShowEventInGraphAction extends AbstractAction implements ContextAwareAction, LookupListener {

    /**
     * Flavors that identify what a node's drag transferable carries; the enable check, the
     * counters, the title and the worker all test against these three.
     */
    private static final DataFlavor DF_TRANSIENT = TransientsTransferable.DATA_FLAVOR;
    private static final DataFlavor DF_EVENT = EventsTransferable.DATA_FLAVOR;
    private static final DataFlavor DF_FLAG = FlagsTransferable.DATA_FLAVOR;
    /**
     * Node result of the context lookup; null for an instance built without a lookup, which
     * registers no listener and so gets no selection updates.
     */
    private final Lookup.Result<Node> m_Result;

    /**
     * Creates an instance with no context; it starts disabled, and createContextAwareInstance
     * yields instances bound to a selection.
     */
    public ShowEventInGraphAction() {
        this(null);
    }

    public ShowEventInGraphAction(Lookup lookup) {
        putValue(NAME, ResourceTool.getResource("CTL_ShowEventInGraphAction"));
        // Starts disabled, so an instance without a lookup is not enabled by this class; a bound
        // instance recomputes its state right after registering.
        setEnabled(false);
        if (lookup == null) {
            m_Result = null;
        } else {
            m_Result = lookup.lookupResult(Node.class);
            m_Result.addLookupListener(this);
            // Computes the initial enabled state from the nodes already present, since the
            // listener only reacts to later changes.
            resultChanged(null);
        }
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        // Each context gets its own instance, so its node result and enabled state follow that
        // context alone.
        return new ShowEventInGraphAction(actionContext);
    }

    @Override
    public void resultChanged(LookupEvent evt) {
        Collection<? extends Node> nodes = m_Result.allInstances();
        // An empty selection disables the action; otherwise the flag is AND-ed per node, so every
        // node must offer a supported flavor. Example: an event node plus a node with none of the
        // three flavors gives false.
        boolean aEnabled = !nodes.isEmpty();
        for (Node node : nodes) {
            try {
                Transferable transferable = node.drag();
                aEnabled &= transferable.isDataFlavorSupported(DF_TRANSIENT)
                        || transferable.isDataFlavorSupported(DF_EVENT)
                        || transferable.isDataFlavorSupported(DF_FLAG);
            } catch (IOException ex) {
                // A node whose drag() throws is logged and leaves the flag as it was.
                Exceptions.printStackTrace(ex);
            }
        }
        setEnabled(aEnabled);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The device, and through it the project, come from the global action context rather than
        // from the selected nodes.
        DeviceInformation devInfo = Utilities.actionsGlobalContext().lookup(DeviceInformation.class);
        Project project = devInfo.getDevice().getLookup().lookup(Project.class);
        // The title is computed here on the calling thread, before the worker reads the same nodes
        // again.
        String title = getGraphTitle();

        IGraphService graphService = project.getLookup().lookup(IGraphService.class);
        Graph graph = graphService.createGraph(title);
        IGraphManager manager = graph.getManager();
        // Loading runs on a SwingWorker thread; the graph and its manager already exist when the
        // worker starts adding painters.
        AddWorker addWorker = new AddWorker(manager, m_Result.allInstances(), project.getLookup());
        addWorker.execute();

    }

    /**
     * Sums events, transients and flags over all nodes, then picks a title form from the three
     * totals.
     */
    private String getGraphTitle() {
        int evtCount = 0, transCount = 0, flagCount = 0;
        for (Node node : m_Result.allInstances()) {
            try {
                Transferable transferable = node.drag();
                evtCount += countEvents(transferable);
                transCount += countTransients(transferable);
                flagCount += countFlags(transferable);

            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        String title;
        // A single kind with more than one item gives "count kind"; for example, 3 events and
        // nothing else give "3" plus the Graph.Events text. Mixed kinds with a total above one
        // list all three counts, so 2 events and 1 flag give "2 …/0 …/1 …". A total of one or less
        // falls back to a title for the first node's first item.
        if ((transCount == 0) & (evtCount > 1) & (flagCount == 0)) {
            title = String.format("%d %s", evtCount, ResourceTool.getResource("Graph.Events"));
        } else if ((evtCount == 0) & (transCount > 1) & (flagCount == 0)) {
            title = String.format("%d %s", transCount, ResourceTool.getResource("Graph.Transients"));
        } else if ((evtCount == 0) & (transCount == 0) & (flagCount > 1)) {
            title = String.format("%d %s", flagCount, ResourceTool.getResource("Graph.Flags"));
        } else if (evtCount + transCount + flagCount > 1) {
            title = String.format("%d %s/%d %s/%d %s", evtCount, ResourceTool.getResource("Graph.Events"),
                    transCount, ResourceTool.getResource("Graph.Transients"),
                    flagCount, ResourceTool.getResource("Graph.Flags"));
        } else {
            // Only the first node is used here; when the total is one, that node holds the single
            // item.
            Node firstNode = m_Result.allInstances().iterator().next();
            title = getEventNodeTitle(firstNode);
        }
        return title;
    }

    /**
     * Returns the size of the event list in the transferable, or 0 when the flavor is absent or
     * reading fails. countTransients and countFlags follow the same pattern for their own flavors.
     */
    private int countEvents(Transferable transferable) {
        int result = 0;
        try {
            if (transferable.isDataFlavorSupported(DF_EVENT)) {
                EventsTransferable eTrans = (EventsTransferable) transferable.getTransferData(DF_EVENT);
                result += eTrans.getEvents().size();
            }
        } catch (UnsupportedFlavorException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    private int countTransients(Transferable transferable) {
        int result = 0;
        try {
            if (transferable.isDataFlavorSupported(DF_TRANSIENT)) {
                TransientsTransferable eTrans = (TransientsTransferable) transferable.getTransferData(DF_TRANSIENT);
                result += eTrans.getTransients().size();
            }
        } catch (UnsupportedFlavorException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    private int countFlags(Transferable transferable) {
        int result = 0;
        try {
            if (transferable.isDataFlavorSupported(DF_FLAG)) {
                FlagsTransferable fTrans = (FlagsTransferable) transferable.getTransferData(DF_FLAG);
                result += fTrans.getFlags().size();
            }
        } catch (UnsupportedFlavorException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    /**
     * Tests flavors in the order event, transient, flag and uses only the first item of the first
     * match. Events show type and input translation, transients show type and value-type short
     * name, and flags show only the start time, each time formatted by DateScaleEnum.Milli in
     * parentheses. Returns null when no flavor matches or reading fails.
     */
    private String getEventNodeTitle(Node node) {
        String result = null;
        try {
            Transferable transferable = node.drag();
            if (transferable.isDataFlavorSupported(DF_EVENT)) {
                EventsTransferable eTrans = (EventsTransferable) transferable.getTransferData(DF_EVENT);
                // get(0) takes the first event only; this path is reached when the selection
                // totals at most one item.
                Event event = eTrans.getEvents().get(0);
                result = String.format("%s %s(%s)", event.getEventType().getTranslation(),
                        event.getInput().getTranslation(),
                        DateScaleEnum.Milli.formatRemainigValue(event.getStartTime()));
            } else if (transferable.isDataFlavorSupported(DF_TRANSIENT)) {
                TransientsTransferable eTrans = (TransientsTransferable) transferable.getTransferData(DF_TRANSIENT);
                Transient trans = eTrans.getTransients().get(0);
                result = String.format("%s %s(%s)", trans.getType().getTranslation(),
                        trans.getValueType().getShortName(),
                        DateScaleEnum.Milli.formatRemainigValue(trans.getStartTime()));
            } else if (transferable.isDataFlavorSupported(DF_FLAG)) {
                FlagsTransferable fTrans = (FlagsTransferable) transferable.getTransferData(DF_FLAG);
                Flag flag = fTrans.getFlags().get(0);
                result = String.format("(%s)", DateScaleEnum.Milli.formatRemainigValue(flag.getStartTime()));
            }
        } catch (UnsupportedFlavorException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    /**
     * Fügt die gewählten Events zum Graph Manager hinzu.
     */
    private static final class AddWorker extends SwingWorker<Void, Void> {

        /**
         * Manager of the newly created graph; it receives every adder and loader.
         */
        private final IGraphManager m_Manager;
        /**
         * Selected nodes as they were when the action ran.
         */
        private final Collection<? extends Node> m_Nodes;
        /**
         * Project lookup handed to every adder and loader before it is added to the manager.
         */
        private final Lookup m_ProjLookup;

        private AddWorker(IGraphManager manager, Collection<? extends Node> nodes, Lookup projLookup) {
            m_Manager = manager;
            m_Nodes = nodes;
            m_ProjLookup = projLookup;
        }

        @Override
        protected Void doInBackground() {
            // Shared across the event and transient passes and across all nodes, so a sequence
            // referenced by several items gets one SequenceAdder.
            Set<Sequence> sequences = new HashSet<>();
            String pCaption = ResourceTool.getResource("Graph.LoadEventsTransients");
            ProgressHandle pHandle = ProgressHandleFactory.createHandle(pCaption);
            // The progress handle covers the whole load and is finished in the finally block even
            // if a pass throws.
            pHandle.start();
            try {
                // Each node's transferable is fetched once and reused by all three passes; nodes
                // whose drag() fails are logged and left out.
                List<Transferable> transferables = new ArrayList<>(m_Nodes.size());
                for (Node node : m_Nodes) {
                    try {
                        transferables.add(node.drag());
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
                // Events are added before transients, and flags come last; for a sequence shared
                // by both kinds, the event pass adds its SequenceAdder.
                for (Transferable transferable : transferables) {
                    loadEvents(transferable, m_Manager, sequences);
                }
                for (Transferable transferable : transferables) {
                    loadTransients(transferable, m_Manager, sequences);
                }
                for (Transferable transferable : transferables) {
                    loadFlags(transferable, m_Manager);
                }
            } finally {
                pHandle.finish();
            }
            return null;
        }

        /**
         * Adds one EventsAdder per event, followed by a SequenceAdder for each of its sequences
         * not yet in the shared set. Example: events E1 and E2 that both reference sequence S give
         * the adders E1, S, E2. All adders get the project lookup and go to the manager in one
         * addPainters call per transferable.
         */
        private void loadEvents(Transferable transferable, IGraphManager manager, Set<Sequence> sequences) {
            try {
                if (transferable.isDataFlavorSupported(DF_EVENT)) {
                    EventsTransferable eTrans = (EventsTransferable) transferable.getTransferData(DF_EVENT);
                    //erzeuge einen Adder für alle Events und Sequences die noch nicht geladen sind
                    List<IPainterAdder> adders = new ArrayList<>();
                    for (Event evt : eTrans.getEvents()) {
                        adders.add(new EventsAdder(Collections.singletonList(evt)));
                        for (Sequence seq : evt.getSequences()) {
                            // Set.add returns false for a sequence already seen, which skips the
                            // duplicate adder.
                            if (sequences.add(seq)) {
                                adders.add(new SequenceAdder(seq));
                            }
                        }
                    }
                    adders.forEach((t) -> {
                        t.setProjectLookup(m_ProjLookup);
                    });
                    manager.addPainters(adders);
                }

            } catch (UnsupportedFlavorException | IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        /**
         * Works like loadEvents but with one TransientTimeLineAdder per transient; sequences
         * already added by the event pass are skipped.
         */
        private void loadTransients(Transferable transferable, IGraphManager manager, Set<Sequence> sequences) {
            try {
                if (transferable.isDataFlavorSupported(DF_TRANSIENT)) {
                    TransientsTransferable eTrans = (TransientsTransferable) transferable.getTransferData(DF_TRANSIENT);
                    //erzeuge einen Adder für alle Transients und Sequences die noch nicht geladen sind
                    List<IPainterAdder> adders = new ArrayList<>();
                    for (Transient trans : eTrans.getTransients()) {
                        adders.add(new TransientTimeLineAdder(trans));
                        for (Sequence seq : trans.getSequences()) {
                            if (sequences.add(seq)) {
                                adders.add(new SequenceAdder(seq));
                            }
                        }
                    }
                    adders.forEach((t) -> {
                        t.setProjectLookup(m_ProjLookup);
                    });
                    manager.addPainters(adders);
                }
            } catch (UnsupportedFlavorException | IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        /**
         * Flags are not split per item: one FlagListLoader takes the whole flag transferable and
         * is added as a single painter, and the sequence set is not touched.
         */
        private void loadFlags(Transferable transferable, IGraphManager manager) {
            try {
                if (transferable.isDataFlavorSupported(DF_FLAG)) {
                    FlagsTransferable eTrans = (FlagsTransferable) transferable.getTransferData(DF_FLAG);
                    //erzeuge einen Loader für alle Flags
                    FlagListLoader flagListLoader = new FlagListLoader(eTrans);
                    flagListLoader.setProjectLookup(m_ProjLookup);
                    manager.addPainter(flagListLoader);
                }
            } catch (UnsupportedFlavorException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
