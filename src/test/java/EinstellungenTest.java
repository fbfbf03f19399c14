/*
 * Tests the settings form opened through TEDDYdemo's actionPerformed with the command
 * "Einstellungen". Saving writes the tester name and colour to einstellungen.txt in the fresh
 * home. A file with missing entries gives a message and is rewritten with default values.
 */
import static Testhilfe.Oberflaeche.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Methoden.FileManagement;
import Methoden.MyColorDemo;
import MyComponents.MyTextField;

/** Test > Einstellungen, wie TEDDYdemo es aufruft */
public class EinstellungenTest {

	File home, datei;
	TEDDYdemo teddy;

	@Before
	public void starten() throws Exception {
		home = neuesHome();
		teddy = new TEDDYdemo();
		datei = new File(home, ".teddy-pc-demo/einstellungen/einstellungen.txt");
	}

	@After
	public void schliessen() throws Exception {
		aufraeumen();
	}

	void oeffnen() throws Exception {
		aufEdt(() -> teddy.actionPerformed(new java.awt.event.ActionEvent(teddy, 0, "Einstellungen")));
	}

	@Test
	public void speichernSchreibtTestleiterUndFarbeInDieDatei() throws Exception {
		oeffnen();
		// The first MyTextField in HG is expected to be the tester field.
		MyTextField testleiter = alle(teddy.HG, MyTextField.class).get(0);
		aufEdt(() -> testleiter.setText("Frau Neu"));
		klicke(teddy.HG, "Farbe");
		JDialog farbe = dialog(d -> finde(d, JColorChooser.class, c -> true) != null, "Farbwahl");
		// The colour is set on the chooser itself, then OK confirms it; the file must afterwards
		// hold 10, 120, 200 under [farbe1].
		aufEdt(() -> finde(farbe, JColorChooser.class, c -> true).setColor(new Color(10, 120, 200)));
		klicke(farbe, "OK");
		warte(() -> !farbe.isShowing(), "Farbwahl zu");
		klicke(teddy.HG, "Einstellungen speichern");
		klicke(dialog("Einstellungen"), "OK");

		FileManagement settings = new FileManagement(datei.getPath());
		assertEquals("Frau Neu", settings.getParameter("[testleiter]"));
		assertArrayEquals(new int[] {10, 120, 200}, settings.getRGB("[farbe1]"));
		assertEquals(new Color(10, 120, 200), new MyColorDemo("[farbe1]").getMyColor());
		assertEquals("dsBayern", settings.getParameter("[schrift]"));
	}

	@Test
	public void zweiFehlendeEintraegeGebenAuchDieMeldungUndDieStandardwerte() throws Exception {
		Files.writeString(datei.toPath(), "[testleiter] X\n[schulname] Y\n[farbe1] java.awt.Color[r=1,g=2,b=3]\n[schrift] dsBayern\n");
		spaeter(() -> teddy.actionPerformed(new java.awt.event.ActionEvent(teddy, 0, "Einstellungen")));
		klicke(dialog("Einstellungen"), "OK");
		FileManagement settings = new FileManagement(datei.getPath());
		// The file still named dsBayern, but after the message [schrift] reads va and [testform]
		// is 1, so the whole file was replaced by defaults.
		warte(() -> "1".equals(settings.getParameter("[testform]")), "Standardwerte geschrieben");
		assertEquals("va", settings.getParameter("[schrift]"));
	}

	@Test
	public void eineAussenGeaenderteDateiGibtDieMeldungUndDieStandardwerte() throws Exception {
		Files.writeString(datei.toPath(), "[testleiter] X\n[schulname] Y\n");
		spaeter(() -> teddy.actionPerformed(new java.awt.event.ActionEvent(teddy, 0, "Einstellungen")));
		JDialog meldung = dialog("Einstellungen");
		klicke(meldung, "OK");
		warte(() -> !meldung.isShowing(), "Meldung zu");
		FileManagement settings = new FileManagement(datei.getPath());
		warte(() -> "1".equals(settings.getParameter("[formDefault]")), "Standardwerte geschrieben");
		// Defaults replace even the entries that were present: an empty tester, font va, and white
		// as [farbe1].
		assertEquals("", settings.getParameter("[testleiter]"));
		assertEquals("va", settings.getParameter("[schrift]"));
		assertArrayEquals(new int[] {255, 255, 255}, settings.getRGB("[farbe1]"));
		warte(() -> !alle(teddy.HG, JRadioButton.class).isEmpty(), "Formular nach der Meldung");
		// After the message the form is built and its first radio button is selected.
		assertTrue(alle(teddy.HG, JRadioButton.class).get(0).isSelected());
	}
}
