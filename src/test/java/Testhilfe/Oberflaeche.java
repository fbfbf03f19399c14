package Testhilfe;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import MyComponents.ZVTmatrixDemo;

/**
 * Hilfen fuer die Tests: eigenes Home-Verzeichnis, Dialoge beantworten, Komponenten finden,
 * Ergebnisdateien schreiben.
 */
public class Oberflaeche {

	public static final String[] NAMEN = {"Addition/ Subtraktion", "Kettenaufgaben", "Kopfrechnen",
			"Relationen", "Simultanerfassung", "Zahlenstrahl", "Sachaufgaben", "ZVT"};

	/** Neues leeres Home-Verzeichnis, in dem das Programm seinen .teddy-pc-demo Ordner anlegt */
	public static File neuesHome() throws IOException {
		File home = Files.createTempDirectory("teddy-home").toFile();
		System.setProperty("user.home", home.getPath());
		return home;
	}

	/** Das Home-Verzeichnis mit entpacktem Beispielarchiv und Einstellungen, wie beim ersten Start */
	public static File eingerichtetesHome() throws Exception {
		File home = neuesHome();
		new Methoden.extractArchive(new File(".teddy-pc-demo.zip"), home);
		File einstellungen = new File(home, ".teddy-pc-demo/einstellungen");
		einstellungen.mkdirs();
		Files.writeString(new File(einstellungen, "einstellungen.txt").toPath(),
				"[testleiter] \n[schulname] \n[farbe1] java.awt.Color[r=255,g=255,b=255]\n[formDefault] 1\n[testform] 1\n[schrift] dsBayern\n");
		return home;
	}

	public static File ergebnisOrdner() {
		return new File(System.getProperty("user.home"), ".teddy-pc-demo/ergebnis");
	}

	/**
	 * Schreibt eine Ergebnisdatei im Format des Programms; korrekt[s][i] = -1 steht fuer ein
	 * ausgelassenes Item (Eingabe "-1").
	 */
	public static File ergebnisdatei(String name, String geschlecht, double[][] korrekt) throws IOException {
		StringBuilder s = new StringBuilder("[username] " + name + "\n[testform] 1\n[geschlecht] " + geschlecht
				+ "\n[geburtsdatum] 01.02.2000\n[testdatum] 01.05.2008\n[testalter] 8.3.0\n[schulname] Schule\n"
				+ "[schulklasse] 2. Klasse - 2. Halbjahr\n[testleiter] Leiter\n[bemerkungen] keine\u00a5");
		for (int u = 0; u < korrekt.length; u++) {
			s.append("|\n\t").append(NAMEN[u]).append("|\t");
			for (double k : korrekt[u]) {
				String eingabe = k == -1 ? "-1" : "5";
				String wert = k == -1 ? "0" : (k == Math.rint(k) ? String.valueOf((int) k) : String.valueOf(k));
				s.append("1000\t").append(eingabe).append("\t").append(wert).append("\t\u00a6\t");
			}
		}
		File datei = new File(ergebnisOrdner(), name + ".txt");
		Files.writeString(datei.toPath(), s.toString(), StandardCharsets.UTF_8);
		return datei;
	}

	/** Eine Datei ohne Ergebnisteil */
	public static File fehlerhafteDatei() throws IOException {
		File datei = new File(ergebnisOrdner(), "kaputt.txt");
		Files.writeString(datei.toPath(), "[username] Kaputt\n[testform] 1\n");
		return datei;
	}

