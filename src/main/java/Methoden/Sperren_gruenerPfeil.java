/*
 * Blocks a button for a given time on a separate thread: run disables it with a greyed arrow icon,
 * sleeps dauer milliseconds and enables it again.
 */
package Methoden;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class Sperren_gruenerPfeil extends Thread {

	int dauer;
	JButton myButtonGruenerPfeil;

	public Sperren_gruenerPfeil(int dauer, JButton gruenerPfeilButton) {
		this.dauer = dauer;
		myButtonGruenerPfeil = gruenerPfeilButton;
	}

	@Override
	public void run() {
		myButtonGruenerPfeil.setEnabled(false);
		myButtonGruenerPfeil.setDisabledIcon(new ImageIcon("images/gruener_pfeil_dis.gif"));
		try {
			Thread.sleep(dauer);
			// Reached only when the sleep is not interrupted; otherwise the button stays disabled.
			myButtonGruenerPfeil.setEnabled(true);
		} catch (InterruptedException ie) {
			System.out.println("IE im thread_Sperren_gruenerPfeil");
		}
	}
}
