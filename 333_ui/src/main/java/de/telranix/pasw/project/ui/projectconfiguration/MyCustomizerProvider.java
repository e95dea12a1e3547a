/*
 * Supplies the project properties dialog for one project type. oneInstancePerProject is registered
 * as that type's CustomizerProvider service and obtains the provider from a shared
 * One2OneInstanceHelper, passing a Callable that builds one for the project when asked.
 * showCustomizer builds a dialog from the categories registered under the type's Customizer
 * folder, titles it with the project's display name and shows it.
 */
package de.telranix.pasw.project.ui.projectconfiguration;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.spi.project.ui.CustomizerProvider;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;

public class MyCustomizerProvider implements CustomizerProvider {
    
    final Project m_Project;
    
    /**
     * Does nothing on OK or on window events; it only fills the listener slots the customizer
     * dialog requires.
     */
    private static class OptionListener extends WindowAdapter implements ActionListener{

        public void actionPerformed(ActionEvent e) {
        }
        
    }
    
    /**
     * Static, so one helper is shared by every project of this type.
     */
    private static final One2OneInstanceHelper<Project, CustomizerProvider> HELPER =
            new One2OneInstanceHelper<Project, CustomizerProvider>() ;
    
    private MyCustomizerProvider(Project np)
    {
        m_Project = np;
    }

    @ProjectServiceProvider(service = {CustomizerProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static CustomizerProvider oneInstancePerProject(final Project np) {
        return HELPER.get(np,
                new Callable<CustomizerProvider>() {
                    public CustomizerProvider call() throws Exception {
                        return new MyCustomizerProvider(np) ;
                    }
                });

    }


    public void showCustomizer() {
        OptionListener listener = new OptionListener();
        // The null arguments leave no category preselected and no help context.
        Dialog dialog = ProjectCustomizer.createCustomizerDialog("Projects/de-telranix-pasw-project-GridVisProject/Customizer",
                m_Project.getLookup(),
                null,
                listener,
                null);
        dialog.addWindowListener(listener);
        dialog.setTitle(ProjectUtils.getInformation(m_Project).getDisplayName());
        dialog.setVisible(true);
    }

}
