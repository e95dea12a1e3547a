/*
 * Shows the voltage-over, voltage-under and voltage-outage events of one device on a graph and
 * counts each type in a side panel. Dropping a device fills the input combo box with the device's
 * L1 to L5 inputs. It then starts a SwingWorker that fetches the events for the current time range
 * off the event thread, and the worker's done() hands the list to finishUpdate on the event
 * thread. Nominal voltage, selected input and time range live in fields, are saved to NetBeans
 * module preferences as the user changes them, and are written to a configuration node when the
 * graph set is saved. The panel publishes itself and a Title in its own lookup, and a nested
 * service class registers a factory that creates new panels.
 */
package de.telranix.pasw.project.graph.ui.cbema;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceTransferable;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.impl.base.times.TimeTools;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.cbema.CbemaGraph;
import de.telranix.pasw.project.graph.IGraphComponent;
import de.telranix.pasw.project.graph.IGraphComponentService;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.IMenuDirProvider;
import de.telranix.pasw.project.graph.ui.phasor.copy.GraphTransferHandler;
import de.telranix.pasw.project.graph.ui.phasor.copy.ICopyGraphic;
import de.telranix.pasw.ui.BusyPanel;
import de.telranix.pasw.ui.Title;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.importer.IImportTypesToIType;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Printable;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;
import javax.swing.TransferHandler;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;
import org.openide.util.lookup.ServiceProvider;

public class CbemaPanel extends javax.swing.JPanel implements Lookup.Provider, IGraphComponent, IMenuDirProvider, ICopyGraphic {
	private static final long serialVersionUID = 1L;
	/**
	 * Used both as this component's unique name and as the name its service reports, so the two
	 * always match.
	 */
	private static final String SERVICEID_CBEMAPANEL = "TelranixCbemaPanel";

	/**The datainput flavor used when dragging devices on this panel
	 */
	private static final DataFlavor DF_DEVICE = DeviceTransferable.DATA_FLAVOR;

	//konstanten für preferences
	private static final String CONFIG_NOMVOLTAGE = "PASW.CbemaGraphDefaultNomVolt";
	/**
	 * Fallback nominal voltage when the preference is unset; the editor and the graph receive it
	 * through m_NomVolt.
	 */
	private static final float CONFIG_NOMVOLTAGE_DEFAULT = 230.0f;

	/**
	 * Preference keys for the input and for both ends of the range. Selections are stored by enum
	 * name, and the absolute times are read back only when the selection is FreeSelection.
	 */
	private static final String CONFIG_SELINPUT = "PASW.CbemaGraphDefaultSelInput";
	private static final String CONFIG_STARTSELECTION = "PASW.CbemaGraphDefaultStartSelection";
	private static final String CONFIG_STARTTIME = "PASW.CbemaGraphDefaultStartTime";
	private static final String CONFIG_ENDSELECTION = "PASW.CbemaGraphDefaultEndSelection";
	private static final String CONFIG_ENDTIME = "PASW.CbemaGraphDefaultEndTime";

	private final Project m_Project;
	private final ProxyLookup m_Lookup;
	/**
	 * Holds this panel and one Title; setTitleIntern swaps the Title so the lookup exposes the
	 * current title.
	 */
	private final InstanceContent m_Content = new InstanceContent();
	private String m_Title = "";
	/**
	 * Null until a device is set; several methods check it to decide whether events load, whether
	 * the drop hint shows and whether a device id is saved.
	 */
	private DeviceInformation m_DeviceInfo = null;

	/**start und end zeit*/
	private StartEndPoints m_StartSelect = StartEndPoints.LastMonth;
	private StartEndPoints m_EndSelect = StartEndPoints.LastMonth;
	/**
	 * Range bounds in milliseconds since the epoch, as Date.getTime yields them; the end holds
	 * Long.MAX_VALUE only until loadPreferences runs.
	 */
	private long m_StartTime= 0l;
	private long m_EndTime = Long.MAX_VALUE;

	private float m_NomVolt = CONFIG_NOMVOLTAGE_DEFAULT;

	/**
	 * The input the graph evaluates; setDevice sets it to null when the device reports no inputs,
	 * and getConfigurationNode then omits it.
	 */
	private Input m_Input=null;

	/**
	 * The most recently started loader; a worker whose done() finds another instance here throws
	 * its result away.
	 */
	private EventLoadWorker m_Loader = null;

	private final IValueNameFormatter m_ValueNameFormatter;

	/**
	 * Resolved from the global lookup by the field initialiser, before the constructor body runs,
	 * so every InputWrapper built there can use it.
	 */
	private final IImportTypesToIType m_ImportTypes = Lookup.getDefault().lookup(IImportTypesToIType.class);

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnChangeInterval;
	private javax.swing.JButton btnUpdateGraph;
	private de.telranix.pasw.ui.BusyPanel busyPanel1;
	private javax.swing.JComboBox cbInput;
	private CbemaGraph cbemaGraph1;
	private de.telranix.pasw.project.graph.ui.cbema.DoubleValueEditor edtNomVolt;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JSplitPane jSplitPane1;
	private javax.swing.JLabel lbEndDateValue;
	private javax.swing.JLabel lbEndTimeCaption;
	private javax.swing.JLabel lbInputCaption;
	private javax.swing.JLabel lbLegend;
	private javax.swing.JLabel lbNomVoltCaption;
	private javax.swing.JLabel lbStartDateValue;
	private javax.swing.JLabel lbStartTimeCaption;
	private javax.swing.JLabel lbV;
	private javax.swing.JLabel lbVoltOut;
	private javax.swing.JLabel lbVoltOver;
	private javax.swing.JLabel lbVoltUnder;
	private javax.swing.JPanel pnlEvaluation;
	private javax.swing.JPanel pnlResult;
	// End of variables declaration//GEN-END:variables

