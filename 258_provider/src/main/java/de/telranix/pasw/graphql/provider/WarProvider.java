/*
 * Describes a bundled web archive for the server SPI: where the installed file sits, its Jakarta
 * EE 10 release, the /graphql path, and a false visibility flag.
 */
package de.telranix.pasw.graphql.provider;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

public class WarProvider implements IWarProvider {
  @Override
  public File getWarFile()
  {
    final InstalledFileLocator locator = InstalledFileLocator.getDefault();
    // Searches installed module directories for this relative path without localized variants;
    // null if absent.
    return locator.locate("war/de.telranix.gridvis.metadata-presentation-base.war","",false);
  }

  @Override
  public IWarProvider.JakartaRelease supportedJakartaRelease()
  {
    return JakartaRelease.EE10;
  }

  @Override
  public String getPath() {
    return "/graphql";
  }

  @Override
  public boolean isVisible()
  {
    return false;
  }
}
