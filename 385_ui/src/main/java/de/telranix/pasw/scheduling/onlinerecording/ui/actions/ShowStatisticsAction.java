/*
 * Menu action that opens a dialog showing a StatisticPanel for the OnlineValueConfig given at
 * construction. DialogDisplayer.notify blocks until that dialog is closed. The label comes from
 * the resource bundle and updateLanguage can refresh it.
 */
package de.telranix.pasw.scheduling.onlinerecording.ui.actions;

import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.scheduling.onlinerecording.ui.statistics.StatisticPanel;
import de.telranix.pasw.scheduling.onlinerecording.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

public class ShowStatisticsAction extends AbstractAction implements ActionListener {
    private final OnlineValueConfig m_OnlineValueConfig;
    
    public ShowStatisticsAction(OnlineValueConfig onlineValueConfig) {
        m_OnlineValueConfig = onlineValueConfig;
        // The name must be set here so that a menu item built from this action has a label at
        // once.
        updateLanguage();
    }
    
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("ShowOnlinerecordingStatistics.Title"));
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // A new panel is built on each invocation, and its own title is used as the dialog title.
        StatisticPanel panel = new StatisticPanel(m_OnlineValueConfig);
        DialogDescriptor desc = new DialogDescriptor(panel, panel.getTitle());
        DialogDisplayer.getDefault().notify(desc);
    }
}
