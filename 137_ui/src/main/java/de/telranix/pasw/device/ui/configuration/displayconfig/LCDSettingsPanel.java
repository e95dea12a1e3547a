/*
 * Titled panel whose rows are built at run time from the display configuration: one row for
 * contrast and one for backlight intensity, each only if the matching element exists. A row holds
 * a caption label, an integer spinner limited to the element's min..max in steps of 1, and a label
 * showing that range. Captions are kept in fields so updateLanguage can fill them. Each
 * setDisplayConfiguration clears the panel and rebuilds it; close clears it and forgets the
 * configuration.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class LCDSettingsPanel extends JPanel {
    /** Interne. */
    private IDisplayConfiguration m_DisplayConfiguration;
    
    /** Label. */
    private JLabel m_LabelLCDContrast = null;

    /** Label. */
    private JLabel m_LabelBacklight = null;

    /**
     * Konstruktor.
     */
    public LCDSettingsPanel() {
        initComponents();
        updateLanguage();
    }
    
    /**
     * The captions exist only for rows that were built, hence the null checks; the border title is
     * set in every case.
     */
    public void updateLanguage() {
        String text = ResourceTool.getResource("DisplayConfiguration.LCDSettingsTitle");
        setBorder(new TitledBorder(text));
        
        if (m_LabelLCDContrast!= null) {
            text = ResourceTool.getResource("DisplayConfiguration.LCDContrast");
            m_LabelLCDContrast.setText(text);
        }
        
        if (m_LabelBacklight!= null) {
            text = ResourceTool.getResource("DisplayConfiguration.Backlight");
            m_LabelBacklight.setText(text);
        }
    }

    public void setDisplayConfiguration(IConfiguration config) {
        // Entferne Alle Freistehende Element
        removeAll();
        // Cleared together with removeAll so updateLanguage does not write into labels that are no
        // longer on the panel.
        m_LabelLCDContrast = null;
        m_LabelBacklight = null;
        
        // Init intern
        m_DisplayConfiguration = config.getConfigurationItem(IDisplayConfiguration.class);
       
        // Setze Layout
        this.setLayout(new GridBagLayout());
        
        // Zeile
        int gridy = 0;
        // Label and spinner variables are reused for every row; the fields keep only the caption
        // labels.
        JLabel l = null;
        SpinnerIntegerElementEditor sl = null;
        GridBagConstraints gridBagConstraints;
        
        
        // Baue Panel auf
        // Kontrast
        if  (m_DisplayConfiguration.getDisplayContrast() != null) {
            // The same element is bound to the spinner further down.
            Element<Integer> integerele = m_DisplayConfiguration.getDisplayContrast();
            
            // Label
            l = new JLabel();
            // Column 0 holds the caption with no horizontal weight, so it keeps its natural width.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = gridy;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            this.add(l, gridBagConstraints);
            m_LabelLCDContrast = l;

            // SpinnerLabel
            sl = new SpinnerIntegerElementEditor();
            // Column 1 holds the spinner with weight 1.5.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = gridy;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            gridBagConstraints.weightx = 1.5d;
            this.add(sl, gridBagConstraints);

            // Interval Label
            l = new JLabel();
            // Column 2 holds the range label with weight 2, and REMAINDER ends the row. Extra
            // width is split 1.5 to 2, so 70 spare pixels give the spinner 30 and the range label
            // 40.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = gridy;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            gridBagConstraints.weightx = 2d;
            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
            this.add(l, gridBagConstraints);
            
            // The spinner is limited to the configuration's contrast bounds, step 1.
            sl.setElement(integerele, m_DisplayConfiguration.getDisplayContrastMinValue(), m_DisplayConfiguration.getDisplayContrastMaxValue(), 1);
            // Shows the bounds, for example min 0 and max 15 give "(0..15)"; %d needs
            // integer-typed bounds or String.format throws.
            l.setText(String.format("(%d..%d)", m_DisplayConfiguration.getDisplayContrastMinValue(), m_DisplayConfiguration.getDisplayContrastMaxValue()));

            // Moves to the next grid row, so backlight lands in row 1 when a contrast row exists
            // and in row 0 otherwise.
            gridy++;
        }
        
        // Backlight
        if  (m_DisplayConfiguration.getBacklightIntensity() != null) {
            // Same three-column row as contrast, built from the backlight element and its
            // intensity bounds.
            Element<Integer> integerele = m_DisplayConfiguration.getBacklightIntensity();
            
            // Label
            l = new JLabel();
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = gridy;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            this.add(l, gridBagConstraints);
            // Kept so updateLanguage can set the backlight caption.
            m_LabelBacklight = l;
            
            // SpinnerLabel
            sl = new SpinnerIntegerElementEditor();
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = gridy;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            gridBagConstraints.weightx = 1.5d;
            this.add(sl, gridBagConstraints);

            // Interval Label
            l = new JLabel();
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = gridy;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            gridBagConstraints.weightx = 2d;
            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
            this.add(l, gridBagConstraints);
            
            // The spinner is limited to the backlight bounds, step 1.
            sl.setElement(integerele, m_DisplayConfiguration.getBacklightMinIntensity(), m_DisplayConfiguration.getBacklightMaxIntensity(), 1);
            // Range text built the same way as for contrast.
            l.setText(String.format("(%d..%d)", m_DisplayConfiguration.getBacklightMinIntensity(), m_DisplayConfiguration.getBacklightMaxIntensity()));

            gridy++;
        }
        
        // Fills the captions just created; until then they have no text.
        updateLanguage();
    }

    /**
     * Empties the panel the same way setDisplayConfiguration does before rebuilding.
     */
    public void close() {
        // Entferne Alle Freistehende Element
        removeAll();
        m_LabelLCDContrast = null;
        m_LabelBacklight = null;
        
        // Setze Standardwert
        m_DisplayConfiguration = null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Starts with an empty GroupLayout, 116 by 72 px, which setDisplayConfiguration replaces
        // with a GridBagLayout.
        setName("Form"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 116, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 72, Short.MAX_VALUE));
    }// </editor-fold>//GEN-END:initComponents
}
