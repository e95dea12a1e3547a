/*
 * Shows and edits the settings of one digital input channel at a time, with a spinner choosing the
 * channel, as a sub-panel registered through the NetBeans lookup. The registered instance answers
 * willCreatePanel. createNewPanel builds a fresh panel and hands it the configuration through
 * setConfiguration. Each panel keeps the configuration item and the channel currently shown, and
 * listens to that one channel only. The listener moves to the new channel when the spinner changes
 * and is removed on close. An input-source change on the channel re-runs showConfigChannel on the
 * Swing event thread, so rows appear, hide or enable to match the channel.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.EmaxSetPoint;
import de.telranix.pasw.device.core.config.ext.api.configuration.Energymeter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitalinputs2.IDigitalInputs2Channel;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitalinputs2.IInputSource;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Registered for lookup as an IConfigurationSubPanel with position 2800; lookup returns lower
 * positions first, so this panel comes after one registered at 2700.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 2800)
public class DigitalInputs2Panel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{

	private static final long serialVersionUID = 1L;

	/**
	 * Configuration item stored by setConfiguration. It is null before that, after closeIntern, or
	 * when the configuration lacks the item. The spinner handler reads channels from it.
	 */
	private IDigitalInputsConfiguration2 m_DigitalInputsConfig = null;

	/**
	 * The channel whose elements are shown, and the only object this panel is registered on as a
	 * listener. It is replaced in spChannelSelectStateChanged and cleared by closeIntern.
	 */
	private IDigitalInputs2Channel m_ConfigChannel = null;

	/** Creates new form DigitalInputs2Panel */
	public DigitalInputs2Panel()
	{
		// Components must exist before updateLanguage writes localized texts into them.
		initComponents();
		updateLanguage();
		// The channel area as a whole starts disabled; setConfiguration leaves this flag
		// unchanged.
		pnlChannelConfig.setEnabled(false);
	}

	@Override
	public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration configuration)
	{
		// Returns a new panel for each call, so every returned panel holds its own channel and
		// listener registration, apart from the registered instance.
		DigitalInputs2Panel mPanel = new DigitalInputs2Panel();
		mPanel.setConfiguration(configuration);
		return mPanel;
	}

	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration configuration)
	{
		// Offered only for configurations that contain a digital inputs item of this type.
		return configuration.hasConfigurationItem(IDigitalInputsConfiguration2.class);
	}

	private void setConfiguration(IConfiguration configuration)
	{
		// Removes the listener from any channel shown before, so the panel is never registered on
		// two channels at once.
		closeIntern();

		if (configuration.hasConfigurationItem(IDigitalInputsConfiguration2.class)) {
			m_DigitalInputsConfig = configuration.getConfigurationItem(IDigitalInputsConfiguration2.class);

			// Channels are numbered from 1 up to the channel count in steps of 1; with 8 channels
			// the spinner allows 1..8. A channel count below 1 makes the SpinnerNumberModel
			// constructor throw IllegalArgumentException, because the start value 1 would exceed
			// the maximum.
			SpinnerNumberModel mNumberModel = new SpinnerNumberModel(1, 1, m_DigitalInputsConfig.getChannelCount(), 1);
			spChannelSelect.setModel(mNumberModel);

			// Channel 1 matches the spinner's start value, so the editors and the spinner agree on
			// the first shown channel.
			m_ConfigChannel = m_DigitalInputsConfig.getInputChannel(1);
			// Shows the valid range next to the spinner, e.g. "(1..8)" for eight channels.
			lbChannelSelectHint.setText(String.format("(%d..%d)", 1, m_DigitalInputsConfig.getChannelCount()));

			// The editors are filled from channel 1 before the panel starts listening to it.
			showConfigChannel();

			m_ConfigChannel.addPropertyChangeListener(this);
		}
	}

	/**
	 * Rebuilds every row for the current channel. A null getter result means the channel lacks
	 * that element, so the matching label and editor are hidden. Otherwise the editor is bound to
	 * the element and, for choice editors, to its list of allowed values. Runs on setup, on each
	 * channel switch and after input-source changes, so all rows are re-evaluated each time.
	 * Requires m_ConfigChannel to be non-null.
	 */
	private void showConfigChannel()
	{
		// Without an input source the whole first source row is hidden.
		boolean mVisible = (m_ConfigChannel.getInputSource() != null);
		lbSource.setVisible(mVisible);
		seeSource.setVisible(mVisible);
		if (mVisible) {
			seeSource.setElement(m_ConfigChannel.getInputSource(), m_ConfigChannel.getInputSources());
		}

		// second input...
		mVisible = (m_ConfigChannel.getInput2Source() != null);
		lbSecondSource.setVisible(mVisible);
		seeSecondSource.setVisible(mVisible);
		if (mVisible) {
			// The second source's caption comes from the channel itself rather than from the
			// resources, so updateLanguage does not set it.
			lbSecondSource.setText(m_ConfigChannel.getTitleInput2Source());
		}

		// Visibility and enabled state are separate. A row that exists stays visible but is
		// disabled while needsSecondInputSource is false.
		mVisible = m_ConfigChannel.needsSecondInputSource();
		lbSecondSource.setEnabled(mVisible);
		seeSecondSource.setEnabled(mVisible);
		// Bound whenever the element exists, even while disabled, so the editor still shows the
		// stored choice.
		if (m_ConfigChannel.getInput2Source() != null) {
			seeSecondSource.setElement(m_ConfigChannel.getInput2Source(), m_ConfigChannel.getInput2Sources());
		}
		seeSecondSource.setEnabled(mVisible);

		// emax-target...
		mVisible = (m_ConfigChannel.getEmaxSetpoint() != null);
		lbEmaxTarget.setVisible(mVisible);
		seeEmaxTarget.setVisible(mVisible);
		if (mVisible) {
			// The set-point editor offers the choices returned by getEmaxSetpoints.
			seeEmaxTarget.setElement(m_ConfigChannel.getEmaxSetpoint(), m_ConfigChannel.getEmaxSetpoints());
		}

		// energymeter...
		mVisible = (m_ConfigChannel.getEnergyMeter() != null);
		lbEnergymeter.setVisible(mVisible);
		seeEnergymeter.setVisible(mVisible);
		if (mVisible) {
			// The energy meter editor offers the choices returned by getEnergyMeters.
			seeEnergymeter.setElement(m_ConfigChannel.getEnergyMeter(), m_ConfigChannel.getEnergyMeters());
		}

		// emax-reset...
		mVisible = (m_ConfigChannel.getEmaxReset() != null);
		beeEmaxReset.setVisible(mVisible);
		if (mVisible) {
			// Boolean elements come without a list of choices, so these editors take only the
			// element.
			beeEmaxReset.setElement(m_ConfigChannel.getEmaxReset());
		}

		// clocksynchro...
		mVisible = (m_ConfigChannel.getClockSynchro() != null);
		beeClocksynchron.setVisible(mVisible);
		if (mVisible) {
			beeClocksynchron.setElement(m_ConfigChannel.getClockSynchro());
		}
	}

	@Override
	public String getTitle()
	{
		// Looked up by resource key on each call, so it follows the current language.
		return ResourceTool.getResource("DigitalInConfig2Panel.Title");
	}

	@Override
	public void updateLanguage()
	{
		// Every text is read at call time, so calling this again after a language change refreshes
		// all labels and titled borders. The second source label is left out because
		// showConfigChannel takes its text from the channel.
		String mText = "";
		mText = ResourceTool.getResource("DigitalInputConfig2.ChannelNr");
		lbChannelSelect.setText(mText);

		mText = ResourceTool.getResource("DigitalInputConfig2.Source");
		// Creates a new titled border each time rather than changing the old one's title.
		pnlSource.setBorder(BorderFactory.createTitledBorder(mText));

		mText = ResourceTool.getResource("DigitalInputConfig2.Source");
		lbSource.setText(mText);

		mText = ResourceTool.getResource("DigitalInputConfig2.Target");
		pnlTarget.setBorder(BorderFactory.createTitledBorder(mText));

		mText = ResourceTool.getResource("DigitalInputConfig2.Target.EmaxTarget");
		lbEmaxTarget.setText(mText);

		mText = ResourceTool.getResource("DigitalInputConfig2.Target.Energymeter");
		lbEnergymeter.setText(mText);

		mText = ResourceTool.getResource("DigitalInputConfig2.Target.EmaxReset");
		beeEmaxReset.setLabel(mText);

		mText = ResourceTool.getResource("DigitalInputConfig2.Target.ClockSynchro");
		beeClocksynchron.setLabel(mText);
	}

	@Override
	public void reload()
	{
	}

	@Override
	public void commit()
	{
	}

	@Override
	public void close()
	{
		// Removes the listener so the channel no longer calls back into a closed panel.
		closeIntern();
	}

	private void closeIntern()
	{
		// Skips removal when no channel is held, e.g. on a panel never configured or already
		// closed.
		if (m_ConfigChannel != null) {
			m_ConfigChannel.removePropertyChangeListener(this);
		}
		m_ConfigChannel = null;
		m_DigitalInputsConfig = null;
	}

	public String getHelpID()
	{
		// Help id shared by this digital input configuration page.
		return "PASW.Config.DigitalInputConfig";
	}

	public DialogAction getOKAction()
	{
		return null;
	}

	public DialogAction getCancelAction()
	{
		return null;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Any property change revalidates the channel, except events whose name ends with
		// ":Failure".
		if (!evt.getPropertyName().endsWith(":Failure"))
			m_ConfigChannel.validate();

		// Only property names starting with PROPERTY_INPUTSOURCE rebuild the rows; other changes
		// leave the shown rows as they are.
		if (evt.getPropertyName().startsWith("PROPERTY_INPUTSOURCE")) {
			// input source changed...
			Runnable runUpdateUi = new Runnable()
			{

				@Override
				public void run()
				{
					// A deferred run can execute after closeIntern has cleared the channel, so the
					// rebuild is skipped when it is null.
					if (m_ConfigChannel != null) {
						showConfigChannel();
					}
				}
			};

			// Swing components may only be changed on the event thread. The rebuild runs at once
			// when already there and is posted with invokeLater otherwise.
			if (SwingUtilities.isEventDispatchThread()) {
				runUpdateUi.run();
			} else {
				SwingUtilities.invokeLater(runUpdateUi);
			}
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The channel select panel is kept local because no other method touches it after layout.
        JPanel pnlChannelSelect = new JPanel();
        lbChannelSelect = new JLabel();
        spChannelSelect = new JSpinner();
        lbChannelSelectHint = new JLabel();
        pnlChannelConfig = new JPanel();
        pnlTarget = new JPanel();
        lbEmaxTarget = new JLabel();
        seeEmaxTarget = new SetElementEditor();
        lbEnergymeter = new JLabel();
        seeEnergymeter = new SetElementEditor();
        beeEmaxReset = new BooleanElementEditor();
        beeClocksynchron = new BooleanElementEditor();
        pnlSource = new JPanel();
        lbSource = new JLabel();
        seeSource = new SetElementEditor();
        lbSecondSource = new JLabel();
        seeSecondSource = new SetElementEditor();

        setName("Form"); // NOI18N

        pnlChannelSelect.setBorder(BorderFactory.createTitledBorder(""));
        pnlChannelSelect.setName("pnlChannelSelect"); // NOI18N

        // Placeholder text; updateLanguage replaces it with the localized label.
        lbChannelSelect.setText("jLabel1");
        lbChannelSelect.setName("lbChannelSelect"); // NOI18N

        spChannelSelect.setName("spChannelSelect"); // NOI18N
        // Every spinner value change switches the shown channel.
        spChannelSelect.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spChannelSelectStateChanged(evt);
            }
        });

        // Placeholder; setConfiguration replaces it with the channel range.
        lbChannelSelectHint.setText("jLabel1");
        lbChannelSelectHint.setName("lbChannelSelectHint"); // NOI18N

        // One row: label, spinner at a fixed preferred width of 91, then the range hint, with a
        // trailing gap that can grow.
        GroupLayout pnlChannelSelectLayout = new GroupLayout(pnlChannelSelect);
        pnlChannelSelect.setLayout(pnlChannelSelectLayout);
        pnlChannelSelectLayout.setHorizontalGroup(
            pnlChannelSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChannelSelectLayout.createSequentialGroup()
                .addComponent(lbChannelSelect)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spChannelSelect, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbChannelSelectHint)
                .addContainerGap(170, Short.MAX_VALUE))
        );
        pnlChannelSelectLayout.setVerticalGroup(
            pnlChannelSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChannelSelectLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbChannelSelect)
                .addComponent(spChannelSelect, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lbChannelSelectHint))
        );

        pnlChannelConfig.setBorder(BorderFactory.createTitledBorder(""));
        pnlChannelConfig.setName("pnlChannelConfig"); // NOI18N

        pnlTarget.setBorder(BorderFactory.createTitledBorder(""));
        pnlTarget.setName("pnlTarget"); // NOI18N

        lbEmaxTarget.setText("jLabel1");
        lbEmaxTarget.setName("lbEmaxTarget"); // NOI18N

        seeEmaxTarget.setName("seeEmaxTarget"); // NOI18N

        lbEnergymeter.setText("jLabel1");
        lbEnergymeter.setName("lbEnergymeter"); // NOI18N

        seeEnergymeter.setName("seeEnergymeter"); // NOI18N

        beeEmaxReset.setName("beeEmaxReset"); // NOI18N

        beeClocksynchron.setName("beeClocksynchron"); // NOI18N

        // Target rows: the two labels share one column and their editors another, at least 282
        // wide and able to grow; the two boolean editors span the full width, at least 343.
        GroupLayout pnlTargetLayout = new GroupLayout(pnlTarget);
        pnlTarget.setLayout(pnlTargetLayout);
        pnlTargetLayout.setHorizontalGroup(
            pnlTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTargetLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlTargetLayout.createSequentialGroup()
                        .addGroup(pnlTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbEmaxTarget)
                            .addComponent(lbEnergymeter))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(seeEmaxTarget, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                            .addComponent(seeEnergymeter, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)))
                    .addComponent(beeEmaxReset, GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE)
                    .addComponent(beeClocksynchron, GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Target rows stack top to bottom with related gaps; a growing bottom gap keeps them at
        // the top when the panel is taller.
        pnlTargetLayout.setVerticalGroup(
            pnlTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTargetLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTargetLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmaxTarget)
                    .addComponent(seeEmaxTarget, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbEnergymeter)
                    .addComponent(seeEnergymeter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeEmaxReset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeClocksynchron, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlSource.setBorder(BorderFactory.createTitledBorder(""));
        pnlSource.setName("pnlSource"); // NOI18N

        lbSource.setText("jLabel1");
        lbSource.setName("lbSource"); // NOI18N

        seeSource.setName("seeSource"); // NOI18N

        lbSecondSource.setText("jLabel1");
        lbSecondSource.setName("lbSecondSource"); // NOI18N

        seeSecondSource.setName("seeSecondSource"); // NOI18N

        // Source rows: labels in one column, editors in another, at least 282 wide.
        GroupLayout pnlSourceLayout = new GroupLayout(pnlSource);
        pnlSource.setLayout(pnlSourceLayout);
        pnlSourceLayout.setHorizontalGroup(
            pnlSourceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSourceLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSourceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbSecondSource)
                    .addComponent(lbSource))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSourceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(seeSecondSource, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                    .addComponent(seeSource, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Both source labels have a fixed height of 22 and are aligned on the baseline with their
        // editors.
        pnlSourceLayout.setVerticalGroup(
            pnlSourceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSourceLayout.createSequentialGroup()
                .addGroup(pnlSourceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSource, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(seeSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSourceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSecondSource, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(seeSecondSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout pnlChannelConfigLayout = new GroupLayout(pnlChannelConfig);
        pnlChannelConfig.setLayout(pnlChannelConfigLayout);
        pnlChannelConfigLayout.setHorizontalGroup(
            pnlChannelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlChannelConfigLayout.createSequentialGroup()
                .addGroup(pnlChannelConfigLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlTarget, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlSource, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The source panel keeps its preferred height above the target panel, which takes any
        // extra vertical space.
        pnlChannelConfigLayout.setVerticalGroup(
            pnlChannelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChannelConfigLayout.createSequentialGroup()
                .addComponent(pnlSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlTarget, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlChannelConfig, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlChannelSelect, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The channel select strip has a fixed height of 34; the channel area below takes the
        // remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlChannelSelect, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlChannelConfig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Switches the shown channel. The listener moves from the old channel to the newly chosen one,
	 * so only the visible channel's changes reach propertyChange.
	 */
	private void spChannelSelectStateChanged(ChangeEvent evt)//GEN-FIRST:event_spChannelSelectStateChanged
	{//GEN-HEADEREND:event_spChannelSelectStateChanged
		// first remove listener on old config...
		if (m_ConfigChannel != null) {
			m_ConfigChannel.removePropertyChangeListener(this);
		}

		// The value is an Integer from the SpinnerNumberModel, always within 1..channel count, and
		// is used directly as the channel number.
		int mChannelnr = (Integer)spChannelSelect.getValue();
		// Relies on m_DigitalInputsConfig having been stored by setConfiguration.
		m_ConfigChannel = m_DigitalInputsConfig.getInputChannel(mChannelnr);
		showConfigChannel();

		// now add listener to new config...
		m_ConfigChannel.addPropertyChangeListener(this);
	}//GEN-LAST:event_spChannelSelectStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BooleanElementEditor beeClocksynchron;
    private BooleanElementEditor beeEmaxReset;
    private JLabel lbChannelSelect;
    private JLabel lbChannelSelectHint;
    private JLabel lbEmaxTarget;
    private JLabel lbEnergymeter;
    private JLabel lbSecondSource;
    private JLabel lbSource;
    private JPanel pnlChannelConfig;
    private JPanel pnlSource;
    private JPanel pnlTarget;
    /**
     * Each editor's type argument matches the element type bound to it in showConfigChannel.
     */
    private SetElementEditor<EmaxSetPoint> seeEmaxTarget;
    private SetElementEditor<Energymeter> seeEnergymeter;
    private SetElementEditor<IInputSource> seeSecondSource;
    private SetElementEditor<IInputSource> seeSource;
    private JSpinner spChannelSelect;
    // End of variables declaration//GEN-END:variables
}
