/*
 * Tests AuswertenDemo on generated result files. auswerten builds it through mitDateiwahl with the
 * given files and calls run on the test thread. mitMeldung calls startAlgo and then confirms the
 * "Fehlerhaftes Datenformat" dialog, checking that it names the first file. The assertions cover
 * the parsed counts per subtest, the total score and percentile rank, the tabs for several files,
 * and the PNG export with its overwrite question.
 */
package Auswertung;

import static Testhilfe.Oberflaeche.*;
import static org.junit.Assert.*;

import java.awt.GridBagLayout;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Einlesen und Werten der Ergebnisdateien, Karteikarten, Speichern */
public class AuswertenDemoTest {

	JPanel HG = new JPanel(new GridBagLayout()), innerLayer = new JPanel(new GridBagLayout());
	/**
	 * All-zero rows matching the item counts used for subtests: nine, four and six entries.
	 */
	static final double[] NULL9 = new double[9], NULL4 = new double[4], NULL6 = new double[6];

	@Before
	public void home() throws Exception {
		eingerichtetesHome();
	}

	@After
	public void schliessen() throws Exception {
		aufraeumen();
	}

	AuswertenDemo auswerten(File... dateien) throws Exception {
		AuswertenDemo aw = mitDateiwahl(() -> new AuswertenDemo(0, 60, HG, innerLayer), dateien);
		aw.run();
		return aw;
	}

	/**
	 * Builds a file whose first subtest has nine entries all equal to a, zero rows for the next
	 * six subtests, and zvt as the last row.
	 */
	File datei(String name, double[] zvt, double a) throws Exception {
		double[] as = new double[9];
		java.util.Arrays.fill(as, a);
		return ergebnisdatei(name, "weiblich", new double[][] {as, NULL4, NULL4, NULL6, NULL9, NULL4, NULL4, zvt});
	}

	@Test
	public void derParserZaehltUntertestsItemsUndFehlende() throws Exception {
		AuswertenDemo aw = auswerten(ergebnisdatei("Eva", "weiblich", new double[][] {
				{1, 1, -1, 0, 1, 1, 1, 0, 1}, {1, 0, 1, 1}, NULL4, NULL6, NULL9, NULL4, NULL4, {4, 8}}));
		assertTrue(aw.fileOK);
		assertEquals(8, aw.as);
		// ls holds each row's length from index 1 on; index 0 stays 0, and the final 2 is the zvt
		// pair.
		assertArrayEquals(new int[] {0, 9, 4, 4, 6, 9, 4, 4, 2}, java.util.Arrays.copyOf(aw.ls, 9));
		// Row 1 {1, 1, -1, 0, 1, 1, 1, 0, 1} has six 1s, two 0s and one -1, and row 2 {1, 0, 1, 1}
		// has three 1s.
		assertEquals(6.0, aw.UTkorrekt[1], 0);
		assertEquals(2.0, aw.UTfalsch[1], 0);
		assertEquals(1.0, aw.UTmissing[1], 0);
		assertEquals(3.0, aw.UTkorrekt[2], 0);
	}

	@Test
	public void eineFehlerhafteZahlMarkiertDieDatei() throws Exception {
		File f = datei("Fehler", new double[] {0, 0}, 0);
		// Corrupts the first "1000" followed by a tab; the row length of subtest 1 must still be
		// read as 9.
		Files.writeString(f.toPath(), Files.readString(f.toPath()).replaceFirst("1000\t", "1x00\t"));
		AuswertenDemo aw = mitMeldung(f);
		assertFalse(aw.fileOK);
		assertEquals(9, aw.ls[1]);
	}

	/** wertet im eigenen Thread aus, wie startAlgo, und bestaetigt die Fehlermeldung, die die Datei nennt */
	AuswertenDemo mitMeldung(File... dateien) throws Exception {
		AuswertenDemo aw = mitDateiwahl(() -> new AuswertenDemo(0, 60, HG, innerLayer), dateien);
		aw.startAlgo();
		JDialog meldung = dialog("Fehlerhaftes Datenformat");
		assertNotNull(finde(meldung, JLabel.class, l -> l.getText() != null && l.getText().contains("\"" + dateien[0].getName() + "\"")));
		klicke(meldung, "OK");
		warte(() -> !meldung.isShowing(), "Meldung zu");
		return aw;
	}

	@Test
	public void zvtZaehltAbDerHaelfteUndNullNimmtDieErsteNorm() throws Exception {
		AuswertenDemo aw = auswerten(datei("Zvt", new double[] {5, 9}, 0));
		// 5 von 9 ist mehr als die Haelfte, 9 von 19 weniger
		assertEquals(1, aw.gesamtScore);
		assertEquals(0.1, aw.prozentRang, 0.001);
		aw = auswerten(datei("Zvt2", new double[] {4, 10}, 0));
		assertEquals(1, aw.gesamtScore);
		// With zvt {0, 0} and no solved items the score is 0, yet the rank matches that of score
		// 1.
		aw = auswerten(datei("Leer", new double[] {0, 0}, 0));
		assertEquals(0, aw.gesamtScore);
		assertEquals(0.1, aw.prozentRang, 0.001);
	}

