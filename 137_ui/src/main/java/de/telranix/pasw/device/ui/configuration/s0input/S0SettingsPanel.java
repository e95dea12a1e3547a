/*
 * Edits the S0 input settings of a device configuration for one value type. setType chooses the
 * type, and setConfiguration looks up the matching IS0InSettings and binds its pulse weight, value
 * type and user-defined type and unit strings to element editors. Rows whose element is absent are
 * hidden, and an asterisk hint appears beside visible rows when the configuration supplies a
 * non-blank hint text. One shared listener watches the settings and the pulse weight, revalidates
 * the settings on each change and refreshes the scaled-value unit label. Visibility and label work
 * go through runInEDT, and closeIntern detaches listener and editors before rebinding or closing.
 */
package de.telranix.pasw.device.ui.configuration.s0input;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

/**
 * Swing panel that takes its data only through setType and setConfiguration; the
 * IConfigurationSubPanel factory, reload and commit methods below do no work.
 */
public class S0SettingsPanel extends JPanel implements IConfigurationSubPanel {

	private static final long serialVersionUID = 1L;

    /**
     * Held so setComponentsVisibility can ask for the hint text of m_Type; set only when settings
     * exist for that type, and cleared by closeIntern.
     */
    private IS0InputConfiguration		m_S0InputConfig		= null;
    /**
     * Pulse weight element bound to deeS0Equiv; kept as a field because the listener is registered
     * on it and must be removed from the same object in closeIntern.
     */
    private Element<Double>				m_S0Wertigkeit		= null;
    /**
     * Settings for m_Type; non-null from a successful setConfiguration until closeIntern, and the
     * gate for both validation and the unit label update.
     */
    private IS0InSettings				m_S0InSettings		= null;
    /**
     * Value type whose settings are edited; must be set before setConfiguration, since the lookup
     * there uses it, and a later change only takes effect on the next setConfiguration.
     */
    private Types                       m_Type              = null;
    /**
     * One listener instance is added to both the pulse weight and the settings, so
     * removePropertyChangeListener in closeIntern finds it again by identity.
     */
    private final PropChgLstnr			m_PropChgLstnr		= new PropChgLstnr();

    /**
     * Number of fraction digits shown by the pulse weight editor.
     */
    private static final int            FRACTION            = 4;

	/**
	 * Creates new form S0SettingsPanel
	 */
	public S0SettingsPanel() {
		initComponents();
		// Set once here; rebinding the editor in setConfiguration does not touch this setting.
		this.deeS0Equiv.setFractionDigits(FRACTION);
	}

    @Override
    public void updateLanguage() {
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // Returning false here and null below means this panel never offers a nested sub panel.
        return false;
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        return null;
    }

    @Override
    public void reload() {

    }

    @Override
    public void commit() {

    }

    @Override
	public String getTitle() {
		return ResourceTool.getResource("InputConfigPanel.Title"); //$NON-NLS-1$
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return "PASW.Config.InputConfig"; //$NON-NLS-1$
	}

	public void setType(Types type) {
	    this.m_Type = type;
	}

	/**
	 * Neue Konfiguration übergeben
	 */
	public void setConfiguration(IConfiguration config) {
		// Drops the listeners and editor bindings of any earlier configuration first, so repeated
		// calls never leave the listener registered twice or editors bound to old elements.
		closeIntern();

		// When the configuration has no S0 input item, or no settings for m_Type, the fields stay
		// as closeIntern left them: null, with unbound editors and component visibility unchanged.
		IS0InputConfiguration s0InputConfig = config.hasConfigurationItem(IS0InputConfiguration.class) ?
				(IS0InputConfiguration)config.getConfigurationItem(IS0InputConfiguration.class) : null;

		if (s0InputConfig != null && s0InputConfig.getS0InSettings(m_Type) != null) {
			this.m_S0InputConfig = s0InputConfig;

			this.m_S0InSettings = s0InputConfig.getS0InSettings(m_Type);
			if(this.m_S0InSettings != null) {
	            // A null pulse weight leaves deeS0Equiv unbound; setComponentsVisibility then
	            // hides it together with its label.
	            this.m_S0Wertigkeit = this.m_S0InSettings.getS0InPulseWeight();
	            if (this.m_S0Wertigkeit != null ) {
	                this.deeS0Equiv.setElement(this.m_S0Wertigkeit);
	            }

	            Element<InputValueType>inValTypeEle = this.m_S0InSettings.getS0InValueType();
	            Element<String> usrdefTypeEle  = this.m_S0InSettings.getS0InUsrDefTypeString();
	            Element<String> usrdefUnitEle  = this.m_S0InSettings.getS0InUsrDefUnitString();
	            if (inValTypeEle != null) {
	                 // The set editor gets both the current value element and the allowed value
	                 // types from the settings.
	                 this.seeValueType.setElement(inValTypeEle, this.m_S0InSettings.getS0InValueTypes());
	            }
	            if (usrdefTypeEle != null) {
	                 this.teeUsrdefValuestring.setElement(usrdefTypeEle);
	            }
	            if (usrdefUnitEle != null) {
	                 this.teeUsrdefUnitstring.setElement(usrdefUnitEle);
	            }
			}

            // Visibility depends on which elements were found above, so it is computed after
            // binding; runInEDT runs it at once on the event thread, or queues it so it runs after
            // this method returns.
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    setComponentsVisibility();
                }

            };
            this.runInEDT(runner);

