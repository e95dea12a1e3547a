/*
 * Chooses, for each project, whether online value reads go through the demo decorator or straight
 * to the given provider, based on DemoHelper.isDemo.
 */
package de.telranix.pasw.demo;

import de.telranix.pasw.onlinevalues.core.api.IOnlineValueProvider;
import de.telranix.pasw.onlinevalues.core.api.IOnlineValueProviderDecoratorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class OnlineValueProviderDecoratorFactory implements IOnlineValueProviderDecoratorFactory
{
    /**
     *
     * {@inheritDoc}
     */
    @Override
    public IOnlineValueProvider create(IOnlineValueProvider original, Project project)
    {
        boolean isDemoMode = DemoHelper.isDemo(project);
        Logger.getLogger(OnlineValueProviderDecoratorFactory.class.getName()).log(Level.FINEST, "Demo mode is enabled: {0}", isDemoMode);
        // Outside demo mode the original provider is returned unchanged, so callers see no
        // wrapping at all.
        if (isDemoMode)
            return new OnlineValueProviderDemoDecorator(original, project);
        return original;
    }
    
}
