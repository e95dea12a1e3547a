/*
 * Keeps a registry from class loaders to lists of Lookup suppliers, filled through register.
 * getContext walks from the requesting class's loader up its parents to the first JarClassLoader.
 * It merges the lookups registered for that loader into a ProxyLookup, or returns Lookup.EMPTY
 * when nothing is found. Registry access is synchronized on the class.
 */
package de.telranix.pasw.sharedplugins.impl.extract;

import de.telranix.pasw.sharedplugins.access.spi.ISharedPluginLookupProvider;
import de.telranix.pasw.sharedplugins.impl.tools.JarClassLoader;

import java.util.List;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ISharedPluginLookupProvider.class)
public class SharedPluginLookupProvider implements ISharedPluginLookupProvider {

  /**
   * Weak keys: an entry vanishes once its class loader is otherwise unreachable, and its suppliers
   * with it.
   */
  private final static WeakHashMap<ClassLoader, List<Supplier<Lookup>>> classLoaderLookups = new WeakHashMap<>();

  @Override
  public synchronized Lookup getContext(Class clazz) {//Here we will somehow need a classloader to get the context
    ClassLoader classLoader = clazz.getClassLoader();

    Optional<JarClassLoader> findOurClassLoader = findOurClassLoader(clazz);

    if(!findOurClassLoader.isPresent()) {
      Logger.getLogger(SharedPluginLookupProvider.class.getName()).log(Level.SEVERE, "A class {0} requested a class loader and we haven''t found the classloader!", new Object[]{clazz.getName()});
    }

    Optional<List<Supplier<Lookup>>> optRes;
    synchronized (SharedPluginLookupProvider.class) {
      // Empty when no JarClassLoader was found, or when nothing is registered for the one that
      // was.
      optRes = findOurClassLoader.map(classLoaderLookups::get);
    }

    //Search for a registered Lookup that was registered for this classsLoader
    if(!optRes.isPresent()) {
      Logger.getLogger(SharedPluginLookupProvider.class.getName()).log(Level.SEVERE, "A class {0} requested a class loader and we haven''t found it! cl:{1} weakRef: {2}, ", new Object[]{clazz.getName(), classLoader, optRes});
    }

    Lookup ret;
    if(optRes.isPresent()) {

      // Every supplier is called again on each request, so the ProxyLookup reflects the suppliers'
      // current results.
      Lookup[] toArray = optRes.get().stream().map(Supplier::get).toArray(Lookup[]::new);
      ret = new ProxyLookup(toArray);
    }else {
      ret = Lookup.EMPTY;
    }
    return ret;
  }

  /*
  *  find out if one of the jar classlaoder is parent of us. If so we will use one of the classLoaderLookups entries as our lookup.
  */
  private static Optional<JarClassLoader> findOurClassLoader(Class clazz) {
    // Walks the parent chain and stops at the first JarClassLoader. Reaching the bootstrap loader,
    // null, gives an empty Optional.
    JarClassLoader ret = null;
    ClassLoader runner = clazz.getClassLoader();
    if(!(runner instanceof JarClassLoader)){
      boolean isJar;
      do{
          isJar = (runner instanceof JarClassLoader);
          if(isJar){
            ret = (JarClassLoader) runner;
            break;
          }
          runner = runner.getParent();
      }while(!isJar && runner!=null);
    }else{
      ret = (JarClassLoader) runner;
    }

    return Optional.ofNullable(ret);
  }

  /**
   * Replaces any list previously registered for the same class loader.
   */
  public static synchronized void register(ClassLoader classLoader, List<Supplier<Lookup>> lookups) {
    classLoaderLookups.put(classLoader, lookups);
  }
}
