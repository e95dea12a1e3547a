/*
 * Registers itself with the NetBeans Lookup as a shared plugin classpath provider for script
 * execution, exposing the class loader that loaded this class.
 */
package de.telranix.pasw.sharedplugin.classpath.server;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.sharedplugins.api.provider.ISharedPluginClasspathProvider;

/**
 * SharedClassPathProvider for the script execution.
 */
@ServiceProvider(service = de.telranix.pasw.sharedplugins.api.provider.ISharedPluginClasspathProvider.class)
public class DefaultGridVisScriptExecutionProvider implements ISharedPluginClasspathProvider
{
	@Override
	public ClassLoader getClassloader() {
		// Callers resolve classes through whatever loader loaded this provider class.
		return DefaultGridVisScriptExecutionProvider.class.getClassLoader();
	}
}
