package de.telranix.pasw.device.impl.connectiontype.base.tools;

import de.telranix.pasw.configuration.Element;

import java.util.Optional;
import java.util.function.Supplier;

public final class ConfigElementFactoryTool {
	private ConfigElementFactoryTool() {
		// Leerer Konstruktor um die Utility Klasse nicht instanziierbar zu machen
	}

	/**
	 * Erzeugt ein Elemment mit Hilfe des ElementCreators und Weist dem Element den Default Wert zu und gibt das Element zurück, wenn _AddElement = true
	 * @param <T>
	 * @return
	 * <li>_AddElement == true - {@link Optional} mit dem erzeugten Element
	 * <li>_AddElement == false - Leeres {@link Optional}
	 */
	public static <T> Optional<Element<T>> createElement(boolean _AddElement, Supplier<Element<T>> _EleCreator, T _Default) {
		// When _AddElement is false the creator is never called.
		return _AddElement ? createElement(_EleCreator, _Default) : Optional.empty();
	}

	/**
	 * Erzeugt ein Elemment mit Hilfe des ElementCreators und Weist dem Element den Default Wert zu und gibt das Element zurück
	 * @param <T>
	 * @param _EleCreator
	 * @param _Default
	 * @return {@link Optional} mit dem erzeugten Element
	 */
	public static <T> Optional<Element<T>> createElement(Supplier<Element<T>> _EleCreator, T _Default) {
		// A null from the creator fails with a NullPointerException at setDefaultValue.
		Element<T> ele = _EleCreator.get();
		// The default is assigned before initWithDefault runs; swapping these calls would
		// initialise before the default exists.
		ele.setDefaultValue(_Default);
		ele.initWithDefault();
		return Optional.of(ele);
	}
}
