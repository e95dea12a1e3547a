/*
 * Wizard step that moves the nominal values between the report configuration, the module's
 * NetBeans preferences and a lazily built NominalValuesPage. readSettings prefers values already
 * in the configuration and falls back to the values last saved in preferences. storeSettings
 * writes the page's values to both places, so they become the defaults the next time the wizard
 * opens. Validation is delegated to the page's validatePanel.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.nequal.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Component;
import java.util.prefs.Preferences;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.NbPreferences;

/**
 * Wizard panel for the nominal values.
 */
public class NominalValuesPanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

	private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
	private NominalValuesPage m_Page = null;

	@Override
	public void validate( ) throws WizardValidationException {
		getComponentInt().validatePanel();
	}

	@Override
	public Component getComponent( ) {
		return getComponentInt();
	}

	/**
	 * Builds the page on first use only, so readSettings, storeSettings and validate all act on
	 * the page the user sees.
	 */
	private NominalValuesPage getComponentInt( ) {
		if (m_Page == null) {
			m_Page = new NominalValuesPage();
		}
		return m_Page;
	}

	@Override
	public HelpCtx getHelp( ) {
		return HelpCtx.DEFAULT_HELP;
	}

	@Override
	public boolean isValid( ) {
		return true;
	}

	@Override
	public void addChangeListener( final ChangeListener lstr ) {
		m_ChangeSupport.addChangeListener(lstr);

	}

	@Override
	public void removeChangeListener( final ChangeListener lstr ) {
		m_ChangeSupport.removeChangeListener(lstr);

	}

	@Override
	public void readSettings( final IReportConfiguration settings ) {
		// Preferences are keyed by the module of the page class, so every wizard in that module
		// shares the same remembered values.
		final Preferences pref = NbPreferences
				.forModule(NominalValuesPage.class);
		// The hard defaults of 50 Hz and 230 V apply only when nothing was ever stored under these
		// keys.
		final float frequency = pref.getFloat(KeyFactory.getNOMINAL_FREQUENCY(), 50);
		final float voltage = pref.getFloat(KeyFactory.getNOMINAL_VOLTAGE(), 230F);

		// Each of these reads is null when the configuration has no value, and a null selects the
		// fallback used below.
		final Float confFrequency = settings.getFloat(null, (ValueType) null, KeyFactory.getNOMINAL_FREQUENCY());
		final Float confVoltage = settings.getFloat(null, (ValueType) null, KeyFactory.getNOMINAL_VOLTAGE());
		final Float confPower = settings.getFloat(null, (ValueType) null, KeyFactory.getNOMINAL_SCPOWER());

		final NominalValuesPage page = getComponentInt();

		final Float trapegel = settings.getFloat(null, (ValueType) null, KeyFactory.getTRA_PEGEL());

		page.setPower(confPower == null ? pref.getFloat(KeyFactory.getNOMINAL_SCPOWER(), voltage) : confPower);
		// The TRA level has no preference fallback here: if the configuration has no value, the
		// level is 0.
		page.setPegel(trapegel == null ? 0F : trapegel);
		page.setVoltage(confVoltage == null ? voltage : confVoltage);
		// Setting the frequency does not run the TRA band table, which runs only on a key release,
		// so a loaded TRA level is kept.
		page.setFrequency(confFrequency == null ? frequency : confFrequency);

	}

	@Override
	public void storeSettings( final IReportConfiguration settings ) {
		final Preferences pref = NbPreferences
				.forModule(NominalValuesPage.class);
		final NominalValuesPage page = getComponentInt();
		// The preferences are written before the configuration, and all four values go in as
		// floats, including the whole-number frequency.
		pref.putFloat(KeyFactory.getTRA_PEGEL(), page.getPegel());
		pref.putFloat(KeyFactory.getNOMINAL_SCPOWER(), page.getPower());
		pref.putFloat(KeyFactory.getNOMINAL_FREQUENCY(), page.getFrequency());
		pref.putFloat(KeyFactory.getNOMINAL_VOLTAGE(), page.getVoltage());

		settings.putFloat(null, (ValueType) null, KeyFactory.getNOMINAL_SCPOWER(), page.getPower());
		settings.putFloat(null, (ValueType) null, KeyFactory.getNOMINAL_VOLTAGE(), page.getVoltage());
		// The frequency goes into the configuration as a long, matching the type that getFrequency
		// returns.
		settings.putLong(null, (ValueType) null, KeyFactory.getNOMINAL_FREQUENCY(), page.getFrequency());
		settings.putFloat(null, (ValueType) null, KeyFactory.getTRA_PEGEL(), page.getPegel());
	}
}
