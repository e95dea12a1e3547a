/*
 * Adds a create-folder entry to the popup of project tree nodes and tree-folder nodes. The
 * platform builds the action with the ICreateFolderCookie from the selected node's context, and a
 * click simply calls that cookie's createFolder. Both references use position 200 with a separator
 * before it at 150.
 */
package de.telranix.pasw.project.customtrees.actions;

import de.telranix.pasw.project.customtrees.cookies.ICreateFolderCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionRegistration;

/**************************************************************************//**
 * Aktion auf Knoten fuer Projektbaeume
 * welche die Moeglichkeit bieten, einen neuen Ordner eines Projektbaums zu erstellen.
 ******************************************************************************/
@ActionID(category = "CustomTrees", id = "de.telranix.pasw.project.customtrees.actions.CreateFolderAction")
@ActionRegistration(displayName = "#CTL_CreateFolderAction")
@ActionReferences({
    @ActionReference(path = "NodeActions/CustomTrees", position = 200, separatorBefore = 150),
    @ActionReference(path = "NodeActions/CustomTreesFolder", position = 200, separatorBefore = 150)
})
public class CreateFolderAction implements ActionListener
{
  // Supplied by the platform from the selection's lookup, so the entry is only enabled when such a
  // cookie is present.
  private final ICreateFolderCookie m_Context;

  public CreateFolderAction(final ICreateFolderCookie context)
  {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent evt)
  {
    m_Context.createFolder();
  }
}
