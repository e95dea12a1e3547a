/*
 * Reads registry values by running Windows reg.exe QUERY through the CommandExecutor found in the
 * default Lookup and parsing the value out of its text output. readKeyString first locates reg.exe
 * by querying SystemRoot with an unqualified reg.exe, then runs the real query with the full path.
 */
package de.telranix.pasw.license.tools;

import de.telranix.pasw.license.core.api.exception.InvalidLicenseException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.exec.CommandLine;
import org.openide.util.Lookup;

public class RegReaderImpl implements RegReader {

    @Override
    public String readKeyString(RootKey key, String Key, String name) throws Exception {
        return readKeyRaw(key, Key, name, getRegExePath());
    }

    /**
     * Builds the directory prefix for reg.exe, ending in a separator; sysnative is preferred when
     * it exists, since on 64-bit Windows it lets a 32-bit process reach the real system32 instead
     * of the redirected one.
     */
    private String getRegExePath() throws IOException, InvalidLicenseException {
        String sysRoot = null;
        try {
            sysRoot = readKeyRaw(RegReader.RootKey.HKLM, "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion", "SystemRoot", "");
        } catch (Exception e) {
            // Taken when reg.exe cannot be run unqualified or its output does not parse.
            Logger.getLogger(RegReaderImpl.class.getName()).log(Level.WARNING, "Using fallback for registry.");
            sysRoot = System.getenv("SystemRoot");
        }
        File fileVistaAndBeyond = new File(sysRoot, "sysnative");
        File result;
        if (fileVistaAndBeyond.exists()) {
            result = fileVistaAndBeyond;
        } else {
            result = new File(sysRoot, "system32");
        }
        return result.getAbsolutePath() + File.separatorChar;
    }

    @Override
    public byte[] readKeyBinary(de.telranix.pasw.license.tools.RegReader.RootKey rootkey, String key, String name) throws Exception {
        // The bytes are the parsed text in the default charset, not raw REG_BINARY data.
        return readKeyString(rootkey, key, name).getBytes(Charset.defaultCharset());
    }

    public String readKeyRaw(de.telranix.pasw.license.tools.RegReader.RootKey rootkey, String key, String name, String pathPrefix) throws IOException, InvalidLicenseException {
        CommandExecutor executor = Lookup.getDefault().lookup(CommandExecutor.class);
        CommandLine commandline = new CommandLine(pathPrefix + "reg.exe").addArgument("QUERY");
        commandline.addArgument(String.format("%s\\%s", rootkey.name(), key), true);
        commandline.addArgument("/v").addArgument(name, true);
        try {
            String resultStringRaw = executor.exeute(commandline);
            // With DOTALL and matches() the whole output must fit, so group 3 runs from after the
            // type to the final whitespace, e.g. "SystemRoot    REG_SZ    C:\Windows\r\n\r\n"
            // gives C:\Windows.
            Pattern findResult = Pattern.compile(".*?" + Pattern.quote(name) + "\\s+(REG_(SZ|BINARY|SZ_MULTI|DWORD))\\s+(.*?)\\s+", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
            Matcher matcher = findResult.matcher(resultStringRaw);
            if (!matcher.matches() || matcher.groupCount() != 3) {
                throw new InvalidLicenseException("Command " + commandline.toString() + " failed with result:" + resultStringRaw);
            }
            return matcher.group(3);
        } catch (IOException e) {
            Logger.getLogger(RegReaderImpl.class.getName()).log(Level.INFO, "readKeyRaw failed:" + commandline.toString());
            throw e;
        }
    }
}
