/*
 * Adds an entry to the popup of the devices root node that creates a new project tree. The
 * platform builds the action with the ICreateNewCustomTreeCookie of the selected node, so it is
 * only enabled when that node offers one. A click calls createNewTree.
 */
package de.telranix.pasw.project.customtrees.actions;

import de.telranix.pasw.project.customtrees.cookies.ICreateNewCustomTreeCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

/**************************************************************************//**
 * Aktion auf Knoten fuer Projektbaeume
 * welche die Moeglichkeit bietet, einen neuen Projektbaum zu erstellen.
 ******************************************************************************/
@ActionID(category = "CustomTrees", id = "de.telranix.pasw.project.customtrees.actions.CreateNewCustomTreeAction")
@ActionRegistration(displayName = "#CTL_CreateNewCustomTreeAction")
@ActionReference(path = "NodeActions/DevicesRoot", position = 100)
public class CreateNewCustomTreeAction implements ActionListener
{
  /**
   * Taken from the selected node's context; where the new tree goes and how it is named is left to
   * this cookie.
   */
  private final ICreateNewCustomTreeCookie m_Context;

  public CreateNewCustomTreeAction(final ICreateNewCustomTreeCookie context)
  {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent evt)
  {
    m_Context.createNewTree();
  }
}
