/*
 * Swing page that edits four report options: the year, whether a title is shown, whether costs are
 * shown, and the currency text. readSettings fills the widgets from an IReportConfiguration and
 * falls back to the current year and a euro sign when values are absent. storeSettings writes all
 * four back through ConfigHelper. A listener on the show-costs box keeps the currency field
 * enabled only while the box is ticked, and the constructor can only adjust the year spinner after
 * initComponents has built it.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.costs.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;

import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.InternationalFormatter;

import org.openide.util.ChangeSupport;

public class StartEndDatePage extends JPanel {
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    public StartEndDatePage() {
        initComponents();
        // This must follow initComponents, since spYear is created there. The casts rely on the
        // default JSpinner, whose number model gives a DefaultEditor with an
        // InternationalFormatter over a DecimalFormat.
        JComponent defEditor = spYear.getEditor();
        JFormattedTextField ftf = ((JSpinner.DefaultEditor) defEditor).getTextField();
        // With typing disabled, the year can only change through the spinner arrows, so the shown
        // value always comes from the model.
        ftf.setEditable(false);
        InternationalFormatter intFormatter = (InternationalFormatter) ftf.getFormatter();
        DecimalFormat decimalFormat = (DecimalFormat) intFormatter.getFormat();
        // The pattern drops grouping separators, so a four-digit year shows as plain digits, with
        // no separator after the first digit.
        decimalFormat.applyPattern("####");
        spYear.setEnabled(true);
        updateLanguage();

    }

    public static String getDescription() {
        return ResourceTool.getResource("Reports.EnhCosts.DateRange.Year");
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("Reports.EnhCosts.DateRange.Name");
    }

    private void updateLanguage() {

    }

    public void addChangeListener(ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    public String getErrorMessage() {
        return "";
    }

    public void storeSettings(IReportConfiguration configuration) {
        // The spinner holds a Number, so intValue works whatever Number subtype the model stored.
        ConfigHelper.setSelectedYear(configuration, ((Number) spYear.getValue()).intValue());
        ConfigHelper.setShowTitle(configuration, cbShowTitle.isSelected());
        ConfigHelper.setShowCosts(configuration, cbShowCosts.isSelected());
        ConfigHelper.setCurrency(configuration, tfCurrency.getText());
    }

    public void readSettings(IReportConfiguration cfg) {
        Integer year = ConfigHelper.getSelectedYear(cfg);
        // A null year means none was stored, and the spinner then starts on the current year.
        spYear.setValue(year == null ? getCurrentYear() : year);

        cbShowTitle.setSelected(ConfigHelper.showTitle(cfg));
        // Setting the box changes its model, which triggers cbShowCostsStateChanged and so enables
        // or disables the currency field to match.
        cbShowCosts.setSelected(ConfigHelper.showCosts(cfg));
        String curr = ConfigHelper.getCurrency(cfg);
        // A null currency falls back to the same euro sign that initComponents puts in the field.
        tfCurrency.setText(curr == null ? "\u20ac" : curr);

    }

    /**
     * Returns the year of a calendar built for the default locale at the moment of the call.
     */
    private int getCurrentYear() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        return cal.get(Calendar.YEAR);
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        cbShowTitle = new JCheckBox();
        cbShowCosts = new JCheckBox();
        spYear = new JSpinner();

        setName("Form");

        jLabel1.setText(ResourceTool.getResource("Reports.EnhCosts.DateRange.Year"));
        jLabel1.setMaximumSize(new Dimension(200, 15));
        jLabel1.setName("jLabel1"); // NOI18N

        cbShowTitle.setText(ResourceTool.getResource("Reports.EnhCosts.TesterPanel.Showtitle"));
        cbShowTitle.setName("cbShowTitle"); // NOI18N
        cbShowTitle.setSelected(false);

        // lbCurrency and tfCurrency are not created here. They are final fields initialised at
        // declaration, which runs before the constructor body, so they already exist at this
        // point.
        lbCurrency.setText(ResourceTool.getResource("CostPage_Currency.text")); // NOI18N
        lbCurrency.setMaximumSize(new Dimension(32767, 32767));
        lbCurrency.setName("lbCurrency"); // NOI18N

        tfCurrency.setColumns(6);
        tfCurrency.setText("\u20ac"); //$NON-NLS-1$
        tfCurrency.setMaximumSize(new Dimension(32767, 32767));
        tfCurrency.setName("Currency"); // NOI18N
        // The field starts disabled to match cbShowCosts, which starts unticked.
        tfCurrency.setEnabled(false);

        cbShowCosts.setSelected(false);
        cbShowCosts.setText(ResourceTool.getResource("Reports.EnhCosts.TesterPanel.ShowCosts"));
        cbShowCosts.setName("cbShowCosts");
        cbShowCosts.setVisible(true);

        // Button change listeners also fire on rollover and press, not only on selection. The
        // handler just recomputes the enabled state from isSelected, so repeated calls change
        // nothing.
        cbShowCosts.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                cbShowCostsStateChanged(evt);
            }
        });

        spYear.setName("spYear"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the year label stretches before the spinner, with a fixed 366 gap after
        // it. Below that, the show-costs box, the currency label and a 36-wide currency field
        // share one row, the show-title box sits under them, and a fixed 251 gap fills the right
        // side.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(spYear)
                        .addGap(366, 366, 366))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(cbShowCosts)
                                .addGap(18, 18, 18)
                                .addComponent(lbCurrency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tfCurrency, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                            .addComponent(cbShowTitle))
                        .addGap(251, 251, 251))))
        );
        // Vertically, the year row comes first, then a 36 gap and the costs row aligned on
        // baseline, then the title box. A trailing gap of at least 360 grows with the page and
        // keeps the controls at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(36, 36, 36)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cbShowCosts)
                    .addComponent(tfCurrency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbCurrency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cbShowTitle)
                .addContainerGap(360, Short.MAX_VALUE))
        );
    }

    /**
     * Enables the currency field exactly when show-costs is ticked.
     */
    private void cbShowCostsStateChanged(ChangeEvent evt) {
        if(cbShowCosts.isSelected())
            tfCurrency.setEnabled(true);
        else
            tfCurrency.setEnabled(false);
    }

    private JCheckBox cbShowCosts;

    private JCheckBox cbShowTitle;

    private JLabel jLabel1;

    private final JLabel lbCurrency = new JLabel();
    private JSpinner spYear;
    private final JTextField tfCurrency = new JTextField();
}
