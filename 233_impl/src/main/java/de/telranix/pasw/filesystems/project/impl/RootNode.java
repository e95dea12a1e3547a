/*
 * Shows a data folder as a tree node with a fixed localized title and icon, and lists every data
 * object in the folder as a child. Its context actions are loaded from the RootNodeActions/Export
 * path, and the first of these also serves as the node's default action.
 */
package de.telranix.pasw.filesystems.project.impl;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;

import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.Utilities;

public class RootNode extends DataFolder.FolderNode {

  private static final Image ICON = ImageUtilities.loadImage("de/telranix/pasw/filesystems/project/impl/images/report.png");

  public RootNode(DataFolder folder) {
    // FolderNode is an inner class of DataFolder, so it is bound to the given folder
    folder.super(folder.createNodeChildren(DataFilter.ALL));
    setDisplayName(Bundle.RootNode_Title());
  }

  @Override
  public HelpCtx getHelpCtx() {
    return new HelpCtx("");
  }

  @Override
  public Image getIcon(int i) {
    // The same image is returned for every requested icon type, and also for the node's open
    // state.
    return ICON;
  }

  @Override
  public Image getOpenedIcon(int i) {
    return ICON;
  }

  @Override
  public Action[] getActions(boolean context) {
    Collection<? extends Action> actions = Utilities.actionsForPath("RootNodeActions/Export");
    return actions.toArray(new Action[actions.size()]);
  }

  @Override
  public Action getPreferredAction() {
    // If no action is registered under that path, the result is null and the node has no default
    // action.
    Action[] actions = getActions(false);
    Action ret;
    if (actions.length > 0) {
      ret = actions[0];
    } else {
      ret = null;
    }
    return ret;
  }
}
