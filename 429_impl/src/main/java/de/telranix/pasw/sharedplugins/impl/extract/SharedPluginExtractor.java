/*
 * Opens a cached NBM archive and extracts each module jar that sits directly under
 * netbeans/modules/, plus any jars named in that jar's Class-Path, into the file cache. Each
 * module jar becomes a preloaded plugin description, or an error description if reading fails. The
 * class also reads the module dependencies of the single registered classpath provider and
 * rewrites each one to require more than the running module's version. Its dependency checks
 * compare a plugin's needed dependencies with runtime ones by specification version. An optional
 * signature check, switched on by a system property, falls back to looking up a SHA-256 hash in a
 * properties table loaded once when the class initialises.
 */
package de.telranix.pasw.sharedplugins.impl.extract;

import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginLoadingException;
import de.telranix.pasw.sharedplugins.api.nbm.IFileCache;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.telranix.pasw.sharedplugins.api.provider.ISharedPluginClasspathProvider;
import de.telranix.pasw.sharedplugins.impl.IPreloadedSharedPluginDescription;
import de.telranix.pasw.sharedplugins.impl.tools.Tools;
import de.telranix.pasw.sharedplugins.impl.verify.JarVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.modules.Dependency;
import org.openide.modules.ModuleInfo;
import org.openide.modules.Modules;
import org.openide.modules.SpecificationVersion;
import org.openide.util.Lookup;

/**
 * This class opens the nbm and extracts the classpath
 * stuff.
 *
 */
public class SharedPluginExtractor {

  /** Base directory in each NBM. */
  public static final String NETBEANS_MODULES_PREFIX = "netbeans/modules/"; // NOI18N

  private static final Logger LOGGER = Logger.getLogger( SharedPluginExtractor.class.getName() );
  /**
   * Not final; both getSharedClasspathDependencies and getParentCl use it to find the module that
   * owns the provider's class.
   */
  protected static Modules g_ModuleManager = Modules.getDefault();
  /**
   * Filled once by the static block below; only its values are consulted, through containsValue
   * during the unsigned-NBM check.
   */
  private static final Properties NBM_HASHES = new Properties();

  static {

    try (InputStream is = SharedPluginExtractor.class.getResourceAsStream( "/de/telranix/pasw/sharedplugins/impl/verify/hashes.properties" )) {
      NBM_HASHES.load( is );
    } catch (IOException ex) {
      // On an IOException the table stays empty, so with the toggle on, every NBM that fails
      // verification is rejected.
      LOGGER.log( Level.WARNING, ex, () -> "Could not load hashes.properties" );
    }
  }

  /**
   * only get the library jars
   */
  private static List<JarEntry> getAllModuleJars( List<JarEntry> jarEntries ){
    // Keeps only files directly in the prefix directory. The prefix is 17 characters long, so
    // "netbeans/modules/a.jar" has its last '/' at index 16 and is kept, while
    // "netbeans/modules/ext/b.jar" has it at 20 and is dropped.
    return Lists.newArrayList( Iterables.filter( jarEntries, new Predicate<JarEntry>() {
      @Override
      public boolean apply( JarEntry input) {
        String netbeansmodules = "netbeans/modules/";
        String name = input.getName();
        boolean startsWith = name.startsWith(NETBEANS_MODULES_PREFIX);
        boolean notInASubdirectory = name.lastIndexOf('/') < NETBEANS_MODULES_PREFIX.length();
        boolean isFile = !input.isDirectory();
        return isFile && startsWith && notInASubdirectory;
      }
    } ) );
  }

