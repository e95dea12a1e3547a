/*
 * Accepts drags that carry online device values, archived time ranges, transients, events or
 * flags, either alone or bundled as several items. dragEnter rejects a drag when no enabled kind
 * is offered. drop sorts the payload into five lists and then hands each non-empty list, for a
 * kind that is still enabled, to the drain in this fixed order: online, offline, transients,
 * events, flags. The five accept switches default to true and can be turned off per kind; they
 * govern both drag acceptance and delivery.
 */
package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.database.valuetree.events.EventsTransferable;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.database.valuetree.transients.TransientsTransferable;
import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.impl.base.values.ValueTypeTransferable;
import de.telranix.pasw.graph.IGraphDropDrain;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.MultiTransferObject;

/**
 * DropTarget für die Anzeigekomponenten welches bestimmte DataFlavors
 * versteht und diese dann an den zugeordneten Drain gibt
 */
public class GraphDropTarget extends DropTarget {

    /**
     * Serial version for the serializable DropTarget superclass.
     */
    private static final long serialVersionUID = 1L;
    /**
     * DataFlavor für Online Werte
     */
    private static final DataFlavor DF_ONLINE = ValueTypeTransferable.DATA_FLAVOR;
    /**
     * DataFlavor für Offline Werte aus der Datenbank
     */
    private static final DataFlavor DF_OFFLINE = ValueDescTimeRange.DATA_FLAVOR;
    /**
     * DataFlavor für Transient Werte aus der Datenbank
     */
    private static final DataFlavor DF_TRANSIENT = TransientsTransferable.DATA_FLAVOR;
    /**
     * DataFlavor für Event Werte aus der Datenbank
     */
    private static final DataFlavor DF_EVENT = EventsTransferable.DATA_FLAVOR;
    /**
     * DataFlavor für Flags Werte aus der Datenbank
     */
    private static final DataFlavor DF_FLAG = FlagsTransferable.DATA_FLAVOR;
    /**
     * DataFlavor für mehrere Werte
     */
    private static final DataFlavor DF_MULTI = ExTransferable.multiFlavor;

    /**
     * Accept switches, one per kind. Each is checked when a drag enters and again before the
     * matching drain call.
     */
    private boolean m_AcceptOnline = true;
    private boolean m_AcceptOffline = true;
    private boolean m_AcceptTransient = true;
    private boolean m_AcceptEvent = true;
    private boolean m_AcceptFlag = true;

    /**
     * Vordefinierte Drain an die die Werte übergeben werden
     */
    private final IGraphDropDrain m_Drain;

    /**
     * Erstellt einen DropTarget und ermöglicht das Annehmen von
     * DataFlavors.<br>
     * Der Drain in den die Werte ziehen muss vorher festgelegt werden
     *
     * @param drain Drain der die Werte annimmt und verarbeitet.
     */
    public GraphDropTarget(IGraphDropDrain drain) {
        // Every value that a drop delivers goes to this drain.
        m_Drain = drain;
    }

    /**
     * Turning a kind off makes a drag that offers only that kind get rejected, and stops values of
     * that kind from reaching the drain.
     */
    public void setAcceptOnline(boolean accept) {
        m_AcceptOnline = accept;
    }

    public void setAcceptOffline(boolean accept) {
        m_AcceptOffline = accept;
    }

    public void setAcceptTransient(boolean accept) {
        m_AcceptTransient = accept;
    }

    public void setAcceptEvent(boolean accept) {
        m_AcceptEvent = accept;
    }

    public void setAcceptFlag(boolean accept) {
        m_AcceptFlag = accept;
    }

    @Override
    public synchronized void dragEnter(DropTargetDragEvent dtde) {
        final Transferable transferable = dtde.getTransferable();
        // && binds tighter than ||, so the drag is accepted when any enabled kind's flavor is
        // offered; with online turned off and offline offered, the result is true.
        boolean accept = m_AcceptOnline && transferable.isDataFlavorSupported(DF_ONLINE)
                || m_AcceptOffline && transferable.isDataFlavorSupported(DF_OFFLINE)
                || m_AcceptTransient && transferable.isDataFlavorSupported(DF_TRANSIENT)
                || m_AcceptEvent && transferable.isDataFlavorSupported(DF_EVENT)
                || m_AcceptFlag && transferable.isDataFlavorSupported(DF_FLAG);

        // For a bundle of several items, the single-item result is replaced by what the
        // MultiTransferObject reports for the list of enabled flavors only.
        if (transferable.isDataFlavorSupported(DF_MULTI)) {
            try {
                List<DataFlavor> flavors = new ArrayList<>(4);
                if (m_AcceptOnline) {
                    flavors.add(DF_ONLINE);
                }
                if (m_AcceptOffline) {
                    flavors.add(DF_OFFLINE);
                }
                if (m_AcceptTransient) {
                    flavors.add(DF_TRANSIENT);
                }
                if (m_AcceptEvent) {
                    flavors.add(DF_EVENT);
                }
                if (m_AcceptFlag) {
                    flavors.add(DF_FLAG);
                }

                final MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(DF_MULTI);
                accept = mto.areDataFlavorsSupported(flavors.toArray(new DataFlavor[flavors.size()]));
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }

        }
        // A drag that is not rejected here counts as accepted.
        if (!accept) {
            dtde.rejectDrag();
        }
    }

