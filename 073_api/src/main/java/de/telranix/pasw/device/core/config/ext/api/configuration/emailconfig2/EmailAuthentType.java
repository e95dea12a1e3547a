/*
 * Enumerates the e-mail authentication types, each constant holding a supplier that reads its
 * translated label from the package Bundle. toString and getDisplayString both return that
 * localized text, while getIDString returns a key that does not depend on the language.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum EmailAuthentType implements IElementContentDisplayer {

    None(Bundle::EmailConfig_AuthentificationType_None),
    Plain(Bundle::EmailConfig_AuthentificationType_Plain),
    Login(Bundle::EmailConfig_AuthentificationType_Login),
    CramMD5(Bundle::EmailConfig_AuthentificationType_CramMD5);

    /**
     * The label is looked up again on each call rather than fixed when the constant is created.
     */
    private final Supplier<String> m_Translator;

    EmailAuthentType(final Supplier<String> translator) {
        m_Translator = translator;
    }

    @Override
    public String toString() {
        return m_Translator.get();
    }

    @Override
    public String getIDString() {
        // For CramMD5 this builds "EmailAuthentType.CramMD5": the enum's simple class name, a dot,
        // then the constant name.
        final StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(".");
        sb.append(name());
        return sb.toString();
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }

}
