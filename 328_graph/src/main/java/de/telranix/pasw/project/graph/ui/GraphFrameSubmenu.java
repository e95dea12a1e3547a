package de.telranix.pasw.project.graph.ui;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.actions.Presenter;

/**
 * A menu and all its sub-menu items.
 * Top-level elements are built using this class, and some
 * of them can be sub-menus.
 */
public class GraphFrameSubmenu extends JMenu
{
    /**
     * Builds one menu level from a folder and recurses into its subfolders, so the menu depth
     * follows the folder nesting.
     */
    public GraphFrameSubmenu(FileObject fobj)
    {
        this.setText(fobj.getName());
        this.setName(fobj.getName());

        // add all child FileObjects as sub-menu items
        FileObject[] children = fobj.getChildren();

        // The children are copied into a list so they can be sorted by their "position" attribute
        // before the menu is filled.
        List<FileObject> templist = new ArrayList<FileObject>(children.length);

        for (FileObject fo : children)
            templist.add(fo);

        Collections.sort(templist, new FileObjectSorter());

        for (FileObject child : templist)
        {
            if (child.isFolder())
            {
                // if a FileObject is a folder: Create a new instance of this class!
                final GraphFrameSubmenu sub = new GraphFrameSubmenu(child);
                this.add(sub);
            }
            else
            {
                try
                {
                    DataObject daob = DataObject.find(child);
                    InstanceCookie cookie = daob.getCookie(InstanceCookie.class);

                    // Only files whose instance class is an Action get an entry; any other file is
                    // skipped without notice.
                    if (cookie != null && Action.class.isAssignableFrom(cookie.instanceClass()))
                    {
                        Action action = (Action) cookie.instanceCreate();

                        if (action instanceof Presenter.Menu)
                        {
                            // A Presenter.Menu action supplies its own menu item, for example a
                            // nested menu or a checkbox item.
                            add(((Presenter.Menu)action).getMenuPresenter());
                        }
                        else
                        {
                            // other types of actions:
                            JMenuItem item = new JMenuItem(action);
                            item.setEnabled(true);
                            this.add(item);
                        }
                    }
                }
                catch (DataObjectNotFoundException ex)
                {
                    // A failing entry is reported and skipped; the remaining children are still
                    // added.
                    Exceptions.printStackTrace(ex);
                }
                catch (IOException ex)
                {
                    Exceptions.printStackTrace(ex);
                }
                catch (ClassNotFoundException ex)
                {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    //--------------------------------------------------------------------------

    /**
     * Sort the file objects depending on the value of their attribute
     * "position". This value needs to be a number.
     */
    public static class FileObjectSorter implements Comparator<FileObject>, Serializable
    {
        @Override
        public int compare(FileObject fo1, FileObject fo2)
        {
            // Stays 0 when neither file has a numeric "position"; a file without one sorts after
            // every file that has one.
            int result = 0;

            Object position1 = fo1.getAttribute("position");
            Object position2 = fo2.getAttribute("position");

            if ((position1 instanceof Number) && (position2 instanceof Number))
            {
                // intValue truncates fractions, so positions 1.5 and 1.9 both become 1 and compare
                // equal.
                int pos1 = ((Number)position1).intValue();
                int pos2 = ((Number)position2).intValue();

                if (pos1 < pos2)
                    result = -1;
                else if (pos2 < pos1)
                    result = 1;
            }
            else if (position1 instanceof Number)
                result = -1;
            else if (position2 instanceof Number)
                result = 1;

            return result;
        }
    }
}
