/*
 * Static helpers: an MD5 digest of a whole stream, which is read fully into memory, and a cache
 * key that joins unique name and version with an underscore, so foo and 1.0 give foo_1.0.
 */
package de.telranix.pasw.sharedplugins.impl.tools;

import com.google.common.base.Joiner;
import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;

import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class Tools {

  public static byte[] getMd5(InputStream s) throws IOException {
    HashFunction hf = Hashing.md5();
    HashCode hc = hf.newHasher()
      .putBytes(IOUtils.toByteArray(s)).hash();
    return hc.asBytes();
  }

  public static String getCacheKeyForNbmDesc(INbmFileDescription nbm) {
    return Joiner.on("_").join(nbm.getUniqueName(), nbm.getVersion());
  }
}
