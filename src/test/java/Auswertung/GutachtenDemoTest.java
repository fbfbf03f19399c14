/*
 * Tests GutachtenDemo on result files built from werte rows. It checks the rating of each subtest
 * at and between the bounds, the score interval clipped to 0 and the maximum, and the gendered
 * wording. It also checks the image folder, where the report is written, and that broken files
 * give a message without opening an editor. The last test covers AnonymDemo.
 */
package Auswertung;

import static Testhilfe.Oberflaeche.*;
import static org.junit.Assert.*;

import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Die Wertung im Gutachten und die anonyme Ausgabe einer fehlerhaften Datei */
public class GutachtenDemoTest {

	JPanel HG = new JPanel(new GridBagLayout()), innerLayer = new JPanel(new GridBagLayout());
	File home;

	@Before
	public void home() throws Exception {
		home = eingerichtetesHome();
	}

	@After
	public void schliessen() throws Exception {
		aufraeumen();
	}

	GutachtenDemo gutachten(File datei) throws Exception {
		GutachtenDemo g = mitDateiwahl(() -> new GutachtenDemo(0, 60, HG, innerLayer), datei);
		g.run();
		return g;
	}

	/**
	 * Row of anzahl entries whose first richtig entries are 1; for example, werte(4, 2) gives {1,
	 * 1, 0, 0}.
	 */
	static double[] werte(int anzahl, int richtig) {
		double[] w = new double[anzahl];
		for (int i = 0; i < richtig; i++)
			w[i] = 1;
		return w;
	}

	@Test
	public void dieUntertestsWerdenAnDenGrenzenUndDazwischenEingestuft() throws Exception {
		// Grenzen aus beschreibungDemo.txt: PrUG1 4 1 1 2 ..., PrOG1 8 4 4 6 ...
		GutachtenDemo g = gutachten(ergebnisdatei("Eva", "weiblich", new double[][] {werte(9, 4), werte(4, 4),
				werte(4, 2), werte(6, 6), werte(9, 0), werte(4, 0), werte(4, 0), new double[] {0, 0}}));
		// 4 of 9 equals the lower bound 4 and counts as below average. 4 of 4 and 6 of 6 equal the
		// upper bounds 4 and 6 and count as above. 2 of 4 lies between 1 and 4.
		assertEquals("unterdurchschnittlich", g.leistungUT[1]);
		assertEquals("\u00fcberdurchschnittlich", g.leistungUT[2]);
		assertEquals("durchschnittlich", g.leistungUT[3]);
		assertEquals("\u00fcberdurchschnittlich", g.leistungUT[4]);
		// The total is 4 + 4 + 2 + 6 = 16.
		assertEquals(16, g.gesamtScore);
		assertEquals("unterdurchschnittlich", g.leistungUT[9]);
		assertTrue(g.reportText.contains("Die Probandin, Eva,"));
		assertTrue(g.reportText.contains("mit 4 von 9 gel\u00f6sten Aufgaben unterdurchschnittlich"));
	}

	@Test
	public void dasIntervallEndetBei0UndBeimHoechstwert() throws Exception {
		GutachtenDemo g = gutachten(ergebnisdatei("Tom", "m\u00e4nnlich", new double[][] {werte(9, 2), werte(4, 0),
				werte(4, 0), werte(6, 0), werte(9, 0), werte(4, 0), werte(4, 0), new double[] {0, 0}}));
		assertTrue(g.reportText.contains("Der Proband, Tom,"));
		// A score of 2 gives an interval whose lower end is clipped to 0.0, and 42 gives one whose
		// upper end stays at 42.0.
		assertTrue(g.reportText.contains("zwischen 0.0 und 5.6 Punkten"));
		g = gutachten(ergebnisdatei("Max", "keine Angabe", new double[][] {werte(9, 9), werte(4, 4),
				werte(4, 4), werte(6, 6), werte(9, 9), werte(4, 4), werte(4, 4), new double[] {9, 19}}));
		assertEquals(42, g.gesamtScore);
		assertTrue(g.reportText.contains("zwischen 38.4 und 42.0 Punkten"));
		assertTrue(g.reportText.contains("Der/Die Proband/in, Max,"));
	}

	@Test
	public void dasZeichenImBeispieltextWirdZumBilderordner() throws Exception {
		GutachtenDemo g = gutachten(new File(ergebnisOrdner(), "Ben Muster.txt"));
		// The report must point at images/as1.png in the gutachten folder, and the image must have
		// been written there.
		assertTrue(g.reportText.contains("<img src='file:" + home + "/.teddy-pc-demo/ergebnis/gutachten/images/as1.png'>"));
		assertTrue(new File(ergebnisOrdner(), "gutachten/images/as1.png").isFile());
	}

	@Test
	public void eineDateiAusEinemAnderenOrdnerGibtDenBerichtImErgebnisordner() throws Exception {
		File andere = new File(home, "andere/Anna Beispiel.txt");
		andere.getParentFile().mkdirs();
		java.nio.file.Files.copy(new File(ergebnisOrdner(), "Anna Beispiel.txt").toPath(), andere.toPath());
		GutachtenDemo g = gutachten(andere);
		assertTrue(g.fileOK);
		// The report lands in the result folder's gutachten subfolder even when the file came from
		// elsewhere.
		assertTrue(enthaelt(new File(ergebnisOrdner(), "gutachten/Anna Beispiel.htm"), "Die Probandin, Anna Beispiel,"));
	}

	@Test
	public void eineFehlerhafteDateiGibtDieMeldungUndKeinenEditor() throws Exception {
		// ohne Ergebnisteil, und eine Datei der Testform 2, fuer die die Demo keine Normen hat
		File zwei = new File(ergebnisOrdner(), "Zwei.txt");
		java.nio.file.Files.writeString(zwei.toPath(), java.nio.file.Files.readString(
				new File(ergebnisOrdner(), "Anna Beispiel.txt").toPath()).replace("[testform] 1", "[testform] 2"));
		for (File datei : new File[] {fehlerhafteDatei(), zwei}) {
			GutachtenDemo g = mitDateiwahl(() -> new GutachtenDemo(0, 60, HG, innerLayer), datei);
			g.startAlgo();
			JDialog meldung = dialog("Fehlerhaftes Datenformat");
			klicke(meldung, "OK");
			warte(() -> !meldung.isShowing(), "Meldung zu");
			// Pause so that an editor would have had time to appear before the check that none
			// exists.
			Thread.sleep(300);
			assertNull(finde(HG, HTMLDocumentEditorDemo.class, e -> true));
		}
	}

	@Test
	public void anonymGibtBeiFehlerhafterDateiDieMeldungUndKeineErfolgsmeldung() throws Exception {
		File kaputt = fehlerhafteDatei();
		spaeter(() -> new AnonymDemo(0, 60, HG, innerLayer));
		waehle(kaputt);
		JDialog meldung = dialog("Fehlerhafte Daten");
		klicke(meldung, "OK");
		warte(() -> !meldung.isShowing(), "Meldung zu");
		Thread.sleep(500);
		for (java.awt.Window w : java.awt.Window.getWindows())
			assertFalse(w.isShowing() && w instanceof JDialog && "Anonymisierung war erfolgreich".equals(((JDialog) w).getTitle()));
		assertFalse(new File(ergebnisOrdner(), "anonymisiert/kaputt_anonym.txt").exists());
	}
}
