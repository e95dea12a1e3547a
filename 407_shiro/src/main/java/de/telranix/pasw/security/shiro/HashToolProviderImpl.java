/*
 * Hashes passwords with a fresh salt and checks them against a stored salt and hash, both using a
 * single SHA-512 round of Shiro's SimpleHash. hashPassword returns the pair {salt, hash};
 * checkPassword recomputes the hash with the same salt and compares bytes.
 */
package de.telranix.pasw.security.shiro;

import de.telranix.pasw.security.spi.IHashToolProvider;

import java.security.SecureRandom;
import java.util.Arrays;

import org.apache.shiro.crypto.hash.SimpleHash;

/**
 * Service provider that does the password hashing.
 *
 */
@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.IHashToolProvider.class)
public class HashToolProviderImpl implements IHashToolProvider {

    @Override
    public byte[][] hashPassword(String password) {
        SecureRandom secureRandom = new SecureRandom();
        // The salt is itself a 64-byte SHA-512 digest of a fixed source string salted with a
        // random long as decimal text, so each call gives a different salt.
        byte[] salt = new SimpleHash(getHashAlgorithm(), "Examplecorp",
                String.valueOf(secureRandom.nextLong()), 1).getBytes();
        byte[] passwordHashed = getHash(password, salt).getBytes();
        return new byte[][]{salt, passwordHashed};
    }

    private SimpleHash getHash(String password, byte[] salt) {
        return new SimpleHash(getHashAlgorithm(), password, salt, 1);
    }

    @Override
    public boolean checkPassword(String password, byte[] salt, byte[] hashedPassword) {
        if (password == null || salt == null || hashedPassword == null) {
            return false;
        }
        byte[] hash = getHash(password, salt).getBytes();
        // Arrays.equals compares length and content; the null checks above make any missing input
        // return false instead of throwing.
        return Arrays.equals(hash, hashedPassword);
    }

    @Override
    public String getHashAlgorithm() {
        return "SHA-512";
    }
}
