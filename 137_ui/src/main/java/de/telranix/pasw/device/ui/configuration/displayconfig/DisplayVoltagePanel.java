/*
 * Border panel offering the display voltage mode as two radio editors, LN and LL. Both editors are
 * bound to the same element and share one button group, so exactly one of the two values is
 * picked. setDisplayConfiguration binds them and rebuilds the border title, which appends the
 * configuration's hint when there is one. close unbinds them and drops the configuration, so a
 * later updateLanguage shows the plain title.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.RadioElementEditor;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.DisplayVoltage;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class DisplayVoltagePanel extends JPanel {
    /** Displayconfig. */
    private IDisplayConfiguration m_DisplayConfig = null;

    /** JComponent for bgLNLL. */
    private ButtonGroup bgLNLL;

    /** JComponent for reeLL. */
    private RadioElementEditor<DisplayVoltage> reeLL;

    /** JComponent for reeLN. */
    private RadioElementEditor<DisplayVoltage> reeLN;

    /** Konstruktor. */
    public DisplayVoltagePanel() {
        initComponents();
        updateLanguage();
    }

    public void updateLanguage() {
        String title = ResourceTool.getResource("DisplayConfiguration.DisplayVoltages");
        // The hint is appended in parentheses, so a title T and hint H give "T (H)"; without a
        // configuration or hint the title stays plain.
        if (m_DisplayConfig != null && m_DisplayConfig.getDisplayVoltageHint() != null) {
            title = String.format("%s (%s)", title, m_DisplayConfig.getDisplayVoltageHint());
        }
        setBorder(BorderFactory.createTitledBorder(title));

        // The option captions are fixed strings, not resource texts.
        reeLN.setLabel("LN");
        reeLL.setLabel("LL");
    }

    /**
     * config must be non-null and supply the display item, as both results are dereferenced right
     * away.
     */
    public void setDisplayConfiguration(IConfiguration config) {
        // Init intern
        m_DisplayConfig = config.getConfigurationItem(IDisplayConfiguration.class);

        // Init GUI
        Element<DisplayVoltage> displayVoltEle = m_DisplayConfig.getDisplayVoltage();
        // Each editor stands for one enum value of the shared element; the shared group keeps the
        // two buttons mutually exclusive.
        reeLN.setElement(displayVoltEle, DisplayVoltage.LN, bgLNLL);
        reeLL.setElement(displayVoltEle, DisplayVoltage.LL, bgLNLL);

        // Aktualisiere Sprache
        updateLanguage();
    }

    /**
     * Clearing the reference also removes the hint from later border titles.
     */
    public void close() {
        // Setze Standardwert
        m_DisplayConfig = null;

        // Close GUI
        reeLN.setElement(null, DisplayVoltage.LN, bgLNLL);
        // Binding null keeps each editor's fixed value and group but detaches it from the element.
        reeLL.setElement(null, DisplayVoltage.LL, bgLNLL);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Group that joins the two radio editors once setElement hands it to them.
        bgLNLL = new javax.swing.ButtonGroup();
        reeLN = new RadioElementEditor();
        reeLL = new RadioElementEditor();

        setName("Form"); // NOI18N

        reeLN.setName("reeLN"); // NOI18N

        reeLL.setName("reeLL"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both editors stack in one stretching column, 137 px preferred, between container gaps.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(reeLN,
                                        GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE).addComponent(reeLL,
                                        GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)).addContainerGap()));
        // The two editors sit one above the other, separated by the standard related gap.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addComponent(reeLN, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addComponent(reeLL, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

    }// </editor-fold>//GEN-END:initComponents
}
