/*
 * Shows and edits the name and description of a device configuration's identity item.
 * setConfiguration fetches the IIdentity item and binds the name editor. It binds the description
 * editor only when a description exists, otherwise it disables that row, then registers the panel
 * as a listener on the item. Each property change whose name does not end in ":Failure" triggers
 * validation of the whole item. Label texts and the title come from ResourceTool.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.TextElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IIdentity;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class IdentityPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    /**
     * The bound identity item is set only in setConfiguration, which is also the only place the
     * listener is added, so propertyChange always finds it set.
     */
    private IIdentity m_Identity;

    public IdentityPanel() {
        // The component fields are final and initialized at declaration, which runs before this
        // body, so initComponents can configure them; updateLanguage then replaces the placeholder
        // texts.
        initComponents();
        updateLanguage();

    }

    @Override
    public void setConfiguration(IConfiguration m_Configuration) {
        m_Identity = m_Configuration.getConfigurationItem(IIdentity.class);

        teeName.setElement(m_Identity.getName());

        if (m_Identity.getDescription() != null) {
            teeDesc.setElement(m_Identity.getDescription());
        } else {
            // A missing description leaves the row visible but disabled, whereas the IP panel
            // hides missing rows.
            teeDesc.setEnabled(false);
            lbDesc.setEnabled(false);
        }

        m_Identity.addPropertyChangeListener(this);

    }

    private void initComponents() {
        // setLabelFor ties each label to its editor, which Swing uses for mnemonics and
        // accessibility.
        lbName.setLabelFor(teeName);
        lbName.setText("jLabel1");

        lbDesc.setLabelFor(teeDesc);
        lbDesc.setText("asdf");

        teeName.setLabel("");

        teeDesc.setLabel("");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels sit in one column and editors in another with a preferred width of 197 and no
        // maximum, so the editors take the extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    layout.createSequentialGroup().addContainerGap().addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                            lbName).addComponent(lbDesc)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(teeDesc,
                                    GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE).addComponent(
                                    teeName, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE))
                        .addContainerGap()));
        // The name row sits above the description row, each label on its editor's baseline; the
        // open final gap keeps both rows at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    layout.createSequentialGroup().addContainerGap().addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                            lbName).addComponent(teeName, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                    LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                                            lbDesc).addComponent(teeDesc, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(
                            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Validate whole configuration only on changes not caused by a change to
        // failure property
        if (!evt.getPropertyName().endsWith(":Failure")) {
            m_Identity.validate(m_Identity);
        }
    }

    @Override
    public void updateLanguage() {
        // Both label texts are looked up by key each time this runs, replacing the placeholders
        // from initComponents.
        lbName.setText(ResourceTool.getResource("IdentityPanel.Name"));
        lbDesc.setText(ResourceTool.getResource("IdentityPanel.Description"));
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("IdentityPanel.Title");
    }

    @Override
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        // Fixed help id for this panel.
        return "PASW.Config.Identity";
    }

    /**
     * Created at declaration rather than in initComponents, so they exist before the constructor
     * body runs.
     */
    private final JLabel lbDesc = new JLabel();
    private final JLabel lbName = new JLabel();
    private final TextElementEditor teeDesc = new TextElementEditor();
    private final TextElementEditor teeName = new TextElementEditor();

}
