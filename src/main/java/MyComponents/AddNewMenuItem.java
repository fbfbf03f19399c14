/*
 * Builds a plain Verdana 11 menu entry with an optional icon from images/menu, a listener, a
 * mnemonic and an enabled state, then adds itself to the given menu and that menu to the given
 * bar.
 */
package MyComponents;

import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class AddNewMenuItem extends JMenuItem {

	private static final long serialVersionUID = -4655341025894691267L;

	public AddNewMenuItem(JMenuBar menuleiste, JMenu jMenu, String jMenuItem, String icon, char shortcut, ActionListener listener, boolean aktiv){
		if(icon!=null){
			setText(jMenuItem);
			setIcon(new ImageIcon("images/menu/"+icon));
		} else {
			setText(jMenuItem);
		}
		addActionListener(listener);
		setFont(new Font("Verdana", Font.PLAIN, 11));
		setEnabled(aktiv);
		setMnemonic(shortcut);
		jMenu.add(this);
		menuleiste.add(jMenu);
	}

}
