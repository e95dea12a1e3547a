/*
 * Merges an XML layer file into the module's file system only when a system property switches the
 * feature on. The constructor reads the property once: if it is on, the single delegate is an
 * XMLFileSystem built from the template URL. Otherwise, or if the layer fails to load, there are
 * no delegates and nothing is added.
 */
package de.telranix.pasw.device.umg801_800ct8lp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

/**
 * file system to add layer file
 */
public class LayerFileSystem extends MultiFileSystem {

  private static final String TEMPLATEPATH
          = "nbresloc:/de/telranix/pasw/device/umg801_800ct8lp/TempLayerUMG801_800-CT8-LP.xml";
  private static final String TEMPLATE_TESTPATH = "TempLayerUMG801_800-CT8-LP.xml";

  private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem";
  private static final String PASW_FEATURE_NAME = "pasw-feature-device-umg801";

  /**
   * Static and null by default; when set, it replaces the nbresloc template URL for every instance
   * built afterwards.
   */
  private static URL g_TestTemplate = null;

  public LayerFileSystem() {
    super();
    this.setPropagateMasks(true);

    // The toggle is checked only here, so changing the property later has no effect on instances
    // that already exist.
    if (isFeatureToggleEnabled()) {
      Logger.getLogger(LayerFileSystem.class.getName()).log(Level.INFO,
              "feature-toggle-key found for activation of umg801");
      addTemplate();
    } else {
      hideTemplate();
    }
  }

  /**
   * This must run before construction to take effect; if getResource finds no file it returns
   * null, and the production path is used.
   */
  static void setTestMode() {
    g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
  }

  /**
   * checks if the pasw-feature-device-umg801 system property is set to true (case-insensitive)
   *
   * @return check result.
   */
  private static boolean isFeatureToggleEnabled() {
    // Boolean.valueOf returns true only for "true", ignoring case. An unset property defaults to
    // "false", and any other text also gives false.
    return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
  }

  private URL getTemplateURL() throws MalformedURLException {
    return (g_TestTemplate == null)
            ? new URL(TEMPLATEPATH)
            : g_TestTemplate;
  }

  private void addTemplate() {
    try {
      final URL url = getTemplateURL();
      final FileSystem delegate = new XMLFileSystem(url);
      setDelegates(delegate);
    } catch (final SAXException | MalformedURLException exc) {
      // Falls back to no delegates, so a broken or unreadable layer leaves this file system empty
      // instead of failing the constructor.
      setDelegates(new FileSystem[0]);
      Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
    }
  }

  private void hideTemplate() {
    setDelegates(new FileSystem[0]);
  }
}
