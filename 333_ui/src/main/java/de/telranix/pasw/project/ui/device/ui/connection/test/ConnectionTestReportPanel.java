/*
 * Collects customer and tester details for a connection test report and turns them into report
 * parameters. The constructor builds the form, sets label and border texts from resources and
 * fills the text fields from stored module preferences. getParameters first writes the current
 * field values back to those preferences. It then returns a new map of bold resource captions, the
 * raw field texts and the current date. The same key constants serve as resource keys for captions
 * and as preference keys for stored values.
 */
package de.telranix.pasw.project.ui.device.ui.connection.test;

import de.telranix.pasw.project.devices.ExternalReportDataFormatter;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.openide.util.NbPreferences;

/**
 * Panel to hold required parameters to create report of connection test
 */
public class ConnectionTestReportPanel extends javax.swing.JPanel {

    /**
     * These keys are looked up as resource texts for captions and also used as preference keys in
     * loadPrefs and savePrefs, so changing one changes both uses.
     */
    private static final String TESTCUSTOMER = "TestReport.Customer";
    private static final String TESTLOCATION = "TestReport.Location";
    private static final String TESTCOMPANY = "TestReport.Company";
    private static final String TESTNAME = "TestReport.Name";
    private static final String TESTTESTER = "TestReport.Tester";

    /**
     * This is a UID to show that this class is intended to be serialized
     */
    private static final long serialVersionUID = 1;

    /**
     * Creates new form ConnectionTestReportPanel
     */
    public ConnectionTestReportPanel() {
        // Order matters: updateLanguage and loadPrefs write to components that initComponents
        // creates, so calling them first would throw NullPointerException.
        initComponents();
        updateLanguage();
        loadPrefs();
    }

