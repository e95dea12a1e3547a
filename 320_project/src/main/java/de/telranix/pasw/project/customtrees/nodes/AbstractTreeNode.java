/*
 * Indexed node for one data object that turns dropped or pasted transferables into entries and
 * saves reordered children to the project's file system. For a paste, each transferable (or each
 * part of a multi-transfer) is checked with the subclass's isDropSupported and turned into an
 * entry writer by ChildWriterFactory; the writers are then bundled into a MultiPasteType aimed at
 * this node's primary file. NodeLstnr reacts to reorders by passing the child factory's current
 * key list to the file system lookup'd from the project.
 */
package de.telranix.pasw.project.customtrees.nodes;

import de.telranix.pasw.project.customtrees.filesystem.ICustomTreeFileSystem;
import de.telranix.pasw.project.customtrees.filesystem.IEntryWriter;
import de.telranix.pasw.project.customtrees.nodes.tools.MultiPasteType;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Index;
import org.openide.nodes.IndexedNode;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeReorderEvent;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.MultiTransferObject;
import org.openide.util.datatransfer.PasteType;

/**
 * Abstract indexed tree node backed by a data object.
 * 
 */
public abstract class AbstractTreeNode extends IndexedNode {

   /** The data object this node represents. */
   private final DataObject m_DataObject;

   /** Flag indicating if the parent is the root of a branch. */
   private final boolean m_IsParentRoot;

   /**
    * isParentRoot is only stored here and later handed to each MultiPasteType this node creates.
    */
   protected AbstractTreeNode(DataObject dataobject, Children children, Index index,
      Lookup lookup, boolean isParentRoot) {

      super(children, index, lookup);
      m_DataObject = dataobject;
      m_IsParentRoot = isParentRoot;
   }

   protected abstract AbstractTreeChildFactory getChildFactory();

   protected abstract Project getProject();

   protected DataObject getDataObject() {
      return m_DataObject;
   }

   /**
    * Returns null when no writer could be built, so the caller offers no paste type. For example,
    * if three items are dragged and one is unsupported or from another project, the paste holds
    * two writers. A flavor or I/O failure on a multi-transfer is logged, and any writers collected
    * before the failure are still used.
    */
   protected MultiPasteType getChildrenPaste(Transferable transf) {
      List<IEntryWriter> childWriters = new ArrayList<>();

      if (transf.isDataFlavorSupported(ExTransferable.multiFlavor)) {
         try {
            // add every child writer of the multi transfer object
            MultiTransferObject mto = (MultiTransferObject)
               transf.getTransferData(ExTransferable.multiFlavor);

            for (int counter = 0; counter < mto.getCount(); counter++) {
               addChildWriter(mto.getTransferableAt(counter), childWriters);
            }
         } catch (UnsupportedFlavorException ex) {
            Exceptions.printStackTrace(ex);
         } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
         }

      } else {
         // single transferable
         addChildWriter(transf, childWriters);
      }

      return childWriters.isEmpty() ? null : new MultiPasteType(
         getProject(), getDataObject().getPrimaryFile(), m_IsParentRoot, childWriters);
   }

   protected abstract boolean isDropSupported(Transferable transf);

   /**
    * Transferables that are not supported, or for which the factory returns null, are dropped
    * without any message.
    */
   private void addChildWriter(Transferable transf, List<IEntryWriter> childWriters) {
      if (isDropSupported(transf)) {
         IEntryWriter childWriter = ChildWriterFactory.findChildWriter(transf, getProject());

         if (childWriter != null) {
            childWriters.add(childWriter);
         }
      }
   }

   /**
    * The drop type is requested with 0 for both action and index, and it is added only when one is
    * returned.
    */
   @Override
   protected void createPasteTypes(Transferable transf, List<PasteType> s) {
      super.createPasteTypes(transf, s);

      // Add the drop type for the transferable
      PasteType pastetype = getDropType(transf, 0, 0);
      if (null != pastetype) {
         s.add(pastetype);
      }
   }

   /**
    * Listener to save the way entries were moved within one branch.
    * 
    */
   public static class NodeLstnr extends NodeAdapter {

      private final AbstractTreeNode m_Node;

      public NodeLstnr(AbstractTreeNode node) {
         m_Node = node;
      }

      @Override
      public void childrenReordered(NodeReorderEvent nrevt) {
         // Without a child factory there is no order to save, so the reorder is ignored.
         AbstractTreeChildFactory childFactory = m_Node.getChildFactory();

         if (childFactory != null) {
            List<FileObject> childlist = childFactory.getChildList();

            // copy list before handing it to the file system
            List<FileObject> childlistcopy = new ArrayList<>(childlist.size());
            childlistcopy.addAll(childlist);

            Project project = m_Node.getProject();
            ICustomTreeFileSystem filesystem = (ICustomTreeFileSystem)
               project.getLookup().lookup(ICustomTreeFileSystem.class);

            // A failed save is only logged; the node keeps the new order on screen.
            try {
               filesystem.changeObjectPosition(childlistcopy);
            } catch (IOException ex) {
               Exceptions.printStackTrace(ex);
            }
         }
      }
   }
}
