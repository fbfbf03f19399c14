/*
 * Runs "Grafiken erstellen" on the example file Anna Beispiel and checks the ten tab titles in
 * order. It then reads gesamtScore and prozentRang from the profilAnalyseDemo by field name,
 * expecting 36 points, rank 92.3 and a 780-pixel-wide icon.
 */
import static Testhilfe.Oberflaeche.*;
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Test;

import Auswertung.profilAnalyseDemo;

/** Auswerten > Grafiken erstellen, wie TEDDYdemo es aufruft */
public class GrafikenTest {

	@After
	public void schliessen() throws Exception {
		aufraeumen();
	}

	@Test
	public void einBeispielGibtDieUntertestsProfilanalyseUndGesamt() throws Exception {
		neuesHome();
		TEDDYdemo teddy = new TEDDYdemo();
		spaeter(() -> teddy.actionPerformed(new ActionEvent(teddy, 0, "Grafiken erstellen")));
		waehle(new File(ergebnisOrdner(), "Anna Beispiel.txt"));
		// The tabs appear only after the file is chosen, so the test waits until a JTabbedPane
		// exists under HG.
		warte(() -> finde(teddy.HG, JTabbedPane.class, t -> true) != null, "Karteikarten");
		JTabbedPane karten = finde(teddy.HG, JTabbedPane.class, t -> true);
		String[] titel = {"Addition/ Subtraktion", "Kettenaufgaben", "Kopfrechnen", "Relationen",
				"Simultanerfassung", "Zahlenstrahl", "Sachaufgaben", "ZVT", "Profilanalyse", "Gesamt"};
		assertEquals(titel.length, karten.getTabCount());
		for (int k = 0; k < titel.length; k++)
			assertEquals(titel[k], karten.getTitleAt(k));
		profilAnalyseDemo profil = finde(karten, profilAnalyseDemo.class, p -> true);
		assertEquals(36, feld(profil, "gesamtScore"));
		assertEquals(92.3, (Double) feld(profil, "prozentRang"), 0.001);
		assertEquals(780, profil.getIcon().getIconWidth());
	}
}
