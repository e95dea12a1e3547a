/*
 * A Swing panel that edits the list of image items of one image skill and shows one
 * ImageBoundsPanel per item. Every change (adding, deleting or changing bounds) builds a new list
 * from deepCopy() and passes it to setImageItems. That method stores the list, rebuilds the panel
 * and writes the list into the owning ImageItemListEditor. Three property listeners keep the panel
 * in sync. Editor changes re-read the list, skill "imageItems" changes are forwarded to the
 * editor, and skill "lastErrorType" changes update the error label. The methods that touch Swing
 * assert that they run on the event dispatch thread.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;
import de.telranix.pasw.topology.impl.imagewidget.ErrorTypeEnum;
import de.telranix.pasw.topology.impl.imagewidget.IImageItemController;
import de.telranix.pasw.topology.impl.imagewidget.IImageSkillController;
import de.telranix.pasw.topology.impl.imagewidget.ImageItemControllerList;
import de.telranix.pasw.topology.ui.desktop.imagewidget.chooser.ThumbnailFileChooser;
import de.telranix.pasw.topology.ui.desktop.imagewidget.editor.ImageBoundsController;
import de.telranix.pasw.topology.ui.desktop.imagewidget.editor.ImageBoundsPanel;
import de.telranix.pasw.ui.BusyPanel;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;

/**
 * Instances of this class allows to configure all image items attached to an
 * image skill (i.e. all areas mapped to images)
 */
public final class ImageConfigurationPanel extends javax.swing.JPanel {

    /**
     * Starts as EMPTY and is only ever replaced as a whole through setImageItems, so it is never
     * null.
     */
    private ImageItemControllerList m_ImageItems = ImageItemControllerList.EMPTY;
    private final IImageSkillController m_ImgCtrl;
    private final Project m_Project;
    private IItemController m_ItemCtrl;
    /**
     * True only while updateFromEditor runs. In that window setImageItems does not write the list
     * back into the editor it was just read from.
     */
    private boolean m_UpdateFromEditor = false;
    /**
     * These three listeners are registered through WeakListeners, which hold them only weakly.
     * These fields keep them reachable for as long as the panel lives, and without them the
     * listeners could be collected and stop firing.
     */
    private final PropertyChangeListenerImpl m_SkillPropertyChangeListenerImpl;
    private final ErrorChangeListenerImpl m_ErrorChangeListenerImpl;
    private final EditrChangeListenerImpl m_EditorChangeListenerImpl;
    /**
     * The image editor that this instance is nested in (sort of "master-slave")
     */
    private final ImageItemListEditor m_Editor;

    /**
     * Contstructor
     *
     * @param itemCtrl item-controller
     * @param editor property-editor
     */
    public ImageConfigurationPanel(IItemController itemCtrl, ImageItemListEditor editor) {
        initComponents();
        setTranslations();

        // In the GUI builder there are no real controllers, so every lookup is skipped and these
        // fields stay null.
        if (Beans.isDesignTime()) {
            m_ImgCtrl = null;
            m_Project = null;
            m_ErrorChangeListenerImpl = null;
            m_SkillPropertyChangeListenerImpl = null;
        } else {
            // The skill comes from the editor, while m_ImgCtrl below comes from the item's lookup.
            // The two are looked up separately.
            IImageSkillController skill = editor.getSkill();
            m_SkillPropertyChangeListenerImpl = new PropertyChangeListenerImpl(skill);
            skill.addPropertyChangeListener(WeakListeners.propertyChange(m_SkillPropertyChangeListenerImpl, skill));

            m_ItemCtrl = itemCtrl;
            // The project is reached through the topology in the item's lookup. chooseImages later
            // looks its project up again, through the item's parent.
            ITopology topo = m_ItemCtrl.getLookup().lookup(ITopology.class);
            m_Project = topo.getLookup().lookup(Project.class);
            // The busy panel stays hidden until refresh shows it.
            pnlLoadPics.setVisible(false);
            m_ImgCtrl = m_ItemCtrl.getLookup().lookup(IImageSkillController.class);
            m_ErrorChangeListenerImpl = new ErrorChangeListenerImpl();
            // After registering, a made-up "lastErrorType" event is fired once so the label shows
            // the skill's current error right away. This works because the listener ignores the
            // event's values and reads the error from m_ImgCtrl.
            m_ImgCtrl.addPropertyChangeListener(WeakListeners.propertyChange(m_ErrorChangeListenerImpl, m_ImgCtrl));
            (m_ErrorChangeListenerImpl).propertyChange(new PropertyChangeEvent(m_ItemCtrl, "lastErrorType", null, null));
        }

        m_Editor = editor;
        m_EditorChangeListenerImpl = new EditrChangeListenerImpl();
        // The editor listener is registered even at design time. The following updateFromEditor
        // call fills the panel from the editor's current value.
        m_Editor.addPropertyChangeListener(WeakListeners.propertyChange(m_EditorChangeListenerImpl, m_Editor));
        // Init sub-panels
        updateFromEditor();
    }