	public static void aufEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Startet r auf dem EDT, ohne zu warten (fuer Aktionen, die modale Dialoge oeffnen) */
	public static void spaeter(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	public static void warte(BooleanSupplier bedingung, String was) throws InterruptedException {
		long ende = System.currentTimeMillis() + 30000;
		while (!bedingung.getAsBoolean()) {
			if (System.currentTimeMillis() > ende)
				throw new AssertionError("Zeit abgelaufen: " + was);
			Thread.sleep(50);
		}
	}

	/** Ob die Datei (schon) den Text enthaelt */
	public static boolean enthaelt(File datei, String text) {
		try {
			return Files.readString(datei.toPath()).contains(text);
		} catch (IOException e) {
			return false;
		}
	}

	/** Wartet auf einen sichtbaren Dialog, der eine passende Komponente enthaelt */
	public static JDialog dialog(Predicate<JDialog> passt, String was) throws InterruptedException {
		AtomicReference<JDialog> gefunden = new AtomicReference<>();
		warte(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && passt.test((JDialog) w)) {
					gefunden.set((JDialog) w);
					return true;
				}
			return false;
		}, was);
		return gefunden.get();
	}

	public static JDialog dialog(String titel) throws InterruptedException {
		return dialog(d -> titel.equals(d.getTitle()), "Dialog " + titel);
	}

	/** Klickt im Container den Knopf, dessen Text den angegebenen Text enthaelt */
	public static void klicke(Container c, String text) throws Exception {
		AbstractButton knopf = finde(c, AbstractButton.class, b -> b.getText() != null && b.getText().contains(text));
		if (knopf == null)
			throw new AssertionError("Knopf fehlt: " + text);
		spaeter(knopf::doClick);
	}

	/** Beantwortet eine Ja/Nein-Frage (JOptionPane.YES_OPTION oder NO_OPTION), unabhaengig von der Sprache */
	public static void antworte(JDialog frage, int option) throws Exception {
		javax.swing.JOptionPane pane = finde(frage, javax.swing.JOptionPane.class, p -> true);
		aufEdt(() -> pane.setValue(Integer.valueOf(option)));
	}

	/** Beantwortet den naechsten Dateidialog mit den Dateien; ohne Dateien wird abgebrochen */
	public static void waehle(File... dateien) throws Exception {
		JDialog d = dialog(x -> finde(x, JFileChooser.class, f -> true) != null, "Dateiauswahl");
		JFileChooser fc = finde(d, JFileChooser.class, f -> true);
		aufEdt(() -> {
			if (dateien.length == 0) {
				fc.cancelSelection();
				return;
			}
			if (fc.isMultiSelectionEnabled())
				fc.setSelectedFiles(dateien);
			fc.setSelectedFile(dateien[0]);
			fc.approveSelection();
		});
	}

	/** Erzeugt ein Objekt auf dem EDT, dessen Konstruktor einen Dateidialog oeffnet, und beantwortet ihn */
	public static <T> T mitDateiwahl(Callable<T> erzeugen, File... dateien) throws Exception {
		AtomicReference<T> objekt = new AtomicReference<>();
		spaeter(() -> {
			try {
				objekt.set(erzeugen.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		waehle(dateien);
		warte(() -> objekt.get() != null, "Konstruktor");
		return objekt.get();
	}

	public static <T> T finde(Component c, Class<T> typ, Predicate<T> passt) {
		List<T> alle = alle(c, typ);
		for (T t : alle)
			if (passt.test(t))
				return t;
		return null;
	}

	public static <T> List<T> alle(Component c, Class<T> typ) {
		List<T> liste = new ArrayList<>();
		if (typ.isInstance(c))
			liste.add(typ.cast(c));
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				liste.addAll(alle(k, typ));
		return liste;
	}

	/** Sucht ein (auch nicht oeffentliches) Feld in der Klasse des Objekts und ihren Oberklassen */
	static Field suche(Object o, String name) throws NoSuchFieldException {
		for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass())
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// in der Oberklasse weitersuchen
			}
		throw new NoSuchFieldException(name);
	}

	/** Liest ein (auch nicht oeffentliches) Feld */
	public static Object feld(Object o, String name) throws Exception {
		return suche(o, name).get(o);
	}

	/** Setzt ein (auch nicht oeffentliches) Feld */
	public static void setze(Object o, String name, Object wert) throws Exception {
		suche(o, name).set(o, wert);
	}

	/** Klickt in der ZVT-Matrix auf das erste Feld, dessen Farbe die Zahl n codiert */
	public static void klickeZahl(ZVTmatrixDemo matrix, int n) throws Exception {
		for (int x = 20; x < 480; x++)
			for (int y = 20; y < 470; y++)
				if (matrix.getCursorColor(x, y) == n) {
					int px = x, py = y;
					aufEdt(() -> matrix.getMouseListeners()[0].mouseReleased(
							new MouseEvent(matrix, MouseEvent.MOUSE_RELEASED, 0, 0, px, py, 1, false)));
					return;
				}
		throw new AssertionError("Zahl " + n + " fehlt in der Matrix");
	}

	/** Schliesst alle Fenster nach einem Test */
	public static void aufraeumen() throws Exception {
		aufEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
