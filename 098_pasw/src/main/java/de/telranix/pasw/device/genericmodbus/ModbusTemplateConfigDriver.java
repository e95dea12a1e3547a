/*
 * Registered under IProject/state, it runs when a project reaches the LoadingDeviceSubsystemsOnce
 * state and makes the project produce its ModbusTemplateConfig before devices ask for it. It
 * reports OK whenever the lookups complete.
 */
package de.telranix.pasw.device.genericmodbus;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import org.netbeans.api.project.Project;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class ModbusTemplateConfigDriver implements IStateDriver {

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
    }

    @Override
    public StateDriverResponse driveState(final IProject project) {
        // the lookup alone makes the project provide its template config
        project.getLookup().lookup(Project.class).getLookup().lookup(ModbusTemplateConfig.class);
        // If the IProject lookup holds no Project, the chained call throws NullPointerException
        // before this OK response is built.
        return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
    }

}
