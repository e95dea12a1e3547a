package de.telranix.pasw.server.spi;

/**
 * Maps session tokens to a user name, user type and extra strings such as role patterns.
 */
public interface ITokenRealm {
    /***
     * SplitToken in UserName and password
     *
     * @param token SessionsToken
     * @return SplitToken in String[0] = UserName and String[1] = Password
     */
    public String[] splitToken(String token);

    /***
     * Generate Token for a Username
     *
     * @param username Username
     * @param additional Array with additional Information e.g. ["ENERGY:*:READ"]
     * @return SessionsToken
     */
    public String generateToken(String username, String... additional);

        /***
     * Generate Token for a Username and User Type
     *
     * @param username Username
     * @param type Type of User
     * @param additional Array with additional Information e.g. ["ENERGY:*:READ"]
     * @return Token
     */
    public String generateToken(String username, EUserType type, String... additional);

    /***
     * Add a Token and User for a known User
     *
     * Example Params "someToken", "username", EUserType.ADMIN, "ENERGY:VIEW:*:READ"
     *
     * @param token Token
     * @param name Username
     * @param type Type of User
     * @param additional Array with additional like roles
     *
     */
    public void addUserForKnownToken(String token, String name, EUserType type, String... additional);

    /**
     * Drops the token so it no longer resolves to its user.
     */
    public void removeToken(String token);

    public String getLangFromUser(String username);

    /**
     * Takes a token, not a username, unlike getLangFromUser.
     */
    public EUserType getTokenTypeFromUser(String token);
}
