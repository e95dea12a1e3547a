/*
 * Wizard page that collects a customer's name, company and location and a tester's name and
 * company. The constructor builds the Swing form and then replaces its placeholder texts with
 * localized resources. Each time the page is shown, its five text fields are filled from a
 * Configuration stored in the wizard data. Each time the wizard validates a text field, that
 * field's text is written back to the same Configuration. Both directions build the key as
 * "TesterPage." plus the field's component name, so a value stays with its field across visits to
 * the page.
 */
package de.telranix.pasw.reporting.ui.wizard;

import de.telranix.pasw.reporting.tools.ResourceTool;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.apache.commons.configuration.Configuration;
import org.netbeans.spi.wizard.WizardPage;

public class TesterPage extends WizardPage
{

   private static final String TESTERPAGE = "TesterPage.";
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

   /**
    * Creates new form TesterPage
    */
   public TesterPage ()
   {
      // Must run before updateLanguage, because updateLanguage dereferences the labels and panels
      // that this call creates; the other order would throw a NullPointerException.
      initComponents();
      updateLanguage();
   }

   /**
    * Overwrites the "jLabelN" placeholders and the English border titles set in initComponents
    * with texts looked up through ResourceTool.
    */
   private void updateLanguage ()
   {
      // Both company labels share one resource key, as do both name labels below, so one
      // translation serves the customer and tester panels alike.
      lbCustCompany.setText(ResourceTool.getResource("TestReport.Company"));
      lbTesterCompany.setText(ResourceTool.getResource("TestReport.Company"));
      lbCustName.setText(ResourceTool.getResource("TestReport.Name"));
      lbTesterName.setText(ResourceTool.getResource("TestReport.Name"));
      lbLocation.setText(ResourceTool.getResource("TestReport.Location"));
      // The tester border title uses the same resource as getDescription, so the panel heading and
      // the page description stay identical.
      pnlTester.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("TestReport.Tester")));
      pnlCustomer.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("TestReport.Customer")));
   }

   /**
    * Returns the description of the current page to use as the label
    * or title of the page.
    */
   public static String getDescription ()
   {
      // Static, so a caller can obtain the page title without building the form.
      return ResourceTool.getResource("TestReport.Tester");
   }

   /**
    * Called when this page is about to be made visible.  Allows
    * the page to fetch data from the wizard data map to prepare itself
    * for display.
    */
   @Override
   protected void renderingPage ()
   {
      // Lets the base page do its own preparation before the fields are filled.
      super.renderingPage();
      // Aktuelle Userconfig
      Configuration config = (Configuration)getWizardData ("IReport.UserConfig");
      // Eingabe aktualisieren
      tfCustCompany.setText(config.getString("TesterPage."+tfCustCompany.getName(), ""));
      tfCustName.setText(config.getString("TesterPage."+tfCustName.getName(), ""));
      tfLocation.setText(config.getString("TesterPage."+tfLocation.getName(), ""));
      tfTesterCompany.setText(config.getString("TesterPage."+tfTesterCompany.getName(), ""));
      tfTesterName.setText(config.getString("TesterPage."+tfTesterName.getName(), ""));
   }

   /**
    * Validates the contents of this page and stores the text of the
    * edited text field in the user configuration.
    */
   @Override
   protected String validateContents (Component component, Object event)
   {
      // The base result is returned unchanged below, so this page never reports a problem of its
      // own and only uses validation as a hook for storing input.
      String result = super.validateContents (component, event);
      // Aktuelle Userconfig
      Configuration config = (Configuration)getWizardData ("IReport.UserConfig");
      // Labels and panels can also reach this method; only text fields are stored, which keeps
      // keys limited to the five named fields.
      if (component instanceof JTextField) {
         // Uses the same key scheme as renderingPage. Storing on every validation call means the
         // Configuration already holds the latest text when the page is rendered again.
         config.setProperty("TesterPage."+component.getName(), ((JTextField)component).getText());
      }
      return result;
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents ()
   {

      pnlCustomer = new JPanel ();
      lbCustName = new JLabel ();
      tfCustName = new JTextField ();
      lbCustCompany = new JLabel ();
      tfCustCompany = new JTextField ();
      lbLocation = new JLabel ();
      tfLocation = new JTextField ();
      pnlTester = new JPanel ();
      lbTesterName = new JLabel ();
      tfTesterName = new JTextField ();
      lbTesterCompany = new JLabel ();
      tfTesterCompany = new JTextField ();

      pnlCustomer.setBorder (BorderFactory.createTitledBorder ("Customer"));

      lbCustName.setText ("jLabel1");
      // This label's name is never used to build a key; only text field names are.
      lbCustName.setName (""); // NOI18N

      // Component names of the text fields are part of the stored configuration keys. Renaming one
      // would orphan values that were saved under the old name.
      tfCustName.setName ("CustomerName"); // NOI18N

      lbCustCompany.setText ("jLabel2");

      tfCustCompany.setName ("CustomerCompany"); // NOI18N

      lbLocation.setText ("jLabel3");

      tfLocation.setName ("CustomerLocation"); // NOI18N

      GroupLayout pnlCustomerLayout = new GroupLayout (pnlCustomer);
      pnlCustomer.setLayout (pnlCustomerLayout);
      // Labels form one column and fields another. Each field has a preferred width of 288 and a
      // maximum of Short.MAX_VALUE, so the fields absorb any extra horizontal space.
      pnlCustomerLayout.setHorizontalGroup (
         pnlCustomerLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
         .addGroup (pnlCustomerLayout.createSequentialGroup ()
            .addContainerGap ()
            .addGroup (pnlCustomerLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
               .addComponent (lbCustName)
               .addComponent (lbCustCompany)
               .addComponent (lbLocation))
            .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
            .addGroup (pnlCustomerLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
               .addComponent (tfCustName, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
               .addComponent (tfCustCompany, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
               .addComponent (tfLocation, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE))
            .addContainerGap ())
      );
      // Rows are baseline-aligned label/field pairs at preferred height. The trailing gap grows
      // without bound so the rows stay at the top of the panel.
      pnlCustomerLayout.setVerticalGroup (
         pnlCustomerLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
         .addGroup (pnlCustomerLayout.createSequentialGroup ()
            .addGroup (pnlCustomerLayout.createParallelGroup (GroupLayout.Alignment.BASELINE)
               .addComponent (lbCustName)
               .addComponent (tfCustName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
            .addGroup (pnlCustomerLayout.createParallelGroup (GroupLayout.Alignment.BASELINE)
               .addComponent (lbCustCompany)
               .addComponent (tfCustCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
            .addGroup (pnlCustomerLayout.createParallelGroup (GroupLayout.Alignment.BASELINE)
               .addComponent (lbLocation)
               .addComponent (tfLocation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap (GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      pnlTester.setBorder (BorderFactory.createTitledBorder ("Tester"));

      lbTesterName.setText ("jLabel4");

      tfTesterName.setName ("TesterName"); // NOI18N

      lbTesterCompany.setText ("jLabel5");

      tfTesterCompany.setName ("TesterCompany"); // NOI18N

      GroupLayout pnlTesterLayout = new GroupLayout (pnlTester);
      pnlTester.setLayout (pnlTesterLayout);
      // Same two-column scheme as the customer panel, so the text fields in both panels widen
      // together.
      pnlTesterLayout.setHorizontalGroup (
         pnlTesterLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
         .addGroup (pnlTesterLayout.createSequentialGroup ()
            .addContainerGap ()
            .addGroup (pnlTesterLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
               .addComponent (lbTesterName)
               .addComponent (lbTesterCompany))
            .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
            .addGroup (pnlTesterLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
               .addComponent (tfTesterCompany, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
               .addComponent (tfTesterName, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE))
            .addContainerGap ())
      );
      // The bottom gap prefers 77 pixels and can grow to Short.MAX_VALUE, so the tester panel is
      // taller than its two rows need.
      pnlTesterLayout.setVerticalGroup (
         pnlTesterLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
         .addGroup (pnlTesterLayout.createSequentialGroup ()
            .addGroup (pnlTesterLayout.createParallelGroup (GroupLayout.Alignment.BASELINE)
               .addComponent (lbTesterName)
               .addComponent (tfTesterName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
            .addGroup (pnlTesterLayout.createParallelGroup (GroupLayout.Alignment.BASELINE)
               .addComponent (lbTesterCompany)
               .addComponent (tfTesterCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap (77, Short.MAX_VALUE))
      );

      // Lays out the two panels on the page itself, stacked vertically with the same width.
      GroupLayout layout = new GroupLayout (this);
      setLayout (layout);
      // The 0..400 gap sets a preferred page width of 400 without a minimum; both panels stretch
      // across the width between container gaps.
      layout.setHorizontalGroup (
         layout.createParallelGroup (GroupLayout.Alignment.LEADING)
         .addGap (0, 400, Short.MAX_VALUE)
         .addGroup (GroupLayout.Alignment.TRAILING, layout.createSequentialGroup ()
            .addContainerGap ()
            .addGroup (layout.createParallelGroup (GroupLayout.Alignment.TRAILING)
               .addComponent (pnlTester, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent (pnlCustomer, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap ())
      );
      // The 0..300 gap sets a preferred height of 300. The customer panel stays at its preferred
      // height, while the tester panel's maximum of Short.MAX_VALUE lets it take all remaining
      // vertical space.
      layout.setVerticalGroup (
         layout.createParallelGroup (GroupLayout.Alignment.LEADING)
         .addGap (0, 300, Short.MAX_VALUE)
         .addGroup (layout.createSequentialGroup ()
            .addContainerGap ()
            .addComponent (pnlCustomer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
            .addComponent (pnlTester, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap ())
      );
   }// </editor-fold>//GEN-END:initComponents
}
