/*
 * Combines the NetBeans Project type with the application's IProject interface.
 */
package de.telranix.pasw.project;

import de.telranix.pasw.project.api.IProject;

import org.netbeans.api.project.Project;

public interface GridVisProject extends Project, IProject {
}
