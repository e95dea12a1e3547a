/*
 * Builds a wizard page for entering cost rates. It shows four energy quantities, each with a
 * checkbox and HT and NT price fields, plus a currency field, two exclusive radio buttons for a
 * total or tariffs, and checkboxes for L1 to L4 and the SUM13 and SUM14 combinations. The
 * constructor lays the components out with GroupLayout and then replaces their fixed placeholder
 * texts with translations from Values, Types and ResourceTool. On every rendering, a new settings
 * map is handed to ConfigurationLoader.load() and then passed, with each named input component in
 * turn, to valueTo.
 */
package de.telranix.pasw.reporting.simple.costs.wizard;

import static javax.swing.LayoutStyle.ComponentPlacement.RELATED;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.reporting.simple.costs.ConfigurationLoader;
import de.telranix.pasw.reporting.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.netbeans.spi.wizard.WizardPage;

/**
 * Most widgets are created by final field initializers, which run before the constructor body, so
 * they already exist when initComponents configures them. The button group and the two radio
 * buttons are the exception: they are created inside initComponents itself.
 */
public class CostsPage extends WizardPage implements ITelranixPanel {

	/**
	 * Order matters here. initComponents creates rbNoTariff and rbTariff, which updateLanguage
	 * then relabels, so swapping the two calls would dereference null fields. updateLanguage also
	 * overwrites the fixed German and English texts that initComponents assigns.
	 */
	public CostsPage() {
		initComponents();
		updateLanguage();
	}

	/**
	 * Static, so the page description can be read from the CostsPage.Title resource key without
	 * building a page instance.
	 */
	public static String getDescription() {
		return ResourceTool.getResource("CostsPage.Title");
	}

	/**
	 * Sets only display texts, never selection states or field contents, so it can run again after
	 * a language change without disturbing what the user has chosen or typed. Energy checkboxes
	 * take their labels from Values, line checkboxes from Types, and labels and radio buttons from
	 * resource keys. tfCurrency holds user input and is not relabeled.
	 */
	public void updateLanguage() {
		cbActiveEnergyConsumed.setText(Values.ActiveEnergyConsumed.getTranslation());
		cbActiveEnergySupplied.setText(Values.ActiveEnergySupplied.getTranslation());
		cbApparentEnergy.setText(Values.ApparentEnergy.getTranslation());
		cbReactiveEnergy.setText(Values.ReactiveEnergy.getTranslation());

		cbL1.setText(Types.L1.getTranslation());
		cbL2.setText(Types.L2.getTranslation());
		cbL3.setText(Types.L3.getTranslation());
		cbL4.setText(Types.L4.getTranslation());
		// cbL1L3 and cbL1L4 take their texts from the SUM13 and SUM14 constants, the same names
		// they are given as component names in initComponents.
		cbL1L3.setText(Types.SUM13.getTranslation());
		cbL1L4.setText(Types.SUM14.getTranslation());

		lbCosts.setText(ResourceTool.getResource("Costs.Costs"));
		lbCurrency.setText(ResourceTool.getResource("Costs.Currency"));
		lbHT.setText(ResourceTool.getResource("Costs.HT"));
		lbNT.setText(ResourceTool.getResource("Costs.NT"));
		
		rbNoTariff.setText(ResourceTool.getResource("Costs.NoTariff"));
		rbTariff.setText(ResourceTool.getResource("Costs.UseTariff"));
	}

