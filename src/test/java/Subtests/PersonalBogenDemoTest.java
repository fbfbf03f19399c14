/*
 * Checks the validation run when Weiter is pressed on the student form. The form is built on the
 * event thread inside two panels owned by the test. Whether the form is still shown is judged by
 * its box still sitting in the inner panel. Each click that opens a modal message is queued; the
 * dialog is then awaited by its title and answered.
 */
package Subtests;

import static Testhilfe.Oberflaeche.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Methoden.FileManagement;

/** Die Pruefung des Schuelerformulars beim Klick auf Weiter */
public class PersonalBogenDemoTest {

	/**
	 * Handed to the form as its containers, so the test can inspect what the form leaves in them.
	 */
	JPanel HG = new JPanel(new GridBagLayout()), innerLayer = new JPanel(new GridBagLayout());
	PersonalBogenDemo bogen;

	@Before
	public void formular() throws Exception {
		eingerichtetesHome();
		aufEdt(() -> bogen = new PersonalBogenDemo(0, 60, new FileManagement(""), HG, innerLayer, true));
	}

	@After
	public void schliessen() throws Exception {
		aufraeumen();
	}

	/**
	 * Fills every required field on the event thread; only the name and the birth year vary
	 * between tests.
	 */
	void ausfuellen(String name, String geburtsjahr) throws Exception {
		aufEdt(() -> {
			bogen.myTextfieldSchueler.setText(name);
			bogen.myTextfieldTestleiter.setText("Frau Leiter");
			bogen.myTextfieldSchulname.setText("Schule");
			bogen.jRadioButtonJungen.setSelected(true);
			bogen.jComboBoxSchulklasse.setSelectedIndex(2);
			bogen.jComboBoxGeburtsdatumJahr.setSelectedItem(geburtsjahr);
		});
	}

	boolean formularDa() {
		return innerLayer.isAncestorOf(bogen.kleinerKasten);
	}

	@Test
	public void fehlendeFelderWerdenRotUndGemeldet() throws Exception {
		// Only the school name is filled, so its label stays black while the labels of the empty
		// fields turn red.
		aufEdt(() -> bogen.myTextfieldSchulname.setText("Schule"));
		spaeter(bogen.jbuttonWeiter::doClick);
		JDialog meldung = dialog("Alle Felder ausf\u00fcllen");
		assertEquals(Color.red, bogen.myLabelSchueler.getForeground());
		assertEquals(Color.red, bogen.myLabelGeschlecht.getForeground());
		assertEquals(Color.red, bogen.myLabelSchulklasse.getForeground());
		assertEquals(Color.black, bogen.myLabelSchulname.getForeground());
		klicke(meldung, "OK");
		warte(() -> !meldung.isShowing(), "Meldung zu");
		assertTrue(formularDa());
	}

	@Test
	public void einAlterAusserhalbDesBereichsFragtNachUndNeinBleibtImFormular() throws Exception {
		// Birth year 1995 together with the class at index 2 gives an age the form asks about.
		ausfuellen("Dora", "1995");
		spaeter(bogen.jbuttonWeiter::doClick);
		JDialog frage = dialog("Alter korrekt?");
		klicke(frage, "Nein");
		warte(() -> !frage.isShowing(), "Frage zu");
		assertTrue(formularDa());
	}

	@Test
	public void einVorhandenerDateinameFragtNachEinemNeuenNamen() throws Exception {
		// The unpacked example results already hold a file under this name, which triggers the
		// overwrite question.
		ausfuellen("Anna Beispiel", "2000");
		spaeter(bogen.jbuttonWeiter::doClick);
		// OK mit demselben Namen fragt noch einmal, die Datei liegt ja im Ergebnisordner
		JDialog erste = dialog("Ergebnisdatei \u00fcberschreiben?");
		klicke(erste, "OK");
		warte(() -> !erste.isShowing(), "erste Frage zu");
		JDialog frage = dialog("Ergebnisdatei \u00fcberschreiben?");
		klicke(frage, "Abbrechen");
		warte(() -> !frage.isShowing(), "Frage zu");
		assertTrue(formularDa());
		// Cancelling leaves the existing result file in place.
		assertTrue(new java.io.File(ergebnisOrdner(), "Anna Beispiel.txt").isFile());
	}
}
