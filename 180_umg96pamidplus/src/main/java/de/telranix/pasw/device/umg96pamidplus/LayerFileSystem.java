/*
 * Builds a multi-file-system whose only delegate is an XML layer loaded from a template resource.
 * The constructor turns on mask propagation and then installs that delegate. The static switch
 * setTestMode makes every instance created afterwards load a test template that sits next to this
 * class. It has no effect on instances that already exist. If the layer cannot be parsed or its
 * URL is malformed, the file system keeps no delegates and the error is logged.
 */
package de.telranix.pasw.device.umg96pamidplus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

public class LayerFileSystem extends MultiFileSystem {

  /***** RESSOURCE PATH FOR THE TEMPLATE *****/
  private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/umg96pamidplus/TempLayerUMG96PAMIDPlus.xml";
  private static final String TEMPLATE_TESTPATH = "TempLayerUMG96PAMIDPlus.xml";
  /**
   * Shared by all instances; while it is null, the production resource path is used.
   */
  private static URL g_TestTemplate = null;

  public LayerFileSystem() {
    super();
    setPropagateMasks(true);
    addTemplate();
  }

  /**
   * Dieser Modus ist fuer Testzwecke da, um ggf. vom Produktatriven Template abzuweichen
   */
  public static void setTestMode() throws MalformedURLException {
    // Class.getResource returns null when the file is missing, so a missing test template silently
    // falls back to the production template.
    g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
  }

  private URL getTemplateURL() throws MalformedURLException {
    return (g_TestTemplate == null) ? new URL(TEMPLATERESPATH) : g_TestTemplate;
  }

  private void addTemplate() {
    try {
      URL layerUrl = getTemplateURL();
      FileSystem newfs = new XMLFileSystem(layerUrl);
      setDelegates(newfs);
    } catch (SAXException | MalformedURLException ex) {
      // Clearing the delegates leaves an empty but usable file system rather than throwing from
      // the constructor.
      setDelegates();
      Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
    }
  }
}