    public IItemController getItem() {
        return m_ItemCtrl;
    }

    /**
     * Changes the lower and upper bound for the image item pointed to by
     * {@code imgItemCtrl}.
     *
     * @param imgItemCtrl the item whose bounds to change
     * @param lowerBound the lower bound
     * @param upperBound the upper bound
     */
    public void changeItem(IImageItemController imgItemCtrl, Float lowerBound, Float upperBound) {
        // imgItemCtrl must be in the current list. Its position is found here, and the element at
        // that same position in the copy is the one that gets the new bounds. imgItemCtrl itself
        // is not changed.
        int indexOf = m_ImageItems.indexOf(imgItemCtrl);
        ImageItemControllerList newList = new ImageItemControllerList(m_ImageItems.deepCopy());
        IImageItemController get = newList.get(indexOf);
        get.setLower(lowerBound);
        get.setUpper(upperBound);
        setImageItems(newList);
    }

    private void updateFromEditor() {
        // The cast sits outside the try, so an editor value that is not an ImageItemControllerList
        // throws here. A null value is turned into EMPTY by setList.
        ImageItemControllerList imageItems = (ImageItemControllerList) m_Editor.getValue();
        m_UpdateFromEditor = true;
        // Any failure is logged as a warning instead of escaping into the listener that called
        // this method. The finally block resets the flag even on failure, so later panel edits
        // still reach the editor.
        try {
            setList(imageItems);
        } catch (Throwable t) {
            Logger.getLogger(ImageConfigurationPanel.class.getName()).log(Level.WARNING, "setList failed", t);
        } finally {
            m_UpdateFromEditor = false;
        }
    }

    /**
     * Changes the list of image-items to {@code imageItems}.
     *
     * @param imageItems the new list of image-items
     */
    void setList(ImageItemControllerList imageItems) {
        // The assertion is checked only when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread() : EDTREQ;
        if (imageItems != null) {
            setImageItems(imageItems);
        } else {
            setImageItems(ImageItemControllerList.EMPTY);
        }
    }

    /**
     * Deletion and (re-)loading list of images
     */
    private synchronized void refresh() {
        // Shares its lock with setImageItems. All item panels are removed and rebuilt from
        // m_ImageItems each time, so a list of n items always yields exactly n ImageBoundsPanels.
        // Each panel gets a controller that holds a reference to this panel.
        assert SwingUtilities.isEventDispatchThread() : EDTREQ;

        // Uses the same key as Bundle.LoadPictures().
        setBusyPanel(org.openide.util.NbBundle.getMessage(Bundle.class, "LoadPictures"));
        pnlPics.removeAll();
        for (IImageItemController ibCtrl : m_ImageItems) {
            ImageBoundsController imageBoundsController = new ImageBoundsController(this, ibCtrl);
            ImageBoundsPanel pnl = new ImageBoundsPanel(m_ItemCtrl, imageBoundsController);
            pnlPics.add(pnl);
        }

        pnlLoadPics.setVisible(false);

        // Needed after removeAll and add so the layout is recomputed and the removed panels
        // disappear from the screen.
        pnlPics.revalidate();
        validate();
        repaint();
    }

