/*
 * Creates a fixed-size progress bar with a white track, grey fill and one-pixel dark-grey frame.
 */
package MyComponents;

import Methoden.MyColorDemo;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class MyProgressBar extends JProgressBar {
	private static final long serialVersionUID = -2218362139256968650L;

	public MyProgressBar(int x, int y){
		setPreferredSize(new Dimension(x, y));
		setBackground(Color.white);
		setForeground(Color.gray);
		// With right-to-left orientation, the fill of a horizontal bar grows from the right edge.
		setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		Border border = BorderFactory.createLineBorder(new MyColorDemo("dunkelgrau").getMyColor(), 1);
		setBorder(border);
	}
	
	
}
