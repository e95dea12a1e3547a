/*
 * Swing panel that shows a device's recording settings. Each recording profile gets a boolean
 * element editor, a caption with its average time and a hint label, and there is also a general
 * warning row and a read-only pane with the runtime buffer text. setConfiguration binds the
 * editors to the profile elements, hides the parts of rows that have no element, and registers the
 * panel as a property listener on the recording and average-times configurations. Each change
 * event then re-validates the recording configuration and refreshes hints, average-time captions
 * and runtime text through updateHints, updateInformation and updateTime. updateLanguage reloads
 * the localized editor labels and the buffer caption and triggers the same refreshes.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration.ValueGroup;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IRecordingConfiguration2;
import de.telranix.pasw.device.configuration.IRecordingConfiguration2.RecordProfile;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Configuration panel for the recording profiles of a device.
 */
public class RecordingConfiguration2Panel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
    /**
     * Recording configuration taken from the device configuration in setConfiguration. It stays
     * null if that configuration has no such item, in which case updateHints and updateTime return
     * early and no editor is bound.
     */
    private IRecordingConfiguration2        m_RecordingConfig;
    /**
     * Source of the average times shown in the profile captions; while it is null, updateFields
     * blanks those captions. It is only fetched inside the recording branch of setConfiguration.
     */
    private IAverageTimesConfiguration      m_AverageTimes = null;

    /** Creates new form RecordingConfiguration2Panel */
    public RecordingConfiguration2Panel()
    {
        // Only builds components and layout; nothing is bound to device data until
        // setConfiguration is called.
        initComponents();
    }

    /**
     * Creates the editors, labels and text pane and arranges them with a GroupLayout. The texts
     * set here are overwritten by the update methods: captions by updateInformation, hint and
     * warning labels by updateHints, the buffer caption by updateLanguage and the text pane by
     * updateTime.
     */
    private void initComponents()
    {

        beeProfileP = new de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor();
        lbProfileP = new javax.swing.JLabel();
        beeProfileI = new de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor();
        lbProfileI = new javax.swing.JLabel();
        beeProfileULN = new de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor();
        lbProfileULN = new javax.swing.JLabel();
        beeProfileULL = new de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor();
        lbProfileULL = new javax.swing.JLabel();
        beeProfileEnergy = new de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor();
        lbProfileEnergy = new javax.swing.JLabel();
        beeProfileEvent = new de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor();
        lbProfilePHint = new javax.swing.JLabel();
        lbProfileIHint = new javax.swing.JLabel();
        lbProfileULNHint = new javax.swing.JLabel();
        lbProfileULLHint = new javax.swing.JLabel();
        lbProfileEnergyHint = new javax.swing.JLabel();
        lbRecordWarn = new javax.swing.JLabel();
        lbRuntimebufferCaption = new javax.swing.JLabel();
        // The scroll pane is local; only the text pane inside it is kept as a field, because
        // updateTime writes to it.
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        textpanestoragetime = new javax.swing.JTextPane();

        lbProfileP.setText("jLabel1");

        lbProfileI.setText("jLabel2");

        lbProfileULN.setText("jLabel3");

        lbProfileULL.setText("jLabel4");

        lbProfileEnergy.setText("jLabel5");

        lbProfilePHint.setText("jLabel1");

        lbProfileIHint.setText("jLabel2");

        lbProfileULNHint.setText("jLabel3");

        lbProfileULLHint.setText("jLabel4");

        lbProfileEnergyHint.setText("jLabel5");

        lbRecordWarn.setText("jLabel1");

        lbRuntimebufferCaption.setText("jLabel1");

        jScrollPane1.setBorder(null);
        jScrollPane1.setEnabled(false);

        textpanestoragetime.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));
        textpanestoragetime.setBorder(null);
        textpanestoragetime.setEditable(false);
        textpanestoragetime.setText("aaaaaaaaaaaaaaaaaaaaaaaa\naaaa\naaa\naaa");
        // Swing normally paints disabled text in a dimmed colour; forcing black keeps the runtime
        // text readable while the pane stays disabled and not editable, and the panel background
        // above lets it blend into the panel.
        textpanestoragetime.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        textpanestoragetime.setEnabled(false);
        jScrollPane1.setViewportView(textpanestoragetime);

        // Horizontally there are three columns (editors, average-time captions, hints), plus
        // full-width rows for the warning label and for the buffer caption next to the text pane.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(beeProfileEvent, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                    .addComponent(beeProfileEnergy, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                    .addComponent(beeProfileULL, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                    .addComponent(beeProfileULN, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                    .addComponent(beeProfileI, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                    .addComponent(beeProfileP, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbProfileP, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                    .addComponent(lbProfileI, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                    .addComponent(lbProfileULN, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                    .addComponent(lbProfileULL, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                    .addComponent(lbProfileEnergy, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbProfilePHint)
                    .addComponent(lbProfileIHint)
                    .addComponent(lbProfileULNHint)
                    .addComponent(lbProfileULLHint)
                    .addComponent(lbProfileEnergyHint))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lbRecordWarn, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                .addContainerGap(10, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lbRuntimebufferCaption)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically: warning on top, then one baseline-aligned row per profile (editor, caption,
        // hint) separated by 18 px gaps, then the event editor alone, then the buffer caption
        // beside a text pane fixed at 56 px high. The trailing container gap takes up any extra
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lbRecordWarn)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbProfileP, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(beeProfileP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbProfilePHint))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(beeProfileI, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbProfileI)
                    .addComponent(lbProfileIHint))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(beeProfileULN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbProfileULN)
                    .addComponent(lbProfileULNHint))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(beeProfileULL, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbProfileULL)
                    .addComponent(lbProfileULLHint))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(beeProfileEnergy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbProfileEnergy)
                    .addComponent(lbProfileEnergyHint))
                .addGap(18, 18, 18)
                .addComponent(beeProfileEvent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbRuntimebufferCaption)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfiguration(IConfiguration config)
    {
        // Everything that binds the panel to the device sits in this branch. Without the recording
        // item the editors stay unbound, and only the language and caption refreshes below run.
        if ( config.hasConfigurationItem(IRecordingConfiguration2.class))
        {
            // read the running configuration of the device
            m_RecordingConfig = config.getConfigurationItem(IRecordingConfiguration2.class);
            // fill all elements out of the configuration to the components

            String hint = m_RecordingConfig.getSpecialHint(null);

            // A null general hint hides the warning row here; updateHints, reached through
            // updateLanguage below, shows or hides it again and sets its text.
            if ( hint == null )
            {
                lbRecordWarn.setEnabled(false);
                lbRecordWarn.setVisible(false);
            }

            // average times
            m_AverageTimes = config.getConfigurationItem(IAverageTimesConfiguration.class);
            // The average-times item is optional; without it getAverageTime yields null and the
            // profile captions stay empty.
            if ( m_AverageTimes != null )
            {
                // Averaging changes now reach propertyChange and refresh captions and hints. This
                // listener is added only after m_RecordingConfig is assigned, which propertyChange
                // relies on.
                m_AverageTimes.addPropertyChangeListener(this);
            }

            // P status
            Element elem = m_RecordingConfig.getRecordEnabled(RecordProfile.PROFILE_P);
            // A null element leaves nothing to bind, so the editor and the caption of that row are
            // disabled and hidden; its hint label is not hidden here. The same pattern repeats for
            // the I, ULN, ULL and energy profiles.
            if ( elem != null )
            {
                beeProfileP.setElement(elem);
            }
            else
            {
                beeProfileP.setEnabled(false);
                beeProfileP.setVisible(false);
                lbProfileP.setEnabled(false);
                lbProfileP.setVisible(false);
            }

            // I status
            elem = m_RecordingConfig.getRecordEnabled(RecordProfile.PROFILE_I);
            if ( elem != null )
            {
                beeProfileI.setElement(elem);
            }
            else
            {
                beeProfileI.setEnabled(false);
                beeProfileI.setVisible(false);
                lbProfileI.setEnabled(false);
                lbProfileI.setVisible(false);
            }

            // ULN status
            elem = m_RecordingConfig.getRecordEnabled(RecordProfile.PROFILE_ULN);
            if ( elem != null )
            {
                beeProfileULN.setElement(elem);
            }
            else
            {
                beeProfileULN.setEnabled(false);
                beeProfileULN.setVisible(false);
                lbProfileULN.setEnabled(false);
                lbProfileULN.setVisible(false);
            }

            // ULL status
            elem = m_RecordingConfig.getRecordEnabled(RecordProfile.PROFILE_ULL);
            if ( elem != null )
            {
                beeProfileULL.setElement(elem);
            }
            else
            {
                beeProfileULL.setEnabled(false);
                beeProfileULL.setVisible(false);
                lbProfileULL.setEnabled(false);
                lbProfileULL.setVisible(false);
            }

            // Energy Status
            elem = m_RecordingConfig.getRecordEnabled(RecordProfile.PROFILE_ENERGY);
            if ( elem != null )
            {
                beeProfileEnergy.setElement(elem);
            }
            else
            {
                beeProfileEnergy.setEnabled(false);
                beeProfileEnergy.setVisible(false);
                lbProfileEnergy.setEnabled(false);
                lbProfileEnergy.setVisible(false);
            }

            // Event status
            elem = m_RecordingConfig.getRecordEnabled(RecordProfile.PROFILE_EVENTS);
            // The event profile has only an editor, with no caption or hint label, so only the
            // editor is hidden.
            if ( elem != null )
            {
                beeProfileEvent.setElement(elem);
            }
            else
            {
                beeProfileEvent.setEnabled(false);
                beeProfileEvent.setVisible(false);
            }

            // get some update
            m_RecordingConfig.addPropertyChangeListener(this);
        }
        // Runs in both branches. updateLanguage sets the labels and, through updateHints and
        // updateTime, fills hint and buffer text; updateInformation then fills the average-time
        // captions, which updateLanguage has already done once.
        updateLanguage();
        updateInformation();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void updateLanguage()
    {
        String format = "";

        // P Status
        format = ResourceTool.getResource("RecordingConfig2Panel.ProfileP");
        // Labels come from the resource bundle and are set even on editors that setConfiguration
        // has hidden.
        beeProfileP.setLabel(format);

        // I Status
        format = ResourceTool.getResource("RecordingConfig2Panel.ProfileI");
        beeProfileI.setLabel(format);

        // ULN Status
        format = ResourceTool.getResource("RecordingConfig2Panel.ProfileULN");
        beeProfileULN.setLabel(format);

        // ULL Status
        format = ResourceTool.getResource("RecordingConfig2Panel.ProfileULL");
        beeProfileULL.setLabel(format);

        // Energie Status
        format = ResourceTool.getResource("RecordingConfig2Panel.ProfileEnergy");
        beeProfileEnergy.setLabel(format);

        // Event Status
        format = ResourceTool.getResource("RecordingConfig2Panel.ProfileEvent");
        beeProfileEvent.setLabel(format);

        // hints
        updateHints();
        // buffer caption
        format = String.format("%s : ",ResourceTool.getResource("RecordingConfig2Panel.BufferRuntime"));
        // The caption is the localized text followed by " : ", so a resource text "Runtime"
        // becomes "Runtime : ".
        lbRuntimebufferCaption.setText(format);
        // Captions and buffer text are rebuilt on each language update, not only on change events.
        updateInformation();
        updateTime();
    }

    /**
     * Fetches the general hint (profile argument null) and one hint per profile from the recording
     * configuration. A null general hint hides the warning label, and a null profile hint blanks
     * that profile's hint label. No hint is fetched for the event profile.
     */
    private void updateHints()
    {
        // Until setConfiguration has found a recording configuration there is nothing to ask, so
        // all hint labels keep their current text.
        if ( m_RecordingConfig == null )
            return;
        String text = m_RecordingConfig.getSpecialHint(null);
        if ( text != null )
        {
            // Re-enabling and showing the label here makes a general hint that appears later
            // visible again after setConfiguration hid the row.
            lbRecordWarn.setEnabled(true);
            lbRecordWarn.setVisible(true);
            lbRecordWarn.setText(text);
        }
        else
        {
            lbRecordWarn.setEnabled(false);
            lbRecordWarn.setVisible(false);
        }

        // P Status
        text = m_RecordingConfig.getSpecialHint(RecordProfile.PROFILE_P);
        // Null maps to an empty text so that a hint shown earlier disappears; the other profiles
        // below follow the same rule.
        if ( text != null )
        {
            lbProfilePHint.setText(text);
        }
        else
            lbProfilePHint.setText("");

        // I Status
        text = m_RecordingConfig.getSpecialHint(RecordProfile.PROFILE_I);
        if ( text != null )
        {
            lbProfileIHint.setText(text);
        }
        else
            lbProfileIHint.setText("");

        // ULN Status
        text = m_RecordingConfig.getSpecialHint(RecordProfile.PROFILE_ULN);
        if ( text != null )
        {
            lbProfileULNHint.setText(text);
        }
        else
            lbProfileULNHint.setText("");

        // ULL Status
        text = m_RecordingConfig.getSpecialHint(RecordProfile.PROFILE_ULL);
        if ( text != null )
        {
            lbProfileULLHint.setText(text);
        }
        else
            lbProfileULLHint.setText("");

        // Energie Status
        text = m_RecordingConfig.getSpecialHint(RecordProfile.PROFILE_ENERGY);
        if ( text != null )
        {
            lbProfileEnergyHint.setText(text);
        }
        else
            lbProfileEnergyHint.setText("");
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getTitle()
    {
        // Title comes from the resource bundle, so it follows the current language on each call.
        return ResourceTool.getResource("RecordingConfig2Panel.Title");
    }

    /**
     * @inheritDoc
     */
    @Override
    public DialogAction getOKAction()
    {
        // Null means this panel contributes no OK action of its own.
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    // the help ID
    public String getHelpID()
    {
        // Fixed help identifier, independent of the language.
        return "PASW.Config.Recordings2";
    }

    /**
     * Receives changes from both the recording configuration and the average-times configuration,
     * which setConfiguration registered. m_RecordingConfig is non-null here because both listeners
     * are added only after it has been assigned.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        String name = evt.getPropertyName();
        // skip ":Failure" properties, the failure is processed where the
        // event comes from
        if ( !name.endsWith(":Failure"))
        {
            // The configuration is passed to its own validate. This runs before the refreshes
            // below, so hints and runtime text are read after validation.
            m_RecordingConfig.validate(m_RecordingConfig);
        }

        // The refresh runs for every event, including ":Failure" events that skip validation.
        updateHints();
        updateInformation();
        updateTime();

    }

    /**
     * Each profile caption shows the average time of its value group; ULN and ULL both read the
     * voltage group. The event profile has no caption.
     */
    private void updateInformation()
    {
        // P status
        updateFields(lbProfileP,getAverageTime(ValueGroup.POWER));

        // I status
        updateFields(lbProfileI,getAverageTime(ValueGroup.CURRENT));

        // ULN status
        updateFields(lbProfileULN,getAverageTime(ValueGroup.VOLTAGE));

        // ULL status
        updateFields(lbProfileULL,getAverageTime(ValueGroup.VOLTAGE));

        // Energy Status
        updateFields(lbProfileEnergy,getAverageTime(ValueGroup.ENERGY));
    }

    /**
     * Uses the value's own toString as the format pattern, with the value as its argument. A null
     * value blanks the label, for example when no average-times configuration exists.
     */
    private void updateFields(JLabel field, TimeBaseValues average)
    {
        if ( average != null )
            field.setText(String.format(average.toString(), average));
        else
            field.setText("");
    }

    /**
     * Returns null when no average-times configuration is set; otherwise it returns the current
     * value of the group's average-time element.
     */
    private TimeBaseValues getAverageTime(ValueGroup group)
    {
        TimeBaseValues values = null;
        if ( m_AverageTimes != null )
        {
            values = m_AverageTimes.getAverageTime(group).getValue();
        }
        return values;
    }

    /**
     * The runtime text comes ready-made from the recording configuration; without one, the text
     * pane keeps its previous content.
     */
    private void updateTime()
    {
        if ( m_RecordingConfig == null )
            return;
        String runtime = m_RecordingConfig.getRuntimeBufferString();

        textpanestoragetime.setText(runtime);
    }

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor beeProfileEnergy;
    /**
     * Editor for the event profile; unlike the other editors it has no caption or hint label
     * beside it.
     */
    private de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor beeProfileEvent;
    private de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor beeProfileI;
    private de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor beeProfileP;
    private de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor beeProfileULL;
    private de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor beeProfileULN;
    private javax.swing.JLabel lbProfileEnergy;
    private javax.swing.JLabel lbProfileEnergyHint;
    private javax.swing.JLabel lbProfileI;
    private javax.swing.JLabel lbProfileIHint;
    private javax.swing.JLabel lbProfileP;
    private javax.swing.JLabel lbProfilePHint;
    private javax.swing.JLabel lbProfileULL;
    private javax.swing.JLabel lbProfileULLHint;
    private javax.swing.JLabel lbProfileULN;
    private javax.swing.JLabel lbProfileULNHint;
    /**
     * General warning row above the profiles, hidden whenever the general hint is null.
     */
    private javax.swing.JLabel lbRecordWarn;
    private javax.swing.JLabel lbRuntimebufferCaption;
    /**
     * Read-only pane showing the runtime buffer text that updateTime writes.
     */
    private javax.swing.JTextPane textpanestoragetime;
    // Ende der Variablendeklaration//GEN-END:variables

}
