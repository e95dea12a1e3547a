/*
 * Registered through the NetBeans lookup, this extension supplies a bundled jar file and a package
 * namespace to whatever consumes the server extension interface.
 */
package de.telranix.pasw.reporteditor.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
@ServiceProvider(service = de.telranix.pasw.server.spi.IRestExtend.class)

public class RestExtension implements IRestExtend {

	@Override
	public File getJar() {
		InstalledFileLocator locator = InstalledFileLocator.getDefault();
		// Passing false disables localized variants, so only this exact relative path is searched;
		// the locator returns null when no installation directory holds it.
		return locator.locate("war/de.telranix.pasw.reporteditor-rest.jar", "", false);
	}

	@Override
	public String getScanNamespace() {
		return "de.telranix.pasw.reporteditor";
	}

}
