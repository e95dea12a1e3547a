/*
 * A panel of five mutually exclusive radio buttons for the Isc/IL ratio, each mapped to a ratio
 * level from 0 to 4. readSettings picks a button from the stored option and ratio level, and
 * storeSettings writes option 2 and the selected index back. validatePanel rejects the state where
 * no button is selected, which getRatioLevel reports as -1. The panel title and the button texts
 * come from ResourceTool.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

import org.openide.WizardValidationException;

/**
 * Shows panel with available ISC/IL ratios.
 */
public class MaximalCurrentPage extends javax.swing.JPanel {

    /**
     * Makes the five buttons exclusive; they are added to it in the constructor, after
     * initComponents has created them.
     */
    private ButtonGroup bGRatio;
    /**
     * Bordered container for the buttons; the constructor replaces the literal border title set in
     * initComponents with a resource lookup.
     */
    private JPanel pnlNominal;
    private JRadioButton rbratio1;
    private JRadioButton rbratio2;
    private JRadioButton rbratio3;
    private JRadioButton rbratio4;
    private JRadioButton rbratio5;

    public MaximalCurrentPage() {
        initComponents();
        setName(ResourceTool.getResource("MaximalCurrentPage.Title"));
        // This must come after initComponents, because the button fields are null before it runs.
        bGRatio.add(rbratio1);
        bGRatio.add(rbratio2);
        bGRatio.add(rbratio3);
        bGRatio.add(rbratio4);
        bGRatio.add(rbratio5);
        pnlNominal.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("Isc/IL")));

    }

    void readSettings(final IReportConfiguration settings) {
        final Integer option = ConfigHelper.getOption(settings);
        // Option 1 always selects the first button, whatever ratio level is stored; for example
        // option 1 with level 3 selects rbratio1.
        if (option != null && option == 1) {
            setActiveSelectionOfRatio(0);
        } else {
            final Integer ratiolevel = ConfigHelper.getRatioLevel(settings);
            // A missing ratio level falls back to 0, the first button.
            final int rlParam = ratiolevel == null ? 0 : ratiolevel;
            setActiveSelectionOfRatio(rlParam);
        }

    }

    void storeSettings(final IReportConfiguration settings) {
        // Always writes option 2, so a later readSettings of the same configuration takes the
        // ratio-level branch.
        ConfigHelper.setOption(settings, 2);
        ConfigHelper.setRatioLevel(settings, getRatioLevel());
    }

    /**
     * Returns the index of the first selected button, from 0 to 4, or -1 when none is selected,
     * which is the group's state until a selection is made.
     */
    public int getRatioLevel() {
        int res;
        if (rbratio1.isSelected()) {
            res = 0;
        } else if (rbratio2.isSelected()) {
            res = 1;
        } else if (rbratio3.isSelected()) {
            res = 2;
        } else if (rbratio4.isSelected()) {
            res = 3;
        } else if (rbratio5.isSelected()) {
            res = 4;
        } else {
            res = -1;
        }
        return res;
    }

    protected void validatePanel() throws WizardValidationException {
        // Fails only for -1; any selected button passes.
        if (getRatioLevel() < 0) {
            throw new WizardValidationException(this, "NoRatioSelected",
                    ResourceTool.getResource("MaximalCurrentPage.NoRatioSelected"));
        }
    }

    /**
     * Values outside 0 to 4 fall back to the first button, so setting 7 (or -1) reads back as
     * level 0.
     */
    public void setActiveSelectionOfRatio(final int ratiolevel) {
        switch (ratiolevel) {
            case 0:
                rbratio1.setSelected(true);
                break;
            case 1:
                rbratio2.setSelected(true);
                break;
            case 2:
                rbratio3.setSelected(true);
                break;
            case 3:
                rbratio4.setSelected(true);
                break;
            case 4:
                rbratio5.setSelected(true);
                break;
            default:
                rbratio1.setSelected(true);
                break;
        }
    }

    /**
     * This Method return a Label to display in the Selection Menu. This is an
     * static Method and does not need any instance.
     *
     * @return A Descriptive String
     */
    public static String getDescription() {
        // Static, so a caller can get the label without building the panel.
        return ResourceTool.getResource("Total Demand Distortion");
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The field group is filled in the constructor.
        bGRatio = new ButtonGroup();
        new ButtonGroup();
        final JLabel jLabel9 = new JLabel();
        pnlNominal = new JPanel();
        rbratio1 = new JRadioButton();
        rbratio2 = new JRadioButton();
        rbratio3 = new JRadioButton();
        rbratio4 = new JRadioButton();
        rbratio5 = new JRadioButton();

        jLabel9.setText(ResourceTool.getResource("IEEE519_MCP_ISC_desc"));
        jLabel9.setName("jLabel9");

        setName("Form");
        // Preferred size of 530 by 480 pixels for the whole page.
        setPreferredSize(new Dimension(530, 480));

        pnlNominal.setBorder(BorderFactory.createTitledBorder("Isc/IL ratio"));
        pnlNominal.setName("pnlNominal");

        rbratio1.setText(ResourceTool.getResource("IEEE519_MCP_rbratio1"));
        rbratio1.setName("rbRatio1");

        rbratio2.setText(ResourceTool.getResource("IEEE519_MCP_rbratio2"));
        rbratio2.setName("rbRatio2");

        rbratio3.setText(ResourceTool.getResource("IEEE519_MCP_rbratio3"));
        rbratio3.setName("rbRatio3");

        rbratio4.setText(ResourceTool.getResource("IEEE519_MCP_rbratio4"));
        rbratio4.setName("rbRatio4");

        rbratio5.setText(ResourceTool.getResource("IEEE519_MCP_rbratio5"));
        rbratio5.setName("rbRatio5");

        final GroupLayout pnlNominalLayout = new GroupLayout(pnlNominal);
        pnlNominal.setLayout(pnlNominalLayout);
        // The buttons share one column that can stretch to the full width; rbratio1 prefers 518
        // pixels.
        pnlNominalLayout.setHorizontalGroup(
                pnlNominalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlNominalLayout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addGroup(pnlNominalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(rbratio1, GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE)
                                .addComponent(rbratio2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(rbratio3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(rbratio4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(rbratio5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        // The buttons are stacked from the top with related-component gaps and no leading gap.
        pnlNominalLayout.setVerticalGroup(
                pnlNominalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlNominalLayout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(rbratio1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rbratio2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rbratio3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rbratio4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rbratio5)));

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlNominal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
        );
        // The bordered panel keeps its preferred height and does not grow vertically.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pnlNominal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Sets the accessible name used by assistive technology for the ratio panel.
        pnlNominal.getAccessibleContext().setAccessibleName("Maximum Current");
    }
}
