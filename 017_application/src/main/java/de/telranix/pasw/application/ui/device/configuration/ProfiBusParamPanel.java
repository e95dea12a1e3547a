/*
 * Shows and edits the three buffer sizes of a ProfiBus configuration item (input, output and user
 * parameter) as a two-column form of labels and integer editors. setConfiguration is the entry
 * point. It detaches the panel from any earlier item and binds each editor to the size element and
 * unit text of the new item. It then registers the panel as a property change listener and
 * refreshes the captions. Later changes on the bound item arrive in propertyChange and start a
 * validation of the whole item. The bound item is held in m_ProfibusConfig, which all three
 * methods share.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IProfiBusConfig;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class ProfiBusParamPanel extends JPanel implements ITelranixPanel, IConfigurationSubPanel, PropertyChangeListener
{
    /**
     * Item currently bound to the editors and listened to; null before the first setConfiguration
     * and whenever the last configuration had no ProfiBus item.
     */
    private IProfiBusConfig m_ProfibusConfig;
    private IntegerElementEditor ieeInputBuffer;
    private IntegerElementEditor ieeOutputBuffer;
    private IntegerElementEditor ieeUserParamBuffer;
    private JLabel lbInputBuffer;
    private JLabel lbOutputBuffer;
    private JLabel lbUserParamBuffer;

    public ProfiBusParamPanel()
    {
        initComponents();
    }

    /**
     * The "jLabel1" captions are placeholders that stay visible until updateLanguage runs, and the
     * constructor does not call it.
     */
    private void initComponents()
    {
        this.lbInputBuffer = new JLabel();
        this.ieeInputBuffer = new IntegerElementEditor();
        this.lbOutputBuffer = new JLabel();
        this.ieeOutputBuffer = new IntegerElementEditor();
        this.lbUserParamBuffer = new JLabel();
        this.ieeUserParamBuffer = new IntegerElementEditor();

        this.lbInputBuffer.setText("jLabel1");
        this.lbOutputBuffer.setText("jLabel1");
        this.lbUserParamBuffer.setText("jLabel1");

        GroupLayout layout = new GroupLayout(this);
        // Horizontally there are two columns: labels sized to their text, then editors with a
        // preferred width of 171 pixels that absorb all extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.lbInputBuffer)
                    .addComponent(this.lbOutputBuffer)
                    .addComponent(this.lbUserParamBuffer))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.ieeInputBuffer, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                    .addComponent(this.ieeOutputBuffer, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                    .addComponent(this.ieeUserParamBuffer, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically each label sits on its editor's baseline in one row; the final gap may grow
        // without limit, so extra height collects below the three rows instead of stretching them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lbInputBuffer)
                    .addComponent(this.ieeInputBuffer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lbOutputBuffer)
                    .addComponent(this.ieeOutputBuffer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lbUserParamBuffer)
                    .addComponent(this.ieeUserParamBuffer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        setLayout(layout);
    }

    @Override
    public void setConfiguration(IConfiguration configuration)
    {
        // The panel is detached from the previous item first, so that item's later changes no
        // longer reach this panel.
        if (m_ProfibusConfig != null)
        {
            m_ProfibusConfig.removePropertyChangeListener(this);
        }
        m_ProfibusConfig = null;
        // configuration must not be null, since it is dereferenced here. Without a ProfiBus item
        // the field stays null and the editors keep the elements they were last given; the
        // captions are still refreshed below.
        if (configuration.hasConfigurationItem(IProfiBusConfig.class))
        {
            m_ProfibusConfig = configuration.getConfigurationItem(IProfiBusConfig.class);

            // Each editor gets the size element to edit and the unit text shown beside it;
            // updateLanguage reads the units again on its own calls.
            this.ieeInputBuffer.setElement(m_ProfibusConfig.getSizeInputBuffer());
            this.ieeInputBuffer.setLabel(m_ProfibusConfig.getUnitInputBuffer());

            this.ieeOutputBuffer.setElement(m_ProfibusConfig.getSizeOutputBuffer());
            this.ieeOutputBuffer.setLabel(m_ProfibusConfig.getUnitOutputBuffer());

            this.ieeUserParamBuffer.setElement(m_ProfibusConfig.getSizeUserParamBuffer());
            this.ieeUserParamBuffer.setLabel(m_ProfibusConfig.getUnitUserParamBuffer());

            m_ProfibusConfig.addPropertyChangeListener(this);
        }
        updateLanguage();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // m_ProfibusConfig is non-null here because the panel is registered only on the item
        // stored in that field and is removed from it before the field is cleared. Events whose
        // name ends in ":Failure" do not start a validation; every other property change makes the
        // item validate itself.
        if (!evt.getPropertyName().endsWith(":Failure"))
        {
            m_ProfibusConfig.validate(m_ProfibusConfig);
        }
    }

    @Override
    public void updateLanguage()
    {
        // Resource keys are looked up on every call rather than cached, so calling this again
        // relabels the panel in place.
        String resourceValue = "";

        resourceValue = ResourceTool.getResource("PASW.ProfibusConfig.SizeInputBuffer");
        this.lbInputBuffer.setText(resourceValue);

        resourceValue = ResourceTool.getResource("PASW.ProfibusConfig.SizeOutputBuffer");
        this.lbOutputBuffer.setText(resourceValue);

        resourceValue = ResourceTool.getResource("PASW.ProfibusConfig.SizeUserparamBuffer");
        this.lbUserParamBuffer.setText(resourceValue);
        // Units come from the bound item, so they are refreshed only while one is bound; with
        // none, the editors keep their current unit text.
        if (m_ProfibusConfig != null)
        {
            ieeInputBuffer.setLabel(m_ProfibusConfig.getUnitInputBuffer());
            ieeOutputBuffer.setLabel(m_ProfibusConfig.getUnitOutputBuffer());
            ieeUserParamBuffer.setLabel(m_ProfibusConfig.getUnitUserParamBuffer());
        }
    }

    @Override
    public String getTitle()
    {
    	// Resolved anew on each call instead of being stored when the panel is built.
    	return ResourceTool.getResource("ProfiBusParamPanel.Title");
    }

    @Override
    public DialogAction getOKAction()
    {
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    public String getHelpID()
    {
        return "PASW.Config.ProfiBusParams";
    }
}
