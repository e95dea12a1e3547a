/*
 * Lets the user pick a NumberComparePart's comparison type from a combo box. The combo entries are
 * built in CompareType declaration order, so a combo index and an enum ordinal are
 * interchangeable. setPart selects an entry by ordinal, and saveConfig maps the selected index
 * back through CompareType.values().
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.NumberComparePart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import javax.swing.DefaultComboBoxModel;

public class NumberComparatorPanel extends ConfigPanel
{
  /**
   * Assigned by setPart and written into by saveConfig, so setPart must come first.
   */
  private NumberComparePart m_Part = null;
  

  public NumberComparatorPanel()
  {
    initComponents();
    updateLanguage();
  }

  @Override
  public boolean validateConfig()
  {
    return true;
  }

  @Override
  public boolean saveConfig()
  {
    // Relies on the combo holding exactly one entry per CompareType in values() order. setPart
    // leaves an entry selected, so the index falls within the enum's range.
    m_Part.setCompareType(NumberComparePart.CompareType.values()[cobCompareType.getSelectedIndex()]);
    return true;
  }
  
  public void setPart(NumberComparePart part)
  {
    m_Part = part;
    
    // For example, the constant with ordinal 2 selects the third combo entry.
    cobCompareType.setSelectedIndex(part.getCompareType().ordinal());
  }
  
  private void updateLanguage()
  {
    lbCompareType.setText(ResourceTool.getResource("NumberComparePanel.CompareType"));
    
    // The new model replaces the four placeholder items from initComponents. Its first added entry
    // becomes the selection, so running this after setPart would reset the chosen type to the
    // first constant.
    DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
    
    for (NumberComparePart.CompareType mode : NumberComparePart.CompareType.values())
    {
      // Each constant's label is looked up under "NumberComparePart." plus the constant's name.
      dcbm.addElement(ResourceTool.getResource("NumberComparePart." + mode.name()));
    }
    
    cobCompareType.setModel(dcbm);
  }
  
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    lbCompareType = new javax.swing.JLabel();
    cobCompareType = new javax.swing.JComboBox();

    setName("Form"); // NOI18N

    lbCompareType.setText("jLabel1");
    lbCompareType.setName("lbCompareType"); // NOI18N

    cobCompareType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    cobCompareType.setName("cobCompareType"); // NOI18N

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(lbCompareType)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(cobCompareType, 0, 342, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbCompareType)
          .addComponent(cobCompareType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JComboBox cobCompareType;
  private javax.swing.JLabel lbCompareType;
  // End of variables declaration//GEN-END:variables
}
