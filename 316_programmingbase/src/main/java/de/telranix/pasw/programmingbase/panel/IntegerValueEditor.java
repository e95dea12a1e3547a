/*
 * Wraps a single text field as an integer input that rechecks its text on every document change
 * and keeps the parsed number and a validity flag in m_Value and m_ValueOK. The inner listener
 * parses the trimmed text after each edit. On success it stores the number and restores the
 * field's original border; on failure it stores 0, clears the flag and draws a red border.
 * setValue pushes a value in through the same text path, and focus listeners, baseline and enabled
 * state are forwarded to the inner field, so the panel behaves like that field inside layouts.
 */
package de.telranix.pasw.programmingbase.panel;

import java.awt.Color;
import java.awt.event.FocusListener;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class IntegerValueEditor extends javax.swing.JPanel
{
  private static final Border  FAILURE_BORDER = new LineBorder(Color.RED);
  
  /**
   * Both stay at 0 and false until setValue is called or the user edits the text, because
   * initComponents sets the placeholder text before the listener is registered.
   */
  private int                  m_Value;
  private boolean              m_ValueOK;
  /**
   * Captured right after initComponents, before any check can swap in FAILURE_BORDER, so a
   * successful parse can put the look-and-feel border back.
   */
  private final Border         m_OldBorder;
  
  public IntegerValueEditor()
  {
    initComponents();
    m_OldBorder = editField.getBorder();
  
    setOpaque(false);
    
    editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    editField = new javax.swing.JTextField();

    setName("Form"); // NOI18N

    editField.setText("jTextField1");
    editField.setName("editField"); // NOI18N

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(editField, javax.swing.GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(editField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
    );
  }// </editor-fold>//GEN-END:initComponents
  
  public void setValue(int value)
  {
    m_Value = value;
    m_ValueOK = true;
    
    // setText fires document events, so checkValue runs and parses the string back: for value 42
    // the text "42" gives m_Value 42, the flag stays true and any red border is replaced by the
    // original one.
    editField.setText(value + "");
  }
  
  public int getValue()
  {
    return m_Value;
  }
  
  public boolean isValueOK()
  {
    return m_ValueOK;
  }
  
  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // Only editability is switched, so the field stays enabled but cannot be typed into while the
    // panel is disabled.
    editField.setEditable(enabled);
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
  public int getBaseline(int width, int height)
  {
    // Delegating the baseline lets GroupLayout BASELINE groups, as in OneHystConfigPanel, line up
    // a label with the text inside the field.
    return editField.getBaseline(width, height);
  }
  
  private class TextFieldChanchedListener implements DocumentListener
  {
    @Override
    public void insertUpdate(DocumentEvent evt)
    {
      checkValue();
    }

    @Override
    public void removeUpdate(DocumentEvent evt)
    {
      checkValue();
    }

    @Override
    public void changedUpdate(DocumentEvent evt)
    {
      checkValue();
    }
  
    private void checkValue()
    {
      // Text that is empty or only blanks is invalid. Surrounding blanks are trimmed before
      // parsing, so " 5" gives 5.
      if (!editField.getText().trim().isEmpty())
      {
        try
        {
          // Integer.parseInt accepts only an optional sign and decimal digits, so "12.5" or a
          // number beyond int range takes the failure branch below.
          m_Value = Integer.parseInt(editField.getText().trim());
          m_ValueOK = true;
          editField.setBorder(m_OldBorder);
        }
        catch (NumberFormatException nfe)
        {
          m_Value = 0;
          m_ValueOK = false;
          editField.setBorder(FAILURE_BORDER);
        }
        catch (Exception exc)
        {
          m_Value = 0;
          m_ValueOK = false;
          editField.setBorder(FAILURE_BORDER);
        }
      }
      else
      {
        m_Value = 0;
        m_ValueOK = false;
        editField.setBorder(FAILURE_BORDER);
      }
    }
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JTextField editField;
  // End of variables declaration//GEN-END:variables
}
