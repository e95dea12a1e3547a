/*
 * Gives each project one KPI manager. The manager holds a lookup with the project and the XML and
 * JSON KPI mappers, and a plugin-configuration file system of KPI files that is built on first
 * use. Device ids and KPI files are resolved by walking that file system: a .meta file gives a
 * device id, and the .meta name leads to the matching .kpi file, which is parsed through the XML
 * mapper in the lookup. Read failures are logged and returned as empty Optionals.
 */
package de.telranix.pasw.kpi.project.impl;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.kpi.project.api.IJaxbKpiMappingXml;
import de.telranix.pasw.kpi.project.api.IKPIManager;
import de.telranix.pasw.kpi.project.api.KpiMappingException;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbMetaKPI;
import de.telranix.pasw.kpi.project.impl.mapping.JaxbKpiMappingJson;
import de.telranix.pasw.kpi.project.impl.mapping.JaxbKpiMappingXml;
import de.telranix.pasw.license.core.spi.IInstallationTypeProvider;
import de.telranix.pasw.license.core.spi.InstallationType;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import org.apache.commons.io.IOUtils;
import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;
import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Manages the {@link FileSystem} containing the KPI configurations for each {@link Device} of a {@link Project}.
 *
 * @see IKPIManager
 */
public class KPIManager implements IKPIManager {

  /**
   * Keyed by project; oneInstancePerProject hands it a supplier that constructs a manager for that
   * project.
   */
  private static final One2OneInstanceHelper<Project, KPIManager> HELPER = new One2OneInstanceHelper<>();
  private static final String NAMESPACE = "KPI-PLUGIN-CONFIG"; //NOI18N

  /**
   * Backing content of m_Lookup, so anything added here is visible through getLookup.
   */
  private final InstanceContent m_IC = new InstanceContent();
  private final AbstractLookup m_Lookup = new AbstractLookup(m_IC);
  private final Project m_Project;

  /**
   * Null until getFileSystem first runs, then fixed; the wrapper's final field lets a thread that
   * reads a non-null wrapper without the lock also see the file system it wraps.
   */
  private FinalWrapper<PluginConfigurationFS> m_FileSystemWrapper;

  /**
   * Delivers the single instance for the given {@link Project}.
   *
   * @param project the project
   * @return the manager of the project
   */
  @ProjectServiceProvider(service = IKPIManager.class, projectType = "de-telranix-pasw-project-GridVisProject")
  public static KPIManager oneInstancePerProject(Project project) {
    return HELPER.get(project, () -> new KPIManager(project));
  }

  @SuppressWarnings({"checkstyle:hiddenfield", "LeakingThisInConstructor"})
  private KPIManager(Project project) {
    m_Project = project;
    m_IC.add(m_Project);

    // getContent looks up IJaxbKpiMappingXml from this lookup, so parsing KPI files depends on
    // this registration.
    JaxbKpiMappingXml jaxbKpiMappingXml = new JaxbKpiMappingXml();
    m_IC.add(jaxbKpiMappingXml);

    JaxbKpiMappingJson jaxbKpiMappingJson = new JaxbKpiMappingJson();
    m_IC.add(jaxbKpiMappingJson);
  }

  @Override
  public AbstractFileSystem getFileSystem() {
    // The field is read once into a local so the null check and the return use the same value;
    // only on null is the lock taken and the check repeated, so the file system is created once
    // per manager.
    FinalWrapper<PluginConfigurationFS> wrapper = m_FileSystemWrapper;
    if (wrapper == null) {
      synchronized (this) {
        if (m_FileSystemWrapper == null) {
          PluginConfigurationFS fs = PluginConfigurationFileSystemFactory.getFor(m_Project, NAMESPACE);
          IInstallationTypeProvider typeProvider = Lookup.getDefault().lookup(IInstallationTypeProvider.class);
          // The change listener is only attached on server installations.
          if (typeProvider.getInstallationType() == InstallationType.SERVER) {
            fs.addFileChangeListener(new KPIFilesystemListener(fs));
          }
          m_FileSystemWrapper = new FinalWrapper<>(fs);
        }
        wrapper = m_FileSystemWrapper;
      }
    }
    return wrapper.value;
  }

  @Override
  public Lookup getLookup() {
    return m_Lookup;
  }

