package de.telranix.pasw.device.valuetree;

import com.google.common.base.Strings;

import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.tools.ResourceLegacyTool;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;

/**
 * Node to provide the Values tree from a folder on the file system
 * Data FileObject, like in annotations, have to be of the type following an InstanceCookie where the instance is of the
 * Type {@link AbstractNodeFactory}
 */
public class ValuesRootNode extends AbstractValueTreeNode {

   public ValuesRootNode(FileObject rootDir, ITypesNodeCreator typesCreator) {
      this(rootDir, typesCreator, null);  
   }

   public ValuesRootNode(FileObject rootDir, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
      // The true flag builds the children asynchronously, so the folder scan runs off the calling
      // thread.
      super(Children.create(new DirChildFactory(rootDir, typesCreator, inclDsplTypes), true));
   }

   /**
    * Each subfolder becomes a child node only if its subtree yields nodes. Each file must supply
    * an AbstractNodeFactory through an InstanceCookie.
    */
   static private final class DirChildFactory extends ChildFactory<Node> {

      private final FileObject m_RootDir;
      private final ITypesNodeCreator m_TypesCreator;
      private final Set<String> m_InclDsplTypes;

      protected DirChildFactory(FileObject rootDir, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
         m_RootDir = rootDir;
         m_TypesCreator = typesCreator;
         m_InclDsplTypes = inclDsplTypes;
      }
      
      /**
       * Try a real value (traversal) view and thus determine if we have any real children.
       **/
      public boolean willCreate(){
          // Every child is visited even after a match, and subfolders recurse. The result is true
          // if any subtree or file factory yields nodes.
          boolean result = false;
          FileObject[] children = m_RootDir.getChildren();
          List<FileObject> templist = new ArrayList<FileObject>(children.length);
          for (FileObject fo : children) {
             if (fo != null) { // only 'real' FileObjects
                templist.add(fo);
             }
          }
          Collections.sort(templist, new FileObjectSorter());
          for (FileObject fo : templist) {
             if (fo.isFolder()) {
                DirChildFactory factory = new DirChildFactory(fo, m_TypesCreator, m_InclDsplTypes);
                if (factory.willCreate()) {
                   result = true;
                }
             } else {
                try {
                   DataObject daob = DataObject.find(fo);
                   InstanceCookie cookie = daob.getCookie(InstanceCookie.class);
                   if (cookie == null) {
                      continue;
                   }
                   AbstractNodeFactory nodeCreator = (AbstractNodeFactory) cookie.instanceCreate();
                   // setup overwrites fields, so each file gets its own instance instead of the
                   // one the cookie supplies.
                   nodeCreator = nodeCreator.createInstance();  //clone or create a new instance which can be setup
                   nodeCreator.setup(fo, m_TypesCreator, m_InclDsplTypes);
                   result |= nodeCreator.willCreateNodes();
                } catch (IOException ex) {
                   // A file that fails to load counts as yielding nothing; its siblings are still
                   // checked.
                   Exceptions.printStackTrace(ex);
                } catch (ClassNotFoundException ex) {
                   Exceptions.printStackTrace(ex);
                }
             }
          }
          return result;
      }

      /**
       * {@inheritDoc}
       */
      protected boolean createKeys(List<Node> toPopulate) {
         FileObject[] children = m_RootDir.getChildren();
         List<FileObject> templist = new ArrayList<FileObject>(children.length);
         for (FileObject fo : children) {
            if (fo != null) { // only 'real' FileObjects
               templist.add(fo);
            }
         }
         Collections.sort(templist, new FileObjectSorter());
         for (FileObject fo : templist) {
            if (fo.isFolder()) { //So, where is the InstanceCookie?
               DirChildFactory factory = new DirChildFactory(fo, m_TypesCreator, m_InclDsplTypes);
               // Empty subtrees are left out. The subtree is walked here and again when its
               // children are created.
               if (factory.willCreate()){
                  Node node = new AbstractValueTreeNode(Children.create(factory, true));
                  String res = (String) fo.getAttribute("ResourceString");
                  //AbstractValueTreeNode needs translation? Handle static?
                  node.setDisplayName(ResourceLegacyTool.getResource(res));
                  // The file name is the node name. The assertion is checked only when assertions
                  // are enabled.
                  assert !Strings.isNullOrEmpty(fo.getName()) : "FileObject must have a name";
                  node.setName(fo.getName());
                  toPopulate.add(node);
               }
            } else {
               //Data Object. Just try whether we have an InstanceCookie
               createDataNode(fo, toPopulate);
            }
         }
         return true;
      }

      private void createDataNode(FileObject fo, List<Node> toPopulate) {
         try {
            //Data Object. Just try whether we have an InstanceCookie
            DataObject daob = DataObject.find(fo);
            InstanceCookie cookie = daob.getCookie(InstanceCookie.class);
            if (cookie == null) {
               return;
            }
            AbstractNodeFactory nodeCreator = (AbstractNodeFactory) cookie.instanceCreate();
            nodeCreator = nodeCreator.createInstance();  //clone or create a new instance which can be setup
            nodeCreator.setup(fo, m_TypesCreator, m_InclDsplTypes);
            if (nodeCreator.willCreateNodes()) {
               Node node = new AbstractValueTreeNode(Children.create(nodeCreator, true));
               String res = (String) fo.getAttribute("ResourceString");
               String value = (String) fo.getAttribute("Value");
               // The display name comes from the Value translation first, then ResourceString,
               // then fo.toString().
               if (value != null) {
                  node.setDisplayName(Values.valueOf(value).getTranslation());
               } else if (res != null) {
                  //AbstractValueTreeNode needs translation? Handle static?
                  node.setDisplayName(ResourceLegacyTool.getResource(res));
               } else {
                  node.setDisplayName(fo.toString());
               }
               assert !Strings.isNullOrEmpty(fo.getName()) : "FileObject must have a name";
               node.setName(fo.getName());
               toPopulate.add(node);
            }
         } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
         } catch (ClassNotFoundException ex) {
            Exceptions.printStackTrace(ex);
         }
      }

      /**
       * {@inheritDoc}
       */
      @Override
      protected Node createNodeForKey(Node key) {
         // Keys are already finished nodes, so each key is its own node.
         return key;
      }

   }

   /**
    * Comparator which considers the positionattribute to sort {@link FileObject}
    */
   public static class FileObjectSorter implements Comparator<FileObject>, Serializable {

      private static final long serialVersionUID = 1L;

      /**
       * {@inheritDoc}
       */
      @Override
      public int compare(FileObject fo1, FileObject fo2) {
         // Files without a numeric position sort after those with one and compare equal to each
         // other. Collections.sort is stable, so ties keep their getChildren order.
         int result = 0;
         Object position1 = fo1.getAttribute("position");
         Object position2 = fo2.getAttribute("position");
         if (position1 instanceof Number && position2 instanceof Number) {
            // intValue truncates, so positions 1.2 and 1.7 both become 1 and tie.
            int pos1 = ((Number) position1).intValue();
            int pos2 = ((Number) position2).intValue();
            // Comparing directly avoids the overflow that pos1 - pos2 could cause, for example
            // with Integer.MIN_VALUE and 1.
            if (pos1 < pos2) {
               result = -1;
            } else if (pos2 < pos1) {
               result = 1;
            }
         } else if (position1 instanceof Number) {
            result = -1;
         } else if (position2 instanceof Number) {
            result = 1;
         }
         return result;
      }
   }
}
