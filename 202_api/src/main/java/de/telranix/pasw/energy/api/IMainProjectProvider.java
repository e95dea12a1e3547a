/*
 * Supplies the main project in an Optional that may be empty.
 */
package de.telranix.pasw.energy.api;

import de.telranix.pasw.project.api.IProject;

import java.util.Optional;

public interface IMainProjectProvider {

    public Optional<IProject> getMainProject();
}
