package de.telranix.pasw.project.ui.cookies;

import org.openide.cookies.SaveCookie;

/**
 * A {@link SaveCookie} for configuration objects
 */
public interface ConfigSaveCookie extends SaveCookie {}
