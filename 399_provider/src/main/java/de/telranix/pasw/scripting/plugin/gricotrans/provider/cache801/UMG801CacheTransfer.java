/*
 * A file transfer whose source path has its seventh '/'-separated segment replaced by the
 * module-information cache folder name chosen for the project; callers can also attach a child
 * count.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.cache801;

import de.telranix.pasw.scripting.plugin.gricotrans.provider.Logging;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.file.FileTransfer;

import java.io.File;
import java.io.IOException;

public class UMG801CacheTransfer extends FileTransfer{
    private int m_ChildCount=0;
    public UMG801CacheTransfer(String projname, int dev, File f,boolean hash_only) throws IOException {
        // For "/opt/GridVisProjects/p/db/plugins/x/f", split("/") yields "", "opt",
        // "GridVisProjects", "p", "db", "plugins", "x", so index 6 is "x". replaceAll treats "x"
        // as a regex and replaces every match in the path.
        super(projname, dev, new File(f.getAbsolutePath().replaceAll(f.getAbsolutePath().split("/")[6],(String) UMG801CacheVersion.getModuleInformationId(projname, "STRING"))), hash_only);
        Logging.log("changed "+f.getAbsolutePath().split("/")[6]+" to "+UMG801CacheVersion.getModuleInformationId(projname, "STRING"));
    }

    /**
     * This method sets the child count after this file.
     * @param c the child count
     */
    public void setChildCount(int c) {
        m_ChildCount = c;
    }
    
    public int getChildCount() {
        return m_ChildCount;
    }
}
