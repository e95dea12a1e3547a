/*
 * Registers, through @ServiceProvider, a multi file system that layers in an XML file system read
 * from the module resource TempLayerLMC.xml. The constructor turns on mask propagation and then
 * installs that XML layer as the only delegate.
 */
package de.telranix.pasw.device.procont.lmc;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.lookup.ServiceProvider;
import org.xml.sax.SAXException;

@ServiceProvider(service = FileSystem.class)
public class LayerFileSystem extends MultiFileSystem {

  private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/procont/lmc/TempLayerLMC.xml";

  public LayerFileSystem() {
    setPropagateMasks(true);
    addTemplate();
  }

  private URL getTemplateURL() throws MalformedURLException {
    return new URL(TEMPLATERESPATH);
  }

  private void addTemplate() {
    try {
      URL url = getTemplateURL();
      FileSystem delegate = new XMLFileSystem(url);
      setDelegates(delegate);
    } catch (SAXException | MalformedURLException exc) {
      // A bad URL or unparsable XML leaves the file system with no delegates instead of failing
      // construction, and the cause is logged at SEVERE.
      setDelegates();
      Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE,exc.getLocalizedMessage(),exc);
    }
  }

  private void hideTemplate() {
    setDelegates();
  }

}
