package de.telranix.pasw.filesystems.impl.common;

import de.telranix.pasw.filesystems.core.api.IMimeTypeFolder;

/**
 * Very simple implementation of a IMimeTypeFolder.
 */
public final class MimeTypeFolder implements IMimeTypeFolder {
	/**
	 * ctor
	 * @param describedMimeType the type describing the contents of the folder
	 */
	public MimeTypeFolder(String describedMimeType) {
		super();
		// Stored without validation; a null or empty type is returned unchanged by getType.
		this.m_MimeType = describedMimeType;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.filesystems.core.api.IMimeTypeFolder#getType()
	 */
	@Override
	public String getType() {
		return m_MimeType;
	}

	/** the mime-type describing the folder context*/
	private final String m_MimeType;
}
