/*
 * A wizard page with five check boxes: three test boxes (chkEN50160, chkIEEE1453, chkIEEE519) and
 * two chart boxes (timeline and histogram). readSettings fills the boxes from the report
 * configuration. When a key has no value there, it falls back to module preferences, and when
 * those are unset as well, to true. storeSettings writes the current choices both to those
 * preferences and to the configuration as 1 or 0. Listeners on the two chart boxes keep at least
 * one chart selected, and they also act while readSettings sets the boxes, so the order of those
 * calls matters.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.enhpowerquality.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

public class TestSelectionPage extends javax.swing.JPanel {

    /**
     * Module-wide preferences node shared by every instance; it outlives the wizard, so the last
     * stored choices become the defaults for any configuration that lacks these keys.
     */
    private final Preferences m_Prefs = NbPreferences.forModule(TestSelectionPage.class);

    /**
     * Creates new form TestSelectionPage
     */
    public TestSelectionPage() {
        // The check boxes are created here, so every later line of the constructor and every
        // accessor depends on this call running first.
        initComponents();
        setName(ResourceTool.getResource("TestSelectionPage.Title"));

        // All five boxes start selected; readSettings later overwrites them.
        chkEN50160.setSelected(true);
        chkIEEE1453.setSelected(true);
        chkIEEE519.setSelected(true);

        chkChartHistogram.setSelected(true);
        chkChartTimeline.setSelected(true);
    }

    /**
     * Each is/set pair reads or writes one check box directly. A set on a chart box can fire that
     * box's listener and change the other chart box as well.
     */
    public boolean isEN50160() {
        return chkEN50160.isSelected();
    }

    public void setEN50160(boolean selected) {
        chkEN50160.setSelected(selected);
    }

    public boolean isIEEE519() {
        return chkIEEE519.isSelected();
    }

    public void setIEEE519(boolean selected) {
        chkIEEE519.setSelected(selected);
    }

    public boolean isIEEE1453() {
        return chkIEEE1453.isSelected();
    }

    public void setIEEE1453(boolean selected) {
        chkIEEE1453.setSelected(selected);
    }

    public boolean isHistogram() {
        return chkChartHistogram.isSelected();
    }

    public void setHistogram(boolean selected) {
        chkChartHistogram.setSelected(selected);
    }

    public boolean isTimeline() {
        return chkChartTimeline.isSelected();
    }

    public void setTimeline(boolean selected) {
        chkChartTimeline.setSelected(selected);
    }

    public static String getDescription() {
        // Static, so the description can be read without building the page.
        return ResourceTool.getResource("Reporting.NormSelection");
    }

    public void readSettings(IReportConfiguration settings) {
        // Each key is read with null for the first two arguments, the same form storeSettings uses
        // to write it. A null result is treated as "no value stored".
        Integer testIEEE519Cfg = settings.getInt(null, (ValueType) null, KeyFactory.getIEEE519());
        Integer testEN50160Cfg = settings.getInt(null, (ValueType) null, KeyFactory.getEN50160());
        Integer testIEEE1453Cfg = settings.getInt(null, (ValueType) null, KeyFactory.getIEEE1453());
        Integer chartTimelineCfg = settings.getInt(null, (ValueType) null, KeyFactory.getTIMELINE());
        Integer chartHistogramCfg = settings.getInt(null, (ValueType) null, KeyFactory.getHISTOGRAM());

        // Precedence per key: a configuration value wins, with 1 meaning selected and any other
        // number (0, 2, and so on) meaning unselected. If the value is null, the stored preference
        // is used, and if that is unset too, true. Example: the configuration holds 0 for IEEE519,
        // which gives false whatever the preference says; the configuration lacks TIMELINE and the
        // preference is false, which gives false.
        boolean testIEEE519 = testIEEE519Cfg == null ? m_Prefs.getBoolean(KeyFactory.getIEEE519(), true) : testIEEE519Cfg == 1;
        boolean testEN50160 = testEN50160Cfg == null ? m_Prefs.getBoolean(KeyFactory.getEN50160(), true) : testEN50160Cfg == 1;
        boolean testIEEE1453 = testIEEE1453Cfg == null ? m_Prefs.getBoolean(KeyFactory.getIEEE1453(), true) : testIEEE1453Cfg == 1;
        boolean chartTimeline = chartTimelineCfg == null ? m_Prefs.getBoolean(KeyFactory.getTIMELINE(), true) : chartTimelineCfg == 1;
        boolean chartHistogram = chartHistogramCfg == null ? m_Prefs.getBoolean(KeyFactory.getHISTOGRAM(), true) : chartHistogramCfg == 1;

        final TestSelectionPage page = this;
        page.setEN50160(testEN50160);
        page.setIEEE1453(testIEEE1453);
        page.setIEEE519(testIEEE519);
        // Histogram is set before timeline, and the chart listeners fire during these calls. Trace
        // with both stored as 0 and both boxes on: setHistogram(false) makes its listener select
        // the timeline, which is already on. Then setTimeline(false) makes its listener select the
        // histogram again. The result is histogram on and timeline off.
        page.setHistogram(chartHistogram);
        page.setTimeline(chartTimeline);
    }

    public void storeSettings(IReportConfiguration settings) {
        final TestSelectionPage page = this;
        // Preferences are written first, so these choices become the fallbacks that readSettings
        // uses for later configurations lacking the keys. The configuration then gets 1 for
        // selected and 0 for not, which readSettings maps back with == 1.
        m_Prefs.putBoolean(KeyFactory.getEN50160(), page.isEN50160());
        m_Prefs.putBoolean(KeyFactory.getIEEE1453(), page.isIEEE1453());
        m_Prefs.putBoolean(KeyFactory.getIEEE519(), page.isIEEE519());
        m_Prefs.putBoolean(KeyFactory.getHISTOGRAM(), page.isHistogram());
        m_Prefs.putBoolean(KeyFactory.getTIMELINE(), page.isTimeline());

        settings.putInt(null, (ValueType) null, KeyFactory.getEN50160(), page.isEN50160() ? 1 : 0);
        settings.putInt(null, (ValueType) null, KeyFactory.getIEEE1453(), page.isIEEE1453() ? 1 : 0);
        settings.putInt(null, (ValueType) null, KeyFactory.getIEEE519(), page.isIEEE519() ? 1 : 0);
        settings.putInt(null, (ValueType) null, KeyFactory.getHISTOGRAM(), page.isHistogram() ? 1 : 0);
        settings.putInt(null, (ValueType) null, KeyFactory.getTIMELINE(), page.isTimeline() ? 1 : 0);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        chkEN50160 = new javax.swing.JCheckBox();
        chkIEEE1453 = new javax.swing.JCheckBox();
        chkIEEE519 = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        chkChartTimeline = new javax.swing.JCheckBox();
        chkChartHistogram = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();

        // This name does not last: the constructor replaces it with the localized title right
        // after initComponents returns.
        setName("Form"); // NOI18N

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(ResourceTool.getResource("IEEE519_TestSelection.jPanel2.border.title"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N

        chkEN50160.setText(ResourceTool.getResource("IEEE519_TestSelection.TestSel.EN50160.text")); // NOI18N
        chkEN50160.setName("TestSel.EN50160"); // NOI18N

        chkIEEE1453.setText(ResourceTool.getResource("IEEE519_TestSelection.TestSel.IEEE1453.text")); // NOI18N
        chkIEEE1453.setName("TestSel.IEEE1453"); // NOI18N

        chkIEEE519.setText(ResourceTool.getResource("IEEE519_TestSelection.TestSel.IEEE519.text")); // NOI18N
        chkIEEE519.setName("TestSel.IEEE519"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The three test boxes share one leading-aligned column. The trailing gap starts at 149
        // pixels and can stretch, so extra width goes to the right of the boxes.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(chkEN50160)
                    .addComponent(chkIEEE1453)
                    .addComponent(chkIEEE519))
                .addContainerGap(149, Short.MAX_VALUE))
        );
        // An 18-pixel top gap, then the boxes stacked with related spacing; the bottom gap absorbs
        // any extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(chkEN50160)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkIEEE1453)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkIEEE519)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(ResourceTool.getResource("IEEE519_TestSelection.jPanel1.border.title"))); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N

        chkChartTimeline.setText(ResourceTool.getResource("IEEE519_TestSelection.TestSel.Timeline.text")); // NOI18N
        chkChartTimeline.setName("TestSel.Timeline"); // NOI18N
        // The timeline box uses an ItemListener, which Swing fires only when its selection
        // actually changes.
        chkChartTimeline.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkChartTimelineItemStateChanged(evt);
            }
        });

        chkChartHistogram.setText(ResourceTool.getResource("IEEE519_TestSelection.TestSel.Histogram.text")); // NOI18N
        chkChartHistogram.setName("TestSel.Histogram"); // NOI18N
        // The histogram box uses a ChangeListener, which Swing also fires for rollover, press and
        // arm changes. The handler only reads the selected state, so those extra events repeat the
        // same check without changing anything.
        chkChartHistogram.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                chkChartHistogramStateChanged(evt);
            }
        });

        // Small 8-point note text under the chart boxes, derived from the label's own font.
        jLabel1.setFont(jLabel1.getFont().deriveFont(8.0f));
        jLabel1.setText(ResourceTool.getResource("IEEE519_TestSelection.jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(chkChartTimeline)
                    .addComponent(chkChartHistogram)
                    .addComponent(jLabel1))
                .addContainerGap(37, Short.MAX_VALUE))
        );
        // The stretchable gap of at least 9 pixels above the note pushes it to the bottom of the
        // chart panel.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(chkChartTimeline)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkChartHistogram)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 9, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The test panel keeps its preferred width, followed by a stretchable gap of at least 262
        // pixels. The chart panel stretches but keeps a fixed 374-pixel gap on its right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(262, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(374, 374, 374))))
        );
        // The two panels are stacked at preferred heights, 35 pixels apart; a bottom gap of at
        // least 160 pixels takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(35, 35, 35)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(160, Short.MAX_VALUE))
        );
    }

    // At least one chart type stays selected
    private void chkChartTimelineItemStateChanged(java.awt.event.ItemEvent evt) {
        // Rechecking the histogram fires its ChangeListener, but that handler finds the histogram
        // selected and does nothing, so the two handlers cannot keep calling each other.
        if (!chkChartTimeline.isSelected()) {
            chkChartHistogram.setSelected(true);
        }
    }

    private void chkChartHistogramStateChanged(javax.swing.event.ChangeEvent evt) {
        // Unchecking the histogram rechecks the timeline, whose ItemListener then sees it selected
        // and stops. Example: timeline off and histogram on, then the user unchecks histogram; the
        // timeline is turned back on, leaving one chart selected.
        if (!chkChartHistogram.isSelected()) {
            chkChartTimeline.setSelected(true);
        }
    }

    /**
     * These fields are assigned in initComponents and are null until the constructor has called
     * it.
     */
    private javax.swing.JCheckBox chkChartHistogram;
    private javax.swing.JCheckBox chkChartTimeline;
    private javax.swing.JCheckBox chkEN50160;
    private javax.swing.JCheckBox chkIEEE1453;
    private javax.swing.JCheckBox chkIEEE519;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;

}
