/*
 * Builds the tree node for a database action data object and changes its icon when the object
 * reports a "scheduled" property change. The constructor subscribes the node to the data object's
 * property events. Each "scheduled" event is handled later on the Swing event thread: it loads the
 * matching icon into m_Icon and fires an icon change. getIcon then returns that cached image.
 * Renaming is disabled; cut, copy and delete are allowed, and the menu actions come from a
 * registered action folder.
 */
package de.telranix.pasw.db.project.impl.node;

import de.telranix.pasw.db.project.impl.dataobject.DatabaseActionDataObject;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;

public class DatabaseActionDataNode extends DataNode implements PropertyChangeListener {

   private static final String ICON_NORMAL = "de/telranix/pasw/db/project/impl/images/db_script.png";
   private static final String ICON_SCHEDULED = "de/telranix/pasw/db/project/impl/images/db_schedule.png";

   /**
    * Stays null until the first "scheduled" event, so until then the default data node icon is
    * shown.
    */
   private Image m_Icon = null;

   public DatabaseActionDataNode(DatabaseActionDataObject obj, Children ch, Lookup lookup) {
      super(obj, ch, lookup);
      // The weak wrapper keeps the subscription from holding this node in memory, and passing obj
      // lets the wrapper unregister itself from that source once the node is gone.
      obj.addPropertyChangeListener(WeakListeners.propertyChange(this, obj));
   }

   @Override
   public Image getIcon(int type) {
      // Once set, the same image is returned for every requested icon type.
      if (null != m_Icon) {
         return m_Icon;
      }

      return super.getIcon(type);
   }

   @Override
   public boolean canRename() {
      return false;
   }

   @Override
   public Action[] getActions(boolean context) {
      // The context flag is ignored, so context and regular menus get the same actions.
      Collection<? extends Action> actions = Utilities.actionsForPath("NodeActions/Database");
      return actions.toArray(new Action[actions.size()]);

   }

   @Override
   public boolean canCut() {
      return true;
   }

   @Override
   public boolean canCopy() {
      return true;
   }
   
   @Override
   public boolean canDestroy() {
      return true;
   }

   @Override
   public void propertyChange(PropertyChangeEvent evt) {
      switch (evt.getPropertyName()) {
         case "scheduled":
            SwingUtilities.invokeLater(() -> {
               // Any value other than Boolean.TRUE, null included, selects the normal icon.
               if (evt.getNewValue() == Boolean.TRUE) {
                  // icon for scheduled action
                  m_Icon = ImageUtilities.loadImage(ICON_SCHEDULED);
               } else {
                  // icon for normal action
                  m_Icon = ImageUtilities.loadImage(ICON_NORMAL);
               }

               // Tells attached views that the icon changed, so they call getIcon again and pick
               // up m_Icon.
               fireIconChange();
            });
            break;
      }
   }
}