  /**
   * Get all class path entries, this contains all classloaded plugins in runtime.
   *
   * Since we cannot query the running application but only the classloader we need to use
   * the classloader hosting this class
   *
   * @return
   */
  public static Collection<Dependency> getSharedClasspathDependencies() {
    @SuppressWarnings("unchecked")
    Collection<? extends ISharedPluginClasspathProvider> allProvider = Lookup.getDefault().lookupAll( ISharedPluginClasspathProvider.class );
    // Fails fast unless exactly one provider is registered, listing the providers that were found
    // through their toString.
    if(allProvider.size()!=1) {
      String list = allProvider.stream().map(String::valueOf).collect(Collectors.joining(","));
      throw new IllegalStateException("Exactly one classpath should be set, not"+allProvider.size() + " Content"+list);
    }else {
      ISharedPluginClasspathProvider provider = allProvider.iterator().next();

      Set<Dependency> ret;
      // If the provider's class has no owning module, this logs and returns null, so callers must
      // handle a null result.
      if (provider != null && g_ModuleManager.ownerOf( provider.getClass() ) != null) {
        ret = g_ModuleManager.ownerOf( provider.getClass() ).getDependencies();
        ret = enrichClProviderDependencyWithHigherVersions( ret );
        assert ret != null;
      } else {
        LOGGER.log( Level.SEVERE, "No specialized classloader for shared plugins!" );
        ret = null;
      }
      return ret;
    }
  }

  /**
   * This methods make the classloader more tolerant towards sub modules of applications.
   *
   * @param ret
   *
   * @return
   *
   * @throws IllegalArgumentException
   * @throws IllegalStateException
   */
  private static Set<Dependency> enrichClProviderDependencyWithHigherVersions( Set<Dependency> ret ) throws IllegalArgumentException, IllegalStateException {

    // Each module dependency is looked up by its normalized code name base and rewritten as "name
    // > runningVersion", which drops its own version. For example, "org.foo/1 > 1.0" with org.foo
    // running at 2.3 becomes "org.foo/1 > 2.3". The strings are joined with ",\n" and parsed back
    // in one Dependency.create call. Non-module dependencies are kept unchanged, and a module that
    // is not running throws IllegalStateException.
    List<String> deps = new ArrayList<>();
    Set<Dependency> others = new HashSet<>();
    for (Dependency dependency : ret) {
      Modules aDefault = Modules.getDefault();
      if (aDefault == null)
        throw new IllegalStateException( "Modules not found" );
      if (dependency.getType() == Dependency.TYPE_MODULE) {
        String cnb = normalizeCodeNameBase( dependency.getName() );
        ModuleInfo findCodeNameBase = aDefault.findCodeNameBase( cnb );
        if (findCodeNameBase != null) {
          String versionOfRunningModule = findCodeNameBase.getSpecificationVersion()
                  .toString();
          deps.add( dependency.getName() + " > " + versionOfRunningModule );
        } else {
          throw new IllegalStateException( "Module " + cnb + " not found." );
        }
      } else {
        others.add( dependency );
      }
    }
    Set<Dependency> result = new HashSet<>( Dependency.create( Dependency.TYPE_MODULE, deps.stream()
            .collect( Collectors.joining( ",\n" ) ) ) );
    result.addAll( others );
    return result;
  }

  /**
   * Cuts everything from the first '/' to the end, e.g. "org.foo.bar/2" becomes "org.foo.bar".
   */
  public static String normalizeCodeNameBase( String name ) {
    return name.replaceAll( "/.*", "" );
  }

  /**
   * Return the parentClassLoader for the plugin
   *
   * @return
   */
  public static ClassLoader getParentCl() {
    // Takes the first provider from the lookup. Without a module-owned provider, it falls back to
    // whatever ClassLoader the default lookup supplies.
    final ISharedPluginClasspathProvider provider = Lookup.getDefault().lookup( ISharedPluginClasspathProvider.class );
    final ClassLoader parentCL;
    if (provider != null && g_ModuleManager.ownerOf( provider.getClass() ) != null) {
      parentCL = provider.getClassloader();
      assert parentCL != null : "ClassLoader needed";
    } else {
      LOGGER.log( Level.SEVERE, "No specialized classloader for shared plugins!" );
      parentCL = Lookup.getDefault().lookup( ClassLoader.class );
    }
    return parentCL;
  }

  private static Set<String> splitTokens( String tokens ) {
    final Set<String> ret;
    if (tokens == null) {
      ret = Collections.emptySet();
    } else {
      // Splits on runs of commas and spaces; the TreeSet sorts and removes duplicates. A leading
      // separator yields an empty first token, which the next line drops, so " a, b,a" gives {a,
      // b}. A null input gives an empty set.
      ret = new TreeSet<>( Arrays.asList( tokens.split( "[, ]+" ) ) );
      ret.remove( "" );
    }
    return ret;
  }

