package de.telranix.pasw.aspose;

import java.io.InputStream;

/**
 * Licenser for the Aspose.Cells library.
 * 
 * Loads the Aspose.Cells.lic from the de/telranix/pasw/aspose/licenses folder when an instance is run.
 */
public class AsposeLicenser implements Runnable
{
  @Override
  public void run()
  {
    // The relative path resolves against this class's package, and a missing file yields a null
    // stream.
    final InputStream licenseStream = this.getClass().getResourceAsStream("licenses/Aspose.Cells.lic"); 
    final com.aspose.cells.License asposecellslicense = new com.aspose.cells.License();
    asposecellslicense.setLicense(licenseStream);

  }
}
