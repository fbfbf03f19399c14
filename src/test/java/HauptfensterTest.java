/*
 * Drives the main window end to end. Before each test, user.home points at a fresh temporary
 * directory and only then is the main window built, so its first-start work lands there: unpacking
 * examples, writing default settings and a log, and building the menus. Tests reach menu items by
 * their visible text, open modal dialogs through queued clicks, and answer them with the shared
 * helpers. Every window is closed after each test.
 */
import static Testhilfe.Oberflaeche.*;
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Start, Hauptfenster, Beenden und das Hilfe-Menue, wie TEDDYdemo sie verbindet */
public class HauptfensterTest {

	File home;
	TEDDYdemo teddy;

	@Before
	public void starten() throws Exception {
		home = neuesHome();
		// This must follow neuesHome, because the window is constructed against the new, empty
		// user.home; that is what makes the first-start checks meaningful.
		teddy = new TEDDYdemo();
	}

	@After
	public void schliessen() throws Exception {
		aufraeumen();
	}

	/**
	 * Walks every item of every menu and returns the first whose text matches exactly. Null
	 * entries, which JMenu reports for separators, are skipped. A missing text fails the test
	 * instead of returning null.
	 */
	JMenuItem eintrag(String text) {
		for (int m = 0; m < teddy.menuleiste.getMenuCount(); m++)
			for (int i = 0; i < teddy.menuleiste.getMenu(m).getItemCount(); i++) {
				JMenuItem item = teddy.menuleiste.getMenu(m).getItem(i);
				if (item != null && item.getText().equals(text))
					return item;
			}
		throw new AssertionError("Menuepunkt fehlt: " + text);
	}

	/**
	 * Two sample items stand for the whole menu and show that the menus are enabled again after a
	 * dialog closes.
	 */
	boolean menuesAn() {
		return eintrag("Test starten").isEnabled() && eintrag("Bestellung").isEnabled();
	}

	@Test
	public void ersterStartEntpacktBeispieleSchreibtEinstellungenUndBautMenues() throws Exception {
		File teddyOrdner = new File(home, ".teddy-pc-demo");
		assertTrue(new File(teddyOrdner, "ergebnis/Anna Beispiel.txt").isFile());
		assertTrue(new File(teddyOrdner, "ergebnis/matrizen/Ben Muster_matrix1.png").isFile());
		String einstellungen = Files.readString(new File(teddyOrdner, "einstellungen/einstellungen.txt").toPath());
		for (String eintrag : new String[] {"[testleiter] ", "[schulname] ", "[farbe1] java.awt.Color[r=255,g=255,b=255]",
				"[formDefault] 1", "[testform] 1", "[schrift] dsBayern"})
			assertTrue(eintrag, einstellungen.contains(eintrag));
		assertTrue(new File(teddyOrdner, "einstellungen/log.txt").isFile());

		// The count of eleven covers only real items across the three menus, leaving separators
		// out.
		assertEquals(3, teddy.menuleiste.getMenuCount());
		int anzahl = 0;
		for (int m = 0; m < 3; m++) {
			JMenu menu = teddy.menuleiste.getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++)
				if (menu.getItem(i) != null)
					anzahl++;
		}
		assertEquals(11, anzahl);
		assertEquals("Test", teddy.menuleiste.getMenu(0).getText());
		assertEquals('a', Character.toLowerCase((char) teddy.menuleiste.getMenu(1).getMnemonic()));
		assertEquals(800, ((ImageIcon) teddy.titelbildPanel.getIcon()).getIconWidth());
	}

	@Test
	public void f12BlendetDieMenueleisteAusUndWiederEin() throws Exception {
		// Looks up the action bound to F12 in the background panel's window-wide input map and
		// calls it directly, so no real key press or focus is needed. A second call must show the
		// menu bar again.
		Object aktion = teddy.HG.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
				.get(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F12, 0));
		javax.swing.Action verbergen = teddy.HG.getActionMap().get(aktion);
		aufEdt(() -> verbergen.actionPerformed(new ActionEvent(teddy, 0, "hide")));
		assertFalse(teddy.menuleiste.isVisible());
		aufEdt(() -> verbergen.actionPerformed(new ActionEvent(teddy, 0, "hide")));
		assertTrue(teddy.menuleiste.isVisible());
	}

	@Test
	public void beendenMitNeinLaesstDasProgrammLaufen() throws Exception {
		// The click is queued rather than run with invokeAndWait, because the question dialog is
		// modal and would block this thread until it is answered.
		spaeter(eintrag("Beenden")::doClick);
		JDialog frage = dialog("TeDDy-PC beenden?");
		klicke(frage, "Nein");
		warte(() -> !frage.isShowing(), "Frage geschlossen");
		assertTrue(teddy.isDisplayable());
	}

	@Test
	public void versionZeigtDasBildUndOkGibtDieMenuesZurueck() throws Exception {
		spaeter(eintrag("Version")::doClick);
		JDialog version = dialog("Informationen zur Version");
		// While the dialog is open, the menu items are expected to be disabled.
		assertFalse(eintrag("Test starten").isEnabled());
		JLabel bild = finde(version, JLabel.class, l -> l.getIcon() != null);
		assertEquals(400, bild.getIcon().getIconWidth());
		klicke(version, "OK");
		warte(() -> !version.isShowing(), "Version geschlossen");
		warte(this::menuesAn, "Menues wieder an");
	}

	@Test
	public void bestellungZeigtDieAdresseUndHinweisSchliessenGibtDieMenuesZurueck() throws Exception {
		spaeter(eintrag("Bestellung")::doClick);
		JDialog kontakt = dialog("Kontaktadresse - Bestellung");
		javax.swing.JTextPane text = finde(kontakt, javax.swing.JTextPane.class, t -> true);
		assertTrue(text.getText().contains("http://www.bestellung.example"));
		assertFalse(eintrag("Version").isEnabled());
		// klicke matches by substring, so this prefix finds the close button without spelling out
		// the umlaut.
		klicke(kontakt, "Hinweis schlie");
		warte(() -> !kontakt.isShowing(), "Hinweis geschlossen");
		warte(this::menuesAn, "Menues wieder an");
	}

	@Test
	public void internetHomepageGibtDieAdresseAnRundll32() throws Exception {
		// The file named by the environment variable RUNDLL32_LOG collects what is passed on.
		// Deleting it first keeps an entry from an earlier run from passing the check.
		File protokoll = new File(System.getenv("RUNDLL32_LOG"));
		protokoll.delete();
		aufEdt(eintrag("Internet-Homepage")::doClick);
		// The test polls because the address may be written after the click has returned.
		warte(() -> enthaelt(protokoll, "http://www.testsoftware.example"), "Adresse protokolliert");
	}

	@Test
	public void switchMenuOnOffSchaltetAlleMenuepunkteUmUndZurueck() throws Exception {
		aufEdt(teddy::switchMenuOnOff);
		for (String text : new String[] {"Test starten", "Einstellungen", "Beenden", "Grafiken erstellen",
				"Gutachten erstellen", "Gutachten bearbeiten", "Exportieren anonym", "Version",
				"Internet-Homepage", "Internet-Support", "Bestellung"})
			assertFalse(text, eintrag(text).isEnabled());
		aufEdt(teddy::switchMenuOnOff);
		assertTrue(menuesAn());
		// After two switches, the title image is expected to be gone from the inner layer.
		assertFalse(teddy.innerLayer.isAncestorOf(teddy.titelbildPanel));
	}
}
