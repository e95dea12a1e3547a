/*
 * Collects a report title from the user and supplies a report engine with everything it needs: the
 * title as the "ReportTitle" parameter, the fixed prefix "GraphPrint", and a JasperReports data
 * source built from the connected graph. The panel is its own configuration component. Its label
 * text comes from the resource lookup, so the widgets have to exist before the first language
 * update runs.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.report.ReportBean;
import de.telranix.pasw.application.ui.report.IReportPanel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;

public class ReportConfigPanel extends JPanel
    implements ITelranixPanel, IReportPanel {

  /**
   * The graph has information needed to generate the values to be printed.
   */
  final Graph m_Graph;

  /** Label for the input line of the report title. */
  private javax.swing.JLabel lbGraphTitle;

  /** Input line for the report title. **/
  private javax.swing.JTextField tfGraphTitle;

  /** Create a report configuration panel for the connected graph. */
  public ReportConfigPanel(Graph aGraph) {
    m_Graph = aGraph;
    // initComponents must come first because updateLanguage sets text on lbGraphTitle, which would
    // still be null without it and throw a NullPointerException.
    initComponents();
    updateLanguage();
  }

  /** Sets the report title of the graph. */
  public void setReportTitle(String title) {
    // This replaces the default "Graph" text. getParameters reads the field only when it is
    // called, so any later edit by the user overrides this value.
    tfGraphTitle.setText(title);
  }

  private void initComponents()
  {
    lbGraphTitle = new javax.swing.JLabel();
    tfGraphTitle = new javax.swing.JTextField();

    // Placeholder text that the constructor's updateLanguage call replaces straight away.
    lbGraphTitle.setText("jLabel1"); //$NON-NLS-1$

    tfGraphTitle.setText("Graph"); //$NON-NLS-1$

    final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    // The text field has a minimum width of 322 and can grow to Short.MAX_VALUE, so all extra
    // horizontal space goes to it while the label keeps its preferred width.
    layout.setHorizontalGroup(layout
      .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(
        javax.swing.GroupLayout.Alignment.TRAILING,
        layout
          .createSequentialGroup()
          .addContainerGap()
          .addComponent(lbGraphTitle)
          .addPreferredGap(
            javax.swing.LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(tfGraphTitle, javax.swing.GroupLayout.DEFAULT_SIZE,
            322, Short.MAX_VALUE).addContainerGap()));
    // Label and field share a baseline, and the trailing gap of up to Short.MAX_VALUE keeps the
    // row at the top when the panel is taller.
    layout
      .setVerticalGroup(layout
        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(
          layout
            .createSequentialGroup()
            .addContainerGap()
            .addGroup(
              layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.BASELINE).addComponent(
                lbGraphTitle).addComponent(tfGraphTitle,
                javax.swing.GroupLayout.PREFERRED_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.PREFERRED_SIZE))
            .addContainerGap(
              javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
  }

  // ////////////////////////////////////////////////////////////////////
  // ITelranixPanel Methods
  // ////////////////////////////////////////////////////////////////////
  public void updateLanguage() {
    lbGraphTitle.setText(ResourceTool.getResource("ReportConfig.GraphTitle")); //$NON-NLS-1$
  }

  public String getTitle() {
    return ResourceTool.getResource("ReportConfig.GraphTitle"); //$NON-NLS-1$
  }

  public DialogAction getOKAction() {
    return null;
  }

  public DialogAction getCancelAction() {
    return null;
  }

  public String getHelpID() {
    return null;
  }

  // ////////////////////////////////////////////////////////////////////
  // IReportPanel Methods
  // ////////////////////////////////////////////////////////////////////
  public Component getConfigPanel() {
    return this;
  }

  public String getReportPrefix() {
    return "GraphPrint"; //$NON-NLS-1$
  }

  public Map<String, Object> getParameters() {
    // A fresh map is built on every call, so each report gets the title exactly as typed at that
    // moment.
    final Map<String, Object> params = new HashMap<String, Object>();

    params.put("ReportTitle", tfGraphTitle.getText()); //$NON-NLS-1$

    return params;
  }

  public JRDataSource getDatasource() {
    // the data source consists of a single bean wrapping the graph
    final ReportBean[] shortPeriodArray = new ReportBean[1];
    // A single bean gives the report exactly one record, and each field the report reads is taken
    // from this one graph wrapper.
    shortPeriodArray[0] = new ReportBean(m_Graph);

    return new JRBeanArrayDataSource(shortPeriodArray);
  }
}
