/*
 * Holds the device register layout and defaults for email settings: start addresses and byte sizes
 * of the server, account, password, sender and receiver fields, the activation flags, then one
 * subject and one text block per email source, plus the accepted authentication types and each
 * source's default subject and text. The static initializer builds every collection once at class
 * load and wraps each in an unmodifiable view, so callers get UnsupportedOperationException on any
 * change. Most blocks sit back to back: a start address plus its size in two-byte Modbus registers
 * gives the next start, e.g. 0x6514 + 0x40 = 0x6554.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.emailconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2.EmailAuthentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2.IEmailSource;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class just declares Modbus addresses and names of subject and text used for emails. No logic at all is allowed
 * to be added inside this class!
 */
public class EmailDeclarations {

    //Definition of server address
    public static final short SMTPSERVER_ADDR = 0x6514;
    /**
     * 0x40 registers from SMTPSERVER_ADDR to MAILCONFIG2, at two bytes each, give these 128 bytes;
     * checkCommonMailSettings rejects servers encoding to more than 127 bytes, one below this
     * size.
     */
    public static final int SMTPSERVER_MAX = 128;

    //Definition of mail configuration address
    public static final short MAILCONFIG2 = 0x6554;
    //Definition of user name and address
    public static final short MAILUSER_ADDR = 0x6557;
    /**
     * 0x6597 − 0x6557 = 0x40 registers, or 128 bytes, as for the password block that follows; the
     * user-name and password checks allow at most 127 encoded bytes.
     */
    public static final int MAILUSER_MAX = 128;
    //Definition of password
    public static final short MAILPASSWORD_ADDR = 0x6597;
    public static final int MAILPASSWORD_MAX = 128;
    //Definition of mail from
    public static final short MAILFROM_ADDR = 0x65D7;
    /**
     * Only 0x65EF − 0x65D7 = 0x18 = 24 registers lie between sender and receiver, hence 48 bytes;
     * the sender check allows at most 47.
     */
    public static final int MAILFROM_MAX = 48;
    //Definition of mail to
    public static final short MAILTO_ADDR = 0x65EF;
    /**
     * 0x666F − 0x65EF = 0x80 registers, or 256 bytes; the receiver check allows at most 255.
     */
    public static final int MAILTO_MAX = 256;
    private static final short MAILSTATUS_ADDR = 0x666F;
    private static final int MAILSTATUS_MAX = 256;

    public static final short MAILACTIVE_ADDR = 0x66EF;
    /**
     * The two masks are separate bits, so a value of 0x0003 has both the active and the test flag
     * set.
     */
    public static final short MODE_MAILACTIVE = 0x0001; // Mask to calculate actually MailActive
    public static final short MODE_TESTMAIL = 0x0002; // Mask to calculate actually MailTest

    //Subject of emails
    public static final int SUBJECT_MAX = 128;
    /**
     * Subject blocks start 0x40 registers (128 bytes) apart and text blocks 0xC8 registers (400
     * bytes) apart, matching these sizes; checkMailRecords allows 127 and 399 encoded bytes.
     */
    public static final int MAILTEXT_MAX = 400;

    /**
     * Addresses of Subject of emails, with corresponding identifier Key in the map is the Identifier
     */
    public final static Map<EmailSource, Short> SUBJECT_ADDR;

    /**
     * Backed by a HashMap, so iteration order is unspecified; read it by key.
     */
    public final static Map<IEmailSource, String> DEF_SUBJECT;

    /**
     * Addresses of mail text, with corresponding identifier Key in the map is the Identifier
     */
    public final static Map<EmailSource, Short> MAILTEXT_ADDR;

    public final static Set<EmailAuthentType> AUTHENTIFICATIONTYPES;

    public static final Set<IEmailSource> EMAILSOURCES;

    public static final Map<IEmailSource, String> DEF_MAILTEXT;

