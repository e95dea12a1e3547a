/*
 * Builds the time-management storage for a project. Four plugin-configuration file systems are
 * obtained by namespace: time instant configs, time period configs, and the group infos of each.
 * One listener is attached to all four. Config writers, group-info writers and config-group
 * readers are then built from these file systems. Callers choose a store by class through
 * getConfigDBWriter, getDBWriter and getDBReader; group-info classes resolve to writers, and other
 * classes fall back to the config-group reader picked by the type hint. Change events from the
 * listener reach callers through addPropertyChangeListener, and refresh rescans all four file
 * systems.
 */
package de.telranix.pasw.tm.project.base.fs;

import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.tm.core.internalapi.db.IConfigDBWriter;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBWriter;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTIConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTPConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTPGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimePeriodConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.TPConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.TPGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimePeriodConfig;
import de.telranix.pasw.tm.project.base.db.factory.DBWriterFactory;
import de.telranix.pasw.tm.project.base.db.rw.ConfigGroupDBReader;

import java.beans.PropertyChangeListener;
import java.util.Optional;
import java.util.function.BiFunction;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileSystem;

/**
 * IMPL of {@link ITimeManagementFileSystem}.
 * Provides reading & writing config-objects.
 */
public class TimeManagementFileSystem implements ITimeManagementFileSystem {

  private static final String NAMESPACE_TI = "TIME-MANAGEMENT-PLUGIN-CONFIG-TI";
  private static final String NAMESPACE_TP = "TIME-MANAGEMENT-PLUGIN-CONFIG-TP";
  private static final String NAMESPACE_TI_G = "TIME-MANAGEMENT-PLUGIN-CONFIG-TI-G";
  private static final String NAMESPACE_TP_G = "TIME-MANAGEMENT-PLUGIN-CONFIG-TP-G";

  /**
   * Function to access the {@link FileSystem} of a {@link Project} by a given namespace.
   */
  @SuppressWarnings("squid:S1319")
  public static BiFunction<Project, String, FileSystem> g_FileSystemFactory =
      (p,n) -> PluginConfigurationFileSystemFactory.getFor(p,n);

  static final String TIME_INSTANT_FILE_EXTENSION = "ti";
  static final String TIME_PERIOD_FILE_EXTENSION = "tp";
  static final String GROUP_INFO_FILE_EXTENSION = "gi";

  private volatile FileSystem m_FileSystemTI;
  private volatile FileSystem m_FileSystemTP;
  private volatile FileSystem m_FileSystemTIG;
  private volatile FileSystem m_FileSystemTPG;

  private final Project m_Project;

  private final IConfigDBWriter<TimeInstantConfig> m_TimeInstantDB;
  private final IConfigDBWriter<TimePeriodConfig> m_TimePeriodDB;
  private final ITmDBWriter<TIGroupInfo> m_GroupInfoTIDB;
  private final ITmDBWriter<TPGroupInfo> m_GroupInfoTPDB;

  private final ITmDBReader<TIConfigGroup> m_ConfigGroupTIDB;
  private final ITmDBReader<TPConfigGroup> m_ConfigGroupTPDB;

  private final TMFilesystemListener m_TmFilesystemListener;