	@Override
	protected void renderingPage() {
		// The superclass step runs first. After that the settings are rebuilt on every rendering
		// rather than kept in a field, so nothing from an earlier visit carries over through this
		// map.
		super.renderingPage();
		HashMap settings = new HashMap<>(5);
		// load() runs before any valueTo call, so each call below sees the map as the loader
		// leaves it. The loader object is used once and not kept.
		new ConfigurationLoader(settings).load();

		// The eight price fields come first, HT before NT for each quantity. Each field carries a
		// name such as ActiveEnergyConsumedHT, set in initComponents.
		valueTo(settings, tfActiveEnergyConsumedHT);
		valueTo(settings, tfActiveEnergyConsumedNT);

		valueTo(settings, tfActiveEnergySuppliedHT);
		valueTo(settings, tfActiveEnergySuppliedNT);

		valueTo(settings, tfApparentEnergyHT);
		valueTo(settings, tfApparentEnergyNT);

		valueTo(settings, tfReactiveEnergyHT);
		valueTo(settings, tfReactiveEnergyNT);

		// Line checkboxes, named L1 to L4, and below them SUM13 and SUM14, matching the Types
		// constants used for their labels.
		valueTo(settings, cbL1);
		valueTo(settings, cbL2);
		valueTo(settings, cbL3);
		valueTo(settings, cbL4);

		valueTo(settings, cbL1L3);
		valueTo(settings, cbL1L4);

		// Energy checkboxes, named after the Values constants that supply their labels.
		valueTo(settings, cbActiveEnergyConsumed);
		valueTo(settings, cbActiveEnergySupplied);
		valueTo(settings, cbApparentEnergy);
		valueTo(settings, cbReactiveEnergy);

		// lbCurrency is not passed along. Of the currency pair, only the text field is an input.
		valueTo(settings, tfCurrency);
		
		// Both radio buttons share bgTariff, so at most one of them can end up selected.
		// rbNoTariff is the selection set during construction.
		valueTo(settings, rbNoTariff);
		valueTo(settings, rbTariff);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// These three objects are created here rather than by field initializers. That is why
		// their fields are not final, and why this method must run before any code that touches
		// them.
		bgTariff = new ButtonGroup();
		rbNoTariff = new JRadioButton();
		rbTariff = new JRadioButton();

		// Caps the page itself at 32000 by 32000 pixels, just under the 32767 limit used for its
		// components.
		setMaximumSize(new java.awt.Dimension(32000, 32000));

		// Keeps the label's existing style bits, adds bold, and grows it by one point. For
		// example, a plain 12-point font becomes a bold 13-point font.
		lbCosts.setFont(lbCosts.getFont().deriveFont(lbCosts.getFont().getStyle() | Font.BOLD, lbCosts.getFont().getSize() + 1));
		lbCosts.setHorizontalAlignment(SwingConstants.CENTER);
		// Texts set in this method are placeholders that updateLanguage replaces immediately after
		// construction.
		lbCosts.setText("Kosten");
		lbCosts.setHorizontalTextPosition(SwingConstants.CENTER);
		// 32767 equals Short.MAX_VALUE, which lets GroupLayout stretch the component as far as its
		// enclosing group allows.
		lbCosts.setMaximumSize(new java.awt.Dimension(32767, 32767));

		lbHT.setHorizontalAlignment(SwingConstants.CENTER);
		lbHT.setText("HT");
		lbHT.setHorizontalTextPosition(SwingConstants.CENTER);
		lbHT.setMaximumSize(new java.awt.Dimension(32767, 32767));

		lbNT.setHorizontalAlignment(SwingConstants.CENTER);
		lbNT.setText("NT");
		lbNT.setHorizontalTextPosition(SwingConstants.CENTER);
		lbNT.setMaximumSize(new java.awt.Dimension(32767, 32767));

		cbActiveEnergyConsumed.setText("Wirkarbeit(bez)");
		cbActiveEnergyConsumed.setMaximumSize(new Dimension(32767, 32767));
		// The name matches Values.ActiveEnergyConsumed. The two price fields below use the same
		// name with HT or NT appended, and the other three quantities follow the same pattern.
		cbActiveEnergyConsumed.setName("ActiveEnergyConsumed");

		// Six columns set the field's preferred width to about six widths of the letter m in its
		// font. The non-resizable HT and NT layout columns take their width from this preferred
		// size.
		tfActiveEnergyConsumedHT.setColumns(6);
		tfActiveEnergyConsumedHT.setMaximumSize(new Dimension(32767, 32767));
		tfActiveEnergyConsumedHT.setName("ActiveEnergyConsumedHT");

		tfActiveEnergyConsumedNT.setColumns(6);
		tfActiveEnergyConsumedNT.setMaximumSize(new Dimension(32767, 32767));
		tfActiveEnergyConsumedNT.setName("ActiveEnergyConsumedNT");

		cbActiveEnergySupplied.setText("Wirkarbeit(gel)");
		cbActiveEnergySupplied.setMaximumSize(new Dimension(32767, 32767));
		cbActiveEnergySupplied.setName("ActiveEnergySupplied");

		tfActiveEnergySuppliedHT.setColumns(6);
		tfActiveEnergySuppliedHT.setMaximumSize(new java.awt.Dimension(32767, 32767));
		tfActiveEnergySuppliedHT.setName("ActiveEnergySuppliedHT");

		tfActiveEnergySuppliedNT.setColumns(6);
		tfActiveEnergySuppliedNT.setMaximumSize(new Dimension(32767, 32767));
		tfActiveEnergySuppliedNT.setName("ActiveEnergySuppliedNT");

		cbReactiveEnergy.setText("Blindarbeit");
		cbReactiveEnergy.setMaximumSize(new Dimension(32767, 32767));
		cbReactiveEnergy.setName("ReactiveEnergy");

		tfReactiveEnergyHT.setColumns(6);
		tfReactiveEnergyHT.setMaximumSize(new Dimension(32767, 32767));
		tfReactiveEnergyHT.setName("ReactiveEnergyHT");

		tfReactiveEnergyNT.setColumns(6);
		tfReactiveEnergyNT.setMaximumSize(new Dimension(32767, 32767));
		tfReactiveEnergyNT.setName("ReactiveEnergyNT");

		cbApparentEnergy.setText("Scheinarbeit");
		cbApparentEnergy.setMaximumSize(new Dimension(32767, 32767));
		cbApparentEnergy.setName("ApparentEnergy");

		tfApparentEnergyHT.setColumns(6);
		tfApparentEnergyHT.setMaximumSize(new Dimension(32767, 32767));
		tfApparentEnergyHT.setName("ApparentEnergyHT");

		tfApparentEnergyNT.setColumns(6);
		tfApparentEnergyNT.setMaximumSize(new Dimension(32767, 32767));
		tfApparentEnergyNT.setName("ApparentEnergyNT");

		// Unlike tfCurrency, this label gets no component name.
		lbCurrency.setText("Currency");
		lbCurrency.setMaximumSize(new Dimension(32767, 32767));

		tfCurrency.setColumns(6);
		tfCurrency.setMaximumSize(new Dimension(32767, 32767));
		tfCurrency.setName("Currency");

		cbL1.setText("L1");
		cbL1.setMaximumSize(new Dimension(32767, 32767));
		cbL1.setName("L1");

		cbL2.setText("L2");
		cbL2.setMaximumSize(new Dimension(32767, 32767));
		cbL2.setName("L2");

		cbL3.setText("L3");
		cbL3.setMaximumSize(new Dimension(32767, 32767));
		cbL3.setName("L3");

		cbL4.setText("L4");
		cbL4.setMaximumSize(new Dimension(32767, 32767));
		cbL4.setName("L4");

		// Displayed as a range, but named SUM13 to match Types.SUM13. cbL1L4 likewise pairs with
		// SUM14.
		cbL1L3.setText("L1-L3");
		cbL1L3.setMaximumSize(new Dimension(32767, 32767));
		cbL1L3.setName("SUM13");

		cbL1L4.setText("L1-L4");
		cbL1L4.setMaximumSize(new Dimension(32767, 32767));
		cbL1L4.setName("SUM14");
 
		// Adding both buttons to bgTariff makes them mutually exclusive, and rbNoTariff is
		// selected by default.
		bgTariff.add(rbNoTariff);
		rbNoTariff.setSelected(true);
		rbNoTariff.setText("Use total");
		rbNoTariff.setName("NoTariff");

		bgTariff.add(rbTariff);
		rbTariff.setText("Use Tariffs");
		// Named UseTariffs, while updateLanguage labels it from the Costs.UseTariff key.
		rbTariff.setName("UseTariffs");
		

		// GroupLayout needs a horizontal and a vertical group, and every component placed in one
		// must also appear in the other, as each one does below.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, lbCosts has a fixed width of 154, and each radio button fills a row with a
		// preferred width of 310. The main block is indented by a container gap and holds several
		// parts. lbCurrency sits a further fixed 6 pixels in. cbL1 to cbL4 form one column, and
		// cbL1L3 and cbL1L4 another. The price area has three columns: energy checkboxes, HT
		// fields with lbHT, and NT fields with tfCurrency and lbNT. The HT and NT groups are
		// created non-resizable, so each is fixed at the preferred width of its widest member, and
		// the fields stretch to that width. When the page widens, only the checkbox column in that
		// row can grow.
		layout.setHorizontalGroup(layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								layout.createSequentialGroup()
										.addGroup(
												layout.createParallelGroup(
																Alignment.LEADING)
												.addComponent(lbCosts,
																GroupLayout.PREFERRED_SIZE,
																154,
																GroupLayout.PREFERRED_SIZE)
												.addGroup(
																layout.createSequentialGroup()
																		.addContainerGap()
																		.addComponent(
																				rbNoTariff,
																				GroupLayout.DEFAULT_SIZE,
																				310,
																				Short.MAX_VALUE))
												.addGroup(
																layout.createSequentialGroup()
																		.addContainerGap()
																		.addComponent(
																				rbTariff,
																				GroupLayout.DEFAULT_SIZE,
																				310,
																				Short.MAX_VALUE))

												.addGroup(
														layout.createSequentialGroup()
																.addContainerGap()
																.addGroup(
																		layout.createParallelGroup(
																						Alignment.LEADING)
																				.addGroup(
																						layout.createSequentialGroup()
																								.addGap(6,
																										6,
																										6)
																								.addComponent(
																										lbCurrency,
																										GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE))
																				.addGroup(
																						layout.createParallelGroup(
																										Alignment.TRAILING,
																										false)
																								.addComponent(
																										cbL4,
																										Alignment.LEADING,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										Short.MAX_VALUE)
																								.addComponent(
																										cbL3,
																										Alignment.LEADING,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										Short.MAX_VALUE)
																								.addComponent(
																										cbL2,
																										Alignment.LEADING,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										Short.MAX_VALUE)
																								.addComponent(
																										cbL1,
																										Alignment.LEADING,
																										GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE))
																				.addGroup(
																						layout.createSequentialGroup()
																								.addGroup(
																										layout.createParallelGroup(
																														Alignment.LEADING)
																												.addComponent(
																														cbActiveEnergyConsumed,
																														Alignment.TRAILING,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														Short.MAX_VALUE)
																												.addComponent(
																														cbActiveEnergySupplied,
																														Alignment.TRAILING,
																														GroupLayout.DEFAULT_SIZE,
																														126,
																														Short.MAX_VALUE)
																												.addComponent(
																														cbReactiveEnergy,
																														Alignment.TRAILING,
																														GroupLayout.DEFAULT_SIZE,
																														126,
																														Short.MAX_VALUE)
																												.addComponent(
																														cbApparentEnergy,
																														Alignment.TRAILING,
																														GroupLayout.DEFAULT_SIZE,
																														126,
																														Short.MAX_VALUE))
																								.addPreferredGap(
																										ComponentPlacement.RELATED)
																								.addGroup(
																										layout.createParallelGroup(
																														Alignment.LEADING,
																														false)
																												.addComponent(
																														tfActiveEnergyConsumedHT,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														Short.MAX_VALUE)
																												.addComponent(
																														tfActiveEnergySuppliedHT,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														Short.MAX_VALUE)
																												.addComponent(
																														tfReactiveEnergyHT,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														Short.MAX_VALUE)
																												.addComponent(
																														tfApparentEnergyHT,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														Short.MAX_VALUE)
																												.addComponent(
																														lbHT,
																														GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE))
																								.addPreferredGap(
																										ComponentPlacement.RELATED)
																								.addGroup(
																										layout.createParallelGroup(
																														Alignment.LEADING,
																														false)
																												.addComponent(
																														tfActiveEnergyConsumedNT,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														Short.MAX_VALUE)
																												.addComponent(
																														tfActiveEnergySuppliedNT,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														Short.MAX_VALUE)
																												.addComponent(
																														tfReactiveEnergyNT,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														Short.MAX_VALUE)
																												.addComponent(
																														tfApparentEnergyNT,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														Short.MAX_VALUE)
																												.addComponent(
																														tfCurrency,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														Short.MAX_VALUE)
																												.addComponent(
																														lbNT,
																														GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE)))
																				.addGroup(
																						layout.createParallelGroup(
																										Alignment.TRAILING,
																										false)
																								.addComponent(
																										cbL1L4,
																										Alignment.LEADING,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										Short.MAX_VALUE)
																								.addComponent(
																										cbL1L3,
																										Alignment.LEADING,
																										GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE)))))
										.addContainerGap()));
		// Vertically, the components stack top to bottom: the title, both radio buttons, the HT
		// and NT header row, four rows of checkbox with HT and NT fields, the currency row, and
		// then the six line checkboxes. Each multi-component row is baseline-aligned so that text
		// lines up. All rows keep their preferred heights, and the final container gap, which may
		// grow to Short.MAX_VALUE, takes up any extra height so the content stays at the top.
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(lbCosts,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(RELATED)
								.addComponent(rbNoTariff)
								.addPreferredGap(RELATED)
								.addComponent(rbTariff)
								
								.addPreferredGap(RELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.BASELINE)
												.addComponent(
														lbNT,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														lbHT,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(RELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.BASELINE)
												.addComponent(
														cbActiveEnergyConsumed,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														tfActiveEnergyConsumedHT,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														tfActiveEnergyConsumedNT,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(RELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.BASELINE)
												.addComponent(
														cbActiveEnergySupplied,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														tfActiveEnergySuppliedHT,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														tfActiveEnergySuppliedNT,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(RELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.BASELINE)
												.addComponent(
														cbReactiveEnergy,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														tfReactiveEnergyHT,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														tfReactiveEnergyNT,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(RELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.BASELINE)
												.addComponent(
														cbApparentEnergy,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														tfApparentEnergyHT,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														tfApparentEnergyNT,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(RELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.BASELINE)
												.addComponent(
														lbCurrency,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														tfCurrency,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(RELATED)
								.addComponent(cbL1, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(RELATED)
								.addComponent(cbL2, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(RELATED)
								.addComponent(cbL3, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(RELATED)
								.addComponent(cbL4, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(RELATED)
								.addComponent(cbL1L3, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(RELATED)
								.addComponent(cbL1L4, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Supplies no help identifier and returns null.
	 */
	public String getHelpID() {
		return null;
	}

	/**
	 * Returns an empty string. The page's descriptive title comes from the static getDescription
	 * instead.
	 */
	public String getTitle() {
		return "";
	}

	/**
	 * Assigned in initComponents, which adds both radio buttons to this group.
	 */
	private ButtonGroup bgTariff;
	/**
	 * Final widgets are built when the instance is created, before the constructor calls
	 * initComponents to configure them.
	 */
	private final JCheckBox cbActiveEnergyConsumed = new JCheckBox();
	private final JCheckBox cbActiveEnergySupplied = new JCheckBox();
	private final JCheckBox cbApparentEnergy = new JCheckBox();
	private final JCheckBox cbL1 = new JCheckBox();
	private final JCheckBox cbL1L3 = new JCheckBox();
	private final JCheckBox cbL1L4 = new JCheckBox();
	private final JCheckBox cbL2 = new JCheckBox();
	private final JCheckBox cbL3 = new JCheckBox();
	private final JCheckBox cbL4 = new JCheckBox();
	private final JCheckBox cbReactiveEnergy = new JCheckBox();
	private final JLabel lbCosts = new JLabel();
	private final JLabel lbCurrency = new JLabel();
	private final JLabel lbHT = new JLabel();
	private final JLabel lbNT = new JLabel();
	/**
	 * Not final, because initComponents creates this button and rbTariff after the field
	 * initializers have run.
	 */
	private JRadioButton rbNoTariff;
	private JRadioButton rbTariff;
	/**
	 * Text fields for HT and NT prices plus the currency. updateLanguage never changes their
	 * contents; only the calls in renderingPage receive them.
	 */
	private final JTextField tfActiveEnergyConsumedHT = new JTextField();
	private final JTextField tfActiveEnergyConsumedNT = new JTextField();
	private final JTextField tfActiveEnergySuppliedHT = new JTextField();
	private final JTextField tfActiveEnergySuppliedNT = new JTextField();
	private final JTextField tfApparentEnergyHT = new JTextField();
	private final JTextField tfApparentEnergyNT = new JTextField();
	private final JTextField tfCurrency = new JTextField();
	private final JTextField tfReactiveEnergyHT = new JTextField();
	private final JTextField tfReactiveEnergyNT = new JTextField();

	/**
	 * Provides no cancel action and returns null.
	 */
	public DialogAction getCancelAction() {
		return null;
	}

	/**
	 * Provides no OK action and returns null.
	 */
	public DialogAction getOKAction() {
		return null;
	}

}
