/*
 * Shows one checkbox that turns automatic synchronization on or off for a project's DeviceConfig.
 * The choice reaches the config only when the customizer category stores. The constructor builds
 * the form and its label, and setProject must follow. setProject reads DeviceConfig from the
 * project lookup, seeds m_IsEnabled and the checkbox from it, and registers the store listener.
 * Checkbox clicks change only m_IsEnabled, and the store listener copies that flag into
 * DeviceConfig.setEnabled. Without an autosync license the checkbox is disabled and starts
 * unchecked.
 */
package de.telranix.pasw.scheduling.ui.projectconfiguration;

import de.telranix.pasw.scheduling.ui.tools.ResourceTool;
import de.telranix.scheduling.autosync.DeviceConfig;
import de.telranix.scheduling.autosync.LicenseTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.util.Lookup;

/**
 *
 * ProjectConfigPanel für AutoSync Enable / Disable
 */
public class AutoSyncConfigPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setProject runs, and the store listener dereferences it, so setProject must
     * be called before the category can store.
     */
    private transient DeviceConfig m_DeviceConfig = null;
    /**
     * Pending checkbox state, kept between clicks and the store action; it starts false.
     */
    private final AtomicBoolean m_IsEnabled = new AtomicBoolean(false);
    
    /** Creates new form AutoSyncConfigPanel */
    public AutoSyncConfigPanel() {
        initComponents();
        
        updateLanguage();
        
        // Disabled while unlicensed; with the license check in setProject the pending value stays
        // false, so a store writes false to DeviceConfig.
        if (!LicenseTool.isAutosyncLicensed()){
            jCheckBox1.setEnabled(false);
        }
    }
    
    /**
     * When licensed the suffix is empty; otherwise the NotLicensed resource text is wrapped in
     * parentheses and appended right after the label, with no space between.
     */
    public void updateLanguage(){

        // Compose checkbox label
        String addText = LicenseTool.isAutosyncLicensed() ? ""
                : String.format("(%s)", ResourceTool.getResource("ProjectConfigPanel.NotLicensed"));
        
        jCheckBox1.setText(
                ResourceTool.getResource("AutoSyncConfigPanel.AutoSyncEnabled") + addText);

    }
        
    public void setProject(Project project, ProjectCustomizer.Category category){
        // Asks the passed project's lookup for its Project and uses that Project's own lookup; if
        // no Project is found, getLookup on null throws.
        Lookup pLookup = ((Project)project.getLookup().lookup(Project.class)).getLookup();
        
        // Lookup.lookup returns null when no DeviceConfig is registered, and the next line would
        // then throw.
        m_DeviceConfig  = pLookup.lookup(DeviceConfig.class);
        
        // Example: a config with isEnabled true but no autosync license gives true && false =
        // false, so the box starts unchecked.
        m_IsEnabled.set(m_DeviceConfig.isEnabled() && LicenseTool.isAutosyncLicensed());

        jCheckBox1.setSelected(m_IsEnabled.get());
        
        // Fires when the customizer stores; it writes the pending flag even if the user never
        // touched the box, so the initial value is written back unchanged.
        category.setStoreListener(  // Observe the store object attached to the category from the outside
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        m_DeviceConfig.setEnabled(m_IsEnabled.get());
                    }
                });
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents() {//GEN-BEGIN:initComponents
        jCheckBox1 = new JCheckBox();

        setName("Form"); // NOI18N

        jCheckBox1.setText("enable automatic synchronization");
        jCheckBox1.setName("jCheckBox1"); // NOI18N
        jCheckBox1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });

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

    private void jCheckBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBox1ActionPerformed
        // Changes only the pending flag; DeviceConfig keeps its old value until the category's
        // store listener runs.
        m_IsEnabled.set(jCheckBox1.isSelected());
    }//GEN-LAST:event_jCheckBox1ActionPerformed


       // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox jCheckBox1;
    // End of variables declaration//GEN-END:variables

}
