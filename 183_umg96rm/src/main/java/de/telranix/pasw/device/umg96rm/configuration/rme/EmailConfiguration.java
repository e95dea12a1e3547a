/*
 * Holds the email-notification settings of a measuring device as named Element objects: common
 * server and account fields, plus an active flag, test flag, subject and text for each email
 * source. The two loadConfig/saveConfig variants move these values either over Modbus (register
 * blocks and fixed-size zero-padded strings) or through a config reader/writer keyed by one save
 * ID. Modbus loading sets initial values and then runs validate(). Modbus saving writes the
 * strings first, then the activation block, then, if any test flag is set, that same block again
 * with test bits included.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmailConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2.EmailAuthentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2.IEmailSource;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96rm.configuration.rme.emailconfig.EmailCheckClass;
import de.telranix.pasw.device.umg96rm.configuration.rme.emailconfig.EmailDeclarations;
import de.telranix.pasw.device.umg96rm.configuration.rme.emailconfig.EmailSource;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmailConfiguration extends AbstractConfigurationItem
        implements IEmailConfiguration2, IConfigUMG96RM {

    /**
     * Common settings live in single Elements; per-source settings live in the four maps below,
     * each holding one Element per entry of EmailDeclarations.EMAILSOURCES.
     */
    private final Element<String> m_SmtpServer;
    private final Element<Integer> m_MailPort;
    private final Element<String> m_MailFrom;
    private final Element<String> m_MailTo;
    private final Element<String> m_EmailAccount;
    private final Element<String> m_Password;
    private final Element<EmailAuthentType> m_AuthMode;
    private final Map<IEmailSource, Element<Boolean>> m_Active;
    private final Map<IEmailSource, Element<Boolean>> m_Test;
    private final Map<IEmailSource, Element<String>> m_Subject;
    private final Map<IEmailSource, Element<String>> m_EmailText;

    public EmailConfiguration() {
        this.m_SmtpServer = new Element<String>("EMAIL_SMTPSERVER", this.getPropertyChangeSupport());
        this.putElement(m_SmtpServer.getName(), m_SmtpServer);
        this.m_MailPort = new Element<Integer>("EMAIL_SERVERPORT", this.getPropertyChangeSupport());
        this.putElement(m_MailPort.getName(), m_MailPort);
        this.m_MailFrom = new Element<String>("EMAIL_MAILFROM", this.getPropertyChangeSupport());
        this.putElement(m_MailFrom.getName(), m_MailFrom);
        this.m_MailTo = new Element<String>("EMAIL_ADDRESS", this.getPropertyChangeSupport());
        this.putElement(m_MailTo.getName(), m_MailTo);
        this.m_EmailAccount = new Element<String>("EMAIL_ACCOUNT", this.getPropertyChangeSupport());
        this.putElement(m_EmailAccount.getName(), m_EmailAccount);
        this.m_Password = new Element<String>("EMAIL_PASSWORD", this.getPropertyChangeSupport());
        this.putElement(m_Password.getName(), m_Password);
        this.m_AuthMode = new Element<EmailAuthentType>("EMAIL_AUTHENTIFICATION", this.getPropertyChangeSupport());
        this.putElement(m_AuthMode.getName(), m_AuthMode);
        // The maps are sized to the source count; a source outside EMAILSOURCES has no entry, so
        // the per-source getters return null for it.
        m_Active = new HashMap<IEmailSource, Element<Boolean>>(EmailDeclarations.EMAILSOURCES.size());
        m_Test = new HashMap<IEmailSource, Element<Boolean>>(EmailDeclarations.EMAILSOURCES.size());
        m_Subject = new HashMap<IEmailSource, Element<String>>(EmailDeclarations.EMAILSOURCES.size());
        m_EmailText = new HashMap<IEmailSource, Element<String>>(EmailDeclarations.EMAILSOURCES.size());
        // Each per-source element name is a prefix plus the source's string form, so every source
        // yields four distinct names as long as the sources' string forms differ.
        for (IEmailSource source : EmailDeclarations.EMAILSOURCES) {
            Element<Boolean> active = new Element<Boolean>("EMAIL_ACTIVE" + source, this.getPropertyChangeSupport());
            m_Active.put(source, active);
            this.putElement(active.getName(), active);
            Element<Boolean> test = new Element<Boolean>("EMAIL_TEST" + source, this.getPropertyChangeSupport());
            m_Test.put(source, test);
            this.putElement(test.getName(), test);
            Element<String> subject = new Element<String>("EMAIL_SUBJECT" + source, this.getPropertyChangeSupport());
            m_Subject.put(source, subject);
            this.putElement(subject.getName(), subject);
            Element<String> mailtext = new Element<String>("EMAIL_ADDRESS" + source, this.getPropertyChangeSupport());
            m_EmailText.put(source, mailtext);
            this.putElement(mailtext.getName(), mailtext);
        }
    }

    public String getDisplayName() {
        return Bundle.Device_EMailConfig();
    }

    @Override
    public boolean validate() {
        // Counts the sources that EmailCheckClass considers active, which picks how the common
        // settings are checked.
        int mailtosend = 0;
        for (IEmailSource emailSrc : getEmailSources()) {
            if (EmailCheckClass.isEmailActive(this, emailSrc)) {
                ++mailtosend;
            }
        }
        boolean result;
        // With no active source the common server and account fields do not matter, so they are
        // marked valid and the result starts as true; otherwise it comes from the common-settings
        // check.
        if (mailtosend == 0) {
            result = true;
            EmailCheckClass.validateCommonSettingsAsTrue(this);
        } else {
            result = EmailCheckClass.checkCommonMailSettings(this);
        }
        // The &= operator does not short-circuit, so the per-source records are always checked
        // even when the common check already failed.
        result &= EmailCheckClass.checkMailRecords(this);

        return result;
    }

    @Override
    public void setDefaults() {
        m_SmtpServer.setDefaultValue("");
        m_MailPort.setDefaultValue(25);
        m_MailFrom.setDefaultValue("");
        m_MailTo.setDefaultValue("");
        m_EmailAccount.setDefaultValue("");
        m_Password.setDefaultValue("");
        m_AuthMode.setDefaultValue(EmailAuthentType.Plain);
        for (IEmailSource src : EmailDeclarations.EMAILSOURCES) {
            m_Active.get(src).setDefaultValue(Boolean.FALSE);
            m_Test.get(src).setDefaultValue(Boolean.FALSE);
            m_Subject.get(src).setDefaultValue(EmailDeclarations.DEF_SUBJECT.get(src));
            m_EmailText.get(src).setDefaultValue(EmailDeclarations.DEF_MAILTEXT.get(src));
        }
    }

    @Override
    public Element<String> getSMTPServer() {
        return this.m_SmtpServer;
    }

    @Override
    public Element<Integer> getServerPort() {
        return this.m_MailPort;
    }

    @Override
    public Element<String> getMailFrom() {
        return this.m_MailFrom;
    }

    @Override
    public Element<String> getMailTo() {
        return this.m_MailTo;
    }

    @Override
    public Element<String> getEmailAccount() {
        return this.m_EmailAccount;
    }

    @Override
    public Element<String> getPassword() {
        return this.m_Password;
    }

    /**
     * Returns the shared declaration set rather than a per-instance set.
     */
    @Override
    public Set<EmailAuthentType> getAuthentificationTypes() {
        return EmailDeclarations.AUTHENTIFICATIONTYPES;
    }

    @Override
    public Element<EmailAuthentType> getAuthentificationType() {
        return this.m_AuthMode;
    }

    @Override
    public Set<IEmailSource> getEmailSources() {
        return EmailDeclarations.EMAILSOURCES;
    }

    @Override
    public Element<Boolean> getActivState(final IEmailSource emailSrc) {
        return this.m_Active.get(emailSrc);
    }

    @Override
    public Element<Boolean> getTestState(final IEmailSource emailSrc) {
        return this.m_Test.get(emailSrc);
    }

    @Override
    public Element<String> getSubject(final IEmailSource emailSrc) {
        return this.m_Subject.get(emailSrc);
    }

    @Override
    public Element<String> getText(final IEmailSource emailSrc) {
        return this.m_EmailText.get(emailSrc);
    }

    /**
     * Joins five localized hint lines with newlines between them and no trailing newline.
     */
    public String getEmailTextHint() {
        StringBuilder sbuild = new StringBuilder();
        sbuild.append(Bundle.EmailConfig_UMG96RME_EmailTextHint1());
        sbuild.append("\n");
        sbuild.append(Bundle.EmailConfig_UMG96RME_EmailTextHint2());
        sbuild.append("\n");
        sbuild.append(Bundle.EmailConfig_UMG96RME_EmailTextHint3());
        sbuild.append("\n");
        sbuild.append(Bundle.EmailConfig_UMG96RME_EmailTextHint4());
        sbuild.append("\n");
        sbuild.append(Bundle.EmailConfig_UMG96RME_EmailTextHint5());
        return sbuild.toString();
    }

    /**
     * Combines all eleven element and map fields with the 7/67 multiply-and-add scheme; a null
     * field adds 0.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 67 * hash + (this.m_SmtpServer == null ? 0 : this.m_SmtpServer.hashCode());
        hash = 67 * hash + (this.m_MailPort == null ? 0 : this.m_MailPort.hashCode());
        hash = 67 * hash + (this.m_MailFrom == null ? 0 : this.m_MailFrom.hashCode());
        hash = 67 * hash + (this.m_MailTo == null ? 0 : this.m_MailTo.hashCode());
        hash = 67 * hash + (this.m_EmailAccount == null ? 0 : this.m_EmailAccount.hashCode());
        hash = 67 * hash + (this.m_Password == null ? 0 : this.m_Password.hashCode());
        hash = 67 * hash + (this.m_AuthMode == null ? 0 : this.m_AuthMode.hashCode());
        hash = 67 * hash + (this.m_Active == null ? 0 : this.m_Active.hashCode());
        hash = 67 * hash + (this.m_Test == null ? 0 : this.m_Test.hashCode());
        hash = 67 * hash + (this.m_Subject == null ? 0 : this.m_Subject.hashCode());
        hash = 67 * hash + (this.m_EmailText == null ? 0 : this.m_EmailText.hashCode());
        return hash;
    }

    /**
     * Counts two references as equal when they are identical, which includes both being null;
     * otherwise it defers to thisEle.equals.
     */
    private boolean compareEle(final Element<?> thisEle, final Element<?> otherEle) {
        return thisEle == otherEle || thisEle != null && thisEle.equals(otherEle);
    }

    /**
     * Order of tests: null, identity, exact runtime class, then field by field. A subclass
     * instance is never equal to this class's instance.
     */
    @Override
    public boolean equals(final Object otherObj) {
        if (otherObj == null) {
            return false;
        } else if (otherObj == this) {
            return true;
        } else if (getClass() != otherObj.getClass()) {
            return false;
        } else {
            // all fields available -> more complex compare
            final EmailConfiguration other = (EmailConfiguration) otherObj;
            boolean result = compareEle(m_SmtpServer, other.getSMTPServer());
            result = result && compareEle(m_MailPort, other.getServerPort());
            result = result && compareEle(m_MailFrom, other.getMailFrom());
            result = result && compareEle(m_MailTo, other.getMailTo());
            result = result && compareEle(m_EmailAccount, other.getEmailAccount());
            result = result && compareEle(m_Password, other.getPassword());
            result = result && compareEle(m_AuthMode, other.getAuthentificationType());
            // The source sets match when they have the same size and the other set contains every
            // source of this one.
            result = result && getEmailSources().size() == other.getEmailSources().size() && other.getEmailSources().containsAll(getEmailSources());
            // The per-source maps are compared with Map.equals, so each source's Element must be
            // equal on both sides.
            result = result && (this.m_Active == other.m_Active || (this.m_Active != null && this.m_Active.equals(other.m_Active)));
            result = result && (this.m_Test == other.m_Test || (this.m_Test != null && this.m_Test.equals(other.m_Test)));
            result = result && (this.m_Subject == other.m_Subject || (this.m_Subject != null && this.m_Subject.equals(other.m_Subject)));
            result = result && (this.m_EmailText == other.m_EmailText || (this.m_EmailText != null && this.m_EmailText.equals(other.m_EmailText)));
            return result;
        }
    }

    /**
     * Reads each register block in turn into the elements as initial values. inbuffer is reused as
     * scratch for every read, so its contents are invalid after the call.
     */
    @Override
    public void loadConfig(final IModbusService modbusService, ByteBuffer inbuffer, final Task taskBar) throws IOException {
        // The SMTP server string takes 128 bytes, which is 64 registers, from 25876 to 25939; the
        // port/auth block follows at 25940.
        readString(m_SmtpServer, 128, (short) 25876, modbusService, inbuffer);

        inbuffer.clear();
        // Six bytes, which is three registers, hold a 16-bit port at byte 0 and a 32-bit auth code
        // at byte 2; both are read with absolute gets, so the buffer position does not matter
        // here.
        inbuffer.limit(6);
        modbusService.readData((short) 25940, inbuffer, null);
        // Masking with 0xFFFF reads the port as unsigned: a raw short of -15536 becomes 50000.
        int port = inbuffer.getShort(0) & 0xFFFF;
        m_MailPort.setInitialValue(port);
        int authcode = inbuffer.getInt(2);
        EmailAuthentType authType = decodeAuthMode(authcode);
        m_AuthMode.setInitialValue(authType);

        // The string blocks follow one another: 25943 + 64 = 26007 for the password, 26007 + 64 =
        // 26071 for the sender, and 26071 + 24 = 26095 for the 256-byte recipient field.
        readString(m_EmailAccount, 128, (short) 25943, modbusService, inbuffer);
        readString(m_Password, 128, (short) 26007, modbusService, inbuffer);
        readString(m_MailFrom, 48, (short) 26071, modbusService, inbuffer);

        readString(m_MailTo, 256, (short) 26095, modbusService, inbuffer);
        readActivationSettings(inbuffer, modbusService);

        // Each source's subject (128 bytes) and text (400 bytes) are read at the addresses listed
        // for that source in EmailDeclarations.
        for (EmailSource src : EmailSource.values()) {
            readString(m_Subject.get(src), 128, EmailDeclarations.SUBJECT_ADDR.get(src).shortValue(), modbusService, inbuffer);
            readString(m_EmailText.get(src), 400, EmailDeclarations.MAILTEXT_ADDR.get(src).shortValue(), modbusService, inbuffer);
        }
        // Runs validation once all values have been loaded.
        validate();
    }

    private void readActivationSettings(final ByteBuffer inbuffer, final IModbusService modbusService) throws IOException {
        // one 16-bit word per email source: bit 0 = active, bit 1 = test
        inbuffer.clear();
        // Sixteen bytes hold eight 16-bit words, one per source, in the fixed order of the calls
        // below.
        inbuffer.limit(16);
        modbusService.readData((short) 26351, inbuffer, null);

        // fetchActivState reads with relative getShort, so each call takes the next word; the call
        // order must match the word order on the device.
        fetchActivState(EmailSource.COMPARATOR1, inbuffer);
        fetchActivState(EmailSource.COMPARATOR2, inbuffer);
        fetchActivState(EmailSource.COMPARATOR3, inbuffer);
        fetchActivState(EmailSource.COMPARATOR4, inbuffer);
        fetchActivState(EmailSource.COMPARATOR5, inbuffer);
        fetchActivState(EmailSource.UNDERVOLT, inbuffer);
        fetchActivState(EmailSource.OVERVOLT, inbuffer);
        fetchActivState(EmailSource.OVERCURR, inbuffer);
    }

    /**
     * Splits one status word into two flags. For example, 3 sets both active and test, 2 sets only
     * test, and 0 clears both.
     */
    private void fetchActivState(final IEmailSource emailSrc, final ByteBuffer inbuffer) {
        int value = inbuffer.getShort() & 0xFFFF;
        fetchBoolean(m_Active.get(emailSrc), value, 1);
        fetchBoolean(m_Test.get(emailSrc), value, 2);
    }

    /**
     * Any set bit under mask counts as true; other bits in value are ignored.
     */
    private void fetchBoolean(final Element<Boolean> ele, int value, int mask) {
        if ((value & mask) == 0) {
            ele.setInitialValue(Boolean.FALSE);
        } else {
            ele.setInitialValue(Boolean.TRUE);
        }
    }

    /**
     * Reads maxSize bytes in chunks of at most 128 bytes. For maxSize 400 that means reads of 128,
     * 128, 128 and 16 bytes at base, base+64, base+128 and base+192. The joined bytes are then
     * turned into a string.
     */
    private void readString(final Element<String> ele, final int maxSize, final short modbusAddress, final IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
        final ByteBuffer textBuffer = ByteBuffer.allocate(maxSize);
        short address = modbusAddress;
        while (textBuffer.hasRemaining()) {
            inbuffer.clear();
            // Capping the limit at what is left in textBuffer keeps the final chunk from
            // overflowing it.
            inbuffer.limit(Math.min(128, textBuffer.remaining()));
            modbusService.readData(address, inbuffer, null);
            // Copies whatever inbuffer holds between its position and limit; the loop ends once
            // textBuffer's maxSize bytes are filled.
            textBuffer.put(inbuffer);
            address += 64; // 1 halfword = 2 chars = 1 modbus byte address, 128 byte = 64 modbus byte addresses
        }
        String value = ReaderTools.buffer2string(textBuffer);
        ele.setInitialValue(value);
    }

    /**
     * Writes the same register layout that the Modbus loadConfig reads. Each string is sent at
     * full size, so a shorter new value also overwrites the tail of an older, longer one.
     */
    @Override
    public void saveConfig(final IDevice device, final IModbusService modbusService, ByteBuffer outbuffer, final Task taskBar) throws IOException {
        saveString(m_SmtpServer, 128, (short) 25876, modbusService, outbuffer);

        outbuffer.clear();
        outbuffer.limit(6);
        // A null port falls back to 25. shortValue keeps the low 16 bits, so 50000 is sent as
        // -15536, and loading masks it back to 50000.
        short port = m_MailPort.getValue() == null ? 25 : m_MailPort.getValue().shortValue();
        outbuffer.putShort(port);
        // The port takes bytes 0 to 1 and the auth code bytes 2 to 5, matching the six-byte block
        // that loading reads at 25940.
        int authcode = encodeAuthMode(m_AuthMode.getValue());
        outbuffer.putInt(authcode);
        outbuffer.flip();
        modbusService.sendData((short) 25940, outbuffer, null);

        saveString(m_EmailAccount, 128, (short) 25943, modbusService, outbuffer);
        saveString(m_Password, 128, (short) 26007, modbusService, outbuffer);
        saveString(m_MailFrom, 48, (short) 26071, modbusService, outbuffer);

        saveString(m_MailTo, 256, (short) 26095, modbusService, outbuffer);

        for (EmailSource src : EmailSource.values()) {
            saveString(m_Subject.get(src), 128, EmailDeclarations.SUBJECT_ADDR.get(src).shortValue(), modbusService, outbuffer);
            saveString(m_EmailText.get(src), 400, EmailDeclarations.MAILTEXT_ADDR.get(src).shortValue(), modbusService, outbuffer);
        }

        // Order matters: the activation block is written first with only active bits, then
        // sendtestmail may overwrite the same address with active and test bits.
        saveActivationSettings(outbuffer, modbusService);
        sendtestmail(outbuffer, modbusService);
    }

    /**
     * Writes one word per source, in the same order as readActivationSettings, with value 1 for
     * active and 0 otherwise; test bits are always 0 here.
     */
    private void saveActivationSettings(final ByteBuffer outbuffer, final IModbusService modbusService) throws IOException {
        outbuffer.clear();

        putBoolean(m_Active.get(EmailSource.COMPARATOR1), outbuffer, (short) 1);
        putBoolean(m_Active.get(EmailSource.COMPARATOR2), outbuffer, (short) 1);
        putBoolean(m_Active.get(EmailSource.COMPARATOR3), outbuffer, (short) 1);
        putBoolean(m_Active.get(EmailSource.COMPARATOR4), outbuffer, (short) 1);
        putBoolean(m_Active.get(EmailSource.COMPARATOR5), outbuffer, (short) 1);
        putBoolean(m_Active.get(EmailSource.UNDERVOLT), outbuffer, (short) 1);
        putBoolean(m_Active.get(EmailSource.OVERVOLT), outbuffer, (short) 1);
        putBoolean(m_Active.get(EmailSource.OVERCURR), outbuffer, (short) 1);
        outbuffer.flip();
        modbusService.sendData((short) 26351, outbuffer, null);
    }

    /**
     * Counts the sources whose test flag is exactly TRUE; a null flag counts as false.
     */
    private void sendtestmail(final ByteBuffer outbuffer, final IModbusService modbusService) throws IOException {
        int sendtestmail = 0;
        for (Map.Entry<IEmailSource, Element<Boolean>> entry : m_Test.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue().getValue())) {
                ++sendtestmail;
            }
        }
        // The block is written only when at least one source has its test flag set. It then
        // carries the active bit (1) and the test bit (2) of each source.
        if (sendtestmail > 0) {
            outbuffer.clear();
            putActivTest(EmailSource.COMPARATOR1, outbuffer);
            putActivTest(EmailSource.COMPARATOR2, outbuffer);
            putActivTest(EmailSource.COMPARATOR3, outbuffer);
            putActivTest(EmailSource.COMPARATOR4, outbuffer);
            putActivTest(EmailSource.COMPARATOR5, outbuffer);
            putActivTest(EmailSource.UNDERVOLT, outbuffer);
            putActivTest(EmailSource.OVERVOLT, outbuffer);
            putActivTest(EmailSource.OVERCURR, outbuffer);
            outbuffer.flip();
            modbusService.sendData((short) 26351, outbuffer, null);
        }
    }

    /**
     * Builds the word as active bit 1 OR test bit 2. For example, active true and test true gives
     * 3, and active false and test true gives 2.
     */
    private void putActivTest(final IEmailSource emailSrc, final ByteBuffer outbuffer) {
        int value = Boolean.TRUE.equals(m_Active.get(emailSrc).getValue()) ? 1 : 0;
        value |= Boolean.TRUE.equals(m_Test.get(emailSrc).getValue()) ? 2 : 0;
        outbuffer.putShort((short) value);
    }

    /**
     * Writes value when the element is exactly TRUE; a null or FALSE element writes 0.
     */
    private void putBoolean(final Element<Boolean> ele, final ByteBuffer outbuffer, final short value) {
        if (Boolean.TRUE.equals(ele.getValue())) {
            outbuffer.putShort(value);
        } else {
            outbuffer.putShort((short) 0);
        }
    }

    /**
     * Encodes the string into a maxSize buffer and copies it into a zero-filled array, so unused
     * trailing bytes are sent as zeros. It then sends the array in chunks of at most 128 bytes.
     */
    private void saveString(final Element<String> ele, final int maxSize, final short modbusAddress, final IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
        final ByteBuffer textBuffer = ByteBuffer.allocate(maxSize);
        ReaderTools.string2buffer(ele.getValue(), textBuffer);
        textBuffer.flip();
        byte[] textarray = new byte[maxSize];
        Arrays.fill(textarray, (byte) 0);
        // Copies only the encoded length; the rest of the array stays zero.
        textBuffer.get(textarray, 0, textBuffer.limit());

        short textpos = 0;
        while (textpos < textarray.length) {
            outbuffer.clear();
            int length = Math.min(128, textarray.length - textpos);
            outbuffer.put(textarray, textpos, length);
            outbuffer.flip();
            // textpos counts bytes, and each register holds two bytes, hence textpos / 2. For 400
            // bytes the chunks go to base+0, +64, +128 and +192, the last one 16 bytes long.
            modbusService.sendData((short)(modbusAddress + textpos / 2), outbuffer, null);
            textpos += length;
        }
    }

    /**
     * One save ID is used as the group key for every element this item writes to or reads from a
     * config file.
     */
    public String getSaveID() {
        return "Device_EMailConfig";
    }

    /**
     * Writes the common elements and then the four elements of each source in iteration order of
     * getEmailSources; the file loadConfig below walks the same elements in the same order.
     */
    public void saveConfig(IConfigWriter writer) {
        writer.saveStringElement(getSaveID(), getSMTPServer());
        writer.saveIntegerElement(getSaveID(), getServerPort());
        writer.saveEnumElement(getSaveID(), getAuthentificationType());
        writer.saveStringElement(getSaveID(), getEmailAccount());
        writer.saveStringElement(getSaveID(), getPassword());
        writer.saveStringElement(getSaveID(), getMailFrom());
        writer.saveStringElement(getSaveID(), getMailTo());
        for (IEmailSource emailSrc : getEmailSources()) {
            writer.saveBooleanElement(getSaveID(), getActivState(emailSrc));
            writer.saveBooleanElement(getSaveID(), getTestState(emailSrc));
            writer.saveStringElement(getSaveID(), getSubject(emailSrc));
            writer.saveStringElement(getSaveID(), getText(emailSrc));
        }
    }

    /**
     * Fills the same elements as the file saveConfig, in the same order, with the auth type
     * decoded through the EmailAuthentType enum. The messages list is not used by the shown code.
     */
    public void loadConfig(IConfigReader reader, List<Message> list) {
        reader.loadStringElement(getSaveID(), getSMTPServer());
        reader.loadIntegerElement(getSaveID(), getServerPort());
        reader.loadEnumElement(getSaveID(), getAuthentificationType(), EmailAuthentType.class);
        reader.loadStringElement(getSaveID(), getEmailAccount());
        reader.loadStringElement(getSaveID(), getPassword());
        reader.loadStringElement(getSaveID(), getMailFrom());
        reader.loadStringElement(getSaveID(), getMailTo());
        for (IEmailSource emailSrc : getEmailSources()) {
            reader.loadBooleanElement(getSaveID(), getActivState(emailSrc));
            reader.loadBooleanElement(getSaveID(), getTestState(emailSrc));
            reader.loadStringElement(getSaveID(), getSubject(emailSrc));
            reader.loadStringElement(getSaveID(), getText(emailSrc));
        }
    }

    /**
     * Maps the device auth code to the enum: 1 is Plain, 2 is Login and 3 is CramMD5; every other
     * value, including 0, becomes None.
     */
    private EmailAuthentType decodeAuthMode(final int authcode) {
        final EmailAuthentType authType;
        switch (authcode) {
            case 1:
                authType = EmailAuthentType.Plain;
                break;
            case 2:
                authType = EmailAuthentType.Login;
                break;
            case 3:
                authType = EmailAuthentType.CramMD5;
                break;
            default:
                authType = EmailAuthentType.None;
                break;
        }
        return authType;
    }

    /**
     * Reverses decodeAuthMode. Null and any enum value other than Plain, Login or CramMD5 give 0,
     * so an unknown device code such as 7 loads as None and is saved back as 0.
     */
    private int encodeAuthMode(final EmailAuthentType authType) {
        final int authcode;
        if (authType == null) {
            authcode = 0;
        } else {
            switch (authType) {
                case Plain:
                    authcode = 1;
                    break;
                case Login:
                    authcode = 2;
                    break;
                case CramMD5:
                    authcode = 3;
                    break;
                default:
                    authcode = 0;
                    break;
            }
        }
        return authcode;
    }
}
