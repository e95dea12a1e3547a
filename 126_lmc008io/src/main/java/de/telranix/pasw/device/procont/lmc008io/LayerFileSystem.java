package de.telranix.pasw.device.procont.lmc008io;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.lookup.ServiceProvider;
import org.xml.sax.SAXException;

/**
 * A FileSystem that uses the TempLayer.xml as template for the layer.xml.
 */
@ServiceProvider(service = FileSystem.class)
public class LayerFileSystem extends MultiFileSystem {

	/**
	 * path for the TempLayer.xml
	 */
	private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/procont/lmc008io/TempLayerLMC_008_IO.xml";

	public LayerFileSystem(){
		// Hiding masks from the template layer are passed on to whatever this file system is
		// merged into.
		setPropagateMasks(true);
		addTemplate();
	}

	private URL getTemplateURL() throws MalformedURLException {
		return new URL(TEMPLATERESPATH);
	}

	/**
	 * loads the template from the TemplateLayer.xml and adds it to the filesystem
	 */
	private void addTemplate(){
		try {
			URL url = getTemplateURL();
			// Parsing happens here, so a malformed template surfaces as SAXException during
			// construction.
			FileSystem delegate = new XMLFileSystem(url);
			setDelegates(new FileSystem[]{delegate});
		} catch (SAXException | MalformedURLException exc) {
			// On failure the file system stays empty rather than failing construction; the error
			// is only logged.
			setDelegates(new FileSystem[0]);
			Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, exc.getLocalizedMessage(), exc);
		}
	}

	/**
	 * unloads the template by removing all delegates
	 */
	private void hideTemplate(){
		setDelegates(new FileSystem[0]);
	}
}
