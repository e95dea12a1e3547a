package de.telranix.pasw.onlinevalues.core.api;

import org.netbeans.api.project.Project;

/**
 * Wraps an existing provider for one project, and the result is used in place of the provider
 * passed in.
 */
public interface IOnlineValueProviderDecoratorFactory {

    /**
     * Creates an IOnlineValueProvider decorating the given provider.
     *
     * @param provider the provider to decorate
     * @param project the project belonging to this value type provider
     * @return the online value provider of this factory
     */
    public IOnlineValueProvider create(IOnlineValueProvider provider, Project project);

}