  /**
   * Toggle feature only for signature check trials
   *
   * @return true, if verification problems should prevent loading of the unsigned nbm
   */
  private static boolean isToggleForbidUnsignedSharedPluginsEnabled() {
    // Read on every call. Only "true", in any letter case, turns the check on.
    return Boolean.parseBoolean( System.getProperty( "pasw-feature-forbid-unsigned-shared-plugins", "false" ) );
  }

  /**
   * will open the nbm and extract it contents if needed.
   * Will return a collection of PreloadedSharedPluginDescription catching any exception or return the valid bundle.
   *
   */
  static public Collection<IPreloadedSharedPluginDescription> openNbm( IFileCache cache, INbmFileDescription nbmFileDesc, Set<String> providedTokens ) throws IOException, PluginException {
    List<IPreloadedSharedPluginDescription> sharedPluginDescs = new ArrayList<>();

    String cachKeyNbm = Tools.getCacheKeyForNbmDesc( nbmFileDesc );
    // Path of the whole NBM file in the cache; it is also the file hashed in the signature
    // fallback.
    Path cachedPath = cache.get( cachKeyNbm, nbmFileDesc.getPlugin() );

    // Resolved once and shared by every description built from this NBM.
    final ClassLoader parentCL = SharedPluginExtractor.getParentCl();
    try (JarFile jarFile = new JarFile( cachedPath.toFile() )) { //the jar contained in the nbm

      String jarFileName = jarFile.getName();

      List<JarEntry> jarEntries = Collections.list( jarFile.entries() );

      List<JarEntry> moduleJarEntries = getAllModuleJars( jarEntries );

      if (moduleJarEntries.isEmpty()) {
        LOGGER.log( Level.WARNING, "The loaded plugin nbm has no module jars. This is odd.{0}", nbmFileDesc.getUniqueName() );
      }
      // Each module jar yields exactly one description. Failures are caught per entry, so one bad
      // jar does not stop the others.
      for (JarEntry jarEntry : moduleJarEntries) {
        //extract jars from the nbm
        IPreloadedSharedPluginDescription pluginDescription;

        try {
          // The key combines the NBM's key with the entry name, so jars with the same name in
          // different NBMs get separate cache entries.
          String cacheKey = Joiner.on( "_" ).join( Tools.getCacheKeyForNbmDesc( nbmFileDesc ), jarEntry.getName() );

          Path extractedJar = cache.get( cacheKey, jarFile.getInputStream( jarEntry ) );

          try (JarFile extractedJarFile = new JarFile( extractedJar.toFile() )) {
            Attributes mainAttributes = extractedJarFile.getManifest().getMainAttributes();

            String name = mainAttributes.getValue( "OpenIDE-Module" );
            String version = mainAttributes.getValue( "OpenIDE-Module-Specification-Version" );

            // Verification runs on the outer NBM, not on the extracted jar, and is repeated for
            // each module jar.
            if (isToggleForbidUnsignedSharedPluginsEnabled()) {
              boolean isJarVerified = JarVerifier.verifyJar( jarFile );
              if (!isJarVerified) {
                LOGGER.log( Level.WARNING, () -> "The plugin nbm %s is not signed!".formatted( name ) );
                // The SHA-256 of the whole cached NBM is compared against the values of the hash
                // table.
                HashCode jarFileHashCode = Files.asByteSource( cachedPath.toFile() ).hash( Hashing.sha256() );
                Boolean isTrusted = NBM_HASHES.containsValue( jarFileHashCode.toString() );
                if (!isTrusted) {
                  LOGGER.log( Level.WARNING, () -> "The plugin nbm %s is not trusted! Hash: %s".formatted( name, jarFileHashCode.toString() ) );
                  sharedPluginDescs.add( new PreloadedSharedPluginDescriptionError( name, "The plugin nbm is not signed and not trusted!" ) );
                  // Returns the descriptions gathered so far plus this error, and skips all
                  // remaining module jars.
                  return sharedPluginDescs;
                } else {
                  LOGGER.log( Level.FINEST, () -> "The plugin nbm %s is trusted. Hash: %s".formatted( name, jarFileHashCode.toString() ) );
                }
              } else {
                LOGGER.log( Level.FINEST, () -> "The plugin nbm %s is signed.".formatted( name ) );
              }
            }

            try {
              ArrayList<URL> fileJars = new ArrayList<>();
              fileJars.add( extractedJar.toUri().toURL() );

              String neededDependencies = mainAttributes.getValue( "OpenIDE-Module-Module-Dependencies" );

              // A required token that is not provided throws IOException. The outer catch turns it
              // into an error description named after the NBM file.
              checkRequiresToken( mainAttributes, providedTokens );
              // A malformed dependency line throws IllegalArgumentException, which is caught by
              // the outer handler.
              Set<Dependency> dependencies = Dependency.create( Dependency.TYPE_MODULE, neededDependencies );

              String classPath = mainAttributes.getValue( Attributes.Name.CLASS_PATH );
              if (classPath != null) {
                //extract additional jars inside the jar
                StringTokenizer tok = new StringTokenizer( classPath );
                while (tok.hasMoreTokens()) {
                  String ext = tok.nextToken();
                  // Class-Path entries are resolved against the prefix, e.g. "ext/lib.jar" becomes
                  // "netbeans/modules/ext/lib.jar". If no entry matches, NoSuchElementException
                  // goes to the outer catch.
                  JarEntry classPathEntry = findExtInJar( jarEntries, ext );
                  String key = Joiner.on( "_" ).join( Tools.getCacheKeyForNbmDesc( nbmFileDesc ), classPathEntry.getName() );
                  Path extractedDependencyJar = cache.get( key, jarFile.getInputStream( classPathEntry ) );
                  fileJars.add( extractedDependencyJar.toUri().toURL() );
                }
              }
              // The URL list holds the module jar first, then the Class-Path jars in manifest
              // order.
              pluginDescription = new PreloadedSharedPluginDescription( name, version,
                      parentCL, fileJars, dependencies );
            } catch (MalformedURLException ex) {
              LOGGER.log( Level.FINE, "PreloadedSharedPluginDescription read failed ", ex );
              pluginDescription = new PreloadedSharedPluginDescriptionError( name, ex.getLocalizedMessage() );
            }
          }
        } catch (IOException | IllegalArgumentException | NoSuchElementException ex) {
          LOGGER.log( Level.FINE, "PreloadedSharedPluginDescription read failed ", ex );
          // The error name is the NBM's path with every non-letter character replaced by '_'.
          pluginDescription = new PreloadedSharedPluginDescriptionError( jarFileName.replaceAll( "[^a-zA-Z]", "_" ), ex.getLocalizedMessage() );
        }
        sharedPluginDescs.add( pluginDescription );
      }
    }
    return sharedPluginDescs;
  }

