/*
 * Shows and edits the digital channels of the Emax item inside a configuration, one channel at a
 * time. setConfiguration clears the panel and looks up the Emax item. It then sets the
 * channel-number spinner to the range 1 to the channel count and loads channel 1. Each later
 * spinner change goes through the change listener to setDigitalChannel, which copies that
 * channel's values, bounds and units into the editors and hint labels. updateLanguage sets the
 * label texts from resources and can run with or without a configuration. close drops the item and
 * empties the editors.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmaxConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmaxDigitalChannel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Configuration panel for the digital channels of an IEmaxConfiguration.
 * Help id PASW.Config.EmaxConfig.
 */
public class EmaxDigitalPanel extends JPanel implements IConfigurationSubPanel
{
    private static final long serialVersionUID = 1L;
    /**
     * Range hint without a unit; for example, formatting with 1 and 8 gives "(1..8)".
     */
    private static final String RESSTRING_FROMTO = "(%d..%d)";
    /**
     * Range hint with a trailing unit; for example, 0, 60 and a unit text u give "(0..60 u)".
     */
    private static final String RESSTRING_FROMTO2 = "(%d..%d %s)";
    /**
     * Emax item being edited; it is null before setConfiguration, after close, and after a call
     * with a null configuration. The spinner listener checks it before reading any channel.
     */
    private IEmaxConfiguration m_EmaxConfig = null;

    /**
     * Standard constructor.
     */
    public EmaxDigitalPanel()
    {
        // The components must exist first, because updateLanguage writes into the labels that
        // initComponents creates. Here m_EmaxConfig is still null, so only the fixed captions are
        // filled in.
        initComponents();
        updateLanguage();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration myconfig)
    {
        return null;
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration myconfig)
    {
        return false;
    }

    /**
     * Replaces the edited configuration and shows its first digital channel; a null argument
     * leaves the panel cleared.
     */
    public void setConfiguration(IConfiguration config)
    {
        // The reset runs before the lookup, so the old item and the old editor values are gone
        // even when config is null.
        closeIntern();
        if (config != null)
        {
            // Looks up the Emax item by its interface class and keeps it for the spinner listener
            // and for updateLanguage.
            m_EmaxConfig = (IEmaxConfiguration) config
                    .getConfigurationItem(IEmaxConfiguration.class);
            String mtext = String.format(
                    RESSTRING_FROMTO, 1, m_EmaxConfig
                            .getNumberDigitalEmaxChannels());
            lbDigChannelNrHint.setText(mtext);

            mtext = m_EmaxConfig.getDigitalEmaxChannelsHint();
            if (mtext == null) mtext = "";
            lbDigChannelNrHint2.setText(mtext);

            // Channel numbers are 1-based: value 1, minimum 1, maximum equal to the channel count,
            // step 1. With 4 channels the spinner offers 1 to 4.
            SpinnerNumberModel model = new SpinnerNumberModel(1, 1, m_EmaxConfig.getNumberDigitalEmaxChannels(), 1);
            spDigChannelNr.setModel(model);
            // Loads channel 1 directly so the editors match the new model's starting value.
            setDigitalChannel(1);
        }
    }

    @Override
    public void updateLanguage()
    {
        // Captions come from resource keys, so the panel follows the current language each time
        // this runs.
        String mtext = ResourceTool.getResource("EmaxConfig.DigitalChannels.ChannelNr");
        lbDigChannelNr.setText(mtext);
        // The channel-count hints depend on the edited item, so they are refreshed only while one
        // is set; otherwise they keep their earlier text.
        if (m_EmaxConfig != null)
        {
            mtext = String.format(
                    RESSTRING_FROMTO, 1, m_EmaxConfig
                            .getNumberDigitalEmaxChannels());
            lbDigChannelNrHint.setText(mtext);

            mtext = m_EmaxConfig.getDigitalEmaxChannelsHint();
            // A null hint from the item becomes empty text rather than being passed to the label.
            if (mtext == null) mtext = "";
            lbDigChannelNrHint2.setText(mtext);

        }
        mtext = ResourceTool.getResource("EmaxConfig.DigitalConsumers.Priority");
        lbDigChannelPriority.setText(mtext);

        mtext = ResourceTool.getResource("EmaxConfig.DigitalConsumers.Load");
        lbDigChannelLoad.setText(mtext);

        mtext = ResourceTool.getResource("EmaxConfig.DigitalConsumers.MinOnTime");
        lbDigChannelMinOnTime.setText(mtext);

        mtext = ResourceTool.getResource("EmaxConfig.DigitalConsumers.MinOffTime");
        lbDigChannelMinOffTime.setText(mtext);

        mtext = ResourceTool.getResource("EmaxConfig.DigitalConsumers.MaxOffTime");
        lbDigChannelMaxOffTime.setText(mtext);

        mtext = ResourceTool.getResource("EmaxConfig.DigitalConsumers.Availability");
        lbDigChannelAvailability.setText(mtext);
    }

