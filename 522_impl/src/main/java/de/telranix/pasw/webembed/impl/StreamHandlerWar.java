package de.telranix.pasw.webembed.impl;

import de.telranix.pasw.server.common.CacheFolder;
import de.telranix.pasw.server.common.WebAppDirectNpm;
import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.openide.filesystems.FileUtil;
import org.openide.modules.ModuleInfo;
import org.openide.modules.Modules;
import org.openide.util.Lookup;

/**
 * Loads .war files which are handed in from other Netbeans modules as
 * implementations of {@link IWarProvider}. The .war files will be extracted
 * into cache folders derived from the defining module.
 *
 * Links within html pages contained in the .war files will be rewritten to
 * reflect the position of the link.
 */
public class StreamHandlerWar {

  private static final Logger LOG = Logger.getLogger(StreamHandlerWar.class.getName());

  /**
   * Keyed by provider path and read by getVersion. It may be written and read from different
   * threads.
   */
  private static final Map<String, String> g_VersionOverride = new ConcurrentHashMap<>();

  private static File m_NetbeansHome = null;

  private static final Object LOCK = new Object();

  /**
   * Defaults to the parent of the "netbeans.home" directory unless setNetbeansHome was called.
   */
  private static File getNetbeansHome() {
    return m_NetbeansHome != null ? m_NetbeansHome : new File(System.getProperty("netbeans.home")).getParentFile();
  }

  public static void setNetbeansHome(File netbeansHome) {
    m_NetbeansHome = netbeansHome;
  }

  private static File getNpmDirectHome() {
    return new File(StreamHandlerWar.getNetbeansHome(), "direct-npm-modules");
  }

  public static void addVersionOverride(String path, String version) {
    g_VersionOverride.put(path, version);
  }

  /**
   * Extracts a war to target, but will replace energy and help links in html,
   * js and css files to point to the extraction folder URL.
   *
   * @return the target directory
   */
  private static File extractWar(File targetDir, File jarFile) throws IOException {
    final String utf8 = StandardCharsets.UTF_8.name();
    String externalForm = targetDir.toURI().toURL().toExternalForm();
    // The trailing slash keeps the separator when "/energy/" and "/help/" are replaced, so
    // "/energy/app.js" becomes ".../targetDir/app.js".
    if (!externalForm.endsWith("/")) {
      externalForm = externalForm + "/";
    }
    try (JarFile jar = new JarFile(jarFile)) {
      Enumeration enumEntries = jar.entries();
      if (!targetDir.exists()) {
        boolean mkdirs = targetDir.mkdirs();
        if (!mkdirs) {
          throw new IllegalStateException("Could not create folders " + targetDir.getAbsolutePath());
        }
      }
      while (enumEntries.hasMoreElements()) {
        JarEntry file = (JarEntry) enumEntries.nextElement();
        String fName = file.getName();
        File f = new File(targetDir, fName);

        // Rejects entries such as "../x" that resolve outside targetDir. Extraction then stops,
        // and getInternal deletes the entries already written.
        if (!f.getCanonicalFile().toPath().startsWith(targetDir.getCanonicalFile().toPath())) {
          // SECURITY: Prevent extracting the archive to File's not within the intended folder
          throw new IOException("Entry is outside of the target directory");
        }

        if (file.isDirectory()) { // if its a directory, create it
          boolean mkdir = f.mkdir();
          assert mkdir : "faile to mkdir " + f.getAbsolutePath();
          continue;
        }
        File fparent = new File(f.getParent());
        fparent.mkdirs();
        try (InputStream is = jar.getInputStream(file); // get the input stream
                FileOutputStream fos = new FileOutputStream(f)) {
          if (isTextAndMayContainsEnergyLink(fName)) {
            String html = IOUtils.toString(is, utf8);
            // Both prefixes point at the same extraction root. Every occurrence in the text is
            // replaced, not only those inside links.
            final String withDynBase = html
                    .replaceAll("/energy/", externalForm)
                    .replaceAll("/help/", externalForm);
            IOUtils.write(withDynBase, fos, utf8);
          } else {
            FileUtil.copy(is, fos);
          }
        }
      }
    }
    return targetDir;
  }

  /**
   * Plain suffix test without a dot, so "page.xhtml" also matches while "data.json" does not.
   */
  private static boolean isTextAndMayContainsEnergyLink(String fName) {
    return fName.endsWith("html")
            || fName.endsWith("js")
            || fName.endsWith("css");
  }

