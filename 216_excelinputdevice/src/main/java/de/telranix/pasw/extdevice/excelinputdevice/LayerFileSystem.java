/*
 * Registered as a NetBeans file system that contributes this module's layer template. Its licensed
 * state comes from the module license, both at construction and whenever the base class
 * re-evaluates it. The template normally loads from the nbresloc resource path, but setTestMode
 * switches it to a file resolved relative to this class.
 */
package de.telranix.pasw.extdevice.excelinputdevice;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.extdevice.excelinputdevice.license.ModuleLicense;
import de.telranix.pasw.extdevice.tools.AbstractLayerFileSystem;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * FileSystem for devices
 */
@ServiceProvider(service = org.openide.filesystems.FileSystem.class)
public class LayerFileSystem extends AbstractLayerFileSystem {

    private static final long serialVersionUID = 1L;

    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/extdevice/excelinputdevice/templatelayer.xml";

    private static final String TEMPLATE_TESTPATH = "templatelayer.xml";

    /**
     * Static, so test mode applies to every instance loaded by this class loader.
     */
    private static URL g_TestTemplate = null;

    /**
     * Must run before the template URL is requested; if the resource is not found, getResource
     * gives null and the normal path is used.
     */
    public static void setTestMode() throws MalformedURLException {
        g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    public LayerFileSystem() {
        super(ModuleLicense.isModuleLicensed());
    }

    @Override
    protected final boolean evalLicensedState() {
        return ModuleLicense.isModuleLicensed();
    }

    @Override
    protected URL getTemplateURL() throws MalformedURLException {
        return g_TestTemplate == null ? new URL(TEMPLATERESPATH) : g_TestTemplate;
    }

    @Override
    protected final String getTemplateResPath() {
        return TEMPLATERESPATH;
    }

}
