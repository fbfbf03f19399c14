/*
 * Prints a red 1200 by 400 label through the single-page printable into a 700 by 900 in-memory
 * image. It checks that page 0 exists, that page 1 does not, and that the label is scaled down to
 * span exactly the imageable width.
 */
package Methoden;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JLabel;

import org.junit.Test;

/** Druck eines Auswertungsblattes auf eine Seite, in ein Bild statt auf ein Geraet */
public class printManagementTest {

	@Test
	public void drucktDieKomponenteAufGenauEineSeiteVerkleinert() {
		JLabel blatt = new JLabel();
		blatt.setOpaque(true);
		blatt.setBackground(Color.red);
		blatt.setSize(1200, 400);
		// The default PageFormat is portrait US Letter with one-inch margins. Its imageable area
		// therefore starts at 72 and is 468 wide, so the 1200-pixel label must shrink to about
		// 0.39 of its size.
		PageFormat seite = new PageFormat();
		BufferedImage papier = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = papier.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 700, 900);

		printManagement druck = new printManagement(blatt);
		assertEquals(Printable.PAGE_EXISTS, druck.print(g, seite, 0));
		assertEquals(Printable.NO_SUCH_PAGE, druck.print(g, seite, 1));

		int links = (int) seite.getImageableX();
		int rechts = (int) (seite.getImageableX() + seite.getImageableWidth());
		int oben = (int) seite.getImageableY();
		// die 1200 Pixel breite Komponente passt verkleinert in die Seitenbreite
		assertEquals(Color.red.getRGB(), papier.getRGB(links + 2, oben + 2));
		assertEquals(Color.red.getRGB(), papier.getRGB(rechts - 2, oben + 2));
		// Just past the right edge of the imageable area the paper stays white, so the label was
		// not drawn wider than the page allows.
		assertEquals(Color.white.getRGB(), papier.getRGB(rechts + 5, oben + 2));
	}
}
