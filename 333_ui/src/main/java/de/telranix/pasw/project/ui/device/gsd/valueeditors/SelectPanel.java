/*
 * Shows one row made of a check box bound to a SelectState and a ScalingEditor bound to a
 * ScalingState, laid out with GridBagLayout. setConfig copies the current selection into the box,
 * hands the scaling state to the embedded editor and subscribes to the select state's property
 * changes. Clicks reach the state through cb1ActionPerformed, and the m_UpdateAllowed flag,
 * cleared during that write, keeps the state's echo from being applied to the box. setEnabled and
 * the caption accessors forward to the child components. setConfig has to precede any click
 * because the click handler uses m_SelectState.
 */
package de.telranix.pasw.project.ui.device.gsd.valueeditors;

import de.telranix.pasw.project.ui.device.gsd.configelements.ScalingState;
import de.telranix.pasw.project.ui.device.gsd.configelements.SelectState;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

public class SelectPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private SelectState m_SelectState = null;
	private static final String CAPTION = null;
	private boolean m_UpdateAllowed = true;
	
	public SelectPanel() {
		initComponents();
	}
	
	public void setConfig( final SelectState selectState, final ScalingState scalingState ) {
		m_SelectState = selectState;
		// The box is synced once here because the listener added below only reacts to later
		// changes.
		cb1.setSelected( selectState.isSelected() );
		scaleEdit.setScalingState( scalingState );
		
		selectState.addPropertyChangeLister( new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if ( m_UpdateAllowed  ) {
					// setSelected does not fire an ActionEvent, so this update does not loop back
					// into cb1ActionPerformed.
					cb1.setSelected( selectState.isSelected() );
				}
			}
		});
	}
	
	
	/**
	 * Disabling also reaches the scaling editor's label and spinner through its own setEnabled.
	 */
	public void setEnabled( boolean enabled ) {
		super.setEnabled(enabled);
		cb1.setEnabled( enabled );
		scaleEdit.setEnabled( enabled );
	}
	
	/**
	 * The caption is the check box text, and getText returns it unchanged.
	 */
	public void setText( String caption ) {
		cb1.setText( caption );
	}
	
	public String getText() {
		return cb1.getText();
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents

		cb1 = new javax.swing.JCheckBox();
		scaleEdit = new de.telranix.pasw.project.ui.device.gsd.valueeditors.ScalingEditor();

		setName("Form");
		setLayout(new java.awt.GridBagLayout());

		cb1.setText("jCheckBox1");
		cb1.setName("cb1");
		cb1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cb1ActionPerformed(evt);
			}
		});

		// The check box fills its cell but has no weight, so it keeps its natural width.
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 0);
		add(cb1, gridBagConstraints);

		scaleEdit.setName("scaleEdit");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// Only the scaling editor has weight, so it takes any spare width and height of the panel.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 4);
		add(scaleEdit, gridBagConstraints);

	}//GEN-END:initComponents

	private void cb1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb1ActionPerformed
		// Clearing the flag around the write stops a property change raised by setSelected from
		// being copied back to the box while the click is still being handled.
		m_UpdateAllowed = false;
		m_SelectState.setSelected( cb1.isSelected() );
		m_UpdateAllowed = true;
	}//GEN-LAST:event_cb1ActionPerformed


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JCheckBox cb1;
	private de.telranix.pasw.project.ui.device.gsd.valueeditors.ScalingEditor scaleEdit;
	// End of variables declaration//GEN-END:variables

}
