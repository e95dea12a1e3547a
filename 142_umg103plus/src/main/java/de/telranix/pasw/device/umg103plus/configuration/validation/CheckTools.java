package de.telranix.pasw.device.umg103plus.configuration.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;
import java.util.Set;

/**
 * Sammlung an Methoden zur Prüfung von Werten innerhalb von Elementen auf Gültigkeit
 */
public final class CheckTools {
    
    /**
     * All validators share these rules. A null element returns true and is left untouched. A
     * missing value sets the NoValueSpecified failure. A valid value clears any earlier failure.
     */
    private CheckTools() {
    }

    /**
     * Prüft ob das Element ele einen Wert enthält.
     * Bei fehlerhaft gesetzten Werten wird der Fehlerstate des Elements entsprechen gesetzt.
     * @param <T> Typ der Werte im Element
     * @param ele Das zu prüfende Element
     * @return Ist true, wenn das Element existiert und einen Wert besitzt
     */
    public static <T> boolean validateValuePresent(final Element<T> ele) {
        boolean result;

        final Optional<T> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
        final boolean isValuePresent = valueOpt.isPresent();

        // A null element counts as valid, because there is nothing to mark.
        if (ele == null) {
            result = true;
        } else if (isValuePresent == false) {
            result = false;

            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
        } else {
            result = true;
            ele.resetFailure();
        }
        return result;
    }
    
    /**
     * Prüft ob das Element ele einen Wert enthält und ob dieser in den gültigen Werten des Sets enthalten ist.
     * Bei fehlerhaft gesetzten Werten wird der Fehlerstate des Elements entsprechen gesetzt.
     * @param <T> Typ der Werte im Element
     * @param ele Das zu prüfende Element
     * @param validSettings Die Gültigen Werte des Elements
     * @return Ist true, wenn das Element existiert und einen gültigen Wert besitzt
     */
    public static <T> boolean validateOneFromSet(final Element<T> ele, final Set<T> validSettings) {
        boolean result;

        final Optional<T> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
        final boolean isValuePresent = valueOpt.isPresent();
        // The method reference is evaluated at once, so validSettings must not be null, even when
        // ele is null.
        final boolean isValueValid = valueOpt.map(validSettings::contains).orElse(false);

        if (ele == null) {
            result = true;
        } else if (isValuePresent == false) {
            result = false;

            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
        } else if (isValueValid == false) {
            result = false;

            final String errtext = Bundle.Device_Config_InvalidValue();
            ele.setFailure(true, errtext);
        } else {
            result = true;
            ele.resetFailure();
        }
        return result;
    }
    
    /**
     * Prüft ob das Element ele einen Wert enthält, der als double-decimal (ISingleValue) vorliegt.
     * Wertausprägungen, die nicht innerhalb der Grenzen liegen werden als fehlerhaft erstellt.
     * Bei fehlerhaft gesetzten Werten wird der Fehlerstate des Elements entsprechen gesetzt.
     * @param ele Das zu prüfende Element
     * @param lowerlimit Die untere Grenze der gültigen Werte
     * @param upperlimit Die obere Grenze der gültigen Werte
     * @param unit  Die Einheit der Grenzen des Wertebereichs
     * @return Ist true, wenn das Element existiert und einen gültigen Wert besitzt 
     */
    public static boolean validateNumericRange(final Element<ISingleValue> ele, final int lowerlimit, final int upperlimit, final String unit) {
        boolean result;

        // An ISingleValue whose own value is null is treated as no value.
        final Optional<Double> valueOpt = Optional.ofNullable(ele).map(Element::getValue).map(ISingleValue::getValue);
        final boolean isValuePresent = valueOpt.isPresent();
        // Both limits are inclusive, and the double is compared with the int limits. With limits 1
        // and 10, 10.0 passes and 10.5 fails.
        final boolean isValueValid = valueOpt
                .map(value -> value >= lowerlimit && value <= upperlimit)
                .orElse(false);

        if (ele == null) {
            result = true;
        } else if (isValuePresent == false) {
            result = false;

            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
        } else if (isValueValid == false) {
            result = false;

            final String errRes = Bundle.Configuration_ValueOutOfRange();
            // Argument 4, the unit, is used twice. With limits 0 and 500 and unit "V", this gives
            // "<text> (0 V...500 V)".
            final String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", errRes, lowerlimit, upperlimit, unit);
            ele.setFailure(true, errtext);
        } else {
            result = true;
            ele.resetFailure();
        }
        return result;
    }
    
    /**
     * Prüft ob das Element ele einen Wert enthält, der als Integer vorliegt.
     * Wertausprägungen, die nicht innerhalb der Grenzen liegen werden als fehlerhaft erstellt.
     * Bei fehlerhaft gesetzten Werten wird der Fehlerstate des Elements entsprechen gesetzt.
     * @param ele Das zu prüfende Element
     * @param lowerlimit Die untere Grenze der gültigen Werte
     * @param upperlimit Die obere Grenze der gültigen Werte
     * @param unit  Die Einheit der Grenzen des Wertebereichs
     * @return Ist true, wenn das Element existiert und einen gültigen Wert besitzt
     */
    public static boolean validateIntegerRange(final Element<Integer> ele, final int lowerlimit, final int upperlimit, final String unit) {
        boolean result;

        final Optional<Integer> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
        final boolean isValuePresent = valueOpt.isPresent();
        // Both limits are inclusive, as in validateNumericRange.
        final boolean isValueValid = valueOpt
                .map(value -> value >= lowerlimit && value <= upperlimit)
                .orElse(false);

        if (ele == null) {
            result = true;
        } else if (isValuePresent == false) {
            result = false;

            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
        } else if (isValueValid == false) {
            result = false;

            final String errRes = Bundle.Configuration_ValueOutOfRange();
            // Uses the same message layout as validateNumericRange.
            final String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", errRes, lowerlimit, upperlimit, unit);
            ele.setFailure(true, errtext);
        } else {
            result = true;
            ele.resetFailure();
        }
        return result;
    }
}
