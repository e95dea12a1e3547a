/*
 * Exposes the main project held by MainProject as the IMainProjectProvider service, registered
 * through @ServiceProvider, by forwarding to MainProject.getOptionalMainProject().
 */
package de.telranix.pasw.energy.wars.rest.binding;

import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.project.api.IProject;

import java.util.Optional;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IMainProjectProvider.class)
public class MainProjectProvider implements IMainProjectProvider {

    @Override
    public Optional<IProject> getMainProject() {
        return MainProject.getOptionalMainProject();
    }

}
