/*
 * Lets the user step a ScalingState's integer scaling with arrow buttons only, next to a
 * right-aligned label that shows the state's text. setScalingState replaces the placeholder model
 * and label from initComponents with a step-1 model over the state's minimum and maximum. It also
 * swaps in an editor whose text field is hidden and read-only, and subscribes to the state's
 * change events. Arrow clicks go through jSpinner1StateChanged into the state, and state changes
 * come back through the listener, which m_UpdateAllowed mutes while the panel is writing.
 * setScalingState must be called first, since the change handler uses m_ScalingState.
 */
package de.telranix.pasw.project.ui.device.gsd.valueeditors;

import de.telranix.pasw.project.ui.device.gsd.configelements.ScalingState;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ScalingEditor extends JPanel {

	private static final long serialVersionUID = 1L;
	private ScalingState m_ScalingState = null;
	private boolean m_UpdateAllowed = true;
	
	/** Creates new form ScalingEditor */
	public ScalingEditor() {
		initComponents();
	}
	
	/**
	 * Enabling toggles the label and the spinner, but the spinner's editor is disabled in either
	 * case, as in setScalingState.
	 */
	public void setEnabled( boolean enabled ) {
		super.setEnabled(enabled);
		lb1.setEnabled(enabled);
		jSpinner1.setEnabled(enabled);
		jSpinner1.getEditor().setEnabled(false);
	}
	
	public void setScalingState( final ScalingState scalingState ) {
		m_ScalingState = scalingState;
		
		// The step is fixed at 1 whatever the state allows. For scaling 0 with minimum -7 and
		// maximum 3, the arrows reach every integer from -7 to 3.
		final javax.swing.SpinnerNumberModel model = new SpinnerNumberModel( scalingState.getScaling(), scalingState.getMinimum(), scalingState.getMaximum(), 1 );
		jSpinner1.setModel( model );
		jSpinner1.getEditor().setEnabled( false );
		lb1.setText( scalingState.getText() );
				
		// The new NumberEditor reads the model installed above. Its text field is made read-only,
		// hidden and sized to 10 by 30, leaving only the arrow buttons to change the value.
		JSpinner.NumberEditor edt = new JSpinner.NumberEditor( jSpinner1 );
		edt.getTextField().setEditable( false );
		edt.getTextField().setVisible(false);
		edt.getTextField().setMinimumSize( new Dimension( 10, 30 ) );
		edt.getTextField().setMaximumSize( new Dimension( 10, 30 ) );
		edt.getTextField().setPreferredSize( new Dimension( 10, 30 ) );
		edt.getTextField().setSize( new Dimension( 10, 30 ) );
		jSpinner1.setEditor( edt );
		
		// Both calls make the panel lay out again around the replaced editor.
		validate();
		revalidate();
		
		scalingState.addChangeLister( new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				if ( m_UpdateAllowed ) {
					// Setting the model fires the spinner's change listener, which writes the same
					// scaling back into the state. The label is then read again so it follows the
					// state's current text.
					model.setValue( scalingState.getScaling() );
					lb1.setText( scalingState.getText() );
				}
			}
			
		});
		
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents

		lb1 = new javax.swing.JLabel();
		jSpinner1 = new javax.swing.JSpinner();

		// Minimum, preferred and maximum sizes are all 90 by 20, so the panel asks for one fixed
		// size.
		setMaximumSize(new java.awt.Dimension(90, 20));
		setMinimumSize(new java.awt.Dimension(90, 20));
		setName("Form");
		setPreferredSize(new java.awt.Dimension(90, 20));

		lb1.setFont(lb1.getFont());
		lb1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		lb1.setText("/10000000");
		lb1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		lb1.setName("lb1");

		// The placeholder range -7..3 and the label text above apply only until setScalingState
		// replaces them.
		jSpinner1.setModel(new javax.swing.SpinnerNumberModel(0, -7, 3, 1));
		jSpinner1.setMaximumSize(new java.awt.Dimension(35, 28));
		jSpinner1.setName("jSpinner1");
		jSpinner1.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jSpinner1StateChanged(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the row holds an 18-pixel gap, the label stretching to fill, a 7-pixel gap,
		// the spinner at 19 pixels, then the container's trailing gap.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addGap(18, 18, 18)
				.addComponent(lb1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGap(7, 7, 7)
				.addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
				.addComponent(lb1))
		);
	}//GEN-END:initComponents

	private void jSpinner1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinner1StateChanged
		m_UpdateAllowed = false;
		// The label is refreshed here directly because the state listener is muted while the flag
		// is false.
		m_ScalingState.setScaling( (Integer)jSpinner1.getValue() );
		lb1.setText( m_ScalingState.getText() );
		m_UpdateAllowed = true;
	}//GEN-LAST:event_jSpinner1StateChanged


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JSpinner jSpinner1;
	private javax.swing.JLabel lb1;
	// End of variables declaration//GEN-END:variables

}
