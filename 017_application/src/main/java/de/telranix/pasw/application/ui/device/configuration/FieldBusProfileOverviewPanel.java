/*
 * Lists the field bus profiles of an IFieldBusProfileConfiguration for the profile type chosen in
 * the combo box, and opens an edit dialog for the selected profile. setConfiguration fills the
 * combo box with the configuration's profile types and rebuilds the list through updateModel. It
 * then registers the panel as a listener, so later configuration changes re-validate and rebuild
 * the list. Choosing another type also rebuilds the list, and selection events switch the edit
 * button on or off. The device stored by setDevice is passed unchanged to each edit panel.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IFieldBusProfileConfiguration;
import de.telranix.pasw.device.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.TelranixDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FieldBusProfileOverviewPanel extends JPanel
			implements IConfigurationSubPanel, PropertyChangeListener, ListSelectionListener
{
	/**
	 * Das Konfigurationsobjekt dieses Panels
	 */
	private IFieldBusProfileConfiguration m_ProfileConfig = null;

	/**
	 * Device handed to each FieldBusProfileEditPanel; it stays null until setDevice is called.
	 */
	private DeviceInformation m_Device = null;

    private JButton btnEdit;
    /**
     * Holds placeholder strings until setConfiguration installs the configuration's profile types;
     * its selection is always read back as a FieldBusProfileType.
     */
    private JComboBox cobProfileTypes;
    /**
     * Shows only the Element objects of the current type whose value is non-null, so its indices
     * need not match profile indices in the configuration.
     */
    private JList lstProfiles;

    public FieldBusProfileOverviewPanel()
    {
        // The components must exist before updateLanguage sets the button text and before the
        // renderer and selection listener are attached.
        initComponents();
        updateLanguage();
        lstProfiles.setCellRenderer(new FieldBusProfileCellRenderer());
        // The panel itself tracks the selection, so the edit button is enabled only while a
        // profile is selected.
        lstProfiles.getSelectionModel().addListSelectionListener(this);
    }

    private void initComponents()
    {
        cobProfileTypes = new JComboBox();
        JScrollPane scpProfiles = new JScrollPane();
        lstProfiles = new JList();
        JPanel pnlButtons = new JPanel();
        btnEdit = new JButton();

        // Placeholder content only; setConfiguration replaces this model, and updateModel does
        // nothing while no configuration is set.
        cobProfileTypes.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Switching the profile type rebuilds the list for the newly selected type.
        cobProfileTypes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cobProfileTypesActionPerformed(evt);
            }
        });

        // Single selection matches btnEditActionPerformed, which edits exactly one profile.
        lstProfiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scpProfiles.setViewportView(lstProfiles);

        btnEdit.setText("jButton1");
        btnEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        GroupLayout pnlButtonsLayout = new GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnEdit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnEdit)
                .addContainerGap(44, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cobProfileTypes, 0, 352, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(scpProfiles, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            ));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cobProfileTypes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlButtons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(scpProfiles, GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE)))
        );
    }

    private void btnEditActionPerformed(java.awt.event.ActionEvent evt)
    {
    	final FieldBusProfileType currentProfileType = (FieldBusProfileType) cobProfileTypes.getModel().getSelectedItem();
    	int selIndex = 0;
    	boolean isFound = false;
    	
    	// The list skips elements without a value, so the list index cannot be used directly;
    	// instead the configuration's profiles are scanned for the very same object by identity.
    	// Example: profiles 0 to 2, where profile 0 has a null value, appear as list entries for 1
    	// and 2, so choosing the first list entry yields index 1.
    	final Object n = lstProfiles.getSelectedValue();
    	for(selIndex = 0; selIndex < m_ProfileConfig.getAvailableProfileCount(currentProfileType); selIndex++)
    	{
    		if (m_ProfileConfig.getProfile(currentProfileType, selIndex) == n)
    		{
    			isFound = true;
    			break;
    		}
    	}
    	// If no profile matches, for instance because nothing is selected, no dialog opens.
    	if (isFound)
    		showProfileEdit(selIndex);
    }

    private void cobProfileTypesActionPerformed(java.awt.event.ActionEvent evt)
    {
        updateModel();
    }

    private void showProfileEdit(int profileIndex)
    {
    	if (profileIndex >= 0)
    	{
    		// The edit panel receives the configuration, type and profile index and works on them
    		// directly rather than on the list entry.
    		final FieldBusProfileType currentProfileType = (FieldBusProfileType) cobProfileTypes.getModel().getSelectedItem();
    		final FieldBusProfileEditPanel profileEditPanel = new FieldBusProfileEditPanel();

    		profileEditPanel.setFieldBusProfile(m_ProfileConfig, currentProfileType, profileIndex, m_Device);

    		// The dialog gets this panel as its parent.
    		final TelranixDialog jd = new TelranixDialog(this, true, profileEditPanel);
    		jd.setVisible(true);
    		
    		// in jedem Fall neu zeichnen
    		lstProfiles.repaint();
    	}
    }
    
    /**
     * Setzt das notwendige <code>IConfiguration</code>-Modul.
     * Für diese Implementation wird eine <code>IFieldBusProfileConfiguration</code>
     * gesucht.
     * 
     * @see IConfigurationSubPanel#setConfiguration
     */
	public void setConfiguration(IConfiguration conf)
	{
		// Detaching from the previous configuration keeps a replaced configuration from still
		// updating this panel.
		if (m_ProfileConfig != null)
			m_ProfileConfig.removePropertyChangeListener(this);
		
		// Precondition: conf is non-null and provides an IFieldBusProfileConfiguration; a null
		// result makes the loop below fail.
		m_ProfileConfig = (IFieldBusProfileConfiguration)conf.getConfigurationItem(IFieldBusProfileConfiguration.class);

		// Bus-Typen in der ComboBox darstellen
        final DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
        for (Object p : m_ProfileConfig.getProfileTypes())
        	dcbm.addElement(p);
        
        cobProfileTypes.setModel(dcbm);
        // With at least one type the first becomes current, so updateModel lists its profiles;
        // with none, the list stays empty.
        if (dcbm.getSize() > 0)
            dcbm.setSelectedItem(dcbm.getElementAt(0));

        // Stays disabled until updateModel selects an entry, which re-enables it through
        // valueChanged; an empty list leaves it disabled.
        btnEdit.setEnabled(false);
        updateModel();
		
		m_ProfileConfig.validate(m_ProfileConfig);
		// Registering last means the setup steps above, including this first validate, never reach
		// propertyChange on this panel.
		m_ProfileConfig.addPropertyChangeListener(this);
	}

	
	public void updateLanguage()
	{
		btnEdit.setText(ResourceTool.getResource("PASW.Edit"));
	}

	
	public String getTitle()
	{
		return ResourceTool.getResource("FieldBusProfileOverviewPanel.Title");
	}

	
	/**
	 * Returns null: this panel contributes no OK action of its own.
	 */
	public DialogAction getOKAction()
	{
		return null;
	}

	
	public DialogAction getCancelAction()
	{
		return null;
	}
	
	public String getHelpID()
	{
		return "PASW.Config.FieldbusProfiles";
	}

	/**
	 * Package-private; the stored device is used only when an edit dialog is opened.
	 */
	void setDevice(DeviceInformation devInfo)
	{
		m_Device = devInfo;
	}
	
	/**
	 * Erneuert die Anzeige, wenn sich ein Wert in der Konfiguration geändert hat.
	 */
	public void propertyChange(PropertyChangeEvent pce)
	{
		// Events whose name ends in ':Failure' skip validation, so a failure report does not start
		// another validation; the list is rebuilt for every event.
		if (!pce.getPropertyName().endsWith(":Failure"))
			m_ProfileConfig.validate(m_ProfileConfig);
		updateModel();
	}

	/**
	 * Aktualisiert die GUI
	 */
	private void updateModel()
	{
		// Read before setModel, because replacing the list model clears the selection.
		final int selIndex = lstProfiles.getSelectedIndex();
		
		// wenn kein Model da ist, kann ich eh nichts machen
		if (m_ProfileConfig != null)
		{
	    	final FieldBusProfileType currentProfileType = (FieldBusProfileType) cobProfileTypes.getModel().getSelectedItem();
				
			// Hole mir das Modell
			final DefaultListModel dclm = new DefaultListModel();
			
			// An das Element binden
			for(int i = 0; i < m_ProfileConfig.getAvailableProfileCount(currentProfileType); i++)
			{
			    final Element p = m_ProfileConfig.getProfile(currentProfileType, i);
			    // Elements without a value are left out of the list.
			    if (p.getValue() != null)
			    {
			        dclm.addElement(p);
			    }
			}
			
			// Modell an die Liste binden
			lstProfiles.setModel(dclm);
			
			// wenn möglich, altes Element selektieren, sonst das erste
			if (dclm.size() > 0)
			{
			    // Restore the old index when it still fits, otherwise select the first entry.
			    // Example: old index 3 with only two entries selects entry 0.
			    if (selIndex != -1 && selIndex < dclm.size())
			        lstProfiles.setSelectedIndex(selIndex);
			    else
			        lstProfiles.setSelectedIndex(0);
			}
		}
	}
	
	/**
	 * Runs on every selection change, including the clearing caused by setModel in updateModel.
	 */
	public void valueChanged(ListSelectionEvent arg0)
	{
	    // wenn kein Element selektiert ist, edit-Button deaktivieren
	    if (lstProfiles.getSelectedIndex() == -1)
	        btnEdit.setEnabled(false);
	    else
	        btnEdit.setEnabled(true);
	}
}
