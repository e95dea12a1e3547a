/*
 * Swing panel that edits an Element holding an IPAddress through a masked formatted text field,
 * followed by a unit label and a status icon. Each text change is parsed with
 * IPAddress.checkaddress. Valid text is stored into the element; invalid text is kept as a field
 * error that marks the element as failed. Property changes from the element come back through
 * PropChgLstnr on the event thread and refresh the icon, tooltip, border and enabled state.
 * m_AllowUpdates is cleared while the editor pushes its own changes, so that refresh does not
 * write the element's value back into the field being typed in.
 */
package de.telranix.pasw.device.ui.configuration.editors;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.EditorConstants;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;

import java.awt.Component;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

import org.openide.util.Exceptions;

/**
 * ElementEditor for an {@link Element element} holding an {@link IPAddress IP address}.<br><br>
 *
 * The created value type is {@link IPAddress}.
 */
public class IPAddressElementEditor extends JPanel {

  /**
   * The listener registration follows this field in setElement, so it should only be changed
   * there.
   */
  private Element<IPAddress> m_Element;
  /**
   * Captured before any status border is applied; it is restored when the editor is disabled, or
   * when the element is unchanged and has no failure.
   */
  private final Border m_OldBorder;
  /**
   * While false, updateElementStatus leaves the field's text untouched.
   */
  private boolean m_AllowUpdates = true;
  /**
   * Parse error from the last text change, or null; it is written into the element as a failure
   * when the element reports none of its own.
   */
  private String m_FieldErrorString = null;
  private final PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();
  private JFormattedTextField editField;
  private JLabel lbIcon;
  private JLabel lbUnit;

  /** Creates new form IPAddressElementEditor */
  public IPAddressElementEditor() {
    initComponents();
    // initComponents must run first, because the field has to exist before its border is captured
    // and its formatter installed.
    m_OldBorder = editField.getBorder();
    setOpaque(false);
    editField.setFormatterFactory(new IPAddressFormatterFactory());
    // Replaces the placeholder text from initComponents with a default IPAddress.
    editField.setValue(new IPAddress());
    // Added last, so the initial setValue does not reach updateElement, which does nothing anyway
    // while no element is set.
    editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    editField = new JFormattedTextField();
    lbUnit = new JLabel();
    lbIcon = new JLabel();

    setName("Form"); // NOI18N
    setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

    editField.setText("jFormattedTextField1");
    editField.setName("editField"); // NOI18N
    add(editField);

    lbUnit.setText("V");
    lbUnit.setName("lbUnit"); // NOI18N
    add(lbUnit);

    lbIcon.setIcon(EditorConstants.GREEN_ICON);
    lbIcon.setDisabledIcon(EditorConstants.GRAY_ICON);
    lbIcon.setName("lbIcon"); // NOI18N
    add(lbIcon);
  }// </editor-fold>

  public void setElement(Element<IPAddress> element) {
    // Setting the same element again does nothing, so the listener is never registered twice.
    if (m_Element != element) {
      if (m_Element != null) {
        m_Element.removePropertyChangeListener(m_PropChgLstnr);
      }
      m_Element = element;
      // A field error from the previous element must not carry over to the new one.
      m_FieldErrorString = null;
      // Clearing the element to null only detaches the listener; the field keeps its last text and
      // look.
      if (m_Element != null) {
        setElementName(m_Element.getName());
        m_Element.addPropertyChangeListener(m_PropChgLstnr);
        // avoid element value null
        if (m_Element.getValue() == null) {
          m_Element.setValue(new IPAddress());
        }
        editField.setValue(m_Element.getValue());
        // update icon
        m_AllowUpdates = false;
        updateElementStatus();
        setEnabled(m_Element.isEnabled());
        m_AllowUpdates = true;
      }
    }
  }

  private void setElementName(String eleName) {
    setName(String.format("Form_%s", eleName));
    editField.setName(String.format("editField_%s", eleName));
    lbUnit.setName(String.format("lbUnit_%s", eleName));
    lbIcon.setName(String.format("lbIcon_%s", eleName));
  }

