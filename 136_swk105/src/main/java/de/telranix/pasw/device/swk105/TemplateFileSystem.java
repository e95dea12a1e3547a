/*
 * Provides the template layer for this device as a NetBeans FileSystem service, licensed only when
 * a boolean system property is set; the template normally comes from a module resource, or from a
 * class-path file once setTestMode has run.
 */
package de.telranix.pasw.device.swk105;

import de.telranix.pasw.extdevice.tools.AbstractLayerFileSystem;

import java.net.MalformedURLException;
import java.net.URL;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = org.openide.filesystems.FileSystem.class, position=1)
public final class TemplateFileSystem
    extends AbstractLayerFileSystem {

  private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/swk105/templayer.xml"; // Template
  private static final String TEMPLATE_TESTPATH = "templayer.xml"; // Template für Junittests
  private static URL g_TestTemplate = null;
  private static final String PASW_FEATURE_NAME = "pasw-feature-device-swk105";

  /**
   * Uses the test template from the class path instead of the resource template.
   */
  public static void setTestMode() throws MalformedURLException {
    // Static and never cleared, so it affects every instance; a missing resource leaves null and
    // the module template stays in use.
    g_TestTemplate = TemplateFileSystem.class.getResource(TEMPLATE_TESTPATH);
  }

  public TemplateFileSystem() {
    super(isFeatureToggleEnabled());
  }

  @Override
  protected final boolean evalLicensedState() {
    return isFeatureToggleEnabled();
  }

  @Override
  protected URL getTemplateURL() throws MalformedURLException {
    return g_TestTemplate == null ? new URL(TEMPLATERESPATH) : g_TestTemplate;
  }

  @Override
  protected final String getTemplateResPath() {
    return TEMPLATERESPATH;
  }

  private static boolean isFeatureToggleEnabled() {
    // Only "true", in any letter case, enables the feature; an unset property counts as "false".
    return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
  }

}
