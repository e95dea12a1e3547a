/*
 * Swing form for the nominal values of the report: voltage, a frequency, short-circuit power and a
 * TRA level. Typing in the frequency field cleans its text and, when the text parses, fills the
 * TRA level from a table of frequency bands, so the level field follows the last frequency typed.
 * The wizard panel pushes values in through the setters and reads them back through the getters.
 * Each getter falls back to a fixed default when its field holds no value. The panel calls
 * validatePanel to commit the frequency and voltage text.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.nequal.wizard;

import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.openide.WizardValidationException;

/**
 * Panel to define nominal values for the reports.
 */
public class NominalValuesPage extends JPanel {

	static final String NOMINAL_VOLTAGE = "NominalValuesPage.tfVoltage";
	private JLabel lbFrequency;
	private JLabel lbFrequency1;
	private JLabel lbFrequency2;
	private JLabel lbVoltage;
	private JPanel pnlNominal;
	private JFormattedTextField tfFrequency;
	private JFormattedTextField tfSCPower;
	private JFormattedTextField tfTRAPegel;
	private JFormattedTextField tfVoltage;

	/**
	 * initComponents must run first because it creates the labels and the panel that this
	 * constructor then relabels. The resource texts replace the literal texts for the voltage
	 * label, the frequency label and the border; the other labels keep their literal texts.
	 */
	public NominalValuesPage( ) {
		initComponents();
		setName(ResourceTool.getResource("Reporting.NominalValues"));
		lbVoltage.setText(ResourceTool.getResource("Nominal.Voltage"));
		lbFrequency.setText(ResourceTool.getResource("Nominal.Frequency"));
		pnlNominal.setBorder(BorderFactory
				.createTitledBorder(ResourceTool.getResource("Reporting.NominalValues")));

	}

	@Override
	public Dimension getPreferredSize( ) {
		// The size is fixed at 530 by 480 pixels whatever the contents, so layouts that honour
		// preferred size get the same size each time.
		return new Dimension(530, 480);
	}

