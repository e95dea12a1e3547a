package de.telranix.pasw.device.core.storage.api.validation;

/**
 * Descriptions are fetched once, when the enum initializes. A missing bundle key stops the whole
 * enum from loading.
 */
public enum ValueValidationEnum {
    /**
     * creates the list of possible validations. the translated descriptions
     * are taken from the resource bundle file.
     */
    END_BEFORE_START("SkipStoringEndBeforeStart", Bundle.END_BEFORE_START()),
    TIME_IN_FUTURE("SkipStoringTimeInFuture", Bundle.TIME_IN_FUTURE()),
    TIME_TOO_FAR_IN_PAST("SkipStoringTimeTooFarInPast", Bundle.TIME_TOO_FAR_IN_PAST()),
    TIMEBASE_INVALID("SkipStoringTimebaseInvalid", Bundle.TIMEBASE_INVALID());

    /**
     * name of the property that controls this validation
     */
    private final String m_PropToSkip;

    private final String m_TranslatedDesc;

    ValueValidationEnum(String propName, String propDesc) {
        m_PropToSkip = propName;
        m_TranslatedDesc = propDesc;
    }

    /**
     * ValueValidatorSettings uses this name both as a system property and as a preference key.
     */
    public String getPropertyToSkipValidation() {
        return m_PropToSkip;
    }

    public String getTranslatedDescription() {
        return m_TranslatedDesc;
    }

}
