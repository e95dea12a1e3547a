/*
 * A drop target that accepts drags carrying value types. These come either as a single
 * ValueTypeTransferable flavour or as a NetBeans multi-transfer whose parts carry that flavour.
 * dragEnter rejects other drags. drop collects the ValueType of each DeviceValuetype and hands the
 * list to the IValuesDropDrain, such as the configuration panel. Errors while reading the data are
 * shown in an error dialog.
 */
package de.telranix.pasw.scheduling.onlinerecording.ui.configuration;

import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.impl.base.values.ValueTypeTransferable;
import de.telranix.pasw.scheduling.onlinerecording.ui.tools.ResourceTool;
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

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.MultiTransferObject;

/**
 * Drop target that supports DeviceValuetype flavors.
 */
public class ValuesDropTarget extends DropTarget {
    private final IValuesDropDrain m_DropDrain;

    public ValuesDropTarget(IValuesDropDrain dropdrain) {
        m_DropDrain = dropdrain;
    }

    @Override
    public final void dragEnter(DropTargetDragEvent dtde) {
        synchronized (this) {
            final DataFlavor dataFlavorOn = ValueTypeTransferable.DATA_FLAVOR;
            final DataFlavor multiFlavor = ExTransferable.multiFlavor;
            boolean accept;
            Transferable transferable = dtde.getTransferable();
            // Initial decision for a single transfer; a multi transfer below overrides it.
            accept = transferable.isDataFlavorSupported(dataFlavorOn);
            if (transferable.isDataFlavorSupported(multiFlavor)) {
                try {
                    MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(multiFlavor);
                    DataFlavor[] dataflavors = new DataFlavor[]{dataFlavorOn};
                    // For a multi transfer, acceptance is decided by areDataFlavorsSupported on
                    // its parts. If reading the multi object fails, the exception is printed and
                    // the earlier result stands.
                    accept = mto.areDataFlavorsSupported(dataflavors);
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            if (!accept) {
                dtde.rejectDrag();
            }
        }
    }
    @Override
    public final void drop(DropTargetDropEvent dtde) {
        List<ValueType> valueTypes = new ArrayList<ValueType>(15);
        // The drop is accepted before any data is read; success is reported later through
        // dropComplete.
        dtde.acceptDrop(dtde.getDropAction());
        try {
            DataFlavor dataFlavorVtype = ValueTypeTransferable.DATA_FLAVOR;
            DataFlavor multiFlavor = ExTransferable.multiFlavor;
            Transferable transferable = dtde.getTransferable();
            // A transfer offering the single flavour is read directly, even if it also offers the
            // multi flavour.
            if (transferable.isDataFlavorSupported(dataFlavorVtype)) {
                addValueType(transferable, valueTypes);
            } else if (transferable.isDataFlavorSupported(multiFlavor)) {
                addValues(transferable, valueTypes);
            }
        } catch (Exception ex) {
            String title = ResourceTool.getResource("PASW.Error");
            StringBuilder msg = new StringBuilder();
            msg.append("Could not add Values");
            msg.append(' ');
            msg.append(ex.getLocalizedMessage());
            NotifyDescriptor desc = new NotifyDescriptor.Message(msg.toString());
            desc.setTitle(title);
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
        // The drop counts as complete only if at least one value type was collected, and the drain
        // never receives an empty list.
        dtde.dropComplete(!valueTypes.isEmpty());
        if (!valueTypes.isEmpty()) {
            m_DropDrain.addValueTypes(valueTypes);
        }
    }

    private void addValues(Transferable transferable, List<ValueType> valueTypes) throws UnsupportedFlavorException, IOException {
        DataFlavor dataFlavorVtype = ValueTypeTransferable.DATA_FLAVOR;
        MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(ExTransferable.multiFlavor);
        for (int counter = 0; counter < mto.getCount(); ++counter) {
            Transferable cTransferable = mto.getTransferableAt(counter);
            // Parts without the value type flavour are skipped without notice.
            if (cTransferable.isDataFlavorSupported(dataFlavorVtype)) {
                addValueType(cTransferable, valueTypes);
            }
        }
    }

    private void addValueType(Transferable transferable, List<ValueType> valueTypes) throws IOException, UnsupportedFlavorException {
        // The transfer data is cast to DeviceValuetype; data of another class throws a
        // ClassCastException, which drop catches.
        valueTypes.add(((DeviceValuetype) transferable.getTransferData(ValueTypeTransferable.DATA_FLAVOR)).getValueType());
    }

    /**
     * Interface for values drop drains.
     */
    public interface IValuesDropDrain {
        /**
         * Receives the value types of one drop, in the order they were read from the transfer.
         */
        void addValueTypes(List<ValueType> valueTypes);
    }
}
