/*
 * Edits an OnDelayPart's delay time through a single spinner. setPart converts the part's stored
 * delay into spinner steps of 100 and installs a fresh bounded model. saveConfig converts back by
 * multiplying by 100 and writes into the same part, so setPart has to be called before saving. The
 * captions for the spinner and its unit label come from ResourceTool and replace the placeholder
 * texts set in initComponents.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.OnDelayPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.ui.spinnermodels.WrapSpinnerNumberModel;

public class OnDelayConfigPanel extends ConfigPanel
{
  /**
   * The part given to setPart and written by saveConfig.
   */
  private OnDelayPart m_Part = null;

  /**
   * Konstruktor
   */
  public OnDelayConfigPanel()
  {
    initComponents();
    updateLanguage();
  }

  /**
   * updates the language
   */
  public void updateLanguage()
  {
    lbDelaytimeCaption.setText(ResourceTool.getResource("OnDelayPart.Delaytime"));
    lbDelaytimeUnit.setText(ResourceTool.getResource("OnDelayPart.DelayTimeUnit"));
  }

  /**
   * sets the part to that the configpanel belongs
   * @param part
   */
  public void setPart(OnDelayPart part)
  {
    this.m_Part = part;

    // Example: a stored delay of 1234 becomes 12, and saving writes 1200, so the value is rounded
    // down to a multiple of 100.
    int delayTime = m_Part.getDelayTime()/100;
    // A stored delay under 100 yields 0 here and is lifted to the minimum of 1, so saving without
    // a change stores 100.
    if (delayTime <= 0)
    {
      delayTime = 1;
    }

    // A new model is created on each setPart, with range 1 to Integer.MAX_VALUE / 100 and step 1.
    WrapSpinnerNumberModel model = new WrapSpinnerNumberModel(delayTime, 1, Integer.MAX_VALUE / 100, 1);
    // Installing a new model each time makes the spinner show this part's delay instead of a value
    // left from an earlier part.
    spDelaytime.setModel(model);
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
    int delaytime = (Integer)spDelaytime.getValue();
    // The spinner maximum keeps the product of the multiplication by 100 within int range.
    m_Part.setDelayTime(delaytime*100);
    // Always reports success to the caller.
    return true;
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    lbDelaytimeCaption = new javax.swing.JLabel();
    spDelaytime = new javax.swing.JSpinner();
    lbDelaytimeUnit = new javax.swing.JLabel();

    setName("Form"); // NOI18N

    lbDelaytimeCaption.setText("asdf");
    lbDelaytimeCaption.setName("lbDelaytimeCaption"); // NOI18N

    spDelaytime.setName("spDelaytime"); // NOI18N

    lbDelaytimeUnit.setText("asdf");
    lbDelaytimeUnit.setName("lbDelaytimeUnit"); // NOI18N

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(lbDelaytimeCaption)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(spDelaytime, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(lbDelaytimeUnit)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbDelaytimeCaption)
          .addComponent(spDelaytime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lbDelaytimeUnit))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JLabel lbDelaytimeCaption;
  private javax.swing.JLabel lbDelaytimeUnit;
  private javax.swing.JSpinner spDelaytime;
  // End of variables declaration//GEN-END:variables
}
