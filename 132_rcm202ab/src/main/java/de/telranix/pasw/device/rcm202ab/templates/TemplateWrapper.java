/*
 * Loads the device's Modbus XML template once, from a resource next to this class, and hands out
 * both the template and a key derived from its XML text through a single shared instance.
 */
package de.telranix.pasw.device.rcm202ab.templates;

import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateKeyBuilder;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateLoader;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xmlbeans.XmlException;

public class TemplateWrapper implements ITemplateWrapper {
  
  /**
   * Created before the static block runs, which is harmless because the constructor reads no
   * fields.
   */
  private final static TemplateWrapper INSTANCE = new TemplateWrapper();
  private final static Xmlmodbustemplate TEMPLATE;
  private final static String TEMPLATE_KEY;
  
  private static final String TEMPLATE_FILENAME = "RCM_202-AB.xml";

  static {
    Xmlmodbustemplate template = null;
    // When loading fails, the error is only logged, so TEMPLATE stays null and getTemplate returns
    // null. The key is still computed, from an empty Optional.
    try (InputStream resourceAsStream
            = TemplateWrapper.class.getResourceAsStream(TEMPLATE_FILENAME)) {
      assert resourceAsStream != null : "Template file not found";
      template = TemplateLoader.loadTemplate(resourceAsStream);
    } catch (IOException | XmlException ex) {
      Logger.getLogger(TemplateWrapper.class.getName())
              .log(Level.SEVERE, String.format("error loading template %s", TEMPLATE_FILENAME), ex);
    }
    TEMPLATE = template;
    TEMPLATE_KEY = TemplateKeyBuilder.calcTemplateKey(Optional.ofNullable(TEMPLATE)
            .map(templ -> templ.xmlText()));
  }

  /**
   * singleton, use getInstance()
   */
  private TemplateWrapper() {
  }

  @Override
  public Xmlmodbustemplate getTemplate() {
    return TEMPLATE;
  }
  
  public String getTemplateKey() {
    return TEMPLATE_KEY;
  }
  
  public static ITemplateWrapper getInstance() {
    return INSTANCE;
  }

}