  /**
   * Checks against the tokens of all installed modules instead of a set given by the caller.
   */
  private static void checkRequiresToken( Attributes mainAttributes ) throws IOException {
    Set<String> allProvidesTokens = getAllProvidedTokens();
    checkRequiresToken( mainAttributes, allProvidesTokens );
  }

  /**
   * Every token in OpenIDE-Module-Requires must be present, and the first missing one throws. A
   * jar without that attribute passes.
   */
  private static void checkRequiresToken( Attributes mainAttributes, Set<String> allProvidesTokens ) throws IOException {
    String tokenLine = mainAttributes.getValue( "OpenIDE-Module-Requires" );
    for (String reqToken : splitTokens( tokenLine )) {
      if (!allProvidesTokens.contains( reqToken )) {
        throw new IOException( "Token not found: '" + reqToken + "'" );
      }
    }
  }

  /**
   * Querying the available Provides tokens in Netbeans
   *
   */
  public static Set<String> getAllProvidedTokens() {
    // Union of the Provides tokens of every ModuleInfo in the default lookup. The two fixed tokens
    // below are always added on top.
    Collection<? extends ModuleInfo> lookupAll = Lookup.getDefault().lookupAll( ModuleInfo.class );
    Set<String> allProvidesTokens = lookupAll.stream().map( ModuleInfo::getProvides ).flatMap( Arrays::stream ).collect( Collectors.toSet() );

    allProvidesTokens.add( "org.openide.modules.ModuleFormat1" );
    allProvidesTokens.add( "de.telranix.pasw.sharedplugins.Manager1" );

    return allProvidesTokens;
  }

