/*
 * Creates a centred, fixed-size label with text, an icon from the images folder, 23-point Verdana,
 * an opaque background in the named colour and, on request, a one-pixel dark-grey frame.
 */
package MyComponents;

import Methoden.MyColorDemo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class MyLabel extends JLabel {

	private static final long serialVersionUID = -2632193378309235144L;

	public MyLabel(int x, int y, String beschriftung, String buttonbild, String HinterGrundFarbe, boolean rahmen){
		setText(beschriftung);
		setIcon(new ImageIcon("images/"+buttonbild));
		Border border = BorderFactory.createLineBorder(new MyColorDemo("dunkelgrau").getMyColor(), 1);
		if(rahmen){
			setBorder(border);
		}
		setFont(new Font("Verdana", Font.PLAIN, 23));
		setHorizontalAlignment(SwingConstants.CENTER);
		setPreferredSize(new Dimension(x, y));
		setOpaque(true);
		setBackground(new MyColorDemo(HinterGrundFarbe).getMyColor());
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// The hint is set before super.paint, so the label text drawn there is antialiased.
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paint(g2d);
	}
	
}