    static {
        // checkAuthent treats None as the only type that lets user name and password stay empty;
        // any other type requires both.
        Set<EmailAuthentType> myset = EnumSet.noneOf(EmailAuthentType.class);
        myset.add(EmailAuthentType.None);
        myset.add(EmailAuthentType.Plain);
        myset.add(EmailAuthentType.Login);
        myset.add(EmailAuthentType.CramMD5);
        AUTHENTIFICATIONTYPES = Collections.unmodifiableSet(myset);

        //List of email sources
        Set<IEmailSource> sources = new LinkedHashSet<>(EmailSource.values().length);
        // Insertion order equals the enum's declaration order, so iteration over EMAILSOURCES runs
        // COMPARATOR1 through OVERCURR.
        sources.add(EmailSource.COMPARATOR1);
        sources.add(EmailSource.COMPARATOR2);
        sources.add(EmailSource.COMPARATOR3);
        sources.add(EmailSource.COMPARATOR4);
        sources.add(EmailSource.COMPARATOR5);
        sources.add(EmailSource.UNDERVOLT);
        sources.add(EmailSource.OVERVOLT);
        sources.add(EmailSource.OVERCURR);
        EMAILSOURCES = Collections.unmodifiableSet(sources);

        // EnumMap iterates in ordinal order whatever the put order; each subject block starts 0x40
        // registers after the previous, e.g. 0x66F7 + 0x40 = 0x6737, and the first starts 8
        // registers after MAILACTIVE_ADDR.
        Map<EmailSource, Short> subjects = new EnumMap<>(EmailSource.class);
        subjects.put(EmailSource.COMPARATOR1, (short) 0x66F7);
        subjects.put(EmailSource.COMPARATOR2, (short) 0x6737);
        subjects.put(EmailSource.COMPARATOR3, (short) 0x6777);
        subjects.put(EmailSource.COMPARATOR4, (short) 0x67B7);
        subjects.put(EmailSource.COMPARATOR5, (short) 0x67F7);
        subjects.put(EmailSource.UNDERVOLT, (short) 0x6837);
        subjects.put(EmailSource.OVERVOLT, (short) 0x6877);
        subjects.put(EmailSource.OVERCURR, (short) 0x68B7);
        SUBJECT_ADDR = Collections.unmodifiableMap(subjects);

        // Text blocks begin right after the last subject block (0x68B7 + 0x40 = 0x68F7) and lie
        // 0xC8 registers apart, e.g. 0x68F7 + 0xC8 = 0x69BF.
        Map<EmailSource, Short> mailtext = new EnumMap<>(EmailSource.class);
        mailtext.put(EmailSource.COMPARATOR1, (short) 0x68F7);
        mailtext.put(EmailSource.COMPARATOR2, (short) 0x69BF);
        mailtext.put(EmailSource.COMPARATOR3, (short) 0x6A87);
        mailtext.put(EmailSource.COMPARATOR4, (short) 0x6B4F);
        mailtext.put(EmailSource.COMPARATOR5, (short) 0x6C17);
        mailtext.put(EmailSource.UNDERVOLT, (short) 0x6CDF);
        mailtext.put(EmailSource.OVERVOLT, (short) 0x6DA7);
        mailtext.put(EmailSource.OVERCURR, (short) 0x6E6F);
        MAILTEXT_ADDR = Collections.unmodifiableMap(mailtext);

        Map<IEmailSource, String> subjectmap = new HashMap<>(EMAILSOURCES.size());
        subjectmap.put(EmailSource.COMPARATOR1, "Comparator 1 Event");
        subjectmap.put(EmailSource.COMPARATOR2, "Comparator 2 Event");
        subjectmap.put(EmailSource.COMPARATOR3, "Comparator 3 Event");
        subjectmap.put(EmailSource.COMPARATOR4, "Comparator 4 Event");
        subjectmap.put(EmailSource.COMPARATOR5, "Comparator 5 Event");
        subjectmap.put(EmailSource.UNDERVOLT, "Undervoltage Event");
        subjectmap.put(EmailSource.OVERVOLT, "Overvoltage Event");
        subjectmap.put(EmailSource.OVERCURR, "Overcurrent Event");
        DEF_SUBJECT = Collections.unmodifiableMap(subjectmap);

        Map<IEmailSource, String> textmap = new HashMap<>(EMAILSOURCES.size());
        StringBuilder sbuild;
        // Each source starts a fresh builder through createLine, so no text carries lines over
        // from the previous source.
        sbuild = createLine("Comparator 1 changed output state to 1");
        textmap.put(EmailSource.COMPARATOR1, sbuild.toString());
        sbuild = createLine("Comparator 2 changed output state to 1");
        textmap.put(EmailSource.COMPARATOR2, sbuild.toString());
        sbuild = createLine("Comparator 3 changed output state to 1");
        textmap.put(EmailSource.COMPARATOR3, sbuild.toString());
        sbuild = createLine("Comparator 4 changed output state to 1");
        textmap.put(EmailSource.COMPARATOR4, sbuild.toString());
        sbuild = createLine("Comparator 5 changed output state to 1");
        textmap.put(EmailSource.COMPARATOR5, sbuild.toString());
        sbuild = createLine("Voltage below limit: ");
        // Each addNewLine puts CRLF before its line, so the text has no leading or trailing break;
        // this UNDERVOLT text is 21 + 3 × (2 + 19) = 84 characters, with the angle-bracket tokens
        // kept verbatim.
        addNewLine(sbuild, "Uln1: <rep _uln[0]>");
        addNewLine(sbuild, "Uln2: <rep _uln[1]>");
        addNewLine(sbuild, "Uln3: <rep _uln[2]>");
        textmap.put(EmailSource.UNDERVOLT, sbuild.toString());
        sbuild = createLine("Voltage above limit: ");
        addNewLine(sbuild, "Uln1: <rep _uln[0]>");
        addNewLine(sbuild, "Uln2: <rep _uln[1]>");
        addNewLine(sbuild, "Uln3: <rep _uln[2]>");
        textmap.put(EmailSource.OVERVOLT, sbuild.toString());
        sbuild = createLine("Current above limit: ");
        addNewLine(sbuild, "Iln1: <rep _iln[0]>");
        addNewLine(sbuild, "Iln2: <rep _iln[1]>");
        addNewLine(sbuild, "Iln3: <rep _iln[2]>");
        addNewLine(sbuild, "Iln4: <rep _iln4>");
        addNewLine(sbuild, "Iln5: <rep _i_diff1>");
        addNewLine(sbuild, "Iln6: <rep _i_diff2>");
        textmap.put(EmailSource.OVERCURR, sbuild.toString());
        DEF_MAILTEXT = Collections.unmodifiableMap(textmap);
    }

    private static StringBuilder createLine(String line) {
        return new StringBuilder(line);
    }

    /**
     * Writes '\r' then '\n' ahead of the line, so lines are separated by CRLF rather than a bare
     * newline.
     */
    private static void addNewLine(StringBuilder sbuild, String line) {
        sbuild.append('\r');
        sbuild.append('\n');
        sbuild.append(line);
    }

}
