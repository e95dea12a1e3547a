/*
 * Shows and edits the selection of a list configuration item. The description sits at the top, the
 * list editor in the centre, and a footer holds an error message plus a stack-trace button and a
 * busy spinner that share one layered slot. The nested factory builds the panel on the event
 * dispatch thread and calls setConfiguration. That method clears the error state, fills the panel,
 * and adds weak property change listeners to the item, its selected-elements element and its
 * last-exception element. "ListItems" events clear the error and refresh, "Exception" events show
 * the error state, and any selection event refreshes the panel.
 */
package de.telranix.pasw.configurationitems.ui;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.ui.BusyPanel;
import de.telranix.pasw.ui.ExceptionDisplayPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.ServiceProvider;

/**
* A minimal GUI Panel for configuring List Selection
*/
public class ListItemPanel extends javax.swing.JPanel {

    private IConfigSubItemList m_ConfigItem = null;
    /**
     * Kept in final fields because the WeakListeners wrappers added in setConfiguration hold these
     * listeners only weakly. The panel's own reference keeps them alive for as long as the panel
     * is alive.
     */
    private final CfgItemPropChgListener m_PropChgListener = new CfgItemPropChgListener();
    private final PropertyChangeListener m_PropChgListenerSelectedElements = new CfgItemPropChgListenerSelected();

    /**
    * Creates new form ListItemPanel
    */
    public ListItemPanel() {
        // Creates every component field. setConfiguration and the listeners dereference these
        // fields, so this must run first.
        initComponents();
    }

    /**
     * Shows the busy spinner while the list item is not loaded yet, otherwise hides it.
     *
     * @param additionalCriteriaToHide <code>true</code> to hide the busy spinner in any case
     */
    private void syncBusyPanel(boolean additionalCriteriaToHide) {
        // Worked example: with an item bound but not loaded and additionalCriteriaToHide false,
        // setIt is true and the spinner shows. If the item is unbound, already loaded, or the flag
        // is true, setIt is false and the spinner is disabled, stopped and hidden.
        assert SwingUtilities.isEventDispatchThread();
        final boolean setIt = !(m_ConfigItem == null || m_ConfigItem.isLoaded() || (additionalCriteriaToHide == true));
        busyPanel.setEnabled(setIt);
        busyPanel.setBusy(setIt);
        busyPanel.setVisible(setIt);
    }
    
    /**
     * With reset true, the error state is cleared whatever exception is stored. Otherwise the
     * error shows whenever getLastException is non-null. The result is passed to syncBusyPanel, so
     * a shown error button always hides the spinner that occupies the same spot.
     */
    private void updateErrorState(boolean reset) {
        assert(SwingUtilities.isEventDispatchThread());
        final boolean setError = (reset == true ? false : (getLastException() != null));
        btStackTrace.setEnabled(setError);
        btStackTrace.setVisible(setError);
        lbErrorMessage.setText(setError ? Bundle.ListItemPanel_ErrorMessage() : "");
        syncBusyPanel(setError);
    }

    /**
     * Expects m_ConfigItem to be non-null. A null description hides the label, so the NORTH area
     * takes no space.
     */
    private void updateDescription() {
        final String description = m_ConfigItem.getDescription();
        if (description != null) {
            lbDescription.setVisible(true);
            lbDescription.setText(description);
        } else {
            lbDescription.setVisible(false);
            lbDescription.setText("");
        }
    }

