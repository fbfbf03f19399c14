package Methoden;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Umwandeln und Verkleinern von Bildern
 */
public class ImageManagement {

	/** Wandelt ein Image in ein BufferedImage um; das Bild wird vorher vollstaendig geladen */
	public static BufferedImage toBufferedImage(Image image) {
		if (image instanceof BufferedImage)
			return (BufferedImage) image;
		// ImageIcon wartet, bis das Bild geladen ist. Ein fehlendes Bild gibt eine
		// NullPointerException, wie sie die Aufrufer abfangen.
		ImageIcon icon = new ImageIcon(image);
		if (icon.getImageLoadStatus() != MediaTracker.COMPLETE)
			throw new NullPointerException("Bild konnte nicht geladen werden");
		BufferedImage bimage = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bimage.createGraphics();
		g.drawImage(icon.getImage(), 0, 0, null);
		g.dispose();
		return bimage;
	}//end toBufferedImage

	/** Verkleinert (bzw. vergroessert) ein Bild um den Faktor factor */
	public static BufferedImage shrink(BufferedImage image, double factor) {
		int breite = (int) Math.round(image.getWidth() * factor);
		int hoehe = (int) Math.round(image.getHeight() * factor);
		BufferedImage klein = new BufferedImage(breite, hoehe, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = klein.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, breite, hoehe, null);
		g.dispose();
		return klein;
	}//end shrink
}//end class