    /**
     * Replaces the placeholder label texts and English border titles set in initComponents with
     * resource texts.
     */
    private void updateLanguage() {
        // Both company labels share TESTCOMPANY and both name labels share TESTNAME.
        lbCustCompany.setText(ResourceTool.getResource(TESTCOMPANY));
        lbTesterCompany.setText(ResourceTool.getResource(TESTCOMPANY));
        lbCustName.setText(ResourceTool.getResource(TESTNAME));
        lbTesterName.setText(ResourceTool.getResource(TESTNAME));
        lbLocation.setText(ResourceTool.getResource(TESTLOCATION));
        // A new titled border replaces the one from initComponents rather than changing its title.
        pnlTester.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource(TESTTESTER)));
        pnlCustomer.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource(TESTCUSTOMER)));
    }

    /**
     * Each call stores the field values and builds a fresh map, so callers may change the returned
     * map without affecting the panel.
     */
    public Map<String, Object> getParameters() {
        // Saving comes before the map is built, so the values are kept even if no report is
        // produced afterwards.
        savePrefs();
        
        //prepare report parameters
        Map<String, Object> parameters = new HashMap<>();
        // Caption entries end in Res and hold bold-formatted resource texts; value entries further
        // down hold the raw text as typed.
        parameters.put("ReportTitle", ExternalReportDataFormatter.formatBold(ResourceTool.getResource("TestReport.Title")));
        
        parameters.put("CustomerRes", ExternalReportDataFormatter.formatBold(ResourceTool.getResource(TESTCUSTOMER)));
        parameters.put("CustomerNameRes", ExternalReportDataFormatter.formatBold(ResourceTool.getResource(TESTNAME)));
        parameters.put("CustomerCompanyRes", ExternalReportDataFormatter.formatBold(ResourceTool.getResource(TESTCOMPANY)));
        parameters.put("CustomerLocationRes", ExternalReportDataFormatter.formatBold(ResourceTool.getResource(TESTLOCATION)));
        
        // Tester captions mirror the customer ones but have no location entry, matching the form,
        // which has no tester location field.
        parameters.put("TesterRes", ExternalReportDataFormatter.formatBold(ResourceTool.getResource(TESTTESTER)));
        parameters.put("TesterNameRes", ExternalReportDataFormatter.formatBold(ResourceTool.getResource(TESTNAME)));
        parameters.put("TesterCompanyRes", ExternalReportDataFormatter.formatBold(ResourceTool.getResource(TESTCOMPANY)));
        
        // The date caption is given twice, bold and plain, so the report can use either.
        parameters.put("ReportDateResBold", ExternalReportDataFormatter.formatBold(ResourceTool.getResource("TestReport.Date")));
        parameters.put("ReportDateRes", ResourceTool.getResource("TestReport.Date"));
        // ReportDeviceNr holds the bold caption for the device count, not a count.
        parameters.put("ReportDeviceNr", ExternalReportDataFormatter.formatBold(ResourceTool.getResource("TestReport.DeviceCount")));
        parameters.put("SoftwareRes", ExternalReportDataFormatter.formatBold(ResourceTool.getResource("TestReport.Software")));
        parameters.put("Signature", ResourceTool.getResource("TestReport.Signature"));
        
        // Field texts are passed unchanged; an empty field gives an empty string.
        parameters.put("CustomerName", tfCustName.getText());
        parameters.put("CustomerCompany", tfCustCompany.getText());
        parameters.put("CustomerLocation",tfLocation.getText());
        parameters.put("TesterName", tfTesterName.getText());
        parameters.put("TesterCompany", tfTesterCompany.getText());
        // Default date style in the default locale, taken at call time, so each call stamps the
        // current day.
        DateFormat sdf = SimpleDateFormat.getDateInstance();
        String date = sdf.format(new Date());
        // Stored as formatted text rather than a Date, so the report shows it as is.
        parameters.put("ReportDate", date);
        return parameters;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Components are created before any layout; the label texts and titles set below are
        // placeholders that updateLanguage overwrites.
        pnlCustomer = new JPanel();
        lbCustName = new JLabel();
        tfCustName = new JTextField();
        lbCustCompany = new JLabel();
        tfCustCompany = new JTextField();
        lbLocation = new JLabel();
        tfLocation = new JTextField();
        pnlTester = new JPanel();
        lbTesterName = new JLabel();
        tfTesterName = new JTextField();
        lbTesterCompany = new JLabel();
        tfTesterCompany = new JTextField();

        setName("Form"); // NOI18N

        pnlCustomer.setBorder(javax.swing.BorderFactory.createTitledBorder("Customer"));
        pnlCustomer.setName("pnlCustomer"); // NOI18N

        lbCustName.setText("jLabel1");
        lbCustName.setName("lbCustName"); // NOI18N

        tfCustName.setName("tfCustName"); // NOI18N

        lbCustCompany.setText("jLabel2");
        lbCustCompany.setName("lbCustCompany"); // NOI18N

        tfCustCompany.setName("tfCustCompany"); // NOI18N

        lbLocation.setText("jLabel3");
        lbLocation.setName("lbLocation"); // NOI18N

        tfLocation.setName("tfLocation"); // NOI18N

        GroupLayout pnlCustomerLayout = new GroupLayout(pnlCustomer);
        pnlCustomer.setLayout(pnlCustomerLayout);
        // Labels form one column and text fields a second; the fields start at 288 pixels and
        // stretch with the panel.
        pnlCustomerLayout.setHorizontalGroup(
            pnlCustomerLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlCustomerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCustomerLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lbCustName)
                    .addComponent(lbCustCompany)
                    .addComponent(lbLocation))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlCustomerLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(tfCustName, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                    .addComponent(tfCustCompany, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                    .addComponent(tfLocation, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label sits on the baseline of its field; fields keep their preferred height and
        // spare height goes below the last row.
        pnlCustomerLayout.setVerticalGroup(
            pnlCustomerLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlCustomerLayout.createSequentialGroup()
                .addGroup(pnlCustomerLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbCustName)
                    .addComponent(tfCustName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlCustomerLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbCustCompany)
                    .addComponent(tfCustCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlCustomerLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbLocation)
                    .addComponent(tfLocation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // English placeholder title, replaced by updateLanguage.
        pnlTester.setBorder(javax.swing.BorderFactory.createTitledBorder("Tester"));
        pnlTester.setName("pnlTester"); // NOI18N

        lbTesterName.setText("jLabel4");
        lbTesterName.setName("lbTesterName"); // NOI18N

        tfTesterName.setName("tfTesterName"); // NOI18N

        lbTesterCompany.setText("jLabel5");
        lbTesterCompany.setName("lbTesterCompany"); // NOI18N

        tfTesterCompany.setName("tfTesterCompany"); // NOI18N

        GroupLayout pnlTesterLayout = new GroupLayout(pnlTester);
        pnlTester.setLayout(pnlTesterLayout);
        pnlTesterLayout.setHorizontalGroup(
            pnlTesterLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlTesterLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTesterLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lbTesterName)
                    .addComponent(lbTesterCompany))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlTesterLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(tfTesterCompany, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                    .addComponent(tfTesterName, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Same two-column layout as the customer panel, with a 14-pixel minimum gap under the last
        // row.
        pnlTesterLayout.setVerticalGroup(
            pnlTesterLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlTesterLayout.createSequentialGroup()
                .addGroup(pnlTesterLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbTesterName)
                    .addComponent(tfTesterName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlTesterLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbTesterCompany)
                    .addComponent(tfTesterCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both group panels span the full width between the container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(pnlTester, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlCustomer, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The customer panel keeps its preferred height; the tester panel takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlCustomer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pnlTester, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reads stored values with "" as the default, so the fields are empty on first use.
     */
    private void loadPrefs() {
        // Preferences node tied to this class's module; savePrefs writes to the same node.
        Preferences pref = NbPreferences.forModule(ConnectionTestReportPanel.class);
        // Field-to-key pairs: customer company under TESTCOMPANY, customer name under
        // TESTCUSTOMER, location under TESTLOCATION, tester company under TESTTESTER, tester name
        // under TESTNAME. savePrefs must use the same pairs or stored values land in the wrong
        // fields.
        tfCustCompany.setText(pref.get(TESTCOMPANY,""));
        tfCustName.setText(pref.get(TESTCUSTOMER,""));
        tfLocation.setText(pref.get(TESTLOCATION,""));
        tfTesterCompany.setText(pref.get(TESTTESTER,""));
        tfTesterName.setText(pref.get(TESTNAME,""));
    }

    /**
     * Called only from getParameters, so values typed into a dialog that never builds report
     * parameters are not stored.
     */
    private void savePrefs() {
        Preferences pref = NbPreferences.forModule(ConnectionTestReportPanel.class);
        // Pairs must match loadPrefs; put replaces any earlier value, and the Preferences backing
        // store keeps it for later sessions.
        pref.put(TESTCOMPANY,tfCustCompany.getText());
        pref.put(TESTCUSTOMER,tfCustName.getText());
        pref.put(TESTLOCATION,tfLocation.getText());
        pref.put(TESTTESTER,tfTesterCompany.getText());
        pref.put(TESTNAME,tfTesterName.getText());
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lbCustCompany;
    private JLabel lbCustName;
    private JLabel lbLocation;
    private JLabel lbTesterCompany;
    private JLabel lbTesterName;
    private JPanel pnlCustomer;
    private JPanel pnlTester;
    private JTextField tfCustCompany;
    private JTextField tfCustName;
    private JTextField tfLocation;
    private JTextField tfTesterCompany;
    private JTextField tfTesterName;
    // End of variables declaration//GEN-END:variables
}
