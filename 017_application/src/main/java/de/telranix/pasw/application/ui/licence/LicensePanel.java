/*
 * Shows one license as a form: a read-only license number, the licensee name and a scrollable list
 * of module names, each beside a localized caption. The constructor builds the Swing components
 * and then calls updateLanguage to replace their placeholder captions, and setLicense later fills
 * the value fields from a License. updateLanguage may be called again to relabel without touching
 * the values shown. As a panel it supplies a localized title but returns no OK or cancel action
 * and no help ID.
 */
package de.telranix.pasw.application.ui.licence;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.plugin.License;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

/**
 * This panel displays the necessary information of an license to the user inside a panel. The license will be displayed
 * by calling {@link #setLicense(License)} which will fill all fields and display them inside the panel.
 */
public class LicensePanel extends JPanel implements ITelranixPanel {
    // Swing components of the form

    private javax.swing.JScrollPane jScrollPane2;

    private javax.swing.JLabel lbLicenseNo;

    private javax.swing.JLabel lbLicensedModules;

    private javax.swing.JLabel lbLicensee;

    private javax.swing.JLabel lbLicenseeValue;

    private javax.swing.JList lstLicensedModules;

    private javax.swing.JTextPane tfLicenseNoValue;

    /**
     * Creates new form LicensePanel
     */
    public LicensePanel() {
        // Must run before updateLanguage, which dereferences the label fields created here and
        // would throw a NullPointerException if they were still null.
        initComponents();

        updateLanguage();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        lbLicenseNo = new javax.swing.JLabel();
        lbLicensee = new javax.swing.JLabel();
        lbLicenseeValue = new javax.swing.JLabel();
        lbLicensedModules = new javax.swing.JLabel();
        // Kept as a local because only the layout needs it; the list inside stays reachable
        // through lstLicensedModules.
        final javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        lstLicensedModules = new javax.swing.JList();
        jScrollPane2 = new javax.swing.JScrollPane();
        tfLicenseNoValue = new javax.swing.JTextPane();

        // These placeholder captions are overwritten by updateLanguage in the constructor;
        // lbLicenseeValue keeps its placeholder until setLicense is called.
        lbLicenseNo.setText("jLabel1"); // NOI18N

        lbLicensee.setText("jLabel3"); // NOI18N

        lbLicenseeValue.setText("jLabel4"); // NOI18N

        lbLicensedModules.setText("jLabel7"); // NOI18N

        jScrollPane1.setViewportView(lstLicensedModules);

        // Unlike a label, a non-editable text pane still lets the user select the license number;
        // removing the border makes it look like the other value fields.
        tfLicenseNoValue.setBorder(null);
        tfLicenseNoValue.setEditable(false);
        jScrollPane2.setViewportView(tfLicenseNoValue);

        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, two columns: the three captions on the left, and on the right the values,
        // which start at 326 pixels wide and may stretch to Short.MAX_VALUE.
        layout.setHorizontalGroup(
                                  layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                          .addGroup(layout.createSequentialGroup()
                                                  .addContainerGap()
                                                  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                          .addComponent(lbLicenseNo)
                                                          .addComponent(lbLicensee)
                                                          .addComponent(lbLicensedModules))
                                                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                          .addComponent(jScrollPane1,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        326,
                                                                        Short.MAX_VALUE)
                                                          .addComponent(lbLicenseeValue,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        326,
                                                                        Short.MAX_VALUE)
                                                          .addComponent(jScrollPane2,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        326,
                                                                        Short.MAX_VALUE))
                                                  .addContainerGap()));
        // Vertically, three rows: the number row is aligned on its trailing edge, the licensee row
        // on the text baseline, and the module list starts at 103 pixels high and takes any extra
        // height.
        layout.setVerticalGroup(
                                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addComponent(lbLicenseNo)
                                                        .addComponent(jScrollPane2,
                                                                      javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                      javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                      javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(lbLicensee)
                                                        .addComponent(lbLicenseeValue))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(lbLicensedModules)
                                                        .addComponent(jScrollPane1,
                                                                      javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                      103,
                                                                      Short.MAX_VALUE))
                                                .addContainerGap()));
    }

    /**
     * Sets the license to be displayed inside the panel
     * 
     * @param license
     *            to display
     */
    @SuppressWarnings("unchecked")
    public void setLicense(final License license) {

        // The license is dereferenced at once, so passing null throws a NullPointerException
        // before any field changes.
        this.tfLicenseNoValue.setText(license.getLicenseId());
        this.lbLicenseeValue.setText(license.getLicensee());

        // A fresh model on each call replaces the previous license's modules instead of appending
        // to them.
        final DefaultListModel model = new DefaultListModel();

        // The raw-to-generic cast is unchecked, which is why the method suppresses the warning; a
        // non-String element would only fail here, with a ClassCastException during iteration.
        for (final String module : (Set<String>) (Set) license.getModuleNames()) {
            model.addElement(module);
        }

        // The emptiness test uses getModules rather than getModuleNames; for example, a license
        // whose getModules() is empty ends up with one localized "no modules" entry after any
        // names added above.
        if (license.getModules().isEmpty()) {
            model.addElement(ResourceTool.getResource("License.NoModules")); //$NON-NLS-1$
        }

        // Installing the model only after it is complete means the list never shows a partly
        // filled model.
        lstLicensedModules.setModel(model);

    }

    /**
     * {@inheritDoc} <i>Update displayed labels</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
     */
    public void updateLanguage() {
        // Only the captions are relabeled; the values from the last setLicense call stay as they
        // are.
        lbLicenseNo.setText(ResourceTool.getResource("License.LicenseNo")); //$NON-NLS-1$
        lbLicensedModules.setText(ResourceTool.getResource("License.Modules")); //$NON-NLS-1$
        lbLicensee.setText(ResourceTool.getResource("License.Licensee")); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc} <i>Returns the title</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
     */
    public String getTitle() {
        // Read from resources on every call, so the title follows the current language.
        return ResourceTool.getResource("License.Title"); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc} <i>null</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#getOKAction()
     */
    public DialogAction getOKAction() {
        // No OK action is offered, and getCancelAction and getHelpID below likewise return null.
        return null;
    }

    /**
     * {@inheritDoc} <i>null</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#getCancelAction()
     */
    public DialogAction getCancelAction() {
        return null;
    }

    /** {@inheritDoc} */
    public String getHelpID() {
        return null;
    }
}
