package de.telranix.pasw.device.tools;

/**
 * This class should centralize the ResourceBundle of the pasw.device module.
 */
public final class ResourceLegacyTool {

  private ResourceLegacyTool() {
    
  }
  
  /**
   * Delegates to ResourceTool, so a missing key comes back as the key itself.
   */
  public static String getResource(String key) {
    return ResourceTool.getResource(key);
  }
  
}
