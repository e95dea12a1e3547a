/*
 * Creates a project executor service for a given NetBeans project.
 */
package de.telranix.pasw.project.api.executors;

import org.netbeans.api.project.Project;

public interface IProjectExecutorServiceFactory
{
	public IProjectExecutorService create(Project forProject);
}
