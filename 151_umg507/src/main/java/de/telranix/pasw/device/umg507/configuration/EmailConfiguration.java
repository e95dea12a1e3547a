/*
 * Keeps the device's e-mail settings (SMTP server, sender, account, password, authentication type,
 * subject, and ten address/text records) as Element objects that are registered under their names
 * and share one property-change support. validate encodes each string with the device charset and
 * compares its byte count with a per-field cap, marking any element that is too long with a
 * failure message. The static loadEmailConfiguration and saveEmailConfiguration copy the same
 * fields between a configuration's IEmailConfiguration item and fixed Modbus addresses, reusing
 * one caller-supplied buffer. loadConfig and saveConfig move the fields through a config reader
 * and writer in matching order. Records are numbered 1 to 10 at the interface, but 0 to 9 in the
 * internal lists and element names.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IEmailConfiguration;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg507.Device;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EmailConfiguration extends AbstractConfigurationItem
        implements IEmailConfiguration
{
    /**
     * Authentication choices offered for this device, kept in insertion order by the
     * LinkedHashSet; it is wrapped unmodifiable because getAuthentificationTypes hands this one
     * static instance to every caller.
     */
    private static final Set<AuthentificationType> AUTHENTIFICATIONTYPES;

    static {
        Set<AuthentificationType> myset = new LinkedHashSet<>(4);
        myset.add(AuthentificationType.None);
        myset.add(AuthentificationType.Plain);
        myset.add(AuthentificationType.Login);
        myset.add(AuthentificationType.CramMD5);
        AUTHENTIFICATIONTYPES = Collections.unmodifiableSet(myset);
    }

    /**
     * Builds every element and registers it under its own name via putElement; only the
     * authentication element gets a default, None. Record elements carry a 0-based suffix, so
     * record number 1 is "EMAIL_ADDRESS0" and record 10 is "EMAIL_TEXT9".
     */
    public EmailConfiguration()
    {
        m_SmtpServer = new Element("EMAIL_SMTPSERVER", getPropertyChangeSupport());
        putElement(m_SmtpServer.getName(), m_SmtpServer);

        m_MailFrom = new Element("EMAIL_MAILFROM", getPropertyChangeSupport());
        putElement(m_MailFrom.getName(), m_MailFrom);

        m_EmailAccount = new Element("EMAIL_ACCOUNT", getPropertyChangeSupport());
        putElement(m_EmailAccount.getName(), m_EmailAccount);

        m_Password = new Element("EMAIL_PASSWORD", getPropertyChangeSupport());
        putElement(m_Password.getName(), m_Password);

        m_Authentification = new Element("EMAIL_AUTHENTIFICATION", getPropertyChangeSupport());
        m_Authentification.setDefaultValue(AuthentificationType.None);
        putElement(m_Authentification.getName(), m_Authentification);

        m_Subject = new Element("EMAIL_SUBJECT", getPropertyChangeSupport());
        putElement(m_Subject.getName(), m_Subject);

        // Both lists are filled with add(i, ...) in index order, so slot i holds record i+1, which
        // getEmailAddress and getEmailText rely on.
        m_EmailAddress = new ArrayList<>(10);
        m_EmailText = new ArrayList<>(10);

        Element<String> ele;
        for (int i = 0; i < 10; i++)
        {
            ele = new Element("EMAIL_ADDRESS" + i, getPropertyChangeSupport());
            m_EmailAddress.add(i, ele);
            putElement(ele.getName(), ele);

            ele = new Element("EMAIL_TEXT" + i, getPropertyChangeSupport());
            m_EmailText.add(i, ele);
            putElement(ele.getName(), ele);
        }
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.Device_EMailConfig();
    }

    /**
     * Validates the item passed in, not this instance: failure flags are set or cleared on that
     * item's elements. Caps are 63 bytes for SMTP server, sender and addresses, 31 for account and
     * password, and 127 for subject and texts. A null or blank value passes and clears any earlier
     * failure. Every field is checked even after one fails, so all offending fields get marked,
     * and the result is false if any of them is too long.
     */
    @Override
    public boolean validate(IConfigurationItem confItem)
    {
        boolean result = true;

        // Any other item type is rejected with IllegalArgumentException instead of a false result.
        if (!(confItem instanceof IEmailConfiguration))
        {
            throw new IllegalArgumentException("Must be of Type 'IEmailConfiguration'");
        }

        IEmailConfiguration emailconfig = (IEmailConfiguration) confItem;

        Element<String> smtpserverele = emailconfig.getSMTPServer();
        if ((smtpserverele.getValue() != null) && (!smtpserverele.getValue().trim().isEmpty()))
        {

            // The cap applies to encoded bytes, not characters, so with a charset that uses
            // several bytes per character a shorter string can still exceed 63 bytes.
            ByteBuffer bbuffer = Device.DEVICE_CHARSET.encode(smtpserverele.getValue());
            // 63 is one below the 64-byte block saveEmailConfiguration writes for the SMTP server,
            // the sender and each address.
            if (bbuffer.limit() > 63)
            {
                result = false;
                smtpserverele.setFailure(true, Bundle.EmailConfig_UMG507_SMTPServerTooLong());;
            }
            else
            {
                smtpserverele.resetFailure();
            }
        }
        else
        {
            smtpserverele.resetFailure();
        }

        Element<String> mailsenderele = emailconfig.getMailFrom();
        if ((mailsenderele.getValue() != null) && (!mailsenderele.getValue().trim().isEmpty()))
        {
            ByteBuffer bbuffer = Device.DEVICE_CHARSET.encode(mailsenderele.getValue());
            if (bbuffer.limit() > 63)
            {
                result = false;
                mailsenderele.setFailure(true, Bundle.EmailConfig_UMG507_SenderTooLong());
            }
            else
            {
                mailsenderele.resetFailure();
            }
        }
        else
        {
            mailsenderele.resetFailure();
        }

        Element<String> accountele = emailconfig.getEmailAccount();
        if ((accountele.getValue() != null) && (!accountele.getValue().trim().isEmpty()))
        {
            ByteBuffer bbuffer = Device.DEVICE_CHARSET.encode(accountele.getValue());
            // 31 is one below the 32-byte block written for account and password.
            if (bbuffer.limit() > 31)
            {
                result = false;
                accountele.setFailure(true, Bundle.EmailConfig_UMG507_AccountNameTooLong());
            }
            else
            {
                accountele.resetFailure();
            }
        }
        else
        {
            accountele.resetFailure();
        }

        Element<String> passwordele = emailconfig.getPassword();
        if ((passwordele.getValue() != null) && (!passwordele.getValue().trim().isEmpty()))
        {
            ByteBuffer bbuffer = Device.DEVICE_CHARSET.encode(passwordele.getValue());
            if (bbuffer.limit() > 31)
            {
                result = false;
                passwordele.setFailure(true, Bundle.EmailConfig_UMG507_PasswordTooLong());
            }
            else
            {
                passwordele.resetFailure();
            }
        }
        else
        {
            passwordele.resetFailure();
        }

        Element<String> subjectele = emailconfig.getSubject();
        if ((subjectele.getValue() != null) && (!subjectele.getValue().trim().isEmpty()))
        {
            ByteBuffer bbuffer = Device.DEVICE_CHARSET.encode(subjectele.getValue());
            // 127 is one below the 128-byte block written for the subject and each text.
            if (bbuffer.limit() > 127)
            {
                result = false;
                subjectele.setFailure(true, Bundle.EmailConfig_UMG507_SubjectTooLong());
            }
            else
            {
                subjectele.resetFailure();
            }
        }
        else
        {
            subjectele.resetFailure();
        }

        Element<String> ele;
        for (int confignr = 0; confignr < 10; confignr++)
        {
            // The loop counter runs 0 to 9, but the interface numbers records 1 to 10, hence
            // confignr + 1.
            ele = emailconfig.getEmailAddress(confignr + 1);
            if ((ele.getValue() != null) && (!ele.getValue().trim().isEmpty()))
            {
                ByteBuffer bbuffer = Device.DEVICE_CHARSET.encode(ele.getValue());
                if (bbuffer.limit() > 63)
                {
                    result = false;
                    ele.setFailure(true, Bundle.EmailConfig_UMG507_EmailAddressTooLong());;
                }
                else
                {
                    ele.resetFailure();
                }
            }
            else
            {
                ele.resetFailure();
            }

            ele = emailconfig.getEmailText(confignr + 1);
            if ((ele.getValue() != null) && (!ele.getValue().trim().isEmpty()))
            {
                ByteBuffer bbuffer = Device.DEVICE_CHARSET.encode(ele.getValue());
                if (bbuffer.limit() > 127)
                {
                    result = false;
                    ele.setFailure(true, Bundle.EmailConfig_UMG507_EmailTextTooLong());
                }
                else
                {
                    ele.resetFailure();
                }
            }
            else
            {
                ele.resetFailure();
            }
        }

        return result;
    }

    @Override
    public String getEmailConfigHint()
    {
        return Bundle.EmailConfig_UMG507_EmailConfigHint();
    }

    @Override
    public Element<String> getSMTPServer()
    {
        return m_SmtpServer;
    }

    @Override
    public Element<String> getMailFrom()
    {
        return m_MailFrom;
    }

    @Override
    public Element<String> getEmailAccount()
    {
        return m_EmailAccount;
    }

    @Override
    public Element<String> getPassword()
    {
        return m_Password;
    }

    @Override
    public Set<AuthentificationType> getAuthentificationTypes()
    {
        return AUTHENTIFICATIONTYPES;
    }

    @Override
    public Element<AuthentificationType> getAuthentificationType()
    {
        return m_Authentification;
    }

    @Override
    public Element<String> getSubject()
    {
        return m_Subject;
    }

    void setDefaults()
    {
        return;
    }

    /**
     * Must match the ten elements per list created in the constructor: loadConfig and saveConfig
     * loop up to this count, and the record getters return null above 10.
     */
    @Override
    public int getNumberEmailRecords()
    {
        return 10;
    }

    /**
     * Maps interface number 1..10 to list index 0..9, so number 1 gives list slot 0. Any number
     * outside that range yields null rather than an exception.
     */
    @Override
    public Element<String> getEmailAddress(int number)
    {
        Element<String> result = null;
        if ((number >= 1) && (number <= 10))
        {
            result = m_EmailAddress.get(number - 1); //number in interface 1-10
        }
        return result;
    }

    @Override
    public Element<String> getEmailText(int number)
    {
        Element<String> result = null;
        if ((number >= 1) && (number <= 10))
        {
            result = m_EmailText.get(number - 1); //number in interface 1-10
        }
        return result;
    }

    /**
     * Joins the six localized hint lines with newline separators and adds no trailing newline.
     */
    @Override
    public String getEmailTextHint()
    {
        StringBuilder sbuild = new StringBuilder();
        sbuild.append(Bundle.EmailConfig_UMG507_EmailTextHint1());
        sbuild.append("\n");
        sbuild.append(Bundle.EmailConfig_UMG507_EmailTextHint2());
        sbuild.append("\n");
        sbuild.append(Bundle.EmailConfig_UMG507_EmailTextHint3());
        sbuild.append("\n");
        sbuild.append(Bundle.EmailConfig_UMG507_EmailTextHint4());
        sbuild.append("\n");
        sbuild.append(Bundle.EmailConfig_UMG507_EmailTextHint5());
        sbuild.append("\n");
        sbuild.append(Bundle.EmailConfig_UMG507_EmailTextHint6());
        return sbuild.toString();
    }

    /**
     * Does nothing unless the configuration holds an e-mail item. Before each readData the buffer
     * is cleared and limited to that field's byte size, and the decoded string is stored with
     * setInitialValue. Because the same buffer is reused and limit(128) is called, its capacity
     * must be at least 128 bytes, or ByteBuffer.limit throws IllegalArgumentException.
     */
    public static void loadEmailConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer)
            throws IOException
    {
        if (config.hasConfigurationItem(IEmailConfiguration.class))
        {
            IEmailConfiguration emailconfig = config.getConfigurationItem(IEmailConfiguration.class);

            inbuffer.clear(); //Sender's Email Address
            inbuffer.limit(64);
            modbusService.readData((short) 10800, inbuffer, null);
            String string = UMG507StringTool.buffer2string(inbuffer);
            emailconfig.getMailFrom().setInitialValue(string);

            inbuffer.clear(); //Email Subject
            inbuffer.limit(128);
            modbusService.readData((short) 10832, inbuffer, null);
            string = UMG507StringTool.buffer2string(inbuffer);
            emailconfig.getSubject().setInitialValue(string);

            inbuffer.clear(); //Email Account
            inbuffer.limit(32);
            modbusService.readData((short) 10960, inbuffer, null);
            string = UMG507StringTool.buffer2string(inbuffer);
            emailconfig.getEmailAccount().setInitialValue(string);

            inbuffer.clear(); //Email Password
            inbuffer.limit(32);
            modbusService.readData((short) 10976, inbuffer, null);
            string = UMG507StringTool.buffer2string(inbuffer);
            emailconfig.getPassword().setInitialValue(string);

            inbuffer.clear(); //Email SMTP server
            inbuffer.limit(64);
            modbusService.readData((short) 10992, inbuffer, null);
            string = UMG507StringTool.buffer2string(inbuffer);
            emailconfig.getSMTPServer().setInitialValue(string);

            inbuffer.clear(); //Email Authentification-Type
            inbuffer.limit(2);
            // getShort(0) is an absolute read of the first two bytes in the buffer's byte order,
            // so it does not depend on where readData leaves the position.
            modbusService.readData((short) 7167, inbuffer, null);
            // Codes 0 to 3 map to None, Plain, Login and CramMD5; any other code falls back to
            // None.
            switch (inbuffer.getShort(0))
            {
                case 0:
                    emailconfig.getAuthentificationType().setInitialValue(AuthentificationType.None);
                    break;
                case 1:
                    emailconfig.getAuthentificationType().setInitialValue(AuthentificationType.Plain);
                    break;
                case 2:
                    emailconfig.getAuthentificationType().setInitialValue(AuthentificationType.Login);
                    break;
                case 3:
                    emailconfig.getAuthentificationType().setInitialValue(AuthentificationType.CramMD5);
                    break;
                default:
                    emailconfig.getAuthentificationType().setInitialValue(AuthentificationType.None);
            }

            for (int confignr = 0; confignr < 10; confignr++)
            {
                inbuffer.clear(); //Email Address
                inbuffer.limit(64);
                // Address records are 32 addresses apart: record 1 is at 9840, record 3 (confignr
                // 2) at 9840 + 64 = 9904, and record 10 at 10128.
                modbusService.readData((short) (9840 + (confignr * 32)), inbuffer, null);
                string = UMG507StringTool.buffer2string(inbuffer);
                emailconfig.getEmailAddress(confignr + 1).setInitialValue(string);
                //Number of EmailRecords defined within Interface need 1..10
            }

            for (int confignr = 0; confignr < 10; confignr++)
            {
                inbuffer.clear(); //Email Text
                inbuffer.limit(128);
                // Text records are 64 addresses apart: record 1 is at 10160, record 2 at 10224,
                // and record 10 at 10736.
                modbusService.readData((short) (10160 + (confignr * 64)), inbuffer, null);
                string = UMG507StringTool.buffer2string(inbuffer);
                emailconfig.getEmailText(confignr + 1).setInitialValue(string);
                //Number of EmailRecords defined within Interface need 1..10
            }
        }
    }

    /**
     * Mirrors loadEmailConfiguration, using the same addresses, block sizes and field order, but
     * sends each element's current value. For each field, string2buffer fills the limited buffer
     * from that value before sendData transmits it.
     */
    public static void saveEmailConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer)
            throws IOException
    {
        if (config.hasConfigurationItem(IEmailConfiguration.class))
        {
            IEmailConfiguration emailconfig = config.getConfigurationItem(IEmailConfiguration.class);

            outbuffer.clear(); //Sender's Email Address
            outbuffer.limit(64);
            String string = emailconfig.getMailFrom().getValue();
            UMG507StringTool.string2buffer(string, outbuffer);
            modbusService.sendData((short) 10800, outbuffer, null);

            outbuffer.clear(); //Email Subject
            outbuffer.limit(128);
            string = emailconfig.getSubject().getValue();
            UMG507StringTool.string2buffer(string, outbuffer);
            modbusService.sendData((short) 10832, outbuffer, null);

            outbuffer.clear(); //Email Account
            outbuffer.limit(32);
            string = emailconfig.getEmailAccount().getValue();
            UMG507StringTool.string2buffer(string, outbuffer);
            modbusService.sendData((short) 10960, outbuffer, null);

            outbuffer.clear(); //Email Password
            outbuffer.limit(32);
            string = emailconfig.getPassword().getValue();
            UMG507StringTool.string2buffer(string, outbuffer);
            modbusService.sendData((short) 10976, outbuffer, null);

            outbuffer.clear(); //Email SMTP server
            outbuffer.limit(64);
            string = emailconfig.getSMTPServer().getValue();
            UMG507StringTool.string2buffer(string, outbuffer);
            modbusService.sendData((short) 10992, outbuffer, null);

            outbuffer.clear(); //AuthentificationType
            // putShort(0, ...) writes at an absolute index, so the buffer still has position 0 and
            // limit 2 when it reaches sendData.
            outbuffer.limit(2);
            // These codes must match the decoding in loadEmailConfiguration: None 0, Plain 1,
            // Login 2, CramMD5 3.
            switch (emailconfig.getAuthentificationType().getValue())
            {
                case None:
                    outbuffer.putShort(0, (short) 0);
                    break;
                case Plain:
                    outbuffer.putShort(0, (short) 1);
                    break;
                case Login:
                    outbuffer.putShort(0, (short) 2);
                    break;
                case CramMD5:
                    outbuffer.putShort(0, (short) 3);
                    break;
                default:
                    outbuffer.putShort(0, (short) 0);
            }

            modbusService.sendData((short) 7167, outbuffer, null);

            for (int confignr = 0; confignr < 10; confignr++)
            {
                outbuffer.clear(); //Email Address
                outbuffer.limit(64);
                string = emailconfig.getEmailAddress(confignr + 1).getValue();
                //Number of EmailRecords defined within Interface need 1..10
                UMG507StringTool.string2buffer(string, outbuffer);
                modbusService.sendData((short) (9840 + (confignr * 32)), outbuffer, null);
            }

            for (int confignr = 0; confignr < 10; confignr++)
            {
                outbuffer.clear(); //Email Text
                outbuffer.limit(128);
                string = emailconfig.getEmailText(confignr + 1).getValue();
                //Number of EmailRecords defined within Interface need 1..10
                UMG507StringTool.string2buffer(string, outbuffer);
                modbusService.sendData((short) (10160 + (confignr * 64)), outbuffer, null);
            }
        }
    }

    /**
     * All elements are read and written under this one id; the element passed alongside is what
     * distinguishes one entry from another.
     */
    private String getSaveID()
    {
        return "Device_" + "EMailConfig";
    }

    /**
     * Reads the fields in the same order saveConfig writes them. The authentication element goes
     * through loadEnumElement with the enum class, so the stored entry can be turned back into an
     * AuthentificationType.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
        reader.loadStringElement(getSaveID(), getSMTPServer());
        reader.loadStringElement(getSaveID(), getMailFrom());
        reader.loadStringElement(getSaveID(), getEmailAccount());
        reader.loadStringElement(getSaveID(), getPassword());
        reader.loadEnumElement(getSaveID(), getAuthentificationType(), AuthentificationType.class);
        reader.loadStringElement(getSaveID(), getSubject());

        for (int i = 0; i < getNumberEmailRecords(); i++)
        {
            reader.loadStringElement(getSaveID(), getEmailAddress(i + 1));
            reader.loadStringElement(getSaveID(), getEmailText(i + 1));
        }
    }

    /**
     * Writes the six single fields first, then each address/text pair for records 1 to
     * getNumberEmailRecords().
     */
    @Override
    public void saveConfig(IConfigWriter writer)
    {
        writer.saveStringElement(getSaveID(), getSMTPServer());
        writer.saveStringElement(getSaveID(), getMailFrom());
        writer.saveStringElement(getSaveID(), getEmailAccount());
        writer.saveStringElement(getSaveID(), getPassword());
        writer.saveEnumElement(getSaveID(), getAuthentificationType());
        writer.saveStringElement(getSaveID(), getSubject());

        for (int i = 0; i < getNumberEmailRecords(); i++)
        {
            writer.saveStringElement(getSaveID(), getEmailAddress(i + 1));
            writer.saveStringElement(getSaveID(), getEmailText(i + 1));
        }
    }

    //Permanents
    private final Element<String> m_SmtpServer;
    private final Element<String> m_MailFrom;
    private final Element<String> m_EmailAccount;
    private final Element<String> m_Password;
    private final Element<AuthentificationType> m_Authentification;
    private final Element<String> m_Subject;

    /**
     * Index 0..9 in these lists corresponds to record number 1..10 at the interface.
     */
    private final List<Element<String>> m_EmailAddress;
    private final List<Element<String>> m_EmailText;

}
