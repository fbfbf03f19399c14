/*
 * Preview accessory for a JFileChooser. The constructor registers the component as the chooser's
 * property listener. Each change of the selected file reloads the image into vorschau, and
 * paintComponent draws it centred.
 */
package Methoden;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Vorschaubild der im FileChooser ausgewaehlten Bilddatei (Accessory des Dialogs)
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;
	ImageIcon vorschau = null;

	public ImagePreview(JFileChooser fc) {
		setPreferredSize(new Dimension(110, 90));
		fc.addPropertyChangeListener(this);
	}//end constructor

	public void propertyChange(PropertyChangeEvent e) {
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) {
			File datei = (File) e.getNewValue();
			// Cleared first so that deselecting or picking a folder leaves an empty preview after
			// the repaint.
			vorschau = null;
			if (datei != null && datei.isFile()) {
				// auf 100 Pixel Breite verkleinern
				ImageIcon bild = new ImageIcon(datei.getPath());
				if (bild.getIconWidth() > 100)
					bild = new ImageIcon(bild.getImage().getScaledInstance(100, -1, Image.SCALE_DEFAULT));
				vorschau = bild;
			}
			repaint();
		}
	}//end propertyChange

	@Override
	protected void paintComponent(Graphics g) {
		if (vorschau != null) {
			// zentriert zeichnen
			int x = Math.max(5, getWidth() / 2 - vorschau.getIconWidth() / 2);
			int y = Math.max(0, getHeight() / 2 - vorschau.getIconHeight() / 2);
			vorschau.paintIcon(this, g, x, y);
		}
	}//end paintComponent
}//end class
