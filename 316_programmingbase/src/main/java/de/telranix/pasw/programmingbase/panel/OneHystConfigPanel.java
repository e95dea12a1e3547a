/*
 * Edits the hysteresis width and two integer times, Vorlauf and Nachlauf, of an
 * AbstractOneThreshCompProgramPart. setPart copies the part's three values into their editors, and
 * each editor then checks its text as the user types. saveConfig writes all three back only when
 * every editor reports a valid value. Otherwise it leaves the part untouched and returns false.
 * The captions come from ResourceTool and replace the placeholder texts from initComponents.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.AbstractOneThreshCompProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

public class OneHystConfigPanel extends ConfigPanel
{
  /**
   * Set by setPart and written by saveConfig only after all three editors pass their checks.
   */
  private AbstractOneThreshCompProgramPart  m_OneHystCompPart = null;
  
  public OneHystConfigPanel()
  {
    initComponents();
    updateLanguage();
  }
  
  private void updateLanguage()
  {
    String mText = ResourceTool.getResource("ComparatorPart.WidthHysteresis");
    lbEditHyst.setText(mText);

    mText = ResourceTool.getResource("ComparatorPart.Vorlaufzeit");
    lbEditVorlauftime.setText(mText);

    mText = ResourceTool.getResource("ComparatorPart.Nachlaufzeit");
    lbEditNachlauftime.setText(mText);
  }

  public void setPart(AbstractOneThreshCompProgramPart part)
  {
    m_OneHystCompPart = part;
  
    editHysterese.setValue(part.getHystValue());
    // IntegerValueEditor.setValue also marks the editor valid and restores its normal border, so a
    // freshly loaded part can be saved without any edits.
    editVorlaufTime.setValue(part.getVorlaufTime());
    editNachlaufTime.setValue(part.getNachlaufTime());
  }
  
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    lbEditHyst = new javax.swing.JLabel();
    lbEditVorlauftime = new javax.swing.JLabel();
    lbEditNachlauftime = new javax.swing.JLabel();
    // The two time editors are IntegerValueEditor instances. Their delegated baseline lets the
    // BASELINE rows below align each label with the text inside its field.
    editHysterese = new DoubleValueEditor();
    editVorlaufTime = new IntegerValueEditor();
    editNachlaufTime = new IntegerValueEditor();

    setName("Form"); // NOI18N

    lbEditHyst.setText("jLabel1");
    lbEditHyst.setName("lbEditHyst"); // NOI18N

    lbEditVorlauftime.setText("jLabel1");
    lbEditVorlauftime.setName("lbEditVorlauftime"); // NOI18N

    lbEditNachlauftime.setText("jLabel2");
    lbEditNachlauftime.setName("lbEditNachlauftime"); // NOI18N

    editHysterese.setName("editHysterese"); // NOI18N

    editVorlaufTime.setName("editVorlaufTime"); // NOI18N

    editNachlaufTime.setName("editNachlaufTime"); // NOI18N

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(lbEditHyst)
          .addComponent(lbEditVorlauftime)
          .addComponent(lbEditNachlauftime))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(editHysterese, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
          .addComponent(editVorlaufTime, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
          .addComponent(editNachlaufTime, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(17, 17, 17)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbEditHyst)
          .addComponent(editHysterese, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbEditVorlauftime)
          .addComponent(editVorlaufTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbEditNachlauftime)
          .addComponent(editNachlaufTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
  }// </editor-fold>//GEN-END:initComponents

  @Override
  public boolean validateConfig()
  {
    // Returns true regardless; the validity checks happen in saveConfig instead.
    return true;
  }

  @Override
  public boolean saveConfig()
  {
    // Hysterese übernehmen
    boolean result = true;
    
    // The non-short-circuit &= queries all three editors. A single invalid field, such as an empty
    // editNachlaufTime, is enough to make result false.
    result &= editHysterese.isValueOK();
    result &= editVorlaufTime.isValueOK();
    result &= editNachlaufTime.isValueOK();

    // All or nothing: either all three values are written or none, so the part never gets a mix of
    // old and new values. Before setPart, the integer editors still report invalid, so result is
    // false and the unset part is not touched.
    if (result)
    {
      m_OneHystCompPart.setHystValue(editHysterese.getValue());
      
      m_OneHystCompPart.setVorlaufTime(editVorlaufTime.getValue());
      m_OneHystCompPart.setNachlaufTime(editNachlaufTime.getValue());
    }

    // false tells the caller that at least one field did not parse and nothing was stored.
    return result;
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private DoubleValueEditor editHysterese;
  private IntegerValueEditor editNachlaufTime;
  private IntegerValueEditor editVorlaufTime;
  private javax.swing.JLabel lbEditHyst;
  private javax.swing.JLabel lbEditNachlauftime;
  private javax.swing.JLabel lbEditVorlauftime;
  // End of variables declaration//GEN-END:variables
}
