/*
 * Contributes this device's layer to the platform file system and is registered as a FileSystem
 * service. The constructor reads a system property as a feature toggle and then either adds the
 * template layer or hides it. getTemplateURL gives the parent the layer location. That location is
 * the test resource once setTestMode has run, and the nbresloc path otherwise.
 */
package de.telranix.pasw.device.umg800;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = FileSystem.class)
public class LayerFileSystem extends de.telranix.pasw.device.umg801.LayerFileSystem {
	private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/umg800/TempLayerUMG800.xml";
	private static final String TEMPLATE_TESTPATH = "TempLayerUMG800.xml";
	private static final String PASW_FEATURE_NAME = "pasw-feature-device-umg800";
	private static URL g_TestTemplate = null;

	public LayerFileSystem() {
		setPropagateMasks(true);
		// Only the property value true, in any letter case, enables the template. An absent
		// property or any other value takes the hide branch.
		if (isFeatureToggleEnabled()) {
			Logger.getLogger(LayerFileSystem.class.getName()).log(Level.INFO,
					"feature-toggle-key found for activation of umg800");
			addTemplate();
		} else {
			hideTemplate();
		}
	}

	protected boolean isFeatureToggleEnabled() {
		return Boolean.parseBoolean(System.getProperty(PASW_FEATURE_NAME, "false"));
	}

	/**
	 * Writes a static field shared by all instances. If the test file is absent, getResource
	 * returns null, which keeps getTemplateURL on the production path.
	 */
	public static void setTestMode() throws MalformedURLException {
		g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
	}

	@Override
	protected URL getTemplateURL() throws MalformedURLException {
		return (g_TestTemplate == null ? new URL(TEMPLATERESPATH) : g_TestTemplate);
	}
}
