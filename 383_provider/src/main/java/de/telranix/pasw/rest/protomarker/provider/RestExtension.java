package de.telranix.pasw.rest.protomarker.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
@ServiceProvider(service = de.telranix.pasw.server.spi.IRestExtend.class)

public class RestExtension implements IRestExtend
{
	/**
	 * Path to this module's bundled JAR, installed as a module file under
	 * {@code war/}.
	 */
	@Override
	public File getJar()
	{
		// Non-localized lookup; returns null when no installed module provides this file.
		return InstalledFileLocator.getDefault().locate("war/de.telranix.pasw.rest.protomarker.jar", "", false);
	}

	/**
	 * Package namespace to scan for this module's REST classes.
	 */
	@Override
	public String getScanNamespace()
	{
		// Matches the package prefix of the bundled JAR's name above.
		return "de.telranix.pasw.rest.protomarker";
	}
}
