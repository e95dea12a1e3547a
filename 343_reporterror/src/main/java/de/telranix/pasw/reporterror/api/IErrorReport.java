/*
 * Contract for an error report: set mail address, subject and details, read attached files and
 * their text, save to a target URL with a ProgressHandle and Lookup, then close.
 */
package de.telranix.pasw.reporterror.api;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.netbeans.api.progress.ProgressHandle;
import org.openide.util.Lookup;

public interface IErrorReport {
    public void setMailAddress(String mailAddress);
    public void setSubject(String subject);
    public void setDetails(String details);
    public List<File> getFiles();
    public boolean save(URL target, ProgressHandle ph, Lookup lookup) throws IOException ;
    public boolean isText(File file);
    public String getExceptionText(File get);
    public void close();
    public URL getDefaultUrl();
}
