/*
 * Swing drop target that takes value types dragged either as one ValueTypeTransferable or as a
 * NetBeans multi-transfer bundle of them, and passes the allowed ones to an IValuesDropDrain.
 * dragEnter only decides whether to reject the drag. drop unwraps each DeviceValuetype and sorts
 * its ValueType into an allowed or a prohibited list using the optional IProhibitedValuesChecker.
 * It then warns about the prohibited ones in a dialog and hands the allowed list to the drain.
 * Without a checker every dropped value type counts as allowed.
 */
package de.telranix.pasw.device.ui.configuration.droptarget;

import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.impl.base.values.ValueTypeTransferable;
import de.telranix.pasw.device.ui.tools.ResourceTool;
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
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.MultiTransferObject;

/**
 * Droptarget for ValueTypes. All dropped allowed Values are passed to an IValuesDropDrain. Prohibited
 * ValueTypes are not passed on; the user is warned about them instead.
 */
public class ValuesDropTarget extends DropTarget {

  /**
   * Receives the allowed value types at the end of drop, and only when that list is non-empty.
   */
  private final IValuesDropDrain m_DropDrain;
  private final JComponent m_Component;
  /**
   * May be null; then no value type is prohibited and the warning carries no hint.
   */
  private final IProhibitedValuesChecker m_ValuesChecker;

  public ValuesDropTarget(JComponent component, IValuesDropDrain dropdrain) {
    // Without a checker every dropped value type is forwarded.
    this(component, dropdrain, null);
  }

  /**
   * 
   * @param component parent component for the message dialogs
   * @param dropdrain drain to take the dropped values
   * @param valuesChecker if not null it is used to determine the prohibited values and a hint for them
   */
  public ValuesDropTarget(JComponent component, IValuesDropDrain dropdrain, IProhibitedValuesChecker valuesChecker) {
    m_DropDrain = dropdrain;
    m_Component = component;
    m_ValuesChecker = valuesChecker;
  }

  @Override
  public void dragEnter(DropTargetDragEvent dtde) {
    synchronized (this) {
      DataFlavor dataFlavorOn = ValueTypeTransferable.DATA_FLAVOR;
      DataFlavor multiFlavor = ExTransferable.multiFlavor;
      Transferable transferable = dtde.getTransferable();
      // A single-value transferable is accepted outright; for a multi-transfer object this is
      // replaced by what areDataFlavorsSupported answers for the value-type flavor.
      boolean accept = transferable.isDataFlavorSupported(dataFlavorOn);
      if (transferable.isDataFlavorSupported(multiFlavor)) {
        try {
          MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(multiFlavor);
          DataFlavor dataflavors[] = {dataFlavorOn};
          accept = mto.areDataFlavorsSupported(dataflavors);
        }
        catch (UnsupportedFlavorException | IOException ex) {
          // If the bundle cannot be read, the earlier decision stands and the failure is only
          // logged at FINE level.
          Logger.getLogger(ValuesDropTarget.class.getName()).log(Level.FINE, "failure in dragEnter", ex);
        }
      }
      // Only rejection is signalled; otherwise the drag is left as it is.
      if (!accept)  {
        dtde.rejectDrag();
      }
    }
  }

