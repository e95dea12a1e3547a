/*
 * A Swing sub-panel for a configuration dialog that edits an ISchaltUhrConfig2 item one channel at
 * a time. The lookup finds it as a service, and willCreatePanel decides whether a configuration
 * gets one. createNewPanel then builds a new instance and binds it through setConfiguration. A
 * spinner picks the channel: the panel moves its property-change listener to that channel, binds
 * the editors and the two time panels, and redraws the time diagram. Change events from the
 * channel go through propertyChange, which validates the channel and runs updateView on the event
 * dispatch thread. close drops the listener and every element binding.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek;
import de.telranix.pasw.device.core.config.ext.api.configuration.EmaxSetPoint;
import de.telranix.pasw.device.core.config.ext.api.configuration.Energymeter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISchaltUhrConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISchaltUhrConfig2Channel;
import de.telranix.pasw.device.ui.configuration.schaltuhr.SchaltUhrTimePanel;
import de.telranix.pasw.device.ui.configuration.schaltuhr.SchaltuhrTimediagrammPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Color;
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
 * Registers the class in the NetBeans lookup as a configuration sub-panel; position orders it
 * among the other registered sub-panels, lower values first.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 3500)

public class SchaltUhrConfig2Panel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The configuration item being edited; set only by setConfiguration when the item exists, and
	 * cleared by close.
	 */
	private ISchaltUhrConfig2 m_SchaltUhrConfig = null;
	/**
	 * The channel currently shown and the only one this panel listens to; every switch removes the
	 * listener from the old channel before adding it to the new one, so events never arrive from
	 * two channels.
	 */
	private ISchaltUhrConfig2Channel m_SchaltUhrChannel = null;

	/**
	 * The no-argument instance made by the lookup has no configuration; only panels from
	 * createNewPanel are bound to data.
	 */
	public SchaltUhrConfig2Panel() {
		initComponents();
		// Tells each time panel whether it edits the start or the end fields of a channel; done
		// before updateLanguage, which also refreshes both panels.
		pnlEinschalt.setStart(true);
		pnlAbschalt.setStart(false);
		updateLanguage();
		pnlChannelConfig.setEnabled(false);
	}

	/**
	 * Builds a fresh panel per call so that each configuration gets its own listener registration;
	 * the device argument is not used.
	 */
	@Override
	public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
		SchaltUhrConfig2Panel panel = new SchaltUhrConfig2Panel();
		panel.setConfiguration(config);
		return panel;
	}

	/**
	 * Does nothing: the panel holds only references to the configuration and channel, so there is
	 * nothing of its own to reload.
	 */
	@Override
	public void reload() {
	}

	/**
	 * Does nothing, for the same reason as reload.
	 */
	@Override
	public void commit() {
	}

	/**
	 * Unregisters first, then nulls the channel reference; a view update still queued on the event
	 * thread checks that reference and then does nothing. Setting the editors' elements to null
	 * releases their bindings.
	 */
	@Override
	public void close() {
		if (m_SchaltUhrChannel != null) {
			m_SchaltUhrChannel.removePropertyChangeListener(this);
		}
		m_SchaltUhrChannel = null;
		m_SchaltUhrConfig = null;
		pnlEinschalt.close();	
		pnlAbschalt.close();
		beeChannelIsActive.setElement(null);
		seeEmaxSetpoint.setElement(null, null);
		seeEnergyMeter.setElement(null, null);
		seeTimerChannel.setElement(null, null);
	}

	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration config) {
		// Decided by the configuration alone: the panel is offered only when it has an
		// ISchaltUhrConfig2 item.
		return config.hasConfigurationItem(ISchaltUhrConfig2.class);
	}
	
	/**
	 * Rebinds the panel to a configuration. If the item is missing, both references stay null and
	 * the spinner keeps its default model. m_SchaltUhrConfig is assigned before the new spinner
	 * model is installed, because the spinner's change handler reads it.
	 */
	private void setConfiguration(IConfiguration config) {
		if (m_SchaltUhrChannel != null) {
			m_SchaltUhrChannel.removePropertyChangeListener(this);
		}
		m_SchaltUhrChannel = null;
		m_SchaltUhrConfig = null;
		if (config.hasConfigurationItem(ISchaltUhrConfig2.class)) {
			m_SchaltUhrConfig = (ISchaltUhrConfig2) config.getConfigurationItem(ISchaltUhrConfig2.class);
			// dynamic update of channel count for the spinner's model:
			SpinnerNumberModel model = new SpinnerNumberModel(1, 1, m_SchaltUhrConfig.getChannelCount(), 1);
			// Channels are addressed from 1; with a channel count of 4 the model runs 1..4 in
			// steps of 1, starts at 1, and the hint below reads "(1..4)".
			spChannelSelect.setModel(model);
			m_SchaltUhrChannel = m_SchaltUhrConfig.getChannel(1);
			lbChannelSelectHint.setText(String.format("(%d..%d)", 1, m_SchaltUhrConfig.getChannelCount()));
			showSchaltUhrChannel();
			paintDiagramm();
			// The legend swatch takes the diagram's bar colour, replacing the red placeholder from
			// initComponents.
			pnlTimeDiagLegendItem.setBackground(schaltuhrTimediagrammPanel1.getGanttColor());
			// The listener is added only after the view shows this channel, the same order as in
			// spChannelSelectStateChanged.
			m_SchaltUhrChannel.addPropertyChangeListener(this);
		}		
	}
	
	/**
	 * Visualisiert einen Kanal.
	 * Der aktuelle Kanal muss bereits festgelegt worden sein.
	 */
	private void showSchaltUhrChannel() {
		// The channel's active flag sets whether both time panels are enabled; its Boolean value
		// is unboxed for setEnabled.
		Element<Boolean> boolele = m_SchaltUhrChannel.isChannelActive();
		beeChannelIsActive.setElement(boolele);
		pnlEinschalt.setEnabled(boolele.getValue());
		pnlAbschalt.setEnabled(boolele.getValue());
		// Both time panels get the same channel; each edits its own half (start or end) as chosen
		// in the constructor.
		pnlEinschalt.setConfigChannel(m_SchaltUhrChannel);
		pnlAbschalt.setConfigChannel(m_SchaltUhrChannel);
		// show the 'output(s)' panel:
		boolean state = (m_SchaltUhrChannel.getTimerChannel() != null); 
		// The output box is shown if the channel has any of the three outputs. For example, a
		// channel with only an energy meter shows the box with just the energy meter row.
		state |= (m_SchaltUhrChannel.getEmaxSetpoint() != null);
		state |= (m_SchaltUhrChannel.getEnergyMeter() != null);
		pnlOutput.setVisible(state);
		// TimerChannel?
		boolean state2 = m_SchaltUhrChannel.getTimerChannel() != null;
		// state2 being true implies state is true, so state && state2 equals state2; the row is
		// visible exactly when this output exists.
		lbTimerChannel.setVisible(state && state2);
		seeTimerChannel.setVisible(state && state2);
		// An editor is rebound only when the channel has that output; otherwise it stays hidden
		// and keeps whatever element it was last given.
		if (state2) {
			// The editor gets the current choice together with the set of allowed choices.
			seeTimerChannel.setElement(m_SchaltUhrChannel.getTimerChannel(), m_SchaltUhrChannel.getTimerChannels());
		}
		// EmaxSetpoint?
		state2 = m_SchaltUhrChannel.getEmaxSetpoint() != null; 
		lbEmaxSetpoint.setVisible(state && state2);
		seeEmaxSetpoint.setVisible(state && state2);
		if (state2) {
			seeEmaxSetpoint.setElement(m_SchaltUhrChannel.getEmaxSetpoint(), m_SchaltUhrChannel.getEmaxSetpoints());
		}
		// EnergyMeter?
		state2 = m_SchaltUhrChannel.getEnergyMeter() != null;
		lbEnergyMeter.setVisible(state && state2);
		seeEnergyMeter.setVisible(state && state2);
		if (state2) {
			seeEnergyMeter.setElement(m_SchaltUhrChannel.getEnergyMeter(), m_SchaltUhrChannel.getEnergyMeters());
		}
	}
	
	/**
	 * implements IConfigurationSubPanel
	 */
	@Override
	public String getTitle() {
		// Looked up from the resource bundle on each call, so it follows the current language.
		return ResourceTool.getResource("SchaltUhrConfig.Panel.Title");
	}
	
	/**
	 * implements IConfigurationSubPanel
	 */
	@Override
	public void updateLanguage() {
		// Called from the constructor and again whenever the language changes. It replaces every
		// placeholder text and rebuilds the titled borders, then asks both time panels to refresh
		// their own texts.
		String mText = "";
		mText = ResourceTool.getResource("SchaltUhrConfig.ChannelNr");
		lbChannelSelect.setText(mText);
		mText = ResourceTool.getResource("SchaltUhrConfig.ChannelIsActive");
		beeChannelIsActive.setLabel(mText);
		mText = ResourceTool.getResource("SchaltUhrConfig.StartTime");
		pnlEinschalt.setBorder(BorderFactory.createTitledBorder(mText));
		pnlEinschalt.updateLanguage();
		mText = ResourceTool.getResource("SchaltUhrConfig.EndTime");
		pnlAbschalt.setBorder(BorderFactory.createTitledBorder(mText));
		pnlAbschalt.updateLanguage();
		mText = ResourceTool.getResource("SchaltUhrConfig.TimeDiagLegend");
		lbTimeDiagLegend.setText(mText);
		mText = ResourceTool.getResource("SchaltUhrConfig.OutputChannel");
		pnlOutput.setBorder(BorderFactory.createTitledBorder(mText));
		mText = ResourceTool.getResource("SchaltUhrConfig.OutputTimerChannel");
		lbTimerChannel.setText(mText);
		mText = ResourceTool.getResource("SchaltUhrConfig.OutputEmaxSetpoint");
		lbEmaxSetpoint.setText(mText);
		mText = ResourceTool.getResource("SchaltUhrConfig.OutputEnergyTariff");
		lbEnergyMeter.setText(mText);
	}
	
	/**
	 * Fixed help context ID for this panel.
	 */
	public String getHelpID() {
		return "PASW.Config.SchaltUhrConfig";
	}

	/**
	 * The panel adds no OK action of its own.
	 */
	public DialogAction getOKAction() {
		return null;
	}

	/**
	 * The panel adds no Cancel action of its own.
	 */
	public DialogAction getCancelAction() {
		return null;
	}
	
	/**
	 * Passes eight values to the diagram: hour, minute, first day and last day for switching on,
	 * then the same four for switching off. The active flag is not passed, so the diagram shows
	 * the times whether or not the channel is active. repaint only schedules a redraw.
	 */
	private void paintDiagramm() {
		schaltuhrTimediagrammPanel1.setParameters(
				// first on...
				m_SchaltUhrChannel.getStartHours().getValue(),				// hour
				m_SchaltUhrChannel.getStartMinutes().getValue(),			// min
				m_SchaltUhrChannel.getStartFirstDay().getValue(),			// day1
				m_SchaltUhrChannel.getStartLastDay().getValue(),			// day2
				// then off...
				m_SchaltUhrChannel.getEndHours().getValue(),				// hour
				m_SchaltUhrChannel.getEndMinutes().getValue(),				// min
				m_SchaltUhrChannel.getEndFirstDay().getValue(),				// day1
				m_SchaltUhrChannel.getEndLastDay().getValue()		);		// day2
		schaltuhrTimediagrammPanel1.repaint();
	}
	
	/**
	 * May be called on any thread. Every change except one whose name ends in ":Failure" validates
	 * the channel on the calling thread first; the view work always goes to the event dispatch
	 * thread.
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		// Model benachrichtigt dediziert die View ueber Aenderungen im Model
		// Model und View wissen nichts voneinander
		final String propertyName = evt.getPropertyName();
		if (!propertyName.endsWith(":Failure")) {
			m_SchaltUhrChannel.validate();
		}
		// Re-checks the channel when it runs, because close may null it between queuing and
		// running.
		Runnable runUpdateModel = new Runnable() {
			public void run() {
				if (m_SchaltUhrChannel != null) {
					updateView(propertyName);
				}
			}
		};
		// On the event thread the update runs at once; from any other thread it is queued with
		// invokeLater.
		if (SwingUtilities.isEventDispatchThread()) {
			runUpdateModel.run();
		} else {
			SwingUtilities.invokeLater(runUpdateModel);
		}		
	}
	
	/**
	 * Must run on the event dispatch thread. Only changes whose names start with the active-flag
	 * property enable or disable the time panels; because the test is startsWith, suffixed names
	 * match too. Every change redraws the diagram.
	 */
	private void updateView(String propertyName) {
		assert SwingUtilities.isEventDispatchThread() : "EDT needed";

		if (propertyName.startsWith("ISchaltUhrConfig.CHANNELISACTIVE")) {
			// The cast unboxes the element's Boolean value.
			boolean state = (boolean) m_SchaltUhrChannel.isChannelActive().getValue();
			pnlEinschalt.setEnabled(state);
			pnlAbschalt.setEnabled(state);
		}
		paintDiagramm();
	}

	/**
	 * This method is called from within the constructor to initialize the component
	 * WARNING:  AUTO-GENERATED CODE - Modifications may be lost when the form is edited with the Form Editor
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		// pnlChannelSelect and pnlTimeDiagLegend are local; all other components are fields used
		// by the methods above. The "jLabel1" texts are placeholders that updateLanguage replaces.
		JPanel pnlChannelSelect = new JPanel();
		lbChannelSelect = new JLabel();
		spChannelSelect = new JSpinner();
		lbChannelSelectHint = new JLabel();
		pnlChannelConfig = new JPanel();
		beeChannelIsActive = new BooleanElementEditor();
		pnlEinschalt = new SchaltUhrTimePanel();
		pnlAbschalt = new SchaltUhrTimePanel();
		schaltuhrTimediagrammPanel1 = new SchaltuhrTimediagrammPanel();
		JPanel pnlTimeDiagLegend = new JPanel();
		pnlTimeDiagLegendItem = new JPanel();
		lbTimeDiagLegend = new JLabel();
		pnlOutput = new JPanel();
		lbTimerChannel = new JLabel();
		seeTimerChannel = new SetElementEditor();
		lbEmaxSetpoint = new JLabel();
		lbEnergyMeter = new JLabel();
		seeEmaxSetpoint = new SetElementEditor();
		seeEnergyMeter = new SetElementEditor();

		setName("Form"); // NOI18N

		pnlChannelSelect.setBorder(BorderFactory.createTitledBorder(""));
		pnlChannelSelect.setName("pnlChannelSelect"); // NOI18N

		lbChannelSelect.setText("jLabel1");
		lbChannelSelect.setName("lbChannelSelect"); // NOI18N

		spChannelSelect.setName("spChannelSelect"); // NOI18N
		// Every spinner value change switches the shown channel through
		// spChannelSelectStateChanged.
		spChannelSelect.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				spChannelSelectStateChanged(evt);
			}
		});

		lbChannelSelectHint.setText("jLabel1");
		lbChannelSelectHint.setName("lbChannelSelectHint"); // NOI18N

		GroupLayout pnlChannelSelectLayout = new GroupLayout(pnlChannelSelect);
		pnlChannelSelect.setLayout(pnlChannelSelectLayout);
		// Channel row: label, spinner fixed at 91 pixels wide, then the range hint, with a
		// stretchable gap after it.
		pnlChannelSelectLayout.setHorizontalGroup(
			pnlChannelSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlChannelSelectLayout.createSequentialGroup()
				.addComponent(lbChannelSelect)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(spChannelSelect, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lbChannelSelectHint)
				.addContainerGap(258, Short.MAX_VALUE))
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

		beeChannelIsActive.setName("beeChannelIsActive"); // NOI18N

		pnlEinschalt.setBorder(BorderFactory.createTitledBorder(""));
		pnlEinschalt.setName("pnlEinschalt"); // NOI18N

		pnlAbschalt.setBorder(BorderFactory.createTitledBorder(""));
		pnlAbschalt.setName("pnlAbschalt"); // NOI18N

		schaltuhrTimediagrammPanel1.setName("schaltuhrTimediagrammPanel1"); // NOI18N

		GroupLayout schaltuhrTimediagrammPanel1Layout = new GroupLayout(schaltuhrTimediagrammPanel1);
		schaltuhrTimediagrammPanel1.setLayout(schaltuhrTimediagrammPanel1Layout);
		// The diagram's own layout only reserves a default size of 459 by 98; its content comes
		// from setParameters.
		schaltuhrTimediagrammPanel1Layout.setHorizontalGroup(
			schaltuhrTimediagrammPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 459, Short.MAX_VALUE)
		);
		schaltuhrTimediagrammPanel1Layout.setVerticalGroup(
			schaltuhrTimediagrammPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 98, Short.MAX_VALUE)
		);

		pnlTimeDiagLegend.setName("pnlTimeDiagLegend"); // NOI18N

		GroupLayout pnlTimeDiagLegendLayout = new GroupLayout(pnlTimeDiagLegend);
		pnlTimeDiagLegend.setLayout(pnlTimeDiagLegendLayout);
		pnlTimeDiagLegendLayout.setHorizontalGroup(
			pnlTimeDiagLegendLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 447, Short.MAX_VALUE)
		);
		pnlTimeDiagLegendLayout.setVerticalGroup(
			pnlTimeDiagLegendLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 16, Short.MAX_VALUE)
		);

		// Red is only a design-time colour; setConfiguration replaces it with the diagram's bar
		// colour.
		pnlTimeDiagLegendItem.setBackground(Color.red);
		pnlTimeDiagLegendItem.setName("pnlTimeDiagLegendItem"); // NOI18N

		GroupLayout pnlTimeDiagLegendItemLayout = new GroupLayout(pnlTimeDiagLegendItem);
		pnlTimeDiagLegendItem.setLayout(pnlTimeDiagLegendItemLayout);
		pnlTimeDiagLegendItemLayout.setHorizontalGroup(
			pnlTimeDiagLegendItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 8, Short.MAX_VALUE)
		);
		pnlTimeDiagLegendItemLayout.setVerticalGroup(
			pnlTimeDiagLegendItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 10, Short.MAX_VALUE)
		);

		lbTimeDiagLegend.setText("jLabel1");
		lbTimeDiagLegend.setName("lbTimeDiagLegend"); // NOI18N

		pnlOutput.setBorder(BorderFactory.createTitledBorder(""));
		pnlOutput.setName("pnlOutput"); // NOI18N

		lbTimerChannel.setText("jLabel1");
		lbTimerChannel.setName("lbTimerChannel"); // NOI18N

		seeTimerChannel.setName("seeTimerChannel"); // NOI18N

		lbEmaxSetpoint.setText("jLabel1");
		lbEmaxSetpoint.setName("lbEmaxSetpoint"); // NOI18N

		lbEnergyMeter.setText("jLabel1");
		lbEnergyMeter.setName("lbEnergyMeter"); // NOI18N

		seeEmaxSetpoint.setName("seeEmaxSetpoint"); // NOI18N

		seeEnergyMeter.setName("seeEnergyMeter"); // NOI18N

		GroupLayout pnlOutputLayout = new GroupLayout(pnlOutput);
		pnlOutput.setLayout(pnlOutputLayout);
		// Two columns: labels on the left, editors on the right in a stretchable column.
		// GroupLayout honours visibility by default, so rows hidden in showSchaltUhrChannel take
		// no space.
		pnlOutputLayout.setHorizontalGroup(
			pnlOutputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlOutputLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(pnlOutputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(lbTimerChannel)
					.addComponent(lbEmaxSetpoint)
					.addComponent(lbEnergyMeter))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(pnlOutputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(seeTimerChannel, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
					.addComponent(seeEmaxSetpoint, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
					.addComponent(seeEnergyMeter, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE))
				.addContainerGap())
		);
		// One baseline-aligned row per output, timer channel first, then Emax setpoint, then
		// energy meter.
		pnlOutputLayout.setVerticalGroup(
			pnlOutputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlOutputLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(pnlOutputLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbTimerChannel)
					.addComponent(seeTimerChannel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(pnlOutputLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbEmaxSetpoint)
					.addComponent(seeEmaxSetpoint, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(pnlOutputLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbEnergyMeter)
					.addComponent(seeEnergyMeter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		GroupLayout pnlChannelConfigLayout = new GroupLayout(pnlChannelConfig);
		pnlChannelConfig.setLayout(pnlChannelConfigLayout);
		pnlChannelConfigLayout.setHorizontalGroup(
			pnlChannelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlChannelConfigLayout.createSequentialGroup()
				.addComponent(schaltuhrTimediagrammPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
			.addGroup(pnlChannelConfigLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(pnlTimeDiagLegendItem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lbTimeDiagLegend, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
				.addGap(20, 20, 20))
			.addGroup(pnlChannelConfigLayout.createSequentialGroup()
				.addComponent(beeChannelIsActive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
			.addGroup(pnlChannelConfigLayout.createSequentialGroup()
				.addComponent(pnlEinschalt, GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
				.addContainerGap())
			.addGroup(pnlChannelConfigLayout.createSequentialGroup()
				.addComponent(pnlAbschalt, GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
				.addContainerGap())
			.addGroup(pnlChannelConfigLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(pnlTimeDiagLegend, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
			.addGroup(pnlChannelConfigLayout.createSequentialGroup()
				.addComponent(pnlOutput, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);
		// Top to bottom: active flag, start time, end time, diagram, legend swatch and text,
		// legend filler, output box; the extra space goes to the gap at the bottom.
		pnlChannelConfigLayout.setVerticalGroup(
			pnlChannelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlChannelConfigLayout.createSequentialGroup()
				.addComponent(beeChannelIsActive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(pnlEinschalt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(pnlAbschalt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(13, 13, 13)
				.addComponent(schaltuhrTimediagrammPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(2, 2, 2)
				.addGroup(pnlChannelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(pnlTimeDiagLegendItem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(lbTimeDiagLegend))
				.addGap(2, 2, 2)
				.addComponent(pnlTimeDiagLegend, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(pnlOutput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(pnlChannelConfig, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(pnlChannelSelect, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		// The channel selector is fixed at 34 pixels high; the channel box below takes the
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
	}
	
	/**
	 * Runs on each spinner change. It detaches from the old channel, loads the selected one,
	 * refreshes the editors and the diagram, and attaches last. For example, moving from 1 to 2
	 * removes the listener from channel 1 and adds it to channel 2 only after the view shows
	 * channel 2.
	 */
	private void spChannelSelectStateChanged(ChangeEvent evt) {
		if (m_SchaltUhrChannel != null) {
			m_SchaltUhrChannel.removePropertyChangeListener(this);
		}
		// The spinner's number model holds Integer values, which the cast unboxes to the 1-based
		// channel number.
		int channelnr = (int) spChannelSelect.getValue();
		m_SchaltUhrChannel = m_SchaltUhrConfig.getChannel(channelnr);
		showSchaltUhrChannel();
		paintDiagramm();
		m_SchaltUhrChannel.addPropertyChangeListener(this);
	}
	
	// Variables declaration - do not modify
	private BooleanElementEditor beeChannelIsActive;
	private JLabel lbChannelSelect;
	private JLabel lbChannelSelectHint;
	private JLabel lbEmaxSetpoint;
	private JLabel lbEnergyMeter;
	private JLabel lbTimeDiagLegend;
	private JLabel lbTimerChannel;
	private SchaltUhrTimePanel pnlAbschalt;
	private JPanel pnlChannelConfig;
	private SchaltUhrTimePanel pnlEinschalt;
	private JPanel pnlOutput;
	private JPanel pnlTimeDiagLegendItem;
	private SchaltuhrTimediagrammPanel schaltuhrTimediagrammPanel1;
	/**
	 * Each output editor is typed by the kind of element it chooses; showSchaltUhrChannel binds
	 * them and close clears them.
	 */
	private SetElementEditor<EmaxSetPoint> seeEmaxSetpoint;
	private SetElementEditor<Energymeter> seeEnergyMeter;
	private SetElementEditor<ISchaltUhrConfig2Channel.TimerChannel> seeTimerChannel;
	private JSpinner spChannelSelect;
	// End of variables declaration//GEN-END:variables
	
}
