/*
 * Swing panel with two labelled integer fields for the first and last visible index of a bar
 * chart, laid out with GroupLayout so labels share one column and fields another. The constructor
 * builds the components, sets localized labels and then seeds the fields. getStartValue and
 * getEndValue read the fields back and fall back to 1 and 100 when start is not below end. It
 * supplies a title but returns null for its OK, cancel and help hooks.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Panel to define the values in a barchart that will be displayed.
 * 
 */
public class BarGraphVisibleValuesPanel extends JPanel implements ITelranixPanel {

  private JFormattedTextField ftfEnd;

  private JFormattedTextField ftfStart;

  private JLabel lbEnd;

  private JLabel lbStart;

  public BarGraphVisibleValuesPanel(final int p_IndexStart, final int p_IndexEnd) {
    // Must run first, since updateLanguage and setValue use the components it creates.
    initComponents();
    updateLanguage();
    // The getters cast the field values to Integer, so they rely on the fields holding Integer
    // values like these initial ones.
    ftfStart.setValue(p_IndexStart);
    ftfEnd.setValue(p_IndexEnd);
  }

  private void initComponents() {

    lbStart = new JLabel();
    ftfStart = new JFormattedTextField();
    lbEnd = new JLabel();
    ftfEnd = new JFormattedTextField();

    // These fixed texts are replaced by updateLanguage right after construction.
    lbStart.setText("Erst sichtbare Teilschwingung");

    ftfStart.setColumns(5);
    ftfStart.setMinimumSize(new Dimension(45, 19));
    lbEnd.setText("Letzte sichtbare Teilschwingung");

    ftfEnd.setColumns(5);
    ftfEnd.setMinimumSize(new Dimension(45, 19));

    final GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    // Horizontal order: container gap, labels column, related gap, fields column, container gap.
    GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup().addContainerGap();
    GroupLayout.ParallelGroup pGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);

    pGroup.addComponent(lbStart);
    pGroup.addComponent(lbEnd);
    hGroup.addGroup(pGroup);
    hGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
    pGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
    // Minimum DEFAULT_SIZE, preferred 45, maximum Short.MAX_VALUE, so the fields stretch with the
    // panel width.
    pGroup.addComponent(ftfEnd, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE);
    pGroup.addComponent(ftfStart, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE);
    hGroup.addGroup(pGroup);
    hGroup.addContainerGap();
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(hGroup));

    // Vertical order: two baseline-aligned rows of label and field with a related gap between; the
    // trailing gap may grow, so extra height goes below the rows.
    GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup().addContainerGap();
    GroupLayout.ParallelGroup pGroup2 = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
    pGroup2.addComponent(lbStart);
    pGroup2.addComponent(ftfStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
    vGroup.addGroup(pGroup2);
    vGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
    pGroup2 = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
    pGroup2.addComponent(lbEnd);
    pGroup2.addComponent(ftfEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
    vGroup.addGroup(pGroup2);
    vGroup.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(vGroup));
  }

  @Override
  public void updateLanguage() {
    lbStart.setText(ResourceTool.getResource("BarGraphVisibleValuesPanel.First"));
    lbEnd.setText(ResourceTool.getResource("BarGraphVisibleValuesPanel.Last"));

  }

  @Override
  public String getTitle() {
    return ResourceTool.getResource("BarGraphVisibleValuesPanel.Title");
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

  /**
   * Returns the first visible index, or 1 if it is not below the last one.
   */
  public int getStartValue() {
    final int start = (Integer) ftfStart.getValue();
    // Equal or reversed input falls back to 1: start 5 and end 3 give 1, start 2 and end 8 give 2.
    return start<(Integer)ftfEnd.getValue() ? start : 1;
  }

  /**
   * Returns the last visible index, or 100 if it is not above the first one.
   */
  public int getEndValue() {
    final int end = (Integer) ftfEnd.getValue();
    // Uses the same test as getStartValue, so a bad pair always comes back as 1 and 100 and the
    // returned start is always below the returned end; start 5 and end 3 give 100 here.
    return end>(Integer)ftfStart.getValue() ? end : 100;
  }
}
