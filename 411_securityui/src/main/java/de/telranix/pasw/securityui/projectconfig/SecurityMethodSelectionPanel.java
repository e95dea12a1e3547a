/*
 * A project-customizer panel lets the user pick one security method for a NetBeans project and
 * edit it through that method's own sub-panel. setProject must run first, on the EDT. It loads
 * every configurable sub-panel from the project, preselects the method whose config reports
 * active, shows the chosen sub-panel and registers a store listener with the customizer category.
 * Choosing another combo entry swaps the shown sub-panel through update, which records it in
 * m_CurrentComponent. When the customizer stores, the listener runs off the EDT, clears every
 * other method's config and stores the current one.
 */
package de.telranix.pasw.securityui.projectconfig;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import de.telranix.pasw.ui.ExceptionDisplayPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.DialogDisplayer;
import org.openide.util.Exceptions;

public class SecurityMethodSelectionPanel extends JPanel {
    
    /**
     * Stays null until setProject; the store listener does nothing while it is null.
     */
    private Project m_Project = null;
    /**
     * Sub-panel currently placed in pHolder, or null while a load error is shown; the store
     * listener keeps this config and clears all others.
     */
    Component m_CurrentComponent = null;
    /**
     * State of the method that initalLoad found active; the find predicate below reads it.
     */
    private State m_SelectedState = State.NO;
    /**
     * Wrapped load failure from initalLoad; while it is non-null, update shows it instead of a
     * sub-panel and the store listener skips storing.
     */
    private Exception m_Exception = null;
    
    /**
     * Loads every entry's config from m_Project and picks the initial state, so m_Project must be
     * set first, as setProject does.
     */
    private void initalLoad() {
        
        m_Exception = null;
        
        State selectedState = State.NO;
        
        boolean loadedSuccessfull = true;
        
        try {
            // Entries are visited in array order and the last active config wins: if PASSWORD and
            // USER_ACCESS_CONTROL both report active, USER_ACCESS_CONTROL is selected; if none
            // does, NO stays.
            for (final ComboBoxEntry entry : m_Entries) {
                // Entries whose panel does not implement ILoadStoreConfig are skipped.
                if (entry.getConfig() != null) {
                    entry.getConfig().load(m_Project);
                    if (entry.getConfig().isActive(m_Project)) {
                        selectedState = entry.getState();
                    }
                }
            }
        } catch (Exception ex) {
            // A failure stops the loop at the failing entry, so later configs stay unloaded and
            // the state found so far is kept.
            loadedSuccessfull = false;
            m_Exception = new Exception(Bundle.CouldNoLoad(), ex);
            Exceptions.printStackTrace(m_Exception);
        }

        // Hiding the combo box keeps the user from switching methods while the error panel is
        // displayed.
        cobMethod.setVisible(loadedSuccessfull);
        
        m_SelectedState = selectedState;
        
        // Guava's find throws when nothing matches; every State has one entry in m_Entries, so a
        // match is found here.
        final ComboBoxEntry posActiveEntry = Iterables.find(Arrays.asList(m_Entries), new Predicate<ComboBoxEntry>() {

            @Override
            public boolean apply(ComboBoxEntry input) {
                return input.getState() == m_SelectedState;
            }
        });
        
        if (posActiveEntry != null) {
            cobMethod.setSelectedItem(posActiveEntry);
        }
    }
    
    
    /**
     * One value per combo entry; m_Entries holds each value exactly once.
     */
    enum State {NO, PASSWORD, USER_ACCESS_CONTROL};
    
    /**
     * Pairs a state with its display name and sub-panel; the sub-panel doubles as its load/store
     * config when it implements ILoadStoreConfig.
     */
    private static class ComboBoxEntry {
        
        State m_State;
        String m_Name;
        Component m_Panel;
        
        public ComboBoxEntry(State state, String name, Component component) {
            m_State = state;
            m_Name = name;
            m_Panel = component;
        }
        
        public Component getPanel() {
            return m_Panel;
        }
        
        /**
         * Returns null for panels without load/store support, so callers check before load, clear
         * or store.
         */
        public ILoadStoreConfig getConfig() {
            if (m_Panel instanceof ILoadStoreConfig) {
                return (ILoadStoreConfig) m_Panel;
            }
            else { 
                return null;
            }
        }
        
        public State getState() {
            return m_State;
        }

        /**
         * The combo box's default renderer shows this text, so the name becomes the list label.
         */
        @Override
        public String toString() {
            return m_Name;
        }
    }
    
