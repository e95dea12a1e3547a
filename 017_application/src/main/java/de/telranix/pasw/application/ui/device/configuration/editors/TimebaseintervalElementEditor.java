package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.TimebaseInterval;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * TimebaseintervalElementEditor
 *
 * The Component provide the editing for a Element<TimebaseInterval> Elements and some base functions.
 *
 */
public class TimebaseintervalElementEditor extends JPanel implements PropertyChangeListener, ITelranixPanel
{
	private Element<TimebaseInterval> m_Element;
	private final Border m_OldBorder;
	/**
	 * While false, updateElementStatus leaves the text field and combo box alone.
	 */
	private boolean m_AllowUpdates = true;
	/**
	 * While false, edits in the text field or combo box are not turned into element values.
	 * showElementValue turns it off while it fills both controls.
	 */
	private boolean m_AllowValueChange = true;
	
	// ******** Standard Icons ******** //
	private static final Border FAILURE_BORDER = new LineBorder(Color.RED);
	private static final Border CHANGED_BORDER = new LineBorder(Color.BLUE);
	private static final ImageIcon ERROR_ICON = new ImageIcon(TimebaseintervalElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_error.png"));
	private static final ImageIcon GREEN_ICON = new ImageIcon(TimebaseintervalElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_green.png"));
	private static final ImageIcon GRAY_ICON = new ImageIcon(TimebaseintervalElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_gray.png"));

	/**
	 * Replaced by the localized text in the constructor through updateLanguage. It is shown when
	 * the element has no value.
	 */
	private String m_NotSetString = "Not set";

	/**
	 * Parse error from the text field, kept so updateElementStatus can put it back on the element
	 * when the element itself reports no failure. A null value means the text parsed.
	 */
	private String m_FieldErrorString = null;
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JComboBox cbField;
	private JTextField editField;
	private JLabel lbIcon;
	// End of variables declaration//GEN-END:variables

	/**
	 * Creates new form TimebaseintervalElementEditor
	 */
	public TimebaseintervalElementEditor()
	{
		m_AllowUpdates = true;
		
		initComponents();
		updateLanguage();
		m_OldBorder = editField.getBorder();
		setOpaque(false); // set "transparent" for correct Background
		
		this.editField.getDocument().addDocumentListener(new TextFieldChanchedListener());                
	}

	/**
	 * Set the Element to Edit.
	 *
	 * @param element
	 */
	public void setElement(final Element<TimebaseInterval> element) 
	{
		if (m_Element == element) {
			return;
		}

		if (m_Element != null) {
			m_Element.removePropertyChangeListener(this);
		}

		// update Combobox model
		DefaultComboBoxModel cbModel = new DefaultComboBoxModel();		
		// The unit list is rebuilt on every call. DefaultComboBoxModel selects the first unit it
		// receives, so an element without a value shows that unit.
		for(TimebaseInterval.TimeBaseUnitEnum tbue : (Set<TimebaseInterval.TimeBaseUnitEnum>) (Set) TimebaseInterval.getTimeBaseUnits()) {
			cbModel.addElement(tbue);
		}
		cbField.setModel(cbModel);

		m_Element = element;

		// A parse error belongs to the previous element's text, so it is dropped here.
		m_FieldErrorString = null;
		
		// A null element only detaches the listener; the fields keep what they showed.
		if (m_Element != null) {
			m_Element.addPropertyChangeListener(this);
			m_AllowUpdates = false;
			showElementValue();
			updateElementStatus();
			setEnabled(m_Element.isEnabled());
			m_AllowUpdates = true;
		}
	}

	/**
	 * handle enabeling and disabeling
	 *
	 * @param enabled
	 */
	@Override
	public void setEnabled(final boolean enabled)
	{
		// Unlike TextElementEditor, the field is disabled, not just made read-only.
		final boolean e = enabled && (m_Element != null) && m_Element.isEnabled();
		super.setEnabled(e);
		editField.setEnabled(e);
		cbField.setEnabled(e);
		lbIcon.setEnabled(e);
		setEditFieldBorder();
	}

	/**
	 * Handle property changes of the Element.
	 *
	 * @param evt
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Restores the previous flag rather than setting true, so a failure event raised while the
		// text listener or setElement holds updates off keeps them off.
		if (evt.getPropertyName().endsWith(":Failure")) {
			final boolean allowUpdates = m_AllowUpdates;
			m_AllowUpdates = false;
			updateElementStatus();
			m_AllowUpdates = allowUpdates;
		} else if (evt.getPropertyName().endsWith(":Enbaled")) {
			setEnabled(m_Element.isEnabled());
		} else {
			updateElementStatus();
		}
	}

	/**
	 * Update the element status after changing values or status.
	 */
	private void updateElementStatus()
	{
		if (m_Element.hasFailure()) {
			setEditFieldBorder();
			lbIcon.setIcon(ERROR_ICON);
			lbIcon.setToolTipText(m_Element.getFailureMessage());
		// if the element has not failure, check if the textbox has one
		} else if(m_FieldErrorString != null) { 
			// Copies the field's parse error onto the element, so the element keeps reporting a
			// failure while the text cannot be parsed.
			m_Element.setFailure(true, m_FieldErrorString);
			setEditFieldBorder();
			lbIcon.setIcon(ERROR_ICON);
			lbIcon.setToolTipText(m_Element.getFailureMessage());
		} else {
			lbIcon.setIcon(GREEN_ICON);
			lbIcon.setToolTipText(ResourceTool.getResource("TextElementEditor.NoFailure"));
			setEditFieldBorder();
		}

		// With updates on, both controls are refilled from the element.
		if (m_AllowUpdates) {
			showElementValue();
			// The text now comes from the element, so an earlier parse error and the failure it set
			// on the element no longer apply.
			if (m_FieldErrorString != null) {
				m_FieldErrorString = null;
				m_Element.resetFailure();
			}
		}
	}

	/**
	 * Fills the text field and the combo box from the element. setText fires the document listener
	 * and setSelectedItem fires the action listener; with value changes held off, neither writes
	 * the shown values back into the element. A null value shows m_NotSetString and leaves the
	 * combo box on its current unit.
	 */
	private void showElementValue()
	{
		final boolean allowValueChange = m_AllowValueChange;
		m_AllowValueChange = false;
		editField.setText(getText(m_Element));
		if (m_Element.getValue() != null) {
			cbField.setSelectedItem(m_Element.getValue().getTimeBaseUnitEnum());
		}
		m_AllowValueChange = allowValueChange;
	}

	/**
	 * Set the Bordercolor of the Editfield.
	 */
	private void setEditFieldBorder()
	{
		if (isEnabled() && (m_Element != null)) {
			// The combo box gets the same border as the text field: failure first, then changed,
			// else plain.
			if (m_Element.hasFailure()) {
				editField.setBorder(FAILURE_BORDER);
				cbField.setBorder(FAILURE_BORDER);
			} else if (m_Element.hasChanged()) {
				editField.setBorder(CHANGED_BORDER);
				cbField.setBorder(CHANGED_BORDER);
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
	 * Get the text displayed for the elemet.
	 *
	 * @param element
	 * @return String
	 */
	private String getText(final Element<TimebaseInterval> element)
	{
		// Shows the stored units count, not a scaled value; the unit itself is shown by the combo
		// box.
		String value = m_NotSetString;
		if (element.getValue() != null) {
			value = Integer.toString(element.getValue().getUnitsCount());
		}
		return value;
	}



	/**
	 * updateLanguage is called by the UI if the language was changed.
	 */
	@Override
	public void updateLanguage()
	{
		m_NotSetString = ResourceTool.getResource("Element.NotSet");
	}

	@Override
	public Component.BaselineResizeBehavior getBaselineResizeBehavior()
	{
		return editField.getBaselineResizeBehavior();
	}

	@Override
	public int getBaseline(final int width, final int height)
	{
		return (editField.getBaseline(width, height));
	}

	@Override
	public String getTitle()
	{
		return "";
	}

	/**
	 * The combo box holds the unit enum values themselves, so a renderer is how they get readable
	 * text.
	 */
	public void setRenderer(ListCellRenderer renderer) {
		cbField.setRenderer(renderer);
	}
	
	/**
	 * this class will be called when changes are made in the textfield
	 */
	private class TextFieldChanchedListener implements DocumentListener
	{
        @Override
        public void insertUpdate(DocumentEvent de)
        {
			// Updates are held off so the element's change event does not call editField.setText
			// while the document is notifying, which Swing rejects with IllegalStateException. The
			// previous flag is restored afterward.
			boolean allowUpdates = m_AllowUpdates;
			m_AllowUpdates = false;
			
			updateElement();
			
			m_AllowUpdates = allowUpdates;
        }

        @Override
        public void removeUpdate(DocumentEvent de)
        {
			boolean allowUpdates = m_AllowUpdates;
			m_AllowUpdates = false;
			
			updateElement();
				
			m_AllowUpdates = allowUpdates;
        }

        @Override
        public void changedUpdate(DocumentEvent de)
        {
			boolean allowUpdates = m_AllowUpdates;
			m_AllowUpdates = false;
			updateElement();
			m_AllowUpdates = allowUpdates;
        }
		
		/**
		 * Text and selected unit together make one value. The text is parsed as an int, scaled by
		 * the unit through scaleTimeBase and stored as a new TimebaseInterval.
		 */
		public void updateElement() 
		{
			 // check if the m_Element exist
			if (m_Element != null && m_AllowValueChange) {
                // update the value of the element
				try {
					int value = TimebaseInterval.scaleTimeBase(
							Integer.parseInt(editField.getText()),
							cbField.getSelectedItem()
					);

					TimebaseInterval iv = new TimebaseInterval(value);

					// The field error and element failure are cleared before the new value is set,
					// so the element's change event sees no failure.
					m_FieldErrorString = null;
					m_Element.resetFailure();
					m_Element.setValue(iv);
              
				} catch(NumberFormatException e) {
					// Empty text or m_NotSetString fails to parse. The error is kept and set on
					// the element, and setValue is not called, so the element keeps its previous
					// value.
					m_FieldErrorString = e.getMessage();
					m_Element.setFailure(true, e.getMessage());	              
				}
            }
		}
    }
    
    @Override
	public DialogAction getOKAction() {
		return null;
	}
	
	public DialogAction getCancelAction() {
		return null;
	}
	
	public String getHelpID() {
		return null;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		editField = new JTextField();
		cbField = new JComboBox<>();
		lbIcon = new JLabel();

		editField.setText("jTextField1");

		cbField.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cbField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cbFieldActionPerformed(evt);
			}
		});

		lbIcon.setText(" ");
		lbIcon.setDisabledIcon(GRAY_ICON); // NOI18N

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(editField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(cbField, 0, 132, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(lbIcon, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(editField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(cbField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(lbIcon))
		);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Runs when a unit is picked. It combines the current field text with the newly selected unit
	 * and stores the result in the element.
	 */
	private void cbFieldActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_cbFieldActionPerformed
		boolean allowUpdates = m_AllowUpdates;
		m_AllowUpdates = false;
		
		// m_AllowValueChange keeps the setSelectedItem call in showElementValue from writing into
		// the element.
		if (m_Element != null && m_AllowValueChange) {
			try {
				int value = TimebaseInterval.scaleTimeBase(
						Integer.parseInt(editField.getText()),
						cbField.getSelectedItem()
				);

				TimebaseInterval iv = new TimebaseInterval(value);

				m_Element.setValue(iv);
			} catch (NumberFormatException e) {
				// The text is not a number; the element keeps its previous value.
			}
		}
		m_AllowUpdates = allowUpdates;
	}//GEN-LAST:event_cbFieldActionPerformed
}
