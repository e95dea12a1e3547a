package de.telranix.pasw.project.customtrees.nodes;

import java.util.Comparator;

import org.openide.filesystems.FileObject;

/**
 * Compare two FileObject based on their position attribute.
 * 
 */
public class PositionComparator implements Comparator<FileObject> {

   @Override
   public int compare(FileObject fo1, FileObject fo2) {
      Integer pos1 = findPositionAttr(fo1);
      Integer pos2 = findPositionAttr(fo2);

      int result = 0;
      if (pos1 != null && pos2 != null) {
         // Ascending order: position 2 before position 5 yields a negative result.
         result = Integer.compare(pos1, pos2);
      } else if (pos1 != null) {
         // File objects without a position are sorted after those with one.
         result = -1;
      } else if (pos2 != null) {
         result = 1;
      }

      return result;
   }

   /**
    * Find the position attribute of a file object.
    * 
    * @param fobj The file object to read the position from.
    * 
    * @return The position or null if none could be found.
    */
   private static Integer findPositionAttr(FileObject fobj) {
      Integer pos = null;

      // "positionInTree" takes priority; "position" is read only when it is absent.
      Object posObject = null;

      // prefer the tree position, fall back to the plain position attribute
      posObject = fobj.getAttribute("positionInTree");

      if (posObject == null) {
         posObject = fobj.getAttribute("position");
      }

      if (posObject != null) {
         try {
            // Any attribute whose text is an integer counts: the string "7" gives 7, "7.5" gives
            // null.
            pos = Integer.parseInt(posObject.toString());
         } catch (NumberFormatException e) {
            // posObject not a number -> pos stays null
         }
      }

      return pos;
   }
}
