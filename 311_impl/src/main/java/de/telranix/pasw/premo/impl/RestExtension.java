/*
 * Registers a REST extension by naming a jar found among the installed module files and the
 * package to scan within it.
 */
package de.telranix.pasw.premo.impl;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
@ServiceProvider(service = de.telranix.pasw.server.spi.IRestExtend.class)

public class RestExtension implements IRestExtend {

    @Override
    public File getJar() {
        final InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // Passing false requests the non-localized file, and locate returns null if no such jar is
        // installed.
        return locator.locate("war/de.telranix.pasw.premo-rest.jar", "", false);
    }

    @Override
    public String getScanNamespace() {
        return "de.telranix.pasw.premo.rest";
    }

}