	@Test
	public void derGesamtwertEndetAmEndeDerNormtabelle() throws Exception {
		// Every item set to 6 and zvt {9, 19} must give the maximum of 42 with rank 98.9.
		AuswertenDemo aw = auswerten(datei("Viel", new double[] {9, 19}, 6));
		assertEquals(42, aw.gesamtScore);
		assertEquals(98.9, aw.prozentRang, 0.001);
	}

	@Test
	public void mehrereDateienGebenJeEineProfilanalyse() throws Exception {
		AuswertenDemo aw = auswerten(new File(ergebnisOrdner(), "Anna Beispiel.txt"), new File(ergebnisOrdner(), "Ben Muster.txt"));
		assertEquals(2, aw.jTabbedPane.getTabCount());
		assertEquals("PA1", aw.jTabbedPane.getTitleAt(0));
		assertEquals("PA2", aw.jTabbedPane.getTitleAt(1));
		assertEquals(20, aw.profilAnalyseMehrfach[1].gesamtScore);
		assertTrue(innerLayer.isAncestorOf(aw.jTabbedPane));
	}

	@Test
	public void eineDateiOhneErgebnisteilGibtDieMeldung() throws Exception {
		AuswertenDemo aw = mitMeldung(fehlerhafteDatei());
		assertFalse(innerLayer.isAncestorOf(aw.jTabbedPane));
	}

	@Test
	public void eineDateiEinerAnderenTestformGibtDieMeldung() throws Exception {
		File zwei = new File(ergebnisOrdner(), "Zwei.txt");
		Files.writeString(zwei.toPath(), Files.readString(new File(ergebnisOrdner(), "Anna Beispiel.txt").toPath())
				.replace("[testform] 1", "[testform] 2"));
		AuswertenDemo aw = mitMeldung(zwei);
		assertFalse(innerLayer.isAncestorOf(aw.jTabbedPane));
	}

	@Test
	public void eineFehlerhafteDateiVorEinerGutenWirdGenanntUndDieGuteGezeigt() throws Exception {
		// "Alt" steht in der Dateiauswahl vor "Anna" und wird zuerst eingelesen
		File alt = new File(ergebnisOrdner(), "Alt.txt");
		Files.writeString(alt.toPath(), "[username] Alt\n[testform] 1\n");
		AuswertenDemo aw = mitMeldung(alt, new File(ergebnisOrdner(), "Anna Beispiel.txt"));
		warte(() -> innerLayer.isAncestorOf(aw.jTabbedPane), "Karteikarten");
		// The good file keeps the number of its position in the selection, so the first tab is
		// titled PA2, not PA1.
		assertEquals("PA2", aw.jTabbedPane.getTitleAt(0));
		assertNotNull(finde(aw.jTabbedPane.getComponentAt(0), profilAnalyseDemo.class, p -> true));
	}

	@Test
	public void speichernSchreibtEinPngMitKleinemNamenUndUeberschreibtNurNachJa() throws Exception {
		AuswertenDemo aw = auswerten(new File(ergebnisOrdner(), "Anna Beispiel.txt"));
		// Gives the tab and its first component fixed sizes on the event thread; with these sizes
		// the saved PNG is expected to be 840 pixels wide.
		aufEdt(() -> {
			HG.setSize(1000, 800);
			aw.jTabbedPane.setSize(870, 700);
			aw.jTabbedPane.doLayout();
			aw.jTabbedPane.getComponent(0).setSize(850, 650);
		});
		JButton speichern = finde(aw.jTabbedPane.getComponent(0), JButton.class, b -> b.getText().contains("Speichern"));
		File ziel = new File(ergebnisOrdner(), "bericht.png");

		spaeter(speichern::doClick);
		// Choosing "Bericht.JPG" must write the lowercase name bericht.png.
		waehle(new File(ergebnisOrdner(), "Bericht.JPG"));
		warte(() -> breite(ziel) == 840, "bericht.png geschrieben");

		Files.writeString(ziel.toPath(), "alt");
		spaeter(speichern::doClick);
		// "Bericht" without an extension maps to the existing bericht.png, so the overwrite
		// question appears; No keeps the text "alt".
		waehle(new File(ergebnisOrdner(), "Bericht"));
		antworte(dialog("\u00dcberschreiben?"), javax.swing.JOptionPane.NO_OPTION);
		// A file that stays unchanged gives no condition to wait for, so a fixed pause is used.
		Thread.sleep(500);
		assertEquals("alt", Files.readString(ziel.toPath()));

		spaeter(speichern::doClick);
		waehle(ziel);
		antworte(dialog("\u00dcberschreiben?"), javax.swing.JOptionPane.YES_OPTION);
		warte(() -> breite(ziel) == 840, "ueberschrieben");
	}

	/**
	 * Returns -1 while the file is missing or not a readable image, keeping the wait conditions
	 * false.
	 */
	static int breite(File png) {
		try {
			return javax.imageio.ImageIO.read(png).getWidth();
		} catch (Exception e) {
			return -1;
		}
	}
}
