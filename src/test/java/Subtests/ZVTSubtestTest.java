/*
 * Runs one item through the subtest. The second item entry, with a short last field, is selected
 * and started through its button's first action listener. The matrix the item places in the inner
 * panel is then clicked number by number. The tests check the longest chain and time how long the
 * item stays on screen.
 */
package Subtests;

import static Testhilfe.Oberflaeche.*;
import static org.junit.Assert.*;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Methoden.FileManagement;
import MyComponents.ZVTmatrixDemo;

/** Ein ZVT-Item mit der Matrix 1 und kurzer Bearbeitungszeit: Wertung der Kette und Zeitgrenze */
public class ZVTSubtestTest {

	JPanel HG = new JPanel(new GridBagLayout()), innerLayer = new JPanel(new GridBagLayout());
	ZVTSubtest zvt;

	@Before
	public void untertest() throws Exception {
		eingerichtetesHome();
		ArrayList<String> items = new ArrayList<>(Arrays.asList("zvt/matrixTrial.png,98,228,4,60",
				"zvt/matrixDemo01.png,356,220,10,5", " ,0,0,0,1"));
		aufEdt(() -> zvt = new ZVTSubtest(6, 60, new FileManagement(""), HG, innerLayer, items, true));
		// Set after construction returns, selecting the second entry, matrix 1 with ten numbers.
		zvt.itemIndex = 1;
	}

	@After
	public void schliessen() throws Exception {
		aufraeumen();
	}

	ZVTmatrixDemo starte() throws Exception {
		aufEdt(() -> zvt.myButtonTeddy.getActionListeners()[0].actionPerformed(new ActionEvent(zvt.myButtonTeddy, 0, "")));
		// The matrix appears asynchronously, so the test polls for it before using it.
		warte(() -> finde(innerLayer, ZVTmatrixDemo.class, m -> true) != null, "ZVT-Matrix");
		return finde(innerLayer, ZVTmatrixDemo.class, m -> true);
	}

	@Test
	public void eineUnterbrocheneKetteZaehltNurIhrLaengstesStueck() throws Exception {
		ZVTmatrixDemo matrix = starte();
		// 1, 2, 3, 7, 3, 4, ..., 10: neun Schritte um eins, aber die laengste Kette hat sieben
		for (int n : new int[] {2, 3, 7, 3, 4, 5, 6, 7, 8, 9, 10})
			klickeZahl(matrix, n);
		warte(() -> !innerLayer.isAncestorOf(matrix), "Item zu Ende");
		// The run from 3 to 10 makes seven steps of one, while the run from 1 to 3 makes only two.
		assertEquals(7, zvt.maxKette);
	}

	@Test
	public void dieBearbeitungszeitEndetNachDerUhr() throws Exception {
		long beginn = System.currentTimeMillis();
		ZVTmatrixDemo matrix = starte();
		warte(() -> !innerLayer.isAncestorOf(matrix), "Item zu Ende");
		long dauer = System.currentTimeMillis() - beginn;
		// The window of 5000 to 5250 ms matches the trailing 5 in the selected item entry.
		assertTrue("nach " + dauer + " ms", dauer >= 5000 && dauer < 5250);
	}
}
