/*
 * Holds the path, page and context of one embedded page, and resolves them to the URL the browser
 * loads. The URL comes from a dev server in development mode. Otherwise it comes, in this order,
 * from an extracted war or npm module folder, an http path, or an existing local file. Lookup and
 * browser exist only after init, while simpleInit sets up the lookup alone.
 */
package de.telranix.pasw.webembed.impl;

import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;
import de.telranix.pasw.webembed.impl.browser.JxBrowserImpl;

import java.io.File;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class WebEmbedInstance implements IWebEmbedInstance {

  private final String m_Path;
  private final String m_Page;
  private final Map<String, Object> m_Context;
  private final Lookup m_EmbedLookup;
  /**
   * Stays null until init or simpleInit runs, so getEmbedLookup returns null before then.
   */
  private Lookup m_EnhancedLkp;
  /**
   * Set only by init; dispose and getSwingBrowserView fail if only simpleInit was called.
   */
  private JxBrowserImpl m_JxBrowser;
  
  public WebEmbedInstance(String path, String page, Map<String, Object> context, Lookup embedLookup) {
    m_Path = path;
    m_Page = page;
    m_Context = context;
    m_EmbedLookup = embedLookup;
  }
  
  public String getPath() {
    return m_Path;
  }
  
  public String getPage() {
    return m_Page;
  }
  
  @Override
  public Map<String, Object> getContext() {
    return m_Context;
  }
  
  @Override
  public Lookup getEmbedLookup() {
    return m_EnhancedLkp;
  }
  
  private String readProdHtmlDesktop() {
    String urlString = "";
    
    // Returns an empty string when no source matches.
    Optional<File> warFor = StreamHandlerWar.getWarFor(getPath());
    if (warFor.isPresent()) {
      String lang = Locale.getDefault().getLanguage();
      
      // Languages other than these four fall back to the "en" subfolder.
      if (!("de".equals(lang) || "en".equals(lang) || "es".equals(lang) || "it".equals(lang))) {
        lang = "en";
      }
      
      lang = lang + "/";
      
      // Npm module folders have no language subfolder.
      if (warFor.get().getAbsolutePath().contains("direct-npm-modules")) {
        lang = "";
      }
      
      boolean hasQueryString = getPage().contains("?");
      boolean hasHash = getPage().contains("#");
      String queryPart;
      String pagePart;
      String hashPart;
      
      // For example, "a.html#x?y=1" gives pagePart "a.html", hashPart "x" and queryPart "y=1".
      // Only the first part after a second "?" is kept.
      if (hasQueryString && hasHash) {
        String[] splitQuery = getPage().split("\\?");
        queryPart = splitQuery[1];
        String[] splitHash = splitQuery[0].split("#", -1);
        pagePart = splitHash[0];
        hashPart = splitHash[1];
      } else if (hasQueryString && !hasHash) {
        String[] splitQuery = getPage().split("\\?");
        pagePart = splitQuery[0];
        hashPart = null;
        queryPart = splitQuery[1];
      } else if (!hasQueryString && hasHash) {
        // A limit of -1 keeps a trailing empty hash, so "a.html#" still has hashPart "".
        String[] splitHash = getPage().split("#", -1);
        pagePart = splitHash[0];
        hashPart = splitHash[1];
        queryPart = null;
      } else {
        pagePart = getPage();
        hashPart = null;
        queryPart = null;
      }
      
      final File file = new File(warFor.get(), lang + pagePart);
      try {
        urlString = file.toURI().toURL().toExternalForm();
      } catch (MalformedURLException ex) {
        throw new IllegalStateException("Could not build url for file " + file.getAbsolutePath(), ex);
      }
      
      // The hash is added before the query, so the URL keeps the "#x?y=1" order of the page
      // string.
      if (hasHash) {
        urlString += "#" + hashPart;
      }
      
      if (hasQueryString) {
        urlString += "?" + queryPart;
      }
    } else if (getPath().startsWith("http")) {
      // A path starting with "http" is used as a remote base, giving "path/page".
      urlString = String.format("%s/%s", getPath(), getPage());
      
    } else {
      File file = new File(getPath());
      Path path = file.toPath();
      if (Files.exists(path)
              && Files.isRegularFile(path)) {
        try {
          urlString = path.toUri().toURL().toExternalForm();
        } catch (MalformedURLException ex) {
          throw new IllegalStateException("Could not build url for file " + file.getAbsolutePath(), ex);
        }
      } else {
        // The empty URL is returned after this warning.
        Logger.getLogger(WebEmbedInstance.class.getName()).log(Level.WARNING, "No WAR found to handle url: {0} and its no existing local file either", getPath());
      }
    }
    
    return urlString;
  }
  
  @Override
  public String getHTML() {
    String html = "";
    
    if (DeveloperContext.isUseDevServer()) {
      DevelopmentRessourceLoader drl = new DevelopmentRessourceLoader(getPath(), getPage());
      html = drl.loadFromGruntServe();
    } else {
      html = readProdHtmlDesktop();
    }
    return html;
  }
  
  @Override
  public void dispose() {
    m_JxBrowser.dispose();
  }
  
  /**
   * Returns the Swing view of the embedded browser.
   *
   * @return the browser view component
   */
  JComponent getSwingBrowserView() {
    return m_JxBrowser.getSwingBrowserView();
  }
  
  /**
   * Initializes only the lookup, without creating a browser.
   *
   * Usage
   * {@code new WebEmbedInstance(path, page, context, lookup).simpleInit();}
   */
  public void simpleInit() {
    m_EnhancedLkp = new ProxyLookup(m_EmbedLookup, Lookups.fixed(this));
  }
  
  void init() {
    // Adding this instance lets WebEmbed.wrapSwing find it through the lookup.
    m_EnhancedLkp = new ProxyLookup(m_EmbedLookup, Lookups.fixed(this));
    m_JxBrowser = new JxBrowserImpl(this);
  }
  
}