  @Override
  public void drop(DropTargetDropEvent dtde) {
    List<ValueType> valueTypes = new ArrayList<>(15);
    // The drop is accepted before any data is read, so dropComplete has to be reached on every
    // path, the error path included.
    dtde.acceptDrop(dtde.getDropAction());
    try {
      List<ValueType> illValues = new ArrayList<>(10);

      DataFlavor dataFlavorVtype = ValueTypeTransferable.DATA_FLAVOR;
      DataFlavor multiFlavor = ExTransferable.multiFlavor;
      Transferable transferable = dtde.getTransferable();
      // The single flavor is checked first, so a transferable that offers both flavors is read as
      // one value type, never as a bundle.
      if (transferable.isDataFlavorSupported(dataFlavorVtype)) {
        addValueType(transferable, valueTypes, illValues);
      }
      else {
        if (transferable.isDataFlavorSupported(multiFlavor)) {
          addValues(transferable, valueTypes, illValues);
        }
      }
      // Prohibited values are reported here, but the allowed ones from the same drop are still
      // forwarded afterwards.
      if (!illValues.isEmpty()) {
        String title = ResourceTool.getResource("PASW.Warning");
        StringBuilder msg = new StringBuilder(ResourceTool.getResource("ValuesDropTarget.AddingIllegalValues"));
        msg.append(' ');
        for (ValueType vType : illValues) {
          msg.append('\n');
          msg.append(vType.getName());
        }
        // The hint follows the list of names only when a checker exists and returns a non-null
        // hint.
        final String valuesHint = m_ValuesChecker == null ? null : m_ValuesChecker.getProhibitedValuesHint(illValues);
        if (valuesHint != null) {
          msg.append("\n\n");
          msg.append(valuesHint);
        }
        JOptionPane.showMessageDialog(m_Component, msg.toString(), title, JOptionPane.WARNING_MESSAGE);
      }
    }
    catch (IOException | UnsupportedFlavorException ex) {
      // A read failure stops collection partway; value types gathered before it are still
      // forwarded below.
      Logger.getLogger(ValuesDropTarget.class.getName()).log(Level.FINE, "failure in drop", ex);
      String title = ResourceTool.getResource("PASW.Error");
      StringBuilder msg = new StringBuilder(ResourceTool.getResource("ValuesDropTarget.ErrorAddingValues"));
      msg.append(' ');
      msg.append(ex.getLocalizedMessage());
      JOptionPane.showMessageDialog(m_Component, msg.toString(), title, JOptionPane.ERROR_MESSAGE);
    }
    // The drop counts as successful only if at least one allowed value type was collected; for
    // example, a bundle of three that are all prohibited completes as failed and the drain is not
    // called.
    dtde.dropComplete(!valueTypes.isEmpty());
    if (!valueTypes.isEmpty()) {
      m_DropDrain.addValueTypes(valueTypes);
    }
  }

  private void addValues(Transferable transferable, List<ValueType> valueTypes, List<ValueType> illegalValues)
          throws UnsupportedFlavorException, IOException {
    DataFlavor dataFlavorVtype = ValueTypeTransferable.DATA_FLAVOR;
    DataFlavor multiFlavor = ExTransferable.multiFlavor;
    MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(multiFlavor);
    // Parts that lack the value-type flavor are skipped without being reported.
    for (int counter = 0; counter < mto.getCount(); counter++) {
      Transferable cTransferable = mto.getTransferableAt(counter);
      if (cTransferable.isDataFlavorSupported(dataFlavorVtype)) {
        addValueType(cTransferable, valueTypes, illegalValues);
      }
    }
  }

  private void addValueType(Transferable transferable, List<ValueType> valueTypes, List<ValueType> illegalValues) throws IOException, UnsupportedFlavorException {
    DataFlavor flavor = ValueTypeTransferable.DATA_FLAVOR;
    // The payload is cast to DeviceValuetype; the ValueType it contains, not the wrapper, is what
    // gets classified and forwarded.
    DeviceValuetype devVType = (DeviceValuetype) transferable.getTransferData(flavor);
    final ValueType vType = devVType.getValueType();
    // The prohibited set is fetched again for every dropped value type; a null set means nothing
    // is prohibited.
    Set<ValueType> prohibitValues = m_ValuesChecker == null ? null: m_ValuesChecker.getProhibitedValueTypes();
    if (prohibitValues != null && prohibitValues.contains(vType)) {
      illegalValues.add(vType);
    }
    else {
      valueTypes.add(vType);
    }
  }

  /**
   * Interface drop drains
   */
  public interface IValuesDropDrain {

    /**
     * Add the given ValueTypes.
     *
     * @param values the dropped allowed ValueTypes
     */
    public void addValueTypes(List<ValueType> values);
  }

}
