/*
 * Shows one cell of a display grid as a Swing panel. The titled border names the cell by column
 * letter and 1-based row. Labels show the title, caption and three value texts that an
 * IDisplayConfiguration holds for that cell, and a boolean editor is bound to the cell's selection
 * element for one profile. Call order matters: setPosition first, because the border and every
 * lookup use the row and column; then setConfiguration; then setProfile. close drops the
 * configuration and element and unbinds the editor. The factory methods create no panels.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

public class SingleDisplayConfigPanel extends JPanel implements IConfigurationSubPanel {
    private static final long serialVersionUID = 1L;
    /**
     * Source of every text and element for this cell. It is set by setConfiguration and cleared by
     * close; updateLanguage and setProfile dereference it, so they need setConfiguration to have
     * run first.
     */
    private IDisplayConfiguration m_DisplayConfiguration;
    /**
     * Zero-based grid position given by setPosition; row 0 is shown as "1".
     */
    private int m_Row;
    /**
     * Zero-based column turned into a letter by adding it to 'A', so 0 shows "A" and 2 shows "C".
     */
    private int m_Column;
    /**
     * Selection element of the current profile; null before setProfile and after close.
     */
    private Element<Boolean> m_SelectEle;
    /**
     * Creates new form SingleDisplayConfigPanel
     */
    public SingleDisplayConfigPanel() {
        initComponents();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice iDevice, IConfiguration iConfiguration) {
        // Returns no panel, and willCreatePanel answers false, so this class never builds
        // sub-panels itself.
        return null;
    }

    @Override
    public boolean willCreatePanel(IDevice iDevice, IConfiguration iConfiguration) {
        return false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbFirmwareHint = new JLabel();
        lbCaption = new JLabel();
        lbValue1 = new JLabel();
        lbValue2 = new JLabel();
        lbValue3 = new JLabel();
        beeDispEnabled = new de.telranix.pasw.configurationui.BooleanElementEditor();

        setName("Form"); // NOI18N

        lbFirmwareHint.setText("jLabel1");
        lbFirmwareHint.setName("lbFirmwareHint"); // NOI18N

        lbCaption.setText("aaaaa");
        lbCaption.setName("lbCaption"); // NOI18N
        // With a fixed 10x10 preferred size, the vertical layout sizes the value labels by this
        // size and not by their text; the horizontal group gives them 116 preferred width and lets
        // them stretch.
        lbCaption.setPreferredSize(new Dimension(10, 10));

        lbValue1.setText("aaaaa");
        lbValue1.setName("lbValue1"); // NOI18N
        lbValue1.setPreferredSize(new Dimension(10, 10));

        lbValue2.setText("aaaa");
        lbValue2.setName("lbValue2"); // NOI18N
        // Opaque, so the label paints its own background area.
        lbValue2.setOpaque(true);
        lbValue2.setPreferredSize(new Dimension(10, 10));

        lbValue3.setText("aaaa");
        lbValue3.setName("lbValue3"); // NOI18N
        lbValue3.setOpaque(true);
        lbValue3.setPreferredSize(new Dimension(10, 10));

        beeDispEnabled.setName("beeDispEnabled"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbFirmwareHint, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                    .addComponent(lbCaption, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                    .addComponent(lbValue1, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                    .addComponent(lbValue2, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                    .addComponent(beeDispEnabled, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbValue3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lbFirmwareHint)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbCaption, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lbValue1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbValue2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbValue3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeDispEnabled, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Must run before setConfiguration, which builds the border title and all lookups from these
     * values.
     */
    public void setPosition(int Row, int Column) {
        m_Row = Row;
        m_Column = Column;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BooleanElementEditor beeDispEnabled;
    private JLabel lbCaption;
    private JLabel lbFirmwareHint;
    private JLabel lbValue1;
    private JLabel lbValue2;
    private JLabel lbValue3;
    // End of variables declaration//GEN-END:variables

    public void setConfiguration(IConfiguration config) {
        // Picks the display part out of the whole configuration.
        m_DisplayConfiguration = config.getConfigurationItem(IDisplayConfiguration.class);
        // Example: column 2, row 0 gives "C 1"; the letter is 'A' plus the column, so columns 0 to
        // 25 map to A to Z.
        String paneltitle = String.format("%c %d", (char) (m_Column + 'A'), m_Row + 1);
        setBorder(new TitledBorder(paneltitle));
        // updateLanguage sets the same border again and fills all labels from the configuration.
        this.updateLanguage();
    }

    public void setProfile(IDisplayConfiguration.ProfileType displayProfile) {
        // Each profile has its own selection element per cell, so the editor is rebound every time
        // the profile changes.
        m_SelectEle = this.m_DisplayConfiguration.getDisplaySelect(displayProfile, m_Row, m_Column);
        beeDispEnabled.setElement(m_SelectEle);
    }

    public void setActive(boolean active) {
        // Before setProfile or after close there is no element, and the call does nothing.
        if (m_SelectEle != null) {
            m_SelectEle.setValue(active);
        }
    }

    @Override
    public void updateLanguage() {
        String paneltitle = String.format("%c %d", (char) (m_Column + 'A'), m_Row + 1);
        setBorder(new TitledBorder(paneltitle));
        String text = m_DisplayConfiguration.getTitle(m_Row, m_Column);
        // A null or blank title becomes a single space, so the label keeps the height of a text
        // line.
        if ((text == null) || text.trim().isEmpty()) {
            text = " ";
        }
        lbFirmwareHint.setText(text);
        lbCaption.setText(m_DisplayConfiguration.getCaption(m_Row, m_Column));
        lbValue1.setText(m_DisplayConfiguration.getValue1(m_Row, m_Column));
        lbValue2.setText(m_DisplayConfiguration.getValue2(m_Row, m_Column));
        lbValue3.setText(m_DisplayConfiguration.getValue3(m_Row, m_Column));
        // Only the checkbox label comes from the resources; the other texts are shown exactly as
        // the configuration returns them.
        beeDispEnabled.setLabel(ResourceTool.getResource("DisplayConfiguration.DisplayActive"));
    }

    @Override
    public String getTitle() {
        return "";
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "";
    }

    @Override
    public void reload() {
    }

    @Override
    public void commit() {
    }

    @Override
    public void close() {
        // After this, updateLanguage and setProfile need a new setConfiguration before they can be
        // called.
        m_DisplayConfiguration = null;
        m_SelectEle = null;
        beeDispEnabled.setElement(null);
    }
}
