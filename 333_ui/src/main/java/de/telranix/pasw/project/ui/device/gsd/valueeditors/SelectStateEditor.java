/*
 * Mirrors the selected flag of a SelectState in a single check box in both directions.
 * setSelectState copies the current flag into the box and subscribes to the state's property
 * changes, and clicks reach the state through cb1ActionPerformed. The shared m_UpdateAllowed flag
 * is cleared during that write so the state's resulting event is not applied back to the box.
 * setSelectState must run before the first click because the handler uses m_SelectState.
 */
package de.telranix.pasw.project.ui.device.gsd.valueeditors;

import de.telranix.pasw.project.ui.device.gsd.configelements.SelectState;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class SelectStateEditor extends JPanel {

	private static final long serialVersionUID = 1L;
	private SelectState m_SelectState = null;
	private boolean m_UpdateAllowed = true;

	/** Creates new form SelectStateEditor */
	public SelectStateEditor() {
		initComponents();
	}

	public void setSelectState( final SelectState selectState ) {
		m_SelectState = selectState;
		// This is the initial sync, since the listener only sees later changes.
		cb1.setSelected( selectState.isSelected() );
		
		selectState.addPropertyChangeLister( new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if ( m_UpdateAllowed ) {
                    // A programmatic setSelected raises no ActionEvent, so this does not re-enter
                    // cb1ActionPerformed.
                    cb1.setSelected( selectState.isSelected() );            
                }
            }
			
		});
		
	}
	
	/**
	 * Replaces the placeholder caption set in initComponents.
	 */
	public void setLabel( String text ) {
		cb1.setText( text );
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents

		cb1 = new javax.swing.JCheckBox();

		setName("Form");

		cb1.setText("jCheckBox1");
		cb1.setName("cb1");
		cb1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cb1ActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The trailing gap starts at 37 pixels and can grow without limit, so the box stays at the
		// left edge.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(cb1)
				.addContainerGap(37, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(cb1)
		);
	}//GEN-END:initComponents

	private void cb1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb1ActionPerformed
		// While the flag is false, property changes from the state leave the box alone. It is set
		// back to true afterward so outside changes show again.
		m_UpdateAllowed = false;
		m_SelectState.setSelected( cb1.isSelected() );
		m_UpdateAllowed = true;
	}//GEN-LAST:event_cb1ActionPerformed


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JCheckBox cb1;
	// End of variables declaration//GEN-END:variables

}
