/*
 * Shows and edits the transient trigger settings of one input, with a voltage group (absolute,
 * slope and envelope rows) and a current group (one absolute row). setConfiguration takes the
 * transient, nominal-current and nominal-voltage items from a configuration and subscribes to
 * their property changes. It then shows only the groups and rows that the configuration lists for
 * this input, binds each row's mode and percent editors, and computes the threshold labels. Any
 * later property change reruns updateInformation and updateLanguage. Listeners are dropped in
 * removeNotify and re-attached in addNotify, which does nothing until setConfiguration has run.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.INominalCurrent;
import de.telranix.pasw.device.configuration.INominalVoltage;
import de.telranix.pasw.device.configuration.ITransientConfiguration;
import de.telranix.pasw.device.values.TransientType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TransientLinePanel extends JPanel implements ITelranixPanel, PropertyChangeListener
{
    /**
     * Multiplies nominal times percent in updateFields; sqrt(2) is the ratio between the peak and
     * the effective (RMS) value of a sine wave.
     */
    private static final double SQRT2                = Math.sqrt(2);
    /**
     * Eight-character field with two decimals inside parentheses; for example 32.527 gives "(
     * 32.53V)".
     */
    private static final String VOLT_FORMAT          = "(%8.2fV)";
    private static final String CURR_FORMAT          = "(%8.2fA)";
    /**
     * Blank text written over the value label when a row is not in Manual mode, so the monospaced
     * label keeps roughly its width instead of collapsing.
     */
    private static final String EMPTY_FORMAT         = "           ";
    
    /**
     * The three items are fetched in setConfiguration. The nominal items are null-checked at every
     * use, but m_TransientConfig is dereferenced unchecked once setConfiguration has assigned it.
     */
    private ITransientConfiguration m_TransientConfig = null;
    private INominalVoltage         m_NominalVoltage  = null;
    private INominalCurrent         m_NominalCurrent  = null;
    
    /**
     * Selects which per-input elements the transient and nominal items return.
     */
    private Input m_Input = null;
    
    /**
     * Each row has a caption label, a mode editor (see*), a percent editor (iee*) and a computed
     * threshold label (*Value), in that column order.
     */
    private JPanel pnlVoltage;
    private JLabel lbPeak;
    private SetElementEditor seePeak;
    private IntegerElementEditor ieePeak;
    private JLabel lbPeakValue;
    private JLabel lbSlope;
    private SetElementEditor seeSlope;
    private IntegerElementEditor ieeSlope;
    private JLabel lbSlopeValue;
    private JLabel lbEnvelope;
    private SetElementEditor seeEnvelope;
    private IntegerElementEditor ieeEnvelope;
    private JLabel lbEnvelopeValue;
    private JPanel pnlCurrent;
    private JLabel lbIPeak;
    private SetElementEditor seeIPeak;
    private IntegerElementEditor ieeIPeak;
    private JLabel lbIPeakValue;

    /**
     * Creates new form TransientLinePanel
     */
    public TransientLinePanel()
    {
        // initComponents must run first, because updateLanguage dereferences the labels and panels
        // it creates.
        initComponents();
        updateLanguage();
    }
    
    void setConfiguration(IConfiguration configuration, Input input)
    {
        // Unsubscribes from the previously bound items before replacing them, so a reconfigured
        // panel stops receiving events from the old configuration.
        removeListeners();
        m_TransientConfig = (ITransientConfiguration)configuration.getConfigurationItem(ITransientConfiguration.class);
        m_NominalCurrent  = (INominalCurrent)configuration.getConfigurationItem(INominalCurrent.class);
        m_NominalVoltage  = (INominalVoltage)configuration.getConfigurationItem(INominalVoltage.class);
        
        addListeners();
        m_Input = input;
        
        setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource(input)));
        
        // A group is visible only if the transient item lists its value; the setup methods below
        // skip groups that are not listed.
        pnlVoltage.setVisible(m_TransientConfig.getTransientValues().contains(Values.U_Effective));
        pnlCurrent.setVisible(m_TransientConfig.getTransientValues().contains(Values.I_Effective));
        
        // The editors must be bound before updateInformation, which reads the same mode and
        // percent elements to enable or disable them.
        setupPanelVoltage();
        setupPanelCurrent();
        
        updateInformation();
        updateLanguage();
    }
    
    
    /**
     * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
     */
    public void updateLanguage()
    {
        // Group titles use the short names from the device-side ResourceTool, not the application
        // ResourceTool imported above.
        pnlVoltage.setBorder(BorderFactory.createTitledBorder(de.telranix.pasw.device.tools.ResourceTool.getResourceShort(Values.U_Effective)));
        pnlCurrent.setBorder(BorderFactory.createTitledBorder(de.telranix.pasw.device.tools.ResourceTool.getResourceShort(Values.I_Effective)));
        
        lbIPeak.setText(ResourceTool.getResource(TransientType.Absolute));
        lbSlope.setText(ResourceTool.getResource(TransientType.Slope));
        lbEnvelope.setText(ResourceTool.getResource(TransientType.Envelope));
        lbPeak.setText(ResourceTool.getResource(TransientType.Absolute));
        
        // All caption labels use the same Dialog 11 font, so lbIPeak's metrics measure the text
        // for every row.
        FontMetrics fm = lbIPeak.getFontMetrics(lbIPeak.getFont());
        
        int width1 = fm.stringWidth(ResourceTool.getResource(TransientType.Absolute));
        int width2 = fm.stringWidth(ResourceTool.getResource(TransientType.Slope));
        
        // The wider of the two captions sets one shared width; for example, captions of 48 px and
        // 30 px give 48 px for each sized label, which keeps the editor columns lined up across
        // both groups.
        int width = Math.max(width1, width2);
        // The height comes from the current preferred size, so it stays stable once an earlier
        // call has fixed that size.
        int height = lbIPeak.getPreferredSize().height;
        
        // Width is 0 when both captions are empty, and the labels are then left unsized rather
        // than forced to zero width.
        if(width > 0)
        {
            Dimension dim = new Dimension(width, height);
            lbIPeak.setMinimumSize(dim);
            lbIPeak.setPreferredSize(dim);
            
            lbPeak.setMinimumSize(dim);
            lbPeak.setPreferredSize(dim);
            
            lbSlope.setMinimumSize(dim);
            lbSlope.setPreferredSize(dim);
        }
    }
    
    /**
     * Re-attaches the listeners dropped in removeNotify and refreshes the values.
     */
    public void addNotify()
    {
        // The null check lets the panel be added to a container before setConfiguration. Removing
        // the listeners before adding them again keeps this panel registered only once when
        // addNotify runs without a preceding removeNotify.
        super.addNotify();
        if(m_TransientConfig != null)
        {
            removeListeners();
            addListeners();
            // Catches changes that arrived while the panel was detached and therefore not
            // listening.
            updateInformation();
        }
    }
    
    /**
     * Detaches this panel from the configuration items when it leaves the display.
     */
    public void removeNotify()
    {
        // Keeps the configuration items from holding on to, and updating, a panel that is no
        // longer displayed.
        removeListeners();
        super.removeNotify();
    }
    
    private void addListeners()
    {
        // Only called after m_TransientConfig has been assigned, either from setConfiguration or
        // from addNotify's non-null branch.
        m_TransientConfig.addPropertyChangeListener(this);
        if(m_NominalCurrent != null)
        {
            m_NominalCurrent.addPropertyChangeListener(this);
        }
        if(m_NominalVoltage != null)
        {
            m_NominalVoltage.addPropertyChangeListener(this);
        }
    }
    
    private void removeListeners()
    {
        if(m_TransientConfig != null)
        {
            m_TransientConfig.removePropertyChangeListener(this);
        }
        if(m_NominalCurrent != null)
        {
            m_NominalCurrent.removePropertyChangeListener(this);
        }
        if(m_NominalVoltage != null)
        {
            m_NominalVoltage.removePropertyChangeListener(this);
        }
    }
    
    /**
     * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
     */
    public String getTitle()
    {
        // Has no title of its own; the titled border set in setConfiguration names the input
        // instead.
        return "";
    }
    
    /**
     * @see de.telranix.pasw.ui.ITelranixPanel#getOKAction()
     */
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
        return null;
    }
    
    /**
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent)
    {
        // Any property of any of the three items recomputes every row and then re-sizes the
        // captions.
        updateInformation();
        updateLanguage();
    }
    
    private void setupPanelCurrent()
    {
        // When current is not listed, the current editors stay unbound and pnlCurrent is already
        // hidden.
        if(m_TransientConfig.getTransientValues().contains(Values.I_Effective))
        {
            Set<TransientType> types = m_TransientConfig.getTransientTypes(Values.I_Effective);
            
            //I Peak
            lbIPeak    .setVisible(types.contains(TransientType.Absolute));
            lbIPeakValue.setVisible(types.contains(TransientType.Absolute));
            ieeIPeak   .setVisible(types.contains(TransientType.Absolute));
            seeIPeak   .setVisible(types.contains(TransientType.Absolute));
            
            // The mode editor receives the element and the full list of allowed modes; the percent
            // editor edits the integer percent.
            if(types.contains(TransientType.Absolute))
            {
                ieeIPeak.setElement(m_TransientConfig.getTransientPercent(Values.I_Effective, TransientType.Absolute, m_Input));
                seeIPeak.setElement(m_TransientConfig.getTransientMode   (Values.I_Effective, TransientType.Absolute, m_Input), m_TransientConfig.getTransientModes());
            }
        }
    }
    
    private void setupPanelVoltage()
    {
        if(m_TransientConfig.getTransientValues().contains(Values.U_Effective))
        {
            Set<TransientType> types = m_TransientConfig.getTransientTypes(Values.U_Effective);
            
            //Peak
            lbPeak     .setVisible(types.contains(TransientType.Absolute));
            lbPeakValue.setVisible(types.contains(TransientType.Absolute));
            ieePeak    .setVisible(types.contains(TransientType.Absolute));
            seePeak    .setVisible(types.contains(TransientType.Absolute));
            
            if(types.contains(TransientType.Absolute))
            {
                ieePeak.setElement(m_TransientConfig.getTransientPercent(Values.U_Effective, TransientType.Absolute, m_Input));
                seePeak.setElement(m_TransientConfig.getTransientMode   (Values.U_Effective, TransientType.Absolute, m_Input), m_TransientConfig.getTransientModes());
            }
            
            //Slope
            lbSlope     .setVisible(types.contains(TransientType.Slope));
            lbSlopeValue.setVisible(types.contains(TransientType.Slope));
            ieeSlope    .setVisible(types.contains(TransientType.Slope));
            seeSlope    .setVisible(types.contains(TransientType.Slope));
            
            if(types.contains(TransientType.Slope))
            {
                ieeSlope.setElement(m_TransientConfig.getTransientPercent(Values.U_Effective, TransientType.Slope, m_Input));
                seeSlope.setElement(m_TransientConfig.getTransientMode   (Values.U_Effective, TransientType.Slope, m_Input), m_TransientConfig.getTransientModes());
            }
            
            //Envelope
            lbEnvelope     .setVisible(types.contains(TransientType.Envelope));
            lbEnvelopeValue.setVisible(types.contains(TransientType.Envelope));
            ieeEnvelope    .setVisible(types.contains(TransientType.Envelope));
            seeEnvelope    .setVisible(types.contains(TransientType.Envelope));
            
            if(types.contains(TransientType.Envelope))
            {
                ieeEnvelope.setElement(m_TransientConfig.getTransientPercent(Values.U_Effective, TransientType.Envelope, m_Input));
                seeEnvelope.setElement(m_TransientConfig.getTransientMode   (Values.U_Effective, TransientType.Envelope, m_Input), m_TransientConfig.getTransientModes());
            }
        }
    }

    /**
     * All four rows are processed whether or not they are visible; updateFields skips a row whose
     * percent element is null for this input. The current row uses the nominal current, and the
     * voltage rows use the nominal voltage.
     */
    private void updateInformation()
    {
        //I Peak
        updateFields(TransientType.Absolute, lbIPeakValue, ieeIPeak, getNominalCurrent(), Values.I_Effective);

        //Peak
        updateFields(TransientType.Absolute, lbPeakValue, ieePeak, getNominalVoltage(), Values.U_Effective);

        //Slope
        updateFields(TransientType.Slope, lbSlopeValue, ieeSlope, getNominalVoltage(), Values.U_Effective);

        //Envelope
        updateFields(TransientType.Envelope, lbEnvelopeValue, ieeEnvelope, getNominalVoltage(), Values.U_Effective);
    }

    /**
     * Worked example for a 230 V nominal and a percent element of 10: getPercent gives 0.10, and
     * sqrt(2)*230*0.10 = 32.527 shows "(   32.53V)". The mode element must exist whenever the
     * percent element does, because it is dereferenced without a check.
     */
    private void updateFields(TransientType type, JLabel lbValue, IntegerElementEditor ieeElement, Double nominalValue, Values value)
    {
        if(m_TransientConfig.getTransientPercent(value, type, m_Input) != null)
        {
            // Without a nominal value the label keeps whatever text it had before.
            if(nominalValue != null)
            {
                double percent = getPercent(m_TransientConfig.getTransientPercent(value, type, m_Input));

                // Chooses the unit from the value: U_Effective shows V, and any other value shows
                // A.
                lbValue.setText(String.format(Values.U_Effective.equals(value) ? VOLT_FORMAT : CURR_FORMAT ,
                                              SQRT2 * nominalValue * percent));
            }
            ITransientConfiguration.TransientMode mode = m_TransientConfig.getTransientMode(value, type, m_Input).getValue();
            // The percent can be edited only in Manual mode.
            ieeElement.setEnabled(ITransientConfiguration.TransientMode.Manual.equals(mode));
            // In any other mode the computed text is blanked and the stored percent is reset to 0,
            // overwriting the value computed just above.
            if(!ITransientConfiguration.TransientMode.Manual.equals(mode))
            {
                lbValue.setText(EMPTY_FORMAT);
                m_TransientConfig.getTransientPercent(value, type, m_Input).setValue(0);
            }
        }
    }

    /**
     * Converts an integer percent to a fraction: 25 gives 0.25, and a null value gives 0.0.
     */
    private double getPercent(Element<Integer> percent)
    {
        double percentValue = 0.0;

        if(percent.getValue() != null)
        {
            percentValue = percent.getValue().doubleValue() / 100.0;
        }
        return percentValue;
    }

    /**
     * Returns null when the configuration has no nominal-voltage item, which makes updateFields
     * skip the label text. The per-input element is dereferenced unchecked, so it must exist when
     * the item does.
     */
    private Double getNominalVoltage()
    {
        Double nominalValue = null;

        if(m_NominalVoltage != null)
        {
            nominalValue = m_NominalVoltage.getNominalVoltage(m_Input).getValue();
        }
        return nominalValue;
    }

    /**
     * Same as getNominalVoltage, but for the nominal-current item.
     */
    private Double getNominalCurrent()
    {
        Double nominalValue = null;

        if(m_NominalCurrent != null)
        {
            nominalValue = m_NominalCurrent.getNominalCurrent(m_Input).getValue();
        }
        return nominalValue;
    }

    /**
     * Stacks the voltage group above the current group. In each GridBag row the caption is
     * indented 24 px, the mode editor takes most of the spare width (weight 1.0), and the percent
     * editor takes less (0.3). The "jLabel" texts are placeholders that updateLanguage overwrites;
     * font style 0 is Font.PLAIN.
     */
    private void initComponents()
    {
        pnlVoltage = new JPanel();
        lbPeak = new JLabel();
        seePeak = new SetElementEditor();
        ieePeak = new IntegerElementEditor();
        lbPeakValue = new JLabel();
        lbSlope = new JLabel();
        seeSlope = new SetElementEditor();
        ieeSlope = new IntegerElementEditor();
        lbSlopeValue = new JLabel();
        lbEnvelope = new JLabel();
        seeEnvelope = new SetElementEditor();
        ieeEnvelope = new IntegerElementEditor();
        lbEnvelopeValue = new JLabel();
        pnlCurrent = new JPanel();
        lbIPeak = new JLabel();
        seeIPeak = new SetElementEditor();
        ieeIPeak = new IntegerElementEditor();
        lbIPeakValue = new JLabel();
        // Re-measures the captions each time the panel is shown, using the font metrics in effect
        // at that point.
        addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent evt)
            {
                formComponentShown(evt);
            }
        });
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        pnlVoltage.setLayout(new GridBagLayout());
        lbPeak.setFont(new Font("Dialog", 0, 11));
        lbPeak.setText("jLabel1");
        GridBagConstraints bagConstraints = new GridBagConstraints();
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 0.1;
        bagConstraints.insets = new Insets(2, 24, 2, 4);
        pnlVoltage.add(lbPeak, bagConstraints);
        bagConstraints = new GridBagConstraints();
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 1.0;
        bagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(seePeak, bagConstraints);
        ieePeak.setLabel("%");
        bagConstraints = new GridBagConstraints();
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 0.3;
        bagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(ieePeak, bagConstraints);
        lbPeakValue.setFont(new Font("DialogInput", 0, 12));
        bagConstraints = new GridBagConstraints();
        // REMAINDER ends the grid row, so the next caption starts a new row.
        bagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 0.1;
        bagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(lbPeakValue, bagConstraints);
        lbSlope.setFont(new Font("Dialog", 0, 11));
        lbSlope.setText("jLabel2");
        bagConstraints = new GridBagConstraints();
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 0.1;
        bagConstraints.insets = new Insets(2, 24, 2, 4);
        pnlVoltage.add(lbSlope, bagConstraints);
        bagConstraints = new GridBagConstraints();
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 1.0;
        bagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(seeSlope, bagConstraints);
        ieeSlope.setLabel("%");
        bagConstraints = new GridBagConstraints();
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 0.3;
        bagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(ieeSlope, bagConstraints);
        lbSlopeValue.setFont(new Font("DialogInput", 0, 12));
        bagConstraints = new GridBagConstraints();
        bagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 0.1;
        bagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(lbSlopeValue, bagConstraints);
        lbEnvelope.setFont(new Font("Dialog", 0, 11));
        lbEnvelope.setText("jLabel2");
        bagConstraints = new GridBagConstraints();
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 0.1;
        bagConstraints.insets = new Insets(2, 24, 2, 4);
        pnlVoltage.add(lbEnvelope, bagConstraints);
        bagConstraints = new GridBagConstraints();
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 1.0;
        bagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(seeEnvelope, bagConstraints);
        ieeEnvelope.setLabel("%");
        bagConstraints = new GridBagConstraints();
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 0.3;
        bagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(ieeEnvelope, bagConstraints);
        lbEnvelopeValue.setFont(new Font("DialogInput", 0, 12));
        bagConstraints = new GridBagConstraints();
        bagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 0.1;
        bagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(lbEnvelopeValue, bagConstraints);
        add(pnlVoltage);
        pnlCurrent.setLayout(new GridBagLayout());
        lbIPeak.setFont(new Font("Dialog", 0, 11));
        lbIPeak.setText("jLabel5");
        bagConstraints = new GridBagConstraints();
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 0.1;
        bagConstraints.insets = new Insets(2, 24, 2, 4);
        pnlCurrent.add(lbIPeak, bagConstraints);
        bagConstraints = new GridBagConstraints();
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 1.0;
        bagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlCurrent.add(seeIPeak, bagConstraints);
        ieeIPeak.setLabel("%");
        bagConstraints = new GridBagConstraints();
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 0.3;
        bagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlCurrent.add(ieeIPeak, bagConstraints);
        lbIPeakValue.setFont(new Font("DialogInput", 0, 12));
        bagConstraints = new GridBagConstraints();
        bagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        bagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bagConstraints.weightx = 0.1;
        bagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlCurrent.add(lbIPeakValue, bagConstraints);
        add(pnlCurrent);
    }

    private void formComponentShown(ComponentEvent evt)//GEN-FIRST:event_formComponentShown
    {
        updateLanguage();
    }//GEN-LAST:event_formComponentShown
}
