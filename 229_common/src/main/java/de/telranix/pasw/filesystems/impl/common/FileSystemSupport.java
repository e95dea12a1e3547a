package de.telranix.pasw.filesystems.impl.common;

import de.telranix.pasw.filesystems.core.api.IFileSystemSupport;

import org.openide.util.Lookup;

/**
 * Basic implementation of a 'IFileSystemSupport'.
 */
public class FileSystemSupport implements IFileSystemSupport {
	/***
	 * ctor<br>
	 * The Lookup to store must be created and filled by calling code.
	 * @param lookup the lookup to store.
	 */
	public FileSystemSupport(Lookup lookup) {
		super();
		// The lookup is kept as given, with no null check, so getLookup returns exactly what was
		// passed in.
		this.m_Lookup = lookup;
	}

	@Override
	public Lookup getLookup() {
		return m_Lookup;
	}

	private final Lookup m_Lookup;
}
