/*
 * Lets an action listener open a file dialog for a configuration file and hand the chosen file to
 * a ConfigLoadFromFileCookie. The dialog is filtered to "txt" files. The selected file gets its
 * extension ensured before loadFromFile is called, so the cookie decides about permission and
 * loading.
 */
package de.telranix.pasw.webconf.loading.core.loadsave;

import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoadConfigFromFileAction implements ActionListener {

    private final ConfigLoadFromFileCookie m_Context;

    public LoadConfigFromFileAction(ConfigLoadFromFileCookie context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // A new chooser is built for each action event, with no start directory, an empty approve
        // button text and no parent component.
        ConfigFileLoader cfs = new ConfigFileLoader(DefaultFileChooser.DialogModeEnum.OPEN, null);
        cfs.startFileSelection("", null);
    }

    class ConfigFileLoader extends DefaultFileChooser {

        public ConfigFileLoader(DialogModeEnum dme, File f) {
            super(dme, f, false);
            addFileExtensionFilter(Bundle.DESC_WebConfiguration_load_config_from_file(), new String[]{"txt"});
            setFirstFileFilterSelected();
        }

        @Override
        public void processSelection(File file) {
            // A null file means no selection was made, so nothing is loaded.
            if (file != null) {
                Logger.getLogger(ConfigFileLoader.class.getName()).log(Level.FINEST, "FileName: {0}", file.getName());
                // The file is passed on with its extension ensured, not as it was typed.
                final File fileWithExt = secureHasExtension(file);
                m_Context.loadFromFile(fileWithExt);
            }
        }

        public String getPropertyKey() {
            return "DeviceConfigImportExport.LastDir";
        }
    }
}
