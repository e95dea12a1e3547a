package de.telranix.pasw.security.spi;

public interface IHashToolProvider
{
	/**
	 * {@link #hashPassword(java.lang.String) } creates a new hash and a fresh
	 * new salt and returns it in the two-field array.
	 *
	 * @param password password to be encoded
	 * @return two-field byte array, first is the hash, second is the salt
	 */
	byte[][] hashPassword(String password);


	/**
	 * Takes hash and salt in the order hashPassword returns them: index 0 is the hash, index 1 the
	 * salt.
	 */
	public boolean checkPassword(String password, byte[] hash, byte[] salt);


	public String getHashAlgorithm();
}