    /**
     * Translation of GUI elements
     */
    private void setTranslations() {
        assert SwingUtilities.isEventDispatchThread() : EDTREQ;

        // This must run after initComponents, because it overwrites the hard-coded button text and
        // border title set there.
        btnAddPic.setText(org.openide.util.NbBundle.getMessage(Bundle.class, "AddImageBtn"));
        pnlPics.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(Bundle.class, "BorderTitle4ImagesWindow")));
    }

    /**
     * Manages visibility of busy panel.
     *
     * @param msg messages to be shown.
     */
    private void setBusyPanel(String msg) {
        assert SwingUtilities.isEventDispatchThread() : EDTREQ;

        pnlLoadPics.setText(msg);
        pnlLoadPics.setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        JPanel pnlAddPics = new JPanel();
        // btnAddPic, pnlPics, pnlLoadPics and lbError are fields used by the other methods.
        // pnlAddPics and sclPics exist only inside this method.
        btnAddPic = new JButton();
        JScrollPane sclPics = new JScrollPane();
        pnlPics = new JPanel();
        pnlLoadPics = new BusyPanel();
        lbError = new JLabel();

        setName("ConfigImagePanel"); // NOI18N
        setLayout(new GridBagLayout());

        pnlAddPics.setName("pnlAddPics"); // NOI18N

        // This text is replaced by setTranslations right after construction.
        btnAddPic.setText("Bild hinzuf\u00fcgen");
        btnAddPic.setName("btnAddPic"); // NOI18N
        btnAddPic.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAddPicActionPerformed(evt);
            }
        });

        sclPics.setName("sclPics"); // NOI18N

        // This title is replaced by setTranslations.
        pnlPics.setBorder(BorderFactory.createTitledBorder("Pictures")); // NOI18N
        pnlPics.setName("pnlPics"); // NOI18N
        pnlPics.setLayout(new FlowLayout(FlowLayout.LEFT));
        sclPics.setViewportView(pnlPics);

        // This text is replaced whenever setBusyPanel runs.
        pnlLoadPics.setText("Lade Bilder...");
        pnlLoadPics.setToolTipText("");
        pnlLoadPics.setName("pnlLoadPics"); // NOI18N

        lbError.setToolTipText("");
        lbError.setName("lbError"); // NOI18N

        GroupLayout pnlAddPicsLayout = new GroupLayout(pnlAddPics);
        pnlAddPics.setLayout(pnlAddPicsLayout);
        // Horizontally, a leading gap that can grow pushes the content to the right edge, and the
        // scroll pane has a fixed width of 822. Vertically, the button sits above the scroll pane,
        // which has a fixed height of 231, and the busy panel and error label share a baseline
        // below it.
        pnlAddPicsLayout.setHorizontalGroup(pnlAddPicsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAddPicsLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(pnlAddPicsLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(pnlAddPicsLayout.createSequentialGroup()
                        .addComponent(pnlLoadPics, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(lbError, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(btnAddPic, GroupLayout.Alignment.TRAILING)
                    .addComponent(sclPics, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 822, GroupLayout.PREFERRED_SIZE))));
        pnlAddPicsLayout.setVerticalGroup(pnlAddPicsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAddPicsLayout.createSequentialGroup()
                .addComponent(btnAddPic)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sclPics, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(pnlAddPicsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pnlLoadPics, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbError))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // All content is placed in grid row 2, spans three columns, and is anchored to the top
        // right with 12 pixels of inset on each side.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(6, 12, 0, 12);
        add(pnlAddPics, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * An IOException from choosing images is reported through Exceptions.printStackTrace and not
     * passed on to Swing.
     */
    private void btnAddPicActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddPicActionPerformed
        try {
            chooseImages();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_btnAddPicActionPerformed

    /**
     * Chooses image-items (from file manager) and adds them to the list of
     * image-items in this item.
     *
     * @throws java.io.IOException
     */
    private void chooseImages() throws IOException {
        // The chosen paths are read after startFileSelection returns. If nothing was chosen, an
        // empty list is added, and the panel is still rebuilt and the editor still updated.
        ThumbnailFileChooser fileChooser = new ThumbnailFileChooser(DefaultFileChooser.DialogModeEnum.CUSTOM, m_Project, true);
        fileChooser.startFileSelection(org.openide.util.NbBundle.getMessage(Bundle.class, "AddImageBtn"), this);
        List<String> imageItemPathList = fileChooser.getImageItemPathList();

        ImageItemControllerList newItems = new ImageItemControllerList(imageItemPathList.size());

        // The image cache is taken from the project in the lookup of the item's parent.
        Project project = (Project) m_ItemCtrl.getParent().getLookup().lookup(Project.class);
        IImageCacheAccessor imageCache = project.getLookup().lookup(IImageCacheAccessor.class);

        // Each path gets a new item from the skill controller. The item stores the path that
        // registerImage returns, not the raw chosen path.
        for (String path : imageItemPathList) {
            IImageItemController newImageItem = m_ImgCtrl.addNewImageItem();
            newImageItem.setImagePath(imageCache.registerImage(path));
            newItems.add(newImageItem);
        }
        // All new items are added in one setImageItems call, so the panel is rebuilt once and not
        // once per image.
        addImageItems(newItems);
    }

    /**
     * Deletes the item pointed to by {@code item}.
     *
     * @param item the item to delete
     */
    public void deleteItem(IImageItemController item) {
        // The item is removed from a copy of the current list, and the copy is installed.
        // m_ImageItems is not changed in place.
        ImageItemControllerList newList = new ImageItemControllerList(m_ImageItems.deepCopy());
        newList.remove(item);
        setImageItems(newList);
    }

    private void updatePanel() {
        // recreate the panel
        refresh();
    }

    private void setErrorMessage(ErrorTypeEnum error) {
        assert SwingUtilities.isEventDispatchThread() : EDTREQ;

        // NO_ERROR and NO_ITEMS clear the label. Every other error type shows its message.
        boolean errorOfInterestForTheUser = !ErrorTypeEnum.NO_ERROR.equals(error) && !ErrorTypeEnum.NO_ITEMS.equals(error);
        if (errorOfInterestForTheUser) {
            lbError.setText(error.getErrorMsg());
        } else {
            lbError.setText("");
        }
    }

    private void addImageItems(ImageItemControllerList imgItems) {
        ImageItemControllerList newList = new ImageItemControllerList(m_ImageItems.deepCopy());
        newList.addAll(imgItems);
        setImageItems(newList);
    }

    /* accessor */
    private synchronized void setImageItems(ImageItemControllerList imgItems) {
        // The order matters: the list is stored first, the panel is rebuilt from it, and only then
        // is the editor updated.
        m_ImageItems = imgItems;
        updatePanel();
        if (!m_UpdateFromEditor) {
            // PropertyEditorSupport.setValue notifies the editor's listeners, and this panel is
            // one of them. The panel then re-reads the same list with m_UpdateFromEditor set, so
            // the round trip stops after one extra rebuild.
            m_Editor.setValue(m_ImageItems);
        }
    }

    /**
     * Reacts to every editor event without checking the property name, and re-reads the whole
     * list.
     */
    private class EditrChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateFromEditor();
        }

    }

    private class ErrorChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only "lastErrorType" events matter here. The error shown is read from m_ImgCtrl, not
            // from the event.
            if ("lastErrorType".equals(evt.getPropertyName())) {
                setErrorMessage(m_ImgCtrl.getLastErrorType());
            }
        }

    }

    /**
     * Forwards a new skill list into the editor. The editor's own listener then brings it back
     * into this panel through updateFromEditor.
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        /**
         * This is the skill returned by editor.getSkill(), not the one found in the item's lookup.
         */
        private final IImageSkillController skill;

        public PropertyChangeListenerImpl(IImageSkillController skill) {
            this.skill = skill;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if ("imageItems".equals(evt.getPropertyName())) {
                m_Editor.setValue(skill.getImageItems());
            }
        }

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAddPic;
    /**
     * lbError shows the error message set by setErrorMessage.
     */
    private JLabel lbError;
    /**
     * pnlLoadPics is shown while refresh rebuilds the item panels.
     */
    private BusyPanel pnlLoadPics;
    /**
     * pnlPics holds one ImageBoundsPanel per image item.
     */
    private JPanel pnlPics;
    // End of variables declaration//GEN-END:variables

    private static final String EDTREQ = "EDT needed";
}