			// Listeners are attached only to the elements that exist, and both route to the same
			// PropChgLstnr.
			if (this.m_S0Wertigkeit != null) {
				this.m_S0Wertigkeit.addPropertyChangeListener(m_PropChgLstnr);
			}
			if (this.m_S0InSettings != null) {
				this.m_S0InSettings.addPropertyChangeListener(m_PropChgLstnr);
			}
		}
	}

    /**
     * Setzt die sichtbarkeit und Text der einzelnen Komponeten und GUI Elemente
     * entsprechend der Konfiguration <br>
     * Methode muss im EDT Thread gerufen werden
     *
     */
    private void setComponentsVisibility() {
        // Checked only when assertions are enabled; callers reach this method through runInEDT.
        assert SwingUtilities.isEventDispatchThread();

        // The elements are read again from the settings, so each row is shown exactly when its
        // element exists.
        Element<InputValueType> inValTypeEle = this.m_S0InSettings.getS0InValueType();
        Element<String> usrdefTypeEle = this.m_S0InSettings.getS0InUsrDefTypeString();
        Element<String> usrdefUnitEle = this.m_S0InSettings.getS0InUsrDefUnitString();

        boolean isS0ValTypeVisi = inValTypeEle != null;
        boolean isS0UsrdefTypeVisi = usrdefTypeEle != null;
        boolean isS0UsrdefUnitVisi = usrdefUnitEle != null;
        boolean isS0EquivVisible = this.m_S0Wertigkeit != null;

        String s0InNameHintText = this.m_S0InputConfig.getS0InSettingsHint(this.m_Type);
        // A null hint or one of only whitespace counts as no hint; for example "  " trims to empty
        // and hides the hint label and every asterisk.
        boolean isS0InNameHintVisi = s0InNameHintText != null && !s0InNameHintText.trim().isEmpty();

        this.lbS0Equiv.setVisible(isS0EquivVisible);
        this.deeS0Equiv.setVisible(isS0EquivVisible);

        this.lbValueType.setVisible(isS0ValTypeVisi);
        this.seeValueType.setVisible(isS0ValTypeVisi);

        this.lbUsrdefValuestring.setVisible(isS0UsrdefTypeVisi);
        this.teeUsrdefValuestring.setVisible(isS0UsrdefTypeVisi);

        this.lbUsrdefUnitstring.setVisible(isS0UsrdefUnitVisi);
        this.teeUsrdefUnitstring.setVisible(isS0UsrdefUnitVisi);

        this.lbS0InHintText.setVisible(isS0InNameHintVisi);
        // The text is set even when the label stays hidden; a hint "abc" gives the text "* : abc".
        this.lbS0InHintText.setText(String.format("* : %s",s0InNameHintText));

        // An asterisk appears only beside a row that is itself visible and only when a hint is
        // shown, so with a hint but no value type element lbValueTypeHint stays hidden.
        this.lbValueTypeHint.setVisible(isS0InNameHintVisi && isS0ValTypeVisi);
        this.lbUsrdefValueHint.setVisible(isS0InNameHintVisi && isS0UsrdefTypeVisi);
        this.lbUsrdefUnitHint.setVisible(isS0InNameHintVisi && isS0UsrdefUnitVisi);

        // Already on the event thread here, so runInEDT inside setScalingUnit runs the label
        // update at once.
        setScalingUnit();
    }

    @Override
	public void close() {
		closeIntern();
	}

	/**
	 * Reverses setConfiguration: each listener is removed before its field is cleared, since
	 * afterwards the element can no longer be reached.
	 */
	private void closeIntern() {
		if (m_S0Wertigkeit != null) {
			this.m_S0Wertigkeit.removePropertyChangeListener(m_PropChgLstnr);
			this.m_S0Wertigkeit = null;
		}

		if (m_S0InSettings != null) {
			this.m_S0InSettings.removePropertyChangeListener(m_PropChgLstnr);
			// With m_S0InSettings null, a setScalingUnit runner that was queued earlier does
			// nothing when it finally runs.
			this.m_S0InSettings = null;
		}

		this.m_S0InputConfig = null;
		// Unbinds the editors from the detached elements.
		this.deeS0Equiv.setElement(null);
		this.seeValueType.setElement(null, null);
		this.teeUsrdefValuestring.setElement(null);
		this.teeUsrdefUnitstring.setElement(null);
	}

    /**
     * Sets the label of the pulse weight editor to the scaled-value unit that the settings report
     * for the current value type and user-defined strings.
     */
    private void setScalingUnit() {

        Runnable runner = new Runnable() {
            @Override
            public void run() {
                // Checked inside the runner because it may run later on the event thread, after
                // closeIntern has cleared the settings.
                if (m_S0InSettings != null) {
                    deeS0Equiv.setLabel(m_S0InSettings.getScaledValueUnit());
                }
            }

        };
        this.runInEDT(runner);
    }

	/**
	 * Receives changes from both the pulse weight and the settings object; it may be called on any
	 * thread, so validation runs on the caller's thread and only the view update is moved to the
	 * event thread.
	 */
	private final class PropChgLstnr implements PropertyChangeListener {

		@Override
        public void propertyChange(PropertyChangeEvent evt) {
			// Final so the anonymous runner below can capture it.
			final String propertyName = evt.getPropertyName();

			// Gerade geänderte Konfiguration validieren
			if (!propertyName.endsWith(":Failure")
					&& m_S0InSettings != null) {
				// Events whose names end in ":Failure" skip validation; any other property change
				// revalidates the whole settings object.
				m_S0InSettings.validate();
			}

			// updateView receives the captured property name and filters it again for ":Failure".
			Runnable runUpdateModel = new Runnable() {
				@Override
				public void run() {
					updateView(propertyName);

				}
			};
			runInEDT(runUpdateModel);
		}

	}

	private void updateView(String propertyName) {
		// Only names starting with the value type or user-defined type or unit prefixes refresh
		// the unit label; a change named "S0InUsrDefUnit" refreshes it, while any other name, or
		// one ending in ":Failure", leaves the view as it is.
		if (!propertyName.endsWith(":Failure")) {
		    if ((propertyName.startsWith("S0InVType")) ||
		         propertyName.startsWith("S0InUsrDefType") ||
		         propertyName.startsWith("S0InUsrDefUnit")){
                this.setScalingUnit();
		    }
		}
	}

	/**
	 * Runs the runner synchronously when already on the event dispatch thread, otherwise queues it
	 * with invokeLater, so callers off that thread return before the update happens.
	 */
	private void runInEDT(Runnable runner){
	    if (SwingUtilities.isEventDispatchThread()) {
	        runner.run();
	    } else {
	        SwingUtilities.invokeLater(runner);
	    }
	}

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        this.lbS0Equiv = new JLabel();
        this.deeS0Equiv = new DoubleElementEditor();
        this.lbValueType = new JLabel();
        this.seeValueType = new SetElementEditor<InputValueType>();
        this.lbUsrdefValuestring = new JLabel();
        this.teeUsrdefValuestring = new TextElementEditor();
        this.lbUsrdefUnitstring = new JLabel();
        this.teeUsrdefUnitstring = new TextElementEditor();
        this.lbS0InHintText = new JLabel();
        this.lbValueTypeHint = new JLabel();
        this.lbUsrdefValueHint = new JLabel();
        this.lbUsrdefUnitHint = new JLabel();

        this.setBorder(BorderFactory.createTitledBorder(
            NbBundle.getMessage(S0SettingsPanel.class, "S0InSettingsPanel.border.title")));  // NOI18N

        this.setName("pnlS0InputSettings"); // NOI18N
        // Rows 0 to 2 hold value type, user-defined value string and unit, row 3 the hint text
        // across all columns, and row 4 the pulse weight; column 0 holds labels, column 1 editors
        // and column 2 the asterisks.
        this.setLayout(new GridBagLayout());

        this.lbS0Equiv.setText(NbBundle
            .getMessage(S0SettingsPanel.class, "S0InSettingsPanel.S0Scaling")); // NOI18N
        this.lbS0Equiv.setName("lbS0Equiv"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.add(this.lbS0Equiv, gridBagConstraints);

        this.deeS0Equiv.setName("deeS0Equiv"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        // REMAINDER lets the pulse weight editor extend to the last column, over the asterisk
        // column.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.add(this.deeS0Equiv, gridBagConstraints);

        this.lbValueType.setText(NbBundle
            .getMessage(S0SettingsPanel.class, "S0InSettingsPanel.ValueType")); // NOI18N
        this.lbValueType.setName("lbValueType"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.add(this.lbValueType, gridBagConstraints);

        this.seeValueType.setName("seeValueType"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.add(this.seeValueType, gridBagConstraints);

        this.lbUsrdefValuestring.setText(NbBundle
            .getMessage(S0SettingsPanel.class, "S0InSettingsPanel.UsrdefValuestring")); // NOI18N
        this.lbUsrdefValuestring.setName("lbUsrdefValuestring"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.add(this.lbUsrdefValuestring, gridBagConstraints);

        // Empty inner label; the row label lbUsrdefValuestring names the field instead.
        this.teeUsrdefValuestring.setLabel(""); // NOI18N
        this.teeUsrdefValuestring.setName("teeUsrdefValuestring"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.add(this.teeUsrdefValuestring, gridBagConstraints);

        this.lbUsrdefUnitstring.setText(NbBundle
            .getMessage(S0SettingsPanel.class, "S0InSettingsPanel.UserdefValueunit")); // NOI18N
        this.lbUsrdefUnitstring.setName("lbUsrdefUnitstring"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.add(this.lbUsrdefUnitstring, gridBagConstraints);

        this.teeUsrdefUnitstring.setLabel(""); // NOI18N
        this.teeUsrdefUnitstring.setName("teeUsrdefUnitstring"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.add(this.teeUsrdefUnitstring, gridBagConstraints);

        // Placeholder text, replaced by the formatted hint in setComponentsVisibility.
        this.lbS0InHintText.setText("jLabel1"); // NOI18N
        this.lbS0InHintText.setName("lbS0InHintText"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Internal padding adds 307 pixels to the hint label's width.
        gridBagConstraints.ipadx = 307;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.add(this.lbS0InHintText, gridBagConstraints);

        // Static marker; setComponentsVisibility shows it only when a hint exists and its row is
        // visible.
        this.lbValueTypeHint.setText("*"); // NOI18N
        this.lbValueTypeHint.setName("lbValueTypeHint"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.add(this.lbValueTypeHint, gridBagConstraints);

        this.lbUsrdefValueHint.setText("*"); // NOI18N
        this.lbUsrdefValueHint.setName("lbUsrdefValueHint"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.add(this.lbUsrdefValueHint, gridBagConstraints);

        this.lbUsrdefUnitHint.setText("*"); // NOI18N
        this.lbUsrdefUnitHint.setName("lbUsrdefUnitHint"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.add(this.lbUsrdefUnitHint, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private DoubleElementEditor deeS0Equiv;
    private JLabel lbS0Equiv;
    private JLabel lbS0InHintText;
    private JLabel lbUsrdefUnitHint;
    private JLabel lbUsrdefUnitstring;
    private JLabel lbUsrdefValueHint;
    private JLabel lbUsrdefValuestring;
    private JLabel lbValueType;
    private JLabel lbValueTypeHint;
    /**
     * Typed to InputValueType to match the element and value list passed to it in
     * setConfiguration.
     */
    private SetElementEditor<InputValueType> seeValueType;
    private TextElementEditor teeUsrdefUnitstring;
    private TextElementEditor teeUsrdefValuestring;
    // End of variables declaration//GEN-END:variables

}