  @Override
  public void setEnabled(boolean enabled) {
    // The panel is only enabled when an element is set and itself enabled, whatever the caller
    // asks for.
    boolean enable = enabled && (m_Element != null) && m_Element.isEnabled();
    super.setEnabled(enable);
    editField.setEditable(enable);
    lbIcon.setEnabled(enable);
    // The border depends on isEnabled, so it is recomputed after super.setEnabled.
    setEditFieldBorder();
    lbUnit.setEnabled(enable);
  }

  public String getLabel() {
    return lbUnit.getText();
  }

  public void setLabel(String label) {
    lbUnit.setText(label);
  }

  private void updateElementStatus() {
    if (m_Element.getValue() == null) {
      m_Element.setValue(new IPAddress());
    }
    if (editField.getText() == null) {
      editField.setValue(m_Element.getValue());
    }
    // A failure set on the element itself takes precedence; otherwise a pending parse error is
    // pushed into the element so that the icon and tooltip show it.
    if (m_Element.hasFailure()) {
      setEditFieldBorder();
      lbIcon.setIcon(EditorConstants.ERROR_ICON);
      lbIcon.setToolTipText(m_Element.getFailureMessage());
    } else {
      if (m_FieldErrorString != null) {
        m_Element.setFailure(true, m_FieldErrorString);
        setEditFieldBorder();
        lbIcon.setIcon(EditorConstants.ERROR_ICON);
        lbIcon.setToolTipText(m_Element.getFailureMessage());
      } else {
        lbIcon.setIcon(EditorConstants.GREEN_ICON);
        setEditFieldBorder();
      }
    }
    // Skipped during the editor's own updates; otherwise a property change caused by typing would
    // rewrite the field while the user edits it.
    if (m_AllowUpdates) {
      editField.setValue(this.m_Element.getValue());
    }
  }

  private void setEditFieldBorder() {
    // Order of precedence: disabled or no element gives the original border, then failure, then
    // changed, then the original border again.
    if (this.isEnabled() && (this.m_Element != null)) {
      if (this.m_Element.hasFailure()) {
        editField.setBorder(EditorConstants.FAILURE_BORDER);
      } else {
        if (this.m_Element.hasChanged()) {
          editField.setBorder(EditorConstants.CHANGED_BORDER);
        } else {
          editField.setBorder(m_OldBorder);
        }
      }
    } else {
      editField.setBorder(m_OldBorder);
    }
  }

  @Override
  public void addFocusListener(FocusListener listener) {
    // Focus listeners are attached to the text field, so callers get the focus events of the
    // editable component rather than of the panel.
    editField.addFocusListener(listener);
  }

  @Override
  public void removeFocusListener(FocusListener listener) {
    editField.removeFocusListener(listener);
  }

  @Override
  public FocusListener[] getFocusListeners() {
    return editField.getFocusListeners();
  }

