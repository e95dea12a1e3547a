/*
 * Three constants, Preview, Upload and AutoUpload, carrying no fields or behaviour.
 */
package de.telranix.pasw.reporteditor;

public enum Creator {
	Preview,	
    Upload,
	AutoUpload;
}
