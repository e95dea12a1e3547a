package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * TextElementEditor
 *
 * The Component provide the editing for a String Elements and some base functions.
 *
 */
public class TextElementEditor extends JPanel implements PropertyChangeListener, ITelranixPanel
{
	private JTextField editField;
	private JLabel lblIcon;
	private JLabel lblUnit;
	
	private Element<String> m_Element;
	private final Border m_OldBorder;
	/**
	 * Turned off while the field writes into the element, during setElement and while the field
	 * text is set from the element, so updateElementStatus does not call editField.setText and
	 * the document listener does not write back into the element at those times.
	 */
	private boolean m_AllowUpdates = true;

	// ******** Standard Icons ******** //
	private static final Border FAILURE_BORDER = new LineBorder(Color.RED);
	private static final Border CHANGED_BORDER = new LineBorder(Color.BLUE);
	private static final ImageIcon ERROR_ICON = new ImageIcon(TextElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_error.png"));
	private static final ImageIcon GREEN_ICON = new ImageIcon(TextElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_green.png"));
	private static final ImageIcon GRAY_ICON = new ImageIcon(TextElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_gray.png"));

	/**
	 * Creates new form TextElementEditor
	 */
	public TextElementEditor()
	{
		initComponents();
		updateLanguage();
		// Taken after initComponents, so this is the field's own border; setEditFieldBorder falls
		// back to it.
		m_OldBorder = editField.getBorder();
		setOpaque(false); // set "transparent" for correct Background
		
        // Registered after initComponents and updateLanguage, so nothing done there reaches an
        // element.
        this.editField.getDocument().addDocumentListener(new TextFieldChanchedListener());                
	}

	/**
	 * Set the Element to Edit.
	 *
	 * @param element
	 */
	public void setElement(final Element<String> element)
	{
		// The same element returns at once, so the field is not reloaded from it.
		if (m_Element == element) {
			return;
		}

		if (m_Element != null) {
			m_Element.removePropertyChangeListener(this);
		}

		// element must not be null, since the listener is added without a check.
		m_Element = element;
		m_Element.addPropertyChangeListener(this);

		// Updates are off, so the document listener does not pass this text back to the element.
		m_AllowUpdates = false;
		editField.setText(element.getValue());
				
		// Updates stay off so the status refresh does not set the same text a second time.
		updateElementStatus();

		setEnabled(m_Element.isEnabled());
		m_AllowUpdates = true;
	}

	/**
	 * Enables the editor only if the element exists and is enabled.
	 *
	 * @param enabled
	 */
	@Override
	public void setEnabled(final boolean enabled)
	{
		// Uses setEditable rather than setEnabled, so a locked field still shows its text and lets
		// the user select it.
		final boolean e = enabled && (m_Element != null) && m_Element.isEnabled();
		super.setEnabled(e);
		editField.setEditable(e);
		lblIcon.setEnabled(e);
		lblUnit.setEnabled(e);
		setEditFieldBorder();
	}

	/**
	 * @return The unit of the editor.
	 */
	public String getLabel()
	{
		return(this.lblUnit.getText());
	}
	
   /**
	 * Set the unit of the editor.
	 *
	 * @param unit
	 */
	public void setLabel(final String unit)
	{
		// Null or empty becomes a single space so the label still has text to size itself by;
		// getLabel then returns " ".
		if ((unit != null) && !unit.isEmpty()) {
			this.lblUnit.setText(unit);
		} else {
			this.lblUnit.setText(" ");
		}
	}
	
	@Override
	public void addFocusListener(final FocusListener focusListener)
	{
		this.editField.addFocusListener(focusListener);
	}

	@Override
	public void removeFocusListener(final FocusListener focusListener)
	{
		this.editField.removeFocusListener(focusListener);
	}

	@Override
	public FocusListener[] getFocusListeners()
	{
		return (editField.getFocusListeners());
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

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
	{
		editField = new JTextField();
		lblUnit = new JLabel();
		lblIcon = new JLabel();

		setMaximumSize(new Dimension(32767, 19));
		setMinimumSize(new Dimension(60, 19));
		setPreferredSize(new Dimension(100, 19));
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

		add(editField);

		lblUnit.setText("V");
		add(lblUnit);

		lblIcon.setIcon(GREEN_ICON); // NOI18N
		lblIcon.setDisabledIcon(GRAY_ICON); // NOI18N
		add(lblIcon);
	}//</editor-fold>//GEN-END:initComponents

	/**
	 * Handle property changes of the Element.
	 *
	 * @param evt
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Every other event, failure events included, rewrites the field text when updates are on.
		// The spinner editor instead keeps its value on failure events.
		if (evt.getPropertyName().endsWith(":Enbaled")) {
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
		// Requires m_Element to be non-null.
		if (m_Element.hasFailure()) {
			setEditFieldBorder();
			lblIcon.setIcon(ERROR_ICON);
			lblIcon.setToolTipText(m_Element.getFailureMessage());
		} else {
			lblIcon.setIcon(GREEN_ICON);
			lblIcon.setToolTipText(ResourceTool.getResource("TextElementEditor.NoFailure"));
			setEditFieldBorder();
		}

		if (m_AllowUpdates) {
			// Skipped while the document listener is running, because a Swing document throws
			// IllegalStateException if it is changed during its own notification.
			m_AllowUpdates = false;
			editField.setText(m_Element.getValue());
			m_AllowUpdates = true;
		}
	}

	/**
	 * Set the Bordercolor of the Editfield.
	 */
	private void setEditFieldBorder()
	{
		// Failure wins over changed. When disabled or without an element, the plain border is
		// used.
		if (isEnabled() && (m_Element != null)) {
			if (m_Element.hasFailure()) {
				editField.setBorder(FAILURE_BORDER);
			} else if (m_Element.hasChanged()) {
				editField.setBorder(CHANGED_BORDER);
			} else {
				editField.setBorder(m_OldBorder);
			}
		} else {
			editField.setBorder(m_OldBorder);
		}
	}

	/**
	 * updateLanguage is called by the UI if the language was changed.
	 */
	@Override
	public void updateLanguage()
	{
		// This also runs in the constructor, so the icon starts with the no-failure tooltip before
		// any element is set.
		lblIcon.setToolTipText(ResourceTool.getResource("TextElementEditor.NoFailure"));
	}

	@Override
	public String getTitle()
	{
		return "";
	}

	/**
	 * this class will be called when changes are made in the textfield
	 */
	private class TextFieldChanchedListener implements DocumentListener
	{
        @Override
        public void insertUpdate(DocumentEvent de)
        {
            // check if the m_Element exist
			if ((m_Element != null) && m_AllowUpdates) {
				// Keeps the element's change event from calling editField.setText while the
				// document is still notifying. Each keystroke sends the whole text to the element.
				m_AllowUpdates = false;
                // update the value of the element
                m_Element.setValue(TextElementEditor.this.editField.getText());
				m_AllowUpdates = true;
            }
        }

        @Override
        public void removeUpdate(DocumentEvent de)
        {
            // check if the m_Element exist
			if ((m_Element != null) && m_AllowUpdates) {
				m_AllowUpdates = false;
                // update the value of the element
                m_Element.setValue(TextElementEditor.this.editField.getText());
				m_AllowUpdates = true;
            }
        }

        /**
         * Attribute-only changes leave the text as it is, so nothing is sent.
         */
        @Override
        public void changedUpdate(DocumentEvent de)
        {
            // do nothing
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
}
