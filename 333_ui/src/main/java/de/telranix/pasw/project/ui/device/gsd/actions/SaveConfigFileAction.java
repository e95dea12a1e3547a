package de.telranix.pasw.project.ui.device.gsd.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.ui.device.gsd.configuration.GSDConfiguration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Action to save the configuration in a file.
 */
@ActionID(category = "Config", id = "de.telranix.pasw.project.ui.device.gsd.actions.SaveConfigFileAction")
@ActionRegistration(displayName = "#CTL_SaveConfigFileAction")
@ActionReference(path = "TCToolbars/GSDCreator", position = 100)
public final class SaveConfigFileAction implements ActionListener {

    /** The GSD configuration */
    private final GSDConfiguration m_Context;

    /**
     * Create a new Save file action for the given context.
     * @param context The context
     */
    public SaveConfigFileAction(GSDConfiguration context) {
        m_Context = context;
    }

    /**
     * Saves the current configuration to a file chosen by the user.
     *
     * @param evt information about the action performed
     */
    @Override
    public void actionPerformed(ActionEvent evt) {

        final JFileChooser chooser = new JFileChooser();

        final String textfile = Bundle.GSDSaveConfigFilter();
        final String ext = "gpcf";
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                String.format("%s (*.%s)", textfile, ext), ext);

        // The filter is added beside the default accept-all filter, so other names can still be
        // chosen. The extension is enforced below.
        chooser.addChoosableFileFilter(filter);

        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            File selFile = chooser.getSelectedFile();
            // The suffix is checked with its dot. "plant" becomes "plant.gpcf", while a path already
            // ending in .gpcf is kept as is.
            if (!selFile.getAbsolutePath().endsWith("." + ext))
            {
                final String fileName = new StringBuilder()
                    .append(selFile.getAbsolutePath())
                    .append(".")
                    .append(ext)
                    .toString();
                selFile = new File(fileName);
            }

            final PropertiesConfiguration props = new PropertiesConfiguration();
            // Set before anything is added, so the saved text is encoded as UTF-8.
            props.setEncoding("UTF-8");
            this.m_Context.saveToProperties(props);

            // The properties are filled completely before they are handed to the saver.
            GridVisConfigSaver gridVisSaver = new GridVisConfigSaver(selFile, props);
            gridVisSaver.execute();
        }
    }
}
