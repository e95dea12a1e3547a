/*
 * Builds the URL of a page on a development server from a web path and page name, instead of
 * reading packaged resources.
 */
package de.telranix.pasw.webembed.impl;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DevelopmentRessourceLoader {

  private final String m_Path;
  private final String m_Page;

  public DevelopmentRessourceLoader(String path, String page) {
    m_Path = path;
    m_Page = page;

  }

  private void logWarning(String msg, IOException ex) {
    Logger.getLogger(DevelopmentRessourceLoader.class.getName()).log(Level.WARNING, "Ressource NOT FOUND. "
            + msg + "war = " + m_Path + " page = " + m_Page, ex);
  }

  public String loadFromGruntServe() {
    String basePath = System.getProperty("web-embedd-development-base-path", "http://localhost:9001");
    String energyRoot = "/desktophtml".equals(m_Path) ? "/energy" : m_Path;
    return basePath + energyRoot + "/" + m_Page;

  }

}
