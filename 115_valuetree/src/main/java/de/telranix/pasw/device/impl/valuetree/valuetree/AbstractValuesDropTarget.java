/*
 * Provides a drop target that accepts drags carrying ValueType data, either as the single
 * ValueTypeTransferable flavor or inside a NetBeans multi transferable, and passes the collected
 * values to the subclass through dropped. dragEnter decides only whether to reject the drag. drop
 * always accepts the offered action, unpacks the data, reports completion and then calls dropped.
 * Because a failed read is only logged, dropped can receive an empty or partial list.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.impl.base.values.ValueTypeTransferable;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.MultiTransferObject;

/**
 * Superclass for all components (technically: DropTarget instances) accepting
 * DnD of Values.
 */
public abstract class AbstractValuesDropTarget extends DropTarget {

	public AbstractValuesDropTarget() {
		super();
	}

	@Override
	public synchronized void dragEnter(DropTargetDragEvent dtde) {
		DataFlavor dataFlavor = ValueTypeTransferable.DATA_FLAVOR;
		DataFlavor multiFlavor = ExTransferable.multiFlavor;
		Transferable transferable = dtde.getTransferable();
		boolean accept = transferable.isDataFlavorSupported(dataFlavor);
		if (transferable.isDataFlavorSupported(multiFlavor)) {
			try {
				MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(multiFlavor);
				accept = mto.areDataFlavorsSupported(new DataFlavor[]{dataFlavor});
			}
			catch (UnsupportedFlavorException | IOException ex) {
				getLogger().log(Level.FINE, "Failure in dragEnter", ex);
			}
		}
		if (!accept) {
			dtde.rejectDrag();
		}
	}

	@Override
	public void drop(DropTargetDropEvent dtde) {
		// 15 is only the starting capacity; the list grows as needed.
		List<ValueType> valueTypes = new ArrayList<>(15);
		dtde.acceptDrop(dtde.getDropAction());
		try {
			DataFlavor dataFlavor = ValueTypeTransferable.DATA_FLAVOR;
			DataFlavor multiFlavor = ExTransferable.multiFlavor;
			Transferable transferable = dtde.getTransferable();
			// The single flavor is tested first, so a transferable offering both flavors is read
			// as one value.
			if (transferable.isDataFlavorSupported(dataFlavor)) {
				addValueType(transferable, valueTypes);
			}
			else if (transferable.isDataFlavorSupported(multiFlavor)) {
				addValueTypes(transferable, valueTypes);
			}
		}
		catch (UnsupportedFlavorException | IOException | ClassCastException ex) {
			getLogger().log(Level.INFO, "Failure in drop", ex);
		}
		// Completion is reported as successful whatever the extraction result was.
		dtde.dropComplete(true);
		dropped(valueTypes);
	}

	private static Logger getLogger() {
		return Logger.getLogger(AbstractValuesDropTarget.class.getName());
	}

	/**
	 * Receives the values in transfer order; the list may be empty.
	 */
	protected abstract void dropped(List<ValueType> valueTypes);

	/**
	 * A part that lacks the value flavor throws, which skips the remaining parts but keeps the
	 * values read before it.
	 */
	private void addValueTypes(Transferable transferable, List<ValueType> valueTypes) throws UnsupportedFlavorException, IOException {
		DataFlavor multiFlavor = ExTransferable.multiFlavor;
		MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(multiFlavor);
		for (int counter = 0; counter < mto.getCount(); counter++) {
			Transferable cTransferable = mto.getTransferableAt(counter);
			addValueType(cTransferable, valueTypes);
		}
	}

	private void addValueType(Transferable transferable, List<ValueType> valueTypes) throws IOException, UnsupportedFlavorException {
		DataFlavor flavor = ValueTypeTransferable.DATA_FLAVOR;
		DeviceValuetype devVtype = (DeviceValuetype) transferable.getTransferData(flavor);
		ValueType vType = devVtype.getValueType();
		valueTypes.add(vType);
	}
}
