/*
 * Shows a boolean configuration element as a check box followed by a status icon, and keeps both
 * in step with the element in both directions. setElement moves the property-change registration
 * from the old element to the new one, then copies the element's failure state and value into the
 * widgets. Later element events arrive in propertyChange, which either re-applies the enabled
 * state or refreshes the status and value. A click writes the box state back through
 * cbElementActionPerformed. The text colour marks failure (red), a changed value (blue) or
 * neither.
 */
package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BooleanElementEditor extends JPanel implements PropertyChangeListener
   {

      private JCheckBox cbElement;
      private JLabel lbIcon;
      /**
       * Element currently shown, null until setElement is given one; propertyChange can only run
       * while it is non-null, because the listener is registered only then.
       */
      private Element<Boolean> m_Element = null;
      /**
       * False only while a click is being written to the element, so the change event that write
       * triggers does not reset the check box.
       */
      private boolean m_AllowUpdates = true;
      /**
       * Foreground the check box had after construction; restored when the editor is disabled, has
       * no element, or the element is neither failing nor changed.
       */
      private final Color m_OldColor;

      private static final Color FAILURE_COLOR = Color.RED;
      private static final Color CHANGED_COLOR = Color.BLUE;
      private static final ImageIcon ERROR_ICON = new ImageIcon(BooleanElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_error.png"));
      private static final ImageIcon GREEN_ICON = new ImageIcon(BooleanElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_green.png"));
      private static final ImageIcon GRAY_ICON = new ImageIcon(BooleanElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_gray.png"));


      public BooleanElementEditor()
      {
         initComponents();
         // Must follow initComponents, which creates cbElement.
         m_OldColor = cbElement.getForeground();
         this.setOpaque(false);
      }


      public void setElement(Element<Boolean> element)
      {
         // Passing the element already shown does nothing, so the listener is never registered
         // twice on it.
         if(m_Element!=element)
         {
            if(m_Element!=null)
               m_Element.removePropertyChangeListener(this);
            m_Element = element;
            if(m_Element!=null)
            {
               m_Element.addPropertyChangeListener(this);
               updateElementStatus();
               setEnabled(m_Element.isEnabled());
            }
         }
      }


      @Override
      public void setEnabled(boolean enabled)
      {
         // The caller's flag is ANDed with the element's own state: setEnabled(true) on an element
         // whose isEnabled() is false leaves the editor disabled, and with no element it is always
         // disabled.
         enabled = enabled&&m_Element!=null&&m_Element.isEnabled();
         super.setEnabled(enabled);
         cbElement.setEnabled(enabled);
         lbIcon.setEnabled(enabled);
         // The colour depends on isEnabled(), so it is recomputed after the enabled state changes.
         setCbElementForeground();
      }


      private void updateElementStatus()
      {
         if(m_Element.hasFailure())
         {
            setCbElementForeground();
            lbIcon.setIcon(ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
         }
         else
         {
            lbIcon.setIcon(GREEN_ICON);
            lbIcon.setToolTipText(ResourceTool.getResource("TextElementEditor.NoFailure"));
            setCbElementForeground();
         }
         if(m_AllowUpdates)
         {
            Boolean value = m_Element.getValue();
            // A null element value is shown as an unchecked box.
            boolean boolvalue = false;
            if(value!=null)
               boolvalue = value;
            cbElement.setSelected(boolvalue);
         }
      }


      private void setCbElementForeground()
      {
         // Failure takes precedence over a changed value.
         if(isEnabled()&&m_Element!=null)
         {
            if(m_Element.hasFailure())
               cbElement.setForeground(FAILURE_COLOR);
            else if(m_Element.hasChanged())
               cbElement.setForeground(CHANGED_COLOR);
            else
               cbElement.setForeground(m_OldColor);
         }
         else
            cbElement.setForeground(m_OldColor);
      }


      private void initComponents()
      {
         cbElement = new JCheckBox();
         JPanel jPanel1 = new JPanel();
         lbIcon = new JLabel();

         setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

         // Placeholder text, replaced through setLabel.
         cbElement.setText("jCheckBox1");
         cbElement.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
         cbElement.addActionListener(new ActionListener()
         {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
               cbElementActionPerformed(evt);
            }
         });
         add(cbElement);
         add(jPanel1);

         // Shown instead of the current icon while lbIcon is disabled.
         lbIcon.setDisabledIcon(GRAY_ICON);
         add(lbIcon);
      }


      private void cbElementActionPerformed(ActionEvent evt)
      {
         m_AllowUpdates = false;
         if(m_Element!=null)
         {
            m_Element.setValue(cbElement.isSelected());
         }
         m_AllowUpdates = true;
      }

      @Override
      public BaselineResizeBehavior getBaselineResizeBehavior()
      {
         // Baseline queries are delegated to the check box so that baseline-aligned layouts line
         // the panel up with the check box text.
         return cbElement.getBaselineResizeBehavior();
      }

      @Override
      public int getBaseline(int i, int i1)
      {
         return cbElement.getBaseline(i, i1);
      }


      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
         // Wenn der Enable Status geändert wurde
         if(evt.getPropertyName().endsWith(":Enbaled"))
         {
            // Only property names with this suffix re-evaluate the enabled state; every other
            // property refreshes icon, tooltip, colour and, unless a click is being written, the
            // check state.
            setEnabled(m_Element.isEnabled());
         }
         else
         {
            // Jede andere Änderung
            updateElementStatus();
         }
      }


      @Override
      public void addFocusListener(FocusListener l)
      {
         // Focus listeners go on the check box, since it, not the surrounding panel, receives
         // keyboard focus.
         cbElement.addFocusListener(l);
      }


      @Override
      public void removeFocusListener(FocusListener l)
      {
         cbElement.removeFocusListener(l);
      }


      @Override
      public FocusListener[] getFocusListeners()
      {
         return cbElement.getFocusListeners();
      }


      public void setLabel(String label)
      {
         cbElement.setText(label);
      }

   }
