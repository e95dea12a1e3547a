/*
 * Shows a project's current state, its error message and the actions it offers, and keeps all
 * three current. The constructor builds the generated layout, adds a task pane to its container
 * and registers a listener on the project's state handler. Each change notice, plus one manual
 * call at construction, schedules a refresh on the Swing event thread. That refresh rewrites both
 * labels, rebuilds the task pane from the handler's actions and lays the panel out again.
 */
package de.telranix.pasw.project.ui.loader;

import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.state.actions.ActionWrapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTaskPane;
import org.netbeans.api.project.Project;
import org.openide.util.WeakListeners;

public class ProjectInformationPanel extends JPanel
{

  private final IProjectStateHandler m_ProjectStateHandler;
  private final JXTaskPane           m_Taskpane;
  /**
   * Held in a field so the weakly registered listener stays reachable for as long as the panel
   * does. If only the weak wrapper referred to it, it could be collected and updates would stop.
   */
  private final ProjectStateHandlerPropChgListener m_ProjectStatePropChgListener = new ProjectStateHandlerPropChgListener();


  public ProjectInformationPanel(Project project)
  {
    // Must run first, because it creates jxTpContainer, which the task pane is added to two lines
    // below.
    initComponents();
    m_Taskpane = new JXTaskPane();
    m_Taskpane.setTitle(Bundle.ProjectActions());
    jxTpContainer.add(m_Taskpane);
    // The project's lookup is expected to supply a state handler, since the next line uses it
    // without a check.
    m_ProjectStateHandler = project.getLookup().lookup(IProjectStateHandler.class);
    // The weak wrapper lets the handler drop this listener once it is no longer reachable, so the
    // handler does not keep the panel alive.
    m_ProjectStateHandler.addPropertyChangeListener(WeakListeners.propertyChange(m_ProjectStatePropChgListener, m_ProjectStateHandler));
    // Fills the labels and actions once at start. The listener ignores its event argument, so null
    // is accepted here.
    m_ProjectStatePropChgListener.propertyChange(null);
  }

  private void updateProjectState()
  {
    assert SwingUtilities.isEventDispatchThread();
    // The text is the localized prefix, a space, then the state's display name.
    lbProjectState.setText(String.format("%s %s", Bundle.ProjectInformationPanel_lbProjectStateTxt_text(), m_ProjectStateHandler.getState().getDisplayName()));
    lbProjectStateMessage.setText(m_ProjectStateHandler.getErrorMessage());
  }

  private void updateProjectActions()
  {
    assert SwingUtilities.isEventDispatchThread();
    // Clears the previous entries first; without this, every refresh would append another copy of
    // each action.
    m_Taskpane.removeAll();
    m_ProjectStateHandler.getActions().stream().forEach(a -> m_Taskpane.add(new ActionWrapper(a)));
  }

  class ProjectStateHandlerPropChgListener implements PropertyChangeListener
  {

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
      // Notices may arrive on any thread, while both update methods assert the event dispatch
      // thread, so the work is posted there.
      SwingUtilities.invokeLater(() ->
      {
        updateProjectState();
        updateProjectActions();
        ProjectInformationPanel.this.revalidate();
        ProjectInformationPanel.this.updateUI();
      });

    }
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    jPanel1 = new javax.swing.JPanel();
    lbProjectStateMessage = new javax.swing.JLabel();
    lbProjectState = new javax.swing.JLabel();
    jPanel2 = new javax.swing.JPanel();
    jxTpContainer = new org.jdesktop.swingx.JXTaskPaneContainer();

    setMinimumSize(new java.awt.Dimension(200, 100));
    setName("ProjectInformationPanel"); // NOI18N
    setLayout(new java.awt.BorderLayout());

    jPanel1.setMinimumSize(new java.awt.Dimension(100, 100));
    jPanel1.setName("jPanel1"); // NOI18N
    jPanel1.setPreferredSize(null);

    lbProjectStateMessage.setForeground(new java.awt.Color(255, 0, 0));
    lbProjectStateMessage.setText("ErrorState");
    lbProjectStateMessage.setAlignmentY(0.0F);
    lbProjectStateMessage.setName("lbProjectStateMessage"); // NOI18N

    lbProjectState.setText("Ready");
    lbProjectState.setAlignmentY(0.0F);
    lbProjectState.setName("lbProjectState"); // NOI18N

    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(lbProjectState)
          .addComponent(lbProjectStateMessage))
        .addContainerGap(27, Short.MAX_VALUE))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addComponent(lbProjectState)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(lbProjectStateMessage)
        .addContainerGap(60, Short.MAX_VALUE))
    );

    // The state labels take the west side, while the task pane container fills the center and so
    // gets any extra width.
    add(jPanel1, java.awt.BorderLayout.WEST);

    jPanel2.setMinimumSize(new java.awt.Dimension(100, 100));
    jPanel2.setName("jPanel2"); // NOI18N
    jPanel2.setPreferredSize(null);
    jPanel2.setLayout(new java.awt.BorderLayout());

    jxTpContainer.setName("jxTpContainer"); // NOI18N
    jPanel2.add(jxTpContainer, java.awt.BorderLayout.CENTER);

    add(jPanel2, java.awt.BorderLayout.CENTER);
  }// </editor-fold>//GEN-END:initComponents
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private org.jdesktop.swingx.JXTaskPaneContainer jxTpContainer;
  private javax.swing.JLabel lbProjectState;
  private javax.swing.JLabel lbProjectStateMessage;
  // End of variables declaration//GEN-END:variables

}
