/*
 * Shows the details of one alarm in an outline table, with a slider below it that picks which
 * version of the alarm's details list is displayed and a label with the creation date of the first
 * details entry of that version. setRootContext installs a child factory as the root, sets the
 * slider's maximum to the alarm's current details list version and subscribes a weak listener, so
 * later version changes extend the slider range. Releasing the slider passes the chosen version to
 * the factory, reloads the children and starts a SwingWorker that reads the date off the EDT and
 * writes the label on it. Slider and labels stay hidden until the first non-null factory is set.
 */
package de.telranix.pasw.project.alarm.ui.views;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.project.alarm.ui.nodes.AlarmDetailNode;
import de.telranix.pasw.project.alarm.ui.nodes.factories.AlarmDetailsChildFactory;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.openide.awt.Mnemonics;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;

/**
 *
 * Panel for visualize a Alarm detail. 
 */
public class DetailsPanel extends javax.swing.JPanel implements ExplorerManager.Provider, Lookup.Provider {

    /**
     * Holds the root node; ExplorerUtils.createLookup ties its node selection to m_Lookup.
     */
    protected final ExplorerManager m_ExplorerManager = new ExplorerManager();
    protected Lookup m_Lookup;
    /**
     * Null until setRootContext receives a non-null factory. The slider handler checks for null,
     * but updateSlider and SyncLabelWorker dereference it directly, so they may only run once a
     * factory is set.
     */
    private AlarmDetailsChildFactory m_ChildFactory;
    /**
     * Kept in a field because the alarm only holds it through a WeakListeners wrapper. This strong
     * reference keeps the listener alive for as long as the panel lives.
     */
    private final AlarmDetailsListVersionChangedListener m_NewDetailsVersionListener = new AlarmDetailsListVersionChangedListener();

    public DetailsPanel() {
        initComponents();
        ViewDesignHelper.getRidOfRootNodeAndRenameFirstColumn(outlineViewDetails,
                AlarmDetailNode.getDisplayNameColumnTitle());
        m_Lookup = ExplorerUtils.createLookup(m_ExplorerManager, getActionMap());
        // Hidden here; updateSlider makes them visible once a factory exists.
        showHistAlarmDetailControls(false);
    }

    /**
     * Builds a template AlarmDetailNode around IAlarmDetailsDummy and collects its properties
     * keyed by name. A later property with the same name overwrites an earlier one. The project
     * comes from the alarm system's lookup.
     */
    public Map<String, Node.Property> scanForProperties(final IAlarmSystem as) {
        final AlarmDetailNode template
                = new AlarmDetailNode(new IAlarmDetailsDummy(), null, as.getLookup().lookup(Project.class));
        final Map<String, Node.Property> properties = new HashMap<>(15);
        for (final Node.PropertySet pSet : template.getPropertySets()) {
            for (final Node.Property prop : pSet.getProperties()) {
                properties.put(prop.getName(), prop);
            }
        }
        return properties;
    }
    
    /**
     * Set root container.
     * 
     * @param cf 
     */
    public void setRootContext(final AlarmDetailsChildFactory cf) {
        // Checked only when assertions are enabled; the ExplorerManager and the node tree must be
        // touched on the EDT.
        assert SwingUtilities.isEventDispatchThread()
                : "EDT!";
        if (cf != null) {
            // The true flag makes the children compute asynchronously, so the table can fill in
            // after this method returns.
            final Children children = Children.create(cf, true);
            final AbstractNode abstractNode = new AbstractNode(children);
            m_ExplorerManager.setRootContext(abstractNode);
            m_ChildFactory = cf;
            final IAlarm alarm = m_ChildFactory.getAlarm();
            // Moves the thumb to the newest version, which also triggers a reload through the
            // slider's change listener.
            updateSlider(true);
            alarm.addPropertyChangeListener(WeakListeners.propertyChange(m_NewDetailsVersionListener, alarm));            
        }
    }

