/*
 * Declares how callers fetch cached images as Swing icons or file paths, register new images and
 * drop cache entries by key.
 */
package de.telranix.pasw.topology.core.image.api;

import java.io.IOException;
import java.nio.file.Path;

import javax.swing.ImageIcon;

/**
 * Interface giving access to the image cache
 * 
 *
 */
public interface IImageCacheAccessor {

	public ImageIcon getImage(String fileFromBackend) throws IOException;
	
	public Path getImagePath(String filenameToExtract) throws IOException;

	public String registerImage(String filename) throws IOException;

	
	/**
	 * The only operation here that declares no IOException.
	 */
	public void invalidateKey(String avatarPath);
	
}
