/*
 * Configures a database restore from three choices: a database creator factory registered in the
 * Lookup, a backup file and a parent directory for the project. The constructor wraps every
 * registered factory in a FactoryElementWrapper and keeps them in an insertion-ordered set, and
 * the factory element holds one of those wrappers. validate checks the file, the directory and
 * that a factory is chosen. load and save persist only the chosen factory, by its type name; the
 * file and directory are not written to the configuration.
 */
package de.telranix.pasw.configurationitems.database;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.configurationitems.spi.database.IRestoreDatabaseConfigurationItem;
import de.telranix.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;
import de.telranix.pasw.database.IDatabaseCreatorFactory;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.util.Lookup;

public class RestoreDatabaseConfigurationItem extends AbstractConfigurationItem implements IRestoreDatabaseConfigurationItem {

    private static final String UNIQUE_NAME = "RestoreDatabaseConfiguration";

    private final Element<IDatabaseCreatorFactoryElement> m_Factory;
    private final Set<IDatabaseCreatorFactoryElement> m_AllFactories;
    private final Element<String> m_RestoreFile;
    private final Element<String> m_ProjectParentDir;

    public RestoreDatabaseConfigurationItem() {
        // The factories are collected once here, so the set of choices stays fixed for the life of
        // this item.
        final Collection<? extends IDatabaseCreatorFactory> allFactories = Lookup.getDefault().lookupAll(IDatabaseCreatorFactory.class);

        // LinkedHashSet keeps the Lookup order and drops duplicates, since wrapper equality
        // depends only on the wrapped factory.
        m_AllFactories = allFactories.stream()
                .map(fac -> new FactoryElementWrapper(fac))
                .collect(Collectors.toCollection(LinkedHashSet::new));

        m_Factory = new Element<>("DATABASE_FACTORY");
        this.putElementAndAddPCListener(m_Factory.getName(), m_Factory);

        m_RestoreFile = new Element<>("RESTORE_FILE");
        this.putElementAndAddPCListener(m_RestoreFile.getName(), m_RestoreFile);

        m_ProjectParentDir = new Element<>("PROJECT_PARENT_DIR");
        this.putElementAndAddPCListener(m_ProjectParentDir.getName(), m_ProjectParentDir);
    }

    public String getDisplayName() {
        return Bundle.RestoreDatabaseConfiguration_SelectDatabase();
    }

    @Override
    protected void buildSummary() {
        //Do nothing
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    @Override
    public boolean validate() {
        boolean erg = true;

        final String restoreFile = m_RestoreFile.getValue();
        // The order matters: the null or empty test runs before Paths.get, which would fail on
        // null. The extension filter is consulted only for an existing regular file.
        if (Strings.isNullOrEmpty(restoreFile)
                || Files.exists(Paths.get(restoreFile)) == false
                || Files.isDirectory(Paths.get(restoreFile))
                || getFileNameExtensionFilter().accept(Paths.get(restoreFile).toFile()) == false) {
            erg = false;
            m_RestoreFile.setFailure(true, Bundle.RestoreDatabaseConfigurationItem_NoFileSelected());
        } else {
            m_RestoreFile.resetFailure();
        }

        final String projectParentDir = m_ProjectParentDir.getValue();
        // isDirectory also returns false for a path that does not exist, so this one test covers
        // both cases.
        if (Strings.isNullOrEmpty(projectParentDir)
                || Files.isDirectory(Paths.get(projectParentDir)) == false) {
            erg = false;
            m_ProjectParentDir.setFailure(true, Bundle.RestoreDatabaseConfigurationItem_NoDirectorySelected());
        } else {
            m_ProjectParentDir.resetFailure();
        }

        // The factory check comes last, so both file and directory failures are still marked when
        // no factory is chosen. A missing factory sets no failure message.
        erg = erg && m_Factory.getValue() != null;

        return erg;
    }

    public void load(IConfigLoader loader) {
        // The stored type name is compared with each factory's type name. With no match the
        // element keeps its current value, and with several matches the last one wins.
        final String realmType = loader.getValue(m_Factory.getName());
        m_AllFactories.stream()
                .filter(rfe -> rfe.getFactory().getType().getName().equals(realmType))
                .forEach(rfe -> m_Factory.setValue(rfe));
    }

    public void save(IConfigSaver saver) {
        // Assumes a factory has been selected, as validate requires; a null selection makes this
        // line throw NullPointerException.
        saver.putValue(m_Factory.getName(), m_Factory.getValue().getFactory().getType().getName());
    }

    public String getName() {
        return UNIQUE_NAME;
    }

    public Element<IDatabaseCreatorFactoryElement> getDatabaseCreatorFactory() {
        return m_Factory;
    }

    public Set<IDatabaseCreatorFactoryElement> getDatabaseCreatorFactories() {
        return m_AllFactories;
    }

    public Element<String> getRestoreFile() {
        return m_RestoreFile;
    }

    public Element<String> getProjectParentDir() {
        return m_ProjectParentDir;
    }

    public FileNameExtensionFilter getFileNameExtensionFilter() {
        final IFileExtensionListFactory factory = Lookup.getDefault().lookup(IFileExtensionListFactory.class);
        // Only one entry from the backup extension list is used; any others are ignored.
        final Optional<FileNameExtensionFilter> map = factory.getForJanDbBackup().stream()
                .findAny()
                .map(ext -> new FileNameExtensionFilter(ext.getDescription(), ext.getExtensions()));
        return map.orElseThrow(() -> new IllegalStateException("No FileExtension found for JanDb Backup"));
    }

    /**
     * Adapts a factory to the selectable element type. toString gives the type's display name,
     * while equals and hashCode depend only on the wrapped factory.
     */
    private static class FactoryElementWrapper implements IDatabaseCreatorFactoryElement {

        private final IDatabaseCreatorFactory m_Factory;

        public FactoryElementWrapper(IDatabaseCreatorFactory realmFactory) {
            this.m_Factory = realmFactory;
        }

        @Override
        public IDatabaseCreatorFactory getFactory() {
            return m_Factory;
        }

        @Override
        public String toString() {
            return m_Factory.getType().getDisplayName();
        }

        @Override
        public int hashCode() {
            int hash = 7;
            // This gives 37 * 7 + hash(factory) = 259 + hash(factory), so it agrees with equals,
            // which also compares only the factory.
            hash = 37 * hash + Objects.hashCode(this.m_Factory);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Comparing with getClass means an instance of any other class, subclasses included,
            // is never equal.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final FactoryElementWrapper other = (FactoryElementWrapper) obj;
            return Objects.equals(this.m_Factory, other.m_Factory);
        }

    }
}
