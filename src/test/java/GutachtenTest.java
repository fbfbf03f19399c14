/*
 * Runs three menu actions of TEDDYdemo in a fresh home. "Gutachten erstellen" writes and opens an
 * HTML report for Anna Beispiel, "Gutachten bearbeiten" opens a report, bolds a word and saves it,
 * and "Exportieren anonym" writes a copy without name or school. menue passes the action through
 * spaeter so that the test thread can answer the chooser with waehle.
 */
import static Testhilfe.Oberflaeche.*;
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Auswertung.HTMLDocumentEditorDemo;

/** Gutachten erstellen, Gutachten bearbeiten und Exportieren anonym, wie TEDDYdemo sie aufruft */
public class GutachtenTest {

	TEDDYdemo teddy;
	File anna;

	@Before
	public void starten() throws Exception {
		neuesHome();
		teddy = new TEDDYdemo();
		anna = new File(ergebnisOrdner(), "Anna Beispiel.txt");
	}

	@After
	public void schliessen() throws Exception {
		aufraeumen();
	}

	void menue(String aktion) {
		spaeter(() -> teddy.actionPerformed(new ActionEvent(teddy, 0, aktion)));
	}

	@Test
	public void gutachtenErstellenSchreibtDenBerichtMitProfilbildUndOeffnetIhn() throws Exception {
		menue("Gutachten erstellen");
		waehle(anna);
		warte(() -> finde(teddy.HG, HTMLDocumentEditorDemo.class, e -> true) != null, "Gutachten-Editor");
		File bericht = new File(ergebnisOrdner(), "gutachten/Anna Beispiel.htm");
		String html = Files.readString(bericht.toPath());
		assertTrue(html.contains("Die Probandin, Anna Beispiel, war zum Zeitpunkt der Testung (20.05.2008) 8;2 Jahre alt."));
		assertTrue(html.contains("Mit 36 gel\u00f6sten von 42 Aufgaben ist die erzielte Leistung als \u00fcberdurchschnittlich"));
		assertTrue(html.contains("\"Kopfrechnen\" ist mit 4 von 4 gel\u00f6sten Aufgaben \u00fcberdurchschnittlich"));
		// Cuts out the src value of the first img tag, after "<img src='" (10 characters) up to
		// the closing quote, and reads it as a file URI.
		String bild = html.substring(html.indexOf("<img src='") + 10);
		File profil = new File(new URI(bild.substring(0, bild.indexOf('\''))));
		assertEquals(new File(ergebnisOrdner(), "gutachten/profilanalyseAnna Beispiel.png"), profil);
		// The profile picture must sit in the gutachten folder and be 624 pixels wide.
		assertEquals(624, javax.imageio.ImageIO.read(profil).getWidth());
		JTextPane text = finde(teddy.HG, JTextPane.class, t -> true);
		assertTrue(text.getText().contains("Anna Beispiel"));
	}

	@Test
	public void gutachtenBearbeitenSetztEinWortFettUndSpeichertEs() throws Exception {
		File bericht = new File(ergebnisOrdner(), "gutachten/bericht.htm");
		Files.writeString(bericht.toPath(), "<html><body><p>Ein kurzer Bericht</p></body></html>");
		menue("Gutachten bearbeiten");
		waehle(bericht);
		warte(() -> finde(teddy.HG, HTMLDocumentEditorDemo.class, e -> true) != null, "Gutachten-Editor");
		HTMLDocumentEditorDemo editor = finde(teddy.HG, HTMLDocumentEditorDemo.class, e -> true);
		JTextPane text = finde(editor, JTextPane.class, t -> true);
		aufEdt(text::requestFocus);
		// The selection and the bold button are used only once the pane owns the focus.
		warte(text::isFocusOwner, "Schreibmarke im Gutachten");
		aufEdt(() -> {
			try {
				int start = text.getDocument().getText(0, text.getDocument().getLength()).indexOf("Bericht");
				text.select(start, start + "Bericht".length());
			} catch (javax.swing.text.BadLocationException e) {
				throw new RuntimeException(e);
			}
		});
		// The toolbar buttons are found by their tooltips, "fett" and "Gutachten speichern";
		// saving onto the same file asks before overwriting.
		aufEdt(finde(editor, JButton.class, b -> "fett".equals(b.getToolTipText()))::doClick);
		spaeter(finde(editor, JButton.class, b -> "Gutachten speichern".equals(b.getToolTipText()))::doClick);
		waehle(bericht);
		antworte(dialog("\u00dcberschreiben?"), JOptionPane.YES_OPTION);
		// The saved HTML must wrap exactly the selected word in b tags.
		warte(() -> enthaelt(bericht, "<b>Bericht</b>"), "fettes Wort gespeichert");
	}

	@Test
	public void exportierenAnonymSchreibtNurTestformGeschlechtUndAlterVorDieErgebnisse() throws Exception {
		menue("Exportieren anonym");
		waehle(anna);
		JDialog erfolg = dialog("Anonymisierung war erfolgreich");
		klicke(erfolg, "OK");
		String anonym = Files.readString(new File(ergebnisOrdner(), "anonymisiert/Anna Beispiel_anonym.txt").toPath());
		String original = Files.readString(anna.toPath());
		assertFalse(anonym.contains("Anna"));
		assertFalse(anonym.contains("Grundschule"));
		String ls = System.lineSeparator();
		assertTrue(anonym.startsWith("[testform] 1" + ls + "[geschlecht] weiblich" + ls + "[testalter] 8.2.6" + ls + "\u00a5"));
		assertEquals(original.substring(original.indexOf('\u00a5')), anonym.substring(anonym.indexOf('\u00a5')));
	}
}
