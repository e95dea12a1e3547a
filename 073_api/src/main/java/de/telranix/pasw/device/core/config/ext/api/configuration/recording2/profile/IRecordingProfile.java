/*
 * Recording profile type that adds no members to IElementContentDisplayer.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public interface IRecordingProfile extends IElementContentDisplayer
{

}
