/*
 * Edits one integer value of a HarmonicState through a single spinner and keeps the two in step in
 * both directions. setHarmValue builds the spinner model from the state's value, bounds and step,
 * then subscribes to the state's property changes. User edits reach the state through
 * jSpinner1StateChanged. Both paths share the m_UpdateAllowed flag, which is cleared while the
 * spinner writes so that a property change the state raises in response is not pushed back into
 * the spinner. setHarmValue has to run before the user touches the spinner, because the change
 * handler dereferences m_HarmValue.
 */
package de.telranix.pasw.project.ui.device.gsd.valueeditors;

import de.telranix.pasw.project.ui.device.gsd.configelements.HarmonicState;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

public class HarmonicStateEditor extends JPanel {

	private static final long serialVersionUID = 1L;
	private HarmonicState m_HarmValue = null;
	private boolean m_UpdateAllowed = true;
    
	/** Creates new form HarmonicStateEditor */
    public HarmonicStateEditor() {
        initComponents();
    }
    
    public void setHarmValue( HarmonicState harmValue ) {
    	m_HarmValue = harmValue;
    	// SpinnerNumberModel throws IllegalArgumentException when the current value lies outside
    	// min..max. With value 5, min 0, max 10 and step 2, the arrows move to 7 or to 3.
    	SpinnerNumberModel model = new SpinnerNumberModel( harmValue.getValue(), harmValue.getValueMin(), harmValue.getValueMax(), harmValue.getValueStep() );
    	jSpinner1.setModel( model );
    	m_HarmValue.addPropertyChangeLister( new PropertyChangeListener() {
    		public void propertyChange(PropertyChangeEvent evt) {
    			if ( m_UpdateAllowed ) {
    				// Setting the spinner fires its change listener, so the handler below writes
    				// this same value back into the state.
    				jSpinner1.setValue( m_HarmValue.getValue() );
    			}
    		}
    	});    	
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        jSpinner1 = new javax.swing.JSpinner();

        setName("Form");

        jSpinner1.setName("jSpinner1");
        jSpinner1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinner1StateChanged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The spinner keeps a fixed preferred width of 53 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }//GEN-END:initComponents

    private void jSpinner1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinner1StateChanged
    	// The flag is cleared only for the duration of the write, so property changes from any
    	// other source still update the spinner.
    	m_UpdateAllowed = false;
    	m_HarmValue.setValue((Integer)jSpinner1.getValue() );
    	m_UpdateAllowed = true;
    }//GEN-LAST:event_jSpinner1StateChanged


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JSpinner jSpinner1;
    // End of variables declaration//GEN-END:variables

}