    /**
     * Field initializers run before the constructor body, so this array exists when the
     * constructor installs it as the combo model.
     */
    private final ComboBoxEntry[] m_Entries = {
        new ComboBoxEntry(State.NO, Bundle.SelectionNoSecurity(), new NoSecurityForProject()), 
        new ComboBoxEntry(State.PASSWORD, Bundle.SelectionPasswordSecurity(), new PasswordConfigurationPanel()),
        new ComboBoxEntry(State.USER_ACCESS_CONTROL, Bundle.SelectionUserAccessControlSecurity(), new UserAccessControlSecurityConfig())     
    };
    
    
    public SecurityMethodSelectionPanel() {
        initComponents();
        // Replaces the placeholder string model set by initComponents, so every selected item is a
        // ComboBoxEntry, as the cast in update expects.
        cobMethod.setModel(new DefaultComboBoxModel<ComboBoxEntry>(m_Entries));
       
    }
    
    /**
     * Must be called on the EDT before the panel is shown; the category's store listener is bound
     * to this project.
     */
    public void setProject(Project project, ProjectCustomizer.Category category) {

        assert (SwingUtilities.isEventDispatchThread()) : "EDT";

        m_Project = project;

        initalLoad();

        // Shows either the error panel or the selected entry's sub-panel.
        update();

        category.setStoreListener(new ActionListenerImpl(project));
    }
    
    /**
     * Rebuilds pHolder's content from the current selection; it is called from setProject and on
     * each combo action.
     */
    private void update() {
        // Removing first keeps only one child in the BorderLayout center.
        pHolder.removeAll();
        final ComboBoxEntry entry = (ComboBoxEntry) cobMethod.getSelectedItem();
   
        if (m_Exception != null) {
            ExceptionDisplayPanel exceptionDisplayPanel = new ExceptionDisplayPanel();
            exceptionDisplayPanel.setException(m_Exception);
            pHolder.add(exceptionDisplayPanel, BorderLayout.CENTER);
            // While a load exception is shown, the store listener leaves every config untouched.
            m_CurrentComponent = null;
        }
        else { 
            Component panel = entry.getPanel();
            pHolder.add(panel, BorderLayout.CENTER);
            m_CurrentComponent = panel;
        }
        
        // revalidate makes the layout pick up the swapped child.
        revalidate();
    }
    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cobMethod = new javax.swing.JComboBox();
        pHolder = new javax.swing.JPanel();
        lbMethod = new javax.swing.JLabel();

        setName("SecurityMethodSelection"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        cobMethod.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobMethod.setName("cobMethod"); // NOI18N
        cobMethod.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cobMethodActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 699;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 6, 0, 6);
        add(cobMethod, gridBagConstraints);

        pHolder.setName("pHolder"); // NOI18N
        pHolder.setLayout(new java.awt.BorderLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 666;
        gridBagConstraints.ipady = 363;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 0);
        add(pHolder, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbMethod, org.openide.util.NbBundle.getMessage(SecurityMethodSelectionPanel.class, "SecurityMethodSelectionPanel.lbMethod.text")); // NOI18N
        lbMethod.setName("lbMethod"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 463;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 6, 0, 6);
        add(lbMethod, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void cobMethodActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cobMethodActionPerformed
        
        // Each combo action swaps the visible sub-panel, so the store listener later stores the
        // newly chosen method.
        update();
    }//GEN-LAST:event_cobMethodActionPerformed
    
    /**
     * Store callback of the project customizer; it captures the project passed to setProject.
     */
    private class ActionListenerImpl implements ActionListener {
        private final Project project;

        public ActionListenerImpl(final Project project) {
            this.project = project;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {

            // Runs off the EDT, so the error feedback below is posted back with invokeLater.
            assert (!SwingUtilities.isEventDispatchThread()) : "not in EDT";

            if (m_Project != null && m_Exception == null) {

                try {
                    for (ComboBoxEntry entry : m_Entries) {
                        // Each entry holds its own panel instance, so comparing by identity picks
                        // out every method except the chosen one.
                        if (entry.getPanel() != m_CurrentComponent) {
                            if (entry.getConfig() != null) {
                                entry.getConfig().clear(project);
                            }
                        }
                    }
                    
                    // Stored only after the others are cleared; a current panel without
                    // ILoadStoreConfig support leaves nothing stored.
                    if (m_CurrentComponent instanceof ILoadStoreConfig) { 
                        ((ILoadStoreConfig) m_CurrentComponent).store(project);
                    }
                } catch (Exception ex) {

                    // The first failing clear or store skips the remaining steps, so earlier
                    // clears stay applied; the cause is wrapped with a localized message.
                    final Exception exception = new Exception(Bundle.CouldNoStore(), ex);
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            // notifyLater shows the dialog without blocking the EDT.
                            DialogDisplayer.getDefault().notifyLater(ExceptionDisplayPanel.asDialog(exception));
                        }
                    });

                }
            }
        }
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cobMethod;
    private javax.swing.JLabel lbMethod;
    private javax.swing.JPanel pHolder;
    // End of variables declaration//GEN-END:variables
}
