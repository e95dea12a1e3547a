/*
 * Shows one ValueType as a node in the value tree, optionally tied to a device. The constructor
 * takes the name and display name from the device mapping and falls back to the type's own name,
 * and drag packs the device and type into a transferable. The node can't be cut or renamed, and
 * isLike matches other ValueTypeNodes by value type alone.
 */
package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.tools.MappingTool;
import de.telranix.pasw.device.values.ValueTypeTransferable;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Utilities;

/**
 * Node for a value type
 */
public class ValueTypeNode extends AbstractValueTreeNode {

   private final ValueType m_ValueType;
   /**
    * Null when built through the two-argument constructor; drag then passes null on to the
    * transferable.
    */
   private final IDevice m_Device;

   /**
    * Create a new instance without a device
    * @param children
    * @param vType
    */
   public ValueTypeNode(Children children, ValueType vType) {
      this(children, null, vType);
   }

   /**
    * Create a new instance with a device
    * @param children
    * @param device
    * @param vType
    */
   public ValueTypeNode(Children children, IDevice device, ValueType vType) {
      super(children);
      m_Device = device;
      m_ValueType = vType;
      String mappedName = m_Device == null ? null : MappingTool.doMapping(m_Device, vType);
      // With no device, or a null or empty mapping, the type's own name becomes both the display
      // name and the node name.
      if ( mappedName == null || mappedName.isEmpty()) {
         mappedName = vType.getTypeName();
      }
      setDisplayName(mappedName);
      setName(mappedName);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Action[] getActions(boolean bln) {
      List<Action> actions = new ArrayList<Action>();
      for (Action action : super.getActions(bln)) {
         actions.add(action);
      }
      // A null entry shows as a menu separator between the inherited actions and those registered
      // under the ValueNodeMenue/GraphEntry path.
      actions.add(null);
      actions.addAll(Utilities.actionsForPath("ValueNodeMenue/GraphEntry"));
      return actions.toArray(new Action[actions.size()]);
   }

   /**
    * {@inheritDoc}
    */
   public boolean canCut() {
      return false;
   }
   
   /** 
    * {@inheritDoc}
    */
   public boolean canRename() { 
      return false; 
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Transferable drag() throws IOException {
      return new ValueTypeTransferable(m_Device, m_ValueType);
   }

   /**
    * Returns the used {@link ValueType}
    * @return The used {@link ValueType}
    */
   public ValueType getValueType() {
      return m_ValueType;
   }

   public boolean isLike(Node node) {
      boolean result;
      if (node instanceof ValueTypeNode) {
         ValueTypeNode vType = (ValueTypeNode) node;
         // The device is not compared, so nodes for the same value type on different devices count
         // as alike.
         result = m_ValueType.equals(vType.getValueType());
      } else {
         result = false;
      }
      return result;
   }
}
