/*
 * Defines the behaviour a custom-tree item supplies through its lookup: the original it links to,
 * its node lookup, actions, icons and display name, and its copy, drag and drop support.
 */
package de.telranix.pasw.project.customtrees.items;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.List;

import javax.swing.Action;

import org.openide.loaders.DataObject;
import org.openide.util.Lookup;

/**
 * ILinkDataObject
 *
 */
public interface ILinkDataObject {

    /**
     * Implementations return null when there is no original.
     */
    public DataObject findOrigDObj();

    public Lookup getSpecificLookup();

    public List<Action> getSpecificNodeActions(final boolean context);

    public Action getPreferredAction();

    public boolean canCopy();

    public Transferable drag() throws IOException;

    public Transferable clipBoardCopy() throws IOException;

    public boolean isDropSupported(Transferable transf);

    public String getNcdeDisplayName();

    public Image getNodeIcon(final int type);

    public Image getNodeOpenedIcon(final int type);
}