  private static JarEntry findExtInJar( List<JarEntry> list, final String ext ) {
    final String search = String.format( "%s%s", NETBEANS_MODULES_PREFIX, ext );
    return Iterables.find( list, new Predicate<JarEntry>() {
      @Override
      public boolean apply( JarEntry input ) {
        String name = input.getName();
        return search.equals( name );
      }
    } );

  }

  /**
   * Check the plugin dependency is matching with the installed plugins
   *
   * @param mappedRuntimeDeps
   * @param neededDependencies
   *
   * @throws de.telranix.pasw.sharedplugins.api.exceptions.PluginLoadingException
   */
  public static void checkNeededDependencies( Map<String, Dependency> mappedRuntimeDeps, Set<Dependency> neededDependencies ) throws PluginLoadingException {
    // A null map skips the whole check.
    if (mappedRuntimeDeps == null) {
      return;
    }
    for (Dependency dep : neededDependencies) {
      Dependency runtimeDep = mappedRuntimeDeps.get( dep.getName() );
      dependencyNeeded( runtimeDep, dep );
    }
  }

  /**
   * A missing runtime dependency throws, and a needed dependency without a version accepts any
   * runtime version. Otherwise the runtime version must be at least the needed one: needing 1.5
   * with 1.4 installed throws a version conflict. Non-numeric versions throw
   * NumberFormatException.
   */
  public static void dependencyNeeded( Dependency runtimeDep, Dependency dep ) throws PluginLoadingException, NumberFormatException {
    if (runtimeDep == null) {
      throw new PluginLoadingException( String.format( Bundle.PluginLoadingException_DependencyNotFound(), dep.getName() ) );
    }
    if (dep.getVersion() == null) {
      return;
    }
    SpecificationVersion v1 = new SpecificationVersion( runtimeDep.getVersion() );
    SpecificationVersion v2 = new SpecificationVersion( dep.getVersion() );
    if (v2.compareTo( v1 ) > 0) {
      throw new PluginLoadingException( String.format( Bundle.PluginLoadingException_DependencyVersionConflict(), dep.getName(), v1, v2 ) );
    }
  }

  public static Set<Dependency> findAllDependencyNeeded( Collection<Dependency> provides, Set<Dependency> neededDependencies ) throws PluginLoadingException {
    // Maps.uniqueIndex throws IllegalArgumentException if two provided dependencies share a name.
    ImmutableMap<String, Dependency> uniqueIndex = Maps.uniqueIndex( provides, dep -> dep.getName() );

    HashSet<Dependency> ret = new HashSet<>();
    // Collects the runtime dependency for each needed one that is satisfied. Unmatched needs are
    // skipped silently instead of raising.
    for (Dependency dep : neededDependencies) {
      Dependency runtimeDep = uniqueIndex.get( dep.getName() );
      if (dependencyFullfilled( runtimeDep, dep )) {
        ret.add( runtimeDep );
      }
    }
    return ret;
  }

  /**
   * Same version rule as dependencyNeeded, but it reports the result as a boolean instead of
   * throwing.
   */
  public static boolean dependencyFullfilled( Dependency runtimeDep, Dependency dep ) throws PluginLoadingException, NumberFormatException {
    if (runtimeDep == null) {
      return false;
    }
    if (dep.getVersion() == null) {
      return true;
    }
    SpecificationVersion v1 = new SpecificationVersion( runtimeDep.getVersion() );
    SpecificationVersion v2 = new SpecificationVersion( dep.getVersion() );
    if (v2.compareTo( v1 ) > 0) {
      return false;
    }
    return true;
  }
}
