/*
 * Registers with the NetBeans lookup a REST server extension that supplies a jar found among the
 * installed module files, plus the package to scan for services.
 */
package de.telranix.pasw.rest.alarm.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

/**
 * This class extends the REST server with new services.
 */
@ServiceProvider(service = de.telranix.pasw.server.spi.IRestExtend.class)
public class RestExtension implements IRestExtend {

	@Override
	public File getJar() {
		InstalledFileLocator locator = InstalledFileLocator.getDefault();
		// The false flag asks for the unlocalized file; locate returns null when no installed file
		// matches this relative path.
		return locator.locate("war/de.telranix.pasw.rest.alarm.list-alarm-list.jar", "", false);
	}

	@Override
	public String getScanNamespace() {
		return "de.telranix.pasw.rest.alarm.list";	
	}
	
}
