/*
 * Links one image item to its configuration panel. configure shows a ConfigBoundsPanel in a
 * blocking NetBeans dialog. Only when the user picks OK are the entered bounds passed to the
 * panel's changeItem, with null for an empty field. Any other close changes nothing. deleteItem
 * forwards removal to the same panel.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget.editor;

import de.telranix.pasw.topology.impl.imagewidget.IImageItemController;
import de.telranix.pasw.topology.ui.desktop.imagewidget.ImageConfigurationPanel;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

public class ImageBoundsController {

    private final IImageItemController m_ImgItemCtrl;
    private final ImageConfigurationPanel m_Panel;

    public ImageBoundsController(final ImageConfigurationPanel panel, final IImageItemController imageItem) {
        m_Panel = panel;
        m_ImgItemCtrl = imageItem;
    }

    void deleteItem(IImageItemController imgItem) {
        m_Panel.deleteItem(imgItem);
    }

    public IImageItemController getImgItem() {
        return m_ImgItemCtrl;
    }

    public void configure() {

        final ConfigBoundsPanel cfgPanel = new ConfigBoundsPanel(m_Panel.getItem(), m_ImgItemCtrl);
        final DialogDescriptor dd = new DialogDescriptor(cfgPanel, Bundle.BoundsConfiguration());
        // The notification line must exist before setDialogDescriptor, which writes the hint to it
        // right away.
        dd.createNotificationLineSupport();
        cfgPanel.setDialogDescriptor(dd);

        Object retVal = DialogDisplayer.getDefault().notify(dd);
        if (DialogDescriptor.OK_OPTION.equals(retVal)) {
            // The raw bounds are passed on, not the infinity-mapped ones, so an empty field
            // reaches changeItem as null.
            m_Panel.changeItem(m_ImgItemCtrl, cfgPanel.getLowerBound(), cfgPanel.getUpperBound());
        }

    }
}
