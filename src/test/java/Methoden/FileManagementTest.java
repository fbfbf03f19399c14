/*
 * Exercises the settings file, where each line holds a bracketed key, a space and the value.
 * Values are read by bracketed key, written by bare key, and turned into RGB triples and colours.
 * Writing a log into a folder that does not exist is tried as well.
 */
package Methoden;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import Testhilfe.Oberflaeche;

/** Lesen und Setzen der Einstellungen, Farben aus den Einstellungen */
public class FileManagementTest {

	/**
	 * Each test gets its own temporary file, so no settings carry over between tests.
	 */
	FileManagement datei(String inhalt) throws Exception {
		File f = File.createTempFile("cfg", ".txt");
		Files.writeString(f.toPath(), inhalt);
		return new FileManagement(f.getPath());
	}

	@Test
	public void getParameterLiestWerteAuchInDerLetztenZeileOhneZeilenumbruch() throws Exception {
		FileManagement cfg = datei("[testleiter] Frau A\n[schulname] \n[schrift] va");
		assertEquals("Frau A", cfg.getParameter("[testleiter]"));
		// An existing key with nothing after it yields an empty string, while an absent key yields
		// the fallback text below.
		assertEquals("", cfg.getParameter("[schulname]"));
		assertEquals("va", cfg.getParameter("[schrift]"));
		assertEquals("keine Angabe", cfg.getParameter("[fehlt]"));
	}

	@Test
	public void setParameterErsetztNurDiesenWertUndNimmtDollarUndBackslashWoertlich() throws Exception {
		FileManagement cfg = datei("[testleiter] Alt\n[testform] 1\n[schrift] va\n");
		// setParameter takes the key without brackets, unlike getParameter.
		cfg.setParameter("testform", "2");
		// In a regular-expression replacement, $1 and the backslash would act as a group reference
		// and an escape; the expected value shows they are stored as typed.
		cfg.setParameter("testleiter", "A$1 \\B");
		assertEquals("2", cfg.getParameter("[testform]"));
		assertEquals("A$1 \\B", cfg.getParameter("[testleiter]"));
		assertEquals("va", cfg.getParameter("[schrift]"));
	}

	@Test
	public void einFehlenderOrdnerWirdNichtBeschriebenUndGibtKeinenFehler() throws Exception {
		File log = new File(Oberflaeche.neuesHome(), "fehlt/log.txt");
		FileManagement datei = new FileManagement(log.getPath());
		datei.writeFileN("Eintrag");
		datei.writeExp("Fehler, ", new Exception("x"));
		// Neither call creates the missing folder, and neither throws.
		assertFalse(log.exists());
	}

	@Test
	public void getRGBLiestDieDreiWerteUndGibtBeiFehlerhafterFarbeNull() throws Exception {
		FileManagement cfg = datei("[farbe1] java.awt.Color[r=12,g=34,b=56]\n[farbe2] java.awt.Color[r=12,g=x]\n[farbe3] rot\n");
		assertArrayEquals(new int[] {12, 34, 56}, cfg.getRGB("[farbe1]"));
		// A colour with a missing or non-numeric part is rejected as a whole rather than partly
		// read.
		assertNull(cfg.getRGB("[farbe2]"));
		assertNull(cfg.getRGB("[farbe3]"));
		assertNull(cfg.getRGB("[farbe4]"));
	}

	@Test
	public void myColorDemoNimmtDieBenutzerfarbeUndGibtSieAlsHexWert() throws Exception {
		File home = Oberflaeche.neuesHome();
		File einstellungen = new File(home, ".teddy-pc-demo/einstellungen/einstellungen.txt");
		einstellungen.getParentFile().mkdirs();
		Files.writeString(einstellungen.toPath(), "[farbe1] java.awt.Color[r=207,g=255,b=10]\n");
		assertEquals(new java.awt.Color(207, 255, 10), new MyColorDemo("[farbe1]").getMyColor());
		// 207, 255 and 10 are cf, ff and 0a in hex, giving this lower-case six-digit string.
		assertEquals("cfff0a", new MyColorDemo("[farbe1]").getMyHexColor());
		assertEquals("79acff", new MyColorDemo("Kopfrechnen").getMyHexColor());
		einstellungen.delete();
		// With the settings file gone, the colour falls back to white.
		assertEquals(java.awt.Color.white, new MyColorDemo("[farbe1]").getMyColor());
	}
}