  /**
   * The id names a .meta entry under the root, and that entry's device id is looked up in the
   * project's IDBDeviceManager, with a null device giving an empty result. A missing meta file is
   * raised as IOException so it takes the same logged, empty path as read and JAXB errors.
   */
  public Optional<DeviceInformation> getDeviceForId(String id) {
    try {
      FileObject root = getFileSystem().getRoot();
      FileObject metaFileObject = KPIFilesystemListener.getMetaFileObject(root, id);
      if (metaFileObject == null) {
        throw new IOException("Meta File containing Device ID missing!");
      }
      de.telranix.pasw.kpi.project.api.jaxb.JaxbMetaKPI jaxbMetaKPI = KPIFilesystemListener.readJaxbMetaKPI(metaFileObject);
      IDBDeviceManager deviceManager = m_Project.getLookup().lookup(IDBDeviceManager.class);

      return Optional.ofNullable(deviceManager.getDevice(jaxbMetaKPI.getDeviceId()));
    } catch (IOException | JAXBException ex) {
      logUnretrievableDeviceInfo(id, ex);
      return Optional.empty();
    }
  }

  private void logUnretrievableDeviceInfo(String id, Exception ex) {
    String msg = String.format("Could not retrieve DeviceInformation for KPI device %s of project %s", id, m_Project.getProjectDirectory().getName());
    Logger.getLogger(KPIManager.class.getName()).log(Level.WARNING, msg, ex);
  }

  /**
   * Scans every descendant of the root and takes the first .meta file whose device id equals
   * deviceId. A second scan then looks for the same base name with .kpi, so abc.meta leads to
   * abc.kpi. Unreadable meta files are logged and skipped. No match, no .kpi file or a parse
   * failure all give an empty result, since returning null from map yields an empty Optional.
   */
  public Optional<JaxbKPI> getJaxbForDeviceId(int deviceId) {
    return Collections.list(getFileSystem().getRoot().getChildren(true)).stream()
            .filter(fo -> "meta".equals(fo.getExt()))
            .filter((FileObject fo) -> {
              try {
                return KPIFilesystemListener.readJaxbMetaKPI(fo).getDeviceId() == deviceId;
              } catch (IOException | JAXBException ex) {
                Logger.getLogger(KPIManager.class.getName()).log(Level.WARNING, String.format("JAXB KPI could not be read for device id:%s", deviceId), ex);
                return false;
              }
            })
            .findFirst()
            .flatMap(fo -> Collections.list(getFileSystem().getRoot().getChildren(true)).stream()
            .filter(childFo -> childFo.getNameExt().equals(fo.getName() + ".kpi"))
            .findFirst())
            .map(kpiFo -> {
              try {
                return getContent(kpiFo);
              } catch (IOException | KpiMappingException ex) {
                Logger.getLogger(KPIManager.class.getName()).log(Level.WARNING, String.format("FileObject KPI could not be read for uuid:%s", kpiFo.getName()), ex);
                return null;
              }
            });
  }

  /**
   * Invalid files, a null stream or empty content each raise IOException before parsing; otherwise
   * the whole UTF-8 text is mapped by the XML mapper, and the stream is closed by
   * try-with-resources.
   */
  private JaxbKPI getContent(FileObject createData) throws IOException, KpiMappingException {
    JaxbKPI ret = new JaxbKPI();
    if (!createData.isValid()) {
      throw new IOException("File is not valid");
    }
    try (InputStream inpStream = createData.getInputStream()) {
      if (inpStream == null) {
        throw new IOException("File byte null");
      }
      String content = IOUtils.toString(inpStream, UTF8);
      if (Strings.isNullOrEmpty(content)) {
        throw new IOException("File is empty");
      }
      ret = getLookup().lookup(IJaxbKpiMappingXml.class).getJaxbFrom(content, m_Project);
    }
    return ret;
  }

  /**
   * Name form, because IOUtils.toString is called here with a String encoding.
   */
  private static final String UTF8 = StandardCharsets.UTF_8.name();

  /**
   * Wraps the delivered object in a final class.
   */
  private class FinalWrapper<T> {

    /**
     * Final, so the file system reference set in the constructor is visible to any thread that
     * obtains the wrapper, even through the non-volatile m_FileSystemWrapper.
     */
    public final T value;

    public FinalWrapper(T value) {
      this.value = value;
    }
  }
}
