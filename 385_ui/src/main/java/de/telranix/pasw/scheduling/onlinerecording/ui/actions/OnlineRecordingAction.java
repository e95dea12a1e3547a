/*
 * Adds a project popup submenu for online recording. The outer action is only a factory: NetBeans
 * calls createContextAwareInstance with the selection's lookup and gets a ContextAction. That
 * ContextAction is enabled and visible only when a project is found and online recording is
 * licensed. Its submenu holds one item that opens the statistics dialog for the project's
 * OnlineValueConfig.
 */
package de.telranix.pasw.scheduling.onlinerecording.ui.actions;

import de.telranix.pasw.scheduling.onlinerecording.LicenseTool;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.scheduling.onlinerecording.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.netbeans.api.project.Project;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.actions.Presenter;

/**
 * Action for automatic scheduling of online recording
 */
public class OnlineRecordingAction extends AbstractAction implements ContextAwareAction {
    /**
     * Creates instance of the class
     */
    public OnlineRecordingAction() {
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the context-aware instances do any work; with assertions enabled, invoking this
        // instance directly throws an AssertionError.
        assert false;
    }
    
    public final Action createContextAwareInstance(final Lookup actionContext) {
        return new ContextAction(actionContext);
    }
    
    private static class ContextAction extends AbstractAction implements Presenter.Popup {
        private final Project m_Project;
        
        private ContextAction(Lookup lookup) {
            putValue(NAME, ResourceTool.getResource("AutoSync.OnlineRecTitle"));
            setEnabled(false);
            Project project = lookup.lookup(Project.class);
            // The project is resolved a second time through its own lookup, so m_Project is
            // whatever that lookup returns and may be null even when the selection holds a
            // project.
            m_Project = (project != null) ? project.getLookup().lookup(Project.class) : null;
            // Enable only for a project with a licensed online recording
            setEnabled((m_Project != null) && LicenseTool.isOnlineRecordingLicensed());
        }
        
        @Override
        public void actionPerformed(ActionEvent evt) {
        }
        
        public JMenuItem getPopupPresenter() {
            JMenu result = new JMenu(this);
            // Visibility follows the enabled state, so without a project or licence the submenu is
            // hidden rather than greyed out.
            result.setVisible(isEnabled());
            if (m_Project != null) {
                // If the project lookup holds no OnlineValueConfig, null is handed to the
                // statistics action as it is.
                OnlineValueConfig projectconfig = m_Project.getLookup().lookup(OnlineValueConfig.class);
                ShowStatisticsAction configaction = new ShowStatisticsAction(projectconfig);
                result.add(new JMenuItem(configaction));
            }
            return result;
        }
    }
}
