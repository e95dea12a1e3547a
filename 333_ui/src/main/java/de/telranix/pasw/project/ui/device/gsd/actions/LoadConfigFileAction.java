/*
 * Lets the user pick a saved configuration file and loads it into the GSDConfiguration of the
 * active GSD creator. The chooser offers filters for .pcf and .gpcf files, but the chosen file's
 * extension, not the active filter, selects the loader. GridVisConfigLoader handles .gpcf and
 * PSWConfigLoader handles .pcf, and both run as SwingWorkers.
 */
package de.telranix.pasw.project.ui.device.gsd.actions;

import de.telranix.pasw.project.ui.device.gsd.configuration.GSDConfiguration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionRegistration;

/**
 * simple context based action which loads a configuration file
 * into the configuration of the current opened UMG 503 TC.
 *
 */
@ActionID(category = "Config", id = "de.telranix.pasw.project.ui.device.gsd.actions.LoadConfigFileAction")
@ActionRegistration(displayName = "#CTL_LoadConfigFileAction")
@ActionReferences({
    // Besides the creator toolbar and the D-R shortcut, the action is also listed among the
    // project primary actions.
    @ActionReference(path = "Projects/de-telranix-grid-vis/Actions/Primary", position = 50),
    @ActionReference(path = "TCToolbars/GSDCreator", position =150),
    @ActionReference(path = "Shortcuts", name = "D-R")
})
public final class LoadConfigFileAction implements ActionListener {
    /**
     * since we have the context based menu entries the current data set is necessary
     */
    private final GSDConfiguration m_Context;

    /**
     * constructor for the local version
     * @param context the GSd configuration
     */
    public LoadConfigFileAction(GSDConfiguration context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        final JFileChooser chooser = new JFileChooser();
        // Each filter's description carries its pattern, e.g. the PSW caption followed by (*.pcf).
        final String extPSW = "pcf";
        final String extGV = "gpcf";
        final String pswfile = Bundle.GSDLoadPSWConfigFilter();
        FileNameExtensionFilter filter =
                new FileNameExtensionFilter(String.format("%s (*.%s)", pswfile, extPSW), extPSW);
        chooser.addChoosableFileFilter(filter);
        final String gvfile = Bundle.GSDLoadConfigFilter();
        filter =
                new FileNameExtensionFilter(String.format("%s (*.%s)", gvfile, extGV), extGV);
        chooser.addChoosableFileFilter(filter);
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            File selFile = chooser.getSelectedFile();
            // The path is lowercased, so DEV.GPCF also matches. A file with any other extension,
            // picked via the all-files filter or typed without one, is ignored and no loader
            // starts.
            if (selFile.getAbsolutePath().toLowerCase().endsWith(".gpcf")) {
                new GridVisConfigLoader(m_Context, selFile).execute();
            } else if (selFile.getAbsolutePath().toLowerCase().endsWith(".pcf")) {
                new PSWConfigLoader(m_Context, selFile).execute();
            }
        }
    }
}
