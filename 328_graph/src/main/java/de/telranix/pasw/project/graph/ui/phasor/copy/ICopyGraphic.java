/*
 * Supplies, on request, an image of a graphic to be copied.
 */
package de.telranix.pasw.project.graph.ui.phasor.copy;

import java.awt.Image;

public interface ICopyGraphic {

  Image createCopyGraphic();
}
