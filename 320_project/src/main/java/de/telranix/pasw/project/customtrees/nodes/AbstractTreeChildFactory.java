package de.telranix.pasw.project.customtrees.nodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Index;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;

/**
 * Children factory which creates nodes for the data files of a folder.
 * 
 */
public abstract class AbstractTreeChildFactory extends Index.KeysChildren<FileObject> {

   /**
    * The listener is kept in a field because WeakListeners holds it only weakly; a local instance
    * could be collected and folder changes would stop refreshing the children.
    */
   private final FileChgLstnr m_FileChgLstnr = new FileChgLstnr();

   private final List<FileObject> m_KeyList;

   public AbstractTreeChildFactory() {
      this(new ArrayList<FileObject>());
   }

   /**
    * The same list is handed to the superclass and kept here, so clearing and refilling m_KeyList
    * and then calling update() changes the shown keys.
    */
   private AbstractTreeChildFactory(List<FileObject> keylist) {
      super(keylist);
      m_KeyList = keylist;
   }

   /**
    * This will attach a change listener to the given folder. If the folder will be changed the
    * children of this folder will be refreshed.
    * 
    * @param folder
    * 
    * @see refreshChildren()
    */
   protected void attachChildChangeListener(FileObject folder) {
      // A null folder is ignored, so no refresh will ever be triggered for it.
      if (folder != null) {
         folder.addFileChangeListener(WeakListeners.create(
            FileChangeListener.class, m_FileChgLstnr, folder));
      }
   }

   /**
    * @return Folder of the node which should be used to get the children from.
    */
   protected abstract FileObject getFolderForChildren();

   /**
    * Returns the live key list, which refreshChildren() clears and refills; callers needing a
    * stable snapshot must copy it.
    */
   public List<FileObject> getChildList() {
      return m_KeyList;
   }

   @Override
   protected Node[] createNodes(FileObject key) {
      Node resultNode = null;
      try {
         DataObject dataObject = DataObject.find(key);

         // The node delegate is cloned so this tree gets its own node instead of sharing the
         // delegate with other views.
         resultNode = dataObject.getNodeDelegate().cloneNode();
      } catch (DataObjectNotFoundException ex) {
         resultNode = null;
         Exceptions.printStackTrace(ex);
      }

      // A file without a data object yields no node instead of failing the whole refresh.
      return resultNode == null ? new Node[0] : new Node[]{resultNode};
   }

   /**
    * This will reload all data files from the folder and sort them by their position.
    */
   protected synchronized void refreshChildren() {

      // Cleared first, so a null folder leaves the node without children.
      m_KeyList.clear();

      FileObject childFolder = getFolderForChildren();

      if (childFolder != null) {
         for (FileObject fileobj : childFolder.getChildren()) {
            if (fileobj.isData()) {
               m_KeyList.add(fileobj);
            }
         }

         // Files without a readable position compare equal to every other file.
         Collections.sort(m_KeyList, new PositionComparator());
      }

      update();
   }

   /**
    * Every event, including attribute changes such as position updates, reloads the full child
    * list.
    */
   private class FileChgLstnr implements FileChangeListener {

      @Override
      public void fileFolderCreated(FileEvent fevt) {
         refreshChildren();
      }

      @Override
      public void fileDataCreated(FileEvent fevt) {
         refreshChildren();
      }

      @Override
      public void fileChanged(FileEvent fevt) {
         refreshChildren();
      }

      @Override
      public void fileDeleted(FileEvent fevt) {
         refreshChildren();
      }

      @Override
      public void fileRenamed(FileRenameEvent frenevt) {
         refreshChildren();
      }

      @Override
      public void fileAttributeChanged(FileAttributeEvent fattrevt) {
         refreshChildren();
      }

   }
}
