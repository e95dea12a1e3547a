/*
 * Swing panel that edits one channel of a differential measurement configuration in stepwise mode.
 * It holds fixed editors for minimum time and warning level, a reference value type chooser, and a
 * table of step value and threshold editors that is built at runtime. Callers set the device and
 * the channel index, then call setConfiguration. That call detaches any earlier configuration
 * through closeIntern, binds the editors to the channel's elements and builds the visible rows on
 * the Swing event thread. A listener on the reference value type element relabels the step units
 * when that element reports a change, and the member sets track every dynamic row so closeIntern
 * can unbind and remove it.
 */
package de.telranix.pasw.device.ui.configuration.diffmeasconfig;

import com.google.common.collect.Lists;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.SingleValueElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.ui.configuration.editors.ValuetypeElementEditor;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * GUI changes from setConfiguration, updateLanguage and close go through runInEDT, while editor
 * binding in setConfiguration and closeIntern happens on the calling thread.
 */
public class StepWiseCompPanel extends JPanel implements IDiffParamPanel {
    
    private static final long serialVersionUID = 1L;

    /**
     * Passed with the reference value type element to the unrestricted value type editor in
     * setConfiguration, so it has to be set before that call to take effect.
     */
    private IDevice m_Device = null;
    
    /**
     * Selects the channel of the configuration; setConfiguration, setConfigToGUI and
     * setRefVTypeUnit all look up the channel with it, so setType must come before
     * setConfiguration.
     */
    private IInOutChannelIndex m_Type = null;

    /**
     * Non-null only while a configuration is bound; the deferred event-thread runnables check it
     * and do nothing once closeIntern has cleared it.
     */
    private IDiffMeasConfig m_DiffMeasConfig = null;
    
    /**
     * Caption labels of the step table in grid row 2, created only when the channel has steps and
     * null otherwise, which updateLanguageIntern and closeIntern both test for.
     */
    private JLabel m_LblStepNumberCaption = null;
    private JLabel m_LblStepCaption = null;
    private JLabel m_LblThresholdCaption = null;

    /**
     * Index labels of column 0, kept only so closeIntern can remove them, so their order does not
     * matter.
     */
    private final Set<JLabel> m_StepNumbers = new HashSet<>(10);
    // insertion order must match the step index
    private final Set<DoubleElementEditor> m_StepEditors = new LinkedHashSet<>(10);
    /**
     * Threshold editors of column 2, one per step; unordered because they are only unbound and
     * removed.
     */
    private final Set<SingleValueElementEditor> m_ThresholdEditors = new HashSet<>(10);
    /**
     * Empty panel placed below the last step row and right of the table with weight 1 in both
     * directions, so it takes the spare space and the rows stay packed at the top left.
     */
    private JPanel m_FillerPanel = null;
    
    /**
     * Held so closeIntern can remove the listener from the same element; whether it is null also
     * decides if either value type editor is shown.
     */
    private Element<ValueType> m_RefValueTypeEle = null;
    /**
     * A single listener instance, so removePropertyChangeListener gets the same object that was
     * added.
     */
    private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();
    
    /**
     * initComponents must run first because it creates the editors; updateLanguageIntern then
     * replaces the placeholder label texts. It is called directly and asserts the event thread, so
     * the panel is expected to be built there.
     */
    public StepWiseCompPanel() {
        initComponents();
        // Six fraction digits, matching the step value editors made in addValueEditor.
        deeMinTime.setFractionDigits(6);
        deeWarnLevel.setFractionDigits(6);
        updateLanguageIntern();
    }