    /**
     * m_ConfigItem is set first because every step after it reads the field. The error button is
     * hidden before refreshPanel, since refreshPanel reads btStackTrace.isVisible to decide on the
     * spinner.
     */
    private void setConfiguration(IConfigSubItemList configItem) {

        m_ConfigItem = configItem;
        updateErrorState(true);
        refreshPanel();
        listElementEditorItems.setSelectionMode(m_ConfigItem.getSelectionMode());
        final Element selElement = m_ConfigItem.getSelectedElementsList();
        // The weak wrapper lets the element drop the listener once the panel is collected, so the
        // element does not keep the panel alive.
        selElement.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListenerSelectedElements, selElement));
        m_ConfigItem.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, m_ConfigItem));
        // The item and its last-exception element both report to the same listener, which
        // dispatches only on the event's property name.
        m_ConfigItem.getLastException().addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, m_ConfigItem.getLastException()));
    }

    private void refreshPanel() {
        assert(SwingUtilities.isEventDispatchThread());
        updateDescription();
        // Read once and reused, so the editor and the spinner decision both see the same list.
        final List listItems = m_ConfigItem.getListItems();
        listElementEditorItems.setElement(m_ConfigItem.getSelectedElementsList(), listItems);
        setName(m_ConfigItem.getDisplayName());
        // A null or empty list or a shown error hides the spinner. It can therefore only show while
        // the list has entries and the item is not loaded yet.
        boolean hideBusyPanelCriteria = (listItems == null || listItems.isEmpty() || btStackTrace.isVisible()) ? true : false;
        syncBusyPanel(hideBusyPanelCriteria);
    }

    @SuppressWarnings({"rawtypes", "ClassWithoutLogger"})
	@ServiceProvider(service = IConfigSubComponentFactory.class)
	public static class ListItemSubComponentFactory implements IConfigSubComponentFactory {
        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            // The assertion is only checked when assertions are enabled.
            assert java.awt.EventQueue.isDispatchThread() : "must be run in EDT";
            ListItemPanel listItemPanel = new ListItemPanel();

            // The cast throws ClassCastException for any item that is not an IConfigSubItemList.
            IConfigSubItemList subItemsListItem = (IConfigSubItemList) configItem;
            listItemPanel.setConfiguration(subItemsListItem);
            return listItemPanel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            return IConfigSubItemList.class;
        }

    }
    
    @SuppressWarnings("unused")
	private class CfgItemPropChgListener implements PropertyChangeListener {

        /**
         * A switch on a String throws NullPointerException when getPropertyName returns null.
         * Names other than the two cases are ignored.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            final String propName = evt.getPropertyName();
            switch (propName) {
                case "ListItems":
                    // The error is cleared before the refresh because refreshPanel uses the
                    // stack-trace button's visibility to decide whether to hide the spinner.
                    updateErrorState(true);
                    refreshPanel();
                    break;
                case "Exception":
                    // Shows the button and message when an exception is stored, and hides the
                    // spinner.
                    updateErrorState(false);
                    break;
            }

        }
    }

    /**
     * Refreshes the whole panel on every event from the selected-elements element, whatever the
     * property name.
     */
    private class CfgItemPropChgListenerSelected implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            refreshPanel();
        }
    }

    private Exception getLastException() {
        // Returns null while no item is bound. The cast assumes the element holds an Exception or
        // null, and any other value throws ClassCastException.
        return m_ConfigItem == null ? null : (Exception) m_ConfigItem.getLastException().getValue();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        listElementEditorItems = new de.telranix.pasw.configurationui.ListElementEditor();
        pnlFooter = new JPanel();
        lbErrorMessage = new JLabel();
        lPnlBusyError = new JLayeredPane();
        btStackTrace = new javax.swing.JButton();
        busyPanel = new de.telranix.pasw.ui.BusyPanel();
        lbDescription = new de.telranix.pasw.ui.JMultilineLabel();

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        setLayout(new java.awt.BorderLayout());
        add(listElementEditorItems, java.awt.BorderLayout.CENTER);

        pnlFooter.setLayout(new java.awt.BorderLayout());
        pnlFooter.add(lbErrorMessage, java.awt.BorderLayout.CENTER);

        // The button and spinner overlap at the same origin in one layer. updateErrorState hides
        // the spinner whenever it shows the button, so only one of them appears.
        this.lPnlBusyError.setMaximumSize(new java.awt.Dimension(141, 29));
        this.lPnlBusyError.setMinimumSize(new java.awt.Dimension(124, 26));
        this.lPnlBusyError.setName(""); // NOI18N
        this.lPnlBusyError.setPreferredSize(new java.awt.Dimension(124, 29));

        org.openide.awt.Mnemonics.setLocalizedText(btStackTrace, NbBundle.getMessage(ListItemPanel.class, "ListItemPanel.btStackTrace.text")); // NOI18N
        btStackTrace.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btStackTraceActionPerformed(evt);
            }
        });
        // Explicit bounds are needed because a JLayeredPane places children by their bounds, not
        // by a layout manager.
        btStackTrace.setBounds(0, 0, 124, 29);
        lPnlBusyError.add(btStackTrace, JLayeredPane.DEFAULT_LAYER);

        busyPanel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        org.openide.awt.Mnemonics.setLocalizedText(busyPanel, NbBundle.getMessage(ListItemPanel.class, "ListItemPanel.busyPanel.text")); // NOI18N
        busyPanel.setBounds(0, 0, 141, 26);
        lPnlBusyError.add(busyPanel, JLayeredPane.DEFAULT_LAYER);

        pnlFooter.add(lPnlBusyError, java.awt.BorderLayout.EAST);

        add(pnlFooter, java.awt.BorderLayout.SOUTH);
        add(lbDescription, java.awt.BorderLayout.NORTH);
    }// </editor-fold>

    private void btStackTraceActionPerformed(java.awt.event.ActionEvent evt) {
        // notifyLater returns at once and shows the dialog afterwards, so this handler does not
        // block while the dialog is open.
        final DialogDescriptor asDialog = ExceptionDisplayPanel.asDialog(getLastException());
        DialogDisplayer.getDefault().notifyLater(asDialog);
    }

    // Variables declaration - do not modify
    private JButton btStackTrace;
    private BusyPanel busyPanel;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    private JLayeredPane lPnlBusyError;
    private de.telranix.pasw.ui.JMultilineLabel	lbDescription;
    private JLabel lbErrorMessage;
    private de.telranix.pasw.configurationui.ListElementEditor listElementEditorItems;
    private JPanel pnlFooter;
    // End of variables declaration


}
