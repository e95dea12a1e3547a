/*
 * Provides a Swing editor for the user-defined display segments and the shown parameter number of
 * an IDisplaySettings2. setDisplaySettings binds a new settings object: it wires the spinner to
 * the parameter number, gives the painter panel the segment element and attaches one
 * SelectSegmentAction per checkbox. A checkbox click goes through its action straight into
 * addDisplaySegment or removeDisplaySegment on the settings. The panel also listens to the segment
 * element, and each segment property change recolours the titled border of the checkbox panel.
 * m_DisplaySegments and m_ActionMap hold the current binding and are reset on every
 * setDisplaySettings call.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

/**
 * Panel for editing the user defined display segments of <code>IDisplaySettings2</code>.
 */
public class UserDefinedDisplayEditPanel extends JPanel implements PropertyChangeListener {

    /** used for updating the border of the segment select panel */
    private Element<Set<IDisplaySettings2.DisplaySegments>> m_DisplaySegments;

    /** map of segment-select actions */
    private final Map<IDisplaySettings2.DisplaySegments, SelectSegmentAction> m_ActionMap;

    /**
     * Builds the form with no settings bound, so the spinner has no element and the checkboxes
     * carry no actions until setDisplaySettings is called.
     */
    public UserDefinedDisplayEditPanel() {
        initComponents();
        // The map must exist before updateLanguage runs, because updateLanguage iterates its
        // values; at this point it is empty, so only the label and border title get their texts.
        m_ActionMap = new HashMap<IDisplaySettings2.DisplaySegments, SelectSegmentAction>();
        updateLanguage();
    }

    
    
    /** 
     * Sets the display settings to be edited. The changes are applied to the settings themselves. 
     * 
     * @param displaysettings the <code>displaysettings</code> to edit, may be <code>null</code>
     */
    
