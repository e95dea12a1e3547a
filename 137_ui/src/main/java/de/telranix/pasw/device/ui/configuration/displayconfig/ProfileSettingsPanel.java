/*
 * Lays out editors for the static display profile, the cyclic display profile and the change-over
 * time, each bound to an Element of the display configuration. setDisplayConfiguration binds each
 * editor to its element. When the configuration returns null for an element, it instead hides and
 * disables the editor, and for the time also its two labels. updateLanguage sets the border and
 * label texts and, once a configuration is present, the hint text the configuration supplies.
 * close drops the configuration and unbinds all three editors.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

public class ProfileSettingsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setDisplayConfiguration and again after close; updateLanguage reads the hint from
	 * it only while it is set.
	 */
	private IDisplayConfiguration m_DisplayConfiguration = null;
	
	public ProfileSettingsPanel() {
		
		initComponents();
		
		// Runs before any configuration exists, so the hint label keeps its generated text until
		// updateLanguage is called again after setDisplayConfiguration.
		updateLanguage();
	}

	public void updateLanguage()
	{
		// Setup language tags
		String text = ResourceTool.getResource("DisplayConfiguration.ProfileSettings");
		setBorder(new TitledBorder(text));
		text = ResourceTool.getResource("DisplayConfiguration.SelectDisplayProfile");
		lbStaticDisplayProfileSelect.setText(text);
		text = ResourceTool.getResource("DisplayConfiguration.SelectCyclicProfile");
		lbCyclicDisplayProfileSelect.setText(text);
		text = ResourceTool.getResource("DisplayConfiguration.ChangeOverTime");
		lbChangeOverTime.setText(text);
		
		// The hint text comes from the configuration rather than the resource file, so it
		// describes the range that configuration actually allows.
		if(m_DisplayConfiguration != null) {
			text = m_DisplayConfiguration.getChangeOverTimeHint();
			lbChangeOverTimeHint.setText(text);
		}
	}
	
	/**
	 * Rebinds all three editors to the given configuration. Each part is shown only if the
	 * configuration returns an element for it, so one panel serves configurations that lack some
	 * settings.
	 */
	public void setDisplayConfiguration(final IConfiguration config) {

		m_DisplayConfiguration = config.getConfigurationItem(IDisplayConfiguration.class);

		// The editor receives the element together with the set of allowed static profiles, so it
		// offers only those values.
		Element<IDisplayConfiguration.ProfileType> ele = m_DisplayConfiguration.getStaticDisplayProfile();
		if(ele != null) {
			seeStaticDisplayProfileSelect.setEnabled(true);
			seeStaticDisplayProfileSelect.setVisible(true);
			seeStaticDisplayProfileSelect.setElement(ele,m_DisplayConfiguration.getStaticDisplayProfiles());
		}
		else {
			seeStaticDisplayProfileSelect.setEnabled(false);
			seeStaticDisplayProfileSelect.setVisible(false);
		}
		ele = m_DisplayConfiguration.getCyclicDisplayProfile();
		if(ele != null) {
			seeCyclicDisplayProfileSelect.setEnabled(true);
			seeCyclicDisplayProfileSelect.setVisible(true);
			seeCyclicDisplayProfileSelect.setElement(ele,m_DisplayConfiguration.getCyclicDisplayProfiles());
		}
		else {
			seeCyclicDisplayProfileSelect.setEnabled(false);
			seeCyclicDisplayProfileSelect.setVisible(false);
		}

		// Spinner bounds come from the configuration with a step of 1; for example, minimum 0 and
		// maximum 60 allow 0, 1, … 60.
		Element<Integer> integerele = m_DisplayConfiguration.getChangeOverTime();
		if(integerele != null) {
			lbChangeOverTime.setEnabled(true);
			lbChangeOverTime.setVisible(true);
			spieChangeOverTime.setEnabled(true);
			spieChangeOverTime.setVisible(true);
			lbChangeOverTimeHint.setEnabled(true);
			lbChangeOverTimeHint.setVisible(true);
			spieChangeOverTime.setElement(integerele,m_DisplayConfiguration.getChangeOverTimeMinValue(),m_DisplayConfiguration.getChangeOverTimeMaxValue(),1);
		}
		else {
			lbChangeOverTime.setEnabled(false);
			lbChangeOverTime.setVisible(false);
			spieChangeOverTime.setEnabled(false);
			spieChangeOverTime.setVisible(false);
			lbChangeOverTimeHint.setEnabled(false);
			lbChangeOverTimeHint.setVisible(false);
		}
	}
	
	/**
	 * Unbinds the editors; the spinner gets a null element with bounds 0 to 1 and step 1.
	 */
	public void close() {
	
		m_DisplayConfiguration = null;
		
		seeStaticDisplayProfileSelect.setElement(null, null);
		seeCyclicDisplayProfileSelect.setElement(null, null);
		spieChangeOverTime.setElement(null, 0, 1, 1);
	}
	
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        new ButtonGroup();
        lbStaticDisplayProfileSelect = new JLabel();
        seeStaticDisplayProfileSelect = new SetElementEditor<>();
        lbCyclicDisplayProfileSelect = new JLabel();
        seeCyclicDisplayProfileSelect = new SetElementEditor<>();
        spieChangeOverTime = new SpinnerIntegerElementEditor();
        lbChangeOverTime = new JLabel();
        lbChangeOverTimeHint = new JLabel();

        setName("Form"); // NOI18N

        lbStaticDisplayProfileSelect.setText("Profil für Anzeigetafeln wählen"); // NOI18N
        lbStaticDisplayProfileSelect.setName("lbStaticDisplayProfileSelect"); // NOI18N

        seeStaticDisplayProfileSelect.setName("seeStaticDisplayProfileSelect"); // NOI18N

        lbCyclicDisplayProfileSelect.setText("Profil für automatische Weiterschaltung wählen"); // NOI18N
        lbCyclicDisplayProfileSelect.setName("lbCyclicDisplayProfileSelect"); // NOI18N

        seeCyclicDisplayProfileSelect.setName("seeCyclicDisplayProfileSelect"); // NOI18N

        spieChangeOverTime.setName("spieChangeOverTime"); // NOI18N

        lbChangeOverTime.setText("Zeit für Anzeigen-Weiterschaltung "); // NOI18N
        lbChangeOverTime.setName("lbChangeOverTime"); // NOI18N

        // Generated hint text; it is replaced only when updateLanguage runs while a configuration
        // is set.
        lbChangeOverTimeHint.setText("(0..60Sekunden 0=kein automatischer Wechsel)"); // NOI18N
        lbChangeOverTimeHint.setName("lbChangeOverTimeHint"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lbStaticDisplayProfileSelect)
                        .addComponent(lbCyclicDisplayProfileSelect)
                        .addComponent(lbChangeOverTime))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(seeCyclicDisplayProfileSelect, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                        .addComponent(spieChangeOverTime, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                        .addComponent(seeStaticDisplayProfileSelect, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(lbChangeOverTimeHint, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lbStaticDisplayProfileSelect)
                        .addComponent(seeStaticDisplayProfileSelect, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lbCyclicDisplayProfileSelect)
                        .addComponent(seeCyclicDisplayProfileSelect, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lbChangeOverTime, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                        .addComponent(spieChangeOverTime, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lbChangeOverTimeHint)))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JLabel lbChangeOverTime;
    private JLabel lbChangeOverTimeHint;
    private JLabel lbCyclicDisplayProfileSelect;
    private JLabel lbStaticDisplayProfileSelect;
    private SetElementEditor<IDisplayConfiguration.ProfileType> seeCyclicDisplayProfileSelect;
    private SetElementEditor<IDisplayConfiguration.ProfileType> seeStaticDisplayProfileSelect;
    private SpinnerIntegerElementEditor spieChangeOverTime;
    // Ende der Variablendeklaration//GEN-END:variables
}
