/*
 * Lays out one row of a sequence view: a fixed-width column on the left and the graph filling the
 * rest. The column holds the value name in bold, the sample rate, and a legend tree. The legend is
 * an OutlineView driven by this panel's ExplorerManager, whose root node the caller sets. The root
 * itself is hidden, so only its children are listed.
 */
package de.telranix.pasw.project.graph.ui.sequences;

import de.telranix.pasw.graph.Graph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.netbeans.swing.outline.DefaultOutlineModel;
import org.netbeans.swing.outline.Outline;
import org.openide.awt.Mnemonics;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.OutlineView;
import org.openide.util.Lookup;

public class SequenceRowPanel extends javax.swing.JPanel implements ExplorerManager.Provider, Lookup.Provider {

  protected final ExplorerManager m_ExplorerManager = new ExplorerManager();
  /**
   * This lookup follows the explorer manager's selected nodes and carries an empty action map.
   */
  private final Lookup m_ExLkp = ExplorerUtils.createLookup(m_ExplorerManager, new ActionMap());
  private JLabel lbSampleRate;
  private JLabel lbValue;
  private OutlineView outlineLegend;
  private JPanel pnlGraph;
  private JPanel pnlOverview;

  public SequenceRowPanel() {
    initComponents();
    final Outline outline = outlineLegend.getOutline();
    outline.setRootVisible(false);
    // The cast relies on OutlineView supplying a DefaultOutlineModel. It is needed to rename the
    // tree column to the localized legend title.
    final DefaultOutlineModel outlineModel = (DefaultOutlineModel) outline.getOutlineModel();
    outlineModel.setNodesColumnLabel(Bundle.SequenceRowPanel_Legend());
  }

  public void addSequence(Graph graph) {
    // Any graph already there is removed before adding to CENTER, so a row shows one
    // graph.
    pnlGraph.removeAll();
    pnlGraph.add(graph, BorderLayout.CENTER);
  }

  public void setValueName(final String vName) {
    lbValue.setText(vName);
  }

  public void setSampleRate(final float sampleRate) {
    // Prints two decimals, so a rate of 12.5 shows the label text, a colon and "12.50 1/s". %.2f
    // follows the default locale, so the separator may be a comma, and NaN prints as NaN.
    lbSampleRate.setText(String.format("%s: %.2f 1/s", Bundle.SequenceRowPanel_SampleRate(), sampleRate));
  }

  private void initComponents() {
    pnlOverview = new JPanel();
    lbSampleRate = new JLabel();
    outlineLegend = new OutlineView();
    lbValue = new JLabel();
    pnlGraph = new JPanel();
    setBackground(Color.white);
    setLayout(new BorderLayout());
    pnlOverview.setOpaque(false);
    // BorderLayout gives the WEST slot its preferred width, so this 200 fixes the width of the
    // left column.
    pnlOverview.setPreferredSize(new Dimension(200, 87));
    lbSampleRate.setFont(lbSampleRate.getFont());
    // Placeholder text until setSampleRate is called.
    Mnemonics.setLocalizedText(lbSampleRate, "jLabel3");
    outlineLegend.setOpaque(false);
    lbValue.setFont(lbValue.getFont().deriveFont(lbValue.getFont().getStyle() | Font.BOLD));
    Mnemonics.setLocalizedText(lbValue, "jLabel1");
    GroupLayout pnlOverviewLayout = new GroupLayout(pnlOverview);
    pnlOverview.setLayout(pnlOverviewLayout);
    // Horizontally, all three children share the column between 6-pixel margins and stretch to its
    // width. The sample rate label aims for 188, which plus both gaps gives the 200 preferred
    // width.
    pnlOverviewLayout.setHorizontalGroup(
            pnlOverviewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlOverviewLayout.createSequentialGroup()
                    .addGap(6, 6, 6)
                    .addGroup(pnlOverviewLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(lbValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(outlineLegend, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(lbSampleRate, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
                    .addGap(6, 6, 6)));
    // Vertically, the labels sit below a 7-pixel top gap, and the legend takes all the remaining
    // height.
    pnlOverviewLayout.setVerticalGroup(
            pnlOverviewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlOverviewLayout.createSequentialGroup()
                    .addGap(7, 7, 7)
                    .addComponent(lbValue)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(lbSampleRate, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(outlineLegend, GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)));
    add(pnlOverview, BorderLayout.WEST);
    pnlGraph.setLayout(new BorderLayout());
    add(pnlGraph, BorderLayout.CENTER);
  }

  @Override
  public ExplorerManager getExplorerManager() {
    return m_ExplorerManager;
  }

  @Override
  public Lookup getLookup() {
    return m_ExLkp;
  }
}
