/*
 * Lets value types be dragged onto a component and passes the dropped ValueType objects to an
 * IValuesDropDrain. dragEnter refuses drags by data flavor. drop reads either a single
 * ValueTypeTransferable or a multi-object bundle of them and collects the ValueType of each
 * DeviceValuetype. The list goes to the drain only when at least one value type was collected.
 * Read failures are shown to the user in an error dialog.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist;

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

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.MultiTransferObject;

public class ValuesDropTarget extends DropTarget
{

    /**
     * Receiver of a drop; called once per drop with a non-empty list, after dropComplete has been
     * reported.
     */
    public interface IValuesDropDrain
    {

        void addValueTypes(List<ValueType> valueTypes);

    }
    private final IValuesDropDrain m_DropDrain;


    public ValuesDropTarget(IValuesDropDrain dropdrain)
    {
        m_DropDrain = dropdrain;
    }
    /**
     * L&auml;sst das Ziel nur zu, wenn es einer der unterst&uuml;tzen
     * <i>data flavor</i> ist.
     */
    @Override
    public void dragEnter(DropTargetDragEvent dtde)
    {
        synchronized (this)
        {
            DataFlavor dataFlavorOn = ValueTypeTransferable.DATA_FLAVOR;
            DataFlavor multiFlavor = ExTransferable.multiFlavor;
            Transferable transferable = dtde.getTransferable();

            // A single transferable is acceptable if it offers the value-type flavor.
            boolean accept = transferable.isDataFlavorSupported(dataFlavorOn);

            // A multi-object bundle overrides that result with whether its contained transferables
            // support the value-type flavor. If reading it throws, the stack trace is printed and
            // the single-flavor result stands.
            if (transferable.isDataFlavorSupported(multiFlavor))
            {
                try
                {
                    MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(multiFlavor);
                    DataFlavor[] dataflavors = new DataFlavor[]
                    {
                        dataFlavorOn
                    };
                    accept = mto.areDataFlavorsSupported(dataflavors);
                }
                catch (Exception ex)
                {
                    Exceptions.printStackTrace(ex);
                }
            }

            if (!accept)
            {
                // Drags are only ever refused here; accepted drags keep the default handling.
                dtde.rejectDrag();
            }
        }
    }

    /**
     * Aktion bei Drop-event.
     */
    @Override
    public void drop(DropTargetDropEvent dtde)
    {
        ArrayList<ValueType> valueTypes = new ArrayList<>(15);
        // The drop is accepted with whatever action the source offered before any data is read.
        dtde.acceptDrop(dtde.getDropAction());
        try
        {
            DataFlavor dataFlavorVtype = ValueTypeTransferable.DATA_FLAVOR;
            DataFlavor multiFlavor = ExTransferable.multiFlavor;
            Transferable transferable = dtde.getTransferable();

            // The single flavor is checked first; the bundle is read only when the single flavor
            // is not offered.
            if (transferable.isDataFlavorSupported(dataFlavorVtype))
            {
                addValueType(transferable, valueTypes);
            }
            else if (transferable.isDataFlavorSupported(multiFlavor))
            {
                addValues(transferable, valueTypes);
            }
        }
        catch (Exception ex)
        {
            // Any failure shows the localized prefix, a space and the exception message. Value
            // types collected before the failure are kept and still delivered below.
            StringBuilder msg = new StringBuilder(
                    Bundle.ValueDropTarget_ErrorAddingValue());
            msg.append(' ');
            msg.append(ex.getLocalizedMessage());
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg.toString(),
                                                                         NotifyDescriptor.ERROR_MESSAGE
            );
            DialogDisplayer.getDefault().notify(desc);
        }
        // Success is reported only when at least one value type was collected, so a bundle with no
        // matching entries ends as a failed drop.
        dtde.dropComplete(!valueTypes.isEmpty());

        if (!valueTypes.isEmpty())
        {
            // jetzt die Info an den DropDrain geben
            m_DropDrain.addValueTypes(valueTypes);
        }
    }

    private void addValues(Transferable transferable, List<ValueType> valueTypes) throws UnsupportedFlavorException, IOException
    {
        DataFlavor dataFlavorVtype = ValueTypeTransferable.DATA_FLAVOR;
        DataFlavor multiFlavor = ExTransferable.multiFlavor;
        MultiTransferObject mto
                = (MultiTransferObject) transferable.getTransferData(multiFlavor);

        // Entries without the value-type flavor are skipped silently.
        for (int counter = 0; counter < mto.getCount(); counter++)
        {
            Transferable cTransferable = mto.getTransferableAt(counter);

            if (cTransferable.isDataFlavorSupported(dataFlavorVtype))
            {
                addValueType(cTransferable, valueTypes);
            }
        }
    }

    private void addValueType(Transferable cTransferable, List<ValueType> valueTypes) throws IOException, UnsupportedFlavorException
    {
        // immer mit DataFlavor pruefen, sonst knallts
        DataFlavor dataFlavor = ValueTypeTransferable.DATA_FLAVOR;
        // The cast relies on data of DATA_FLAVOR being a DeviceValuetype. Flavor and I/O
        // exceptions propagate to drop, which reports them.
        DeviceValuetype devVType = (DeviceValuetype) cTransferable.getTransferData(dataFlavor);
        ValueType vType = devVType.getValueType();
        valueTypes.add(vType);
    }

}
