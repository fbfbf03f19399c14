/*
 * Drives the number-connecting matrix component directly. A helper finds each number's digit by
 * its pixel codes and clicks it through the component's mouse listener. The tests then check the
 * recorded chain, the interrupt sent to the item thread after the last number, and the image saved
 * for the test matrices. The latch and the thread are created together and each serves one run.
 */
package MyComponents;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;

import Methoden.FileManagement;
import Testhilfe.Oberflaeche;

/** Die ZVT-Matrizen mit ihren Zahlen, wie ZVTSubtest sie aus TestAblaufDemo erzeugt */
public class ZVTmatrixDemoTest {

	CountDownLatch unterbrochen;
	/**
	 * The field initializer also sets the latch. A Thread can be started only once, so each
	 * further run needs neuerThread again.
	 */
	Thread zvtThread = neuerThread();

	/** steht fuer den Thread des Items, den die letzte Zahl unterbricht */
	Thread neuerThread() {
		// Each new thread gets a fresh latch, since a latch that has already reached zero cannot
		// report a second interrupt.
		unterbrochen = new CountDownLatch(1);
		return new Thread(() -> {
			try {
				// The thread sleeps far longer than any test takes, so only an interrupt ends it
				// in time.
				Thread.sleep(60000);
			} catch (InterruptedException ie) {
				unterbrochen.countDown();
			}
		});
	}

	void klick(ZVTmatrixDemo matrix, int x, int y) {
		// Calls the first registered mouse listener with a release at (x, y), bypassing real mouse
		// input and the event queue.
		matrix.getMouseListeners()[0].mouseReleased(new MouseEvent(matrix, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
	}

	/** ein dunkler Punkt der Ziffer n: das dunkle Pixel, dem am meisten Pixel mit Code n benachbart sind */
	int[] zahl(ZVTmatrixDemo matrix, int n) {
		int[] best = null;
		int bestAnzahl = 0;
		// Scans a trimmed area. Among pixels coded 256, it keeps the one whose three up-left
		// diagonal neighbours most often carry code n.
		for (int x = 10; x < 490; x++)
			for (int y = 10; y < 480; y++)
				if (matrix.getCursorColor(x, y) == 256) {
					int anzahl = 0;
					for (int d = 1; d < 4; d++)
						if (matrix.getCursorColor(x - d, y - d) == n)
							anzahl++;
					// The strict comparison keeps the first best pixel in scan order when several
					// tie.
					if (anzahl > bestAnzahl) {
						bestAnzahl = anzahl;
						best = new int[] {x, y};
					}
				}
		assertNotNull("Zahl " + n + " nicht gefunden", best);
		return best;
	}

	ZVTmatrixDemo zahlenDerReiheNach(String bild, int startX, int startY, int max) throws Exception {
		Oberflaeche.neuesHome();
		new File(Oberflaeche.ergebnisOrdner(), "matrizen").mkdirs();
		zvtThread.start();
		FileManagement ergebnis = new FileManagement(new File(Oberflaeche.ergebnisOrdner(), "Clara Probe.txt").getPath());
		ZVTmatrixDemo matrix = new ZVTmatrixDemo(zvtThread, bild, startX, startY, max, ergebnis);
		// The pixel just left of the start point is expected to carry code 256.
		assertEquals(256, matrix.getCursorColor(startX - 1, startY));
		// Numbers 2 to max are clicked in order, while slot 0 of the chain is expected to hold 1
		// without a click.
		for (int n = 2; n <= max; n++) {
			int[] p = zahl(matrix, n);
			klick(matrix, p[0], p[1]);
		}
		int[] kette = matrix.getkorrektZVT();
		for (int n = 1; n <= max; n++)
			assertEquals(n, kette[n - 1]);
		// The slot after the last number is still 0, so nothing beyond max was recorded.
		assertEquals(0, kette[max]);
		// Waits up to two seconds for the item thread to be interrupted.
		assertTrue("die letzte Zahl beendet das Item", unterbrochen.await(2, TimeUnit.SECONDS));
		return matrix;
	}

	/** das Bild liegt unter dem Namen des Schuelers mit der Nummer der Matrix, die erste Linie ist blau eingezeichnet */
	void bildGespeichert(ZVTmatrixDemo matrix, String name) throws Exception {
		File matrizen = new File(Oberflaeche.ergebnisOrdner(), "matrizen");
		BufferedImage bild = ImageIO.read(new File(matrizen, name));
		// Samples the midpoint between the first two points of the line, where blue must exceed
		// red by more than 50.
		Color mitte = new Color(bild.getRGB((matrix.plX[0] + matrix.plX[1]) / 2, (matrix.plY[0] + matrix.plY[1]) / 2));
		assertTrue(mitte.getBlue() > mitte.getRed() + 50);
		assertFalse(new File(matrizen, "null").exists());
	}

	@Test
	public void dieZahlenDerUebungsmatrixDerReiheNachGebenDieVolleKette() throws Exception {
		zahlenDerReiheNach("zvt/matrixTrial.png", 98, 228, 4);
		// The practice matrix leaves the matrizen folder empty, while the two test matrices each
		// save an image.
		assertEquals(0, new File(Oberflaeche.ergebnisOrdner(), "matrizen").list().length);
	}

	@Test
	public void dieZahlenDerBeidenTestmatrizenDerReiheNachGebenDieVolleKette() throws Exception {
		bildGespeichert(zahlenDerReiheNach("zvt/matrixDemo01.png", 356, 220, 10), "Clara Probe_matrix1.png");
		// The first run started the thread, so a fresh thread and latch are needed.
		zvtThread = neuerThread();
		bildGespeichert(zahlenDerReiheNach("zvt/matrixDemo02.png", 44, 272, 10), "Clara Probe_matrix2.png");
	}

	@Test
	public void einKlickAufWeissZeichnetNichtsAufUndZaehltNicht() throws Exception {
		// The result file path is empty, and the thread is never started in this test.
		ZVTmatrixDemo matrix = new ZVTmatrixDemo(zvtThread, "zvt/matrixTrial.png", 98, 228, 4, new FileManagement(""));
		// The point (250, 20) has code 0. Clicking it must record nothing in slot 1 and leave the
		// counter i at 1.
		assertEquals(0, matrix.getCursorColor(250, 20));
		klick(matrix, 250, 20);
		assertEquals(0, matrix.getkorrektZVT()[1]);
		assertEquals(1, matrix.i);
		int[] p = zahl(matrix, 2);
		klick(matrix, p[0], p[1]);
		assertEquals(2, matrix.getkorrektZVT()[1]);
	}
}
