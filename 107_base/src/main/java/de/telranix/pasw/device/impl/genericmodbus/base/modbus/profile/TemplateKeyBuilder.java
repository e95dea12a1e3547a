package de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile;

import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.hash.Hashing;

import java.util.Optional;

/**
 * This class creates (URL-safe) hashes for templates that can be used at any
 * place in the application.
 *
 */
public final class TemplateKeyBuilder {

    private TemplateKeyBuilder() {
    }

    /**
     * An empty Optional, or text that is empty or only whitespace, gives null. Any other text
     * gives the lowercase hex SHA-256 of its UTF-8 bytes, which is 64 characters.
     */
    public static String calcTemplateKey(Optional<String> xmlText) {
        return xmlText.map(opt -> calcXmlKey(opt)).orElse(null);
    }

    /**
     * Calculates hash-code (URL-safe) from raw xml input.
     *
     * @param xmlText to calculate the hash for
     * @return hash of input or <code>null</code> if input was
     * <code>null</code> or empty
     */
    private static String calcXmlKey(String xmlText) {
        // The blank check trims the text, but the hash is taken over the untrimmed text. Texts
        // that differ only in surrounding whitespace therefore get different keys.
        return Optional.ofNullable(xmlText)
                .filter(t -> !Strings.isNullOrEmpty(t.trim()))
                .map(txt -> Hashing.sha256().hashString(txt, Charsets.UTF_8).toString())
                .orElse(null);
    }

}
