/*
 * When the action fires, it opens a save-mode file chooser filtered to "txt" files, and the chosen
 * file is handled in ConfigFileSaver.processSelection, which passes it on to the context's
 * saveToFile. The chooser also supplies a fixed property key through getPropertyKey.
 */
package de.telranix.pasw.webconf.loading.core.loadsave;

import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Action that saves a device configuration
 */
public class SaveConfigToFileAction implements ActionListener {

    /** The context in which this action takes place - there describes how the configuration will be reached */
    private final ConfigSaveToFileCookie m_Context;

    /** Creates the action for the given context */
    public SaveConfigToFileAction(ConfigSaveToFileCookie context) {
        super();
        this.m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ConfigFileSaver cfs = new ConfigFileSaver(DefaultFileChooser.DialogModeEnum.SAVE, null);
        // Starts the dialog with an empty file name.
        cfs.startFileSelection("", null);
    }

    class ConfigFileSaver extends FileNameChooserByFileChooser {

        ConfigFileSaver(DefaultFileChooser.DialogModeEnum dme, File file) {
            super(dme, file);
            this.addFileExtensionFilter(Bundle.DESC_WebConfiguration_save_config_to_file(), new String[]{"txt"});
            // Preselects the "txt" filter that was just added.
            setFirstFileFilterSelected();
        }

        @Override
        public void processSelection(File f) {
            Logger.getLogger(ConfigFileSaver.class.getName()).log(Level.FINEST, "FileName: {0}", f.getName());
            final String fileName = f.getName();
            // Only the selected file's name is kept and joined with the chooser's current
            // directory, so the file is saved in that directory.
            final File file = new File(this.getCurrentDirectory(), fileName);
            m_Context.saveToFile(file);
        }

        public String getPropertyKey() {
            return "DeviceConfigImportExport.LastDir";  //NOI18N
        }
    }
}
