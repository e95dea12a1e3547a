package de.telranix.pasw.sharedplugin.classpath;

import de.telranix.pasw.sharedplugins.api.provider.ISharedPluginClasspathProvider;

/**
 * Default-Implementation, that returns the classloader which loaded this class.
 */
public class DefaultGridVisScriptExecutionProvider implements ISharedPluginClasspathProvider {

    @Override
    public ClassLoader getClassloader() {
        // Uses this class's own loader, not the thread's context loader, so every caller gets the
        // same one.
        return DefaultGridVisScriptExecutionProvider.class.getClassLoader();
    }

}