    /**
     * Update details slider
     */
    private void updateSlider(final boolean shift2Max) {
        // Read on the calling thread, which may not be the EDT when the listener fires. The
        // narrowing cast wraps values above Integer.MAX_VALUE. Example: version 3 with the fixed
        // minimum of 1 gives the slider the range 1 to 3.
        final int max = (int) m_ChildFactory.getAlarm().getAlarmDetailsListVersion();
        // The Swing components are changed only on the EDT, whatever thread reported the version
        // change.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                sliderPresentDetails.setMaximum(max);
                // The controls become visible on the EDT, together with the slider update.
                showHistAlarmDetailControls(true);
                // With shift2Max false only the range changes and the user's chosen version stays
                // selected, unless the new maximum is below it, in which case the slider model
                // clamps the value down.
                if (shift2Max) {
                    // If the value actually changes, this fires sliderPresentDetailsStateChanged,
                    // which sets the list version and reloads the children.
                    sliderPresentDetails.setValue(max);
                    syncLabel();
                }
            }
        });
    }

    /**
     * Each call starts a fresh worker, because a SwingWorker can only be executed once.
     */
    private void syncLabel() {
        new SyncLabelWorker().execute();
    }
    
    /**
     * Activate self to listen to selected node.
     */
    void componentActivated() {
        // Rebuilds the toolbar from the layer folder, with its actions bound to the global
        // selection context.
        this.toolbarDetails.setFolder("TCToolbar/AlarmDetails", Utilities.actionsGlobalContext());
    }
    
    /**
     * Clean up
     */
    void componentClosed() {
        this.toolbarDetails.unregister();
    }

    /**
     * Update display label with date of present alarm in details panel.
     */    
    class SyncLabelWorker extends SwingWorker<Long, Void> {

        @Override
        protected Long doInBackground() throws AlarmException {
            return getAlarmDetailsDate();
        }

        /**
         * Returns the created time of the first element the factory yields, or null when the
         * collection is null or empty. It runs on the worker thread, and an AlarmException thrown
         * here reaches done as an ExecutionException.
         */
        public Long getAlarmDetailsDate() throws AlarmException {
            final Collection<IAlarmDetails> alarmDetails = m_ChildFactory.getAlarmDetails();
            final Long detailsDate;
            if ((alarmDetails != null) && !alarmDetails.isEmpty()) {
                final IAlarmDetails first = alarmDetails.iterator().next();
                detailsDate = first.getCreated();
            } else {
                detailsDate = null;
            }
            return detailsDate;
        }

        @Override
        protected void done() {
            super.done();
            try {
                // Does not block, because done runs on the EDT after doInBackground has finished.
                final Long date = get();
                lbDetailsDate.setText(date == null ? Bundle.DetailsPanel_NoAlarmDetails() :
                        DateScaleEnum.Second.formatRemainigValue(date));
            } catch (InterruptedException | ExecutionException ex) {
                // Failures are only logged, and the label keeps its previous text.
                Exceptions.printStackTrace(ex);
            }
        }

    }

    /**
     * Set show alarm details controls. Slider and label.
     * 
     * @param visible flag for show/hide alarm details controls.
     */
    private void showHistAlarmDetailControls(final boolean visible) {
        sliderPresentDetails.setVisible(visible);
        lbDetailsDate.setVisible(visible);
        lbPastDetails.setVisible(visible);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        outlineViewDetails = new OutlineView();
        toolbarDetails = new ActionFolderToolbar();
        pnlSlider = new JPanel();
        sliderPresentDetails = new JSlider();
        pnlSliderInfo = new JPanel();
        lbPastDetails = new JLabel();
        lbDetailsDate = new JLabel();

        setLayout(new BorderLayout());
        add(outlineViewDetails, BorderLayout.CENTER);
        add(toolbarDetails, BorderLayout.NORTH);

        pnlSlider.setLayout(new BorderLayout());

        // The minimum of 1 stays; updateSlider replaces the maximum with the alarm's details list
        // version.
        sliderPresentDetails.setMaximum(4);
        sliderPresentDetails.setMinimum(1);
        sliderPresentDetails.setPaintLabels(true);
        sliderPresentDetails.setPaintTicks(true);
        sliderPresentDetails.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                sliderPresentDetailsStateChanged(evt);
            }
        });
        pnlSlider.add(sliderPresentDetails, BorderLayout.CENTER);

        pnlSliderInfo.setLayout(new BoxLayout(pnlSliderInfo, BoxLayout.LINE_AXIS));

        Mnemonics.setLocalizedText(lbPastDetails, NbBundle.getMessage(DetailsPanel.class, "DetailsPanel.lbPastDetails.text")); // NOI18N
        pnlSliderInfo.add(lbPastDetails);

        Mnemonics.setLocalizedText(lbDetailsDate, "alarmDetailsDate"); // NOI18N
        pnlSliderInfo.add(lbDetailsDate);

        pnlSlider.add(pnlSliderInfo, BorderLayout.NORTH);

        add(pnlSlider, BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    private void sliderPresentDetailsStateChanged(ChangeEvent evt) {//GEN-FIRST:event_sliderPresentDetailsStateChanged
    
        final JSlider source = (JSlider) evt.getSource();
        if (m_ChildFactory != null) {
            // Skips the events sent while the thumb is being dragged, so the reload happens only
            // once, on release.
            if (!source.getValueIsAdjusting()) {
                final int actValue = source.getValue();
                // The slider value is used directly as the list version, so positions 1 to max map
                // one-to-one to versions.
                m_ChildFactory.setListVersion(actValue);
                m_ChildFactory.reloadChildren();
                syncLabel();
            }
        }
    }//GEN-LAST:event_sliderPresentDetailsStateChanged

    @Override
    public ExplorerManager getExplorerManager() {
        return m_ExplorerManager;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbDetailsDate;
    private javax.swing.JLabel lbPastDetails;
    private OutlineView outlineViewDetails;
    private javax.swing.JPanel pnlSlider;
    private javax.swing.JPanel pnlSliderInfo;
    private javax.swing.JSlider sliderPresentDetails;
    private ActionFolderToolbar toolbarDetails;
    // End of variables declaration//GEN-END:variables

    /**
     * Updates the slider when the details list version of the alarm changes.
     */
    class AlarmDetailsListVersionChangedListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // The name must match the property name the alarm fires exactly; other properties are
            // ignored.
            if ("alarmDetailsListVersion".equals(evt.getPropertyName())) {
                // False keeps the version the user selected and only extends the range.
                updateSlider(false);
            }
        }
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }
}
