/*
 * Wraps a ConfigPanel so it can be shown as a dialog panel. The wrapped panel fills the centre of
 * a BorderLayout. Its OK action saves the configuration and closes the dialog with the result of
 * saveConfig. There is no cancel action or help ID, the title is empty, and language updates do
 * nothing.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ProgrammingConfigPanel extends JPanel implements ITelranixPanel
{
  private final OKAction m_OKAction = new OKAction();
  private ConfigPanel m_Panel;

  public ProgrammingConfigPanel(ConfigPanel configPanel)
  {
    m_Panel = configPanel;
    initComponents();
    // initComponents must run first so the BorderLayout exists for the CENTER constraint.
    add(configPanel, BorderLayout.CENTER);
  }

  private void initComponents()
  {
    this.setLayout(new BorderLayout());
  }

  @Override
  public void updateLanguage()
  {
  }

  @Override
  public String getTitle()
  {
    return "";
  }

  @Override
  public DialogAction getOKAction()
  {
    return m_OKAction;
  }

  public DialogAction getCancelAction()
  {
    return null;
  }

  public String getHelpID()
  {
    return null;
  }

  private class OKAction extends DialogAction
  {
    public void run()
    {
      closeDialog(m_Panel.saveConfig());
    }

    @Override
    public void updateLanguage()
    {
    }
  }
}
