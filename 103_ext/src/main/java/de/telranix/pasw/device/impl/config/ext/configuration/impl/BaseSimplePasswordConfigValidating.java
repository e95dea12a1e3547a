package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;

import java.util.Objects;

/**
 * Basisimplementierung fokussiert auf {@link #validate()}.
 * Wir validieren nur die Passwörter.
 * Wenn zusätzlich Logik in der Klasse benötigt wird, muss {@link #validate()} gegebenenfalls noch überladen werden.
 */
public abstract class BaseSimplePasswordConfigValidating extends
        BaseSimplePasswordConfig
        implements IConfigItemFactory<ISimplePassword>
{
    /**
     * The configuration class exposed by this factory is the interface, not the concrete subclass.
     */
    @Override
    public Class<ISimplePassword> getConfigClass()
    {
        return ISimplePassword.class;
    }

    @Override
    public boolean validate()
    {
        boolean validationSuccessful = true;
        
        for (IUser user : getAllowedUser())
        {
            // Uses &= rather than && so every user is checked and each failing element gets its
            // error text, even after an earlier user has failed.
            validationSuccessful &= checkPassword(this, user);
        }
        
        return validationSuccessful;
    }
    
    protected boolean checkPassword(ISimplePassword confItem, IUser item)
    {
        Element<String> passwordEle = confItem.getPassword(item);
        
        boolean passwordValid = checkPassword(item, passwordEle);
        
        Element<String> verificationEle = confItem.getPasswordForVerification(item);
        // Without a verification element, only the password itself is checked.
        if (verificationEle != null)
        {
            passwordValid &= checkPassword(item, verificationEle);
            // Compares the two only when both are valid on their own, so a mismatch message is not
            // set on top of an earlier error.
            if (passwordValid)
            {
                passwordValid = checkPasswordMatch(passwordEle, verificationEle);
            }
        }
        
        return passwordValid;
    }

    /**
     * Prüft das Passwort des User und setzt für {@code element} ggf. den Fehlertext.
     * @param user Der User
     * @param element Das Element mit dem Passwort, das kontrolliert werden soll
     * @return Wenn {@code false} ist das Passwort ungültig
     */
    protected abstract boolean checkPassword(IUser user, Element<String> element);

    /**
     * Prüft, ob {@code passwordEle} und {@code verificationEle} zum Verwechselen den gleichen Wert besitzen.
     * @param passwordEle Das Element mit dem ersten Passwort
     * @param verificationEle Das Element mit dem Passwort zur Bestätigung
     * @return {@code true}, wenn beide Strings zum Verwechseln die gleichen Inhalt haben,
     *         {@code false} ansonsten
     */
    protected boolean checkPasswordMatch(Element<String> passwordEle, Element<String> verificationEle)
    {
        // Objects.equals treats two null values as matching.
        boolean passwordsMatching = Objects.equals(
                passwordEle.getValue(),
                verificationEle.getValue());
        if (!passwordsMatching)
        {
            verificationEle.setFailure(true, Bundle.Device_PasswordSettings_VerificationDontMatch());
        }
        return passwordsMatching;
    }
}
