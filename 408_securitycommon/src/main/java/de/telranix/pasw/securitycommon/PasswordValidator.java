package de.telranix.pasw.securitycommon;

/**
 * Rule for new user passwords, the same as the admin password of a new realm and the desktop
 * password dialogs: a password must not be empty.
 */
public final class PasswordValidator
{

    private PasswordValidator()
    {
    }

    /**
     * @param password the new password
     * @return true if the password is not null and not empty
     */
    public static boolean isPasswordValid(String password)
    {
        return password != null && !password.isEmpty();
    }
}
