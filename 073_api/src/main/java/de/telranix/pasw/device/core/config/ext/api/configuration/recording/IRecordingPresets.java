/*
 * Marks an element content displayer as device recording presets that have a display name.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.recording;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Tag for device recording presets
 */
public interface IRecordingPresets extends IElementContentDisplayer {

  String getDisplayName();
  
}
