/*
 * Edits one recording of a device's recording configuration on a working copy. setRecording clones
 * the chosen recording, or fills in a new one, and binds the copy's elements to editors for
 * recorded-value kinds, timebase and timebase flag. It also shows the copy's value types in a
 * list, which grows when online values are dropped on it and shrinks through the remove button.
 * Each list model event refreshes a counter against the recording's maximum. Property changes on
 * the copy's timebase and recorded values drive a warning header and rules on which value kinds
 * may be combined. The OK action writes the copy back to the same index of the configuration, but
 * only when the count stays within the maximum.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetBooleanElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetRadioElementEditor;
import de.telranix.pasw.application.ui.device.configuration.recording.ActivationPanel;
import de.telranix.pasw.application.ui.device.configuration.recording.ExternSyncPanel;
import de.telranix.pasw.application.ui.help.HelpPopupAction;
import de.telranix.pasw.application.ui.values.ValueTypeListModel;
import de.telranix.pasw.application.ui.valuetree.DeviceNodeGenerator;
import de.telranix.pasw.application.ui.valuetree.ValueTreePanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.configuration.recording.IRecording;
import de.telranix.pasw.device.configuration.recording.RecordedValues;
import de.telranix.pasw.device.configuration.recording.RecordingType;
import de.telranix.pasw.device.configuration.recording.TimebaseFlag;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXHeader;
import org.jdesktop.swingx.JXHyperlink;

/**
 * The panel is its own listener for the value list model (counter), list selection (remove button)
 * and property changes of the copied recording's timebase and recorded values.
 */
