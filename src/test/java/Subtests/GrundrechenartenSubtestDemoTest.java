/*
 * Runs the item logic of an arithmetic subtest without the clock. Each item string holds the task
 * and the expected answer, separated by a tilde. An answer is fed by setting the input label and
 * running the next-item step directly on the test thread. Scores are read back from a per-test
 * result file.
 */
package Subtests;

import static Testhilfe.Oberflaeche.*;
import static org.junit.Assert.*;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Methoden.FileManagement;

/** Die Item-Logik eines Untertests mit den Items aus TestAblaufDemo */
public class GrundrechenartenSubtestDemoTest {

	GrundrechenartenSubtestDemo untertest;
	File ergebnis;

	@Before
	public void untertest() throws Exception {
		eingerichtetesHome();
		ergebnis = new File(ergebnisOrdner(), "item.txt");
		// Index 0 is the practice item, 1 and 2 are scored, and the last entry has neither task
		// nor answer.
		ArrayList<String> items = new ArrayList<>(Arrays.asList("4  +  2  =  ? ~6", "13  +  2  =  ? ~15", "11  -  7  =  ? ~4", " ? ~ "));
		// demo false, damit die Wertung jedes Items in der Ergebnisdatei nachzulesen ist
		aufEdt(() -> untertest = new GrundrechenartenSubtestDemo(2, 60, new FileManagement(ergebnis.getPath()),
				new JPanel(new GridBagLayout()), new JPanel(new GridBagLayout()), items, "Addition/ Subtraktion", false));
	}

	@After
	public void schliessen() throws Exception {
		aufraeumen();
	}

	void antwort(String eingabe) {
		untertest.myLabelEingabe.setText(eingabe);
		// Runs the step synchronously, so its effects can be checked right after the call.
		untertest.new NeuesItemGra().run();
	}

	@Test
	public void richtigeFalscheUndLeereAntwortenWerdenGewertet() throws Exception {
		// i is the item index and j the attempt count; both are set by hand so the test starts on
		// the first scored item.
		untertest.i = 1;
		untertest.j = 1;
		antwort("");
		assertEquals(2, untertest.i);
		assertEquals("11  -  7  =  ", untertest.mylabelPraesentationLinks.getText());
		antwort("5");
		// Sets the index back to item 2, so the correct answer is scored against the same task.
		untertest.i = 2;
		antwort("4");
		String zeilen = Files.readString(ergebnis.toPath());
		assertTrue(zeilen.startsWith("|" + System.lineSeparator() + "\tAddition/ Subtraktion|\t"));
		// Takes the text after the last bar and splits it at the broken-bar separator, one piece
		// per item.
		String[] items = zeilen.substring(zeilen.lastIndexOf('|') + 1).split("\u00a6");
		// The empty answer is stored as -1 with score 0, the wrong 5 scores 0, and the right 4
		// scores 1.
		assertTrue(items[0].endsWith("\t-1\t0\t"));
		assertTrue(items[1].endsWith("\t5\t0\t"));
		assertTrue(items[2].endsWith("\t4\t1\t"));
	}

	@Test
	public void dasUebungsitemWirdNachFalscherAntwortBisZuDreiMalGestellt() throws Exception {
		untertest.i = 0;
		untertest.j = 1;
		antwort("");
		assertEquals("eine leere Antwort zaehlt nicht als Versuch", 1, untertest.j);
		antwort("7");
		assertEquals(0, untertest.i);
		assertEquals(2, untertest.j);
		antwort("8");
		assertEquals(3, untertest.j);
		antwort("9");
		assertEquals("nach dem dritten Versuch geht es weiter", 1, untertest.i);
		assertEquals("13  +  2  =  ", untertest.mylabelPraesentationLinks.getText());
		assertFalse("das Uebungsitem wird nicht gespeichert", ergebnis.exists());
	}

	@Test
	public void dieTastaturNimmtHoechstensZweiZiffern() {
		for (String ziffer : new String[] {"4", "7"})
			untertest.actionPerformed(new ActionEvent(untertest, 0, ziffer));
		assertEquals("47", untertest.myLabelEingabe.getText());
		untertest.actionPerformed(new ActionEvent(untertest, 0, "5"));
		assertEquals("5", untertest.myLabelEingabe.getText());
	}
}
