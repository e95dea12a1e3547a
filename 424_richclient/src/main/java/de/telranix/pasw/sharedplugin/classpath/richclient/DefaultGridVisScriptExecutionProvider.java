package de.telranix.pasw.sharedplugin.classpath.richclient;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.sharedplugins.api.provider.ISharedPluginClasspathProvider;

/**
 * Default Provider for the {@link ISharedPluginClasspathProvider}, gives access
 * to the classes visible to the class loader of this class.
 */
@ServiceProvider(service = de.telranix.pasw.sharedplugins.api.provider.ISharedPluginClasspathProvider.class)
public class DefaultGridVisScriptExecutionProvider implements ISharedPluginClasspathProvider {

	@Override
	public ClassLoader getClassloader() {
		// Uses this class's own loader, not the thread context loader, so callers see exactly this
		// module's classes.
		return DefaultGridVisScriptExecutionProvider.class.getClassLoader();
	}

}
