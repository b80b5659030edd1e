package de.lorsatro.sphinx.online.adapter.common.vfs;

import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.impl.StandardFileSystemManager;

public class VFSSupport {

	/**
	 * create an initialised file system manager with the providers that commons-vfs2 brings (file, http, zip, ...).
	 * @return file system manager
	 * @throws FileSystemException
	 */
	public static FileSystemManager createFileSystemManager() throws FileSystemException {
		StandardFileSystemManager fileSystemManager = new StandardFileSystemManager();
		// The manager cannot resolve files until init() has loaded its providers. Each call builds
		// a new manager that the caller owns.
		fileSystemManager.init();
		return fileSystemManager;
	}
}
