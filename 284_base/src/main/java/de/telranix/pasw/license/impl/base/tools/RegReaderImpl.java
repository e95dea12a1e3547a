/*
 * Reads registry values by running reg.exe QUERY through the CommandExecutor service and pulling
 * the value out of its text output with a regular expression. For public reads the reg.exe
 * location is resolved first: SystemRoot is itself queried through reg.exe, with the SystemRoot
 * environment variable as fallback, and the executable is then looked for in sysnative or system32
 * under that directory. Each public read therefore starts two reg.exe processes. Binary reads are
 * the string result re-encoded, not decoded registry data.
 */
package de.telranix.pasw.license.impl.base.tools;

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

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.license.impl.base.tools.RegReader.class)
public class RegReaderImpl implements RegReader{

    private static final Logger LOG = Logger.getLogger(RegReaderImpl.class.getName());
    
    @Override
    public String readKeyString(final RootKey key, final String keyString, final String name) throws Exception {
        return readKeyRaw(key, keyString, name, getRegExePath());
    }

    /**
     * Returns a directory path ending in a separator, so readKeyRaw can append "reg.exe" directly
     * to it.
     */
    private String getRegExePath() throws IOException, InvalidLicenseException {
        String sysRoot;

        try {
            // An empty prefix runs plain "reg.exe", left to the system's executable search; any
            // failure here, including a parse failure, falls back to the environment variable.
            sysRoot = readKeyRaw(RootKey.HKLM, "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion", "SystemRoot", "");
        } catch (Exception e) {
            Logger.getLogger(RegReaderImpl.class.getName()).log(Level.WARNING, "Using fallback for registry.", e);
            sysRoot = System.getenv("SystemRoot");
        }

        // If the environment variable is also unset, sysRoot is null and both File constructors
        // resolve the child name relative to the working directory.
        final File fileVistaAndBeyond = new File(sysRoot, "sysnative");

        final File result;
        // sysnative is preferred whenever it exists; system32 is used otherwise without checking
        // that it exists.
        if (fileVistaAndBeyond.exists()) {
            result = fileVistaAndBeyond;
        } else {
            result = new File(sysRoot, "system32");
        }

        return result.getAbsolutePath() + File.separatorChar;
    }

    @Override
    public byte[] readKeyBinary(final RootKey rootkey, final String key, final String name) throws Exception{
        // The bytes are the default-charset encoding of the text reg.exe printed, so a REG_BINARY
        // value arrives as its printed characters rather than the raw registry bytes.
        return readKeyString(rootkey, key, name).getBytes(Charset.defaultCharset());
    }
    

    /**
     * Builds "reg.exe QUERY ROOT\key /v name", runs it and returns the text after the value's
     * REG_* type. An output that does not fit the pattern raises InvalidLicenseException carrying
     * the command and the full output; IOExceptions from the executor are logged at FINE and
     * rethrown unchanged.
     */
    public String readKeyRaw(final RootKey rootkey, final String key, final String name, final String pathPrefix)
            throws IOException, InvalidLicenseException {
        
        final CommandExecutor executor = Lookup.getDefault().lookup(CommandExecutor.class);

        final CommandLine commandline = new CommandLine(pathPrefix + "reg.exe").addArgument("QUERY");
        // The root is written by its enum name, e.g. HKLM with key SOFTWARE\X becomes
        // HKLM\SOFTWARE\X, quoted as one argument so spaces in the path survive.
        commandline.addArgument(String.format("%s\\%s", rootkey.name(), key), true); // true: auto quote
        commandline.addArgument("/v").addArgument(name, true); //true: auto quote
        
        
        try {
            String resultStringRaw = executor.execute(commandline);
            
            // the value follows the value name and its REG_* type in the reg.exe output
            final Pattern findResult = Pattern.compile(".*?" + Pattern.quote(name) + "\\s+(REG_(SZ|BINARY|SZ_MULTI|DWORD))\\s+(.*?)\\s+", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
            // matches() must cover the whole output, so group 3 is all text after the type up to
            // the whitespace that ends the output; the name is quoted, so regex characters in it
            // are taken literally, and matching ignores case.
            final Matcher matcher = findResult.matcher(resultStringRaw);
            // Besides a non-matching output, an executor that returns no captured text also ends
            // here, because the pattern needs at least the name and type.
            if (!matcher.matches() || matcher.groupCount() != 3) {
                throw new InvalidLicenseException("Command " + commandline.toString() + " failed with result:" + resultStringRaw);
            } 
            return matcher.group(3);
        } catch (IOException e) {
            Logger.getLogger(RegReaderImpl.class.getName()).log(Level.FINE, String.format("readKeyRaw failed: %s", key), e);
            throw e;
        } 
    }
}
