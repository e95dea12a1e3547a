package de.telranix.pasw.premo.impl.validator;

import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IProjectPremoManager;

import java.lang.management.ManagementFactory;
import java.util.List;

/**
 * Abstrakte Klasse für Validatoren der PreMo Funktionalität
 */
public abstract class AbstractValidator {
	/**
	 * Attribute für Zugriff auf den Premo Manager
	 */
	private final IProjectPremoManager m_PremoManager;

	/**
	 * Erzeugt den Validator mit dem Premo Manager des Projekts
	 */
	public AbstractValidator(IProjectPremoManager premoManager) {
		m_PremoManager = premoManager;
	}

	/**
	 * Ermittelt die gerade aktiv befindliche Edition
	 *
	 * @return aktive Edition
	 */
	protected EPremoEdition getCurrentEdition() {
		return m_PremoManager.getEdition();
	}

	/**
	 * Wenn es diesen Wert gibt darf er nicht verloren gehen und muss durch hinzufügen / ändern gefixt werden.
	 * Da es sonst schwer fest zu stellen ist ob das PreMo Feature nicht gefunden wurde aber der Emitter aus handkehrum nicht ausgeblendet wird
	 * @param validationProperty
	 * @throws IllegalStateException Wenn den validate Feature Text nicht implementiert wurde
	 */
	protected void checkThrowNotFoundError(String validationProperty) {
		// Only the exact argument "-ea" counts; "-enableassertions" or "-ea:<package>" do not
		// switch on the strict mode.
		final List<String> inputArguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
		boolean isEnabledAssert = inputArguments.contains("-ea");

		// Strict mode can also be forced by setting this system property to exactly "true",
		// case-sensitive; absent means off.
		boolean setFromSystemProperties = "true".equals(System.getProperty("pasw.premo.validator.throw.error", "false")); //$NON-NLS-1$ //$NON-NLS-2$
		// In normal runs the method returns silently, so the caller keeps its default edition and
		// unknown keys stay usable.
		if (isEnabledAssert || setFromSystemProperties) {
			throw new IllegalStateException(String.format("CAUTION: Unique Id >> %s << not known by PreMo Validator! The default set in GV must be defined! Check subclasses of de.telranix.pasw.premo.impl.validator.AbstractValidator", validationProperty)); //$NON-NLS-1$
		}
	}
}
