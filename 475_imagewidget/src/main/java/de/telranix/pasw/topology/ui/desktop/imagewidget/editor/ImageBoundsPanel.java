/*
 * Shows one image item as a thumbnail with a caption of its bounds and unit, and turns the caption
 * red when the item is erroneous. Outside design time the constructor looks up the value and image
 * controllers. It starts a background load of the item's image, which falls back to the error
 * image, and writes the first caption. It then registers weak listeners that refresh the caption
 * when the item or value changes. A click opens a popup that shows the image path and routes
 * configure or delete through the ImageBoundsController.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget.editor;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;
import de.telranix.pasw.topology.impl.imagewidget.IImageItemController;
import de.telranix.pasw.topology.impl.imagewidget.IImageSkillController;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillController;
import de.telranix.pasw.value.core.api.IValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.util.WeakListeners;

public class ImageBoundsPanel extends JPanel
{

    /**
     * Null only at design time. Otherwise it is the item held by the ImageBoundsController.
     */
    private final IImageItemController m_ImageData;
    private final IOnlineValueSkillController m_OnlineCtrl;

    /**
     * Held in a field because the weak listener wrappers do not keep it reachable on their own.
     * Its lifetime is tied to this panel.
     */
    private final UpdateTextListener m_UpdateListener = new UpdateTextListener();

    /**
     * Creates new form ImageBoundsPanel
     */
    public ImageBoundsPanel()
    {
        // Used by the GUI builder. Outside design time, the other constructor needs both arguments
        // to be non-null.
        this(null, null);
    }

    /**
     * Creates new form ImageBoundsPanel
     */
    public ImageBoundsPanel(IItemController ctrl, final ImageBoundsController ctrlImgBounds)
    {

        initComponents();

        // At design time no controllers exist, so only the generated form is shown.
        if (Beans.isDesignTime())
        {
            m_OnlineCtrl = null;
            m_ImageData = null;
        }
        else
        {
            //<editor-fold defaultstate="collapsed" desc="Get controllers.">
            m_OnlineCtrl = ctrl.getLookup().lookup(IOnlineValueSkillController.class);
            IImageSkillController imageCtrl = ctrl.getLookup().lookup(IImageSkillController.class);
            m_ImageData = ctrlImgBounds.getImgItem();
            //</editor-fold>

            //<editor-fold defaultstate="collapsed" desc="Set image">
            final ITopology topo = m_OnlineCtrl.getLookup().lookup(ITopology.class);
            final Project project = topo.getLookup().lookup(Project.class);
            final IImageCacheAccessor cache = project.getLookup().lookup(IImageCacheAccessor.class);
            // Candidates are tried in this order: the item's image, then the error image, then an
            // empty path. The first one that loads is shown.
            final List<String> paths = new ArrayList<>(Arrays.asList(m_ImageData.getImagePath(), imageCtrl.getErrorImage(), ""));
            // Clears the placeholder text so the label shows only the icon, or the error text if
            // loading fails.
            lbImage.setText("");
            new LoadImageOnLabelWorker(lbImage, cache, paths).execute();
            //</editor-fold>

            updateText();

            //<editor-fold defaultstate="collapsed" desc="Add Listener">
            m_ImageData.addPropertyChangeListener(WeakListeners.propertyChange(m_UpdateListener, m_ImageData));
            m_OnlineCtrl.addPropertyChangeListener(WeakListeners.propertyChange(m_UpdateListener, m_OnlineCtrl));
            //</editor-fold>

            this.addMouseListener(new ConfigImageMouseAdapter(ctrlImgBounds));
        }

    }

    private void updateText()
    {
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        //<editor-fold defaultstate="collapsed" desc="Configure text">
        Float lower = m_ImageData.getLower();
        Float upper = m_ImageData.getUpper();
        IValue valueType = m_OnlineCtrl.getValue();

        // Example: lower null, upper 5.0 and symbol V give "-∞-5.0V". Lower 1.5, upper null and no
        // value give "1.5-∞".
        String boundsTxt = String.format("%s-%s%s",
                (lower == null) ? "-\u221e" : lower,
                (upper == null) ? "\u221e" : upper,
                (valueType == null) ? "" : valueType.getSymbol().orElse(""));

        this.lbText.setText(boundsTxt);
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Set text color on error">
        if (m_ImageData.isErroneous())
        {
            lbText.setForeground(Color.RED);
        }
        else
        {
            lbText.setForeground(Color.BLACK);
        }
        //</editor-fold>
    }

    private class UpdateTextListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            Object source = evt.getSource();
            String propName = evt.getPropertyName();
            // Events are filtered by the source's type and the property name. Any other property
            // change leaves the caption as it is.
            if (source instanceof IImageSkillController)
            {
                if ("valueType".equals(propName) // NOI18N
                        || "devId".equals(evt.getPropertyName())) // NOI18N
                {
                    updateText();
                }
            }
            else if (source instanceof IImageItemController)
            {
                // Only the error flag and the two bounds affect the item's part of the caption.
                if ("error".equals(propName) //NOI18N
                        || "lower".equals(propName) //NOI18N
                        || "upper".equals(propName)) //NOI18N
                {
                    updateText();
                }
            }
        }
    }

    public final class ConfigImageMouseAdapter extends MouseAdapter
    {

        private final ImageBoundsController m_ImageItemCtl;

        private ConfigImageMouseAdapter(ImageBoundsController ctrl)
        {
            m_ImageItemCtl = ctrl;
        }

        @Override
        public void mouseClicked(MouseEvent e)
        {
            super.mouseClicked(e);
            // A new popup is built on every click with any mouse button, so the path and actions
            // always reflect the current item.
            final JPopupMenu popupMenu = new JPopupMenu();
            // Adding a plain string creates a menu item with no action, which serves only to show
            // the path.
            popupMenu.add(m_ImageData.getImagePath());
            popupMenu.addSeparator();
            popupMenu.add(new AbstractAction(Bundle.BoundsConfiguration(), null)
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    m_ImageItemCtl.configure();
                }
            });
            popupMenu.add(new AbstractAction(Bundle.DeleteIcon(), null)
            {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    m_ImageItemCtl.deleteItem(ConfigImageMouseAdapter.this.m_ImageItemCtl.getImgItem());
                }
            });
            // The popup opens at the click point, relative to the clicked component.
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbText = new JLabel();
        lbImage = new JLabel();

        setName("ConfigBoundsPanel"); // NOI18N
        setLayout(new BorderLayout());

        lbText.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text, replaced by updateText outside design time.
        lbText.setText("unconfigured");
        lbText.setToolTipText("");
        lbText.setName("lbText");
        this.add(lbText, BorderLayout.SOUTH);

        lbImage.setHorizontalAlignment(SwingConstants.CENTER);
        lbImage.setText("img");
        lbImage.setName("lbImage");
        this.add(lbImage, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lbImage;
    private JLabel lbText;
    // End of variables declaration//GEN-END:variables
}
