package de.telranix.pasw.project.ui.device.ui.overview;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.database.valuetree.events.EventsTransferable;
import de.telranix.pasw.database.valuetree.transients.TransientsTransferable;
import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.impl.base.values.ValueTypeTransferable;
import de.telranix.pasw.graph.IGraphDropDrain;
import de.telranix.pasw.graph.IGraphService;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.MultiTransferObject;

/**
 * Drop-Target-Klasse, welche Werte vom Typ
 * <ul>
 * <li>{@link DeviceValuetype}</li>
 * <li>{@link ValueDescTimeRange}</li>
 * <li>{@link Transient}</li>
 * <li>{@link Event}</li>
 * </ul>
 * im Graphen darstellen kann.
 */
public class DeviceOverviewDropTarget extends DropTarget
{

	/**
	 * Der {@link DataFlavor} für {@link DeviceValuetype}s.
	 */
	private static final DataFlavor DF_ONLINE            = ValueTypeTransferable.DATA_FLAVOR;

	/**
	 * Der {@link DataFlavor} für {@link ValueDescTimeRange}s
	 */
	private static final DataFlavor DF_OFFLINE           = ValueDescTimeRange.DATA_FLAVOR;

	/**
	 * The transient flavor carries a whole TransientsTransferable, not a single Transient.
	 */
	private static final DataFlavor DF_TRANSIENT         = TransientsTransferable.DATA_FLAVOR;

	/**
	 * The event flavor carries a whole EventsTransferable, not a single Event.
	 */
	private static final DataFlavor DF_EVENT             = EventsTransferable.DATA_FLAVOR;

	/**
	 * Der {@link DataFlavor} für {@link MultiTransferObject}.
	 */
	private static final DataFlavor DF_MULTI             = ExTransferable.multiFlavor;

	/**
	 * Diese Instanz nimmt {@link DeviceValuetype}s entgegen, oder nicht?
	 */
	private boolean                 m_AcceptOnline       = true;

	/**
	 * The accept flags are checked both when the drag enters and again on drop.
	 */
	private boolean                 m_AcceptOffline      = true;

	private boolean                 m_AcceptTransient    = true;

	private boolean                 m_AcceptEvent        = true;

	/**
	 * The lookup of this project supplies the graph drain and graph service on each drop.
	 */
	private final Project           m_Project;

	/**
	 * Erzeugt eine neue Instanz und initialisiert sie.
	 * 
	 * @param project Das Project, für welches dieser DropTarget arbeitet.
	 */
	public DeviceOverviewDropTarget(final Project project)
	{
		m_Project = project;
	}

	@Override
	public synchronized void dragEnter(final DropTargetDragEvent dtde)
	{
		final Transferable transferable = dtde.getTransferable();
		// A single-item transfer is accepted if it offers at least one flavor whose type is
		// enabled.
		boolean accept = (m_AcceptOnline && transferable.isDataFlavorSupported(DF_ONLINE)) || (m_AcceptOffline && transferable.isDataFlavorSupported(DF_OFFLINE)) || (m_AcceptTransient && transferable.isDataFlavorSupported(DF_TRANSIENT)) || (m_AcceptEvent && transferable.isDataFlavorSupported(DF_EVENT));
		// For a multi-item transfer, the MultiTransferObject check against the enabled flavors
		// replaces the single-item result.
		if (transferable.isDataFlavorSupported(DF_MULTI))
		{
			try
			{
				final List<DataFlavor> flavors = new ArrayList<>(4);
				if (m_AcceptOnline)
				{
					flavors.add(DF_ONLINE);
				}
				if (m_AcceptOffline)
				{
					flavors.add(DF_OFFLINE);
				}
				if (m_AcceptTransient)
				{
					flavors.add(DF_TRANSIENT);
				}
				if (m_AcceptEvent)
				{
					flavors.add(DF_EVENT);
				}
				final MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(DF_MULTI);
				accept = mto.areDataFlavorsSupported(flavors.toArray(new DataFlavor[flavors.size()]));
			}
			catch (Exception ex)
			{
				// If the multi object cannot be read, the single-item result above stands.
				Exceptions.printStackTrace(ex);
			}
		}
		if (!accept)
		{
			dtde.rejectDrag();
		}
	}

