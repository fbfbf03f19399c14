/*
 * Creates a text field with initial text, a fixed preferred size and 12-point plain Verdana.
 */
package MyComponents;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTextField;

public class MyTextField extends JTextField {

	private static final long serialVersionUID = -5362173310744863656L;

	public MyTextField(int x, int y, String beschriftung){
		setText(beschriftung);
		setPreferredSize(new Dimension(x, y));
		setFont(new Font("Verdana", Font.PLAIN, 12));
	
	}
	
}
