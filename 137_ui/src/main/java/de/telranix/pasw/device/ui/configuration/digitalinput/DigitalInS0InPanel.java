/*
 * Shows and edits the S0 input settings of a digital inputs configuration: pulse weight, value
 * type and the user-defined type and unit strings, plus an optional hint line. setType must come
 * before setConfiguration, because binding only happens when a type is known. setConfiguration
 * first unbinds the previous configuration through closeIntern, then binds the editors, works out
 * which rows to show, and applies that on the Swing event thread. It then registers one shared
 * listener that revalidates the configuration and refreshes the scaling unit label. close unbinds
 * everything again.
 */
package de.telranix.pasw.device.ui.configuration.digitalinput;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

/**
 * zeigt nach Bedarf die Einstellungen für eine S0-Eingangserweiterung an
 * 
 */
public class DigitalInS0InPanel extends JPanel implements IDigitalInPanel {

	/**
	 * One shared instance, so the remove calls in closeIntern match the earlier add calls exactly.
	 */
	private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();

	private static final long serialVersionUID = 1L;

	/**
	 * Set together in setConfiguration and cleared together in closeIntern, except m_Type, which
	 * survives closing.
	 */
	private IDigitalInputsConfiguration m_DigitalInConfig = null;
	private Element<Double> m_S0Wertigkeit = null;
	private IS0InSettings m_S0InSettings = null;
	private Types m_Type = null;
	
	/**
	 * Number of fraction digits shown by the pulse weight editor.
	 */
	private static final int FRACTION = 4;

	/** Creates new form DigitalInS0InPanel */
	public DigitalInS0InPanel() {
		initComponents();
		// Must follow initComponents, because that is where deeS0Equiv is created.
		deeS0Equiv.setFractionDigits(FRACTION);
	}

	@Override
	public void setType(Types type) {
		// Only stored; it takes effect on the next setConfiguration call with a different
		// configuration instance.
		m_Type = type;
	}

	@Override
	public void setConfiguration(IDigitalInputsConfiguration config) {
		// Passing the same instance again does nothing, even if setType changed in between.
		if (config != m_DigitalInConfig) {
			// Runs for every new value, including null, so passing null just unbinds the panel.
			closeIntern();
			// With no type, the panel stays unbound and m_DigitalInConfig stays null, so a later
			// call with the same config tries again.
			if (config != null && m_Type != null) {
				m_DigitalInConfig = config;
				m_S0InSettings = config.getS0InSettings(m_Type);
				// Without S0 settings there is no pulse weight, and its row is hidden.
				m_S0Wertigkeit = m_S0InSettings == null ? null : m_S0InSettings.getS0InPulseWeight();
				if (m_S0Wertigkeit != null) {
					deeS0Equiv.setElement(m_S0Wertigkeit);
				}
				// Worked out here and kept final so the Runnable below can capture them; each row
				// is visible exactly when its element exists.
				final boolean isS0ValTypeVisi;
				final boolean isS0UsrdefTypeVisi;
				final boolean isS0UsrdefUnitVisi;
				if (m_S0InSettings != null) {
					Element<InputValueType> inValTypeEle = m_S0InSettings.getS0InValueType();
					Element<String> usrdefTypeEle = m_S0InSettings.getS0InUsrDefTypeString();
					Element<String> usrdefUnitEle = m_S0InSettings.getS0InUsrDefUnitString();
					isS0ValTypeVisi = inValTypeEle != null;
					isS0UsrdefTypeVisi = usrdefTypeEle != null;
					isS0UsrdefUnitVisi = usrdefUnitEle != null;
					if (inValTypeEle != null) {
						// The set editor gets its allowed choices from getS0InValueTypes together
						// with the bound element.
						seeValueType.setElement(inValTypeEle, m_S0InSettings.getS0InValueTypes());
					}
					if (usrdefTypeEle != null) {
						teeUsrdefValuestring.setElement(usrdefTypeEle);
					}
					if (usrdefUnitEle != null) {
						teeUsrdefUnitstring.setElement(usrdefUnitEle);
					}
				} else {
					isS0ValTypeVisi=false;
					isS0UsrdefTypeVisi=false;
					isS0UsrdefUnitVisi=false;
				}
				final boolean isS0EquivVisible = m_S0Wertigkeit != null;
				final String s0InNameHintText = m_DigitalInConfig.getS0InSettingsHint(m_Type);
				// A blank hint counts as absent, e.g. "  " trims to empty and the hint stays
				// hidden.
				final boolean isS0InNameHintVisi = s0InNameHintText != null && !s0InNameHintText.trim().isEmpty();
				// Called from outside the event thread, this runs later, possibly after the
				// listeners below are already registered.
				Runnable runner = new Runnable() {

					@Override
					public void run() {
						// Only checked when assertions are enabled.
						assert SwingUtilities.isEventDispatchThread();

						lbS0Equiv.setVisible(isS0EquivVisible);
						deeS0Equiv.setVisible(isS0EquivVisible);
						lbValueType.setVisible(isS0ValTypeVisi);
						seeValueType.setVisible(isS0ValTypeVisi);
						lbUsrdefValuestring.setVisible(isS0UsrdefTypeVisi);
						teeUsrdefValuestring.setVisible(isS0UsrdefTypeVisi);
						lbUsrdefUnitstring.setVisible(isS0UsrdefUnitVisi);
						teeUsrdefUnitstring.setVisible(isS0UsrdefUnitVisi);
						lbS0InHintText.setVisible(isS0InNameHintVisi);
						// The text is set even when the hint is hidden; a null hint formats to "*
						// : null" but is not shown.
						lbS0InHintText.setText(String.format("* : %s",s0InNameHintText));
						// The "*" markers appear only on visible rows, and only when the hint line
						// itself is shown.
						lbValueTypeHint.setVisible(isS0InNameHintVisi && isS0ValTypeVisi);
						lbUsrdefValueHint.setVisible(isS0InNameHintVisi && isS0UsrdefTypeVisi);
						lbUsrdefUnitHint.setVisible(isS0InNameHintVisi && isS0UsrdefUnitVisi);
						// Already on the event thread here, so runInEDT inside setScalingUnit runs
						// the update at once.
						setScalingUnit();
					}
				};
				runInEDT(runner);

				// Registered only after binding, so changes during setup do not trigger
				// validation.
				if (m_S0Wertigkeit != null) {
					m_S0Wertigkeit.addPropertyChangeListener(m_PropChgLstnr);
				}
				if (m_S0InSettings != null) {
					m_S0InSettings.addPropertyChangeListener(m_PropChgLstnr);
				}
			}
		}
	}

