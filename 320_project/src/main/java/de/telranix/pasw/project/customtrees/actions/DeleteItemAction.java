/*
 * Deletes the selected item from a project tree by calling deleteItem on the
 * IDeleteItemFromTreeCookie in the node's context.
 */
package de.telranix.pasw.project.customtrees.actions;

import de.telranix.pasw.project.customtrees.cookies.IDeleteItemFromTreeCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

@ActionID(category = "CustomTrees", id = "de.telranix.pasw.project.customtrees.actions.DeleteItemAction")
@ActionRegistration(displayName = "#CTL_DeleteItemAction")
@ActionReference(path = "NodeActions/CustomTreesFolder", position = 500, separatorBefore = 450)
public class DeleteItemAction implements ActionListener
{
  private final IDeleteItemFromTreeCookie m_Context;

  public DeleteItemAction(final IDeleteItemFromTreeCookie context)
  {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent evt)
  {
    m_Context.deleteItem();
  }
}
