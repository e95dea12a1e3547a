/*
 * Shows the output functions of a device configuration in a single-selection list and opens an
 * editing dialog for the chosen one. setConfiguration swaps the configuration item, moving the
 * property listener from the old item to the new one, and updateModel refills the list from it.
 * Property events repaint the list and revalidate the item. The Edit button follows the selection
 * through valueChanged and setButtons. Pressing it maps the selected entry back to its
 * configuration index before showOutputConfigEdit opens OutputFunctionSourceActionConfigPanel in a
 * TelranixDialog.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IOutputFunctionConfiguration;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.TelranixDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OutputFunctionConfigPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener, ListSelectionListener
{
	private IOutputFunctionConfiguration m_OutputFunctionConfig = null;
						
    /**
     * initComponents must run first because every later step uses the generated list and button;
     * Edit starts disabled until an entry is selected.
     */
    public OutputFunctionConfigPanel()
    {
        initComponents();
		updateLanguage();
		this.lstOutputConfigs.addListSelectionListener(this);
		lstOutputConfigs.setCellRenderer(new OutputConfigCellRenderer());
		btnEdit.setEnabled(false);
    }
	
	public void setConfiguration(IConfiguration aConfiguration)
	{
		// Detaching from the old item keeps its events from reaching this panel after the switch.
		if (m_OutputFunctionConfig != null)
		{
			m_OutputFunctionConfig.removePropertyChangeListener(this);
			m_OutputFunctionConfig = null;
		}
		
		// The item's presence is not checked here; if this returns null, updateModel leaves the
		// list and the listeners as they are.
		m_OutputFunctionConfig = (IOutputFunctionConfiguration)aConfiguration.getConfigurationItem(IOutputFunctionConfiguration.class);
		
		// Update model
		updateModel();
	}

	public void updateLanguage()
	{
		// Update button names
		btnEdit.setText(ResourceTool.getResource("PASW.Edit"));
	}
	
    public String getTitle()
    {
        return ResourceTool.getResource("OutputFunctionConfig.Panel.Title");
    }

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
        return "PASW.Config.OutputFunctionConfig";
	}
	
	public void propertyChange(PropertyChangeEvent evt) 
	{
		// Repaints first so the cell renderer shows changed values even for failure events, which
		// skip validation.
		lstOutputConfigs.repaint();   
		if (!evt.getPropertyName().endsWith(":Failure"))
		{
			m_OutputFunctionConfig.validate(m_OutputFunctionConfig);
		}
	}

	public void valueChanged(ListSelectionEvent e) 
	{
		setButtons();
	}
	
	/**
	 * Call this method to read a new configuration to modell
	 */
	@SuppressWarnings("unchecked")
	private void updateModel()
	{
		// The index is read before the model is replaced, because JList.setModel clears the
		// selection.
		int nLastSelectedIndex = lstOutputConfigs.getSelectedIndex();
		
		if (m_OutputFunctionConfig != null)
		{
			m_OutputFunctionConfig.addPropertyChangeListener(this);
			DefaultListModel model  = new DefaultListModel();
			// Configuration indices run from 1 to getSubItemCount inclusive, and null functions
			// are skipped, so list positions can differ from configuration indices.
			for (int i = 1; i <= m_OutputFunctionConfig.getSubItemCount(); i++)
			{
				if (m_OutputFunctionConfig.getOutputFunction(i) != null)
					model.addElement(m_OutputFunctionConfig.getOutputFunction(i));
			}
			
			lstOutputConfigs.setModel(model);
			if (model.size() > 0)
			{
				// Restores the old position while it is still in range, otherwise selects the
				// first entry; for example, an old index of 4 with 3 entries selects entry 0.
				// Selecting fires valueChanged, which enables Edit.
				if ((nLastSelectedIndex == -1) || ((nLastSelectedIndex != -1) && nLastSelectedIndex >= model.size()))
					lstOutputConfigs.setSelectedIndex(0);
				else
					lstOutputConfigs.setSelectedIndex(nLastSelectedIndex);
			}
		}
	}

	/**
	 * Set buttons dependend with the content of the list box
	 */
	private void setButtons()
	{
		if (lstOutputConfigs.getSelectedIndex() >= 0)
			btnEdit.setEnabled(true);
		else
			btnEdit.setEnabled(false);
	}
	
	/**
	 * This method edits the selected output configuration
	 */
	private void showOutputConfigEdit(int nIndex)
	{
		// A negative index means there is nothing to edit; the buttons are refreshed in either
		// case.
		if (nIndex >= 0)
		{
			OutputFunctionSourceActionConfigPanel panelOutputFunctionSource = new OutputFunctionSourceActionConfigPanel();
			panelOutputFunctionSource.setOutputConfig(m_OutputFunctionConfig, nIndex);
			TelranixDialog dlgOutputFunctionSourceAction = new TelranixDialog(this, true, panelOutputFunctionSource);
			dlgOutputFunctionSourceAction.setVisible(true);
			
			// Repaints so the list shows values changed in the dialog.
			lstOutputConfigs.repaint();   
		}
		setButtons();
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        lstOutputConfigs = new javax.swing.JList();
        jPanel1 = new javax.swing.JPanel();
        btnEdit = new javax.swing.JButton();

        // Single selection ties Edit to exactly one output function.
        lstOutputConfigs.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(lstOutputConfigs);

        // This placeholder text is replaced with the resource text by updateLanguage in the
        // constructor.
        btnEdit.setText("Edit");
        btnEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnEdit, javax.swing.GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnEdit)
                .addContainerGap(43, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 267, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 77, Short.MAX_VALUE)
            .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

	private void btnEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditActionPerformed
		boolean bOK = false;
																
		// Search selected item
		Object objOutputConfig = lstOutputConfigs.getSelectedValue();
		        
		// The search starts at 0 and compares by identity, so i ends as the configuration index of
		// the selected object, not its list position. bOK stays false when no index returns that
		// same object.
		int i = 0;
		for (; i <= this.m_OutputFunctionConfig.getSubItemCount(); i++)
		{
			if (this.m_OutputFunctionConfig.getOutputFunction(i) == objOutputConfig)
			{
				bOK = true;
				break;
			}	
		}			
		
        //Now we are sure the index is ok -> edit it!
        if (bOK)
			this.showOutputConfigEdit(i);
	}//GEN-LAST:event_btnEditActionPerformed
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEdit;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JList lstOutputConfigs;
    // End of variables declaration//GEN-END:variables
		
}
