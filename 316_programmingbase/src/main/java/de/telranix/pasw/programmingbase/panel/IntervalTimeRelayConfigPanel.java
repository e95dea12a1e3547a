/*
 * Edits an IntervalTimeRelayPart's time interval and edge selection. setPart loads the part's
 * stored interval into a spinner in steps of 100 and decodes the edge flags into two check boxes.
 * saveConfig multiplies the spinner value back by 100 and re-encodes the check boxes into the flag
 * integer. setPart has to run before saveConfig, because saving writes into the part it was given.
 * The captions come from ResourceTool and replace the empty texts set in initComponents.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.IntervalTimeRelayPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.ui.spinnermodels.WrapSpinnerNumberModel;

public class IntervalTimeRelayConfigPanel extends ConfigPanel
{
  /**
   * Set by setPart and dereferenced by saveConfig.
   */
  private IntervalTimeRelayPart m_Part = null;

  /**
   * Konstruktor
   */
  public IntervalTimeRelayConfigPanel()
  {
    initComponents();
    updateLanguage();
  }

  /**
   * updates the language
   */
  public void updateLanguage()
  {
    lbTimeIntervalCaption.setText(ResourceTool.getResource("IntervalTimeRelayPart.TimeInterval"));
    lbTimeIntervalUnit.setText(ResourceTool.getResource("IntervalTimeRelayPart.TimeIntervalUnit"));
    cbRisingEdge.setText(ResourceTool.getResource("IntervalTimeRelayPart.RisingEdgeSelection"));
    cbFallingEdge.setText(ResourceTool.getResource("IntervalTimeRelayPart.FallingEdgeSelection"));
  }

  /**
   * sets the part to that the configpanel belongs
   * @param part
   */
  public void setPart(IntervalTimeRelayPart part)
  {
    this.m_Part = part;

    // Integer division turns the stored value into spinner steps of 100. For example, 250 becomes
    // 2 and is saved back as 200, so any remainder below 100 is not kept.
    int interval = m_Part.getTimeInterval()/100;
    // Stored values below 100, including zero and negatives, give 0 or less here and are raised to
    // the spinner minimum of 1, which saves back as 100.
    if (interval <= 0)
    {
      interval = 1;
    }

    // A fresh model is created on each setPart, with range 1 to Integer.MAX_VALUE/100 and step 1.
    WrapSpinnerNumberModel model = new WrapSpinnerNumberModel(interval, 1, Integer.MAX_VALUE / 100, 1);
    // Installing the new model also replaces the spinner's value, so it shows this part's interval
    // rather than one left over from an earlier part.
    spTimeInterval.setModel(model);

    // bit 1: rising edge, bit 2: falling edge
    int flag = m_Part.getEdgeType();
    // Decoding example: a flag of 3 checks both boxes, and 0 checks neither.
    cbRisingEdge.setSelected((flag & 1) != 0);
    cbFallingEdge.setSelected((flag & 2) != 0);
  }

  @Override
  public boolean validateConfig()
  {
    // Accepts every input; no check is made here.
    return true;
  }

  @Override
  public boolean saveConfig()
  {
    // zu wandelnde Eingabe
    int interval = (Integer)spTimeInterval.getValue();
    // The spinner maximum keeps the product of the multiplication by 100 within int range.
    m_Part.setTimeInterval(interval*100);

    // Encodes the check boxes into the same bits setPart decodes: rising adds 1 and falling adds
    // 2, so both selected saves 3 and neither saves 0.
    int flags = 0;

    if (cbRisingEdge.isSelected())
    {
      flags = flags + 1;
    }
    if (cbFallingEdge.isSelected())
    {
      flags = flags + 2;
    }

    m_Part.setEdgeType(flags);
    // Always reports success; saving cannot be refused by this panel.
    return true;
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    lbTimeIntervalCaption = new javax.swing.JLabel();
    spTimeInterval = new javax.swing.JSpinner();
    lbTimeIntervalUnit = new javax.swing.JLabel();
    cbRisingEdge = new javax.swing.JCheckBox();
    cbFallingEdge = new javax.swing.JCheckBox();

    setName("Form"); // NOI18N

    lbTimeIntervalCaption.setText(null);
    lbTimeIntervalCaption.setName("lbTimeIntervalCaption"); // NOI18N

    spTimeInterval.setName("spTimeInterval"); // NOI18N

    lbTimeIntervalUnit.setText(null);
    lbTimeIntervalUnit.setName("lbTimeIntervalUnit"); // NOI18N

    cbRisingEdge.setText(null);
    cbRisingEdge.setName("cbRisingEdge"); // NOI18N

    cbFallingEdge.setText(null);
    cbFallingEdge.setName("cbFallingEdge"); // NOI18N

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(cbFallingEdge)
          .addGroup(layout.createSequentialGroup()
            .addComponent(lbTimeIntervalCaption)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(spTimeInterval, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(lbTimeIntervalUnit))
          .addComponent(cbRisingEdge))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbTimeIntervalCaption)
          .addComponent(spTimeInterval, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lbTimeIntervalUnit))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(cbRisingEdge)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(cbFallingEdge)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JCheckBox cbFallingEdge;
  private javax.swing.JCheckBox cbRisingEdge;
  private javax.swing.JLabel lbTimeIntervalCaption;
  private javax.swing.JLabel lbTimeIntervalUnit;
  private javax.swing.JSpinner spTimeInterval;
  // End of variables declaration//GEN-END:variables
}
