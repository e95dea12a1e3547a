/*
 * Edits the ITimezone2 configuration item with a radio choice among three daylight-saving modes,
 * one settings sub-panel each for the user and EU modes, and an optional warning line above them.
 * setConfiguration reads the item's special hint to show or hide the warning. It binds the three
 * radio editors to the item's single mode element and enables the sub-panel that matches the
 * current mode. Only after that does it register the panel as property listener. From then on,
 * propertyChange re-validates the item after every change except failure reports, and re-enables
 * the sub-panels whenever the mode element changes. updateLanguage refreshes the radio labels and
 * the hint text, and it also runs before any item is bound.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.RadioElementEditor;
import de.telranix.pasw.application.ui.device.configuration.timezone.Timezone2EUSettings;
import de.telranix.pasw.application.ui.device.configuration.timezone.Timezone2UsrSettings;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITimezone2;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class Timezone2Panel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
	/**
	 * Item being edited; null until setConfiguration runs, which is why updateLanguage checks it,
	 * while propertyChange can rely on it because the panel only listens after an item has been
	 * set.
	 */
	private ITimezone2 m_Timezone = null;

    public Timezone2Panel()
    {
        // initComponents has to come first, because updateLanguage writes labels into the radio
        // editors created there.
        initComponents();
        updateLanguage();
    }

    public void setConfiguration(IConfiguration u_Configuration)
    {
        // When the panel is bound again, it detaches from the previous item so that item's changes
        // no longer trigger validation or panel toggling here; the new item is registered at the
        // end of this method, after every widget reflects it.
        if ( m_Timezone != null )
        {
            m_Timezone.removePropertyChangeListener(this);
        }
        m_Timezone = u_Configuration.getConfigurationItem(ITimezone2.class);
        // Specialhint
        String s_Hint = m_Timezone.getSpecialHint();
        // A null hint hides both the warning label and its surrounding panel; any non-null hint
        // makes both visible and enabled.
        if ( s_Hint != null )
        {
            lbTimezoneWarn.setText(s_Hint);
            lbTimezoneWarn.setEnabled(true);
            lbTimezoneWarn.setVisible(true);
            pnlTimezoneWarn.setEnabled(true);
            pnlTimezoneWarn.setVisible(true);
        }
        else
        {
            lbTimezoneWarn.setEnabled(false);
            lbTimezoneWarn.setVisible(false);
            pnlTimezoneWarn.setEnabled(false);
            pnlTimezoneWarn.setVisible(false);
        }
        // A new group on each call makes the three radio editors mutually exclusive; each editor
        // receives the same mode element plus the one enum value it represents.
        ButtonGroup u_RadioButtonGroup = new ButtonGroup();
        reeDSOff.setElement(m_Timezone.getTimeZoneMode(),ITimezone2.TimeZoneMode.DAYLIGHTSAVING_OFF,u_RadioButtonGroup);
        reeDSUser.setElement(m_Timezone.getTimeZoneMode(),ITimezone2.TimeZoneMode.DAYLIGHTSAVING_USERSETTING,u_RadioButtonGroup);
        reeDSEU.setElement(m_Timezone.getTimeZoneMode(),ITimezone2.TimeZoneMode.DAYLIGHTSAVING_EU,u_RadioButtonGroup);

        // The initial enable state matches what propertyChange does later: in mode
        // DAYLIGHTSAVING_USERSETTING only the user panel is enabled, in DAYLIGHTSAVING_EU only the
        // EU panel, and in DAYLIGHTSAVING_OFF neither.
        pnlUsrSettings.setEnabled(ITimezone2.TimeZoneMode.DAYLIGHTSAVING_USERSETTING.equals(m_Timezone.getTimeZoneMode().getValue()));
        pnlEUSettings.setEnabled(ITimezone2.TimeZoneMode.DAYLIGHTSAVING_EU.equals(m_Timezone.getTimeZoneMode().getValue()));
        pnlUsrSettings.setConfiguration(u_Configuration);
        // Prepare Automatic Validation
        m_Timezone.addPropertyChangeListener(this);
    }

    /**
     * Called from the constructor before any item exists, so the hint block is skipped then; later
     * calls copy the current hint text or hide the warning, but they never make it visible again,
     * which is left to setConfiguration.
     */
    public void updateLanguage()
    {
        String s_Item = "";
        if ( m_Timezone != null )
        {
            // Specialhint
            String s_Hint = m_Timezone.getSpecialHint();
            if ( s_Hint != null )
            {
                lbTimezoneWarn.setText(s_Hint);
            }
            else
            {
                lbTimezoneWarn.setEnabled(false);
                lbTimezoneWarn.setVisible(false);
                pnlTimezoneWarn.setEnabled(false);
                pnlTimezoneWarn.setVisible(false);
            }
        }

        // Radio labels are taken from the enum constants' toString, so the visible wording is
        // whatever TimeZoneMode returns there.
        s_Item = ITimezone2.TimeZoneMode.DAYLIGHTSAVING_OFF.toString();
        reeDSOff.setLabel(s_Item);

        s_Item = ITimezone2.TimeZoneMode.DAYLIGHTSAVING_USERSETTING.toString();
        reeDSUser.setLabel(s_Item);

        s_Item = ITimezone2.TimeZoneMode.DAYLIGHTSAVING_EU.toString();
        reeDSEU.setLabel(s_Item);
    }

    public void propertyChange(PropertyChangeEvent u_Event)
    {
        // Every event except those whose name ends with ':Failure' re-validates the whole item, so
        // failure reports are not answered with another validation run.
        if ( !u_Event.getPropertyName().endsWith(":Failure") )
        {
            m_Timezone.validate(m_Timezone);
        }
        // Only a change of the mode element, matched by its name suffix, toggles the sub-panels;
        // for example, switching to DAYLIGHTSAVING_EU enables pnlEUSettings and disables
        // pnlUsrSettings, while switching to DAYLIGHTSAVING_OFF disables both.
        if ( u_Event.getPropertyName().endsWith("TIMEZONE_TIMEZONEMODE"))
        {
            ITimezone2.TimeZoneMode u_TimezoneMode = m_Timezone.getTimeZoneMode().getValue();
            boolean b_enable = ITimezone2.TimeZoneMode.DAYLIGHTSAVING_USERSETTING.equals(u_TimezoneMode);
            pnlUsrSettings.setEnabled(b_enable);
            b_enable = ITimezone2.TimeZoneMode.DAYLIGHTSAVING_EU.equals(u_TimezoneMode);
            pnlEUSettings.setEnabled(b_enable);
        }
    }

    /**
     * Uses the same title resource key and help ID as TimezonePanel, so both panels show the same
     * title and help page.
     */
    public String getTitle()
    {
        return ResourceTool.getResource("TimezonePanel.Title");
    }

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
        return "PASW.Config.Timezone";
    }


    /**
     * Builds the fixed widget tree: the warning panel sits above a panel holding, top to bottom,
     * the off radio, the user radio, the user settings panel, the EU radio and the EU settings
     * panel.
     */
    private void initComponents()
    {
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        this.pnlTimezoneWarn = new JPanel();
        this.lbTimezoneWarn = new JLabel();
        JPanel startDaylightSavingPanel = new JPanel();
        this.reeDSOff = new RadioElementEditor<ITimezone2.TimeZoneMode>();
        this.pnlUsrSettings = new Timezone2UsrSettings();
        this.reeDSEU = new RadioElementEditor<ITimezone2.TimeZoneMode>();
        this.pnlEUSettings = new Timezone2EUSettings();
        this.reeDSUser = new RadioElementEditor<ITimezone2.TimeZoneMode>();

        // This text is replaced by the special hint in setConfiguration, or the label is hidden
        // when the item has no hint.
        this.lbTimezoneWarn.setText("jLabel1");

        GroupLayout pnlTimezoneWarnLayout = new GroupLayout(this.pnlTimezoneWarn);
        this.pnlTimezoneWarn.setLayout(pnlTimezoneWarnLayout);
        // The warning label stretches across the full width between container gaps, with a
        // preferred width of 771.
        pnlTimezoneWarnLayout.setHorizontalGroup(
            pnlTimezoneWarnLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTimezoneWarnLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.lbTimezoneWarn, GroupLayout.DEFAULT_SIZE, 771, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlTimezoneWarnLayout.setVerticalGroup(
            pnlTimezoneWarnLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTimezoneWarnLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.lbTimezoneWarn)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Empty titled borders frame each settings panel without a caption.
        this.pnlUsrSettings.setBorder(BorderFactory.createTitledBorder(""));

        this.pnlEUSettings.setBorder(BorderFactory.createTitledBorder(""));

        // The mode panel is only a local container; the panel keeps fields for its children, not
        // for the container itself.
        GroupLayout startDaylightSavingPanelLayout = new GroupLayout(startDaylightSavingPanel);
        startDaylightSavingPanel.setLayout(startDaylightSavingPanelLayout);
        startDaylightSavingPanelLayout.setHorizontalGroup(
            startDaylightSavingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(startDaylightSavingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(startDaylightSavingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(startDaylightSavingPanelLayout.createSequentialGroup()
                        .addComponent(this.reeDSEU, GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE)
                        .addContainerGap())
                    .addComponent(this.pnlUsrSettings, GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE)
                    .addComponent(this.pnlEUSettings, GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, startDaylightSavingPanelLayout.createSequentialGroup()
                        .addGroup(startDaylightSavingPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(this.reeDSOff, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE)
                            .addComponent(this.reeDSUser, GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE))
                        .addContainerGap()))
            )
        );
        // The vertical sequence places each settings panel directly under the radio that selects
        // its mode.
        startDaylightSavingPanelLayout.setVerticalGroup(
            startDaylightSavingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(startDaylightSavingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.reeDSOff, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.reeDSUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.pnlUsrSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.reeDSEU, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.pnlEUSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // GroupLayout ignores invisible components by default, so hiding pnlTimezoneWarn also
        // removes its row from this outer layout.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(startDaylightSavingPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.pnlTimezoneWarn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(this.pnlTimezoneWarn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDaylightSavingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // </editor-fold>//GEN-END:initComponents
    }

    
// <editor-fold defaultstate="collapsed" desc="Generated Fields">//GEN-BEGIN:variables
    private RadioElementEditor<ITimezone2.TimeZoneMode> reeDSEU;
    /**
     * Settings for the EU mode; enabled only while the mode element holds DAYLIGHTSAVING_EU.
     */
    private Timezone2EUSettings pnlEUSettings;
    private RadioElementEditor<ITimezone2.TimeZoneMode> reeDSOff;
    private RadioElementEditor<ITimezone2.TimeZoneMode> reeDSUser;
    /**
     * Settings for the user mode; enabled only while the mode element holds
     * DAYLIGHTSAVING_USERSETTING, and the only sub-panel that receives the configuration.
     */
    private Timezone2UsrSettings pnlUsrSettings;
    private JLabel lbTimezoneWarn;
    /**
     * Wrapper around lbTimezoneWarn; it is always shown or hidden together with the label.
     */
    private JPanel pnlTimezoneWarn;
    // End of variables declaration//GEN-END:variables
}