    /**
     * Fills each editor with the value and bounds of channel channelnr, and each hint label with
     * the matching range. It needs m_EmaxConfig set and channelnr within the spinner range from
     * setConfiguration.
     */
    private void setDigitalChannel(int channelnr)
    {
        IEmaxDigitalChannel channel = m_EmaxConfig.getEmaxDigitalChannel(channelnr);
        // Arguments are current value, minimum, maximum and step 1; the hint label below repeats
        // the same minimum and maximum.
        spieDigChannelPriority.setElement(channel.getPriority(), channel.getPriorityMinimum(), channel.getPriorityMaximum(), 1);
        // %d needs integral arguments, so the channel's minimum and maximum getters must return an
        // integer type, or String.format throws IllegalFormatConversionException.
        String mtext = String.format(RESSTRING_FROMTO, channel.getPriorityMinimum(), channel.getPriorityMaximum());
        lbDigChannelPriorityHint.setText(mtext);

        // Load gets no bounds and no range hint; only its value and the unit shown as the editor's
        // label.
        deeDigChannelLoad.setElement(channel.getLoad());
        deeDigChannelLoad.setLabel(channel.getLoadUnit());

        spieDigChannelMinOnTime.setElement(channel.getMinOnTime(), channel.getMinOnTimeMinimum(), channel.getMinOnTimeMaximum(), 1);
        // For example, a minimum of 0, a maximum of 60 and a unit u read "(0..60 u)".
        mtext = String.format(RESSTRING_FROMTO2, channel.getMinOnTimeMinimum(), channel.getMinOnTimeMaximum(), channel.getMinOnTimeUnit());
        lbDigChannelMinOnTimeHint.setText(mtext);
        
        spieDigChannelMinOffTime.setElement(channel.getMinOffTime(), channel.getMinOffTimeMinimum(), channel.getMinOffTimeMaximum(), 1);
        mtext = String.format(RESSTRING_FROMTO2, channel.getMinOffTimeMinimum(), channel.getMinOffTimeMaximum(), channel.getMinOffTimeUnit());
        lbDigChannelMinOffTimeHint.setText(mtext);
        
        spieDigChannelMaxOffTime.setElement(channel.getMaxOffTime(), channel.getMaxOffTimeMinimum(), channel.getMaxOffTimeMaximum(), 1);
        mtext = String.format(RESSTRING_FROMTO2, channel.getMaxOffTimeMinimum(), channel.getMaxOffTimeMaximum(), channel.getMaxOffTimeUnit());
        lbDigChannelMaxOffTimeHint.setText(mtext);
        
        //availability is shown only if the channel provides it
        boolean state = (channel.getAvailability() != null);
        // Both enabled and visible are switched, so a hidden availability row also takes no input.
        lbDigChannelAvailability.setEnabled(state);
        lbDigChannelAvailability.setVisible(state);
        spieDigChannelAvailability.setEnabled(state);
        spieDigChannelAvailability.setVisible(state);
        lbDigChannelAvailabilityHint.setEnabled(state);
        lbDigChannelAvailabilityHint.setVisible(state);
        // The availability bounds and unit are read only when a value exists.
        if (state)
        {
            spieDigChannelAvailability.setElement(channel.getAvailability(),channel.getAvailabilityMinimum(), channel.getAvailabilityMaximum(), 1);
            mtext = String.format(RESSTRING_FROMTO2, channel.getAvailabilityMinimum(), channel.getAvailabilityMaximum(), channel.getAvailabilityUnit());
            lbDigChannelAvailabilityHint.setText(mtext);
        }
    }

