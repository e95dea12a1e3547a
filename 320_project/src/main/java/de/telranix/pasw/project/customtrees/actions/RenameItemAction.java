/*
 * Starts renaming by calling rename on the IRenameItemCookie of the selected project tree node or
 * tree-folder node.
 */
package de.telranix.pasw.project.customtrees.actions;

import de.telranix.pasw.project.customtrees.cookies.IRenameItemCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionRegistration;

@ActionID(category = "CustomTrees", id = "de.telranix.pasw.project.customtrees.actions.RenameItemAction")
@ActionRegistration(displayName = "#CTL_RenameItemAction")
@ActionReferences({
    // No separator here, so at position 300 it stays in the same menu group as the create-folder
    // entry at 200.
    @ActionReference(path = "NodeActions/CustomTrees", position = 300),
    @ActionReference(path = "NodeActions/CustomTreesFolder", position = 300)
})
public class RenameItemAction implements ActionListener
{
  private final IRenameItemCookie m_Context;

  public RenameItemAction(final IRenameItemCookie context)
  {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent evt)
  {
    m_Context.rename();
  }
}
