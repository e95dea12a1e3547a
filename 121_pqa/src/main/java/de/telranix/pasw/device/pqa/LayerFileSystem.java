package de.telranix.pasw.device.pqa;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

/**
 * Filesystem-Klasse, die die PQA-Layer-Vorlage nur bei aktivem
 * Feature-Toggle einblendet.
 *
 */
public class LayerFileSystem extends MultiFileSystem {
  /**Pfad zum Location der PASW-Applikation,XML-File muss dort vorhanden sein*/
  private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/pqa/TempLayerPQA.xml";
  /**Pfad zu XML-File im Projekt (test)*/
  private static final String TEMPLATE_TESTPATH = "TempLayerPQA.xml";
  /**Meldung, wenn das Layer-Filesystem nicht geladen werden konnte*/
  private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem";
  /**Name von Feature-Mode*/
  private static final String PASW_FEATURE_NAME = "pasw-feature-device-pqa";
  /**Variable für XML-Datei-Pfad im Testfall*/
  private static URL g_TestTemplate = null;

  /**
     * Klassenkonstruktor.
     *
     */
  public LayerFileSystem() {
    // Masks defined in the template layer are passed on to the filesystem this one is merged into,
    // not only applied inside it.
    setPropagateMasks(true);

    // The toggle is read once, here; changing the system property after construction has no effect
    // on this instance.
    if (isFeatureToggleEnabled()) {
      Logger.getLogger(LayerFileSystem.class.getName()).log(Level.INFO,
          "feature-toggle-key found for activation of pqa");
      addTemplate();
    } else {
      hideTemplate();
    }
  }

  /**
     * Funktion für Tests, setzt statt TEMPLATERESPATH eine URL-Referenz auf eine andere Datei.
     *
     * @throws MalformedURLException
     */
  public static void setTestMode() throws MalformedURLException {
    // Must run before the constructor to take effect. If the test file is not found, getResource
    // returns null and the production path is used again.
    g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
  }

  /**
     * Test ob feature-toggle aktiv ist.
     * @return boolean
     *              ein boolischer Wert
     */
  private static boolean isFeatureToggleEnabled() {
    // Only the property value "true", in any letter case, enables the feature; an absent or any
    // other value leaves it off.
    return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
  }

  /**
     * Liefert die URL der Vorlage, im Testfall die Test-Vorlage.
     *
     * @return URL
     * @throws MalformedURLException
     *             Fehlerwurf wenn TEMPLATERESPATH nur eine falsche Pfadbenennung hat
     */
  private URL getTemplateURL() throws MalformedURLException {
    // A test URL, once set, always takes precedence over the resource path.
    return (g_TestTemplate == null) ? new URL(TEMPLATERESPATH) : g_TestTemplate;
  }

  /**
     * Methode für das Hinzufügen einer XML-Datei (XMLFileSystem) in Delegate-Array.
     */
  private void addTemplate() {
    // A template that cannot be parsed or addressed leaves the filesystem empty, as if the toggle
    // were off, and is logged instead of failing the constructor.
    try {
      URL templatePStream = getTemplateURL();

      FileSystem fSystem = new XMLFileSystem(templatePStream);

      setDelegates(new FileSystem[] { fSystem });
    } catch (SAXException | MalformedURLException exc) {
      // clear templates
      setDelegates(new FileSystem[] {});
      Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE,
          MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
    }
  }

  /**
     * Die Methode setzt das delegates array mit einem leeren array.
     */
  private void hideTemplate() {
    // With no delegates this filesystem contributes no entries at all.
    setDelegates(new FileSystem[0]);
  }
}
