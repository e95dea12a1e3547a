/*
 * Loads, holds and saves one project's device list table settings as a UTF-8 XML file in the
 * project directory. NetBeans gets the service through oneInstancePerProject. On the JavaFX
 * thread, getDeviceListProperties lazily reads the file into a DeviceListPropertiesModelJaxB, or
 * creates an empty one, and callers change that shared model in place. When the project closes,
 * projectClosed writes the same model back through persist, so nothing is saved unless the model
 * was requested first.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.project.api.IProjectCloseHandler;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.DeviceListPropertiesModelJaxB;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.IDeviceListPropertiesModel;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.FileUtils;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileUtil;

public class DeviceListPropertiesPersistanceService implements IDeviceListPropertiesPersistanceService, IProjectCloseHandler {

    /**
     * Hands out the instance for each project; only oneInstancePerProject uses it.
     */
    private static final One2OneInstanceHelper<Project, DeviceListPropertiesPersistanceService> HELPER = new One2OneInstanceHelper<>();

    protected static final String JAXB_FILE_NAME = "DeviceListTableViewProperties.xml";
    private final Project m_Project;
    /**
     * Stays null until getDeviceListProperties runs without an error; persist writes only when it
     * is set.
     */
    private DeviceListPropertiesModelJaxB m_DeviceListPropertiesModel = null;

    public DeviceListPropertiesPersistanceService(final Project project) {
        m_Project = project;
    }
    
    /**
     * NetBeans registers this factory for both interfaces in the lookup of projects of the given
     * type, so both lookups are served by what this method returns.
     */
    @ProjectServiceProvider(service = {IDeviceListPropertiesPersistanceService.class, IProjectCloseHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static DeviceListPropertiesPersistanceService oneInstancePerProject(final Project project) {
        return HELPER.get(project, () -> new DeviceListPropertiesPersistanceService(project));
    }

    /**
     * Builds the path anew on each call and does not check that the file exists; it logs at FINE
     * on every call, from persist as well as from restore.
     */
    protected File getJaxbFile() {

        assert m_Project != null : "Project must not be null in this state!";

        final File projectDir = FileUtil.toFile(m_Project.getProjectDirectory());
        final File jaxbFile = new File(projectDir, JAXB_FILE_NAME);

        Logger.getLogger(DeviceListPropertiesPersistanceService.class.getName()).log(Level.FINE, "!!! Loaded Config File: {0}", jaxbFile.getAbsolutePath());

        return jaxbFile;
    }

    /**
     * A new JAXBContext is created per call; formatted output makes the written XML indented.
     */
    protected Marshaller getJaxbMarshaller(final Class clazz) throws JAXBException {

        final JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
        final Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
        jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

        return jaxbMarshaller;
    }

    protected Unmarshaller getJaxbUnmarshaller(final Class clazz) throws JAXBException {

        final JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
        return jaxbContext.createUnmarshaller();
    }

    /**
     * Creates the file if it is absent, then marshals the cached model over it, replacing its
     * whole content. If the model was never loaded, only a warning is logged and the file is not
     * touched.
     */
    public void persist() throws PropertyException, JAXBException, IOException {
        if (m_Project != null && m_DeviceListPropertiesModel != null) {
            final File jaxbFile = getJaxbFile();
            if (!jaxbFile.exists()) {
                jaxbFile.createNewFile();
            }

            Logger.getLogger(DeviceListPropertiesPersistanceService.class.getName()).log(Level.FINE, "!!! Starting Persistance of {0} into {1}", new Object[]{m_DeviceListPropertiesModel, jaxbFile.getAbsolutePath()});
            final javax.xml.bind.Marshaller jaxbMarshaller = getJaxbMarshaller(DeviceListPropertiesModelJaxB.class);

            // try-with-resources flushes and closes the writer even when marshalling throws; the
            // stream is opened without append, so older content is dropped.
            try (final Writer oStream = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jaxbFile), StandardCharsets.UTF_8))) {
                jaxbMarshaller.marshal(m_DeviceListPropertiesModel, oStream);
            }

            Logger.getLogger(DeviceListPropertiesPersistanceService.class.getName()).log(Level.FINE, "!!! Finished Persistance for Project: {0}", m_Project.getProjectDirectory());
        } else {
            Logger.getLogger(DeviceListPropertiesPersistanceService.class.getName()).log(Level.WARNING, "Could not persist, because Project was null!");
        }
    }

    /**
     * Returns empty when the project is null, the file is missing, or the file holds only
     * whitespace; otherwise it returns the unmarshalled model. Malformed XML reaches the caller as
     * a JAXBException.
     */
    public Optional<DeviceListPropertiesModelJaxB> restore() throws JAXBException, IOException {

        DeviceListPropertiesModelJaxB ret;
        if (m_Project != null) {
            final File jaxbFile = getJaxbFile();

            // The whitespace check keeps an empty file, such as one left by createNewFile, away
            // from the unmarshaller.
            if (!jaxbFile.exists() || FileUtils.readFileToString(jaxbFile).trim().isEmpty()) {
                ret = null;
            } else {
                final javax.xml.bind.Unmarshaller jaxbUnmarshaller = getJaxbUnmarshaller(DeviceListPropertiesModelJaxB.class);

                // we write as UTF-8 in persist(), so we read UTF-8 here!
                try (final InputStreamReader isr = new InputStreamReader(new FileInputStream(jaxbFile), StandardCharsets.UTF_8)) {
                    final DeviceListPropertiesModelJaxB props = (DeviceListPropertiesModelJaxB) jaxbUnmarshaller.unmarshal(isr);
                    ret = props;
                }
            }
        } else {
            Logger.getLogger(DeviceListPropertiesPersistanceService.class.getName()).log(Level.WARNING, "Could not restore, because Project was null!");
            ret = null;
        }
        return Optional.ofNullable(ret);
    }

    /**
     * The first successful call restores from disk or falls back to a fresh model, and later calls
     * return that same object. If restore throws, the error is logged, null is returned and the
     * next call tries again.
     */
    @Override
    public IDeviceListPropertiesModel getDeviceListProperties() {

        // The check runs only with assertions enabled; the lazy load is not synchronized, so calls
        // belong on that one thread.
        assert Platform.isFxApplicationThread() : "FX needed";

        if (m_DeviceListPropertiesModel == null) {
            try {
                m_DeviceListPropertiesModel = restore().orElseGet(DeviceListPropertiesModelJaxB::new);
            } catch (final JAXBException | IOException ex) {
                Logger.getLogger(DeviceListPropertiesPersistanceService.class.getName()).log(Level.SEVERE, "Error loading DeviceListOverview Properties!", ex);
            }
        }
        return m_DeviceListPropertiesModel;
    }

    /**
     * Exceptions from persist are logged and not rethrown to the caller.
     */
    @Override
    public void projectClosed() {
        Logger.getLogger(DeviceListPropertiesPersistanceService.class.getName()).log(Level.FINE, "!!! Closing Project {0}", m_Project.getProjectDirectory().getName());
        try {
            persist();
        } catch (final JAXBException | IOException ex) {
            Logger.getLogger(DeviceListPropertiesPersistanceService.class.getName()).log(Level.SEVERE, "Error persisting DeviceListOverview Properties!", ex);
        }
    }
}
