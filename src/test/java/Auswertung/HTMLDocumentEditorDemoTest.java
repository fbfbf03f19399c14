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
		aufEdt(() -> editor = new HTMLDocumentEditorDemo(null));
	}

	@After
	public void schliessen() throws Exception {
		aufraeumen();
	}

	void tippe(String text) throws Exception {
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
		aufEdt(() -> editor.internalFrameClosing(null));
		assertTrue(editor.isClosed());
	}
}
