/*
 * Configuration item for importing devices: it holds the path of the file to import from and the
 * target project, and checks both. Neither element is saved to or loaded from the configuration,
 * and no summary is built. The accepted file extension comes from the first entry found in the
 * devices-export list of the registered IFileExtensionListFactory.
 */
package de.telranix.pasw.configurationitems;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.devicelist.IImportDevicesConfigurationItem;
import de.telranix.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Optional;

import javax.swing.filechooser.FileNameExtensionFilter;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class ImportDevicesConfigurationItem extends AbstractConfigurationItem implements IImportDevicesConfigurationItem {

    private static final String UNIQUE_NAME = "ImportDevicesConfigurationItem";

    private final Element<String> m_RestoreFile = new Element<>("RESTORE_FILE");
    private final Element<Project> m_ProjectDir;

    public ImportDevicesConfigurationItem() {
        putElementAndAddPCListener(m_RestoreFile.getName(), m_RestoreFile);
        m_ProjectDir = new Element<>("PROJECT_DIR");
        putElementAndAddPCListener(m_ProjectDir.getName(), m_ProjectDir);
    }

    @Override
    protected void buildSummary() {
        // NOOP no summary required
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ImportDevicesConfigurationItem_SelectDatabase();
    }

    @Override
    public boolean validate() {
        // Both checks always run, so each element's failure marker is updated even if the first
        // check already failed.
        boolean erg = true;
        final String restoreFile = m_RestoreFile.getValue();
        // The tests short-circuit in order: empty path, missing file, directory, wrong extension.
        // So the extension filter is looked up only for an existing path that is not a directory;
        // for example, an existing file with an extension the filter rejects fails only at the
        // last test.
        if (Strings.isNullOrEmpty(restoreFile)
                || !Files.exists(Paths.get(restoreFile))
                || Files.isDirectory(Paths.get(restoreFile))
                || !getFileNameExtensionFilter().accept(Paths.get(restoreFile).toFile())) {
            erg = false;
            m_RestoreFile.setFailure(true, Bundle.RestoreDatabaseConfigurationItem_NoFileSelected());
        } else {
            m_RestoreFile.resetFailure();
        }

        final Project projectParentDir = m_ProjectDir.getValue();
        if (projectParentDir == null) {
            erg = false;
            m_ProjectDir.setFailure(true, Bundle.RestoreDatabaseConfigurationItem_NoDirectorySelected());
        } else {
            m_ProjectDir.resetFailure();
        }

        return erg;
    }

    @Override
    public void load(IConfigLoader loader) {
        // NOOP no config required
    }

    @Override
    public void save(IConfigSaver saver) {
        // NOOP no config required
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public Element<String> getRestoreFile() {
        return m_RestoreFile;
    }

    @Override
    public Element<Project> getProject() {
        return m_ProjectDir;
    }

    @Override
    public FileNameExtensionFilter getFileNameExtensionFilter() {
        // findAny takes any entry of the export list; if the list is empty, an
        // IllegalStateException is thrown, and it also escapes from validate.
        final IFileExtensionListFactory factory = Lookup.getDefault().lookup(IFileExtensionListFactory.class);
        final Optional<FileNameExtensionFilter> map = factory.getForDevicesExport().stream().findAny().map(ext -> new FileNameExtensionFilter(ext.getDescription(), ext.getExtensions()));
        return map.orElseThrow(() -> new IllegalStateException("No FileExtension found for devices import"));
    }
}
