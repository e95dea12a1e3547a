/*
 * Deletes a whole project tree through the IDeleteTreeCookie of the selected node. It is
 * registered only under the CustomTrees path, at position 500 with a separator at 450, so it comes
 * after the create-folder, rename and sort entries there.
 */
package de.telranix.pasw.project.customtrees.actions;

import de.telranix.pasw.project.customtrees.cookies.IDeleteTreeCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

/**************************************************************************//**
 * Aktion auf Knoten fuer Projektbaeume, welche die Moeglichkeit bietet, einen
 * Projektbaum zu loeschen.
 ******************************************************************************/
@ActionID(category = "CustomTrees", id = "de.telranix.pasw.project.customtrees.actions.DeleteTreeAction")
@ActionRegistration(displayName = "#CTL_DeleteTreeAction")
@ActionReference(path = "NodeActions/CustomTrees", position = 500, separatorBefore = 450)
public class DeleteTreeAction implements ActionListener
{
  /**
   * Taken from the selection's context; the action is only offered when this cookie is present.
   */
  private final IDeleteTreeCookie m_Context;

  public DeleteTreeAction(final IDeleteTreeCookie context)
  {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent ev)
  {
    m_Context.deleteTree();
  }
}