  /**
   * <pre>
   * Search for web-browser module war files provided through {@link IWarProvider}s urlString
   * AND searches for npm modules installed in "direct-npm-modules"
   * </pre>
   *
   * @param urlString
   * @return
   */
  public static Optional<File> getWarFor(String urlString) {
    Collection<? extends IWarProvider> allWarProvider = Lookup.getDefault().lookupAll(IWarProvider.class);

    // Serialises extraction and the npm directory scan across callers. The provider lookup stays
    // outside the lock.
    synchronized (StreamHandlerWar.class) {
      // A provider whose path equals urlString wins. If its extraction fails, getInternal returns
      // null, map yields empty, and the npm search below runs instead.
      return allWarProvider.stream()
              .filter(p -> p.getPath().equals(urlString))
              .findAny()
              .map(StreamHandlerWar::getWarForFromProvider)
              .or(() -> {
                File modulesDir = getNpmDirectHome();
                List<File> listDirectNpmModuleDirs = WebAppDirectNpm.getAllModuleDirectories(Optional.of(modulesDir));
                WebAppDirectNpm.verifyUniquenessOfAllModules(listDirectNpmModuleDirs);
                WebAppDirectNpm.logAllModules(listDirectNpmModuleDirs);

                // Each module's public path is used as a regular expression against urlString.
                List<File> matchingModules = listDirectNpmModuleDirs.stream()
                        .filter(module -> {
                          Optional<String> pubPath = WebAppDirectNpm.getPublicPathFromModule(module);
                          if (urlString.matches(pubPath.get())) {
                            return true;
                          }
                          return false;
                        })
                        .collect(Collectors.toList());

                // Zero matches and several matches both give empty, so an ambiguous public path is
                // never served.
                if (matchingModules.size() < 1) {
                  return Optional.empty();
                } else if (matchingModules.size() > 1) {
                  LOG.log(Level.WARNING, "Multiple possible npm modules found for requested string '{0}'."
                          + "Make sure to define unique public paths within your package.json files.", urlString);
                  return Optional.empty();
                } else {
                  File npmModulePublicPath = WebAppDirectNpm.getDocumentRootFromModuleDirectory(matchingModules.get(0));
                  return Optional.of(npmModulePublicPath);
                }
              });
    }
  }

  private static File getWarForFromProvider(IWarProvider prov) {
    // A war that is not installed counts as a failed extraction: null, so the npm search runs.
    if (prov.getWarFile() == null) {
      return null;
    }

    return getInternal(prov);
  }

  /**
   *
   * @param prov
   * @return Directory where the war was extracted
   */
  public static File getInternal(IWarProvider prov) {
    try {
      ModuleInfo ownerOf = Modules.getDefault().ownerOf(prov.getClass());
      // Cache key: the owning module's code name plus the provider path, with characters the
      // pattern rejects removed.
      String id = String.format("%s-%s", ownerOf.getCodeName(), prov.getPath().replaceAll("[^a-zA-Z0-9]", ""));
      final String version = getVersion(prov.getPath(), ownerOf);

      // Runs on every call, before the existence check.
      CacheFolder.getInstance().cleanUpSameWarsDifferentVersion(id, version);

      File extractWarDirc = getPath(id, version);

      final String hashCode16Chars = CacheFolder.getHashFromModuleInfo(id);
      final File versionFile = new File(CacheFolder.getCacheFolder(), "package_versions.txt");
      final String idWithVersion = id + "-" + version;

      // One line per extraction: the id hash, three spaces, then id-version.
      final String versionInfo = String.format("%s   %s%n", hashCode16Chars, idWithVersion);

      // An existing folder is reused as is. The version line is only appended after a fresh
      // extraction.
      if (!extractWarDirc.exists()) {
        try {
          extractWar(extractWarDirc, prov.getWarFile());
        } catch (IOException | RuntimeException e) {
          FileUtils.deleteQuietly(extractWarDirc);
          throw e;
        }
        // LOCK keeps the append and the sort of the shared version file from interleaving.
        // Failures there are only logged, and the extracted folder is still returned.
        synchronized (LOCK) {
          try {
            Files.write(versionFile.toPath(), versionInfo.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.SYNC, StandardOpenOption.APPEND);
          } catch (IOException e) {
            LOG.log(Level.INFO, String.format("Could not write to file package_versions.txt"), e);
          }

          try {
            CacheFolder.sortPackagesVersionFile();
          } catch (IOException e) {
            LOG.log(Level.INFO, String.format("Could not sort file package_versions.txt"), e);
          }

        }
      }
      return extractWarDirc;

    } catch (IOException ex) {
      LOG.log(Level.WARNING, "Could not extract war", ex);
      return null;
    }
  }

  /**
   * A version registered through addVersionOverride for the path wins. Otherwise implementation
   * and build version are concatenated without a separator.
   */
  public static String getVersion(String path, ModuleInfo ownerOf) {
    String ret;
    String versionOverride = g_VersionOverride.get(path);
    if (versionOverride != null) {
      ret = versionOverride;
    } else {
      ret = ownerOf.getImplementationVersion() + ownerOf.getBuildVersion();
    }
    return ret;
  }

  /**
   * Computes a (cached) folder for the extracted war file.
   *
   * @param id
   * @param version
   * @return
   */
  private static File getPath(String id, String version) {
    File cacheSubdirectory = CacheFolder.getCacheFolder();
    return new File(cacheSubdirectory, CacheFolder.getHashFromModuleInfo(id));
  }

  /**
   * Retrieves the first element of the path.
   *
   * @param path
   * @return the first element of that path or an empty string.
   *
   * <pre>
   * getBase(/defx-demo/one) == /defx-demo
   * getBase(/one) == /one
   * </pre>
   */
  public static String getBase(String path) {
    // "/defx-demo/one" splits into ["", "defx-demo", "one"], so index 1 is the first segment.
    // Length 0 only occurs for strings made of slashes, such as "/".
    String[] split = path.split("/");
    if (split.length == 0) {
      return "";
    }
    return "/" + split[1];
  }

  /**
   *
   * <pre>
   * getRest("/defx-demo/one") = one
   * getRest("/defx-demo/two/three") = two/three
   * </pre>
   *
   * @param path
   * @return
   */
  protected static String getRest(String path) {
    String[] split = path.split("/");
    if (split.length == 0) {
      return "";
    }
    // For "/defx-demo/two/three", "defx-demo" has 9 characters, so substring(11) gives
    // "two/three".
    return path.substring(Math.min(path.length(), split[1].length() + 2)); //+2 for the leading and the separating slash
  }

}
