/*
 * Saves a Jasic data object to an outside file for a project, and offers the object's primary file
 * name as the suggested name. saveToFile checks UPDATE permission on the project, then starts a
 * SaveWorker for the object and the target file.
 */
package de.telranix.pasw.project.jasic.actions;

import de.telranix.pasw.jasicsecurity.JasicDiskPermission;
import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.project.jasic.cookies.JasicSaveToFileCookie;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.File;

import org.netbeans.api.project.Project;

public class JasicSaveToFileExecutor implements JasicSaveToFileCookie {
    private final JasicDataObject m_JasicDO;
    private final Project m_Project;
    
    public JasicSaveToFileExecutor(JasicDataObject jdo, Project project) {
        m_JasicDO=jdo;
        m_Project=project;
    }

    @Override
    public Project getProject() {
        return m_Project;
    }

    @Override
    public String getInitialSaveFileName() {
        return (m_JasicDO.getPrimaryFile().getName());
    }

    @Override
    public void saveToFile(File file) {
        try {
            // With no project, no permission check is made and the save goes ahead.
            if (m_Project != null) {
                ProjectSecurity.of(m_Project).checkPermission(JasicDiskPermission.UPDATE);
            }
            saveToFileSecured(file);
        } catch (AuthorizationException ex) {
            // A denied check is only logged, and nothing is saved.
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }
    
    private void saveToFileSecured(File file) {
        SaveWorker worker = new SaveWorker(m_JasicDO, file);
        worker.execute();
    }
}