	/** Creates new form CbemaPanel */
	public CbemaPanel(Project project) {
		// The panel and an empty Title go into the content first; m_Lookup below wraps this same
		// content, so later changes show through it.
		m_Content.add(this);
		m_Content.add(new Title(""));

		m_Project = project;
		// Component.setDropTarget binds the target to this panel; it accepts device drags only.
		setDropTarget(new DeviceDropTarget());
		initComponents();
		// The handler receives this panel as ICopyGraphic; copyGraphic depends on it when it fires
		// the standard copy action.
		setTransferHandler(new GraphTransferHandler(this));
		busyPanel1.setVisible(false);
		m_Lookup = new ProxyLookup(new AbstractLookup(m_Content));
		lbLegend.setForeground(Color.red);

		IValueNameFormatterFactory valueNameFormatterFactory = m_Project.getLookup().lookup(IValueNameFormatterFactory.class);
		// Checked only with assertions enabled; without the factory the next line throws a
		// NullPointerException instead.
		assert valueNameFormatterFactory != null : "No instance of IValueNameFormatterFactory in lookup!";
		m_ValueNameFormatter = valueNameFormatterFactory.forValueTypeDefault();

		// Clears the placeholder strings set in initComponents. The resulting selection change
		// reaches cbInputActionPerformed with no selected item, which it skips.
		cbInput.removeAllItems();
		// Must run before the combo box is filled and before the graph is configured, because both
		// read m_NomVolt and m_Input from it.
		loadPreferences();
		edtNomVolt.setValue(m_NomVolt);

		//die Liste der Laststrommessgrößen aufbauen
		Set<Input> inputsL = EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4, Input.L5);
		Input selInput = m_Input;
		for(Input input: inputsL) {
			// With no device yet, each of L1 to L5 is offered with its untagged type.
			cbInput.addItem(new InputWrapper(input, Optional.<IDevice>empty()));
		}
		selectInput(selInput);
		// The graph receives voltage and input now; it has no events to draw until a device is set
		// and a loader finishes.
		cbemaGraph1.setNominalVoltage(m_NomVolt);
		cbemaGraph1.setSelectedInput(m_Input);