  @Override
  public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
    // Baseline queries go to the text field so the editor lines up with labels in baseline-aligned
    // layouts.
    return editField.getBaselineResizeBehavior();
  }

  @Override
  public int getBaseline(int width, int height) {
    return editField.getBaseline(width, height);
  }

  // <editor-fold defaultstate="collapsed" desc="Inner classes">
  private class TextFieldChanchedListener implements DocumentListener {

    @Override
    public void insertUpdate(DocumentEvent evt) {
      // A property change that reaches PropChgLstnr on the event thread is handled at once, so the
      // flag is still false then and the field is not rewritten mid-edit.
      m_AllowUpdates = false;
      updateElement();
      m_AllowUpdates = true;
    }

    @Override
    public void removeUpdate(DocumentEvent evt) {
      m_AllowUpdates = false;
      updateElement();
      m_AllowUpdates = true;
    }

    @Override
    public void changedUpdate(DocumentEvent evt) {
      m_AllowUpdates = false;
      updateElement();
      m_AllowUpdates = true;
    }

    public void updateElement() {
      if (m_Element != null) {
        // The whole text is parsed again on every change; when checkaddress rejects a partly typed
        // address, the failure is set and the element keeps its last valid value.
        IPAddress ipAddressFromTextInputField = IPAddress.checkaddress(editField.getText());
        if (ipAddressFromTextInputField == null) {
          m_FieldErrorString = "no valid ip-address";
          m_Element.setFailure(true, m_FieldErrorString);
        } else {
          m_FieldErrorString = null;
          // The failure is reset before the value is stored, so any refresh triggered by storing
          // it sees no failure.
          m_Element.resetFailure();
          m_Element.setValue(ipAddressFromTextInputField);
        }
      }// else -> keep the original value of the text field, but dont change the value of the element
    }

  }

  private class IPAddressFormatterFactory extends JFormattedTextField.AbstractFormatterFactory {

    @Override
    public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf) {
      // A new formatter is made for each request, so no mask state is shared between fields.
      return new IPAddressFormatter();
    }

  }

  /**
   * Restricts input to a fixed mask of four groups of three characters and accepts the text only
   * if IPAddress.checkaddress can parse it.
   */
  private static class IPAddressFormatter extends MaskFormatter {

    private IPAddressFormatter() {
      try {
        // In a MaskFormatter '*' matches any character; the valid characters set below narrow this
        // to space and digits, so shorter groups can be filled with spaces.
        super.setMask("***.***.***.***");
      } catch (ParseException ex) {
        Exceptions.printStackTrace(ex);
      }
      super.setValidCharacters(" 0123456789");
    }

    @Override
    public Object stringToValue(String text) throws ParseException {
      // Null, empty and unparsable text all raise ParseException at offset 0, which marks the edit
      // invalid instead of committing a value.
      if (text == null) {
        throw new ParseException("String for parsing is null and therefore can not be mapped to a valid instance of " + IPAddress.class, 0);
      }
      if (text.isEmpty()) {
        throw new ParseException("String for parsing is empty and therefore can not be mapped to a valid instance of " + IPAddress.class, 0);
      }
      IPAddress result = IPAddress.checkaddress(text);
      if (result == null) {
        throw new ParseException("String \"" + text + "\" can not be mapped to a valid instance of " + IPAddress.class, 0);
      }
      return result;
    }

    @Override
    public String valueToString(Object value) throws ParseException {
      String result = null;
      // Any value that is not an IPAddress, null included, gives null text.
      if (value instanceof IPAddress) {
        result = ((IPAddress) value).getDisplayString();
      }
      return result;
    }

    @Override
    protected void setEditValid(boolean wasDeemedValidInCaller) {
      // A negative verdict from the mask is kept; a positive one also requires the current text to
      // parse, so text that fills the mask but that checkaddress rejects is still invalid.
      if (!wasDeemedValidInCaller) {
        super.setEditValid(false);
      } else {
        String ipText = getFormattedTextField().getText();
        IPAddress convertedIpAddressOrNull = IPAddress.checkaddress(ipText);
        super.setEditValid(convertedIpAddressOrNull != null);
      }
    }
  }

  // </editor-fold>
  private class PropChgLstnr implements PropertyChangeListener {

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
      Runnable runner = new Runnable() {
        @Override
        public void run() {
          // Events whose property name ends in ":Enabled" only update the enabled state; every
          // other property refreshes the status.
          if (evt.getPropertyName().endsWith(":Enabled")) {
            setEnabled(m_Element.isEnabled());
          } else {
            updateElementStatus();
          }
        }
      };
      // Runs at once on the event thread and otherwise is queued there, so Swing components are
      // only touched on that thread.
      if (SwingUtilities.isEventDispatchThread()) {
        runner.run();
      } else {
        SwingUtilities.invokeLater(runner);
      }
    }
  }

}