  /**
   * C'Tor
   *
   * @param project the project whose plugin configuration file systems are used
   */
  public TimeManagementFileSystem(final Project project) {
    m_Project = project;
    // Each namespace gives a separate file system; the listener tells them apart by identity, so
    // these exact instances are handed to it below.
    m_FileSystemTI = g_FileSystemFactory.apply(m_Project, NAMESPACE_TI);
    m_FileSystemTP = g_FileSystemFactory.apply(m_Project, NAMESPACE_TP);
    m_FileSystemTIG = g_FileSystemFactory.apply(m_Project, NAMESPACE_TI_G);
    m_FileSystemTPG = g_FileSystemFactory.apply(m_Project, NAMESPACE_TP_G);

    // The argument order (TI group info, TP group info, TI, TP) must match the listener's
    // constructor, or events would be classified under the wrong kind.
    m_TmFilesystemListener = new TMFilesystemListener(m_FileSystemTIG, m_FileSystemTPG,
        m_FileSystemTI, m_FileSystemTP);

    m_FileSystemTI.addFileChangeListener(m_TmFilesystemListener);
    m_FileSystemTP.addFileChangeListener(m_TmFilesystemListener);
    m_FileSystemTIG.addFileChangeListener(m_TmFilesystemListener);
    m_FileSystemTPG.addFileChangeListener(m_TmFilesystemListener);

    // Registering as a property change listener as well lets the listener react to
    // "GRIDVIS_FILE_CHANGED" events from these file systems.
    m_FileSystemTI.addPropertyChangeListener(m_TmFilesystemListener);
    m_FileSystemTP.addPropertyChangeListener(m_TmFilesystemListener);
    m_FileSystemTIG.addPropertyChangeListener(m_TmFilesystemListener);
    m_FileSystemTPG.addPropertyChangeListener(m_TmFilesystemListener);

    final DBWriterFactory dbWriterFactory = new DBWriterFactory(
        m_TmFilesystemListener);
    // The property names passed here are the ones the listener fires. The first function returns a
    // copy with a new group id, the second a copy with a new id, each built through the Immutable
    // builder.
    m_TimeInstantDB = dbWriterFactory
        .createConfigDBWriter(m_FileSystemTI, TIME_INSTANT_FILE_EXTENSION,
            TimeInstantConfig.class, "TI_GROUP_ID",
            "TI_CONFIG_ID",
            (config, id) -> ImmutableTimeInstantConfig.builder().from(config).groupId(id).build(),
            (config, id) -> ImmutableTimeInstantConfig.builder().from(config).id(id).build());
    m_TimePeriodDB = dbWriterFactory
        .createConfigDBWriter(m_FileSystemTP, TIME_PERIOD_FILE_EXTENSION,
            TimePeriodConfig.class, "TP_GROUP_ID",
            "TP_CONFIG_ID",
            (config, id) -> ImmutableTimePeriodConfig.builder().from(config).groupId(id).build(),
            (config, id) -> ImmutableTimePeriodConfig.builder().from(config).id(id).build());

    // Both group-info stores use the same "gi" extension; they stay apart only because each has
    // its own file system.
    m_GroupInfoTIDB = dbWriterFactory.createDBWriter(m_FileSystemTIG,
        GROUP_INFO_FILE_EXTENSION, TIGroupInfo.class,
        "TI_GROUP_ID",
        (groupInfo, id) -> ImmutableTIGroupInfo.builder().from(groupInfo).id(id).build());
    // Unlike the config writers, group-info writers receive only an id-changing function.
    m_GroupInfoTPDB = dbWriterFactory.createDBWriter(
        m_FileSystemTPG, GROUP_INFO_FILE_EXTENSION, TPGroupInfo.class,
        "TP_GROUP_ID",
        (groupInfo, id) -> ImmutableTPGroupInfo.builder().from(groupInfo).id(id).build());

    // A config group takes its id from its group info, so both always share one id. The 447 model's
    // config groups are typed on the config/group-info interfaces, hence the raw casts.
    m_ConfigGroupTIDB = (ITmDBReader) new ConfigGroupDBReader<>(m_TimeInstantDB, m_GroupInfoTIDB,
        (g, c) -> (IConfigGroup) ImmutableTIConfigGroup.builder()
            .id(g.getId())
            .groupInfo(g)
            .configs(c)
            .build());

    // This is built the same way as the time instant reader, from the time period config writer
    // and group-info writer.
    m_ConfigGroupTPDB = (ITmDBReader) new ConfigGroupDBReader<>(m_TimePeriodDB, m_GroupInfoTPDB,
        (g, c) -> (IConfigGroup) ImmutableTPConfigGroup.builder()
            .id(g.getId())
            .groupInfo(g)
            .configs(c)
            .build());
  }

