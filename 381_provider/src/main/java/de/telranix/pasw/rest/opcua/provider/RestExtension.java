/*
 * Registers a REST extension through the NetBeans lookup that supplies a client jar found in the
 * installation, along with the package name to scan in it.
 */
package de.telranix.pasw.rest.opcua.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
@ServiceProvider(service = de.telranix.pasw.server.spi.IRestExtend.class)

public class RestExtension implements IRestExtend {

  @Override
  public File getJar() {
    InstalledFileLocator locator = InstalledFileLocator.getDefault();
    // The final false requests the unlocalized file, and locate returns null when no installation
    // cluster holds this path.
    return locator.locate("war/de.telranix.pasw.rest.opcua.client-opcua-client.jar", "", false);
  }


  @Override
  public String getScanNamespace() {
    return "de.telranix.pasw.rest.opcua.client";
  }
}
