/*
 * Drop target that accepts only value-type drags and passes the dragged ValueTypes to the
 * subclass. dragEnter rejects a drag unless it carries ValueTypeTransferable data directly or
 * inside a multi-transfer; drop then unpacks each DeviceValuetype and calls dropped with their
 * ValueTypes.
 */
package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.DeviceValuetype;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.ValueTypeTransferable;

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

public abstract class AbstractValuesDropTarget extends DropTarget {

    @Override
    public synchronized void dragEnter(DropTargetDragEvent dtde) {
        DataFlavor dataFlavor = ValueTypeTransferable.DATA_FLAVOR;
        DataFlavor multiFlavor = ExTransferable.multiFlavor;
        Transferable transferable = dtde.getTransferable();

        boolean accept = transferable.isDataFlavorSupported(dataFlavor);
        // When a multi-transfer is present, its flavor check replaces the direct result; if
        // reading it fails, the exception is printed and the direct result stands.
        if (transferable.isDataFlavorSupported(multiFlavor)) {
            try {
                MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(multiFlavor);
                accept = mto.areDataFlavorsSupported(new DataFlavor[]{dataFlavor});
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        if (!accept) {
            dtde.rejectDrag();
        }
    }

    @Override
    public void drop(DropTargetDropEvent dtde) {

        List<ValueType> valueTypes = new ArrayList<ValueType>(15);
        // The drop is accepted with whatever action was offered before any data is read.
        // Completion is reported as successful even when reading failed with one of the caught
        // exceptions.
        dtde.acceptDrop(dtde.getDropAction());

        try {
            DataFlavor dataFlavor = ValueTypeTransferable.DATA_FLAVOR;
            DataFlavor multiFlavor = ExTransferable.multiFlavor;
            Transferable transferable = dtde.getTransferable();

            // The single flavor is tried first, so a transferable offering both flavors is read as
            // one value type.
            if (transferable.isDataFlavorSupported(dataFlavor)) {
                addValueType(transferable, valueTypes);
            } else if (transferable.isDataFlavorSupported(multiFlavor)) {
                addValueTypes(transferable, valueTypes);
            }
        } catch (IOException ex) {
        } catch (UnsupportedFlavorException | ClassCastException ex) {
        }
        dtde.dropComplete(true);

        // Called even when nothing could be read, so subclasses may receive an empty list.
        dropped(valueTypes);
    }

    protected abstract void dropped(List<ValueType> valueTypes);

    /**
     * Each part must supply the value-type flavor; the first part that fails ends the loop, and
     * dropped still gets the parts read before it.
     */
    private void addValueTypes(Transferable transferable, List<ValueType> valueTypes) throws UnsupportedFlavorException, IOException {
        DataFlavor multiFlavor = ExTransferable.multiFlavor;
        MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(multiFlavor);
        for (int counter = 0; counter < mto.getCount(); ++counter) {
            Transferable cTransferable = mto.getTransferableAt(counter);
            addValueType(cTransferable, valueTypes);
        }
    }

    private void addValueType(Transferable transferable, List<ValueType> valueTypes) throws IOException, UnsupportedFlavorException {
        DataFlavor flavor = ValueTypeTransferable.DATA_FLAVOR;
        // The data must be a DeviceValuetype; anything else throws ClassCastException, which drop
        // swallows.
        DeviceValuetype devVtype = (DeviceValuetype) transferable.getTransferData(flavor);
        ValueType vType = devVtype.getValueType();
        valueTypes.add(vType);
    }
    
}
