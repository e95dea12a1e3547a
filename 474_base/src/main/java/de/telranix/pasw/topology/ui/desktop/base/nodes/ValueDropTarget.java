/*
 * Accepts drag-and-drop of device value types onto a component and forwards them to a drain.
 * dragEnter rejects a drag whose data carries neither the single value-type flavor nor a
 * multi-flavor bundle that supports it. drop then unpacks either the single item or each matching
 * item of the bundle into a list, and hands a non-empty list to the drain's addOnline.
 */
package de.telranix.pasw.topology.ui.desktop.base.nodes;

import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.impl.base.values.ValueTypeTransferable;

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
 * This DropTarget accepts dropped {@link DeviceValuetype}s.
 *
 */
public class ValueDropTarget extends DropTarget
{

	/**
	 * This interface describes the actions which has to be implemented for a
	 * specific TopologyScene.
	 */
	public interface IValuesDropDrain
	{

		/**
		 * Adds a list of ValueType's to be displayed on the DROP position.
		 */
		void addOnline(List<DeviceValuetype> valueTypes);
	}

	private final IValuesDropDrain m_Drain;

	public ValueDropTarget(final IValuesDropDrain drain)
	{
		m_Drain = drain;
	}
	
	@Override
	public synchronized void dragEnter(DropTargetDragEvent dtde)
	{
		final DataFlavor dataFlavorOn = ValueTypeTransferable.DATA_FLAVOR;
		final DataFlavor multiFlavor = ExTransferable.multiFlavor;
		final Transferable transferable = dtde.getTransferable();
		boolean accept = transferable.isDataFlavorSupported(dataFlavorOn);
		// A multi-flavor bundle overrides the single-flavor result; if reading the bundle throws,
		// the earlier result stands.
		if (transferable.isDataFlavorSupported(multiFlavor))
		{
			try
			{
				final MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(multiFlavor);
				accept = mto.areDataFlavorsSupported(new DataFlavor[]
				{
					dataFlavorOn
				});
			}
			catch (Exception ex)
			{
				Exceptions.printStackTrace(ex);
			}
		}
		// A drag that is not rejected here is left to proceed; no explicit acceptDrag is called.
		if (!accept)
		{
			dtde.rejectDrag();
		}
	}

	/**
	 * Calls {@link IValuesDropDrain#addOnline(java.util.List)} of {@link #m_Drain} with the
	 * found {@link DeviceValuetype}s
	 *
	 * @param dtde
	 */
	@Override
	public void drop(DropTargetDropEvent dtde)
	{
		// 15 is only an initial capacity; the list grows as needed.
		final List<DeviceValuetype> valueTypes = new ArrayList<>(15);
		// The drop is accepted before any data is read, so a drop that yields nothing is still
		// accepted first and then reported as unsuccessful below.
		dtde.acceptDrop(dtde.getDropAction());
		try
		{
			final DataFlavor dataFlavorOn = ValueTypeTransferable.DATA_FLAVOR;
			final DataFlavor multiFlavor = ExTransferable.multiFlavor;
			final Transferable transferable = dtde.getTransferable();
			// When both flavors are offered, only the single item is read here.
			if (transferable.isDataFlavorSupported(dataFlavorOn))
			{
				addValueType(transferable, valueTypes);
			}
			else if (transferable.isDataFlavorSupported(multiFlavor))
			{
				addValues(transferable, valueTypes);
			}
		}
		catch (IOException ex)
		{
			Exceptions.printStackTrace(ex);
		}
		catch (UnsupportedFlavorException ex)
		{
			Exceptions.printStackTrace(ex);
		}
		// Success is reported only when at least one value type was extracted, and the drain is
		// not called for an empty result.
		dtde.dropComplete(!valueTypes.isEmpty());
		if (!valueTypes.isEmpty())
		{
			m_Drain.addOnline(valueTypes);
		}
	}

	/**
	 * Extract the ValueType's out of the Transferable which is a MultiFlavor
	 */
	private void addValues(final Transferable transferable, final List<DeviceValuetype> valueTypes) throws UnsupportedFlavorException, IOException
	{
		final DataFlavor dataFlavorOn = ValueTypeTransferable.DATA_FLAVOR;
		// Unlike dragEnter, the bundle's overall flavor support is not checked; each member is
		// tested one by one and members without the flavor are skipped.
		final MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(ExTransferable.multiFlavor);
		for (int counter = 0; counter < mto.getCount(); counter++)
		{
			final Transferable cTransferable = mto.getTransferableAt(counter);
			if (cTransferable.isDataFlavorSupported(dataFlavorOn))
			{
				addValueType(cTransferable, valueTypes);
			}
		}
	}

	/**
	 * Extract a single ValueType
	 */
	private void addValueType(final Transferable transferable, final List<DeviceValuetype> valueTypes) throws IOException, UnsupportedFlavorException
	{
		// Reads the item's data for the value-type flavor and appends it as is.
		final DeviceValuetype vType = (DeviceValuetype) transferable.getTransferData(ValueTypeTransferable.DATA_FLAVOR);
		valueTypes.add(vType);
	}
}