		// Skipped inside a GUI builder, so the builder preview keeps the component's own colours.
		if (!Beans.isDesignTime()) {
			Preferences prefs = NbPreferences.forModule(Graph.class);
			// Colours come from the Graph module's preferences. The defaults -1 and 8421504 give
			// white (255,255,255) and grey (128,128,128), because Color(int) keeps only the low 24
			// bits.
			int bkgrnd = prefs.getInt("PASW.GraphDefaultBackground", -1);
			cbemaGraph1.setBackground(new Color(bkgrnd));
			int fgrnd = prefs.getInt("PASW.GraphDefaultForeground", 8421504);
			cbemaGraph1.setForeground(new Color(fgrnd));
		}
		// The counts show a dash until the first load; finishUpdate replaces it with numbers.
		lbVoltOver.setText(String.format("%s : %s", EventType.VoltageOver.getTranslation(), "-"));
		lbVoltUnder.setText(String.format("%s : %s", EventType.VoltageUnder.getTranslation(), "-"));
		lbVoltOut.setText(String.format("%s : %s", EventType.VoltageOutage.getTranslation(), "-"));
		updateLanguageIntern();
	}

	/**
	 * Fills every caption from the resource bundle, replacing the placeholder texts from
	 * initComponents. The legend shows the drop hint only while no device is set; after that it
	 * keeps the device name set by setDevice. It finishes by redrawing the date labels.
	 */
	private void updateLanguageIntern() {
		if(m_DeviceInfo == null) {
			lbLegend.setText(ResourceTool.getResource("ItiCbemaStatisticPanel.DropHint"));
		}

		lbStartTimeCaption.setText(ResourceTool.getResource("ItiCbemaStatisticPanel.StartTime"));
		lbEndTimeCaption.setText(ResourceTool.getResource("ItiCbemaStatisticPanel.EndTime"));
		btnChangeInterval.setText(ResourceTool.getResource("ItiCbemaStatisticPanel.BtnChangeInterval"));

		pnlResult.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("ItiChemaStatisticPanel.DeviceEventResult")));

		pnlEvaluation.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("ItiChemaStatisticPanel.SettingsPanel")));
		lbNomVoltCaption.setText(ResourceTool.getResource("ItiChemaStatisticPanel.NomVoltSettings"));
		lbInputCaption.setText(ResourceTool.getResource("ItiCbemaStatisticPanel.InputSettings"));

    	btnUpdateGraph.setText(ResourceTool.getResource("ItiCbmeaStatisticPanel.UpdateGraph"));

		showStartEndDate();
	}

	/**
	 * Reads nominal voltage, input and time range from this module's preferences. Unset keys fall
	 * back to 230 V, L1 and LastMonth. A stored name that is not a constant of Input or
	 * StartEndPoints makes valueOf throw IllegalArgumentException, which propagates out of the
	 * constructor.
	 */
	private void loadPreferences() {
		Preferences prefs = NbPreferences.forModule(CbemaPanel.class);

		m_NomVolt = prefs.getFloat(CONFIG_NOMVOLTAGE, CONFIG_NOMVOLTAGE_DEFAULT);

		//set default input
		String inputName = prefs.get(CONFIG_SELINPUT, Input.L1.name());
		m_Input = Input.valueOf(inputName);

		//load default date selection
		String dateselectionname = prefs.get(CONFIG_STARTSELECTION, StartEndPoints.LastMonth.name());
		m_StartSelect = StartEndPoints.valueOf(dateselectionname);
		// Only a free selection uses the stored absolute time. A relative choice such as LastMonth
		// is recomputed from the current date in the default time zone, and the stored time is
		// ignored.
		if(StartEndPoints.FreeSelection.equals(m_StartSelect) ) {
			m_StartTime = prefs.getLong(CONFIG_STARTTIME, 0l);
		} else {
			Date startDate = TimeTools.getSelectedStartDate(m_StartSelect, TimeZone.getDefault());
			m_StartTime = startDate.getTime();
		}
		dateselectionname = prefs.get(CONFIG_ENDSELECTION, StartEndPoints.LastMonth.name());
		m_EndSelect = StartEndPoints.valueOf(dateselectionname);
		if(StartEndPoints.FreeSelection.equals(m_EndSelect) ) {
			m_EndTime = prefs.getLong(CONFIG_ENDTIME, Long.MAX_VALUE);
		} else {
			Date endDate = TimeTools.getSelectedEndDate(m_EndSelect, TimeZone.getDefault());
			// The end is kept one millisecond past the date TimeTools returns; for example, an end
			// date of 1000 ms is stored as 1001. A free selection is used exactly as stored,
			// without this shift.
			m_EndTime = endDate.getTime() + 1;
		}
	}

	/**
	 * Formats both bounds in the default zone and locale; in UTC, a time of 0 ms shows as
	 * 1970-01-01 00:00:00. A new SimpleDateFormat is created on each call.
	 */
	private void showStartEndDate() {
		Date startDate = new Date(m_StartTime);
		Date endDate = new Date(m_EndTime);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		lbStartDateValue.setText(dateFormat.format(startDate));
		lbEndDateValue.setText(dateFormat.format(endDate));
	}

	@Override
	public final Lookup getLookup() {
		return m_Lookup;
	}

	@Override
	public DataFolder getMenuFolder() {
		// Returns the folder in the application's configuration file system whose entries make up
		// this graph's menu.
		return DataFolder.findFolder(FileUtil.getConfigFile("ItiCbemaGraphMenu"));
	}

	/**sets the components title
	 * @param title the new title
	 */
	public void setTitle(String title) {
		m_Title = title;
		setTitleIntern();
	}

	/**
	 * Builds the visible title; for example, title Report with device Meter gives Report [Meter].
	 * The current Title is removed before the new one is added, so the lookup holds a single
	 * Title.
	 */
	private void setTitleIntern() {
		String titleIntern = m_Title;
		if(m_DeviceInfo != null) {
			titleIntern = String.format("%s [%s]", m_Title, m_DeviceInfo.getDisplayName());
		}
		m_Content.remove(getLookup().lookup(Title.class));
		m_Content.add(new Title(titleIntern));
	}


	/**returns the components title
	 * @return the current title
	 */
	public String getTitle() {
		return m_Title;
	}

	/**sets the device information the chart represents
	 * @param devInfo the new device info
	 */
	public void setDevice(DeviceInformation devInfo) {
		// Stored before setTitleIntern so that the device name appears in the title.
		m_DeviceInfo = devInfo;
		setTitleIntern();
		//we do not need information in label
		lbLegend.setForeground(Color.BLACK);
		// The red drop hint is replaced by the device name in black.
		lbLegend.setText(devInfo.getDisplayName());

		// Emptying the combo fires a selection change with no item, which cbInputActionPerformed
		// skips.
		cbInput.removeAllItems();
		//Liste der Laststrommessgrößen aktualisieren
		IDevice device = devInfo.getDevice();
		Set<Input> inputs = device.getDeviceInformation().getInputs();
		//nur die Laststrompfeile für die Analyse betrachten
		Set<Input> inputL = EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4, Input.L5);
		// If the device lacks the current input, the first input its set iterates is taken, or
		// null if the set is empty. Example: with inputs L2 and L3 and m_Input L1, m_Input becomes
		// whichever of L2 or L3 comes first. Adding the first entry also selects it, and
		// selectInput keeps that selection. If the chosen input lies outside L1 to L5, selectInput
		// matches nothing, and m_Input ends on the first L entry added.
		if(!inputs.contains(m_Input)) {
			m_Input = null;
			Iterator<Input> iter = inputs.iterator();
			if(iter.hasNext()) {
				m_Input = iter.next();
			}
		}
		Input selInput = m_Input;
		for(Input input: inputs) {
			if(inputL.contains(input)) {
				// Entries carry the device so that their type is tagged with the device's tags.
				cbInput.addItem(new InputWrapper(input, Optional.ofNullable(device)));
			}
		}
		selectInput(selInput);

		// Resets the editor to the current nominal voltage, which a device change leaves
		// unchanged.
		edtNomVolt.setValue(m_NomVolt);

		// Re-enables the button, which edtNomVoltPropertyChange disables while the editor holds an
		// invalid value.
		btnUpdateGraph.setEnabled(true);

		//we look for events
		updateEvents();
	}

	/**
	 * Selects the combo box entry of the given input. Adding the first entry to the empty combo box
	 * selects it and so changes m_Input, which is why callers pass the input they read before.
	 */
	private void selectInput(Input input) {
		for(int i = 0; i < cbInput.getItemCount(); i++) {
			// Compares enum constants by identity; when nothing matches, the current selection
			// stays as it is.
			if(((InputWrapper) cbInput.getItemAt(i)).m_Input == input) {
				cbInput.setSelectedIndex(i);
			}
		}
	}

	/**
	 * Starts a background load only when a device is set. The busy panel stays visible until the
	 * newest worker reaches finishUpdate. A second call before the first load ends replaces
	 * m_Loader, so the older worker's done() returns early and only the latest range is shown.
	 */
	private void updateEvents() {
        if (m_DeviceInfo != null) {
        	busyPanel1.setText(ResourceTool.getResource("ItiCbmeaStatisticPanel.LoadingEvents"));
            busyPanel1.setVisible(true);
            EventLoadWorker loader = new EventLoadWorker(this);
            m_Loader = loader;
            loader.execute();
        }
	}

	/**
	 * Applies a range from the interval dialog: it stores the range and writes both selections and
	 * times to preferences. It then refreshes the date labels and reloads events. Unlike
	 * loadPreferences, it adds no millisecond to the end.
	 */
	private void setTimeRange(StartEndPoints startselect, long starttime, StartEndPoints endselect, long endtime) {
		m_StartSelect = startselect;
		m_StartTime = starttime;

		m_EndSelect = endselect;
		m_EndTime = endtime;

		Preferences prefs = NbPreferences.forModule(CbemaPanel.class);
		prefs.put(CONFIG_STARTSELECTION, startselect.name());
		prefs.putLong(CONFIG_STARTTIME, starttime);
		prefs.put(CONFIG_ENDSELECTION, endselect.name());
		prefs.putLong(CONFIG_ENDTIME, endtime);

		showStartEndDate();

		updateEvents();
	}

	/**
	 * Runs on the worker thread and fetches the three voltage event types one after another into
	 * the same list, in the order over, under, outage. Without a device it returns an empty list,
	 * never null.
	 */
	private List<Event> loadEvents() {
		List<Event> events= new ArrayList<>();
		if(m_DeviceInfo != null) {
			IValueFetcher valuefetcher = m_DeviceInfo.getValueFetcher();
			// The millisecond bounds are multiplied by 1,000,000, turning them into nanoseconds;
			// for example, 1000 ms becomes 1,000,000,000.
			valuefetcher.getEvents(EventType.VoltageOver, m_StartTime*1000000, m_EndTime*1000000, events);
			valuefetcher.getEvents(EventType.VoltageUnder, m_StartTime*1000000, m_EndTime*1000000, events);
			valuefetcher.getEvents(EventType.VoltageOutage, m_StartTime*1000000, m_EndTime*1000000, events);
		}
		return events;
	}

	/**
	 * Called on the event thread from the worker's done(). A null list, as left by a failed load,
	 * leaves the graph as it was and shows all three counts as 0. Events with a null or other type
	 * still go to the graph but are not counted.
	 */
	private void finishUpdate( List<Event> events) {
		int voltover = 0;
		int voltunder = 0;
		int voltout = 0;

		//wir zählen die einzelnen Events
		if(events != null) {
			//wir aktualisieren den Graphen
			cbemaGraph1.setEvents(events);
			// The graph must hold the new list before update is called so that it redraws from it.
			cbemaGraph1.update();
			for(Event event: events) {
				if(event.getEventType() != null ) {
					switch(event.getEventType()) {
						case VoltageOver :
							voltover++;
							break;
						case VoltageUnder:
							voltunder++;
							break;
						case VoltageOutage:
							voltout++;
							break;
						default:
							break;
					}
				}
			}
		}
		//und geben sie aus
		lbVoltOver.setText(String.format("%s : %d",EventType.VoltageOver.getTranslation(), voltover ));
		lbVoltUnder.setText(String.format("%s : %d",EventType.VoltageUnder.getTranslation(), voltunder ));
		lbVoltOut.setText(String.format("%s : %d",EventType.VoltageOutage.getTranslation(), voltout ));
		//der Ladehinweis verschwindet wieder
		busyPanel1.setVisible(false);
	}
	
	/**
	 * Describes the panel for saving. The title is written only when it is non-empty, and the
	 * input only when it is set. Both selections, their absolute millisecond times and the nominal
	 * voltage are always written as attributes. One data child is always added, holding the device
	 * id only when a device is set. The keys come from GraphSetTools, so reading must use the same
	 * names.
	 */
	@Override
	public ConfigurationNode getConfigurationNode() {
		//set panel specific attributes
        ConfigurationNode confignode = new HierarchicalConfiguration.Node();
        //only if title is not empty set it here
        if(getTitle() !=null && !getTitle().isEmpty()) {
        	confignode.addAttribute(new HierarchicalConfiguration.Node(GraphSetTools.getPropNamePanelTitle(), getTitle() ));
        }
        //set start and endtime parameter
        confignode.addAttribute(new HierarchicalConfiguration.Node(GraphSetTools.getPropNameStartTimeSelect(), m_StartSelect.name() ));
        confignode.addAttribute(new HierarchicalConfiguration.Node(GraphSetTools.getPropNameStartTime(), Long.valueOf(m_StartTime) ));
        confignode.addAttribute(new HierarchicalConfiguration.Node(GraphSetTools.getPropNameEndTimeSelect(), m_EndSelect.name() ));
        confignode.addAttribute(new HierarchicalConfiguration.Node(GraphSetTools.getPropNameEndTime(), Long.valueOf(m_EndTime) ));

        //the slected input and the nominal voltage
        if(m_Input != null) {
        	confignode.addAttribute(new HierarchicalConfiguration.Node(GraphSetTools.getPropNameSelectedInput(), m_Input.name() ));
        }
        confignode.addAttribute(new HierarchicalConfiguration.Node(GraphSetTools.getPropNameNominalVoltage(), Float.valueOf(m_NomVolt) ));
        
        //we add the device information
        ConfigurationNode datanode = new HierarchicalConfiguration.Node(GraphSetTools.getPropNameDataNode());
        if(m_DeviceInfo != null) {
        	datanode.addAttribute(new HierarchicalConfiguration.Node(GraphSetTools.getPropNameDeviceID(), Integer.valueOf(m_DeviceInfo.getDeviceId())));
        }

        confignode.addChild(datanode);
		return confignode;
	}

	/**
	 * Hands the node and project to a CbemaPanelLoader and starts it; this method itself changes
	 * no panel state.
	 */
	@Override
	public void loadFromConfiguration(ConfigurationNode configNode) {
		new CbemaPanelLoader(this, configNode, m_Project).execute();
	}

	/**
	 * Replaces range, input and nominal voltage in one step and passes voltage and input on to the
	 * graph. It writes no preferences, leaves the combo box and voltage editor untouched, and
	 * loads no events; within this class, events load only through setDevice or the interval
	 * dialog.
	 */
	public void setParams(StartEndPoints startsel, long starttime, StartEndPoints endsel, long endtime, Input input, float nomVolt) {
		m_StartSelect = startsel;
		m_StartTime = starttime;
        m_EndSelect = endsel;
    	m_EndTime = endtime;
    	showStartEndDate();
		m_Input = input;
		m_NomVolt = nomVolt;
    	cbemaGraph1.setNominalVoltage(m_NomVolt);
    	cbemaGraph1.setSelectedInput(m_Input);
	}

	/**returns the graph itself
	 * @return the graphics component itself
	 */
	@Override
	public JComponent getGraphComponent() {
		return this;
	}

	@Override
	public String getUniqueName() {
		return SERVICEID_CBEMAPANEL;
	}

	/**
	 * The graph itself prints, so the printout leaves out the settings panel on the left.
	 */
	public Printable getPrintable() {
		return cbemaGraph1;
	}

	/**
	 * Fires Swing's shared copy action with this panel as source. The action asks the panel's
	 * transfer handler, the GraphTransferHandler set in the constructor, to export to the
	 * clipboard.
	 */
	public void copyGraphic() {
		ActionEvent ae = new ActionEvent(this, 0, "COPY");
		TransferHandler.getCopyAction().actionPerformed(ae);
	}

	@Override
	public Image createCopyGraphic() {
		// Paints the graph into an off-screen image of its current size; Component.createImage
		// returns null while the graph is not displayable.
		Image result = cbemaGraph1.createImage(cbemaGraph1.getWidth(), cbemaGraph1.getHeight());
		Graphics graphics = result.getGraphics();
		cbemaGraph1.paint(graphics);
		graphics.dispose();

		return result;
	}

	/** builds the form components and their layout
	 */
	private void initComponents() {
		jSplitPane1 = new JSplitPane();
		jPanel1 = new JPanel();
		lbLegend = new JLabel();
		busyPanel1 = new BusyPanel();
		lbStartTimeCaption = new JLabel();
		lbStartDateValue = new JLabel();
		lbEndTimeCaption = new JLabel();
		lbEndDateValue = new JLabel();
		pnlResult = new JPanel();
		lbVoltOver = new JLabel();
		lbVoltUnder = new JLabel();
		lbVoltOut = new JLabel();
		btnChangeInterval = new JButton();
		pnlEvaluation = new JPanel();
		lbNomVoltCaption = new JLabel();
		lbInputCaption = new JLabel();
		edtNomVolt = new DoubleValueEditor();
		lbV = new JLabel();
		cbInput = new JComboBox<>();
		btnUpdateGraph = new JButton();
		cbemaGraph1 = new CbemaGraph();

		setName("Form");

		jSplitPane1.setName("jSplitPane1");

		jPanel1.setName("jPanel1");

		// Texts such as jLabel1 are placeholders that the constructor and updateLanguageIntern
		// overwrite.
		lbLegend.setText("jLabel1");
		lbLegend.setName("lbLegend");

		busyPanel1.setName("busyPanel1");

		lbStartTimeCaption.setText("jLabel1");
		lbStartTimeCaption.setName("lbStartTimeCaption");

		lbStartDateValue.setText("jLabel2");
		lbStartDateValue.setName("lbStartDateValue");

		lbEndTimeCaption.setText("jLabel1");
		lbEndTimeCaption.setName("lbEndTimeCaption");

		lbEndDateValue.setText("jLabel1");
		lbEndDateValue.setName("lbEndDateValue");

		pnlResult.setBorder(BorderFactory.createTitledBorder("events detected by device"));
		pnlResult.setName("pnlResult");

		lbVoltOver.setText("jLabel1");
		lbVoltOver.setName("lbVoltOver");

		lbVoltUnder.setText("jLabel2");
		lbVoltUnder.setName("lbVoltUnder");

		lbVoltOut.setText("jLabel3");
		lbVoltOut.setName("lbVoltOut");

		GroupLayout pnlResultLayout = new GroupLayout(pnlResult);
		pnlResult.setLayout(pnlResultLayout);
		// In the size arguments below, -1 is GroupLayout.DEFAULT_SIZE, -2 is PREFERRED_SIZE, and
		// 32767 is Short.MAX_VALUE, which lets a component grow without limit.
		pnlResultLayout.setHorizontalGroup(pnlResultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlResultLayout.createSequentialGroup().addContainerGap()
				.addGroup(pnlResultLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbVoltOver)
				.addComponent(lbVoltUnder).addComponent(lbVoltOut)).addContainerGap(55, 32767)));
		pnlResultLayout.setVerticalGroup(pnlResultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlResultLayout.createSequentialGroup().addComponent(lbVoltOver)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lbVoltUnder)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lbVoltOut)));

		btnChangeInterval.setText("jButton1");
		btnChangeInterval.setName("btnChangeInterval");
		btnChangeInterval.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnChangeIntervalActionPerformed(evt);
			}
		});

		pnlEvaluation.setBorder(BorderFactory.createTitledBorder("settings for view and evaluation "));
		pnlEvaluation.setName("pnlEvaluation");

		lbNomVoltCaption.setText("jLabel1");
		lbNomVoltCaption.setName("lbNomVoltCaption");

		lbInputCaption.setText("jLabel1");
		lbInputCaption.setName("lbInputCaption");

		edtNomVolt.setName("edtNomVolt");
		// Reacts to every property change of the editor, not just value changes; the handler only
		// checks whether the value is valid.
		edtNomVolt.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				edtNomVoltPropertyChange(evt);
			}
		});

		lbV.setText("V");
		lbV.setName("lbV");

		// Placeholder strings that the constructor removes before adding InputWrapper entries;
		// cbInputActionPerformed casts every non-null selection to InputWrapper.
		cbInput.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cbInput.setName("cbInput");
		cbInput.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				cbInputActionPerformed(evt);
			}
		});

		btnUpdateGraph.setText("jButton1");
		btnUpdateGraph.setName("btnUpdateGraph");
		btnUpdateGraph.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnUpdateGraphActionPerformed(evt);
			}
		});

		GroupLayout pnlEvaluationLayout = new GroupLayout(pnlEvaluation);
		pnlEvaluation.setLayout(pnlEvaluationLayout);
		pnlEvaluationLayout.setHorizontalGroup(pnlEvaluationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlEvaluationLayout.createSequentialGroup().addContainerGap()
				.addGroup(pnlEvaluationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlEvaluationLayout.createSequentialGroup()
				.addGroup(pnlEvaluationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(lbNomVoltCaption).addComponent(lbInputCaption))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(pnlEvaluationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlEvaluationLayout.createSequentialGroup().addComponent(edtNomVolt, -1, 10, 32767)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lbV))
				.addComponent(cbInput, 0, 31, 32767))).addComponent(btnUpdateGraph, -1, 92, 32767)).addContainerGap()));
		pnlEvaluationLayout.setVerticalGroup(pnlEvaluationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlEvaluationLayout.createSequentialGroup()
				.addGroup(pnlEvaluationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(lbNomVoltCaption).addComponent(edtNomVolt, -2, -1, -2).addComponent(lbV))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(pnlEvaluationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(lbInputCaption).addComponent(cbInput, -2, -1, -2))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnUpdateGraph)
				.addContainerGap(-1, 32767)));

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(lbStartTimeCaption).addComponent(lbEndTimeCaption))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(lbStartDateValue).addComponent(lbEndDateValue)).addContainerGap())
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(lbLegend, -1, 128, 32767)
				.addContainerGap())
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
				.addComponent(btnChangeInterval, -1, 120, 32767).addGap(20, 20, 20))
				.addGroup(GroupLayout.Alignment.TRAILING,
				jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(pnlResult, -1, -1, 32767)
				.addContainerGap()).addComponent(busyPanel1, -1, 152, 32767)
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
				.addComponent(pnlEvaluation, -1, -1, 32767).addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addComponent(lbLegend)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(lbStartTimeCaption).addComponent(lbStartDateValue))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(lbEndTimeCaption).addComponent(lbEndDateValue))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnChangeInterval)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlResult, -2, -1, -2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlEvaluation, -2, -1, -2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(busyPanel1, -2, 57, -2)));

		// Settings and counts sit on the left of the split pane and the graph on the right.
		jSplitPane1.setLeftComponent(jPanel1);

		cbemaGraph1.setName("cbemaGraph1");

		GroupLayout cbemaGraph1Layout = new GroupLayout(cbemaGraph1);
		cbemaGraph1.setLayout(cbemaGraph1Layout);
		// The graph has no child components; this layout only gives it a preferred size of 464 by
		// 354.
		cbemaGraph1Layout.setHorizontalGroup(cbemaGraph1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 464, 32767));
		cbemaGraph1Layout.setVerticalGroup(cbemaGraph1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 354, 32767));

		jSplitPane1.setRightComponent(cbemaGraph1);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jSplitPane1, -1, 622, 32767));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jSplitPane1, GroupLayout.Alignment.TRAILING, -1, 354, 32767));
	}

	/**
	 * Builds a new action for each click, prefilled with the current range; run blocks until the
	 * modal dialog closes.
	 */
	private void btnChangeIntervalActionPerformed(ActionEvent evt) {
		ChangeIntervalAction action = new ChangeIntervalAction(this);
		action.run();
	}

	private void cbInputActionPerformed(ActionEvent evt) {
		InputWrapper wrapper = (InputWrapper) cbInput.getSelectedItem();
		// The combo fires with nothing selected while it is being emptied, so null is skipped. Any
		// selection is saved as the default input, including the automatic one made when the first
		// entry is added.
		if(wrapper != null) {
			m_Input = wrapper.m_Input;
			Preferences prefs = NbPreferences.forModule(CbemaPanel.class);
			prefs.put(CONFIG_SELINPUT, m_Input.name());
		}
	}

	/**
	 * Pushes the current voltage and input to the graph and redraws it from the events it already
	 * holds; nothing is fetched here.
	 */
	private void btnUpdateGraphActionPerformed(ActionEvent evt) {
		cbemaGraph1.setNominalVoltage(m_NomVolt);
		cbemaGraph1.setSelectedInput(m_Input);
		cbemaGraph1.update();
	}

	/**
	 * Every editor property change sets the update button by validity. Only a valid value is
	 * stored and saved, and the double is narrowed to float. The graph keeps its old voltage until
	 * the update button is pressed.
	 */
	private void edtNomVoltPropertyChange(PropertyChangeEvent evt) {
		btnUpdateGraph.setEnabled(edtNomVolt.isValueOK());
		if(edtNomVolt.isValueOK()) {
			m_NomVolt = (float) edtNomVolt.getValue();
			Preferences prefs = NbPreferences.forModule(CbemaPanel.class);
			prefs.putFloat(CONFIG_NOMVOLTAGE, m_NomVolt);
		}
	}

	// private helper classes

	/** Drop target accepting devices that are dragged onto this panel
	 */
	private final class DeviceDropTarget extends DropTarget {

        /**
         * Built with the default DropTarget constructor; setDropTarget in the panel's constructor
         * attaches it to the panel.
         */
        public DeviceDropTarget() {
		}

		@Override
		public synchronized void dragEnter(DropTargetDragEvent dtde) {
			// A drag is rejected when it offers no device flavor or its device is null. If reading
			// the data fails, the error is only logged and the drag is not rejected.
			if (dtde.getTransferable().isDataFlavorSupported(DF_DEVICE)) {
				try {
					DeviceInformation devInfo = (DeviceInformation) dtde.getTransferable().getTransferData(DF_DEVICE);
					IDevice device = devInfo.getDevice();
					if (device == null) {
						dtde.rejectDrag();
					}
				} catch (UnsupportedFlavorException | IOException ex) {
					Logger.getLogger(DeviceDropTarget.class.getName()).log(Level.WARNING, "error handling dragEnter event", ex);
				}
			} else {
				dtde.rejectDrag();
			}
		}

		@Override
		public synchronized void drop(DropTargetDropEvent dtde) {
			try {
				// The drop is accepted before the data is read, without a flavor check. An
				// unsupported flavor then throws, is logged, and completes the drop as failed. A
				// successful read calls setDevice, which starts loading events.
				dtde.acceptDrop(dtde.getDropAction());
				DeviceInformation devInfo = (DeviceInformation) dtde.getTransferable().getTransferData(DF_DEVICE);
				setDevice(devInfo);
				dtde.dropComplete(true);
			} catch (UnsupportedFlavorException | IOException ex) {
				Logger.getLogger(DeviceDropTarget.class.getName()).log(Level.WARNING, "error handling drop event", ex);
				dtde.dropComplete(false);
			}
		}
	}

	/**a wrapper class to access the ITtype of an input
	 */
	private class InputWrapper {
		/**
		 * The value type shown in the combo box, tagged with the device when one was given.
		 */
		final IType m_IType;
		final Input m_Input;

		/**
		 * Maps the input through MappingTool to a type name and imports that type. When a device
		 * is present, a device tag from the global IDeviceTagFactory is added through TypeBuilder;
		 * otherwise the imported type is used as it is. As an inner class, it relies on the
		 * panel's m_ImportTypes and m_ValueNameFormatter being set before any entry is built.
		 */
		public InputWrapper(Input input, Optional<IDevice> device) {
			m_Input = input;
			IType type = m_ImportTypes.importByName(MappingTool.get(input).name());
			m_IType = device.map( dev -> {
				IDeviceTagFactory fac = Lookup.getDefault().lookup(IDeviceTagFactory.class);
				// Basierend auf dem gewählten Element einen neuen IType erzeugen, dabei geräteabhängige Tags
				// hinzufügen:
				IDeviceTag devTag = fac.getInstance(dev);
				return TypeBuilder.of(type).tagged(devTag).build();
			}).orElse(type);
		}

		@Override
		public String toString() {
			// The combo box displays entries through toString, so this formatter decides the text
			// the user sees.
			return m_ValueNameFormatter.format(m_IType);
		}

	}

	/** This class loads the events in the background and updates the panel
	 * 
	 */
	private static class EventLoadWorker extends SwingWorker<List<Event>, Void>{
		/**
		 * The class is static and holds the panel explicitly, so done() can compare itself with
		 * the panel's m_Loader.
		 */
		private final CbemaPanel m_Panel;

		private EventLoadWorker(CbemaPanel panel) {
			m_Panel = panel;
		}
		
		@Override
		protected List<Event> doInBackground() throws Exception {
			// Runs off the event thread; an exception thrown here reaches done() wrapped in an
			// ExecutionException.
			return m_Panel.loadEvents();
		}

		@Override
		protected void done() {
			// A worker that is no longer the panel's latest loader drops its result, so a slow
			// older load can neither overwrite a newer one nor hide the busy panel early.
			if(m_Panel.m_Loader != this) {
				return;
			}
			List<Event> events = null;
			try {
				events = get();
			} catch (InterruptedException | ExecutionException ex) {
				Logger.getLogger(EventLoadWorker.class.getName()).log(Level.WARNING, "error while loading event", ex);
			} finally {
				// Placed in finally so that the busy panel is hidden and the counts are reset even
				// when the load failed and events is still null.
				m_Panel.finishUpdate(events);
			}
			super.done();
		}
	}

	/** This class controls the interaction with the user, when changing the time interval
	 * 
	 */
	static private class ChangeIntervalAction implements ActionListener {
		private final CbemaPanel m_CbemaPanel;
		private final DateTimeEditorPanel m_Panel;
		private DialogDescriptor m_DialogDescriptor = null;
		
		/**
		 * Prefills the editor with the panel's current selections and times.
		 */
		ChangeIntervalAction(CbemaPanel panel) {
			m_CbemaPanel = panel;
			m_Panel = new DateTimeEditorPanel();
	    	m_Panel.setTimeInterval(m_CbemaPanel.m_StartSelect, m_CbemaPanel.m_StartTime, m_CbemaPanel.m_EndSelect, m_CbemaPanel.m_EndTime);
		}
		
		/**
		 * An empty closing-options array keeps the modal dialog open on every button.
		 * actionPerformed restores closing only for Cancel or valid input, so pressing OK with
		 * invalid input leaves the dialog open. notify blocks until the dialog closes, and only an
		 * OK result passes the range to setTimeRange, which saves it and reloads events.
		 */
		void run() {
	    	m_DialogDescriptor = new DialogDescriptor(m_Panel, "Select time interval", true, this);
	    	m_DialogDescriptor.setClosingOptions(new Object[0]);
	    	Object retvalue = DialogDisplayer.getDefault().notify(m_DialogDescriptor);
	    	// handle the button actions
	    	if (DialogDescriptor.OK_OPTION.equals(retvalue)) {
	    		StartEndPoints startSelect = m_Panel.getStartDateSelection();
	    		long startdate = m_Panel.getStartDateAsLong();
	    		StartEndPoints endSelect = m_Panel.getEndDateSelection();
	    		long enddate = m_Panel.getEndDateAsLong();
	    		m_CbemaPanel.setTimeRange(startSelect, startdate, endSelect, enddate);
	    	}
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			// Null closing options let every option close the dialog again.
			if((DialogDescriptor.CANCEL_OPTION.equals(evt.getSource())) || m_Panel.isInputOK()) {
		    	m_DialogDescriptor.setClosingOptions(null);
			}
		}
	}

	/**panel is registered as serivce
	 */
	@ServiceProvider(service = IGraphComponentService.class)
	public static final class GraphPanelService implements IGraphComponentService {
		/**
		 * Loaded from the class path when the class initialises; every call to getIcon returns
		 * this same instance.
		 */
		private static final URL ICON_URL = GraphPanelService.class.getResource("/de/telranix/pasw/project/graph/images/chart_bubble.png");
		private static final ImageIcon ICON = new ImageIcon(ICON_URL);
		@Override
		public IGraphComponent getNewGraphComponent(Project project) {
			// Each call builds a new, separate panel for the given project.
			return new CbemaPanel(project);
		}

		@Override
		public String getName() {
			// Reports the same id that the created panels return from getUniqueName.
			return SERVICEID_CBEMAPANEL;
		}

		@Override
		public String getGroup() {
			return ResourceTool.getResource("Graph.Group");
		}

		@Override
		public String getDisplayName() {
			return ResourceTool.getResource("ItiCbemaStatisticPanel.Title");
		}

		@Override
		public ImageIcon getIcon() {
			return ICON;
		}

	}


}
