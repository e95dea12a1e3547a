package de.telranix.pasw.secrealmjdbcbase.tools;

import java.security.SecureRandom;

import org.apache.shiro.crypto.hash.SimpleHash;

public final class HashTools {

	private HashTools() {
	}

	/**
	 * Hashes the password with a freshly generated random salt.
	 *
	 * @return an array holding the salt at index 0 and the hashed password at index 1
	 */
	public static byte[][] hashPassword(final String password) {
		SecureRandom secureRandom = new SecureRandom();

		// the salt is a hash of a fixed text, salted with a random number
		SimpleHash saltBytes = new SimpleHash(getHashAlgorithm(), "Examplecorp", String.valueOf(secureRandom.nextLong()),
				1);
		byte[] saltBytesBytes = saltBytes.getBytes();

		byte[] hashedPwd = new SimpleHash(getHashAlgorithm(), password, saltBytesBytes, 1).getBytes();

		return new byte[][] { saltBytesBytes, hashedPwd };
	}

	public static String getHashAlgorithm() {
		return "SHA-512";
	}

}
