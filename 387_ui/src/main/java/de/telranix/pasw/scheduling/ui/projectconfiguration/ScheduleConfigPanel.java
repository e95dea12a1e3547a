/*
 * Shows the project's time plans in a TimePlanListPanel under a header with an info title and an
 * edit-schedule warning. The constructor lays out both components first and then fills in their
 * texts. updateLanguage re-reads those texts and passes the request on to the list panel.
 * setProject must be called afterwards to hand the list panel the scheduler service's
 * TimePlanConfig.
 */
package de.telranix.pasw.scheduling.ui.projectconfiguration;

import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.ui.TimePlanListPanel;
import de.telranix.pasw.scheduling.ui.tools.ResourceTool;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXHeader;
import org.netbeans.api.project.Project;

/**
 *
 * ProjectConfigPanel für Zeit-Pläne
 */
public class ScheduleConfigPanel extends JPanel {

    /** Creates new form ScheduleConfigPanel */
    public ScheduleConfigPanel() {
        initComponents();
        // Must follow initComponents, because it writes to jXHeader1 and timePlanListPanel1, which
        // are null before that.
        updateLanguageInt();
    }
    
    public void updateLanguage(){
        // The constructor calls the private method directly, so a subclass overriding
        // updateLanguage does not change what happens during construction.
        updateLanguageInt();
    }
    
    private void updateLanguageInt(){
        
        jXHeader1.setTitle(
                ResourceTool.getResource("PASW.Info"));

        StringBuilder    sbuild;
        
        // The builder receives only one resource text, so the header description is exactly the
        // EditScheduleWarn text.
        sbuild=new StringBuilder();
        sbuild.append(
                ResourceTool.getResource("ScheduleConfigPanel.EditScheduleWarn"));
        jXHeader1.setDescription(sbuild.toString());

        // Passed on so the list panel's texts change language together with the header.
        timePlanListPanel1.updateLanguage();
    }
    
    /**
     * Initialisiert den {@link ScheduleConfigPanel} mit der TimePlanConfig des {@link ISchedulerService}
     * aus dem übergebenen {@link Project}
     * @param project 
     */
    public void setProject(Project project){
        // Lookup.lookup returns null when the project has no ISchedulerService, and the next line
        // would then throw a NullPointerException.
        ISchedulerService schedulerService  = project.getLookup().lookup(ISchedulerService.class);
  
        timePlanListPanel1.setTimePlanConfig(schedulerService.getTimePlanConfig());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents() {//GEN-BEGIN:initComponents
        timePlanListPanel1 = new TimePlanListPanel();
        jXHeader1 = new JXHeader();

        setName("Form"); // NOI18N

        timePlanListPanel1.setName("timePlanListPanel1"); // NOI18N

        jXHeader1.setName("jXHeader1"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both components share one column of the same width, with a preferred width of 342 that
        // stretches up to Short.MAX_VALUE between container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(timePlanListPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                    .addComponent(jXHeader1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The header keeps its preferred height, an 18-pixel gap follows, and the list panel takes
        // the remaining height with a preferred 262.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jXHeader1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(timePlanListPanel1, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                .addContainerGap())
        );
    }//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JXHeader jXHeader1;
    /**
     * Created in initComponents; updateLanguageInt and setProject both use it, so neither may run
     * before construction finishes.
     */
    private TimePlanListPanel timePlanListPanel1;
    // End of variables declaration//GEN-END:variables

}
