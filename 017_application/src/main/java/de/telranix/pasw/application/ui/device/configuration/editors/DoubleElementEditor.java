/*
 * Edits a Double configuration element in a text field with a unit label and a status icon,
 * keeping field and element in step in both directions. Element events reach propertyChange and go
 * through updateElementStatus, which sets icon, tooltip and border and, when m_AllowUpdates is
 * true, rewrites the field from the element through setFieldText. Typing fires the document
 * listener, which parses the text with DOUBLE_FORMAT and either stores the value or records the
 * parse message and flags a failure on the element. Two flags stop the feedback loop:
 * m_AllowUpdates keeps element events from overwriting text being typed, and m_SettingText makes
 * the listener ignore text the editor writes itself.
 */
package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DoubleElementEditor extends JPanel implements PropertyChangeListener, ITelranixPanel
{

   /**
    * Locale number format, one instance per editor because setFractionDigits changes it; with the
    * default of one fraction digit, a value of 2 is shown as "2.0" (or "2,0" in a locale with a
    * decimal comma).
    */
   private final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();
   private final JTextField editField = new JTextField();
   private final JPanel jPanel1 = new JPanel();
   private final JLabel lbIcon = new JLabel();
   private final JLabel lbUnit = new JLabel();
   private Element<Double> m_Element;
   private final Border m_OldBorder;
   /**
    * False while the field text is the source of a change, so updateElementStatus does not replace
    * what the user is typing.
    */
   private boolean m_AllowUpdates = true;
   /**
    * Parse error message for the current text, null when it parsed; kept so updateElementStatus
    * can put the failure back on the element if it was cleared while the text is still bad.
    */
   private String m_FieldErrorString = null;
   /**
    * True only inside setFieldText.
    */
   private boolean m_SettingText = false;

   private static final Border FAILURE_BORDER = new LineBorder(Color.RED);
   private static final Border CHANGED_BORDER = new LineBorder(Color.BLUE);
   private static final ImageIcon ERROR_ICON = new ImageIcon(DoubleElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_error.png"));
   private static final ImageIcon GREEN_ICON = new ImageIcon(DoubleElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_green.png"));
   private static final ImageIcon GRAY_ICON = new ImageIcon(DoubleElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_gray.png"));
   /**
    * Text shown for a null value; replaced from resources by updateLanguage.
    */
   private String m_NotSetString = "NotSet"; // NOI18N language dependency.

   @SuppressWarnings({"LeakingThisInConstructor", "OverridableMethodCallInConstructor"})
   public DoubleElementEditor()
   {
      DOUBLE_FORMAT.setMaximumFractionDigits(1);
      DOUBLE_FORMAT.setMinimumFractionDigits(1);
      initComponents();
      // Loads m_NotSetString before any text is produced from an element.
      updateLanguage();
      m_OldBorder = editField.getBorder();
      this.setOpaque(false);
      // Registered last; from here on every text change, including setText, reaches updateElement.
      editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
   }


   /**
    * Setting both bounds makes the display show exactly that many digits; the field text is only
    * reformatted at its next rewrite, and parsing is not limited by this value.
    */
   public void setFractionDigits(int digits)
   {
      DOUBLE_FORMAT.setMaximumFractionDigits(digits);
      DOUBLE_FORMAT.setMinimumFractionDigits(digits);
   }


   private void initComponents()
   {

      setMinimumSize(new Dimension(60, 19));
      setPreferredSize(new Dimension(100, 19));
      setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

      add(editField);

      // Fixed 4x4 spacer between the text field and the unit label.
      jPanel1.setMaximumSize(new Dimension(4, 4));
      jPanel1.setMinimumSize(new Dimension(4, 4));
      jPanel1.setPreferredSize(new Dimension(4, 4));

      add(jPanel1);

      lbUnit.setLabelFor(editField);
      add(lbUnit);

      lbIcon.setIcon(GREEN_ICON);
      // A single space with LEADING text position puts a small gap before the icon.
      lbIcon.setText(" ");
      lbIcon.setDisabledIcon(GRAY_ICON);
      lbIcon.setHorizontalTextPosition(SwingConstants.LEADING);
      lbIcon.setMaximumSize(new Dimension(24, 14));
      add(lbIcon);
   }


   /**
    * Referenzieren, auf ein Element
    * @param element Das zu referenzierende Element
    */
   public void setElement(Element<Double> element)
   {

      if(m_Element!=element)
      {
         if(m_Element!=null)
            m_Element.removePropertyChangeListener(this);
         m_Element = element;
         m_FieldErrorString = null;
         m_Element.addPropertyChangeListener(this);
         // The document listener ignores this text, so the element value is not rewritten.
         setFieldText(getText(m_Element));
         // The text was just written, so updateElementStatus is kept from writing it a second
         // time.
         m_AllowUpdates = false;
         updateElementStatus();
         setEnabled(m_Element.isEnabled());
         m_AllowUpdates = true;
      }
   }


   @Override
   public void setEnabled(boolean enabled)
   {
      // The caller's flag is ANDed with the element's state, so the editor can never be enabled
      // while the element is disabled or absent.
      enabled = enabled&&m_Element!=null&&m_Element.isEnabled();
      super.setEnabled(enabled);
      editField.setEditable(enabled);
      editField.setEnabled(enabled);
      lbIcon.setEnabled(enabled);
      // The border depends on isEnabled(), so it is chosen after super.setEnabled.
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
      // Wenn der Fehlerstatus geändert wurde
      if(evt.getPropertyName().endsWith(":Failure"))
      {
         // A failure event refreshes the status without rewriting the text, so a failure raised by
         // typing does not replace the typed text; the previous flag is restored rather than
         // forced to true, because the event can arrive from inside the document listener.
         boolean oldUpdate = m_AllowUpdates;
         m_AllowUpdates = false;
         updateElementStatus();
         m_AllowUpdates = oldUpdate;
      }
      else if(evt.getPropertyName().endsWith(":Enbaled"))
      {
         setEnabled(m_Element.isEnabled());
      }
      else
      {
         // Jede andere Änderung
         updateElementStatus();
      }
   }


   /**
    * Aktualisiert das Elementstatus Icon in Abhängigkeit vom Element
    */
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
         // The element has no failure but the field still holds unparsable text, for example "abc"
         // after the failure was reset elsewhere: the stored message is put back on the element.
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
      if(m_AllowUpdates)
         setFieldText(getText(m_Element));
   }


   /**
    * Disabled or without an element the original border is used; otherwise failure (red) takes
    * precedence over a changed value (blue).
    */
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


   @Override
   public void updateLanguage()
   {
      // Text already in the field keeps the old wording until the next rewrite.
      m_NotSetString = ResourceTool.getResource("Element.NotSet");
   }


   private class TextFieldChanchedListener implements DocumentListener
   {


      @Override
      public void insertUpdate(DocumentEvent e)
      {
         // All three document callbacks do the same thing: push the text to the element with field
         // rewrites blocked.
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
            // Text written by setFieldText is the element's own value, so it is not parsed back.
            if(m_SettingText)
            {
               // The field now shows the element value, so a parse error of the replaced text no
               // longer applies.
               if(m_FieldErrorString!=null)
               {
                  m_FieldErrorString = null;
                  m_Element.resetFailure();
               }
               return;
            }
            Double newValue = null;
            try
            {
               // NumberFormat.parse reads a leading number and may ignore the rest, so "1.5x"
               // stores 1.5 in an English locale, while empty text throws; the parsed value is
               // stored unrounded, e.g. "1.25" stays 1.25 even with one display digit.
               newValue = DOUBLE_FORMAT.parse(editField.getText()).doubleValue();
               m_FieldErrorString = null;
               // Cleared before setValue so the value-change event sees the element without
               // failure.
               m_Element.resetFailure();
               m_Element.setValue(newValue);
            }
            catch(ParseException ex)
            {
               m_FieldErrorString = ex.getMessage();
               boolean oldFailure = m_Element.hasFailure();
               m_Element.setFailure(true, ex.getMessage());
               // Wenn sich der Fehlerstatus nicht geändert hat, muss
               // der Tooltip des Icons explizit angepaßt werden
               if(oldFailure)
                  lbIcon.setToolTipText(ex.getMessage());
            }
         }
      }

   }


   @Override
   public void addFocusListener(FocusListener l)
   {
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


   /**
    * The flag is cleared in finally so an exception from setText cannot leave the document
    * listener muted; setText may fire both a remove and an insert event, and both are skipped.
    */
   private void setFieldText(String text)
   {
      m_SettingText = true;
      try
      {
         editField.setText(text);
      }
      finally
      {
         m_SettingText = false;
      }
   }


   private String getText(Element<Double> element)
   {
      // A null value shows the "not set" text; otherwise DOUBLE_FORMAT rounds for display, e.g.
      // 12.345 with one digit gives "12.3".
      String val = m_NotSetString;
      if(element.getValue()!=null)
         val = DOUBLE_FORMAT.format(element.getValue());
      return val;
   }


}
