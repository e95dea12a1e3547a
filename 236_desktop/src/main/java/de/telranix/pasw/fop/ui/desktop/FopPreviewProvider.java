/*
 * Shows a FOP preview by building a new preview window around the given user agent, template and
 * data, then opening it and giving it focus.
 */
package de.telranix.pasw.fop.ui.desktop;

import de.telranix.pasw.fop.core.spi.IFopPreviewProvider;
import de.telranix.pasw.fop.ui.desktop.ui.PreviewTopComponent;

import java.net.URL;

import org.apache.fop.apps.FOUserAgent;

public class FopPreviewProvider implements IFopPreviewProvider {

    @Override
    public void show(FOUserAgent foUserAgent, URL xslTemplate, Object jaxbData) {
        PreviewTopComponent topComponent = new PreviewTopComponent(foUserAgent, xslTemplate, jaxbData);
        topComponent.open();
        // Activating the window right after opening brings the new preview to the front.
        topComponent.requestActive();
    }

}
