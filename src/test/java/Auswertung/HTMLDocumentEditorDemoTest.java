/*
 * Tests saving and closing in HTMLDocumentEditorDemo. Text is typed into its textPane on the event
 * thread, and saveDocumentAs is started through spaeter and answered with waehle. Closing goes
 * through internalFrameClosing, whose question offers speichern, verwerfen and Abbrechen. The
 * tests check the .htm extension rule, the overwrite question, error messages on failed saves, and
 * that the window stays open while changes are unsaved.
 */
package Auswertung;

import static Testhilfe.Oberflaeche.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Speichern unter einem Namen und die Frage beim Schliessen */
public class HTMLDocumentEditorDemoTest {

	HTMLDocumentEditorDemo editor;
	File ordner;

	@Before
	public void editor() throws Exception {
		eingerichtetesHome();
		ordner = new File(ergebnisOrdner(), "gutachten");
		// Built on the event thread with a null argument.
		aufEdt(() -> editor = new HTMLDocumentEditorDemo(null));
	}

	@After
	public void schliessen() throws Exception {
		aufraeumen();
	}

	void tippe(String text) throws Exception {
		// Fetches the field named textPane and replaces the selection, as typing would.
		javax.swing.JTextPane pane = (javax.swing.JTextPane) feld(editor, "textPane");
		aufEdt(() -> pane.replaceSelection(text));
	}

	void speichernUnter(File datei) throws Exception {
		spaeter(editor::saveDocumentAs);
		waehle(datei);
	}

	@Test
	public void einNeuerNameBekommtHtmUndEinVorhandenerWirdNurNachJaUeberschrieben() throws Exception {
		tippe("Neu");
		speichernUnter(new File(ordner, "bericht"));
		warte(() -> new File(ordner, "bericht.htm").isFile(), "bericht.htm");
		speichernUnter(new File(ordner, "zwei.html"));
		// A name ending in .html is kept as is rather than getting .htm appended.
		warte(() -> new File(ordner, "zwei.html").isFile(), "zwei.html bleibt");
		assertFalse(new File(ordner, "zwei.html.htm").exists());

		File alt = new File(ordner, "alt.htm");
		Files.writeString(alt.toPath(), "alt");
		speichernUnter(alt);
		antworte(dialog("\u00dcberschreiben?"), JOptionPane.NO_OPTION);
		Thread.sleep(300);
		assertEquals("alt", Files.readString(alt.toPath()));
		speichernUnter(alt);
		antworte(dialog("\u00dcberschreiben?"), JOptionPane.YES_OPTION);
		warte(() -> enthaelt(alt, "Neu"), "ueberschrieben");
	}

	@Test
	public void einNameOhneEndungFragtVorDemUeberschreibenDerHtmDatei() throws Exception {
		File alt = new File(ordner, "bericht.htm");
		Files.writeString(alt.toPath(), "alt");
		tippe("Neu");
		// "bericht" becomes bericht.htm, which already exists, so the question is asked before
		// writing.
		speichernUnter(new File(ordner, "bericht"));
		antworte(dialog("\u00dcberschreiben?"), JOptionPane.NO_OPTION);
		Thread.sleep(300);
		assertEquals("alt", Files.readString(alt.toPath()));
	}

	void schliessenUndSpeichern() throws Exception {
		spaeter(() -> editor.internalFrameClosing(null));
		JDialog frage = dialog("Gutachtenerstellung beenden");
		klicke(frage, "speichern");
		warte(() -> !frage.isShowing(), "Frage zu");
	}

	void fehlerBestaetigen() throws Exception {
		JDialog fehler = dialog("Fehler beim Speichern");
		klicke(fehler, "OK");
		warte(() -> !fehler.isShowing(), "Fehlermeldung zu");
	}

	@Test
	public void ungespeicherteAenderungenHaltenDasFensterOffen() throws Exception {
		tippe("Neu");
		// Speichern beim Schliessen, dann den Dateidialog abbrechen
		schliessenUndSpeichern();
		// waehle with no file cancels the chooser; the editor must stay open because nothing was
		// saved.
		waehle();
		Thread.sleep(300);
		assertFalse(editor.isClosed());

		// Speichern unter einem Ordner misslingt: Meldung, und Schliessen fragt noch
		speichernUnter(new File(ordner, "images"));
		antworte(dialog("\u00dcberschreiben?"), JOptionPane.YES_OPTION);
		fehlerBestaetigen();
		schliessenUndSpeichern();
		waehle();
		Thread.sleep(300);
		assertFalse(editor.isClosed());

		// die geoeffnete Datei verschwindet samt Ordner: Meldung, das Fenster bleibt
		File weg = new File(ordner, "weg"), datei = new File(weg, "neu.htm");
		weg.mkdir();
		speichernUnter(datei);
		warte(() -> enthaelt(datei, "Neu"), "neu.htm");
		tippe("Mehr");
		// Deleting the open file and its folder makes the save on closing fail, so the error
		// appears without a chooser and the window stays open.
		Files.delete(datei.toPath());
		Files.delete(weg.toPath());
		schliessenUndSpeichern();
		fehlerBestaetigen();
		assertFalse(editor.isClosed());
	}

	@Test
	public void einMisslungenesOeffnenLaesstDieBisherigeDatei() throws Exception {
		File bericht = new File(ordner, "bericht.htm");
		Files.writeString(bericht.toPath(), "<html><body><p>Bericht</p></body></html>");
		spaeter(editor::openDocument);
		waehle(bericht);
		warte(() -> "bericht.htm".equals(editor.getTitle()), "bericht.htm offen");
		spaeter(editor::openDocument);
		// Opening a missing file must leave bericht.htm as the save target, so saveDocument writes
		// "Neu" into it.
		waehle(new File(ordner, "fehlt.htm"));
		Thread.sleep(300);
		tippe("Neu");
		aufEdt(editor::saveDocument);
		assertTrue(enthaelt(bericht, "Neu"));
		assertFalse(new File(ordner, "fehlt.htm").exists());
	}

	@Test
	public void schliessenMitAenderungenFragtUndAbbrechenLaesstDasFensterOffen() throws Exception {
		tippe("Neu");
		spaeter(() -> editor.internalFrameClosing(null));
		JDialog frage = dialog("Gutachtenerstellung beenden");
		klicke(frage, "Abbrechen");
		warte(() -> !frage.isShowing(), "Frage zu");
		assertFalse(editor.isClosed());

		spaeter(() -> editor.internalFrameClosing(null));
		klicke(dialog("Gutachtenerstellung beenden"), "verwerfen");
		warte(editor::isClosed, "Editor geschlossen");
	}

	@Test
	public void schliessenOhneAenderungenFragtNicht() throws Exception {
		// Without changes no question is shown, so aufEdt can close the editor directly and it is
		// closed at once.
		aufEdt(() -> editor.internalFrameClosing(null));
		assertTrue(editor.isClosed());
	}
}
