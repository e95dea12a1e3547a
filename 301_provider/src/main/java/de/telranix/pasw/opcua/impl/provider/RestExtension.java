/*
 * Supplies a REST extension by locating a bundled jar through the platform's installed-file
 * locator and naming the package to scan.
 */
package de.telranix.pasw.opcua.impl.provider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

public class RestExtension
implements IRestExtend
{

	@Override
	public File getJar()
	{
		InstalledFileLocator fLoc = InstalledFileLocator.getDefault();
		// The locator returns null when no installed jar matches this relative path, and false
		// disables localized-variant lookup.
		return fLoc.locate("war/de.telranix.pasw.opcua.impl.rest.jar", "", false);
	}

	@Override
	public String getScanNamespace()
	{
		return "de.telranix.pasw.opcua.impl.rest";
	}

}
