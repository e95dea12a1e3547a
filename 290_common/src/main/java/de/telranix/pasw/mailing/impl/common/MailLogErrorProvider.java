/*
 * Contributes one text attachment named mail.log to error reports, whose content is the mail
 * provider's in-memory log. The provider is looked up only when the data is read, so the text
 * reflects the log at that moment.
 */
package de.telranix.pasw.mailing.impl.common;

import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.openide.util.Lookup;

public class MailLogErrorProvider implements IErrorInfoProvider {

    @Override
    public List<IErrorInfo> create() {
        return Collections.singletonList(new MailLogErroInfo());
    }

    public static class MailLogErroInfo implements IErrorInfo {

        @Override
        public String getFilename() {
            return "mail.log";
        }

        @Override
        public Lookup getLookup() {
            return null;
        }

        @Override
        public boolean isText() {
            return true;
        }

        @Override
        public InputStream getData() throws Exception {
            IMailProvider mailProv = Lookup.getDefault().lookup(IMailProvider.class);
            // With no IMailProvider registered in the default lookup, the attachment carries a
            // placeholder line instead of failing.
            return IOUtils.toInputStream(mailProv != null ? mailProv.getLog() : "<no mail provider>");
        }
    }
}
