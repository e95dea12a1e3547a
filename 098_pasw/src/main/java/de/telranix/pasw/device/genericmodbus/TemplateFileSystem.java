/*
 * Supplies a layer file system of Modbus templates whose licensed state follows the module
 * license. The license is checked once in the constructor and again whenever the base class calls
 * evalLicensedState. The layer is read from the nbresloc resource unless setTestMode has stored a
 * class-relative URL.
 */
package de.telranix.pasw.device.genericmodbus;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.genericmodbus.license.ModuleLicense;
import de.telranix.pasw.extdevice.tools.AbstractLayerFileSystem;

import java.net.MalformedURLException;
import java.net.URL;

@SuppressWarnings("Serial")
@ServiceProvider(service = org.openide.filesystems.FileSystem.class)
public class TemplateFileSystem extends AbstractLayerFileSystem {

    private static final long serialVersionUID = 1l;

    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/genericmodbus/templatelayer.xml";

    private static final String TEMPLATE_TESTPATH = "templatelayer.xml";

    /**
     * Workaround : Layer files doesnt work in tests
     */
    private static URL g_TestTemplate = null;
    
    public static void setTestMode() throws MalformedURLException{
        // getResource looks for templatelayer.xml next to this class; if it is absent the result
        // is null and getTemplateURL falls back to the nbresloc path.
        g_TestTemplate = TemplateFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    public TemplateFileSystem() {
        super(ModuleLicense.isModuleLicensed());
    }

    @Override
    protected final boolean evalLicensedState() {
        return ModuleLicense.isModuleLicensed();
    }

    @Override
    protected URL getTemplateURL() throws MalformedURLException {
        // new URL throws MalformedURLException when no handler for the nbresloc scheme is
        // installed.
        return g_TestTemplate == null ? new URL(TEMPLATERESPATH) : g_TestTemplate;
    }

    @Override
    protected final String getTemplateResPath() {
        return TEMPLATERESPATH;
    }

}
