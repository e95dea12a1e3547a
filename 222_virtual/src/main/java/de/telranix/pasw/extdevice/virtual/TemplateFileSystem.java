/*
 * Registers a layer file system that serves the device template. The layer XML is read from a
 * module resource URL, or from a test resource once setTestMode has been called. The module
 * license check decides the licensed state, both in the constructor and in evalLicensedState.
 */
package de.telranix.pasw.extdevice.virtual;

import de.telranix.pasw.extdevice.tools.AbstractLayerFileSystem;
import de.telranix.pasw.extdevice.virtualcommon.ModuleLicense;

import java.net.MalformedURLException;
import java.net.URL;

import org.openide.util.lookup.ServiceProvider;

/**
 * Das Dateisystem für das Geräte Template.
 *
 */
@ServiceProvider(service = org.openide.filesystems.FileSystem.class)
public final class TemplateFileSystem extends AbstractLayerFileSystem {

    private static final long serialVersionUID = 1L;

    /**
     * Das Resourcen path auf das Template.
     */
    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/extdevice/virtual/templatelayer.xml";

    /**
     * Nur für Testing.
     */
    private static final String TEMPLATE_TESTPATH = "templatelayer.xml";

    /**
     * Nur für Testing.
     */
    private static URL g_TestTemplate = null;

    /**
     * Aktiviert den "Testing Mode" von diesen Dateisystem.
     *
     * @throws java.net.MalformedURLException
     */
    public static void setTestMode() throws MalformedURLException {
        // getResource returns null if templatelayer.xml is not next to this class, and then
        // getTemplateURL goes on using the module resource path.
        g_TestTemplate = TemplateFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    public TemplateFileSystem() {
        super(ModuleLicense.moduleIsLicensed());
    }

    @Override
    protected final boolean evalLicensedState() {
        return ModuleLicense.moduleIsLicensed();
    }


    @Override
    protected URL getTemplateURL() throws MalformedURLException {
        // The test URL is static, so once it is set it applies to every instance.
        if (g_TestTemplate == null) {
            return new URL(TEMPLATERESPATH);
        } else {
            return g_TestTemplate;
        }
    }

    @Override
    protected final String getTemplateResPath() {
        // Returns the module resource path even in test mode.
        return TEMPLATERESPATH;
    }
}
