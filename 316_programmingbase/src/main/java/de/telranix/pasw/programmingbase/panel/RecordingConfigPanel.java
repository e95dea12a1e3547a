/*
 * Edits a RecordingProgramPart: which values are recorded, through a nested
 * RecordingValueConfigPanel, and how they are recorded. The mode is set with the average or sample
 * radio buttons, minimum and maximum checkboxes, and a close-time-frames checkbox. The constructor
 * builds the components with English placeholder texts, then replaces them with localized strings.
 * setPart copies the part into the controls, and choosing a radio button drives the min/max
 * checkboxes through updateType. validateConfig returns the nested panel's isOK result, and
 * saveConfig writes back only when that same check passes.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.RecordingProgramPart;
import de.telranix.pasw.programmingbase.panel.recording.RecordingValueConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * ConfigPanel fuer den ProgramPart RecordingProgramPart
 *
 */
public class RecordingConfigPanel extends ConfigPanel
{
    /**
     * The part being edited. It is null until setPart is called, and saveConfig writes into it.
     */
    private RecordingProgramPart m_Part;
    
    /**
     * Creates the Panel and updates the UI to the current language
     */
    public RecordingConfigPanel()
    {
        initComponents();    
        updateLanguage();
    }

    private void initComponents() {

        // Registering both radio buttons in this group makes them mutually exclusive, so selecting
        // one deselects the other.
        ButtonGroup buttonGroup1 = new ButtonGroup();
        pnlTypes = new JPanel();
        rbAverage = new JRadioButton();
        rbSample = new JRadioButton();
        cbMaximum = new JCheckBox();
        cbMinimum = new JCheckBox();
        cbCloseTimes = new JCheckBox();
        pnlValues = new RecordingValueConfigPanel();

        setName("Form"); // NOI18N

        pnlTypes.setBorder(BorderFactory.createTitledBorder("Type")); // NOI18N
        pnlTypes.setName("pnlTypes"); // NOI18N

        buttonGroup1.add(rbAverage);
        rbAverage.setText("Average values");
        rbAverage.setName("rbAverage"); // NOI18N
        // An item listener fires on both selection and deselection, so switching between the radio
        // buttons runs updateType twice. Both runs read the final radio state.
        rbAverage.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                updateType(evt);
            }
        });

        buttonGroup1.add(rbSample);
        rbSample.setText("Sample");
        rbSample.setName("rbSample"); // NOI18N
        rbSample.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                updateType(evt);
            }
        });

        cbMaximum.setText("Build Maximum");
        cbMaximum.setName("cbMaximum"); // NOI18N

        cbMinimum.setText("Build Minimum");
        cbMinimum.setName("cbMinimum"); // NOI18N

        cbCloseTimes.setText("Close time frames");
        cbCloseTimes.setName("cbCloseTimes"); // NOI18N

        // The minimum and maximum boxes are indented 21 under the average button, showing they
        // belong to average mode.
        GroupLayout pnlTypesLayout = new GroupLayout(pnlTypes);
        pnlTypes.setLayout(pnlTypesLayout);
        pnlTypesLayout.setHorizontalGroup(
            pnlTypesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTypesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTypesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbAverage)
                    .addGroup(pnlTypesLayout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addGroup(pnlTypesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbMinimum)
                            .addComponent(cbMaximum)))
                    .addComponent(rbSample)
                    .addComponent(cbCloseTimes))
                .addContainerGap(243, Short.MAX_VALUE))
        );
        pnlTypesLayout.setVerticalGroup(
            pnlTypesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTypesLayout.createSequentialGroup()
                .addComponent(rbAverage)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbMaximum)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbMinimum)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbSample)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cbCloseTimes)
                .addContainerGap())
        );

        // The empty titled border exists so updateLanguage can cast it to TitledBorder and set a
        // localized title. The border on pnlTypes is used the same way.
        pnlValues.setBorder(BorderFactory.createTitledBorder("")); // NOI18N
        pnlValues.setName("pnlValues"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlValues, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
                    .addComponent(pnlTypes, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlTypes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlValues, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * The event is ignored; only the current radio state counts. Selecting average checks and
     * enables both min and max, while selecting sample clears and disables them. Whatever min/max
     * flags were set before a radio change are overwritten.
     */
    private void updateType(ItemEvent evt)
    {
        cbMaximum.setSelected(rbAverage.isSelected());
        cbMinimum.setSelected(rbAverage.isSelected());

        cbMaximum.setEnabled(rbAverage.isSelected());
        cbMinimum.setEnabled(rbAverage.isSelected());
        
    }

    /**
     * Displays the given ProgramPart
     * @param part
     */
    public void setPart(RecordingProgramPart part)
    {
        // Order matters here. Selecting rbAverage can fire updateType, which sets both min/max
        // boxes to true, so the stored min/max flags are applied after it and win. rbSample comes
        // later; if selecting it deselects rbAverage, updateType then clears and disables min/max.
        m_Part = part;
        // The nested panel holds the value list; it is read back through getList in saveConfig.
        pnlValues.setValueList(m_Part.getValueList());
        rbAverage.setSelected(m_Part.isRecordAverage());
        cbMaximum.setSelected(m_Part.isRecordMax());
        cbMinimum.setSelected(m_Part.isRecordMin());
        rbSample.setSelected(m_Part.isRecordSample());
        cbCloseTimes.setSelected(m_Part.isCloseTimes());
    }

    /**
     * Checks if settings contain errors
     * @return
     */
    @Override
    public boolean validateConfig()
    {
        boolean result = true;
        // The initial true is overwritten, so the result is exactly what pnlValues.isOK returns.
        result = pnlValues.isOK();
        return result;
    }

    /**
     * Saves current settings
     * @return
     */
    @Override
    public boolean saveConfig()
    {
        boolean result = true;
        // This is the same check as validateConfig. If it fails, nothing is written, not even the
        // type flags, so the part is updated completely or not at all.
        result = pnlValues.isOK();
        if(result)
        {
            // The recorded values come from the nested panel, and the mode flags below come from
            // the current radio and checkbox states.
            m_Part.setValueList(pnlValues.getList());
            m_Part.setRecordAverage(rbAverage.isSelected());
            m_Part.setRecordMin(cbMinimum.isSelected());
            m_Part.setRecordMax(cbMaximum.isSelected());
            m_Part.setRecordSample(rbSample.isSelected());
            m_Part.setCloseTimes(cbCloseTimes.isSelected());
        }
        return result;        
    }
    
    /**
     * The two casts rely on the titled borders installed in initComponents. Giving either panel
     * another kind of border would make them throw ClassCastException.
     */
    private void updateLanguage()
    {
        ((TitledBorder)pnlTypes.getBorder()).setTitle(ResourceTool.getResource("RecordingConfigPanel.Types"));
        ((TitledBorder)pnlValues.getBorder()).setTitle(ResourceTool.getResource("RecordingConfigPanel.Values"));
        cbCloseTimes.setText(ResourceTool.getResource("RecordingConfigPanel.CloseTimes"));
        cbMaximum.setText(ResourceTool.getResource("RecordingConfigPanel.Maximum"));
        cbMinimum.setText(ResourceTool.getResource("RecordingConfigPanel.Minimum"));
        rbAverage.setText(ResourceTool.getResource("RecordingConfigPanel.Average"));
        rbSample.setText(ResourceTool.getResource("RecordingConfigPanel.Sample"));
    }

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JCheckBox cbCloseTimes;
    private JCheckBox cbMaximum;
    private JCheckBox cbMinimum;
    private JPanel pnlTypes;
    private RecordingValueConfigPanel pnlValues;
    private JRadioButton rbAverage;
    private JRadioButton rbSample;
    // Ende der Deklaration
}
