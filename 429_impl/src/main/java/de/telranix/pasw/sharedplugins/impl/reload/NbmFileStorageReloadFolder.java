/*
 * Wraps another NBM storage and adds the .nbm files found in a reload folder under the program dir
 * and one under the user dir. The constructor creates both folders and registers them with the
 * shared DirectoryWatcher. It also adds an action that stamps the change time and makes the
 * manager update and reload. listNbms returns the wrapped storage's entries, except that any entry
 * whose unique name also appears in a reload folder is replaced by the reload file. Storing passes
 * through to the wrapped storage except for reload entries.
 */
package de.telranix.pasw.sharedplugins.impl.reload;

import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileStorage;
import de.telranix.pasw.sharedplugins.impl.tools.FileHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class NbmFileStorageReloadFolder implements INbmFileStorage {

  /**
   * Time of the last watched change, used as the version timestamp of reload entries; it stays 0
   * until the first change, so versions start from the epoch.
   */
  private long m_LastChange;
  private final INbmFileStorage pluginStorage;

  /**
   *
   * @param manager manager that is updated and reloaded when a reload directory changes
   * @param pluginStorage storage whose plugins may be overlaid by the reload directories
   */
  public NbmFileStorageReloadFolder(ISharedPluginManager  manager,INbmFileStorage pluginStorage) {
    this.pluginStorage = pluginStorage;
    try {
      DirectoryWatcher instance = DirectoryWatcher.getInstance();
      // Folders are created before registering because addDirectory skips directories that do not
      // exist.
      getReloadProgramDir().mkdirs();
      getReloadUserDir().mkdirs();
      instance.addDirectory(getReloadProgramDir());
      instance.addDirectory(getReloadUserDir());
      // Each constructed instance adds one more action to the singleton watcher; the timestamp is
      // set before update so the following listNbms call produces new versions.
      instance.addAction(()->{
        try {
          m_LastChange = System.currentTimeMillis();
          manager.update();
          manager.reload();
        } catch (PluginException ex1) {
          Logger.getLogger(NbmFileStorageReloadFolder.class.getName()).log(Level.WARNING, "Reload due to reload direcory change failed", ex1);
        }
      });
    } catch (IOException ex) {
      Logger.getLogger(NbmFileStorageReloadFolder.class.getName()).log(Level.WARNING, "Start of reload shared plugins", ex);
    }
  }

  @Override
  public Collection<? extends INbmFileDescription> listNbms() throws PluginException {
    Collection<? extends INbmFileDescription> listNbms = pluginStorage.listNbms();
    ArrayList<INbmFileDescription> arrayList = new ArrayList<>();
    arrayList.addAll(listNbms);
    ArrayList<INbmFileDescription> addByReload = new ArrayList<>();
    // Both reload folders are read with the same timestamp; if both hold a file with the same
    // name, both entries are kept.
    addByReload.addAll(getFromDirecory(m_LastChange, getReloadProgramDir()));
    addByReload.addAll(getFromDirecory(m_LastChange, getReloadUserDir()));

    return overlayBasePlugins(arrayList, addByReload);

  }

  private File getReloadUserDir() {
    return getReloadDir(FileHelper.getUserDir());
  }

  private File getReloadProgramDir() {
    return getReloadDir(FileHelper.getProgramDir());
  }

  @Override
  public void storeNbm(INbmFileDescription p) throws PluginException {
    if (p instanceof ReloadFileNbmDescription) {
      //Plugins from the reload directories are not stored
    } else {
      pluginStorage.storeNbm(p);
    }
  }

  private Collection<? extends INbmFileDescription> getFromDirecory(long time, File dir) {
    // A missing folder yields an empty list; only names ending in .nbm in any case are taken,
    // subfolders are not searched, and a listing failure is logged and also yields an empty list.
    List<ReloadFileNbmDescription> ret = Collections.emptyList();
    if (dir.exists()) {
      try (Stream<Path> stream = Files.list(dir.toPath());) {
        ret = stream.filter((Path p) -> p.toString().toLowerCase().endsWith(".nbm"))
          .map((Path p) -> new ReloadFileNbmDescription(time, p))
          .collect(Collectors.toList());
      } catch (IOException ex) {
        Logger.getLogger(NbmFileStorageReloadFolder.class.getName()).log(Level.WARNING, "reload failed.", ex);
        ret = Collections.emptyList();
      }
    }
    return ret;
  }

  private File getReloadDir(final File dir) {
    return new File(dir, "reload");
  }

  /**
   * Example: base a@1 and b@1 with reload file b.nbm give [a@1, b from reload]; remCount is 1 and
   * is logged. Base entries keep their order and reload entries follow at the end.
   */
  private static Collection<? extends INbmFileDescription> overlayBasePlugins(ArrayList<INbmFileDescription> nbmFromProject, ArrayList<INbmFileDescription> addByReload) {
    ArrayList<INbmFileDescription> ret = new ArrayList<>();

    Set<String> uniquesByReload = addByReload.stream()
      .map(INbmFileDescription::getUniqueName)
      .collect(Collectors.toSet());

    nbmFromProject.stream()
      .filter((INbmFileDescription np) -> !uniquesByReload.contains(np.getUniqueName()))
      .collect(Collectors.toCollection(() -> ret));

    int remCount = nbmFromProject.size() - ret.size();
    notifyDeveloper(remCount, nbmFromProject, uniquesByReload);
    ret.addAll(addByReload);
    return ret;
  }

  private static void notifyDeveloper(int remCount, ArrayList<INbmFileDescription> nbmFromProject, Set<String> uniquesByReload) {
    if (remCount != 0) {
      // Lists the replaced base entries as name@version joined by commas, for example b@1.
      List<String> overlayedNbms = nbmFromProject.stream().filter((INbmFileDescription nb) -> uniquesByReload.contains(nb.getUniqueName())).map((INbmFileDescription nb) -> nb.getUniqueName() + "@" + nb.getVersion()).collect(Collectors.toList());
      String string = overlayedNbms.stream().collect(Collectors.joining(", "));
      Logger.getLogger(NbmFileStorageReloadFolder.class.getName()).log(Level.INFO, "Overlay from reload dir count:{0}: {1}", new Object[]{remCount, string});
    }
  }
}