    /**
     * The title is read from resources on each call, so it follows the current language.
     */
    public String getTitle()
    {
        return ResourceTool.getResource("EmaxConfig.Panel.Title");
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
        // Fixed help key, the same for every configuration.
        return "PASW.Config.EmaxConfig";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {

        // Every component is created before the layouts below refer to it.
        lbDigChannelNr = new JLabel();
        spDigChannelNr = new JSpinner();
        lbDigChannelNrHint = new JLabel();
        lbDigChannelNrHint2 = new JLabel();
        JPanel jPanel8 = new JPanel();
        lbDigChannelPriority = new JLabel();
        spieDigChannelPriority = new SpinnerIntegerElementEditor();
        lbDigChannelPriorityHint = new JLabel();
        lbDigChannelLoad = new JLabel();
        deeDigChannelLoad = new DoubleElementEditor();
        lbDigChannelMinOnTime = new JLabel();
        spieDigChannelMinOnTime = new SpinnerIntegerElementEditor();
        lbDigChannelMinOnTimeHint = new JLabel();
        lbDigChannelMinOffTime = new JLabel();
        spieDigChannelMinOffTime = new SpinnerIntegerElementEditor();
        lbDigChannelMinOffTimeHint = new JLabel();
        lbDigChannelMaxOffTime = new JLabel();
        spieDigChannelMaxOffTime = new SpinnerIntegerElementEditor();
        lbDigChannelMaxOffTimeHint = new JLabel();
        lbDigChannelAvailability = new JLabel();
        spieDigChannelAvailability = new SpinnerIntegerElementEditor();
        lbDigChannelAvailabilityHint = new JLabel();

        setName("Form");

        // Placeholder texts are later replaced by updateLanguage or setDigitalChannel. Hint labels
        // keep their placeholder until a configuration is set.
        lbDigChannelNr.setText("jLabel3");
        lbDigChannelNr.setName("lbDigChannelNr"); 

        spDigChannelNr.setName("spDigChannelNr"); 
        // Routes every value change of the channel spinner to spDigChannelNrStateChanged.
        spDigChannelNr.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                spDigChannelNrStateChanged(evt);
            }
        });

        lbDigChannelNrHint.setText("jLabel4");
        lbDigChannelNrHint.setName("lbDigChannelNrHint"); 

        lbDigChannelNrHint2.setText("jLabel3");
        lbDigChannelNrHint2.setName("lbDigChannelNrHint2"); 

        // The empty titled border draws a frame around the per-channel fields.
        jPanel8.setBorder(BorderFactory.createTitledBorder(""));
        jPanel8.setName("jPanel8"); 

        lbDigChannelPriority.setText("jLabel5");
        lbDigChannelPriority.setName("lbDigChannelPriority"); 

        spieDigChannelPriority.setName("spieDigChannelPriority"); 

        lbDigChannelPriorityHint.setText("jLabel3");
        lbDigChannelPriorityHint.setName("lbDigChannelPriorityHint"); 

        lbDigChannelLoad.setText("jLabel3");
        lbDigChannelLoad.setName("lbDigChannelLoad"); 

        deeDigChannelLoad.setName("deeDigChannelLoad"); 

        lbDigChannelMinOnTime.setText("jLabel3");
        lbDigChannelMinOnTime.setName("lbDigChannelMinOnTime"); 

        spieDigChannelMinOnTime.setName("spieDigChannelMinOnTime"); 

        lbDigChannelMinOnTimeHint.setText("jLabel3");
        lbDigChannelMinOnTimeHint.setName("lbDigChannelMinOnTimeHint"); 

        lbDigChannelMinOffTime.setText("jLabel3");
        lbDigChannelMinOffTime.setName("lbDigChannelMinOffTime"); 

        spieDigChannelMinOffTime.setName("spieDigChannelMinOffTime"); 

        lbDigChannelMinOffTimeHint.setText("jLabel3");
        lbDigChannelMinOffTimeHint.setName("lbDigChannelMinOffTimeHint"); 

        lbDigChannelMaxOffTime.setText("jLabel3");
        lbDigChannelMaxOffTime.setName("lbDigChannelMaxOffTime"); 

        spieDigChannelMaxOffTime.setName("spieDigChannelMaxOffTime"); 

        lbDigChannelMaxOffTimeHint.setText("jLabel3");
        lbDigChannelMaxOffTimeHint.setName("lbDigChannelMaxOffTimeHint"); 

        lbDigChannelAvailability.setText("jLabel3");
        lbDigChannelAvailability.setName("lbDigChannelAvailability"); 

        spieDigChannelAvailability.setName("spieDigChannelAvailability"); 

        lbDigChannelAvailabilityHint.setText("jLabel3");
        lbDigChannelAvailabilityHint.setName("lbDigChannelAvailabilityHint"); 

        // Horizontally the frame has three columns: captions, editors and range hints, each
        // left-aligned.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbDigChannelLoad)
                    .addComponent(lbDigChannelMinOnTime)
                    .addComponent(lbDigChannelMinOffTime)
                    .addComponent(lbDigChannelMaxOffTime)
                    .addComponent(lbDigChannelAvailability)
                    .addComponent(lbDigChannelPriority))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(spieDigChannelMinOnTime, -1, 138, 32767)
                    .addComponent(spieDigChannelMinOffTime, -1, 138, 32767)
                    .addComponent(spieDigChannelMaxOffTime, -1, 138, 32767)
                    .addComponent(spieDigChannelAvailability, -1, 138, 32767)
                    .addComponent(spieDigChannelPriority, -1, 138, 32767)
                    .addComponent(deeDigChannelLoad, -1, 138, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbDigChannelMinOnTimeHint)
                    .addComponent(lbDigChannelMinOffTimeHint)
                    .addComponent(lbDigChannelMaxOffTimeHint)
                    .addComponent(lbDigChannelAvailabilityHint)
                    .addComponent(lbDigChannelPriorityHint))
                 )
        );
        // Vertically, each field is one baseline-aligned row. The load row has no hint label. The
        // sizes -2, -1, -2 fix each editor at its preferred height.
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelPriority)
                    .addComponent(spieDigChannelPriority, -2, -1, -2)
                    .addComponent(lbDigChannelPriorityHint))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelLoad)
                    .addComponent(deeDigChannelLoad, -2, -1, -2) )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelMinOnTime)
                    .addComponent(spieDigChannelMinOnTime, -2, -1, -2)
                    .addComponent(lbDigChannelMinOnTimeHint))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelMinOffTime)
                    .addComponent(spieDigChannelMinOffTime, -2, -1, -2)
                    .addComponent(lbDigChannelMinOffTimeHint))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelMaxOffTime)
                    .addComponent(spieDigChannelMaxOffTime, -2, -1, -2)
                    .addComponent(lbDigChannelMaxOffTimeHint))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelAvailability)
                    .addComponent(spieDigChannelAvailability, -2, -1, -2)
                    .addComponent(lbDigChannelAvailabilityHint))
                 )
        );

        // The outer layout places the channel-number row above the framed panel, and the framed
        // panel stretches to the full width.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel8, -1, -1, 32767)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbDigChannelNr)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spDigChannelNr, -2, 60, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbDigChannelNrHint)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbDigChannelNrHint2)))
                .addContainerGap())
        );
        // The final gap can grow without limit, so extra height collects below the content and the
        // fields stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelNr)
                    .addComponent(spDigChannelNr, -2, -1, -2)
                    .addComponent(lbDigChannelNrHint)
                    .addComponent(lbDigChannelNrHint2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel8, -2, -1, -2)
                .addContainerGap(-1, 32767))
        );
    }

    private void spDigChannelNrStateChanged(ChangeEvent evt)
    {
        // The cast holds because the model set in setConfiguration is built from int arguments.
        // Each value change reloads every editor from the selected channel while a configuration
        // is set.
        if (m_EmaxConfig == null) return;
        int channelnr = ((Integer)spDigChannelNr.getValue()).intValue();
        setDigitalChannel(channelnr);
    }

    public void reload()
    {
    }

    public void commit()
    {
    }

    /**
     * Public entry that runs the same reset as setConfiguration.
     */
    public void close()
    {
        closeIntern();
    }

    /**
     * Clearing m_EmaxConfig makes the spinner listener return early. Each editor gets a null value
     * with bounds 1 to 2 and step 1. Labels and hints keep their last text.
     */
    private void closeIntern()
    {
        this.m_EmaxConfig = null;
        spieDigChannelPriority.setElement(null, 1, 2, 1);
        deeDigChannelLoad.setElement(null);
        spieDigChannelMinOnTime.setElement(null, 1, 2, 1);
        spieDigChannelMinOffTime.setElement(null, 1, 2, 1);
        spieDigChannelMaxOffTime.setElement(null, 1, 2, 1);
        spieDigChannelAvailability.setElement(null, 1, 2, 1);
    }

    /**
     * UI fields set once in initComponents and non-null after the constructor returns.
     */
    private DoubleElementEditor deeDigChannelLoad;
    private JLabel lbDigChannelAvailability;
    private JLabel lbDigChannelAvailabilityHint;
    private JLabel lbDigChannelLoad;
    private JLabel lbDigChannelMaxOffTime;
    private JLabel lbDigChannelMaxOffTimeHint;
    private JLabel lbDigChannelMinOffTime;
    private JLabel lbDigChannelMinOffTimeHint;
    private JLabel lbDigChannelMinOnTime;
    private JLabel lbDigChannelMinOnTimeHint;
    private JLabel lbDigChannelNr;
    private JLabel lbDigChannelNrHint;
    private JLabel lbDigChannelNrHint2;
    private JLabel lbDigChannelPriority;
    private JLabel lbDigChannelPriorityHint;
    private JSpinner spDigChannelNr;
    private SpinnerIntegerElementEditor spieDigChannelAvailability;
    private SpinnerIntegerElementEditor spieDigChannelMaxOffTime;
    private SpinnerIntegerElementEditor spieDigChannelMinOffTime;
    private SpinnerIntegerElementEditor spieDigChannelMinOnTime;
    private SpinnerIntegerElementEditor spieDigChannelPriority;

}
