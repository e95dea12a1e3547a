/*
 * Registers a NetBeans layer file system for the module. It passes the license state to
 * AbstractLayerFileSystem both at construction and through evalLicensedState. The layer template
 * normally comes from the module resource templatelayer.xml; after setTestMode, the copy found
 * next to this class on the classpath is used instead.
 */
package de.telranix.pasw.extdevice.maninputdevice;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.extdevice.maninputdevice.license.ModuleLicense;
import de.telranix.pasw.extdevice.tools.AbstractLayerFileSystem;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Contains the layerfiles to integrate the external modules as mpac-devices.
 */
@ServiceProvider(service = org.openide.filesystems.FileSystem.class)
public class LayerFileSystem extends AbstractLayerFileSystem {

    private static final long serialVersionUID = 1L;

    private final static String TEMPLATERESPATH = 
        "nbresloc:/de/telranix/pasw/extdevice/maninputdevice/templatelayer.xml";

    private final static String TEMPLATE_TESTPATH = "templatelayer.xml";
    
    
    /**
     * Only for testing.
     */
    private static URL g_TestTemplate = null;
    
    /**
     * Only for testing.
     * @throws MalformedURLException on URL error.
     */
    public static void setTestMode() throws MalformedURLException {
        // getResource resolves the name relative to this class's package; if the file is not
        // found, the field stays null and the normal template path is used.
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
        // The test template wins whenever setTestMode has found one.
        return (g_TestTemplate == null) ? new URL(TEMPLATERESPATH) : g_TestTemplate;
    }

    @Override
    protected final String getTemplateResPath() {
        return TEMPLATERESPATH;
    }

}