  @Override
  public <T extends IBaseTimeManagementConfig> Optional<IConfigDBWriter<T>> getConfigDBWriter(
      final Class<T> tClass) {
    // The time instant check comes first. A class matching neither interface throws
    // IllegalStateException, so this method never returns an empty Optional.
    if (ITimeInstantConfig.class.isAssignableFrom(tClass)) {
      return Optional.of((IConfigDBWriter<T>) m_TimeInstantDB);
    }
    if (ITimePeriodConfig.class.isAssignableFrom(tClass)) {
      return Optional.of((IConfigDBWriter<T>) m_TimePeriodDB);
    }
    throw new IllegalStateException("getConfigDBWriter failed");
  }

  @Override
  public <T extends IStorableObject> Optional<ITmDBWriter<T>> getDBWriter(final Class<T> tClass,
      final Class typeHint) {
    final Optional<ITmDBWriter<T>> tmDBWriter;
    // A writer is returned only for classes assignable to IGroupInfo, and the type hint chooses
    // time instant or time period. For example, a group-info class with a TimeInstantConfig hint
    // gives the time instant group-info writer; any other class gives an empty Optional.
    if (IGroupInfo.class.isAssignableFrom(tClass)
        && ITimeInstantConfig.class.isAssignableFrom(typeHint)) {
      tmDBWriter = Optional.of((ITmDBWriter<T>) m_GroupInfoTIDB);
    } else if (IGroupInfo.class.isAssignableFrom(tClass)
        && ITimePeriodConfig.class.isAssignableFrom(typeHint)) {
      tmDBWriter = Optional.of((ITmDBWriter<T>) m_GroupInfoTPDB);
    } else {
      tmDBWriter = Optional.empty();
    }
    return tmDBWriter;
  }

  @Override
  public <T extends IStorableObject> Optional<ITmDBReader<T>> getDBReader(final Class<T> tClass,
      final Class typeHint) {

    // A group-info writer found by getDBWriter is returned as the reader. Only when there is none
    // does the lookup fall back to the config-group readers.
    final Optional<ITmDBReader<T>> dbWriterOpt = getDBWriter(tClass, typeHint)
        .map(dbWriter -> (ITmDBReader<T>)dbWriter);

    final Optional<ITmDBReader<T>> dbReaderOpt;
    if (dbWriterOpt.isPresent()) {
      dbReaderOpt = dbWriterOpt;
    } else {
      dbReaderOpt = getPureDBReader(tClass, typeHint);
    }
    return dbReaderOpt;
  }

  private <T extends IStorableObject> Optional<ITmDBReader<T>> getPureDBReader(
      final Class<T> tClass, final Class typeHint) {
    final Optional<ITmDBReader<T>> dbReaderOpt;
    // Only the type hint decides here, and tClass appears only in the exception message. A hint
    // that is neither a time instant nor a time period config throws IllegalStateException.
    if (ITimeInstantConfig.class.isAssignableFrom(typeHint)) {
      dbReaderOpt = Optional.of((ITmDBReader<T>) m_ConfigGroupTIDB);
    } else if (ITimePeriodConfig.class.isAssignableFrom(typeHint)) {
      dbReaderOpt = Optional.of((ITmDBReader<T>) m_ConfigGroupTPDB);
    } else {
      throw new IllegalStateException("getPureDBReader failed"
          + tClass + "<>" + typeHint);
    }
    return dbReaderOpt;
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    m_TmFilesystemListener.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    m_TmFilesystemListener.removePropertyChangeListener(listener);
  }

  /**
   * Each of the four file systems is refreshed with false as the argument, so changes made outside
   * can reach the listener as file events.
   */
  public void refresh() {
    m_FileSystemTI.refresh(false);
    m_FileSystemTP.refresh(false);
    m_FileSystemTIG.refresh(false);
    m_FileSystemTPG.refresh(false);
  }

  /**
   * These getters expose the same extension constants that the stores above were built with.
   */
  public static String getTimeInstantFileExtension() {
    return TIME_INSTANT_FILE_EXTENSION;
  }

  public static String getTimePeriodFileExtension() {
    return TIME_PERIOD_FILE_EXTENSION;
  }

  public static String getGroupInfoFileExtension() {
    return GROUP_INFO_FILE_EXTENSION;
  }

}
