package Methoden;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class Sperren_gruenerPfeil extends Thread {

	int dauer;
	JButton jComponent2;

	public Sperren_gruenerPfeil(int dauer2, JButton jComponent) {
		dauer = dauer2;
		jComponent2 = jComponent;
	}

	@Override
	public void run() {
		// The button stays disabled for dauer milliseconds. If the thread is interrupted, it stays
		// disabled.
		jComponent2.setEnabled(false);
		jComponent2.setDisabledIcon(new ImageIcon("images/gruener_pfeil_dis.gif"));
		try {
			Thread.sleep(dauer);
			jComponent2.setEnabled(true);
		} catch (InterruptedException ie) {
			System.out.println("IE im thread_Sperren_gruenerPfeil");
		}
	}
}