	@Override
	public void drop(final DropTargetDropEvent dtde)
	{
		// One list per type, so each type reaches the drain in a single call.
		List<DeviceValuetype> valueTypes = new ArrayList<>(15);
		List<ValueDescTimeRange> timeRanges = new ArrayList<>(15);
		List<Transient> transients = new ArrayList<>(15);
		List<Event> events = new ArrayList<>(15);

		try
		{
			final Transferable transferable = dtde.getTransferable();

			// Only the first supported flavor is read, in the order online, offline, transient,
			// event, multi. A transfer offering several flavors is read as one type only.
			if (transferable.isDataFlavorSupported(DF_ONLINE))
			{
				addValueType(transferable, valueTypes);
			}
			else if (transferable.isDataFlavorSupported(DF_OFFLINE))
			{
				addValueDesc(transferable, timeRanges);
			}
			else if (transferable.isDataFlavorSupported(DF_TRANSIENT))
			{
				addTransients(transferable, transients);
			}
			else if (transferable.isDataFlavorSupported(DF_EVENT))
			{
				addEvents(transferable, events);
			}
			else if (transferable.isDataFlavorSupported(DF_MULTI))
			{
				addValues(transferable, valueTypes, timeRanges, transients, events);
			}

		}
		catch (Exception ex)
		{
			// A read failure is only logged. Whatever was collected before it is still handed on
			// below.
			Exceptions.printStackTrace(ex);
		}

		IGraphDropDrain drain = m_Project.getLookup().lookup(IGraphDropDrain.class);
		IGraphService graphService = m_Project.getLookup().lookup(IGraphService.class);
		// The accept flags are checked again here because the reading above ignores them.
		if (!valueTypes.isEmpty() && m_AcceptOnline)
		{
			// The graph is shown before each non-empty type is added, so a mixed drop shows it
			// more than once.
			graphService.showGraphComponent();
			drain.addOnline(valueTypes);
		}

		if (!timeRanges.isEmpty() && m_AcceptOffline)
		{
			graphService.showGraphComponent();
			drain.addOffline(timeRanges);
		}

		if (!transients.isEmpty() && m_AcceptTransient)
		{
			graphService.showGraphComponent();
			drain.addTransients(transients);
		}

		if (!events.isEmpty() && m_AcceptEvent)
		{
			graphService.showGraphComponent();
			drain.addEvents(events);
		}

	}

	/**
	 * Legt fest, ob dieser DropTarget Werte vom Typ {@link DeviceValuetype} akzeptiert.
	 * 
	 * @param accept <code>true</code>, falls Werte vom Typ {@link DeviceValuetype} akzeptiert werden sollen; ansonsten <code>false</code>
	 */
	public void setAcceptOnline(final boolean accept)
	{
		m_AcceptOnline = accept;
	}

	/**
	 * Legt fest, ob dieser DropTarget Werte vom Typ {@link ValueDescTimeRange} akzeptiert.
	 * 
	 * @param accept <code>true</code>, falls Werte vom Typ {@link ValueDescTimeRange} akzeptiert werden sollen; ansonsten <code>false</code>
	 */
	public void setAcceptOffline(final boolean accept)
	{
		m_AcceptOffline = accept;
	}

	/**
	 * Legt fest, ob dieser DropTarget Transienten akzeptiert.
	 * 
	 * @param accept <code>true</code>, falls Transienten akzeptiert werden sollen, ansonsten <code>false</code>
	 */
	public void setAcceptTransient(final boolean accept)
	{
		m_AcceptTransient = accept;
	}

	/**
	 * Legt fest, ob dieser DropTarget Events akzeptiert.
	 * 
	 * @param accept <code>true</code>, falls Events akzeptiert werden sollen, ansonsten <code>false</code>
	 */
	public void setAcceptEvent(final boolean accept)
	{
		m_AcceptEvent = accept;
	}

