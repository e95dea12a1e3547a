/*
 * Turns file events from four file systems into property change events for the listeners
 * registered through add/removePropertyChangeListener. Data creation, change, deletion and
 * attribute changes go to handleChanged; folder creation and renames are only logged. A config
 * file (extension "ti" or "tp") fires a group-id event named after its parent folder, then a
 * config-id event named after the file. A group-info file, or an entry without an extension in a
 * config file system, fires only a group-id event. A "GRIDVIS_FILE_CHANGED" property event that
 * carries a FileObject goes through the same classification.
 */
package de.telranix.pasw.tm.project.base.fs;

import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementChangeSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;

/**
 * TODO cleanup class
 *
 */
public class TMFilesystemListener implements FileChangeListener, PropertyChangeListener,
    ITimeManagementChangeSupport {

  /**
   * Every event is fired with null as the old value, so PropertyChangeSupport delivers it even
   * when the same id was sent before.
   */
  private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
  /**
   * The file systems are compared by identity (==), so these must be the same instances that send
   * the events.
   */
  private final FileSystem m_TimeInstantGroupInfoFS;
  private final FileSystem m_TimePeriodGroupInfoFS;
  private final FileSystem m_TimeInstantFS;
  private final FileSystem m_TimePeriodFS;

  TMFilesystemListener(final FileSystem timeInstantGroupInfoFS,
      final FileSystem timePeriodGroupInfoFS, final FileSystem timeInstantFS,
      final FileSystem timePeriodFS) {
    m_TimeInstantGroupInfoFS = timeInstantGroupInfoFS;
    m_TimePeriodGroupInfoFS = timePeriodGroupInfoFS;
    m_TimeInstantFS = timeInstantFS;
    m_TimePeriodFS = timePeriodFS;
  }

  @Override
  public void fileFolderCreated(final FileEvent fe) {
    logFiner(() -> "fileFolderCreated -> " + fe.toString());
  }

  @Override
  public void fileDataCreated(final FileEvent fe) {
    logFiner(() -> "fileDataCreated -> " + fe.toString());
    handleChanged(fe.getFile());
  }

  @Override
  public void fileChanged(final FileEvent fe) {
    logFiner(() -> "fileChanged -> " + fe.toString());
    handleChanged(fe.getFile());
  }

  @Override
  public void fileDeleted(final FileEvent fe) {
    logFiner(() -> "fileDeleted -> " + fe.toString());
    handleChanged(fe.getFile());
  }

  @Override
  public void fileRenamed(final FileRenameEvent fe) {
    logFiner(() -> "fileRenamed -> " + fe.toString());
  }

  @Override
  public void fileAttributeChanged(final FileAttributeEvent fe) {
    logFiner(() -> "fileAttributeChanged -> " + fe.toString());
    handleChanged(fe.getFile());
  }

  private void logFiner(Supplier<String> supplier) {
    // The Supplier form builds the message only when FINER logging is enabled.
    Logger.getLogger(TMFilesystemListener.class.getName()).log(
        Level.FINER, supplier);
  }

  /**
   * The order matters: the "ti"/"tp" extension checks come first and ignore the file system, so
   * such a file fires a config change wherever it lives. The remaining checks also need a matching
   * file system. For example, "abc.ti" in folder "g1" fires TI_GROUP_ID "g1" and then TI_CONFIG_ID
   * "abc", while an extensionless "g1" in the time instant file system fires only TI_GROUP_ID
   * "g1".
   */
  private void handleChanged(FileObject fo) {
    if (isTimeInstantExt(fo)) {
      fireTIConfigChange(fo);
    } else if (isTimePeriodExt(fo)) {
      fireTPConfigChange(fo);
    } else if (isTimeInstantGroupInfo(fo)) {
      fireTIGroupInfoChange(fo);
    } else if (isTimePeriodGroupInfo(fo)) {
      fireTPGroupInfoChange(fo);
    } else if (isTimePeriodFolder(fo)) {
      fireTPGroupInfoChange(fo);
    } else if (isTimeInstantFolder(fo)) {
      fireTIGroupInfoChange(fo);
    }
  }

  private void fireTPGroupInfoChange(FileObject fe) {
    final String groupId = extractIdFromFile(fe);
    m_PCS.firePropertyChange(
        "TP_GROUP_ID",
        null,
        groupId);
  }

  private void fireTIGroupInfoChange(FileObject fe) {
    final String groupId = extractIdFromFile(fe);
    m_PCS.firePropertyChange(
        "TI_GROUP_ID",
        null,
        groupId);
  }

  private void fireTPConfigChange(FileObject fe) {
    // The group event is fired before the config event, so listeners see the group change first.
    final String groupId = extractGroupIdFromConfigFile(fe);
    m_PCS.firePropertyChange(
        "TP_GROUP_ID",
        null,
        groupId);

    final String configId = extractIdFromFile(fe);
    m_PCS.firePropertyChange(
        "TP_CONFIG_ID",
        null,
        configId);
  }

  private void fireTIConfigChange(FileObject fe) {
    final String groupId = extractGroupIdFromConfigFile(fe);
    m_PCS.firePropertyChange(
        "TI_GROUP_ID",
        null,
        groupId);

    final String configId = extractIdFromFile(fe);
    m_PCS.firePropertyChange(
        "TI_CONFIG_ID",
        null,
        configId);
  }

  private static String extractIdFromFile(FileObject fo) {
    // getName() returns the name without its extension, so "abc.ti" yields "abc".
    return fo.getName();
  }

  private boolean isTimePeriodGroupInfo(FileObject fo) {
    final FileSystem fileSystem = getFileSystem(fo);
    return Objects.nonNull(fileSystem)
        && m_TimePeriodGroupInfoFS == fileSystem
        && "gi".equals(fo.getExt());
  }

  private boolean isTimeInstantGroupInfo(FileObject fo) {
    final FileSystem fileSystem = getFileSystem(fo);
    return Objects.nonNull(fileSystem)
        && m_TimeInstantGroupInfoFS == fileSystem
        && "gi".equals(fo.getExt());
  }

  private boolean isTimeInstantFolder(FileObject fo) {
    final FileSystem fileSystem = getFileSystem(fo);
    // Only the extension is tested, so any extensionless entry in this file system matches, not
    // only folders.
    return Objects.nonNull(fileSystem)
        && m_TimeInstantFS == fileSystem
        && "".equals(fo.getExt());
  }

  private boolean isTimePeriodFolder(FileObject fo) {
    final FileSystem fileSystem = getFileSystem(fo);
    return Objects.nonNull(fileSystem)
        && m_TimePeriodFS == fileSystem
        && "".equals(fo.getExt());
  }

  /**
   * On FileStateInvalidException this logs and returns null, which makes every file-system check
   * fail, so the event fires nothing.
   */
  private FileSystem getFileSystem(FileObject fo) {
    FileSystem fileSystem = null;
    try {
      fileSystem = fo.getFileSystem();
    } catch (FileStateInvalidException e) {
      Logger.getLogger(TMFilesystemListener.class.getName()).log(
          Level.SEVERE, "The FileSystem could not be retrieved from a FileEvent!", e);
    }
    return fileSystem;
  }


  private static boolean isTimeInstantExt(FileObject fo) {
    return "ti".equals(fo.getExt());
  }

  private static boolean isTimePeriodExt(FileObject fo) {
    return "tp".equals(fo.getExt());
  }

  private static String extractGroupIdFromConfigFile(FileObject fo) {
    // The group id is the name of the folder that holds the config file.
    return fo.getParent().getName();
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    m_PCS.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    m_PCS.removePropertyChangeListener(listener);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    final String propertyName = evt.getPropertyName();
    // Other property names are ignored; the new value is cast to FileObject without a type check.
    if ("GRIDVIS_FILE_CHANGED".equals(propertyName)) {
      final FileObject newFO = (FileObject) evt.getNewValue();
      handleChanged(newFO);
    }
  }
}
