/*
 * Creates an asynchronous executor service bound to one given NetBeans project.
 */
package de.telranix.pasw.project.api.executors;

import org.netbeans.api.project.Project;

public interface IProjectCompletableFutureExecutorServiceFactory {
    public IProjectCompletableFutureExecutorService create( Project project );
}
