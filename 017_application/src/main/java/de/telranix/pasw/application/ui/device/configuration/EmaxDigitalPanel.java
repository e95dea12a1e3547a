/*
 * Builds a Swing panel that edits the digital channels of an Emax configuration one channel at a
 * time. setConfiguration takes the IEmaxConfiguration item out of the general configuration,
 * bounds the channel-number spinner to the device's channel count, and loads channel 1. Each later
 * change of that spinner calls setDigitalChannel, which rebinds every element editor to the chosen
 * channel's values and limits and rewrites the range hints. updateLanguage reloads the label
 * texts, and reloads the channel hints only once a configuration is held. setConfiguration must
 * run before the spinner is used, because setDigitalChannel reads m_EmaxConfig without a null
 * check.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IEmaxConfiguration;
import de.telranix.pasw.device.configuration.IEmaxDigitalChannel;
import de.telranix.pasw.ui.DialogAction;

import javax.swing.SpinnerNumberModel;

/**
 * Panel for editing the digital Emax configuration
 */
public class EmaxDigitalPanel extends javax.swing.JPanel implements IConfigurationSubPanel 
{
	/**
	 * Range hint without a unit: formatting 1 and 8 gives "(1..8)". %d accepts only integral
	 * arguments such as int or long.
	 */
	private static final String RESSTRING_FROMTO = "(%d..%d)";
	/**
	 * Range hint with a unit appended after the upper bound: 0, 3600 and "s" give "(0..3600 s)".
	 */
	private static final String RESSTRING_FROMTO2 = "(%d..%d %s)";

	/**
	 * The IEmaxConfiguration object for setting the configuration data
	 */
	private IEmaxConfiguration m_EmaxConfig = null;
	