	/**
	 * Fügt die Daten, welche aus der Transferable {@code transferable} geholt werden,
	 * in die entsprechende Liste.
	 * 
	 * @param transferable Die Transferable, welche ausgelesen werden soll
	 * @param valueTypes Die Liste, in welche {@link DeviceValuetype}s geschrieben werden
	 * @param timeRanges Die Liste, in welche {@link ValueDescTimeRange}s geschrieben werden
	 * @param transients Die Liste, in welche {@link Transient}s geschrieben werden
	 * @param events Die Liste, in welche {@link Event}s geschrieben werden
	 * @throws UnsupportedFlavorException Falls die Daten nicht gelesen werden konnten
	 * @throws IOException Falls die Daten nicht gelesen werden konnten
	 */
	private void addValues(final Transferable transferable, final List<DeviceValuetype> valueTypes, final List<ValueDescTimeRange> timeRanges, final List<Transient> transients, final List<Event> events) throws UnsupportedFlavorException, IOException
	{
		// Nested items use the same flavor precedence. Items offering none of the four flavors are
		// skipped.
		final MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(DF_MULTI);
		for (int counter = 0; counter < mto.getCount(); counter++)
		{
			final Transferable cTransferable = mto.getTransferableAt(counter);
			if (cTransferable.isDataFlavorSupported(DF_ONLINE))
			{
				addValueType(cTransferable, valueTypes);
			}
			else if (cTransferable.isDataFlavorSupported(DF_OFFLINE))
			{
				addValueDesc(cTransferable, timeRanges);
			}
			else if (cTransferable.isDataFlavorSupported(DF_TRANSIENT))
			{
				addTransients(cTransferable, transients);
			}
			else if (cTransferable.isDataFlavorSupported(DF_EVENT))
			{
				addEvents(cTransferable, events);
			}
		}
	}

	/**
	 * Liest ein {@link DeviceValuetype} aus {@code transferable} und schreibt es
	 * in {@code valueTypes}.
	 * 
	 * @param transferable Die Transferable, welche ausgelesen werden soll
	 * @param valueTypes Die Liste, in welche {@link DeviceValuetype}s geschrieben werden
	 * @throws UnsupportedFlavorException Falls die Daten nicht gelesen werden konnten
	 * @throws IOException Falls die Daten nicht gelesen werden konnten
	 */
	private void addValueType(final Transferable transferable, final List<DeviceValuetype> valueTypes) throws UnsupportedFlavorException, IOException
	{
		// The cast relies on the online flavor delivering a DeviceValuetype.
		final DeviceValuetype vType = (DeviceValuetype) transferable.getTransferData(DF_ONLINE);
		valueTypes.add(vType);
	}

	/**
	 * Liest einen {@link ValueDescTimeRange} aus {@code transferable} und schreibt ihn
	 * in {@code timeRanges}.
	 * 
	 * @param transferable Die Transferable, welche ausgelesen werden soll
	 * @param timeRanges Die Liste, in welche {@link ValueDescTimeRange}s geschrieben werden
	 * @throws UnsupportedFlavorException Falls die Daten nicht gelesen werden konnten
	 * @throws IOException Falls die Daten nicht gelesen werden konnten
	 */
	private void addValueDesc(final Transferable transferable, final List<ValueDescTimeRange> timeRanges) throws UnsupportedFlavorException, IOException
	{
		timeRanges.add((ValueDescTimeRange) transferable.getTransferData(DF_OFFLINE));
	}

	/**
	 * Adds every transient the dropped collection holds, not just the first.
	 */
	private void addTransients(final Transferable transferable, final List<Transient> transients) throws UnsupportedFlavorException, IOException
	{
		final TransientsTransferable tTrans = (TransientsTransferable) transferable.getTransferData(DF_TRANSIENT);
		transients.addAll(tTrans.getTransients());
	}

	/**
	 * Adds every event the dropped collection holds, not just the first.
	 */
	private void addEvents(final Transferable transferable, final List<Event> events) throws UnsupportedFlavorException, IOException
	{
		final EventsTransferable eTrans = (EventsTransferable) transferable.getTransferData(DF_EVENT);
		events.addAll(eTrans.getEvents());
	}
}
