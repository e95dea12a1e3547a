package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IHTMLMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.ValidationLstnr;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of {@link ISimplePassword}.
 */
public abstract class BaseSimplePasswordConfig extends AbstractConfigurationItem implements ISimplePassword {
        
    private static final Logger LOGGER = Logger.getLogger(BaseSimplePasswordConfig.class.getName());
    private final Map<IUser, Element<String>> m_Passwords = new HashMap<>();
    private final Map<IUser, Element<String>> m_Verification = new HashMap<>();

    /**
     * C'tor.
     */
    public BaseSimplePasswordConfig() {
        // One listener is shared by all password and verification elements. getAllowedUser and
        // isToEditAsPassword run here, before subclass fields are set.
        final ValidationLstnr lstnr = new ValidationLstnr(this);
        for (IUser user : getAllowedUser()) {

            final Element<String> pwd = new Element<>("ISimplePassword.Password" + user.getIDString());
            m_Passwords.put(user, pwd);
            putElement(pwd);
            pwd.addPropertyChangeListener(lstnr);

            // Only password users get a verification element; getPasswordForVerification returns
            // null for the rest.
            if (isToEditAsPassword(user)) {
                final Element<String> verification = new Element<>("ISimplePassword.PasswordVerification" + user.getIDString());
                m_Verification.put(user, verification);
                putElement(verification);
                verification.addPropertyChangeListener(lstnr);
            }

        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Passwords();
    }
    
    /**
     * Indicates whether the value for the given user is a password or if it is
     * just a String-Config. Passwords get a verification element and are saved
     * encrypted if possible.
     *
     * DEFAULT implementation will return 'false' (=String).
     *
     * @param usertype should be argument in case of override
     * @return true if the parameter is a password
     */
    public boolean isToEditAsPassword(IUser usertype) {
        return false;
    }

    @Override
    public Element<String> getPassword(IUser user) {
        return m_Passwords.get(user);
    }

    @Override
    public Element<String> getPasswordForVerification(IUser user) {
        return m_Verification.get(user);
    }

    @Override
    public String getSaveID() {
        return "Device_Passwords";
    }

    /**
     * Loads a password, preferring its encrypted counterpart and falling back
     * to the plain text value.
     *
     * @param reader reading the config
     * @param passwordEle password to load into
     */
    protected void loadPassword(final IConfigReader reader, final Element<String> passwordEle) {
        // An encrypted entry wins even when a plain-text entry is also stored.
        if(!tryToLoadEncrypted(reader, passwordEle)){
            reader.loadStringElement(getSaveID(), passwordEle);
        }
    }


    @Override
    public void loadConfig(IConfigReader reader, List<Message> messages) {
        for (IUser user : this.getAllowedUser()) {
            loadPassword(reader, getPassword(user));
            // the verification element, if any, mirrors the loaded password
            Optional.ofNullable(getPasswordForVerification(user)).ifPresent(
                    ele -> ele.setValue(getPassword(user).getValue())
            );
        }

        // handling optional 'htmlMode'-element
        final Element<IHTMLMode> htmlModeEle = this.getHTMLMode();
        if (htmlModeEle != null) {
            // Null when no mode was stored.
            final String modeID = reader.loadString(getSaveID(), htmlModeEle.getName(), null);

            // htmlMode will get an existing HTTPMode-Object for id 'modeID', or in case it's null on invalid string: null
            final IHTMLMode htmlMode = Optional.ofNullable(modeID)
                    .flatMap(string -> findHTMLModeByID(string))
                    .orElse(null);
            htmlModeEle.setValue(htmlMode);
        }
    }

    /**
     * First mode whose ID string matches. An unknown ID gives empty, which loads as a null mode.
     */
    private Optional<IHTMLMode> findHTMLModeByID(String modeID) {
        return this.getHTMLModes().stream()
                .filter(mode -> mode.getIDString().equals(modeID))
                .findFirst();
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (IUser user : getAllowedUser()) {
            // Non-password users are always written in plain text. Password users are written in
            // plain text only when the value is null or encryption fails; otherwise only the _Encr
            // entry is written.
            final boolean saveAsPlainText = !isToEditAsPassword(user);
            if (saveAsPlainText || !tryToSaveEncrypted(writer, getPassword(user))) {
                writer.saveStringElement(getSaveID(), getPassword(user));
            }
        }

        // save optional HTTPMode-Element
        final Element<IHTMLMode> htmlModeEle = this.getHTMLMode();
        // A null mode is not written, so it loads back as null.
        if (htmlModeEle != null && htmlModeEle.getValue() != null) {
            writer.saveString(getSaveID(), htmlModeEle.getName(),
                    htmlModeEle.getValue().getIDString());
        }
    }
    
    /**
     * Name of the encrypted password-property.
     *
     * @param passwordEle pw-element
     * @return the name for the counterpart for the encrypted password
     */
    protected static String buildPropNameForPasswordEncrypted(final Element<String> passwordEle) {
        // For example, ISimplePassword.PasswordX becomes ISimplePassword.PasswordX_Encr.
        return passwordEle.getName() + "_Encr";
    }

    /**
     * Tries to load the encrypted counterpart for the given standard password.
     * 
     * @param reader containing the data
     * @param passwordEle pw-element
     * @return false if there is no encrypted password
     */
    protected boolean tryToLoadEncrypted(final IConfigReader reader, final Element<String> passwordEle) {
        final String tryForPasswordEncr = reader.loadString(getSaveID(),
                buildPropNameForPasswordEncrypted(passwordEle), null);
        // Success means only that the entry exists. If decryption fails the element is set to null
        // and the plain-text entry is not read.
        final boolean loadEncryptedSuccessful = tryForPasswordEncr != null;
        if(loadEncryptedSuccessful) {
            final String password = decryptPassword(tryForPasswordEncr);
            passwordEle.setValue(password);
        }
        return loadEncryptedSuccessful;
    }

    /**
     * Tries to save the password encrypted, which means writing the password
     * encrypted.
     *
     * @param writer for writing part
     * @param passwordEle pw-element to write
     * @return true in case the password was saved in encrypted form
     */
    private boolean tryToSaveEncrypted(final IConfigWriter writer, final Element<String> passwordEle) {
        final boolean saveEncryptedSuccessful;
        // A null password counts as not saved, so the caller writes it in plain form.
        if (passwordEle.getValue() != null) {
            final Optional<String> passwordEncrypted = encryptPassword(passwordEle.getValue());
            if (passwordEncrypted.isPresent()) {
                writer.saveString(getSaveID(), buildPropNameForPasswordEncrypted(passwordEle),
                        passwordEncrypted.get());
            }
            saveEncryptedSuccessful = passwordEncrypted.isPresent();
        } else {
            saveEncryptedSuccessful = false;
        }
        return saveEncryptedSuccessful;
    }

    private Optional<String> encryptPassword(final String actPassword) {
        // Security and IO errors are logged and give empty, so the caller falls back to plain
        // text.
        Optional<String> encryptionResult = Optional.empty();
        try {
            encryptionResult = Optional.of(PasswordEncryption.encrypt(actPassword));
        } catch (GeneralSecurityException | IOException ex) {
            LOGGER.log(Level.WARNING,
                    "error while encrypting password", ex);
        }
        return encryptionResult;
    }

    private String decryptPassword(final String passwordEncrypted) {
        // Stays null when decryption throws.
        String decryptionResult = null;
        try {
            decryptionResult = PasswordEncryption.decrypt(passwordEncrypted);
        } catch (GeneralSecurityException | IOException ex) {
            LOGGER.log(Level.WARNING,
                    "error while decrypting password", ex);
        }
        return decryptionResult;
    }


    /**
     * Assigns all Properties of this component which have values for the type of given
     * parameter to this IUserConfig.
     * @param item to copy from
     */
    @Override
    public void assign(IConfigurationItem item) {
        // Items of other types are ignored.
        if (item instanceof ISimplePassword) {
            final ISimplePassword aItem = (ISimplePassword) item;
            for (IUser user : this.getAllowedUser()) {
                final Element<String> othersPwdEle = aItem.getPassword(user);
                final Element<String> thisPwdEle = this.getPassword(user);
                // Users with no element in the other item are skipped as well.
                if (othersPwdEle != null && !user.isDeviceDepending()) {
                    // if user is device depending, we leave it untouched!
                    thisPwdEle.setValue(othersPwdEle.getValue());
                    // the verification element, if any, mirrors the assigned password
                    Optional.ofNullable(this.getPasswordForVerification(user)).ifPresent(
                            ele -> ele.setValue(thisPwdEle.getValue())
                    );
                }
            }
            final Element<IHTMLMode> othersHTMLModeEle = aItem.getHTMLMode();
            if (othersHTMLModeEle != null) {
                // This item must have an HTML mode element whenever the other item has one.
                this.getHTMLMode().setValue(othersHTMLModeEle.getValue());
            }
        }
    }
}