public class RecordingEditPanel extends JPanel implements ITelranixPanel,
        ListDataListener, ListSelectionListener, PropertyChangeListener {

    /**
     * Handed out by getOKAction; its run method reads the fields that setRecording fills, so
     * setRecording must be called before OK is pressed.
     */
    private final OKAction m_OKAction = new OKAction();
    /**
     * Used only in propertyChange, to ask whether the project's database is restricted, which
     * lowers the timebase warning threshold.
     */
    private final Project m_Project;
    private final HelpPopupAction m_HelpPopupAction;
    /**
     * Working copy of the edited recording; null until setRecording runs, and the OK action does
     * nothing while it is null.
     */
    private Element<IRecording> m_Recording = null;
    /**
     * Configuration and index that setRecording stores, so the OK action can write the copy back
     * to the same slot.
     */
    private IRecordingConfiguration m_RecordingConfig = null;
    private int m_RecordingNr = -1;
    /**
     * Model over the copy's value type list; null before setRecording, which the drop import
     * checks before adding.
     */
    private ValueTypeListModel m_ValueTypeListModel = null;
    private DeviceInformation m_DeviceInformation = null;
    /**
     * Format with two integer placeholders, the current count and then the maximum; updateLanguage
     * swaps in a localized text, which must keep both %d in that order. With 12 values and a
     * maximum of 10 this default gives "12 of 10 Values".
     */
    private String m_ValueCountMessage = "%d of %d Values";

    /**
     * Creates new form RecordingEditPanel
     */
    public RecordingEditPanel(Project project) {
        m_Project = project;
        initComponents();
        // Average, on-change and samples share one button group, so selecting one deselects the
        // others; the minimum, maximum and RMS editors are outside the group.
        ButtonGroup bg = new ButtonGroup();
        bg.add(sreeAverage.getButton());
        bg.add(sreeOnChange.getButton());
        bg.add(sreeSamples.getButton());
        // The same help action is later set on the hyperlink, so its text and behaviour come from
        // this action.
        m_HelpPopupAction = new HelpPopupAction(
                "GridVis_database_Datenbanken", "PASW.FurtherInformation", jXHyperlink1);
        jXHyperlink1.setAction(m_HelpPopupAction);
        // A custom drop target replaces the list's default one, so every drop on the list goes
        // through ValuesDropTraget.drop.
        lstValues.setDropTarget(new ValuesDropTraget());
        lstValues.addListSelectionListener(this);
        // Must run after initComponents and after the help action exists, because it casts both
        // titled borders and calls updateLanguage on the help action.
        updateLanguage();
        // The warning header and its link stay hidden until a timebase change makes propertyChange
        // call showWarning.
        jXHeader1.setVisible(false);
        jXHyperlink1.setVisible(false);
        jXHyperlink1.setAction(m_HelpPopupAction);
        jXHeader1.setIconPosition(JXHeader.IconPosition.LEFT);
    }

    /**
     * Initializes the components and layouts of the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds a two-column form: the counter label above the value list on the left, and on the
        // right a column of recording types, timebase, an add box for optional sub-panels, and the
        // buttons panel with the warning header.
        JScrollPane listScrollPane = new JScrollPane();
        lstValues = new JList();
        JPanel rightPanel = new JPanel();
        pnlRecTypes = new JPanel();
        beeMinimum = new SetBooleanElementEditor<RecordedValues>();
        beeMaximum = new SetBooleanElementEditor<RecordedValues>();
        sreeAverage = new SetRadioElementEditor<RecordedValues>();
        sreeSamples = new SetRadioElementEditor<RecordedValues>();
        sreeOnChange = new SetRadioElementEditor<RecordedValues>();
        beeRMS = new SetBooleanElementEditor<RecordedValues>();
        pnlTimebase = new JPanel();
        ieeTimebase = new IntegerElementEditor();
        seeTimebaseFlag = new SetElementEditor<TimebaseFlag>();
        JPanel pnlButtons = new JPanel();
        btnAddValues = new JButton();
        btnRemoveValues = new JButton();
        jXHeader1 = new JXHeader();
        jXHyperlink1 = new JXHyperlink();
        pnlAddBox = new JPanel();
        lbValueCounter = new JLabel();

        lstValues.setMinimumSize(new Dimension(350, 0));
        listScrollPane.setViewportView(lstValues);

        // Placeholder title; updateLanguage replaces it, and its cast only works because this
        // border is a TitledBorder.
        pnlRecTypes.setBorder(BorderFactory.createTitledBorder("asdf"));

        GroupLayout pnlRecTypesLayout = new GroupLayout(pnlRecTypes);
        pnlRecTypes.setLayout(pnlRecTypesLayout);
        pnlRecTypesLayout.setHorizontalGroup(
            pnlRecTypesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlRecTypesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlRecTypesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, pnlRecTypesLayout.createSequentialGroup()
                        .addGroup(pnlRecTypesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(sreeAverage, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.LEADING, pnlRecTypesLayout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addGroup(pnlRecTypesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(beeMinimum, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                    .addComponent(beeMaximum, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                    .addComponent(beeRMS, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))))
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, pnlRecTypesLayout.createSequentialGroup()
                        .addGroup(pnlRecTypesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(sreeOnChange, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sreeSamples, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        pnlRecTypesLayout.setVerticalGroup(
            pnlRecTypesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlRecTypesLayout.createSequentialGroup()
                .addComponent(sreeAverage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(beeMinimum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeMaximum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(beeRMS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(sreeSamples, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sreeOnChange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
        );

        pnlTimebase.setBorder(BorderFactory.createTitledBorder("asdf"));

        // The timebase editor carries no own label, since the surrounding border title names the
        // field and its unit.
        ieeTimebase.setLabel(null);

        GroupLayout pnlTimebaseLayout = new GroupLayout(pnlTimebase);
        pnlTimebase.setLayout(pnlTimebaseLayout);
        pnlTimebaseLayout.setHorizontalGroup(
            pnlTimebaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlTimebaseLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTimebaseLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(ieeTimebase, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                    .addComponent(seeTimebaseFlag, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlTimebaseLayout.setVerticalGroup(
            pnlTimebaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTimebaseLayout.createSequentialGroup()
                .addComponent(seeTimebaseFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(ieeTimebase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlButtons.setMinimumSize(new Dimension(300, 198));

        btnAddValues.setText("jButton1");
        btnAddValues.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAddValuesActionPerformed(evt);
            }
        });

        btnRemoveValues.setText("jButton2");
        btnRemoveValues.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRemoveValuesActionPerformed(evt);
            }
        });

        // Placeholder texts and red title colour; showWarning replaces title and description with
        // localized resources, while the colour stays.
        jXHeader1.setDescription("You have selected to record a lot of data. depending on the used Database this could cause a serve slow down of your system.");
        jXHeader1.setTitle("Too many values");
        jXHeader1.setTitleForeground(new Color(255, 0, 0));

        jXHyperlink1.setText("Further information");
        jXHyperlink1.setToolTipText("");
        jXHyperlink1.setName(""); // NOI18N

        GroupLayout pnlButtonsLayout = new GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnRemoveValues, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnAddValues, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jXHeader1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(jXHyperlink1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonsLayout.createSequentialGroup()
                .addComponent(jXHeader1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jXHyperlink1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
                .addComponent(btnAddValues)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRemoveValues)
                .addContainerGap())
        );

        // A vertical box layout lets setRecording stack the external-sync and activation panels
        // one below the other.
        pnlAddBox.setBorder(null);
        pnlAddBox.setLayout(new BoxLayout(pnlAddBox, BoxLayout.PAGE_AXIS));

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlRecTypes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(pnlTimebase, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(pnlAddBox, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(pnlButtons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addComponent(pnlRecTypes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlTimebase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlAddBox, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlButtons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Placeholder; updateValueCounter overwrites it with the formatted count.
        lbValueCounter.setText("jLabel1");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbValueCounter)
                    .addComponent(listScrollPane, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rightPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(rightPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(lbValueCounter)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(listScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }

    /**
     * The selected values are read into an array before any removal, so index shifts caused by
     * removing earlier entries do not affect which entries are removed. Non-ValueType entries are
     * skipped. setButtons then disables the remove button if nothing is left selected.
     */
    private void btnRemoveValuesActionPerformed(ActionEvent evt) {
        Object[] values = lstValues.getSelectedValues();
        for (Object o : values) {
            if (o instanceof ValueType) {
                m_ValueTypeListModel.removeElement((ValueType) o);
            }
        }
        setButtons();
    }

    /**
     * Opens a value tree for the current device information in a non-modal dialog that stays on
     * top and is excluded from application modality, so this method returns at once and the panel
     * stays usable. The method itself adds nothing to the list.
     */
    private void btnAddValuesActionPerformed(ActionEvent evt) {
        ValueTreePanel vtp = new ValueTreePanel(m_DeviceInformation, new DeviceNodeGenerator());
        vtp.setTitle(ResourceTool.getResource("RecordingValueTreePanel.Title"));
        TelranixDialog jd = new TelranixDialog(this, false, vtp);
        jd.setAlwaysOnTop(true);
        jd.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        jd.setVisible(true);
    }

    @Override
    public void updateLanguage() {
        btnAddValues.setText(ResourceTool.getResource("PASW.AddValues"));
        btnRemoveValues.setText(ResourceTool.getResource("PASW.RemoveValues"));
        ((TitledBorder) pnlRecTypes.getBorder()).setTitle(
                ResourceTool.getResource("RecordingEditPanel.RecTypes"));
        ((TitledBorder) pnlTimebase.getBorder()).setTitle(
                String.format("%s[%s]",
                ResourceTool.getResource("RecordingEditPanel.Timebase"),
                ResourceTool.getResource("PASW.seconds")));
        ieeTimebase.setLabel("");
        sreeAverage.setLabel(ResourceTool.getResource("RecordingEditPanel.Average"));
        beeMaximum.setLabel(ResourceTool.getResource("RecordingEditPanel.Maximum"));
        beeMinimum.setLabel(ResourceTool.getResource("RecordingEditPanel.Minimum"));
        beeRMS.setLabel(ResourceTool.getResource("RecordingEditPanel.RMS"));
        sreeSamples.setLabel(ResourceTool.getResource("RecordingEditPanel.Samples"));
        sreeOnChange.setLabel(ResourceTool.getResource("RecordingEditPanel.OnChange"));
        m_ValueCountMessage = ResourceTool.getResource("RecordingEditPanel.ValuesCounter");
        m_HelpPopupAction.updateLanguage();
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("RecordingEditPanel.Title");
    }

    /**
     * Loads recording number from rc for editing and wires every editor to it; di is kept for the
     * value tree dialog. Each call appends new sub-panels to the add box and registers this panel
     * again as listener, so it is meant to be called once per panel.
     */
    public void setRecording(IRecordingConfiguration rc, int number, DeviceInformation di) {
        m_DeviceInformation = di;
        m_RecordingConfig = rc;
        m_RecordingNr = number;
        try {
            // Edits go to a clone, so the configuration stays unchanged until the OK action writes
            // the copy back.
            m_Recording = m_RecordingConfig.getRecording(number).clone();
            if (m_Recording.getValue() == null) {
                m_Recording.setValue(m_RecordingConfig.createNewRecording());
            }
            // A Histogram recording is switched to ValuesOverTime on the copy before editing
            // starts.
            if (RecordingType.Histogram.equals(m_Recording.getValue().getType().getValue())) {
                m_Recording.getValue().getType().setValue(RecordingType.ValuesOverTime);
            }
            // These two registrations are the only source of the REC.TIMEBASE and REC.VALUES
            // events handled in propertyChange.
            m_Recording.getValue().getTimebase().addPropertyChangeListener(this);
            m_Recording.getValue().getRecordedValues().addPropertyChangeListener(this);
        } catch (CloneNotSupportedException cnse) {
        }
        // The counter is filled once here, before the list data listener is attached; later model
        // changes refresh it through the ListDataListener methods.
        m_ValueTypeListModel = new ValueTypeListModel(m_Recording.getValue().getValueTypes().getValue());
        updateValueCounter();
        m_ValueTypeListModel.addListDataListener(this);
        lstValues.setModel(m_ValueTypeListModel);

        // Every recorded-value editor below is bound to the same set element with its own kind,
        // and is shown only when the recording lists that kind as supported.
        ieeTimebase.setElement(m_Recording.getValue().getTimebase());
        Set<RecordedValues> supportedValues = m_Recording.getValue().getSupportedRecordedValues();
        sreeAverage.setElement(m_Recording.getValue().getRecordedValues(),
                RecordedValues.Avg);
        sreeAverage.setVisible(supportedValues.contains(RecordedValues.Avg));

        beeMaximum.setElement(m_Recording.getValue().getRecordedValues(),
                RecordedValues.Max);
        beeMaximum.setVisible(supportedValues.contains(RecordedValues.Max));

        beeMinimum.setElement(m_Recording.getValue().getRecordedValues(),
                RecordedValues.Min);
        beeMinimum.setVisible(supportedValues.contains(RecordedValues.Min));

        beeRMS.setElement(m_Recording.getValue().getRecordedValues(),
                RecordedValues.RMSAvg);
        beeRMS.setVisible(supportedValues.contains(RecordedValues.RMSAvg));

        sreeSamples.setElement(m_Recording.getValue().getRecordedValues(),
                RecordedValues.Smp);
        sreeSamples.setVisible(supportedValues.contains(RecordedValues.Smp));
        sreeOnChange.setElement(m_Recording.getValue().getRecordedValues(),
                RecordedValues.OnChange);
        sreeOnChange.setVisible(supportedValues.contains(RecordedValues.OnChange));

        // The timebase flag editor is bound and shown only when the recording has a timebase flag
        // element, offering just the recording's supported flags.
        if (m_Recording.getValue().getTimebaseFlag() != null) {
            seeTimebaseFlag.setElement(m_Recording.getValue().getTimebaseFlag(), m_Recording.getValue().getSupportedTimebaseFlags());
            seeTimebaseFlag.setVisible(true);
        } else {
            seeTimebaseFlag.setVisible(false);
        }
        if (lstValues.getModel().getSize() >= 0) {
            lstValues.setSelectedIndex(0);
        }
        // Optional sub-panels are added only for features the recording has, each with a titled
        // border from its own title.
        if (m_Recording.getValue().getExternalSynchronized() != null) {
            ExternSyncPanel esp = new ExternSyncPanel();
            esp.setRecording(m_Recording.getValue());
            esp.setBorder(BorderFactory.createTitledBorder(esp.getTitle()));
            pnlAddBox.add(esp);
        }
        if (m_Recording.getValue().getActivation() != null) {
            ActivationPanel ap = new ActivationPanel();
            ap.setRecording(m_Recording.getValue());
            ap.setBorder(BorderFactory.createTitledBorder(ap.getTitle()));
            pnlAddBox.add(ap);
        }

        // Aligns the remove button with the selection set above.
        setButtons();
    }

    /**
     * The remove button is enabled exactly when at least one list entry is selected.
     */
    private void setButtons() {
        if (lstValues.getSelectedIndices().length >= 1) {
            btnRemoveValues.setEnabled(true);
        } else {
            btnRemoveValues.setEnabled(false);
        }
    }

    @Override
    public DialogAction getOKAction() {
        return m_OKAction;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
        updateValueCounter();
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
        updateValueCounter();
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
        updateValueCounter();
    }

    /**
     * Shows the count against the recording's maximum and turns the label red only when the count
     * is above it. With a maximum of 4, four values stay black and five values show "5 of 4
     * Values" in red.
     */
    private void updateValueCounter() {
        String message = String.format(m_ValueCountMessage,
                m_ValueTypeListModel.getSize(), m_Recording.getValue().getMaxRecordedValues());
        lbValueCounter.setText(message);
        if (m_ValueTypeListModel.getSize() > m_Recording.getValue().getMaxRecordedValues()) {
            lbValueCounter.setForeground(Color.RED);
        } else {
            lbValueCounter.setForeground(Color.BLACK);
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        setButtons();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The restricted check comes first: with a restricted database any timebase below 300
        // gives LowRestricted, so 30 also gives LowRestricted. Without a restriction 30 gives
        // VeryLow, and 120 or more gives None.
        if ("REC.TIMEBASE".equals(evt.getPropertyName())) {
            int timeraster = (Integer) m_Recording.getValue().getTimebase().getValue();
            if (timeraster < 300 && m_Project.getDatabase().isRestricted()) {
                showWarning(WarningType.LowRestricted);
            } else if (timeraster < 60) {
                showWarning(WarningType.VeryLow);
            } else {
                showWarning(WarningType.None);
            }
        } else if ("REC.VALUES".equals(evt.getPropertyName())) {
            // The counter is refreshed first, because the maximum it compares against is read from
            // the recording and may depend on the recorded kinds.
            updateValueCounter();
            Element<Set<RecordedValues>> element = m_Recording.getValue().getRecordedValues();
            Set<RecordedValues> newValues = element.getValue();
            HashSet<RecordedValues> correctedValues = new HashSet<RecordedValues>(newValues);
            // On-change and samples recording cannot be combined with maximum, minimum or RMS:
            // these kinds are removed and their editors disabled. The written set no longer holds
            // them, so a further event for it removes nothing more.
            if (newValues.contains(RecordedValues.OnChange)
                    || newValues.contains(RecordedValues.Smp)) {
                correctedValues.remove(RecordedValues.Max);
                correctedValues.remove(RecordedValues.Min);
                correctedValues.remove(RecordedValues.RMSAvg);
                beeMaximum.setEnabled(false);
                beeMinimum.setEnabled(false);
                beeRMS.setEnabled(false);
                element.setValue(correctedValues);
            } else {
                // Only kinds that are new in this event are examined, computed as new set minus
                // old set; both event values are cast to sets of recorded values. From old {Smp}
                // to new {Avg} the delta is {Avg}, the editors are enabled again, and the set
                // becomes {Avg, Max, Min}; RMS is not added. Toggling only Max leaves Avg out of
                // the delta and changes nothing.
                Set<RecordedValues> oldValues = new HashSet<RecordedValues>((Set<RecordedValues>) evt.getOldValue());
                Set<RecordedValues> deltaValues = new HashSet<RecordedValues>((Set<RecordedValues>) evt.getNewValue());
                deltaValues.removeAll(oldValues);
                if (deltaValues.contains(RecordedValues.Avg)) {
                    beeMaximum.setEnabled(true);
                    beeMinimum.setEnabled(true);
                    beeRMS.setEnabled(true);
                    correctedValues.add(RecordedValues.Max);
                    correctedValues.add(RecordedValues.Min);
                    element.setValue(correctedValues);
                }

            }
        }
    }

    /**
     * The header and link are shown for any type other than None. VeryLow loads its own texts;
     * every other type loads the LowRestricted texts, and for None the header is hidden.
     */
    private void showWarning(WarningType type) {
        jXHeader1.setVisible(!WarningType.None.equals(type));
        jXHyperlink1.setVisible(!WarningType.None.equals(type));
        String titleKey;
        String textKey;
        switch (type) {
            case VeryLow:
                titleKey = "RecordingEditPanel.VeryLow.Title";
                textKey = "RecordingEditPanel.VeryLow.Text";
                break;
            default:
                titleKey = "RecordingEditPanel.LowRestricted.Title";
                textKey = "RecordingEditPanel.LowRestricted.Text";
                break;
        }
        jXHeader1.setTitle(ResourceTool.getResource(titleKey));
        jXHeader1.setDescription(ResourceTool.getResource(textKey));
    }

    /**
     * OK action of the dialog that holds this panel.
     */
    private class OKAction extends DialogAction {

        public OKAction() {
        }

        /**
         * When the list holds more values than the recording allows, an error naming the maximum
         * is shown and the dialog is closed with false; with a maximum of 10 and 11 listed values
         * this path is taken. Otherwise the dialog is closed with true and the copy replaces the
         * configuration's recording at the stored index. Nothing happens before setRecording has
         * run.
         */
        public void run() {
            if (m_Recording != null) {
                IRecording irec = m_Recording.getValue();
                if (m_ValueTypeListModel.getSize() > irec.getMaxRecordedValues()) {
                    String message = String.format(ResourceTool.getResource("RecordingEditPanel.TooManyValues"), irec.getMaxRecordedValues());
                    JOptionPane.showMessageDialog(RecordingEditPanel.this, message,
                            ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
                    closeDialog(false);
                } else {
                    closeDialog(true);
                    m_RecordingConfig.getRecording(m_RecordingNr).setValue(irec);
                }
            }
        }

        @Override
        public void updateLanguage() {
            // The button text is re-read from resources each time the language is updated.
            putValue(Action.NAME, ResourceTool.getResource("PASW.OK"));
        }
    }

    /**
     * Warning levels chosen in propertyChange from the timebase value.
     */
    private static enum WarningType {

        VeryLow,
        LowRestricted,
        None;
    }

    /**
     * Accepts drops of the "values/online" flavour and adds the value types they carry to the
     * list.
     */
    private class ValuesDropTraget extends DropTarget {

        public ValuesDropTraget() {
        }

        @Override
        public void drop(final DropTargetDropEvent dtde) {
            boolean accepted = false;
            try {
                // Drops of any other flavour are rejected. Any exception here, including a bad id
                // line, is reported in an error dialog.
                if (dtde.getTransferable().isDataFlavorSupported(new DataFlavor("values/online"))) {
                    // The drop is accepted before the data is read, and the flag records this so
                    // the catch block reports a failed completion only for accepted drops.
                    dtde.acceptDrop(dtde.getDropAction());
                    accepted = true;
                    String movedata = "";
                    movedata = dtde.getTransferable().
                            getTransferData(new DataFlavor("values/online")).
                            toString();
                    importOnlineValues(movedata);
                    dtde.dropComplete(true);
                } else {
                    dtde.rejectDrop();
                }
            } catch (Exception e) {
                if (accepted) {
                    dtde.dropComplete(false);
                }
                JOptionPane.showMessageDialog(RecordingEditPanel.this, "Could not add Values " + e.getLocalizedMessage(),
                        ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
            }
        }

        /**
         * Splits the dropped text at newline characters. From the second line on, each line is
         * parsed as an integer and mapped with ValueType.valueOf; null results are skipped. The
         * text "x\n12\n7" thus adds the types for ids 12 and 7, and a non-numeric line throws out
         * of this method.
         */
        private void importOnlineValues(String values) {
            String[] ids = values.split("\\n");
            // the first line carries no value id
            final int additionalInfos = 1;
            // Text with only the first line changes neither the list nor the selection.
            if (ids.length > additionalInfos) {
                // The old selection is cleared so that, afterwards, the just-dropped values are
                // selected.
                lstValues.clearSelection();
                List<ValueType> newSelection = new ArrayList<ValueType>();
                ValueType vt = null;
                for (int i = 1; i < ids.length; i++) {
                    vt = ValueType.valueOf(Integer.parseInt(ids[i]));
                    if (vt != null && m_ValueTypeListModel != null) {
                        m_ValueTypeListModel.addElement(vt);
                        newSelection.add(vt);
                    }
                }
                // The selection is rebuilt by scanning the whole model for entries equal to an
                // added type, so an equal entry that was already in the list is selected as well.
                for (int i = 0; i < m_ValueTypeListModel.getSize(); i++) {
                    if (newSelection.contains(m_ValueTypeListModel.getElementAt(i))) {
                        lstValues.addSelectionInterval(i, i);
                    }
                }
                // Updates the remove button for the new selection.
                setButtons();
            }
        }
    }

    /**
     * Components created in initComponents and filled with elements by setRecording.
     */
    private SetBooleanElementEditor<RecordedValues> beeMaximum;
    private SetBooleanElementEditor<RecordedValues> beeMinimum;
    private SetBooleanElementEditor<RecordedValues> beeRMS;
    private JButton btnAddValues;
    private JButton btnRemoveValues;
    private IntegerElementEditor ieeTimebase;
    private JXHeader jXHeader1;
    private JXHyperlink jXHyperlink1;
    private JLabel lbValueCounter;
    private JList lstValues;
    private JPanel pnlAddBox;
    private JPanel pnlRecTypes;
    private JPanel pnlTimebase;
    private SetElementEditor<TimebaseFlag> seeTimebaseFlag;
    private SetRadioElementEditor<RecordedValues> sreeAverage;
    private SetRadioElementEditor<RecordedValues> sreeOnChange;
    private SetRadioElementEditor<RecordedValues> sreeSamples;

}