    /**
     * Builds the fixed part of the panel. pnlCalcParams uses a GridBagLayout with the two
     * reference value type alternatives in rows 0 and 1; rows from 2 on are left for the step
     * table that setConfigToGUI adds later, and the outer GroupLayout stacks the four fixed editor
     * rows above pnlCalcParams.
     */
    private void initComponents() {

        pnlCalcParams = new JPanel();
        lbRefValueType = new JLabel();
        vteRefValueType = new ValuetypeElementEditor();
        lbRefValueType2 = new JLabel();
        seeRefValueType = new SetElementEditor<>();
        lbMinTime = new JLabel();
        deeMinTime = new DoubleElementEditor();
        lbWarnLevel = new JLabel();
        deeWarnLevel = new DoubleElementEditor();
        lbMinimalExceedTime = new JLabel();
        sveMinimalExceedTime = new SingleValueElementEditor();
        lbWarningLevel = new JLabel();
        sveWarningLevel = new SingleValueElementEditor();

        pnlCalcParams.setLayout(new GridBagLayout());

        // Placeholder text, replaced in updateLanguageIntern.
        lbRefValueType.setText("jLabel1");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlCalcParams.add(lbRefValueType, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Width 2 and weightx 1 let the editor span columns 1 and 2, which later hold step values
        // and thresholds, and take the extra width.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlCalcParams.add(vteRefValueType, gridBagConstraints);

        lbRefValueType2.setText("jLabel2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlCalcParams.add(lbRefValueType2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlCalcParams.add(seeRefValueType, gridBagConstraints);

        lbMinTime.setText("jLabel1");

        lbWarnLevel.setText("jLabel1");

        // Horizontally the double editors and the single value editors sit in separate column
        // pairs, while vertically each of the four rows gets its own place; GroupLayout by default
        // leaves out invisible components, so setConfigToGUI decides which rows take space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbMinTime)
                            .addComponent(lbWarnLevel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(deeMinTime, GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE)
                            .addComponent(deeWarnLevel, GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbMinimalExceedTime)
                            .addComponent(lbWarningLevel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(sveMinimalExceedTime, GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE)
                            .addComponent(sveWarningLevel, GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE)))
                    .addComponent(pnlCalcParams, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The last container gap may grow to Short.MAX_VALUE, so extra height ends up below
        // pnlCalcParams instead of stretching the rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMinTime)
                    .addComponent(deeMinTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbWarnLevel)
                    .addComponent(deeWarnLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMinimalExceedTime)
                    .addComponent(sveMinimalExceedTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbWarningLevel)
                    .addComponent(sveWarningLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlCalcParams, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    
    @Override
    public void setDevice(IDevice device) {
        m_Device = device;
    }

    @Override
    public void setType(IInOutChannelIndex type) {
        m_Type = type;
    }

    /**
     * Passing the already bound configuration does nothing. Otherwise the old one is detached
     * first, and with null the panel stays empty. Only editors whose element the channel provides
     * are bound; a channel offering a set of selectable value types gets the restricted set
     * editor, and one without such a set gets the free value type editor together with the device.
     */
    @Override
    public void setConfiguration(IDiffMeasConfig diffmeasconfig) {
        if( diffmeasconfig != m_DiffMeasConfig ) {
            closeIntern();
            if( diffmeasconfig != null ) {
                m_DiffMeasConfig = diffmeasconfig;
                // The channel returned for m_Type is used without a null check.
                IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(m_Type);
                Optional.ofNullable(channel.getMinTime()).ifPresent( ele -> deeMinTime.setElement(ele) );
                Optional.ofNullable(channel.getMinimalThresholdExceedingTime()).ifPresent( ele -> sveMinimalExceedTime.setElement(ele) );
                Optional.ofNullable(channel.getWarnLevel()).ifPresent( ele -> deeWarnLevel.setElement(ele) );
                Optional.ofNullable(channel.getWarningLevel()).ifPresent( ele -> sveWarningLevel.setElement(ele) );
                m_RefValueTypeEle = channel.getRefValueType();
                Optional.ofNullable(m_RefValueTypeEle).ifPresent( ele -> {
                    Set<ValueType> selectableVTypes = channel.getSelectableValueTypes();
                    if( selectableVTypes == null ) {
                        vteRefValueType.setElement(ele, m_Device);
                    } else {
                        seeRefValueType.setElement(ele, selectableVTypes);
                    }
                });
                // Builds the rows now when on the event thread, otherwise later; a removal
                // runnable that closeIntern queued earlier from the same thread runs first,
                // because invokeLater keeps call order.
                runInEDT( this::setConfigToGUI );
                // Added only after the configuration is bound, so a change notice can reach
                // setRefVTypeUnit only while step editors for this configuration exist or are
                // queued to be built.
                if( m_RefValueTypeEle != null ) {
                    m_RefValueTypeEle.addPropertyChangeListener(m_PropChgLstnr);
                }
            }
        }
    }

    /**
     * Returns at once if the configuration was closed before this queued call ran. Shows each
     * fixed editor and its label only when the channel supplies that element, then adds the step
     * table and sets its unit labels.
     */
    private void setConfigToGUI() {
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";
        if( m_DiffMeasConfig == null ) {
            return;
        }
        IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(m_Type);

        setDoubleElementToGUI(( channel.getMinTime() != null ),  lbMinTime, deeMinTime, channel.getMinTimeUnit() );
        setSingleValueElementToGUI(( channel.getMinimalThresholdExceedingTime() != null ), lbMinimalExceedTime, sveMinimalExceedTime );
        setDoubleElementToGUI((channel.getWarnLevel() != null ), lbWarnLevel, deeWarnLevel, channel.getWarnLevelUnit() );
        setSingleValueElementToGUI(( channel.getWarningLevel() != null ), lbWarningLevel, sveWarningLevel );
        Set<ValueType> selectableValueTypes = channel.getSelectableValueTypes();
        // With a reference value type element exactly one chooser is shown, the free one when the
        // channel gives no selectable set and the set editor otherwise; without the element both
        // stay hidden.
        boolean visiVTypeNoRestriction =  ( m_RefValueTypeEle != null ) && ( selectableValueTypes == null );
        vteRefValueType.setVisible( visiVTypeNoRestriction );
        lbRefValueType.setVisible( visiVTypeNoRestriction );
        boolean visiVTypeRestricted = ( m_RefValueTypeEle != null ) && ( selectableValueTypes != null );
        seeRefValueType.setVisible( visiVTypeRestricted );
        lbRefValueType2.setVisible( visiVTypeRestricted );
        // Captions go in row 2 and step i in row 3+i, with index label, value editor and threshold
        // editor in columns 0 to 2. For 3 steps, rows 3, 4 and 5 hold the steps and the filler
        // goes to row 6.
        if( channel.getCountSteps() > 0 ) {
            m_LblStepNumberCaption = addLabel(0, 2, ResourceTool.getResource("DiffMeasConfigPanel.DiffComp.StepNrCaption"));
            m_LblStepCaption = addLabel(1, 2, ResourceTool.getResource("DiffMeasConfigPanel.DiffComp.StepCaption"));
            m_LblThresholdCaption = addLabel(2, 2, ResourceTool.getResource("DiffMeasConfigPanel.DiffComp.ThresholdCaption"));
            for (int i=0; i < channel.getCountSteps(); i++) {
                // Index labels count from 0, matching the index passed to the channel getters.
                m_StepNumbers.add(addLabel(0, 3+i, Integer.toString(i)));
                // Adding in loop order to the LinkedHashSet keeps editor i at position i for
                // setRefVTypeUnit.
                m_StepEditors.add(addValueEditor(1, 3+i, channel.getStepValue(i), channel.getStepValueUnit(i)));
                m_ThresholdEditors.add(addValueEditor(2, 3+i, channel.getStepThreshold(i)));
            }
            // Panel, um den obigen Bereich von unten aufzufuellen
            final JPanel panel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 3;
            gbc.gridy = 3+channel.getCountSteps();
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets = new Insets(2, 4, 2, 4);
            pnlCalcParams.add(panel, gbc);
            m_FillerPanel = panel;
            // Needed because components were added to a container that may already be laid out.
            pnlCalcParams.revalidate();
        }
        // Sets the step unit labels again from the channel, through runInEDT like every other GUI
        // change.
        setRefVTypeUnit();
    }

    /**
     * Only toggles visibility, as single value editors get no unit text here.
     */
    private void setSingleValueElementToGUI( boolean visi, JLabel label, SingleValueElementEditor edit ) {
        edit.setVisible(visi);
        label.setVisible(visi);
    }

    /**
     * The unit text is set only when the element exists, since a hidden editor has nothing to
     * label.
     */
    private  void setDoubleElementToGUI( boolean visi, JLabel label, DoubleElementEditor edit, String unitText ) {
        if( visi ) {
            edit.setLabel(unitText);
        }
        edit.setVisible(visi);
        label.setVisible(visi);
    }
    
    /**
     * Places a label in the given cell of pnlCalcParams with the same fill, anchor and insets as
     * the fixed rows, and returns it so the caller can track it for removal.
     */
    private JLabel addLabel(int indexX, int indexY, String text) {
        final JLabel label = new JLabel();
        label.setText(text);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = indexX;
        gbc.gridy = indexY;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 4, 2, 4);
        pnlCalcParams.add(label, gbc);
        return label;
    }

    /**
     * Threshold editor, bound to its element at construction.
     */
    private SingleValueElementEditor addValueEditor(int indexX, int indexY, Element<ISingleValue> ele) {
        SingleValueElementEditor edit = new SingleValueElementEditor(ele);
        return buildAndAddValueEditor(edit, ele, indexX, indexY);
    }

    /**
     * Step value editor with six fraction digits, bound to the element and showing the unit.
     */
    private DoubleElementEditor addValueEditor(int indexX, int indexY, Element<Double> ele, String unitString) {
        DoubleElementEditor edit = new DoubleElementEditor();
        edit.setFractionDigits(6);
        edit.setElement(ele);
        edit.setLabel(unitString);
        return buildAndAddValueEditor(edit, ele, indexX, indexY);
    }

    /**
     * Places an already configured editor at the given cell and returns it with its own type, so
     * both overloads share the placement code.
     */
    private <EE extends JPanel, E> EE buildAndAddValueEditor(EE edit, Element<E> ele, int indexX, int indexY) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = indexX;
        gbc.gridy = indexY;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 4, 2, 4);
        pnlCalcParams.add(edit, gbc);
        return edit;
    }

    /**
     * Relabels each step editor with the unit the channel reports now for step i. The set is
     * copied to a list to index it, and the LinkedHashSet order makes position i equal to step i.
     * Nothing happens if no configuration is bound when the runnable runs.
     */
    private void setRefVTypeUnit(){
        Runnable runner = () -> {
            if( m_DiffMeasConfig == null ) {
                return;
            }
            IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(m_Type);
            List<DoubleElementEditor> stepValueList = Lists.newArrayList(m_StepEditors);
            for( int i=0; i<m_StepEditors.size(); i++ ){
                DoubleElementEditor edit = stepValueList.get(i);
                edit.setLabel(channel.getStepValueUnit(i));
            }
        };
        runInEDT(runner);
    }
    
    /**
     * Runs inline on the event thread, otherwise queues through invokeLater; callers off the event
     * thread then return before the change is visible, and queued runnables run in call order.
     */
    private void runInEDT( Runnable runner ) {
        if( SwingUtilities.isEventDispatchThread() ) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }
    }    
    
    /**
     * Can be called from any thread; the work itself runs on the event thread.
     */
    @Override
    public void updateLanguage() {
        runInEDT(this::updateLanguageIntern);
    }
    
    /**
     * Refreshes every caption from ResourceTool. Step captions exist only while a step table is
     * built and are skipped when null; a table built later reads fresh texts in setConfigToGUI.
     */
    private void updateLanguageIntern() {
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";
        String text;
        text = ResourceTool.getResource("DiffMeasConfigPanel.LimitCalcParams");
        pnlCalcParams.setBorder(BorderFactory.createTitledBorder(text));
        lbRefValueType.setText(ResourceTool.getResource("DiffMeasConfigPanel.RefValueType"));
        lbRefValueType2.setText(ResourceTool.getResource("DiffMeasConfigPanel.RefValueType"));
        text = ResourceTool.getResource("DiffMeasConfigPanel.ValueSelection.ReferenceValue");
        vteRefValueType.setContextTitle(text);
        vteRefValueType.setBtnText(text);
        vteRefValueType.updateLanguage();
        if(m_LblStepNumberCaption != null) {
            text = ResourceTool.getResource("DiffMeasConfigPanel.DiffComp.StepNrCaption");    
            m_LblStepNumberCaption.setText(text);     
        }
        if(m_LblStepCaption != null) {            
            text = ResourceTool.getResource("DiffMeasConfigPanel.DiffComp.StepCaption");    
            m_LblStepCaption.setText(text);    
        }
        if(m_LblThresholdCaption != null){           
            text = ResourceTool.getResource("DiffMeasConfigPanel.DiffComp.ThresholdCaption");    
            m_LblThresholdCaption.setText(text);    
        }
        // Each label pair gets the same text, whichever editor variant the channel uses for that
        // setting.
        text = ResourceTool.getResource("DiffMeasConfigPanel.MinExceedingTime");  
        lbMinTime.setText(text);    
        lbMinimalExceedTime.setText(text);    
        text = ResourceTool.getResource("DiffMeasConfigPanel.WarnLevel.stepwise");    
        lbWarnLevel.setText(text);    
        lbWarningLevel.setText(text);
    }

    /**
     * Same teardown that setConfiguration runs before binding a new configuration.
     */
    @Override
    public void close() {
        closeIntern();
    }

    /**
     * Detaches the configuration and removes the step table. Editor bindings are cleared on the
     * calling thread, while the components are taken out on the event thread.
     */
    private void closeIntern() {
        m_DiffMeasConfig = null;
        if( m_RefValueTypeEle != null ) {
            m_RefValueTypeEle.removePropertyChangeListener(m_PropChgLstnr);
        }
        m_RefValueTypeEle = null;
        vteRefValueType.setElement(null, null);
       
        // Old-Values 
        final JLabel oldLblStepNumberCaption = m_LblStepNumberCaption;
        final JLabel oldLblStepCaption = m_LblStepCaption;
        final JLabel oldLblThresholdCaption = m_LblThresholdCaption;
        final JPanel oldFillerPanel = m_FillerPanel;
        // The sets are copied because they are cleared below and may be refilled by a new
        // setConfigToGUI before the queued removal runs; the copies make the runnable remove only
        // the old components.
        final Set<JLabel> oldStepNumbers = new HashSet<>(m_StepNumbers);
        final Set<DoubleElementEditor> oldStepEditors = new HashSet<>(m_StepEditors);
        final Set<SingleValueElementEditor> oldThresholdEditors = new HashSet<>(m_ThresholdEditors);
        
        m_LblStepNumberCaption = null;
        m_LblStepCaption = null;
        m_LblThresholdCaption = null;
        m_FillerPanel = null;
        // Unbinds step and threshold editors before they are dropped, so they no longer refer to
        // the old elements.
        m_StepEditors.stream().forEach(editor -> editor.setElement(null));
        m_ThresholdEditors.stream().forEach(editor -> editor.setElement(null));
        m_StepNumbers.clear();
        m_StepEditors.clear();
        m_ThresholdEditors.clear();
        deeMinTime.setElement(null);
        deeWarnLevel.setElement(null);
        sveMinimalExceedTime.setElement(null);
        sveWarningLevel.setElement(null);
        
        // Component removal runs on the event thread; revalidate and repaint refresh the panel
        // once the components are gone.
        Runnable guiRunner = () -> {
            removeOldComp(oldLblStepNumberCaption);
            removeOldComp(oldLblStepCaption);
            removeOldComp(oldLblThresholdCaption);
            removeOldComp(oldStepNumbers);
            removeOldComp(oldStepEditors);
            removeOldComp(oldThresholdEditors);
            removeOldComp(oldFillerPanel);
            pnlCalcParams.revalidate();
            pnlCalcParams.repaint();
        };
        runInEDT(guiRunner);
    }
    
    /**
     * Accepts null because the captions and the filler exist only when a step table was built.
     */
    private void removeOldComp( final JComponent oldLabel ) {
        if( oldLabel != null ) {
            pnlCalcParams.remove(oldLabel);
        }
    }
   
    /**
     * Removes each component of the set; an empty set removes nothing.
     */
    private <T extends JComponent> void removeOldComp( final Set<T> oldEdits ) {
        oldEdits.stream().forEach(editor -> pnlCalcParams.remove(editor) );
    }
    
    // Variablendeklaration - nicht modifizieren   
    private DoubleElementEditor deeMinTime;
    private DoubleElementEditor deeWarnLevel;
    private SingleValueElementEditor sveMinimalExceedTime;
    private SingleValueElementEditor sveWarningLevel;
    private JLabel lbMinTime;
    private JLabel lbMinimalExceedTime;
    private JLabel lbRefValueType;
    private JLabel lbRefValueType2;
    private JLabel lbWarnLevel;
    private JLabel lbWarningLevel;
    /**
     * Holds the reference value type rows and the whole dynamic step table.
     */
    private JPanel pnlCalcParams;
    private SetElementEditor<ValueType> seeRefValueType;
    private ValuetypeElementEditor vteRefValueType;
    // Ende der Variablendeklaration
    
    private class PropChgLstnr implements PropertyChangeListener {
        
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Relabels on any property whose name starts with PROP_REFVALUETYPE except names
            // ending in :Failure; for example PROP_REFVALUETYPE triggers setRefVTypeUnit,
            // PROP_REFVALUETYPE:Failure does not.
            if( evt.getPropertyName().startsWith("PROP_REFVALUETYPE") && !evt.getPropertyName().endsWith(":Failure") ) {
                setRefVTypeUnit();
            }
        }
    }
}
