/*
 * Provides the template configuration of one project by tying the abstract base to that project's
 * lookup for the database and the device manager, and to the project's security for permission
 * checks. After a full reload it recomputes the template hash keys held in TemplateKeyCache.
 */
package de.telranix.pasw.device.genericmodbus.tools;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateKeyCache;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.HashSet;

import org.netbeans.api.project.Project;

/**
 * get the list of templates defined in the project
 */
public class ModbusTemplateConfig extends AbstractModbusTemplateConfig {

    private static final One2OneInstanceHelper<Project, ModbusTemplateConfig> HELPER;
    static {
        HELPER = new One2OneInstanceHelper<>();
    }

    private final Project m_Project;

    ModbusTemplateConfig(Project project) {
        m_Project = project;
    }

    /**
     * Registered as a NetBeans project service for this project type; the supplier builds a new
     * config only when HELPER asks for one for this project.
     */
    @ProjectServiceProvider(service = {ModbusTemplateConfig.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ModbusTemplateConfig oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new ModbusTemplateConfig(project));
    }

    @Override
    protected Project getProject() {
        return m_Project;
    }

    @Override
    protected IDatabase getDataBase() {
        // The database is reached in two steps: first the project's database manager, then the
        // database from that manager's own lookup.
        IDatabaseManager dbManager = m_Project.getLookup().lookup(IDatabaseManager.class);
        return dbManager.getLookup().lookup(IDatabase.class);
        
    }

    @Override
    protected IDBDeviceManager getDeviceManager() throws NotLicensedException {
        return m_Project.getLookup().lookup(IDBDeviceManager.class);
    }

    @Override
    protected void doAfterReload(ReloadType reloadType) {
        //recalculate the HashKey of each template in the TemplateKeyCache class
        if(ReloadType.RELOAD_ALL.equals(reloadType)) {
           TemplateKeyCache.refreshAllTemplatesHashKey(new HashSet<>(getModbusTemplates()));
        }
    }

    @Override
    protected void checkPermission(IProjectPermissionDescriptor permission) throws AuthorizationException {
        // Delegates to the project's security, and an AuthorizationException propagates to the
        // caller.
        ProjectSecurity.of(m_Project).checkPermission(permission);
    }

}
