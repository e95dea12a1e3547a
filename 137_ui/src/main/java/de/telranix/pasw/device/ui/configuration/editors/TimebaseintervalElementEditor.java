/*
 * Swing panel that edits an element holding a TimebaseInterval, showing its unit count in a text
 * field and its unit in a combo box filled from TimebaseInterval.getTimeBaseUnits(). An edit in
 * either control is parsed, passed with the selected unit through TimebaseInterval.scaleTimeBase
 * and written to the element as a new TimebaseInterval. The element's property changes come back
 * through PropChgLstnr to updateElementStatus, which sets icon, tooltip and borders and, when
 * allowed, refills both controls from the element. m_AllowUpdates and m_AllowValueChange keep
 * these two paths from triggering each other, since the text listener is attached once and never
 * detached.
 */
package de.telranix.pasw.device.ui.configuration.editors;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.EditorConstants;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimebaseInterval;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TimebaseintervalElementEditor extends JPanel {
    
    private Element<TimebaseInterval> m_Element;
    private final Border m_OldBorder;
    /**
     * When false, updateElementStatus does not refill the controls; turned off around every write
     * made from user input.
     */
    private boolean m_AllowUpdates = true;
    /**
     * When false, user-input handlers write nothing to the element; turned off while the controls
     * are filled from the element.
     */
    private boolean m_AllowValueChange = true;
    private String m_NotSetString = "Not set";
    /**
     * Message of the last parse error from the text field, null after a successful parse or a
     * refill from the element.
     */
    private String m_FieldErrorString = null;
    private final PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();
    
    /**
     * Creates new form TimebaseintervalElementEditor
     */
    public TimebaseintervalElementEditor() {
        initComponents();
        m_OldBorder = editField.getBorder();
        setOpaque(false);
        // The listener stays attached for the panel's lifetime; programmatic text changes are kept
        // from writing back only by m_AllowValueChange.
        editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
    }
    
    /**
     * Sets the Element to be represented by this editor.
     *
     * @param element
     */
    public void setElement(Element<TimebaseInterval> element) {
        
        // Passing the current element again does nothing, so its listener is never registered
        // twice.
        if (m_Element != element) {
            
            if (m_Element != null) {
                m_Element.removePropertyChangeListener(m_PropChgLstnr);
            }
            
            //FILL COMBOBOX
            DefaultComboBoxModel<TimebaseInterval.TimeBaseUnitEnum> dcbm = new DefaultComboBoxModel<>();
            // The combo model is rebuilt on each element change, even when the new element is
            // null, and replaces the placeholder items from initComponents.
            for(TimebaseInterval.TimeBaseUnitEnum obj : TimebaseInterval.getTimeBaseUnits()){
                dcbm.addElement(obj);
            }
            cbField.setModel(dcbm);
            
            m_Element = element;
            m_FieldErrorString = null;
            
            if (m_Element != null) {
                setElementName(m_Element.getName());
                
                m_Element.addPropertyChangeListener(m_PropChgLstnr);
                
                // Both flags are off so that setting the text and selecting the unit, which fire
                // the document listener and the combo action, do not write back into the element.
                m_AllowUpdates = false;
                m_AllowValueChange = false;
                editField.setText(getText(element));
                // Without a value the combo keeps its first unit and the text shows Not set.
                if(element.getValue() != null){
                    cbField.setSelectedItem(element.getValue().getTimeBaseUnitEnum());
                }
                // With m_AllowUpdates off this only sets icon, tooltip and borders; the controls
                // are already filled.
                updateElementStatus();
                
                setEnabled(m_Element.isEnabled());
                
                m_AllowValueChange = true;
                m_AllowUpdates = true;
            }
        }
    }
    
    private void setElementName(String eleName) {
        this.setName(String.format("Form_%s", eleName));           // NOI18N
        editField.setName(String.format("editField_%s", eleName)); // NOI18N
        cbField.setName(String.format("cbField_%s", eleName));     // NOI18N
        lbIcon.setName(String.format("lbIcon_%s", eleName));       // NOI18N
    }
    
    
    @Override
    @SuppressWarnings("null")
    public void setEnabled(boolean enabled) {
        // An editor without an element, or whose element is disabled, stays disabled whatever the
        // caller passes.
        enabled = enabled && (m_Element != null) && m_Element.isEnabled();
        super.setEnabled(enabled);
        
        editField.setEnabled(enabled);
        cbField.setEnabled(enabled);
        lbIcon.setEnabled(enabled);
        
        // setEditFieldBorder restores the original borders itself when there is no element.
        setEditFieldBorder();
    }
    
    
    private void updateElementStatus() {
        
        // A failure already on the element wins; otherwise a pending parse error is pushed to the
        // element, so both error cases end with the error icon and the element's message as
        // tooltip.
        if (m_Element.hasFailure()) {
            setEditFieldBorder();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        } else if (m_FieldErrorString != null) {
            m_Element.setFailure(true, m_FieldErrorString);
            setEditFieldBorder();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        } else {
            lbIcon.setIcon(EditorConstants.GREEN_ICON);
            setEditFieldBorder();
        }
        
        // When refreshing is allowed, both controls are refilled from the element with value
        // changes held off, so the refill is not written back. The text is set synchronously, so
        // this must not run inside a document notification of editField.
        if (m_AllowUpdates) {
            boolean oldvaluechange = m_AllowValueChange;
            m_AllowValueChange = false;
            editField.setText(getText(m_Element));
            // The text now comes from the element, so an earlier parse error and the failure it
            // set on the element no longer apply.
            if (m_FieldErrorString != null) {
                m_FieldErrorString = null;
                m_Element.resetFailure();
            }
            if (m_Element.getValue() != null) {
                // Selecting the unit fires the combo action, which writes nothing because value
                // changes are held off here.
                cbField.setSelectedItem(m_Element.getValue().getTimeBaseUnitEnum());
            }
            m_AllowValueChange = oldvaluechange;
        }
    }
    
    
    @SuppressWarnings("null")
    private void setEditFieldBorder() {
        
        // Failure takes precedence over changed; a disabled editor or one without an element keeps
        // the original look for both controls.
        if (isEnabled() && (m_Element != null)) {
            if (m_Element.hasFailure()) {
                editField.setBorder(EditorConstants.FAILURE_BORDER);
                cbField.setBorder(EditorConstants.FAILURE_BORDER);
            } else if (m_Element.hasChanged()) {
                editField.setBorder(EditorConstants.CHANGED_BORDER);
                cbField.setBorder(EditorConstants.CHANGED_BORDER);
            } else {
                editField.setBorder(m_OldBorder);
                cbField.setBorder(m_OldBorder);
            }
        } else {
            editField.setBorder(m_OldBorder);
            cbField.setBorder(m_OldBorder);
        }
    }
    
    
    /**
     * Gives the unit count alone, since the unit is shown by the combo box; a missing value gives
     * the Not set text. The element itself must not be null.
     */
    private String getText(Element<TimebaseInterval> element) {
        String result = m_NotSetString;
        
        if (element.getValue() != null) {                
                result = Integer.toString(element.getValue().getUnitsCount());
        }
        
        return result;
    }
    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        return editField.getBaselineResizeBehavior();
    }
    
   
    /**
     * The panel reports the text field's baseline, so baseline-aligned layouts line the editor up
     * by its text.
     */
    @Override
    public int getBaseline(int width, int height) {
        return editField.getBaseline(width, height);
    }
    
    /**
     * Each handler turns m_AllowUpdates off around the write, so the value change it causes
     * refreshes icon and borders but does not set the text from inside this document notification,
     * which updateElementStatus forbids.
     */
    private class TextFieldChanchedListener implements DocumentListener {
        
        @Override
        public void insertUpdate(DocumentEvent evt) {
            boolean oldstatus = m_AllowUpdates;
            m_AllowUpdates = false;
            updateElement();
            m_AllowUpdates = oldstatus;
        }
        
        
        @Override
        public void removeUpdate(DocumentEvent evt) {
            boolean oldstatus = m_AllowUpdates;
            m_AllowUpdates = false;
            updateElement();
            m_AllowUpdates = oldstatus;
        }
        
        
        @Override
        public void changedUpdate(DocumentEvent evt) {
            boolean oldstatus = m_AllowUpdates;
            m_AllowUpdates = false;
            updateElement();
            m_AllowUpdates = oldstatus;
        }
        
        
        /**
         * The typed count and the selected unit go through TimebaseInterval.scaleTimeBase, and the
         * result builds the new interval; the error state is cleared only once parsing succeeded.
         * On a parse error the message is kept and set on the element as a failure, and the
         * element keeps its previous value.
         */
        public void updateElement() {
            
            if (m_Element != null && m_AllowValueChange) {
                
                try {
                    int timebase = Integer.parseInt(editField.getText());
                    timebase = TimebaseInterval.scaleTimeBase(timebase, cbField.getSelectedItem());
                    TimebaseInterval timebaseinterval = new TimebaseInterval(timebase);
                    m_FieldErrorString = null;
                    m_Element.resetFailure();
                    m_Element.setValue(timebaseinterval);
                } catch (NumberFormatException ex) {
                    m_FieldErrorString = ex.getMessage();
                    m_Element.setFailure(true, ex.getMessage());
                }
            }
        }
    }
    
    /**
     * Lets callers choose how the unit values are drawn in the combo box.
     */
    public void setRenderer(ListCellRenderer renderer){
        this.cbField.setRenderer(renderer);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     *
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">    //GEN-BEGIN:initComponents
    private void initComponents() {

        editField = new JTextField();
        cbField = new JComboBox<>();
        lbIcon = new JLabel();

        setName("Form"); // NOI18N

        editField.setText("jTextField1");
        editField.setName("editField"); // NOI18N

        // Placeholder items; setElement replaces this model before the editor is used.
        cbField.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbField.setName("cbField"); // NOI18N
        cbField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbFieldActionPerformed(evt);
            }
        });

        lbIcon.setText(" ");
        lbIcon.setDisabledIcon(EditorConstants.GRAY_ICON);
        lbIcon.setName("lbIcon"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(editField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbField, 0, 132, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbIcon, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(editField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cbField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lbIcon)
            )
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Same conversion as typing, with m_AllowUpdates off around the write so the resulting
     * property change does not refill the controls; m_FieldErrorString and any failure on the
     * element are left as they are.
     */
    private void cbFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbFieldActionPerformed
        boolean oldstatus = m_AllowUpdates;
        m_AllowUpdates = false;
        
        if (m_Element != null && m_AllowValueChange) {
            try {
                int timebase = Integer.parseInt(editField.getText());
                timebase = TimebaseInterval.scaleTimeBase(timebase, cbField.getSelectedItem());
                TimebaseInterval timebaseinterval = new TimebaseInterval(timebase);
                m_Element.setValue(timebaseinterval);
            } catch (NumberFormatException ex) {
                // The text is not a number; the element keeps its previous value.
            }
        }
        
        m_AllowUpdates = oldstatus;
    }//GEN-LAST:event_cbFieldActionPerformed
    
    /**
     * Matches property names by suffix. A failure change refreshes icon and borders without
     * refilling the controls, so rejected input stays visible; an enabled change only re-evaluates
     * enabling; any other change also refills both controls when updates are allowed. Events from
     * other threads are moved to the event thread.
     */
    private class PropChgLstnr implements PropertyChangeListener {
        
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    if (evt.getPropertyName().endsWith(":Failure")) { // NOI18N
                        boolean oldstatus = m_AllowUpdates;
                        m_AllowUpdates = false;
                        updateElementStatus();
                        m_AllowUpdates = oldstatus;
                    } else if (evt.getPropertyName().endsWith(":Enabled")) { // NOI18N
                        setEnabled(m_Element.isEnabled());
                    } else {
                        updateElementStatus();
                    }
                }
            };
            
            if (SwingUtilities.isEventDispatchThread()) {
                runner.run();
            } else {
                SwingUtilities.invokeLater(runner);
            }
        }
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox cbField;
    private JTextField editField;
    private JLabel lbIcon;
    // End of variables declaration//GEN-END:variables
}
