package de.telranix.pasw.security.spi;

/**
 * Each hashPassword call draws a new random salt, so hashing the same password twice gives
 * different arrays. Keep salt and hash together.
 */
public interface IHashToolProvider {

    /**
     * Creates a password hash with the next random salt. The order of the
     * arrays of the result is: - {@code byte[0]} = hashed salt - {@code byte[1]}
     * = hashed password
     *
     * @param password to hash
     * @return {@code = { {encryptedSalt}, {encryptedPassword} }
     */
    public byte[][] hashPassword(final String password);

    /**
     * Getting the Hash Algorithm for the same crypto tool in realm
     *
     * @return the hash algorithm
     */
    public String getHashAlgorithm();

}
