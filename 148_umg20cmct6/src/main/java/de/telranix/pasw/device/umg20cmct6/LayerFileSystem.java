/*
 * Adds a module layer to the platform file system only when the system property
 * pasw-feature-device-20cmct6 is true. The constructor reads the property once. When it is set,
 * the constructor builds an XMLFileSystem and makes it the only delegate, from the bundled layer
 * resource or from a test template chosen earlier by setTestMode. Otherwise the delegate list
 * stays empty, so the layer adds nothing. A loading failure is logged and falls back to the same
 * empty delegate list.
 */
package de.telranix.pasw.device.umg20cmct6;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.lookup.ServiceProvider;
import org.xml.sax.SAXException;

@SuppressWarnings("serial")
@ServiceProvider(service = FileSystem.class)
public class LayerFileSystem extends MultiFileSystem {

	private static final String TEMPLATERESPATH =
			"nbresloc:/de/telranix/pasw/device/umg20cmct6/TempLayer20cmct6.xml";
	private static final String TEMPLATE_TESTPATH = "TempLayer20cmct6.xml";
	private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem";
	private static final String PASW_FEATURE_NAME = "pasw-feature-device-20cmct6";
	private static URL g_TestTemplate = null;

	public LayerFileSystem() {
		// Mask entries in the delegate layer are passed on to the enclosing file system instead of
		// only hiding files inside this one.
		setPropagateMasks(true);
		if (isFeatureToggleEnabled()) {
			Logger.getLogger(LayerFileSystem.class.getName()).log(
				Level.INFO,
				"feature-toggle-key found for activation of 20CM-CT6");
			addTemplate();
		} else {
			hideTemplate();
		}
	}

	/**
	 * Must run before the constructor to take effect, because the URL is read only when the layer
	 * is built; if getResource returns null, the bundled resource stays in use.
	 */
	public static void setTestMode() throws MalformedURLException {
		g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
	}

	private static boolean isFeatureToggleEnabled() {
		// Boolean.valueOf accepts "true" in any letter case, and a missing property defaults to
		// false, so the layer stays hidden unless it is enabled explicitly.
		return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
	}

	private URL getTemplateURL() throws MalformedURLException {
		return g_TestTemplate == null ? new URL(TEMPLATERESPATH) : g_TestTemplate;
	}

	private void addTemplate() {
		try {
			URL url = getTemplateURL();
			FileSystem delegate = new XMLFileSystem(url);
			this.setDelegates(new FileSystem[] { delegate });
		} catch (SAXException | MalformedURLException exc) {
			// On a parse or URL error the delegates are cleared, which leaves the same state as
			// when the property is off.
			setDelegates(new FileSystem[0]);
			Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE,
				MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
		}
	}

	private void hideTemplate() {
		setDelegates(new FileSystem[0]);
	}
}
