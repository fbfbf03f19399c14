import static Testhilfe.Oberflaeche.*;
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Test;

import MyComponents.MyButton;
import MyComponents.MyTextField;
import MyComponents.ZVTmatrixDemo;

/**
 * Test > Test starten: vom Schuelerformular durch alle Untertests bis zum Schluss-Teddy und
 * einem neuen Formular. Die langen Wartezeiten (Titelmelodie, Instruktionen) werden uebersprungen,
 * indem der Test die Knoepfe des Programms direkt ausloest.
 */
public class TestlaufTest {

	TEDDYdemo teddy;
	PrintStream altErr = System.err;
	ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();

	@After
	public void schliessen() throws Exception {
		System.setErr(altErr);
		aufraeumen();
	}

	JButton knopf(String bild) {
		return finde(teddy.HG, JButton.class,
				b -> b.getIcon() instanceof ImageIcon && ("images/" + bild).equals(((ImageIcon) b.getIcon()).getDescription()));
	}

	/** loest einen Knopf aus, auch wenn er gerade (waehrend einer Instruktion) gesperrt ist */
	void druecke(JButton b) throws Exception {
		aufEdt(() -> b.getActionListeners()[0].actionPerformed(new ActionEvent(b, 0, "")));
	}

	/** setzt den Untertest hinter dem gruenen Pfeil auf sein letztes Item und drueckt den Pfeil */
	void letztesItem(String feldname) throws Exception {
		JButton pfeil = knopf("gruener_pfeil.gif");
		Object untertest = feld(pfeil.getActionListeners()[0], "this$0");
		setze(untertest, feldname, 2);
		druecke(pfeil);
	}

	@Test
	public void vomFormularDurchAlleUntertestsZumSchlussteddyUndNeuenFormular() throws Exception {
		neuesHome();
		teddy = new TEDDYdemo();
		System.setErr(new PrintStream(ausgabe, true));
		aufEdt(() -> teddy.actionPerformed(new ActionEvent(teddy, 0, "Test starten")));

		// Formular ausfuellen
		java.util.List<MyTextField> felder = alle(teddy.HG, MyTextField.class);
		aufEdt(() -> {
			felder.get(0).setText("Clara Test");
			felder.get(1).setText("Frau Leiter");
			felder.get(2).setText("Schule");
			alle(teddy.HG, JRadioButton.class).get(0).setSelected(true);
			for (JComboBox<?> c : alle(teddy.HG, JComboBox.class)) {
				if ("1995".equals(c.getItemAt(0)))
					c.setSelectedItem("2000");
				if ("".equals(c.getItemAt(0)))
					c.setSelectedIndex(3);
			}
		});
		aufEdt(finde(teddy.HG, JButton.class, b -> "Weiter".equals(b.getText()))::doClick);

		// Anfangs-Teddy, dann die Untertests
		JButton honig = knopf("teddy_honig.gif");
		assertNotNull("Anfangs-Teddy", honig);
		druecke(honig);
		assertEquals("Addition/ Subtraktion", new Methoden.MyColorDemo("Addition/ Subtraktion").getMyColor(), teddy.innerLayer.getBackground());
		assertNotNull(finde(teddy.HG, MyButton.class, b -> "7".equals(b.getText())));
		letztesItem("i");
		assertEquals(new Methoden.MyColorDemo("Kopfrechnen").getMyColor(), teddy.innerLayer.getBackground());
		letztesItem("i");
		assertEquals(new Methoden.MyColorDemo("Simultanerfassung").getMyColor(), teddy.innerLayer.getBackground());
		letztesItem("i");
		assertEquals(new Methoden.MyColorDemo("Zahlenstrahl").getMyColor(), teddy.innerLayer.getBackground());
		letztesItem("i");
		assertEquals(new Methoden.MyColorDemo("ZVT").getMyColor(), teddy.innerLayer.getBackground());

		// ZVT: das letzte Item starten und seine Zahlen der Reihe nach anklicken
		JButton zvtTeddy = knopf("teddy.gif");
		setze(feld(zvtTeddy.getActionListeners()[0], "this$0"), "itemIndex", 2);
		druecke(zvtTeddy);
		warte(() -> finde(teddy.HG, ZVTmatrixDemo.class, m -> true) != null, "ZVT-Matrix");
		ZVTmatrixDemo matrix = finde(teddy.HG, ZVTmatrixDemo.class, m -> true);
		for (int n = 2; n <= 10; n++)
			klickeZahl(matrix, n);

		// Schluss-Teddy, nach seiner Melodie ein neues Formular
		warte(() -> knopf("teddy_honig.gif") != null, "Schluss-Teddy");
		JButton schluss = knopf("teddy_honig.gif");
		warte(() -> schluss.isEnabled() && schluss.getWidth() == 190 && teddy.innerLayer.getWidth() < 400, "Schluss-Teddy klickbar");
		aufEdt(schluss::doClick);
		assertNotNull("neues Formular", finde(teddy.HG, JButton.class, b -> "Weiter".equals(b.getText())));
		assertEquals("", alle(teddy.HG, MyTextField.class).get(0).getText());
		assertFalse(ausgabe.toString(), ausgabe.toString().contains("Exception"));
	}
}