    public void setDisplaySettings(final IDisplaySettings2 displaysettings) {
        // Detach from the previously edited element first, so its later segment changes no longer
        // recolour this panel's border.
        if (null != m_DisplaySegments) {
            m_DisplaySegments.removePropertyChangeListener(this);
        }
        m_DisplaySegments = null;
        // Clearing the map drops the actions of the old settings, so the sync loop and
        // updateLanguage below only touch actions of the new binding.
        m_ActionMap.clear();

        
        if (null == displaysettings) {
            // With no settings, all 17 segment checkboxes lose their actions, so clicks no longer
            // reach any settings object.
            spieParamNumber.setElement((Element<Integer>) null, 0 /* dummyvalue */, 0 /* dummyvalue */, 1 /* dummyvalue */);
            for (AbstractButton cb : new AbstractButton[] {cbL1, cbL2, cbL3, cbArrowUp, cbArrowDown, cbcos, cbcap, cbind,
                    cbMiddleLine, cbW, cbhtop, cbV, cbA, cbr, cbhmiddle, cbPercent, cbHz}) {
                cb.setAction(null);
            }
            // The painter gets no segment element, and the border is rebuilt with
            // m_DisplaySegments already null, so it is drawn black.
            userDefinedDisplayPainterPanel1.setDisplaySegments(null);
            userDefinedDisplayPainterPanel1.repaint();
            setSegmentSelectPanel();
        } else {

            // The spinner range comes from the settings' own minimum and maximum; the last
            // argument is 1 in both branches.
            spieParamNumber.setElement(displaysettings.getDisplayedParamNumber(), 
                           displaysettings.getMinDisplayedParamNumber(), 
                           displaysettings.getMaxDisplayedParamNumber(), 
                           1);

            Element<Set<IDisplaySettings2.DisplaySegments>> displaysegmentele = displaysettings.getDisplaySegments();

            
            // Stored before the listener is added and before updateLanguage, because
            // setSegmentSelectPanel reads this field to pick the border colour.
            m_DisplaySegments = displaysegmentele;
            
            if (null != m_DisplaySegments) {
                m_DisplaySegments.addPropertyChangeListener(this);
            }
            
            // The painter panel is given the same element the checkboxes edit; it is repainted at
            // the end, after the checked states have been synced.
            userDefinedDisplayPainterPanel1.setDisplaySegments(displaysegmentele);

            
            IDisplaySettings2.DisplaySegments segment = null;
            SelectSegmentAction action = null;
            
            //all segment-select actions are created
            
            
            segment = IDisplaySettings2.DisplaySegments.SEGMENT_L1;
            // Each action binds the settings and one segment; setAction replaces any action the
            // checkbox held before, and the checkbox takes its tooltip and checked state from the
            // action's properties.
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbL1.setAction(action);
            // Keyed by segment, so each of the 17 segments has exactly one action; a repeated put
            // for the same segment would replace the earlier entry.
            m_ActionMap.put(segment, action);
            
            segment = IDisplaySettings2.DisplaySegments.SEGMENT_L2;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbL2.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_L3;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbL3.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_ARROWUP;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbArrowUp.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_ARROWDOWN;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbArrowDown.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_COS;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbcos.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_CAP;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbcap.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_IND;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbind.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_MIDDLELINE;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbMiddleLine.setAction(action);
            m_ActionMap.put(segment, action);
            
            segment = IDisplaySettings2.DisplaySegments.SEGMENT_W;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbW.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_H_TOP;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbhtop.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_V;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbV.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_A;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbA.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_R;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbr.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_H_MIDDLE;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbhmiddle.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_PERCENT;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbPercent.setAction(action);
            m_ActionMap.put(segment, action);

            segment = IDisplaySettings2.DisplaySegments.SEGMENT_HZ;
            action = new UserDefinedDisplayEditPanel.SelectSegmentAction(displaysettings, segment);
            cbHz.setAction(action);
            m_ActionMap.put(segment, action);
            
            
            //update language
            
            updateLanguage();
            

            //update the "SwingSelectedKey"-properties
            
            if (null != displaysegmentele) {
                
                // The element's set may be null; the check below then leaves every checkbox at the
                // unchecked state its action was created with.
                Set<IDisplaySettings2.DisplaySegments> displaysegments = displaysegmentele.getValue();

                // Pushes the current segment set into the actions, since new actions always start
                // unchecked regardless of the settings.
                for (IDisplaySettings2.DisplaySegments segment2 : m_ActionMap.keySet()) {
                    
                    Action action2 = m_ActionMap.get(segment2);
                    
                    // Only writes when the stored state is missing or differs. Example: segment L1
                    // in the set gives contains true against the stored FALSE, so TRUE is written
                    // and the checkbox becomes checked; a segment not in the set gives false equal
                    // to FALSE, so nothing is written.
                    if (   null != displaysegments
                        && (null == action2.getValue(Action.SELECTED_KEY) || !action2.getValue(Action.SELECTED_KEY).equals(displaysegments.contains(segment2)))
                       ) {
                        // putValue on SELECTED_KEY fires a property change that a Swing button
                        // bound to this action uses to update its selected state, without running
                        // actionPerformed.
                        action2.putValue(Action.SELECTED_KEY, displaysegments.contains(segment2));
                    } 
                }
                
            }
            
            // Repaint after the checkbox states are set so the painter draws the newly bound
            // segments.
            userDefinedDisplayPainterPanel1.repaint();
            
        }
    }

    
    /**
     * Called by the segment element; only property names starting with PROPERTY_SEGMENTS act, and
     * they only refresh the border colour, leaving the checkbox states as they are.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        if (evt.getPropertyName().startsWith("PROPERTY_SEGMENTS")) {
            setSegmentSelectPanel();
        }
    }    
    

    /**
     * Rebuilds the titled border of the segment panel. Red for a failure takes precedence over
     * blue for a change: an element with both a failure and a change gives red. With no element,
     * or neither flag set, the border is black.
     */
    private void setSegmentSelectPanel() {
        Color bordercolor = Color.BLACK;
        if (null != m_DisplaySegments) {
            if (m_DisplaySegments.hasFailure()) {
                bordercolor = Color.RED;
            } else if (m_DisplaySegments.hasChanged()) {
                bordercolor = Color.BLUE;
            }
        }
        // A new border is created every time so the title also picks up the current language text.
        TitledBorder border = BorderFactory.createTitledBorder(ResourceTool.getResource("DisplayConfiguration.SegmentSelect"));
        border.setTitleColor(bordercolor);
        pnlSegmentSelect.setBorder(border);
    }  
   
        
    
    /**
     * Refreshes all texts that depend on the language: the parameter label, the border title
     * through setSegmentSelectPanel, and the descriptions of every action in the map.
     */
    public void updateLanguage() {
        
        String text = ResourceTool.getResource("DisplayConfiguration.ShownParamNr");
        lbParamNumber.setText(text);
        setSegmentSelectPanel();
        
        for (SelectSegmentAction action : m_ActionMap.values()) {
            action.updateLanguage();
        }
    }

    //--------------------------------------------------------------------------------------------------------------------
    
    /**
     * An action that can be used in several buttons and menu items.<br> 
     */    
    private static class SelectSegmentAction extends AbstractAction {        
        