    /** 
     * Default constructor.
     */
    public EmaxDigitalPanel()
    {
        // Must come first, because updateLanguage writes into the labels that initComponents
        // creates and would hit null fields otherwise.
        initComponents();
        
        // At this point m_EmaxConfig is still null, so only the fixed captions are set. The hint
        // labels keep their placeholder texts until setConfiguration fills them.
        updateLanguage();
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#setConfiguration(de.telranix.pasw.device.configuration.IConfiguration)
     */
	@Override
	public void setConfiguration(IConfiguration configuration) {
		// keep the configuration object...
		m_EmaxConfig = configuration
				.getConfigurationItem(IEmaxConfiguration.class);

		// ...to get the device dependent limits and hints
		String sHint = String.format(RESSTRING_FROMTO, 1, m_EmaxConfig
				.getNumberDigitalEmaxChannels());
		// The upper bound is the device's channel count. A device with 8 digital channels shows
		// "(1..8)".
		lbDigChannelNrHint.setText(sHint);
		String sHint2 = m_EmaxConfig.getDigitalEmaxChannelsHint();
		// A null device hint becomes an empty string, so the second hint label ends up blank.
		sHint2 = sHint2 != null ? sHint2 : ""; //$NON-NLS-1$
		lbDigChannelNrHint2.setText(sHint2);

		// update the "Digital consumer number" spinner's min/max values
		SpinnerNumberModel model = new SpinnerNumberModel(1, 1, m_EmaxConfig
				.getNumberDigitalEmaxChannels(), 1);
		// The model starts at 1 and allows 1 to N in steps of 1, with Integer values. If the
		// device reports 0 channels, the SpinnerNumberModel constructor throws
		// IllegalArgumentException because the start value 1 lies above the maximum. Replacing the
		// model does not go through the change listener, so channel 1 is loaded by the explicit
		// call that follows rather than by a spinner event.
		spDigChannelNr.setModel(model);

		// this will set the editor elements from the IEmaxDigitalChannel object
		// for the first channel
		setDigitalChannel(1);
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#updateLanguage()
	 */
	@Override
    public void updateLanguage()
    {
        // Each caption is looked up by its resource key at call time, so calling this method again
        // after a language switch relabels the panel in place.
        String sRes = ResourceTool.getResource("EmaxConfig.DigitalChannels.ChannelNr");
        lbDigChannelNr.setText(sRes);
        
		// if we've been initialized with a valid config object, assume we
		// have setter items to set
		if (m_EmaxConfig != null) {
			// This repeats the hint setup from setConfiguration so a later language switch also
			// refreshes the device hint text. Before any configuration arrives there is nothing to
			// query, so the guard skips it. The per-channel range hints are not touched here; only
			// setDigitalChannel rewrites them.
			String sHint = String.format(RESSTRING_FROMTO, 1, m_EmaxConfig
					.getNumberDigitalEmaxChannels());
			lbDigChannelNrHint.setText(sHint);
			String sHint2 = m_EmaxConfig.getDigitalEmaxChannelsHint();
			sHint2 = sHint2 != null ? sHint2 : ""; //$NON-NLS-1$
			lbDigChannelNrHint2.setText(sHint2);
		}
        
        sRes = ResourceTool.getResource("EmaxConfig.DigitalConsumers.Priority");
        lbDigChannelPriority.setText(sRes);
        
        sRes = ResourceTool.getResource("EmaxConfig.DigitalConsumers.Load");
        lbDigChannelLoad.setText(sRes);

        sRes = ResourceTool.getResource("EmaxConfig.DigitalConsumers.MinOnTime");
        lbDigChannelMinOnTime.setText(sRes);
        
        sRes = ResourceTool.getResource("EmaxConfig.DigitalConsumers.MinOffTime");
        lbDigChannelMinOffTime.setText(sRes);
        
        sRes = ResourceTool.getResource("EmaxConfig.DigitalConsumers.MaxOffTime");
        lbDigChannelMaxOffTime.setText(sRes);
        
        sRes = ResourceTool.getResource("EmaxConfig.DigitalConsumers.Availability");
        lbDigChannelAvailability.setText(sRes);
    }

    /**
	 * This method sets the various editor elements according to the
	 * IEmaxDigitalChannel object to be edited
	 * 
	 * @param nNum the channel to configure
	 */
	private void setDigitalChannel(int nNum)
    {
    	// switch the editor elements to the selected channel's config item
    	IEmaxDigitalChannel chan = m_EmaxConfig.getEmaxDigitalChannel(nNum);
    	
    	// fill all the editors according to the channel object
    	
    	// #1 the Priority
		spieDigChannelPriority.setElement(chan.getPriority(), chan
				.getPriorityMinimum(), chan.getPriorityMaximum(), 1);
		// The hint uses the same minimum and maximum that were just given to the editor, so the
		// label matches the spinner's bounds. Priority limits 1 and 10 show "(1..10)".
		String sHint = String.format(RESSTRING_FROMTO, chan.getPriorityMinimum(), chan.getPriorityMaximum());
    	lbDigChannelPriorityHint.setText(sHint);
    	
    	// #2 the digital channel's Load
    	deeDigChannelLoad.setElement(chan.getLoad());
    	// Load is edited as a double, with the channel's unit shown as the editor's own label
    	// instead of a separate range hint.
    	deeDigChannelLoad.setLabel(chan.getLoadUnit());

    	// #3 the digital channel's Min. on time
		spieDigChannelMinOnTime.setElement(chan.getMinOnTime(), chan
				.getMinOnTimeMinimum(), chan.getMinOnTimeMaximum(), 1);
		// The unit comes from the channel, so the same panel shows different units for different
		// devices. A minimum of 0, maximum of 3600 and unit "s" show "(0..3600 s)".
		sHint = String.format(RESSTRING_FROMTO2, chan.getMinOnTimeMinimum(), chan.getMinOnTimeMaximum(), chan.getMinOnTimeUnit());
    	lbDigChannelMinOnTimeHint.setText(sHint);
    	
    	// #4 the digital channel's Min. off time
		spieDigChannelMinOffTime.setElement(chan.getMinOffTime(), chan
				.getMinOffTimeMinimum(), chan.getMinOffTimeMaximum(), 1);
		// Same pattern as the minimum on-time: the editor bounds and the hint come from one pair
		// of getters.
		sHint = String.format(RESSTRING_FROMTO2, chan.getMinOffTimeMinimum(), chan.getMinOffTimeMaximum(), chan.getMinOffTimeUnit());
    	lbDigChannelMinOffTimeHint.setText(sHint);
    	
    	// #5 the digital channel's Max. off time
		spieDigChannelMaxOffTime.setElement(chan.getMaxOffTime(), chan
				.getMaxOffTimeMinimum(), chan.getMaxOffTimeMaximum(), 1);
		// Same pattern again, for the maximum off-time limits and unit.
		sHint = String.format(RESSTRING_FROMTO2, chan.getMaxOffTimeMinimum(), chan.getMaxOffTimeMaximum(), chan.getMaxOffTimeUnit());
    	lbDigChannelMaxOffTimeHint.setText(sHint);
    	
    	// #6 the digital channel's Availability
    	//    this entry is only visible for those channels for which it is allowed to be set
    	boolean display = chan.getAvailability() != null;
    	// A null availability marks a channel whose availability cannot be set. The caption,
    	// editor and hint are hidden and disabled together. GroupLayout by default reserves no
    	// space for invisible components, so the whole row collapses.
    	lbDigChannelAvailability.setEnabled(display);
    	lbDigChannelAvailability.setVisible(display);
		spieDigChannelAvailability.setEnabled(display);
		spieDigChannelAvailability.setVisible(display);
    	lbDigChannelAvailabilityHint.setEnabled(display);
    	lbDigChannelAvailabilityHint.setVisible(display);
    	
    	// The availability editor is rebound only when the row is shown. While it is hidden, it
    	// keeps whatever it held from the last channel that had an availability.
    	if (display) {
			// Bounds and step are passed just as for the other integer fields, with a step of 1.
			spieDigChannelAvailability.setElement(chan.getAvailability(), chan
					.getAvailabilityMinimum(), chan.getAvailabilityMaximum(),
					1);
			// The availability hint follows the same "(min..max unit)" format as the time fields.
			sHint = String.format(RESSTRING_FROMTO2, chan.getAvailabilityMinimum(), chan.getAvailabilityMaximum(), chan.getAvailabilityUnit());
    		lbDigChannelAvailabilityHint.setText(sHint);
    	}
    }

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#getTitle()
	 */
	@Override
	public String getTitle() {
		// The title is resolved on each call, so it follows the current language.
		return ResourceTool.getResource("EmaxConfig.Panel.Title");
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#getOKAction()
	 */
	@Override
	public DialogAction getOKAction() {
		// Returns null, so this panel supplies no action to run when OK is pressed.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#getCancelAction()
	 */
	public DialogAction getCancelAction() {
		// Returns null, so nothing panel-specific runs on Cancel either.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#getHelpID()
	 */
	public String getHelpID() {
		// The help ID is a fixed key and does not depend on the current language.
		return "PASW.Config.EmaxConfig";
	}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // All components are created here before any text or layout is applied. The labels get
        // placeholder texts that updateLanguage, setConfiguration and setDigitalChannel overwrite
        // later.
        lbDigChannelNr = new javax.swing.JLabel();
        spDigChannelNr = new javax.swing.JSpinner();
        lbDigChannelNrHint = new javax.swing.JLabel();
        lbDigChannelNrHint2 = new javax.swing.JLabel();
        // This inner panel is local, not a field. It is reachable only as a child of this panel
        // and holds the per-channel editor rows.
        javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
        lbDigChannelPriority = new javax.swing.JLabel();
        spieDigChannelPriority = new de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor();
        lbDigChannelPriorityHint = new javax.swing.JLabel();
        lbDigChannelLoad = new javax.swing.JLabel();
        deeDigChannelLoad = new de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor();
        lbDigChannelMinOnTime = new javax.swing.JLabel();
        spieDigChannelMinOnTime = new de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor();
        lbDigChannelMinOnTimeHint = new javax.swing.JLabel();
        lbDigChannelMinOffTime = new javax.swing.JLabel();
        spieDigChannelMinOffTime = new de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor();
        lbDigChannelMinOffTimeHint = new javax.swing.JLabel();
        lbDigChannelMaxOffTime = new javax.swing.JLabel();
        spieDigChannelMaxOffTime = new de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor();
        lbDigChannelMaxOffTimeHint = new javax.swing.JLabel();
        lbDigChannelAvailability = new javax.swing.JLabel();
        spieDigChannelAvailability = new de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor();
        lbDigChannelAvailabilityHint = new javax.swing.JLabel();

        lbDigChannelNr.setText("jLabel3"); // NOI18N

        // Every change of the channel number, whether by the user or by a programmatic setValue,
        // reloads all editors for the new channel.
        spDigChannelNr.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spDigChannelNrStateChanged(evt);
            }
        });

        lbDigChannelNrHint.setText("jLabel4"); // NOI18N

        lbDigChannelNrHint2.setText("jLabel3"); // NOI18N

        // An empty title still draws the frame, which visually separates the channel editors from
        // the channel selector above them.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        lbDigChannelPriority.setText("jLabel5"); // NOI18N

        lbDigChannelPriorityHint.setText("jLabel3"); // NOI18N

        lbDigChannelLoad.setText("jLabel3"); // NOI18N

        lbDigChannelMinOnTime.setText("jLabel3"); // NOI18N

        lbDigChannelMinOnTimeHint.setText("jLabel3"); // NOI18N

        lbDigChannelMinOffTime.setText("jLabel3"); // NOI18N

        lbDigChannelMinOffTimeHint.setText("jLabel3"); // NOI18N

        lbDigChannelMaxOffTime.setText("jLabel3"); // NOI18N

        lbDigChannelMaxOffTimeHint.setText("jLabel3"); // NOI18N

        lbDigChannelAvailability.setText("jLabel3"); // NOI18N

        lbDigChannelAvailabilityHint.setText("jLabel3"); // NOI18N

        // The horizontal layout has three columns: captions, editors and hints. The editors have a
        // preferred width of 138 and can grow up to Short.MAX_VALUE, so they take the extra width.
        // Load has no hint label in the third column.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbDigChannelLoad)
                    .addComponent(lbDigChannelMinOnTime) 
                    .addComponent(lbDigChannelMinOffTime)
                    .addComponent(lbDigChannelMaxOffTime)
                    .addComponent(lbDigChannelAvailability)
                    .addComponent(lbDigChannelPriority))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(spieDigChannelMinOnTime, javax.swing.GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                    .addComponent(spieDigChannelMinOffTime, javax.swing.GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                    .addComponent(spieDigChannelMaxOffTime, javax.swing.GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                    .addComponent(spieDigChannelAvailability, javax.swing.GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                    .addComponent(spieDigChannelPriority, javax.swing.GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                    .addComponent(deeDigChannelLoad, javax.swing.GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbDigChannelMinOnTimeHint)
                    .addComponent(lbDigChannelMinOffTimeHint)
                    .addComponent(lbDigChannelMaxOffTimeHint)
                    .addComponent(lbDigChannelAvailabilityHint)
                    .addComponent(lbDigChannelPriorityHint)))
        );
        // The vertical layout has one baseline-aligned row per field, top to bottom: priority,
        // load, minimum on-time, minimum off-time, maximum off-time, availability. The editors are
        // held at their preferred height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelPriority)
                    .addComponent(spieDigChannelPriority, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbDigChannelPriorityHint))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelLoad)
                    .addComponent(deeDigChannelLoad, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelMinOnTime)
                    .addComponent(spieDigChannelMinOnTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbDigChannelMinOnTimeHint))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelMinOffTime)
                    .addComponent(spieDigChannelMinOffTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbDigChannelMinOffTimeHint))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelMaxOffTime)
                    .addComponent(spieDigChannelMaxOffTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbDigChannelMaxOffTimeHint))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelAvailability)
                    .addComponent(spieDigChannelAvailability, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbDigChannelAvailabilityHint))
            )
        );

        // The outer layout places the channel selector row above the framed editor panel. The
        // framed panel stretches to the full width between the container gaps.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbDigChannelNr)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spDigChannelNr, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbDigChannelNrHint)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbDigChannelNrHint2)))
                .addContainerGap())
        );
        // The trailing container gap can grow up to Short.MAX_VALUE, so any extra height collects
        // below the editors instead of stretching the rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigChannelNr)
                    .addComponent(spDigChannelNr, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbDigChannelNrHint)
                    .addComponent(lbDigChannelNrHint2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Handles changes of the channel spinner by loading the selected channel into the editors. It
     * depends on setConfiguration having stored the Emax configuration.
     */
    private void spDigChannelNrStateChanged(javax.swing.event.ChangeEvent evt)
    {
		// The cast to Integer holds because the SpinnerNumberModel built in setConfiguration uses
		// Integer values. The number passed on is 1-based, within 1 to the device's channel count.
		setDigitalChannel(((Integer) spDigChannelNr.getValue()).intValue());
    }

    // Variables declaration - do not modify
    private de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor deeDigChannelLoad;
    /**
     * Each field row has a caption label and, apart from load, a hint label showing the allowed
     * range and unit.
     */
    private javax.swing.JLabel lbDigChannelAvailability;
    private javax.swing.JLabel lbDigChannelAvailabilityHint;
    private javax.swing.JLabel lbDigChannelLoad;
    private javax.swing.JLabel lbDigChannelMaxOffTime;
    private javax.swing.JLabel lbDigChannelMaxOffTimeHint;
    private javax.swing.JLabel lbDigChannelMinOffTime;
    private javax.swing.JLabel lbDigChannelMinOffTimeHint;
    private javax.swing.JLabel lbDigChannelMinOnTime;
    private javax.swing.JLabel lbDigChannelMinOnTimeHint;
    private javax.swing.JLabel lbDigChannelNr;
    private javax.swing.JLabel lbDigChannelNrHint;
    /**
     * This label shows the device's own free-text channel hint beside the numeric range hint.
     */
    private javax.swing.JLabel lbDigChannelNrHint2;
    private javax.swing.JLabel lbDigChannelPriority;
    private javax.swing.JLabel lbDigChannelPriorityHint;
    /**
     * Selects the channel being edited. Its model is replaced in setConfiguration to match the
     * device's channel count.
     */
    private javax.swing.JSpinner spDigChannelNr;
    /**
     * Shown only for channels whose availability is not null; see setDigitalChannel.
     */
    private de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor spieDigChannelAvailability;
    private de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor spieDigChannelMaxOffTime;
    private de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor spieDigChannelMinOffTime;
    private de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor spieDigChannelMinOnTime;
    private de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor spieDigChannelPriority;
    // End of variables declaration
}
