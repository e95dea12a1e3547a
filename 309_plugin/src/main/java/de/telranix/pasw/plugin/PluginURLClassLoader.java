/*
 * URL class loader for plug-in jars whose addURL is public, so holders can append further jars
 * after construction; each constructor passes straight to URLClassLoader.
 */
package de.telranix.pasw.plugin;

import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;

public class PluginURLClassLoader extends URLClassLoader
{

	public PluginURLClassLoader(URL[] urls)
	{
		super(urls);
	}

	public PluginURLClassLoader(URL[] urls, ClassLoader parent)
	{
		super(urls, parent);
	}

	public PluginURLClassLoader(URL[] urls, ClassLoader parent, URLStreamHandlerFactory factory)
	{
		super(urls, parent, factory);
	}

	@Override
	public void addURL(URL url)
	{
		super.addURL(url);
	}
}
