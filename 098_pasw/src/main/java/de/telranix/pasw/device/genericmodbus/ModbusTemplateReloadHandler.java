/*
 * Reloads a project's Modbus template configuration whenever the project's reload cycle calls it.
 * The static factory is the registered project service: it hands HELPER the project and a supplier
 * that builds a handler bound to that project.
 */
package de.telranix.pasw.device.genericmodbus;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Optional;

import org.netbeans.api.project.Project;

public class ModbusTemplateReloadHandler implements IReloadHandler {
    private final static One2OneInstanceHelper<Project, ModbusTemplateReloadHandler> HELPER = new One2OneInstanceHelper();
    private final Project m_Project;
    
    private ModbusTemplateReloadHandler(final Project project) {
        m_Project = project;
    }

    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ModbusTemplateReloadHandler oneInstancePerProject(final Project project) {
        return HELPER.get(project, () -> new ModbusTemplateReloadHandler(project));
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        // A project without a ModbusTemplateConfig is skipped quietly instead of failing.
        final ModbusTemplateConfig templateCnfg = m_Project.getLookup().lookup(ModbusTemplateConfig.class);
        Optional.ofNullable(templateCnfg)
                .ifPresent(cfg -> cfg.reload());
    }

    @Override
    public int getPosition() {
        return 1_000_000;
    }
    
    
    
}
