package de.telranix.pasw.device.restclient;

import de.telranix.pasw.extdevice.tools.AbstractLayerFileSystem;

import java.net.MalformedURLException;
import java.net.URL;

import org.openide.util.lookup.ServiceProvider;

/**
 * FileSystem-Provider for actions-template definitions
 *
 * @implNote This class is licensed. For further implementation details look inside the called super-implementation.
 */
@ServiceProvider(service = org.openide.filesystems.FileSystem.class, position=1)
public final class TemplateFileSystem extends AbstractLayerFileSystem {
    /** Path to the action template definition file */
    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/restclient/templayer.xml";  //NOI18N

    /** Path to the template definition file when using TEST-mode */
    private static final String TEMPLATE_TESTPATH = "templayer.xml";  //NOI18N
    /** Template that will be used instead of {@link #TEMPLATERESPATH} when using test-mode */
    private static URL g_TestTemplate = null;

    /** Name of the feature-toggle of this module */
    private static final String PASW_FEATURE_NAME = "pasw-feature-device-restclient";

    public TemplateFileSystem() {
        // The toggle is read once here for the constructor. evalLicensedState() rereads the
        // property on every call, so the two can differ if the property changes later.
        super(isFeatureToggleEnabled());
    }

    /**
     * For usage by JUnit tests. DO NOT USE IN MAIN SOFTWARE!
     */
    public static void setTestMode() throws MalformedURLException {
        // Static, so it stays in effect for every later instance in the JVM. If the resource is
        // absent, this stays null and the normal path is used.
        g_TestTemplate = TemplateFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    @Override
    protected final boolean evalLicensedState(){
        return isFeatureToggleEnabled();
    }

    @Override
    protected URL getTemplateURL() throws MalformedURLException {
        // Once test mode has found the resource, the test template wins.
        return (g_TestTemplate == null) ? new URL(getTemplateResPath()) : g_TestTemplate;
    }



    @Override
    protected final String getTemplateResPath() {
        return TEMPLATERESPATH;
    }


    /**
     * Feature-Toggle: If TRUE .. this device is enabled
     */
    public static boolean isFeatureToggleEnabled() {
        // True only for "true" in any letter case. An absent property or any other value gives
        // false.
        return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false")); //NOI18N
    }
}
