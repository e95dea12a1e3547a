/*
 * Swing page for the tester's name and company. readSettings takes each value from the report
 * configuration and, where the configuration holds null, from module preferences, using an empty
 * string when neither has it. storeSettings writes the text fields back to the configuration and
 * also to the preferences, so later wizard runs start with the last values entered. updateLanguage
 * replaces the placeholder texts set in initComponents with resource strings.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.costs.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;

import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;
import org.openide.util.NbPreferences;

public class TesterPage extends JPanel {

    /** Basis des Änderungen-Aufmerksamkeitsmechanismus. */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    /** Die Preferences auf die dieses Panel lesend und schreibend zugreift. */
    private final Preferences m_Prefs = NbPreferences.forModule(TesterPage.class);

    /**
     * updateLanguage must follow initComponents, because it sets texts on the labels and the panel
     * created there.
     */
    public TesterPage() {
        this.initComponents();
        this.updateLanguage();
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("TesterPage.ConfigPage.Title"); //$NON-NLS-1$
    }

    public void readSettings(final IReportConfiguration settings) {
        final String tNameCfg = ConfigHelper.getTesterName(settings);
        final String tCompanyCfg = ConfigHelper.getTesterCompany(settings);

        // Only null triggers the fallback, so an empty string stored in the configuration is used
        // as it is and hides the preference. For example, a null name in the configuration with
        // preference "abc" gives "abc", and a name set in neither place gives "".
        final String tName = tNameCfg == null ? getFromPrefs(KeyFactory.getTESTER_NAME()) : tNameCfg;
        final String tCompany = tCompanyCfg == null ? getFromPrefs(KeyFactory.getTESTER_COMPANY()) : tCompanyCfg;

        this.setTesterName(tName);
        this.setTesterCompany(tCompany);
    }

    /**
     * A missing key yields the empty-string default.
     */
    private String getFromPrefs(final String key) {
        return this.m_Prefs.get(key, "");
    }

    /**
     * Text is stored as typed, with no trimming and no check for empty values.
     */
    public void storeSettings(final IReportConfiguration settings) {
        ConfigHelper.setTesterName(settings, this.getTesterName());
        ConfigHelper.setTesterCompany(settings, this.getTesterCompany());

        // The preference writes mirror the configuration, so the next readSettings on a
        // configuration without tester data gets these values.
        this.m_Prefs.put(KeyFactory.getTESTER_NAME(), this.getTesterName());
        this.m_Prefs.put(KeyFactory.getTESTER_COMPANY(), this.getTesterCompany());
    }

    /**
     * Overwrites the "jLabel4", "jLabel5" and "Tester" placeholders from initComponents with
     * resource texts.
     */
    private void updateLanguage() {
        this.lbTesterCompany.setText(ResourceTool.getResource("TestReport.Company")); // NOI18N
        this.lbTesterName.setText(ResourceTool.getResource("TestReport.Name")); // NOI18N
        this.pnlTester.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("TestReport.Tester")));
    }

    public void addChangeListener(final ChangeListener changeListener) {
        this.m_ChangeSupport.addChangeListener(changeListener);
    }

    public void removeChangeListener(final ChangeListener changeListener) {
        this.m_ChangeSupport.removeChangeListener(changeListener);
    }

    /**
     * Reads the field live, so the value is whatever is currently typed.
     */
    public String getTesterCompany() {
        return this.tfTesterCompany.getText();
    }

    public void setTesterCompany(final String value) {
        this.tfTesterCompany.setText(value);
    }

    public String getTesterName() {
        return this.tfTesterName.getText();
    }

    public void setTesterName(final String value) {
        this.tfTesterName.setText(value);
    }

    /**
     * Builds the widgets with placeholder captions; the real captions are set later in
     * updateLanguage.
     */
    private void initComponents() {
        this.pnlTester = new JPanel();
        this.lbTesterName = new JLabel();
        this.tfTesterName = new JTextField();
        this.lbTesterCompany = new JLabel();
        this.tfTesterCompany = new JTextField();

        this.setName("Form"); // NOI18N

        this.pnlTester.setBorder(BorderFactory.createTitledBorder("Tester")); // NOI18N
        this.pnlTester.setName("pnlTester"); // NOI18N

        this.lbTesterName.setText("jLabel4"); // NOI18N
        this.lbTesterName.setName("lbTesterName"); // NOI18N

        this.tfTesterName.setName("TesterName"); // NOI18N

        this.lbTesterCompany.setText("jLabel5"); // NOI18N
        this.lbTesterCompany.setName("lbTesterCompany"); // NOI18N

        this.tfTesterCompany.setName("TesterCompany"); // NOI18N

        final GroupLayout pnlTesterLayout = new GroupLayout(this.pnlTester);
        this.pnlTester.setLayout(pnlTesterLayout);
        // Horizontally, the labels share one column and the fields another. The fields start at a
        // preferred width of 408 and stretch with the panel.
        pnlTesterLayout.setHorizontalGroup(pnlTesterLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlTesterLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlTesterLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(this.lbTesterName)
                                .addComponent(this.lbTesterCompany))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlTesterLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(this.tfTesterName, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                                .addComponent(this.tfTesterCompany, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE))
                        .addContainerGap()
                        ));
        // Vertically, each label sits on its field's baseline, with the name row above the company
        // row.
        pnlTesterLayout.setVerticalGroup(pnlTesterLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlTesterLayout.createSequentialGroup()
                        .addGroup(pnlTesterLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(this.lbTesterName)
                                .addComponent(this.tfTesterName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlTesterLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(this.lbTesterCompany)
                                .addComponent(this.tfTesterCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        ));

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.pnlTester, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()
                        ));
        // The bordered tester panel keeps its preferred height at the top, and a gap of at least
        // 364 below it takes up the rest of the page.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.pnlTester, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(364, Short.MAX_VALUE)));
    }

    private JLabel lbTesterCompany;
    private JLabel lbTesterName;
    private JPanel pnlTester;
    private JTextField tfTesterCompany;
    private JTextField tfTesterName;
}
