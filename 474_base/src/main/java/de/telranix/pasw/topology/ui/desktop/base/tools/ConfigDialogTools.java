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
     * @return color selected in the chooser when the dialog is closed
     */
    public static Color chooseColorFromDialog(final Color init) {
        // The chooser starts at init and returns it if the user changes nothing.
        final JColorChooser cc = new JColorChooser(init);
        final AbstractColorChooserPanel[] aiccpPanels = ColorChooserComponentFactory.getDefaultChooserPanels();
        cc.setChooserPanels(aiccpPanels);
        final DialogDescriptor dd = new DialogDescriptor(cc, Bundle.Color_SelectColor());
        // The color is read only after setVisible returns. The result does not depend on which
        // button closed the dialog.
        DialogDisplayer.getDefault().createDialog(dd).setVisible(true);
        return cc.getColor();
    }

}
