/*
 * Loads classes and resources from a shared plugin's jar URLs on top of a parent loader. Class
 * loading keeps URLClassLoader's parent-first order and only rewords the not-found message.
 * Resource lookup skips the parent, and enumeration keeps only URLs whose path contains one of
 * this loader's own jar file names. The ring number may be set once after construction and,
 * together with the hint, appears in toString.
 */
package de.telranix.pasw.sharedplugins.impl.tools;

import com.google.common.base.Strings;
import com.google.common.collect.Iterators;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * Class loader for the jars of a shared plugin. Resources are only delivered
 * from the plugin's own jars.
 */
public class JarClassLoader extends URLClassLoader {

  private int m_Ring = -1;
  private Lookup m_Lookup;
  private URL[] m_URLS;
  private final ClassLoader m_ParentCl;
  private final String m_Hint;
  private final String m_BaseName;
  private final Set<String> m_OwnJars;
  private final URLClassLoader m_own;

  public JarClassLoader(String baseName, final URL[] urls, final ClassLoader parent) {
    super(urls, parent);
    m_ParentCl = parent;
    m_URLS = urls;
    m_Hint = baseName;
    // Keeps the last path segment with its leading slash, so file:/p/lib/a.jar gives /a.jar, which
    // is later matched as a substring of resource paths such as file:/p/lib/a.jar!/x.txt.
    m_OwnJars = Arrays.stream(urls)
      .map(URL::getPath)
      .map(s -> s.substring(s.lastIndexOf('/')))
      .collect(Collectors.toSet());
    m_BaseName = baseName;
    m_own = new URLClassLoader(urls, null);
  }

  public void setLookup(Lookup l) {
    m_Lookup = l;
  }

  @Override
  public Enumeration<URL> getResources(final String name) throws IOException {
    //Per default this is limited to the classpath of the jar 
    Enumeration<URL> findResources = super.findResources(name);
    // findResources looks only at this loader's URLs; the filter then drops any URL whose path
    // contains none of the own jar names.
    Iterator<URL> filter = Iterators.<URL>filter(
      Iterators.forEnumeration(findResources),
      (URL input) -> {
        String path = input.getPath();
        return m_OwnJars.stream()
          .filter(path::contains)
          .findAny().isPresent();
      }
    );
    return Iterators.asEnumeration(filter);
  }

  @Override
  public URL getResource(String name) {
    URL url = findResource(name); //use the resource that fits to the jar.
    if (url != null) {
      url = super.findResource(name);
    }
    return url;
  }

  @Override
  protected Class<?> findClass(String name) throws ClassNotFoundException {
    try {
      return super.findClass(name);
    } catch (ClassNotFoundException e) {
      // Rethrows with the original exception as cause and a message naming the class.
      throw new ClassNotFoundException("Class not found or shared plugins are not allowed to access. Check ISharedPluginClasspathProvider for class " + name, e);
    }
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();

    // A non-empty hint gives the short form; otherwise each URL is URL-decoded and appended with a
    // trailing comma, and a URL that cannot be converted is logged and left out.
    if (Strings.isNullOrEmpty(m_Hint) == false) {
      return m_Hint + " Parent" + getParent() + " Ring " + m_Ring;
    }
    for (URL url : m_URLS) {
      String toString = null;
      try {
        toString = url.toURI().toString();
        String hashedJarName = URLDecoder.decode(toString, "utf-8");
        sb.append(hashedJarName).append(",");
      } catch (URISyntaxException | UnsupportedEncodingException ex) {
        Logger.getLogger(JarClassLoader.class.getName()).log(Level.INFO, "toString failed on JarClassLoader", ex);
      }
    }
    return "JarClassLoader{" + "m_URLS=" + sb.toString() + " parent=" + m_ParentCl.toString() + ", Ring " + m_Ring + '}';
  }

  public void setRing(int number) {
    // The ring starts at -1 and may be set only once; a second call fails the assert when
    // assertions are enabled.
    assert m_Ring == -1 : "No double set, was" + m_Ring + " para: " + number;
    this.m_Ring = number;
  }

}
