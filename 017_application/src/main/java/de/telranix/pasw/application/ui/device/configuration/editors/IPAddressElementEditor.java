/*
 * Edits an IPAddress configuration element in a masked formatted text field with a label and a
 * status icon, keeping field and element in step both ways. The formatter factory supplies an
 * IPAddressFormatter that restricts input to digits and spaces in four dot-separated
 * three-character groups and converts between text and IPAddress with IPAddress.checkaddress and
 * getDisplayString. Every document change runs updateElement, which checks the raw text and either
 * stores the address and clears the failure or sets a fixed failure message. Element events reach
 * propertyChange and refresh icon, border and, unless m_AllowUpdates is false, the field value. A
 * null element is accepted and leaves the editor disabled.
 */
package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IPAddress;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

import org.openide.util.Exceptions;

public class IPAddressElementEditor extends JPanel implements PropertyChangeListener, ITelranixPanel
   {



      private static final Border FAILURE_BORDER = new LineBorder(Color.RED);
      private static final Border CHANGED_BORDER = new LineBorder(Color.BLUE);
      private static final ImageIcon ERROR_ICON = new ImageIcon(IPAddressElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_error.png"));
      private static final ImageIcon GREEN_ICON = new ImageIcon(IPAddressElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_green.png"));
      private static final ImageIcon GRAY_ICON = new ImageIcon(IPAddressElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_gray.png"));
      private Element<IPAddress> m_Element;
      private final Border m_OldBorder;
      /**
       * False while typed text is being pushed to the element, so updateElementStatus does not
       * overwrite the field.
       */
      private boolean m_AllowUpdates = true;
      /**
       * Message of the current invalid text, null when the text is a valid address; lets
       * updateElementStatus restore the failure if it was reset elsewhere.
       */
      private String m_FieldErrorString = null;

      private JFormattedTextField editField;
      private JLabel lbIcon;
      private JLabel lbUnit;

      public IPAddressElementEditor()
      {
         initComponents();
         updateLanguage();
         // Taken after initComponents, from the field's default look.
         this.m_OldBorder = editField.getBorder();
         this.setOpaque(false);
         // Installed before setValue so the initial value is already rendered through
         // IPAddressFormatter.
         editField.setFormatterFactory(new IPAddressFormatterFactory());
         editField.setValue(new IPAddress());
         // Added after the initial setValue, so that value does not pass through updateElement.
         editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
      }

      @SuppressWarnings("unchecked")
      private void initComponents()
      {

         editField = new JFormattedTextField();
         lbUnit = new JLabel();
         lbIcon = new JLabel();

         setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

         // Placeholder, overwritten by the setValue call in the constructor.
         editField.setText("jFormattedTextField1");
         add(editField);

         // Placeholder, replaced through setLabel.
         lbUnit.setText("V");
         add(lbUnit);

         lbIcon.setIcon(GREEN_ICON);
         lbIcon.setDisabledIcon(GRAY_ICON);
         add(lbIcon);
      }


      public void setElement(Element<IPAddress> element)
      {

         if(m_Element!=element)
         {
            if(m_Element!=null)
               m_Element.removePropertyChangeListener(this);
            m_Element = element;
            m_FieldErrorString = null;
            // With m_Element null, setEnabled(false) disables everything, and returning skips
            // listener registration and value display.
            if(m_Element==null)
            {
               setEnabled(false);
               return;
            }
            m_Element.addPropertyChangeListener(this);
            // Rewriting the text fires the document listener, which checks the text again and
            // writes the parsed address back to the element.
            editField.setValue(m_Element.getValue());
            // Keeps updateElementStatus from setting the value into the field a second time.
            m_AllowUpdates = false;
            updateElementStatus();
            setEnabled(m_Element.isEnabled());
            m_AllowUpdates = true;
         }
      }


      @Override
      public void setEnabled(boolean enabled)
      {
         // Same AND rule as the flag shows; the field is only made read-only, not disabled.
         enabled = enabled&&m_Element!=null&&m_Element.isEnabled();
         super.setEnabled(enabled);
         editField.setEditable(enabled);
         lbIcon.setEnabled(enabled);
         setEditFieldBorder();
         lbUnit.setEnabled(enabled);
      }


      public String getLabel()
      {
         return lbUnit.getText();
      }


      public void setLabel(String label)
      {
         lbUnit.setText(label);
      }


      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
         // Only names with this suffix re-evaluate the enabled state; every other property
         // refreshes the status and, when allowed, the field value.
         if(evt.getPropertyName().endsWith(":Enbaled"))
         {
            setEnabled(m_Element.isEnabled());
         }
         else
         {
            updateElementStatus();
         }
      }


      private void updateElementStatus()
      {
         if(m_Element.hasFailure())
         {
            setEditFieldBorder();
            lbIcon.setIcon(ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
         }
         else
         {
            // The element has no failure but the text is still not a valid address, so the failure
            // is put back with the stored message.
            if(m_FieldErrorString!=null)
            {
               m_Element.setFailure(true, m_FieldErrorString);
               setEditFieldBorder();
               lbIcon.setIcon(ERROR_ICON);
               lbIcon.setToolTipText(m_Element.getFailureMessage());
            }
            else
            {
               lbIcon.setIcon(GREEN_ICON);
               lbIcon.setToolTipText(ResourceTool.getResource("TextElementEditor.NoFailure"));
               setEditFieldBorder();
            }
         }
         // The value goes back into the field through the formatter, so the text becomes the
         // address's display string.
         if(m_AllowUpdates)
            editField.setValue(m_Element.getValue());
      }


      private void setEditFieldBorder()
      {
         if(isEnabled()&&m_Element!=null)
         {
            if(m_Element.hasFailure())
               editField.setBorder(FAILURE_BORDER);
            else if(m_Element.hasChanged())
               editField.setBorder(CHANGED_BORDER);
            else
               editField.setBorder(m_OldBorder);
         }
         else
            editField.setBorder(m_OldBorder);
      }


      /**
       * Nothing here is loaded from resources at construction, so a language switch has nothing to
       * refresh.
       */
      @Override
      public void updateLanguage()
      {
      }


      public class IPAddressFormatter extends MaskFormatter
      {

         public IPAddressFormatter()
         {
            super();
            try
            {
               // Each '*' accepts any character, narrowed to spaces and digits by
               // setValidCharacters; the dots are fixed literals of the mask.
               setMask("***.***.***.***");
            }
            catch(ParseException ex)
            {
               Exceptions.printStackTrace(ex);
            }
            setValidCharacters(" 0123456789");
         }


         @Override
         public Object stringToValue(String text) throws ParseException
         {
            IPAddress address = null;
            // Null or empty text yields a null value instead of an error.
            if(text!=null&&!text.isEmpty())
            {
               // checkaddress returns null for text it rejects, which becomes a ParseException at
               // offset 0.
               address = IPAddress.checkaddress(text);
               if(address==null)
                  throw new ParseException(text, 0);
            }
            return address;
         }


         @Override
         public String valueToString(Object value) throws ParseException
         {
            String text = null;
            // Anything that is not an IPAddress, including null, is rendered as null text.
            if(value instanceof IPAddress)
               text = ((IPAddress)value).getDisplayString();
            else
               text = null;
            return text;
         }


         @Override
         protected void setEditValid(boolean valid)
         {

            boolean setvalid = valid;
            // A mask-valid edit is still marked invalid when checkaddress rejects the whole field
            // text, so the field's edit-valid state follows the address check and not only the
            // mask.
            if(valid&&!(IPAddress.checkaddress(getFormattedTextField().getText())!=null))
               setvalid = false;
            super.setEditValid(setvalid);
         }

      }

      public class IPAddressFormatterFactory extends JFormattedTextField.AbstractFormatterFactory
      {


         @Override
         public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField ftf)
         {
            // A new formatter on each request, so no formatter instance is shared between fields.
            return new IPAddressFormatter();
         }

      }

      private class TextFieldChanchedListener implements DocumentListener
      {


         @Override
         public void insertUpdate(DocumentEvent e)
         {
            m_AllowUpdates = false;
            updateElement();
            m_AllowUpdates = true;
         }


         @Override
         public void removeUpdate(DocumentEvent e)
         {
            m_AllowUpdates = false;
            updateElement();
            m_AllowUpdates = true;
         }


         @Override
         public void changedUpdate(DocumentEvent e)
         {
            m_AllowUpdates = false;
            updateElement();
            m_AllowUpdates = true;
         }


         public void updateElement()
         {
            if(m_Element!=null)
            {
               // The raw field text is checked rather than the committed value, so each edit that
               // yields a valid address updates the element at once.
               IPAddress ipAddress = IPAddress.checkaddress(editField.getText());

               if(ipAddress!=null)
               {
                  m_FieldErrorString = null;
                  m_Element.resetFailure();
                  m_Element.setValue(ipAddress);
               }
               else
               {
                  // Fixed message, not taken from resources; it is set again on each invalid edit,
                  // even when the element is already failing.
                  m_FieldErrorString = "no valid ip-address";
                  m_Element.setFailure(true, "no valid ip-address");
               }
            }
         }

      }


      @Override
      public void addFocusListener(FocusListener l)
      {
         // Focus listeners go on the text field, which is the component that receives focus.
         editField.addFocusListener(l);
      }


      @Override
      public void removeFocusListener(FocusListener l)
      {
         editField.removeFocusListener(l);
      }


      @Override
      public FocusListener[] getFocusListeners()
      {
         return editField.getFocusListeners();
      }


      @Override
      public BaselineResizeBehavior getBaselineResizeBehavior()
      {
         // Baseline queries are delegated to the text field so baseline-aligned layouts line up
         // with its text.
         return editField.getBaselineResizeBehavior();
      }


      @Override
      public int getBaseline(int i, int i1)
      {
         return editField.getBaseline(i, i1);
      }


      @Override
      public String getTitle()
      {
         // Panel interface stubs: no title, no dialog actions and no help id.
         return "";
      }


      @Override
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
         return null;
      }

   }