	/**
	 * Does nothing; label texts are read from the bundle once in initComponents.
	 */
	@Override
	public void updateLanguage() {
	}

	@Override
	public void close() {
		closeIntern();
	}

	/**
	 * Listeners are removed before the fields are cleared, otherwise the references needed for
	 * removal would be lost.
	 */
	private void closeIntern() {
		if (m_S0Wertigkeit != null) {
			m_S0Wertigkeit.removePropertyChangeListener(m_PropChgLstnr);
			m_S0Wertigkeit = null;
		}
		if (m_S0InSettings != null) {
			m_S0InSettings.removePropertyChangeListener(m_PropChgLstnr);
			m_S0InSettings = null;
		}
		m_DigitalInConfig = null;
		// Detaches the pulse weight editor from its element.
		deeS0Equiv.setElement(null);
	}

	/**
	 * m_S0InSettings is read when the runner executes, not when it is scheduled; if the panel was
	 * closed in between, the label stays as it was.
	 */
	private void setScalingUnit() {
		Runnable runner = new Runnable() {

			@Override
			public void run() {
				if (m_S0InSettings != null) {
					deeS0Equiv.setLabel(m_S0InSettings.getScaledValueUnit());
				}
			}
		};
		runInEDT(runner);
	}

	/**
	 * Runs synchronously on the event thread; otherwise it is queued with invokeLater and returns
	 * at once.
	 */
	private void runInEDT(Runnable runner) {
		if (SwingUtilities.isEventDispatchThread()) {
			runner.run();
		} else {
			SwingUtilities.invokeLater(runner);
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		lbS0Equiv = new JLabel();
		deeS0Equiv = new DoubleElementEditor();
		lbValueType = new JLabel();
		seeValueType = new SetElementEditor();
		lbUsrdefValuestring = new JLabel();
		teeUsrdefValuestring = new TextElementEditor();
		lbUsrdefUnitstring = new JLabel();
		teeUsrdefUnitstring = new TextElementEditor();
		lbS0InHintText = new JLabel();
		lbValueTypeHint = new JLabel();
		lbUsrdefValueHint = new JLabel();
		lbUsrdefUnitHint = new JLabel();

		// Border title and label texts come from the resource bundle next to this class.
		setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(DigitalInS0InPanel.class, "DigitalInputConfig.S0InSettings.Title"))); // NOI18N
		setName("pnlDigitalInS0Settings"); // NOI18N

