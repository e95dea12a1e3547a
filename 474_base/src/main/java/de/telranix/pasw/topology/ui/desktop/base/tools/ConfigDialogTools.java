package de.telranix.pasw.topology.ui.desktop.base.tools;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.colorchooser.ColorChooserComponentFactory;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

/**
 * This class provide basic utility methods for the dialogs used by the topologies.
 */
public class ConfigDialogTools {

    private ConfigDialogTools() {
    }

    /**
     * Display a color selection dialog with the default chooser panels.
     *
     * @param init initial color of the chooser
     * @return color selected in the chooser when the dialog is confirmed, otherwise init
     */
    public static Color chooseColorFromDialog(final Color init) {
        // The chooser starts at init and returns it if the user changes nothing.
        final JColorChooser cc = new JColorChooser(init);
        final AbstractColorChooserPanel[] aiccpPanels = ColorChooserComponentFactory.getDefaultChooserPanels();
        cc.setChooserPanels(aiccpPanels);
        final DialogDescriptor dd = new DialogDescriptor(cc, Bundle.Color_SelectColor());
        // The color is read only after setVisible returns. The initial color is returned unless
        // the dialog was closed with OK.
        DialogDisplayer.getDefault().createDialog(dd).setVisible(true);
        return DialogDescriptor.OK_OPTION.equals(dd.getValue()) ? cc.getColor() : init;
    }

}
