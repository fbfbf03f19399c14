/*
 * Creates a transparent label in 12-point plain Verdana, so the parent background shows through.
 */
package MyComponents;

import java.awt.Font;

import javax.swing.JLabel;

public class MyLabelPlain extends JLabel{
	
	private static final long serialVersionUID = -4177550757232118081L;

	public MyLabelPlain(String beschriftung){
		setText(beschriftung);
		setFont(new Font("Verdana", Font.PLAIN, 12));
		setOpaque(false);
	}

}