        /**
         * Settings object whose segment set is changed when the bound button is toggled.
         */
        private final IDisplaySettings2 m_Settings;
        /**
         * Segment this action adds or removes; it also forms the resource key for the
         * descriptions.
         */
        private final IDisplaySettings2.DisplaySegments m_Segment;
        
        
        /**
         * Creates an action that starts unchecked; setDisplaySettings then syncs the real state
         * through SELECTED_KEY.
         */
        public SelectSegmentAction(final IDisplaySettings2 settings, final IDisplaySettings2.DisplaySegments segment) {
            super();
            
            // The literal equals the value of Action.SELECTED_KEY, so the outer sync loop always
            // finds a Boolean here and compares it to the set's contents.
            putValue("SwingSelectedKey", Boolean.FALSE);
            
            updateLanguage();
            
            m_Settings = settings;
            m_Segment = segment;
        }
        
        
        /**
         * Runs after the button has toggled, so isSelected already holds the new state: checked
         * adds the segment, unchecked removes it. Events whose source is not an AbstractButton
         * change nothing.
         */
        public void actionPerformed(final ActionEvent event) {
            if (event.getSource() instanceof AbstractButton) {
             
                if (((AbstractButton)event.getSource()).isSelected()) {
                    m_Settings.addDisplaySegment(m_Segment);
                } else {
                    m_Settings.removeDisplaySegment(m_Segment);
                }
                  
            }
        }

        
        /**
         * Both descriptions use the same resource, keyed by DisplayConfiguration.Segment followed
         * by the segment's string form; the short description becomes the checkbox tooltip.
         */
        public void updateLanguage() {
            putValue(SHORT_DESCRIPTION, ResourceTool.getResource("DisplayConfiguration.Segment" + m_Segment)); // NOI18N
            putValue(LONG_DESCRIPTION, ResourceTool.getResource("DisplayConfiguration.Segment" + m_Segment)); // NOI18N
        }
    }

    
    //--------------------------------------------------------------------------------------------------------------------
    //-------------End of Nested Classes------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------    
    
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form-editor code that builds the segment checkboxes, the label, the spinner and the
        // painter panel, and lays them out; the component fields are declared at the end of the
        // class.
        lbParamNumber = new JLabel();
        pnlSegmentSelect = new JPanel();
        cbL1 = new JCheckBox();
        cbL2 = new JCheckBox();
        cbL3 = new JCheckBox();
        cbArrowUp = new JCheckBox();
        cbArrowDown = new JCheckBox();
        cbcos = new JCheckBox();
        cbcap = new JCheckBox();
        cbind = new JCheckBox();
        cbMiddleLine = new JCheckBox();
        cbW = new JCheckBox();
        cbhtop = new JCheckBox();
        cbV = new JCheckBox();
        cbA = new JCheckBox();
        cbr = new JCheckBox();
        cbhmiddle = new JCheckBox();
        cbPercent = new JCheckBox();
        cbHz = new JCheckBox();
        JLabel lbVerticalFill = new JLabel();
        JLabel lbHorizontalFill = new JLabel();
        userDefinedDisplayPainterPanel1 = new UserDefinedDisplayPainterPanel();
        spieParamNumber = new SpinnerIntegerElementEditor();

        setName("Form"); // NOI18N

        // This text is replaced by updateLanguage, which the constructor calls right after
        // initComponents.
        lbParamNumber.setText("jLabel1"); // NOI18N
        lbParamNumber.setName("lbParamNumber"); // NOI18N

        pnlSegmentSelect.setName("pnlSegmentSelect"); // NOI18N
        // The segment checkboxes sit in a GridBagLayout grid, the first group in column 0 and the
        // second in column 2, all anchored WEST with 4-pixel side insets.
        pnlSegmentSelect.setLayout(new GridBagLayout());

