/*
 * Offers static helpers: an MD5 digest of a whole stream, and the cache key that names an nbm by
 * unique name and version.
 */
package de.telranix.pasw.sharedplugins.impl;

import com.google.common.base.Joiner;
import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;

import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * A simple toolbox.
 *
 */
public class Tools {

    public static byte[] getMd5(InputStream stream) throws IOException {
        HashFunction hf = Hashing.md5();
        // Reads the entire stream into memory before hashing, so memory use grows with stream
        // size.
        HashCode hc = hf.newHasher()
                .putBytes(IOUtils.toByteArray(stream))
                .hash();
        return hc.asBytes();
    }

    public static String getCacheKeyForNbmDesc(INbmFileDescription nbm) {
        // For example, unique name "a.b" and version "1.0" give "a.b_1.0".
        return Joiner.on("_").join(nbm.getUniqueName(), nbm.getVersion());
    }

}
