/*
 * Animates one of seven gear images sliding one pixel per paint, bouncing between the left edge
 * and the width minus 24 and changing frame with position.
 */
package de.telranix.pasw.tasks.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class UnknownTaskLengthDisplay extends JComponent
{
	private final static Image[]	IMAGES		= new Image[7];
	private int						m_Pos		= 0;
	private int						m_Direction	= 1;
	private int						m_LastTime	= 0;
	
	static
	{
		// Loads gear1.png to gear7.png from the classpath once per class into slots 0 to 6.
		for (int i = 1; i <= 7; i++)
		{
			final URL url = UnknownTaskLengthDisplay.class.getResource(String.format("/de/telranix/pasw/tasks/images/gear%d.png", i));
			final ImageIcon icon = new ImageIcon(url);
			UnknownTaskLengthDisplay.IMAGES[i - 1] = icon.getImage();
		}
	}
	
	@Override
	protected void paintComponent(final Graphics g)
	{
		// move the gear one step per paint and bounce at the edges
		m_Pos += m_Direction;
		// With width 100 the direction flips once m_Pos passes 76, and again when it comes back to
		// 0.
		if (m_Pos > getWidth() - 24 || m_Pos == 0)
		{
			m_Direction *= -1;
		}
		// Position modulo 7 picks the frame: m_Pos 8 draws IMAGES[1].
		g.drawImage(UnknownTaskLengthDisplay.IMAGES[m_Pos % UnknownTaskLengthDisplay.IMAGES.length], m_Pos, 0, this);
	}
}
