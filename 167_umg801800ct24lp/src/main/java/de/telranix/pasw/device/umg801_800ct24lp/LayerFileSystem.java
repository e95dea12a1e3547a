/*
 * Provides the file objects for temporary devices from one XML layer template, loaded in the
 * constructor and set as the only delegate. If the template cannot be parsed or its URL is
 * malformed, the file system gets no delegates and the error is logged, not thrown. Tests call
 * setTestMode before constructing to read the template from the classpath.
 */
package de.telranix.pasw.device.umg801_800ct24lp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

/**
 * Bereitstellung der FileObjects für Temp-Geräte.
 *
 */
public class LayerFileSystem extends MultiFileSystem {

	/** Template-Datei. */
	private static final String TEMPLATEPATH = "nbresloc:/de/telranix/pasw/device/umg801_800ct24lp/TempLayerUMG801_800-CT24-LP.xml"; //$NON-NLS-1$

	/**
	 * Resolved relative to this class's package by Class.getResource.
	 */
	private static final String TEMPLATE_TESTPATH = "TempLayerUMG801_800-CT24-LP.xml"; //$NON-NLS-1$

	// fuer Fehler
	private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem"; //$NON-NLS-1$

	/** Fuer Unit-Tests: Template aus dem Klassenpfad. */
	private static URL g_TestTemplate = null;


	/**
	 * Erzeugt eine neue Instanz.
	 */
	public LayerFileSystem() {
		super();
		setPropagateMasks(true);
		addTemplate();
	}

	/** Hilfsfunktion fuer die Unit-Tests. */
	static void setTestMode() {
		g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
	}

	/** Laden der passenden Template-Datei. */
	private URL getTemplateURL() throws MalformedURLException {
		final URL url;
		// g_TestTemplate is static, so test mode stays on for every later instance in the same
		// JVM; if the test resource is missing, getResource returns null and the nbresloc URL is
		// used instead.
		if (g_TestTemplate == null) {
			url = new URL(TEMPLATEPATH);
		} else {
			url = g_TestTemplate;
		}
		return url;
	}
	private void addTemplate() {
		try {
			final URL url = getTemplateURL();
			final FileSystem dl = new XMLFileSystem(url);
			setDelegates(dl);
		} catch (SAXException | MalformedURLException exc) {
			setDelegates(new FileSystem[0]);
			// loggen
			Logger.getLogger(LayerFileSystem.class.getName())
					.log(Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
		}
	}

}