		lbS0Equiv.setText(NbBundle.getMessage(DigitalInS0InPanel.class, "DigitalInputConfig.S0InSettings.S0Scaling")); // NOI18N
		lbS0Equiv.setName("lbS0Equiv"); // NOI18N

		deeS0Equiv.setName("deeS0Equiv"); // NOI18N

		lbValueType.setText(NbBundle.getMessage(DigitalInS0InPanel.class, "DigitalInputConfig.S0InSettings.ValueType")); // NOI18N
		lbValueType.setName("lbValueType"); // NOI18N

		seeValueType.setName("seeValueType"); // NOI18N

		lbUsrdefValuestring.setText(NbBundle.getMessage(DigitalInS0InPanel.class, "DigitalInputConfig.S0InSettings.UsrdefValuestring")); // NOI18N
		lbUsrdefValuestring.setName("lbUsrdefValuestring"); // NOI18N

		teeUsrdefValuestring.setName("teeUsrdefValuestring"); // NOI18N

		lbUsrdefUnitstring.setText(NbBundle.getMessage(DigitalInS0InPanel.class, "DigitalInputConfig.S0InSettings.UserdefValueunit")); // NOI18N
		lbUsrdefUnitstring.setName("lbUsrdefUnitstring"); // NOI18N

		teeUsrdefUnitstring.setName("teeUsrdefUnitstring"); // NOI18N

		// Placeholder text, replaced in setConfiguration before the label is shown.
		lbS0InHintText.setText("jLabel1");
		lbS0InHintText.setName("lbS0InHintText"); // NOI18N

		// These markers tie their rows to the hint line.
		lbValueTypeHint.setText("*");
		lbValueTypeHint.setName("lbValueTypeHint"); // NOI18N

		lbUsrdefValueHint.setText("*");
		lbUsrdefValueHint.setName("lbUsrdefValueHint"); // NOI18N

		lbUsrdefUnitHint.setText("*");
		lbUsrdefUnitHint.setName("lbUsrdefUnitHint"); // NOI18N

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Three columns: labels, stretchable editors and narrow hint markers, with the hint text
		// spanning the full width below them.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(lbS0Equiv)
							.addComponent(lbValueType)
							.addComponent(lbUsrdefValuestring)
							.addComponent(lbUsrdefUnitstring))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(deeS0Equiv, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(teeUsrdefUnitstring, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
							.addComponent(teeUsrdefValuestring, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(seeValueType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
							.addComponent(lbValueTypeHint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(lbUsrdefValueHint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(lbUsrdefUnitHint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbS0InHintText, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(6, 6, 6))))
		);
		// Top to bottom: value type, user-defined value, user-defined unit, hint text, then pulse
		// weight last.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbValueType)
					.addComponent(seeValueType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(lbValueTypeHint))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbUsrdefValuestring)
					.addComponent(teeUsrdefValuestring, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(lbUsrdefValueHint))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbUsrdefUnitstring)
					.addComponent(teeUsrdefUnitstring, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(lbUsrdefUnitHint))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lbS0InHintText)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbS0Equiv, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addComponent(deeS0Equiv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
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
	 * Typed to InputValueType to match the element bound in setConfiguration.
	 */
	private SetElementEditor<InputValueType> seeValueType;
	private TextElementEditor teeUsrdefUnitstring;
	private TextElementEditor teeUsrdefValuestring;
	// End of variables declaration//GEN-END:variables

	private final class PropChgLstnr implements PropertyChangeListener {

		public PropChgLstnr() {
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The property name drives both filters below.
			String propertyName = evt.getPropertyName();

			// Changes whose names end in ":Failure" skip validation; e.g. "S0InVType:Failure" is
			// ignored here and also below.
			if (!propertyName.endsWith(":Failure")) {
				if (m_DigitalInConfig != null) {
					m_DigitalInConfig.validate();
				}
			}

			if (!propertyName.endsWith(":Failure")) {
				// A prefix match, so any property starting with "S0InVType" or "S0InUsrDefUnit"
				// refreshes the unit label, while pulse weight changes only revalidate.
				if (propertyName.startsWith("S0InVType") || propertyName.startsWith("S0InUsrDefUnit")) {
					setScalingUnit();
				}
			}
		}
	}
}