        cbL1.setText("jCheckBox1"); // NOI18N
        cbL1.setName("cbL1"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        // No gridx or gridy is set, so GridBagLayout places this checkbox by its relative rules,
        // which put the first component at the top-left cell.
        pnlSegmentSelect.add(cbL1, gridBagConstraints);

        cbL2.setText("jCheckBox1"); // NOI18N
        cbL2.setName("cbL2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbL2, gridBagConstraints);

        cbL3.setText("jCheckBox1"); // NOI18N
        cbL3.setName("cbL3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbL3, gridBagConstraints);

        cbArrowUp.setText("jCheckBox1"); // NOI18N
        cbArrowUp.setName("cbArrowUp"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbArrowUp, gridBagConstraints);

        cbArrowDown.setText("jCheckBox1"); // NOI18N
        cbArrowDown.setName("cbArrowDown"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbArrowDown, gridBagConstraints);

        cbcos.setText("jCheckBox1"); // NOI18N
        cbcos.setName("cbcos"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbcos, gridBagConstraints);

        cbcap.setText("jCheckBox1"); // NOI18N
        cbcap.setName("cbcap"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbcap, gridBagConstraints);

        cbind.setText("jCheckBox1"); // NOI18N
        cbind.setName("cbind"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbind, gridBagConstraints);

        cbMiddleLine.setText("jCheckBox1"); // NOI18N
        cbMiddleLine.setName("cbMiddleLine"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        // No explicit cell is set here or for cbW, so GridBagLayout positions both relative to the
        // components added before them.
        pnlSegmentSelect.add(cbMiddleLine, gridBagConstraints);

        cbW.setText("jCheckBox1"); // NOI18N
        cbW.setName("cbW"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbW, gridBagConstraints);

        cbhtop.setText("jCheckBox1"); // NOI18N
        cbhtop.setName("cbhtop"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        // The second group fills column 2 from row 1 down to row 7, one checkbox per row.
        pnlSegmentSelect.add(cbhtop, gridBagConstraints);

        cbV.setText("jCheckBox1"); // NOI18N
        cbV.setName("cbV"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbV, gridBagConstraints);

        cbA.setText("jCheckBox1"); // NOI18N
        cbA.setName("cbA"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbA, gridBagConstraints);

        cbr.setText("jCheckBox1"); // NOI18N
        cbr.setName("cbr"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbr, gridBagConstraints);

        cbhmiddle.setText("jCheckBox1"); // NOI18N
        cbhmiddle.setName("cbhmiddle"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbhmiddle, gridBagConstraints);

        cbPercent.setText("jCheckBox1"); // NOI18N
        cbPercent.setName("cbPercent"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbPercent, gridBagConstraints);

        cbHz.setText("jCheckBox1"); // NOI18N
        cbHz.setName("cbHz"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        pnlSegmentSelect.add(cbHz, gridBagConstraints);

        // This empty label spans the remaining rows below row 7 and takes all extra height through
        // weighty 1.0, keeping the checkboxes packed at the top.
        lbVerticalFill.setName("lbVerticalFill"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.weighty = 1.0;
        pnlSegmentSelect.add(lbVerticalFill, gridBagConstraints);

        // This empty label in column 3 takes all extra width through weightx 1.0, keeping the
        // checkbox columns at the left edge.
        lbHorizontalFill.setName("lbHorizontalFill"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        pnlSegmentSelect.add(lbHorizontalFill, gridBagConstraints);

        userDefinedDisplayPainterPanel1.setName("userDefinedDisplayPainterPanel1"); // NOI18N

        // The painter panel's only content is a gap with a preferred size of 275 by 62 that may
        // grow without bound, which gives the panel its preferred size.
        GroupLayout userDefinedDisplayPainterPanel1Layout = new GroupLayout(userDefinedDisplayPainterPanel1);
        userDefinedDisplayPainterPanel1.setLayout(userDefinedDisplayPainterPanel1Layout);
        userDefinedDisplayPainterPanel1Layout.setHorizontalGroup(
            userDefinedDisplayPainterPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 275, Short.MAX_VALUE)
        );
        userDefinedDisplayPainterPanel1Layout.setVerticalGroup(
            userDefinedDisplayPainterPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 62, Short.MAX_VALUE)
        );

        spieParamNumber.setName("spieParamNumber"); // NOI18N

        // Lays out, top to bottom, the label and spinner on a shared baseline, the painter panel,
        // then the segment panel, with a final gap that takes any extra height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(lbParamNumber)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(spieParamNumber, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
                        .addComponent(pnlSegmentSelect, GroupLayout.PREFERRED_SIZE, 275, Short.MAX_VALUE)
                        .addComponent(userDefinedDisplayPainterPanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // Components in the vertical group keep their preferred heights; only the trailing
        // container gap stretches.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbParamNumber)
                        .addComponent(spieParamNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(userDefinedDisplayPainterPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(pnlSegmentSelect, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox cbA;
    private JCheckBox cbArrowDown;
    private JCheckBox cbArrowUp;
    private JCheckBox cbHz;
    private JCheckBox cbL1;
    private JCheckBox cbL2;
    private JCheckBox cbL3;
    private JCheckBox cbMiddleLine;
    private JCheckBox cbPercent;
    private JCheckBox cbV;
    private JCheckBox cbW;
    private JCheckBox cbcap;
    private JCheckBox cbcos;
    private JCheckBox cbhmiddle;
    private JCheckBox cbhtop;
    private JCheckBox cbind;
    private JCheckBox cbr;
    /**
     * Its text is set from the resource DisplayConfiguration.ShownParamNr in updateLanguage.
     */
    private JLabel lbParamNumber;
    /**
     * Its titled border is replaced on each setSegmentSelectPanel call to show the segment
     * element's failure or change state.
     */
    private JPanel pnlSegmentSelect;
    /**
     * Edits the displayed parameter number element of the bound settings, within the settings' own
     * bounds.
     */
    private SpinnerIntegerElementEditor spieParamNumber;
    /**
     * Draws the segments of the element handed over in setDisplaySettings, or none when null is
     * passed.
     */
    private UserDefinedDisplayPainterPanel userDefinedDisplayPainterPanel1;
    // End of variables declaration//GEN-END:variables

}
