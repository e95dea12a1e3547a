/*
 * Lists report output targets, each flagging whether it writes a file and which file extension it
 * uses.
 */
package de.telranix.pasw.printing;

public enum ExportTypes {
	/**
	 * Print writes no file, so its extension is empty.
	 */
	Print(false,""),
	PDF(true,"pdf"),
	HTML(true,"html"),
	Excel(true,"xls"),
	Image(true,"png");
	
	final private boolean m_FileBased;
	final private String m_FileExt;
	
	ExportTypes(boolean fileBased, String fileExt){
		m_FileBased = fileBased;
		m_FileExt = fileExt;
	}
	
	public boolean isFileBased() {
		return m_FileBased;
	}
	
	public String getFileExtension(){
		return m_FileExt;
	}

	@Override
	public String toString() {
		return name();
	}
}