    @Override
    public void drop(DropTargetDropEvent dtde) {

        // One list per kind, so a bundle of mixed items can feed several drain calls from a single
        // drop.
        final List<DeviceValuetype> valueTypes = new ArrayList<>(15);
        final List<ValueDescTimeRange> timeRanges = new ArrayList<>(15);
        final List<Transient> transients = new ArrayList<>(15);
        final List<Event> events = new ArrayList<>(15);
        final List<FlagsTransferable> flags = new ArrayList<>(15);

        try {
            // The drop is accepted before any data is read. If reading fails, dropComplete(false)
            // is signalled and nothing reaches the drain.
            dtde.acceptDrop(dtde.getDropAction());
            Transferable transferable = dtde.getTransferable();

            // The else-if chain reads only the first matching flavor, in the order online,
            // offline, transient, event, flag, with the bundle flavor checked last. A transferable
            // that offers a single flavor and the bundle flavor is therefore read as a single
            // item.
            if (transferable.isDataFlavorSupported(DF_ONLINE)) {
                addValueType(transferable, valueTypes);

            } else if (transferable.isDataFlavorSupported(DF_OFFLINE)) {
                addValueDesc(transferable, timeRanges);

            } else if (transferable.isDataFlavorSupported(DF_TRANSIENT)) {
                addTransients(transferable, transients);

            } else if (transferable.isDataFlavorSupported(DF_EVENT)) {
                addEvents(transferable, events);

            } else if (transferable.isDataFlavorSupported(DF_FLAG)) {
                addFlags(transferable, flags);

            } else if (transferable.isDataFlavorSupported(DF_MULTI)) {
                addValues(transferable, valueTypes, timeRanges, transients, events, flags);
            }
        } catch (Exception e) {
            Exceptions.printStackTrace(e);
            dtde.dropComplete(false);
            return;
        }

        // Only lists that are non-empty and whose kind is enabled are delivered; the drop is still
        // reported as successful when nothing was delivered.
        if (!valueTypes.isEmpty() && m_AcceptOnline) {
            m_Drain.addOnline(valueTypes);
        }
        if (!timeRanges.isEmpty() && m_AcceptOffline) {
            m_Drain.addOffline(timeRanges);
        }
        if (!transients.isEmpty() && m_AcceptTransient) {
            m_Drain.addTransients(transients);
        }
        if (!events.isEmpty() && m_AcceptEvent) {
            m_Drain.addEvents(events);
        }
        if (!flags.isEmpty() && m_AcceptFlag) {
            m_Drain.addFlags(flags);
        }
        dtde.dropComplete(true);
    }

    /* Daten aus Drop entnehmen */
    private void addValues(Transferable transferable,
            List<DeviceValuetype> valueTypes,
            List<ValueDescTimeRange> timeRanges,
            List<Transient> transients,
            List<Event> events,
            List<FlagsTransferable> flags) throws UnsupportedFlavorException, IOException {

        // Each nested item is read with the same flavor order as in drop, and items that match no
        // flavor are skipped. An exception on any item propagates to drop, which then fails the
        // whole drop.
        final MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(DF_MULTI);
        for (int counter = 0; counter < mto.getCount(); counter++) {

            Transferable cTransferable = mto.getTransferableAt(counter);
            if (cTransferable.isDataFlavorSupported(DF_ONLINE)) {
                addValueType(cTransferable, valueTypes);
            } else if (cTransferable.isDataFlavorSupported(DF_OFFLINE)) {
                addValueDesc(cTransferable, timeRanges);
            } else if (cTransferable.isDataFlavorSupported(DF_TRANSIENT)) {
                addTransients(cTransferable, transients);
            } else if (cTransferable.isDataFlavorSupported(DF_EVENT)) {
                addEvents(cTransferable, events);
            } else if (cTransferable.isDataFlavorSupported(DF_FLAG)) {
                addFlags(cTransferable, flags);
            }
        }
    }

    /* Ein OnlineWert aus einem Transferable entnehmen */
    private void addValueType(Transferable transferable,
            List<DeviceValuetype> valueTypes) throws IOException, UnsupportedFlavorException {

        // An online item carries exactly one device value type.
        final DeviceValuetype vType = (DeviceValuetype) transferable.getTransferData(DF_ONLINE);
        valueTypes.add(vType);

    }

    /* Ein Archivwert aus einem Transferable entnehmen */
    private void addValueDesc(Transferable transferable,
            List<ValueDescTimeRange> timeRanges) throws UnsupportedFlavorException, IOException {
        timeRanges.add((ValueDescTimeRange) transferable.getTransferData(DF_OFFLINE));
    }

    /* Transients aus Transferable entnehmen und der transients Liste hinzufügen */
    private void addTransients(Transferable transferable,
            List<Transient> transients) throws UnsupportedFlavorException, IOException {

        // One transferable can hold many transients, and all of them are appended.
        final TransientsTransferable tTrans = (TransientsTransferable) transferable.getTransferData(DF_TRANSIENT);
        transients.addAll(tTrans.getTransients());
    }

    /* Events aus Transferable entnehmen und der events Liste hinzufügen */
    private void addEvents(Transferable transferable, List<Event> events) throws IOException, UnsupportedFlavorException {

        // Like transients, all events in the container are appended.
        final EventsTransferable eTrans = (EventsTransferable) transferable.getTransferData(DF_EVENT);
        events.addAll(eTrans.getEvents());
    }

    /* Flags aus Transferable entnehmen und der flags Liste hinzufügen */
    private void addFlags(Transferable transferable, List<FlagsTransferable> flags) throws IOException, UnsupportedFlavorException {

        final FlagsTransferable eTrans = (FlagsTransferable) transferable.getTransferData(DF_FLAG);
        // Flags are kept as whole transferable objects and not unpacked, which matches the list
        // type the drain expects.
        flags.add(eTrans);
    }
}
