/*
 * Serializable holder that reads a file into a MyFile on construction and hands it out unchanged.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.file;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class FileTransfer implements Serializable{
    private static final long serialVersionUID = 587345987234L;
    
    protected final MyFile m_File;

    public FileTransfer(String projname,int dev,File f,boolean hash_only) throws IOException {
        m_File = new MyFile(f,projname,dev,hash_only);
    }
    public MyFile getFile() {
        return m_File;
    }
}
