/*
 * Holds the shared SystemInfo.xml entry name and two providers that supply the fixed start and end
 * of that document. SysInfoXmlBegin emits the XML declaration and the opening systeminfo tag,
 * SysInfoXmlEnd the closing tag. The XML suppliers, which write no declaration, use the same name
 * and produce elements that fit between them. Neither fragment is well-formed on its own.
 */
package de.telranix.pasw.reporterror.suppliers;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

public class SysInfoXml {

    /**
     * Used as the filename by every XMLErrorInfo supplier in this package.
     */
    public static final String SYSTEMINFO_XML = "SystemInfo.xml";

    /**
     * In NetBeans lookup, positioned registrations come before unpositioned ones, so position 100
     * places this start fragment ahead of SysInfoXmlEnd and the other unpositioned suppliers.
     */
    @ServiceProvider(service = IErrorInfoProvider.class, position = 100)
    public static class SysInfoXmlBegin implements IErrorInfoProvider {

        @Override
        public List<IErrorInfo> create() {

            return Arrays.asList(new IErrorInfo() {
                @Override
                public String getFilename() {
                    return SYSTEMINFO_XML;
                }

                @Override
                public InputStream getData() throws Exception {
                    return IOUtils.toInputStream("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><systeminfo>", "UTF-8");
                }

                @Override
                public boolean isText() {
                    return true;
                }

                @Override
                public Lookup getLookup() {
                    return null;
                }

             });
        }
    }

    /**
     * Registered without position, so this annotation does not fix its place among the other
     * unpositioned providers.
     */
    @ServiceProvider(service = IErrorInfoProvider.class)
    public static class SysInfoXmlEnd implements IErrorInfoProvider {

        @Override
        public List<IErrorInfo> create() {

            return Arrays.asList(new IErrorInfo() {
                @Override
                public String getFilename() {
                    return SYSTEMINFO_XML;
                }

                @Override
                public InputStream getData() throws Exception {
                    return IOUtils.toInputStream("</systeminfo>", "UTF-8");
                }

                @Override
                public boolean isText() {
                    return true;
                }

                @Override
                public Lookup getLookup() {
                    return null;
                }

            });
        }
    }
}
