package de.telranix.pasw.scheduling.ui.projectconfiguration;

import de.telranix.pasw.scheduling.timesync.configuration.TimeSyncConfig;
import de.telranix.pasw.scheduling.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.util.Lookup;

/**
 *
 * ProjectConfigPanel für TimeSync Enable / Disable
 */
public class TimeSyncConfigPanel extends JPanel {
    
    /**
     * Null until setProject runs. The store listener depends on it being set.
     */
    private TimeSyncConfig m_TimeSyncConfig = null;

    /** Creates new form TimeSyncConfigPanel */
    public TimeSyncConfigPanel() {
        initComponents();
        updateLanguage();
    }
    
    public void updateLanguage(){
        jCheckBox1.setText(
                ResourceTool.getResource("TimeSyncConfigPanel.TimeSyncEnabled"));

    }
    
    /**
     * Initialisiert den {@link TimeSyncConfigPanel} mit der {@link TimeSyncConfig} des übergebenen {@link Project}
     * @param project
     * @param category 
     */
    public void setProject(Project project, ProjectCustomizer.Category category){
        // The lookup must hold a Project whose lookup holds a TimeSyncConfig, otherwise
        // NullPointerException.
        Lookup pLookup = ((Project)project.getLookup().lookup(Project.class)).getLookup();
        
        m_TimeSyncConfig  = pLookup.lookup(TimeSyncConfig.class);
        
        // Initial state is taken from the config as is, with no license gate, unlike the AutoSync
        // panel.
        jCheckBox1.setSelected(m_TimeSyncConfig.isEnabled());
        
        // Reads the checkbox directly at store time, so no intermediate flag or checkbox listener
        // is needed. Closing without storing leaves the config unchanged.
        category.setStoreListener(  // Observe the store object attached to the category from the outside
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        m_TimeSyncConfig.setEnabled(jCheckBox1.isSelected());
                    }
                });
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents() {//GEN-BEGIN:initComponents
        jCheckBox1 = new JCheckBox();

        setName("Form"); // NOI18N

        // Placeholder only. The constructor replaces it through updateLanguage right after
        // initComponents.
        jCheckBox1.setText("enable time synchronization");
        jCheckBox1.setName("jCheckBox1"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBox1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBox1)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox jCheckBox1;
    // End of variables declaration//GEN-END:variables

}