	/**
	 * Builds every child component and the GroupLayout. The unit labels (V, Hz, MVA, %) are locals
	 * because nothing outside this method reads them.
	 */
	private void initComponents( ) {
		pnlNominal = new JPanel();
		lbVoltage = new JLabel();
		tfVoltage = new JFormattedTextField();
		final JLabel jLabel2 = new JLabel();
		lbFrequency = new JLabel();
		tfFrequency = new JFormattedTextField();
		final JLabel jLabel4 = new JLabel();
		tfSCPower = new JFormattedTextField();
		lbFrequency1 = new JLabel();
		final JLabel jLabel5 = new JLabel();
		lbFrequency2 = new JLabel();
		tfTRAPegel = new JFormattedTextField();
		final JLabel jLabel6 = new JLabel();

		setName("Form");
		setLayout(new BorderLayout());

		pnlNominal.setBorder(BorderFactory.createTitledBorder("Nominal Values"));
		pnlNominal.setName("pnlNominal");

		lbVoltage.setText("Voltage");
		lbVoltage.setName("lbVoltage");

		// This sets only the text. The field's value stays null until setValue or a successful
		// commit, which is why the getters need their own defaults.
		tfVoltage.setText("230");
		tfVoltage.setName("");

		jLabel2.setText("V");
		jLabel2.setName("jLabel2");

		lbFrequency.setText("Rundsteuersignalfrequenz");
		lbFrequency.setName("lbFrequency");

		tfFrequency.setText("216.7");
		tfFrequency.setName("");
		// keyReleased fires after the character is already in the text, so the handler sees the
		// updated text.
		tfFrequency.addKeyListener(new KeyAdapter( ) {
			@Override
			public void keyReleased( final KeyEvent evt ) {
				tfFrequencyKeyReleased(evt);
			}
		});

		jLabel4.setText("Hz");
		jLabel4.setName("jLabel4");

		tfSCPower.setText("0");
		tfSCPower.setName("");

		lbFrequency1.setText("Short Circuit Power");
		lbFrequency1.setName("lbFrequency1");

		jLabel5.setText("MVA");
		jLabel5.setName("jLabel5");

		lbFrequency2.setText("TRA-Pegel");
		lbFrequency2.setName("lbFrequency2");

		// The field starts with no text; the TRA level is filled by setPegel or by typing a
		// frequency.
		tfTRAPegel.setName("");

		jLabel6.setText("%");
		jLabel6.setName("jLabel6");

		final GroupLayout pnlNominalLayout = new GroupLayout(pnlNominal);
		pnlNominal.setLayout(pnlNominalLayout);
		pnlNominalLayout
				.setHorizontalGroup(pnlNominalLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								pnlNominalLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												pnlNominalLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(lbFrequency1)
														.addComponent(lbFrequency)
														.addComponent(lbVoltage))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												pnlNominalLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																pnlNominalLayout
																		.createSequentialGroup()
																		.addComponent(
																				tfFrequency,
																				GroupLayout.DEFAULT_SIZE,
																				151,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				jLabel4)
																		.addGap(18,
																				18,
																				18)
																		.addComponent(
																				lbFrequency2)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				tfTRAPegel,
																				GroupLayout.DEFAULT_SIZE,
																				73,
																				Short.MAX_VALUE))
														.addComponent(tfVoltage)
														.addComponent(tfSCPower))
										.addGroup(
												pnlNominalLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																pnlNominalLayout
																		.createParallelGroup(
																				Alignment.LEADING)
																		.addGroup(
																				pnlNominalLayout
																						.createSequentialGroup()
																						.addGap(12,
																								12,
																								12)
																						.addComponent(
																								jLabel2,
																								GroupLayout.PREFERRED_SIZE,
																								35,
																								GroupLayout.PREFERRED_SIZE))
																		.addGroup(
																				Alignment.TRAILING,
																				pnlNominalLayout
																						.createSequentialGroup()
																						.addPreferredGap(
																								ComponentPlacement.RELATED)
																						.addComponent(
																								jLabel6)))
														.addGroup(
																Alignment.TRAILING,
																pnlNominalLayout
																		.createSequentialGroup()
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				jLabel5)))
										.addContainerGap()));

		// The three unit labels share one width, so their column is the same width in every row.
		pnlNominalLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{
				jLabel2, jLabel5, jLabel6});

		pnlNominalLayout
				.setVerticalGroup(pnlNominalLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								pnlNominalLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												pnlNominalLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(lbVoltage)
														.addComponent(
																tfVoltage,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel2))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												pnlNominalLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(lbFrequency)
														.addComponent(
																tfFrequency,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel4)
														.addComponent(
																lbFrequency2)
														.addComponent(
																tfTRAPegel,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel6))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												pnlNominalLayout
														.createParallelGroup(
																Alignment.TRAILING)
														.addGroup(
																pnlNominalLayout
																		.createParallelGroup(
																				Alignment.LEADING)
																		.addComponent(lbFrequency1)
																		.addComponent(
																				tfSCPower,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addComponent(jLabel5))
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		// The unit labels also share one height, which keeps the rows aligned on the baseline.
		pnlNominalLayout.linkSize(SwingConstants.VERTICAL, new Component[]{
				jLabel2, jLabel5, jLabel6});

		add(pnlNominal, BorderLayout.CENTER);
	}

	/**
	 * Runs on every key release. It strips ASCII letters, the listed umlauts and underscores,
	 * turns a decimal comma into a dot, then tries to parse. Example: typing 216,7 becomes 216.7,
	 * which parses and falls in the band up to 218, so the TRA level is set to 3.0.
	 */
	private void tfFrequencyKeyReleased( final KeyEvent evt ) {
		tfFrequency.setText(tfFrequency.getText().replaceAll(
				"[a-zA-Zäöüß_]+", ""));
		tfFrequency.setText(tfFrequency.getText().replaceAll(",", "."));

		final Float freq;
		try {
			freq = Float.valueOf(tfFrequency.getText());
		} catch (final NumberFormatException ex) {
			// Text that still does not parse, such as empty text, a lone dot or 1.2.3, leaves the
			// TRA level unchanged.
			return;
		}

		// Swing Zone I-II 1.7%
		// Swing Zone II-III 3%
		// Swing Zone III-IV 2%
		// Swing Zone IV-V 3%
		// Swing Zone V-VI 2%
		// Swing Zone VI-VII 3%
		// Swing Zone VII-VIII 4%
		// Swing Zone VIII-IX 3%
		// Swing Zone Ab IX 2.5%
		final float limit;
		// Bands are checked upward with inclusive upper bounds, so a value exactly on a bound
		// takes the lower band's limit: 169 gives 1.7 and 169.5 gives 3.0. Anything above 1351
		// gets 2.5.
		if (freq <= 169.0F) {
			limit = 1.7F;
		} else if (freq <= 184.0F) {
			limit = 3.0F;
		} else if (freq <= 207.0F) {
			limit = 2.0F;
		} else if (freq <= 218.0F) {
			limit = 3.0F;
		} else if (freq <= 229.0F) {
			limit = 2.0F;
		} else if (freq <= 426.0F) {
			limit = 3.0F;
		} else if (freq <= 751.0F) {
			limit = 4.0F;
		} else if (freq <= 1351.0F) {
			limit = 3.0F;
		} else {
			limit = 2.5F;
		}
		// setValue replaces both the value and the text of the TRA field, overwriting anything
		// typed there earlier.
		tfTRAPegel.setValue(limit);
	}

	/**
	 * Reads the last committed value, not the raw text; when there is no value the result is 230.
	 */
	public float getVoltage( ) {
		final Object value = tfVoltage.getValue();
		return value == null ? 230F : ((Number) value).floatValue();
	}

	public void setVoltage( final float value ) {
		tfVoltage.setValue(value);
	}

	public void setPower( final float value ) {
		tfSCPower.setValue(value);
	}

	/**
	 * Reads the committed value, following the same rule as getVoltage.
	 */
	public float getPower( ) {
		final Object value = tfSCPower.getValue();
		return value == null ? 230F : ((Number) value).floatValue();
	}

	public void setPegel( final float value ) {
		tfTRAPegel.setValue(value);
	}

	/**
	 * An empty TRA field with no value yields 0.
	 */
	public float getPegel( ) {
		final Object value = tfTRAPegel.getValue();
		return value == null ? 0F : ((Number) value).floatValue();
	}

	/**
	 * longValue drops the fraction, so a committed 216.7 is returned as 216; when there is no
	 * value the result is 50.
	 */
	public long getFrequency( ) {
		final Object value = tfFrequency.getValue();
		return value == null ? 50 : ((Number) value).longValue();
	}

	public void setFrequency( final float value ) {
		tfFrequency.setValue(value);
	}

	/**
	 * Commits the frequency first, then the voltage. The first text that cannot be parsed throws
	 * an exception naming that field, and in that case the voltage is not committed. The
	 * short-circuit power and TRA fields are not committed here.
	 */
	public void validatePanel( ) throws WizardValidationException {
		try {
			tfFrequency.commitEdit();
		} catch (final ParseException ex) {
			throw new WizardValidationException(tfFrequency, "Only numbers",
					ResourceTool.getResource("Reporting.NominalValues.InvalidFrequency"));

		}

		try {
			tfVoltage.commitEdit();
		} catch (final ParseException ex) {
			throw new WizardValidationException(tfVoltage, "Only numbers",
					ResourceTool.getResource("Reporting.NominalValues.InvalidVoltage"));

		}

	}
}
