/*
 * Contributes one text attachment named "mail.log" to the error-report mechanism. Its contents are
 * whatever the registered IMailProvider's getLog returns at the moment the data is read.
 */
package de.telranix.pasw.mail.impl;

import de.telranix.pasw.mail.IMailProvider;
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
        // One new info object per call; it holds no state, and the log is fetched lazily in
        // getData.
        return Collections.<IErrorInfo>singletonList(new MailLogErroInfo());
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
            // The provider is looked up on each read. If none is registered, the placeholder text
            // is returned instead of failing.
            IMailProvider mailProv = Lookup.getDefault().lookup(IMailProvider.class);
            // The string is encoded into a stream using the platform default charset.
            return IOUtils.toInputStream(mailProv != null ? mailProv.getLog() : "<no mail provider>");
        }

    }
}
