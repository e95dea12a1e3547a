package de.telranix.pasw.device.umg96pa;

import java.net.MalformedURLException;
import java.net.URL;

import org.openide.filesystems.MultiFileSystem;

/**
 * This class provides a FileSystem for the device template-documents 
 * and -resources according to the NB-module-system.
 */
public class LayerFileSystem extends MultiFileSystem
{
  private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/umg96pa/TempLayerUMG96PA.xml";

  private static final String TEMPLATE_TESTPATH = "TempLayerUMG96PA.xml";
  private static URL g_TestTemplate = null;


  /**
   * This is the Standard Constructor for the MultiFileSystem of the device-template layer.
   */
  public LayerFileSystem()
  {
    setPropagateMasks(true); // required for "layer.xml" to contain "masked"-Tags
  }


  /**
   * Enables a special installation layer for the execution of the JUnit-tests.
   * @throws MalformedURLException
   */
  public static void setTestMode() throws MalformedURLException
  {
    // Resolves the test layer relative to this class's package; getResource yields null when the
    // file is not found, and the field is then left null.
    g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
  }
}
