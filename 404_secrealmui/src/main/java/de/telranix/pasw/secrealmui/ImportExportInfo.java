/*
 * Builds the file choosers used to export the current realm configuration to a properties-style
 * file and to import one from such a file. Both choosers accept only files with the realm
 * extension and return the same property key. Export hands the configuration to a
 * PropertiesFileConfigIO and writes it to the chosen file. Import reads the file into a fresh
 * RealmConfiguration, validates it, and only then stores it through the realm config provider.
 * Both do their file work in an ErrorDisplayingWorker rather than in processSelection itself.
 */
package de.telranix.pasw.secrealmui;

import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;
import de.telranix.pasw.project.tools.filechooser.filenamechooser.FileNameChooserByFileChooser;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.securitycommon.RealmConfiguration;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.ui.DefaultFileChooser;
import de.telranix.pasw.ui.ErrorDisplayingWorker;

import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Handles everything for file handling of the definition file for realm im-/ex-port.
 *
 */
public final class ImportExportInfo {

    /**
     * Both choosers return this key from getPropertyKey, so whatever the base chooser keeps under
     * it is shared by import and export.
     */
    private static final String LAST_USER_DIR = "ImportExportRealm.LastDir";
    /**
     * Kept without a leading dot. It is used both as the accepted extension and as the argument
     * for the filter's label.
     */
    private static final String FILE_EXTENSION_REALM = "jansecrealm";

    /**
     * Get filename extension for realm definition files.
     *
     * @return the extension without leading dot
     */
    public static String getFilenameExtension() {
        return FILE_EXTENSION_REALM;
    }

    private static FileNameExtensionFilter getFilenameFilter() {
        return new FileNameExtensionFilter(Bundle.JanSecRealmConfigFile(FILE_EXTENSION_REALM), FILE_EXTENSION_REALM);
    }

    public static RealmImportFileChooser getFileChooser4RealmImport() {
        // A null start directory leaves the starting location to the base chooser.
        return new RealmImportFileChooser(DefaultFileChooser.DialogModeEnum.OPEN, null);
    }

    public static RealmExportFileChooser getFileChooser4RealmExport(IRealmConfiguration current) {
        // The configuration is kept in the chooser and read only when the user confirms a file, in
        // processSelection.
        return new RealmExportFileChooser(DefaultFileChooser.DialogModeEnum.SAVE, null, current);
    }

    static class RealmExportFileChooser extends FileNameChooserByFileChooser {

        private final IRealmConfiguration m_CurrentRealmCfg;

        public RealmExportFileChooser(DefaultFileChooser.DialogModeEnum dme, File dir, IRealmConfiguration current) {
            super(dme, dir);
            this.addFileFilters(false, new FileFilter[]{getFilenameFilter()});
            this.m_CurrentRealmCfg = current;
        }

        @Override
        public void processSelection(final File selFile) {
            ErrorDisplayingWorker worker = new ErrorDisplayingWorker() {
                @Override
                protected Void doInBackground() throws Exception {
                    // The order matters here. The configuration first writes itself into the IO
                    // object, and only then is that content written to the file. If the two steps
                    // were swapped, the file would be written before it had any content.
                    PropertiesFileConfigIO propertiesFileConfigIO = new PropertiesFileConfigIO();
                    m_CurrentRealmCfg.save(propertiesFileConfigIO);
                    propertiesFileConfigIO.saveToFile(selFile);
                    return null;
                }
            };
            worker.execute();
        }

        @Override
        public String getPropertyKey() {
            return LAST_USER_DIR;
        }
    }

    /**
     * Unlike the export chooser, this one holds no configuration, because it builds a new one from
     * the file.
     */
    static class RealmImportFileChooser extends DefaultFileChooser {

        public RealmImportFileChooser(DefaultFileChooser.DialogModeEnum dme, File dir) {
            super(dme, dir, false);
            this.addFileFilters(false, new FileFilter[]{getFilenameFilter()});
        }

        @Override
        public void processSelection(final File selFile) {
            ErrorDisplayingWorker worker = new ErrorDisplayingWorker() {
                @Override
                protected Void doInBackground() throws Exception {
                    // init runs before load, so the loaded values are applied on top of an
                    // initialized configuration.
                    RealmConfiguration realmConfiguration = new RealmConfiguration();
                    realmConfiguration.init();
                    PropertiesFileConfigIO propertiesFileConfigIO = new PropertiesFileConfigIO();
                    propertiesFileConfigIO.loadFromFile(selFile);
                    realmConfiguration.load(propertiesFileConfigIO);
                    // Validation happens before anything is stored. An invalid file aborts the
                    // worker with an IllegalStateException that carries the localized message, and
                    // the provider is not touched.
                    if (!realmConfiguration.validate()) {
                        throw new IllegalStateException(Bundle.LoadedConfigNotValid());
                    }
                    // Only a configuration that passed validation reaches the provider found in
                    // the security manager's lookup.
                    SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).store(realmConfiguration);
                    return null;
                }
            };
            worker.execute();
        }

        @Override
        public String getPropertyKey() {
            return LAST_USER_DIR;
        }
    }
}
