/*
 * Creates a button with a fixed style, where text, icon, size and rollover image are applied only
 * when supplied and the text turns gold while the pointer is over it. Images come from the images
 * folder and the background from a MyColorDemo built from the colour name.
 */
package MyComponents;

import Methoden.MyColorDemo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class MyButton extends JButton {

	private static final long serialVersionUID = 8631900379312564676L;
	int Schriftformatierung;
	String beschriftung;

	/**
	 * All three strings must be non-null, since equals is called on each; an empty string means no
	 * text or image.
	 */
	public MyButton(int x, int y, String beschriftung, String buttonbild, String rolloverbild, boolean transparent, float Schriftgroesse, String HGFarbe){
		this.beschriftung = beschriftung;
		if(beschriftung.equals("")==false){
			setText(beschriftung);
		}
		if(buttonbild.equals("")==false){
			setIcon(new ImageIcon("images/"+buttonbild));
		}
		// Both sides must be positive, otherwise the look and feel picks the size.
		if(x>0 & y>0){
			setPreferredSize(new Dimension(x, y));
		}
		// One image serves for the rollover, pressed and disabled states.
		if(rolloverbild.equals("")==false){
			setRolloverIcon(new ImageIcon("images/"+rolloverbild));
			setPressedIcon(new ImageIcon("images/"+rolloverbild));
			setDisabledIcon(new ImageIcon("images/"+rolloverbild));
		}
		// The float size is cut to an int, so 11.7 gives 11.
		setFont(new Font("Verdana", Font.PLAIN, (int)Schriftgroesse));
		// The same flag drives opacity and border painting, so true gives a filled, framed button.
		setOpaque(transparent);
		setBackground(new MyColorDemo(HGFarbe).getMyColor());
		setBorderPainted(transparent);
		setFocusPainted(false);
		setFocusable(false);
		setHorizontalAlignment(SwingConstants.CENTER);
		
		addMouseListener(new MouseAdapter(){
			@Override
			public void mouseEntered(MouseEvent e) {
				setForeground(new Color(211, 160, 56));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				setForeground(Color.black);
			}
		});
		
	}
	
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// Text antialiasing is turned on for every label except these four captions.
		boolean format = true & !beschriftung.equals("OK") & !beschriftung.equals("Beenden") & !beschriftung.equals("Farbe ändern") & !beschriftung.equals("Einstellungen speichern"); // Beschriftung bei OK, Beenden usw. nicht antialiasen
		if(format){
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}
		super.paintComponent(g2d);
	}

}
