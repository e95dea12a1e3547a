/*
 * Shows a titled panel where the user picks a static or a cyclic display profile and hands that
 * profile to the shared ScrollPaneDisplayTablePanel, which sits in the centre area.
 * setDisplayConfiguration fills the combo box, loads the static profile and then registers this
 * panel as a property listener on the display configuration. From then on, combo box selections
 * and configuration events both end in setProfile. setProfile reads the matching profile element,
 * forwards its value to the display grid, and enables the activate-all and deactivate-all buttons
 * only for user profiles. close unregisters the listener and empties the centre area and the combo
 * box.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

public class ProfileEditPanel extends JPanel implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Configuration item this panel listens to; it is null before setDisplayConfiguration and
	 * after close, and it is the object the listener must be removed from before a new
	 * configuration replaces it.
	 */
	private IDisplayConfiguration m_DisplayConfiguration = null;
	
	/**
	 * Display grid that receives every profile change and the bulk activate and deactivate
	 * commands; the constructor places it in jPanel1.
	 */
	private final ScrollPaneDisplayTablePanel m_DisplayPanel;	
	
	public ProfileEditPanel(final ScrollPaneDisplayTablePanel displayPanel) {
		
		// Must run before the remaining lines, because jPanel1 and both buttons are only created
		// here; updateLanguage and add would otherwise dereference null fields.
		initComponents();
		
		m_DisplayPanel = displayPanel;
		updateLanguage();
		jPanel1.add(displayPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Sets the border title and button captions from the resource texts and can be called again
	 * after a language switch. The combo entries need no update here, because
	 * ProfileSelect.toString looks up its text each time it is called.
	 */
	public void updateLanguage()
	{
		String text = ResourceTool.getResource("DisplayConfiguration.ProfileEdit");
		setBorder(new TitledBorder(text));
		
		text = ResourceTool.getResource("DisplayConfiguration.ActivateAllDisplays");
		btnActivateAll.setText(text);
		text = ResourceTool.getResource("DisplayConfiguration.DeactivateAllDisplays");
		btnDeactivateAll.setText(text);
	}

	public void setDisplayConfiguration(final IConfiguration config) {
		
		// Unregisters from the previous configuration so that repeated calls do not leave an old
		// configuration still notifying this panel.
		if(m_DisplayConfiguration != null) {
			m_DisplayConfiguration.removePropertyChangeListener(this);
		}
		
		m_DisplayConfiguration = config.getConfigurationItem(IDisplayConfiguration.class);

		// The first addElement already selects STATICPROFILE on the fresh model, so
		// setSelectedItem below changes nothing and fires no action event; the explicit setProfile
		// call is what loads the grid.
		DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
		dcbm.addElement(ProfileSelect.STATICPROFILE);
		dcbm.addElement(ProfileSelect.CYCLICPROFILE);
		cbProfileSelect.setModel(dcbm);
		dcbm.setSelectedItem(ProfileSelect.STATICPROFILE);
		setProfile(ProfileSelect.STATICPROFILE);

		// Registered last, so configuration events are only handled once the combo box and the
		// grid hold the new profile.
		m_DisplayConfiguration.addPropertyChangeListener(this);
	}
	
	@Override
	public void propertyChange(final PropertyChangeEvent evt)
	{
		// Property names are matched by prefix, and an event only refreshes the grid when it
		// concerns the profile currently selected. For example, a PROPERTY_CYCLICPROFILESELECT
		// event while the static entry is shown does nothing; other property names are ignored.
		if (evt.getPropertyName().startsWith("PROPERTY_STATICPROFILESELECT") &&
				ProfileSelect.STATICPROFILE.equals(cbProfileSelect.getSelectedItem())) {
			setProfile(ProfileSelect.STATICPROFILE);
		}
		if (evt.getPropertyName().startsWith("PROPERTY_CYCLICPROFILESELECT") &&
				ProfileSelect.CYCLICPROFILE.equals(cbProfileSelect.getSelectedItem())) {
			setProfile(ProfileSelect.CYCLICPROFILE);
		}
	}

	/**
	 * Resolves the profile value for the chosen entry, or null when the configuration has no
	 * element for it. The grid then always gets this value, and the buttons are then set for it.
	 */
	private void setProfile(final ProfileSelect profileselect) {
		
		IDisplayConfiguration.ProfileType profile = null;
		
		if(ProfileSelect.STATICPROFILE.equals(profileselect)) {
			
			final Element<IDisplayConfiguration.ProfileType> displayProfileEle = m_DisplayConfiguration.getStaticDisplayProfile(); 
			if(displayProfileEle != null) {
				profile = displayProfileEle.getValue();
			}
		}
		else if(ProfileSelect.CYCLICPROFILE.equals(profileselect)) {
			
			final Element<IDisplayConfiguration.ProfileType> displayProfileEle = m_DisplayConfiguration.getCyclicDisplayProfile(); 
			if(displayProfileEle != null) {
				profile = displayProfileEle.getValue();
			}
		}
		// A null profile is passed on to every display panel unchanged.
		m_DisplayPanel.setProfile(profile);
		
    	// With a null profile the buttons keep whatever enabled state they had before.
    	if(profile != null) {
    		switch (profile) {
			// Only the two user profiles allow switching all displays at once; every other profile
			// type disables both buttons.
			case STATICUSERPROFILE:
			case CYCLICUSERPROFILE:
				btnActivateAll.setEnabled(true);
				btnDeactivateAll.setEnabled(true);
				break;
			default:
				btnActivateAll.setEnabled(false);
				btnDeactivateAll.setEnabled(false);
				break;
    		}
    	}
	}
	
	/**
	 * Ends the binding to the configuration; a later setDisplayConfiguration is needed before
	 * profiles show again.
	 */
	public void close() {
		
		if(m_DisplayConfiguration != null) {
			m_DisplayConfiguration.removePropertyChangeListener(this);
		}
		
		m_DisplayConfiguration = null;

		jPanel1.removeAll();
		
		// An empty model leaves the selection null, so both checks in
		// cbProfileSelectActionPerformed fail and no profile is loaded.
		DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
		cbProfileSelect.setModel(dcbm);
		
	}
	
	/**
	 * Combo box entries whose displayed text comes from the resources, e.g. STATICPROFILE is shown
	 * as the text for key DisplayConfiguration.ProfileSelect.STATICPROFILE.
	 */
	private enum ProfileSelect {
		
		STATICPROFILE,
		CYCLICPROFILE;
		
		@Override
		public String toString() {
			
			return ResourceTool.getResource("DisplayConfiguration.ProfileSelect." + this.name());
		}
		
	}
	
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cbProfileSelect = new JComboBox<>();
        btnActivateAll = new JButton();
        btnDeactivateAll = new JButton();
        jPanel1 = new JPanel();

        setName("Form"); // NOI18N

        // Placeholder items; setDisplayConfiguration and close each replace this model.
        cbProfileSelect.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbProfileSelect.setName("cbProfileSelect"); // NOI18N
        cbProfileSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbProfileSelectActionPerformed(evt);
            }
        });

        // Placeholder caption; updateLanguage overwrites it in the constructor.
        btnActivateAll.setText("Alle Anzeigen einschalten"); // NOI18N
        btnActivateAll.setName("btnActivateAll"); // NOI18N
        btnActivateAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnActivateAllActionPerformed(evt);
            }
        });

        btnDeactivateAll.setText("Alle Anzeigen ausschalten"); // NOI18N
        btnDeactivateAll.setName("btnDeactivateAll"); // NOI18N
        btnDeactivateAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeactivateAllActionPerformed(evt);
            }
        });

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(cbProfileSelect, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(btnActivateAll)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnDeactivateAll)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(cbProfileSelect, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnActivateAll)
                        .addComponent(btnDeactivateAll))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnActivateAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnActivateAllActionPerformed
    	// Acts on the display panels currently in the grid.
    	m_DisplayPanel.setAllActive(true);
    }//GEN-LAST:event_btnActivateAllActionPerformed

    private void btnDeactivateAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeactivateAllActionPerformed
    	m_DisplayPanel.setAllActive(false);    	
    }//GEN-LAST:event_btnDeactivateAllActionPerformed

    /**
     * Compares the selected entry with each enum value; the two checks are exclusive, so at most
     * one profile load runs per event.
     */
    private void cbProfileSelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbProfileSelectActionPerformed
		if (ProfileSelect.STATICPROFILE.equals(cbProfileSelect.getSelectedItem())) {
			setProfile(ProfileSelect.STATICPROFILE);
		}
		if (ProfileSelect.CYCLICPROFILE.equals(cbProfileSelect.getSelectedItem())) {
			setProfile(ProfileSelect.CYCLICPROFILE);
		}
    }//GEN-LAST:event_cbProfileSelectActionPerformed

	// Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
	private JButton btnActivateAll;
	private JButton btnDeactivateAll;
	private JComboBox cbProfileSelect;
	private JPanel jPanel1;
	// Ende der Variablendeklaration//GEN-END:variables
}
