/*
 * An action listener that forwards each action event to the IReportEditor given at construction.
 */
package de.telranix.pasw.reporting.ui.desktop.common.actions;

import de.telranix.pasw.reporting.project.api.contextinterfaces.IReportEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class EditReportAction implements ActionListener
{

  private final IReportEditor m_Context;

  public EditReportAction(IReportEditor context)
  {
    m_Context = context;
  }

  @Override
  public void actionPerformed(ActionEvent evt)
  {
    // With a null editor, the action does nothing.
    if (m_Context != null)
    {
      m_Context.edit();
    }

  }

}
