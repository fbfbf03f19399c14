/*
 * Shows a personal-data form for a test run inside panels the caller supplies. When the user
 * presses Weiter, the form checks the entries, saves them and starts the test sequence. The
 * constructor stores the run counters, the result file and the host panels, then jbInit builds the
 * form in kleinerKasten, adds it to innerLayer and that to HG, and wires the Weiter button. The
 * button's listener marks empty required fields red and builds dates as dd.MM.yyyy. It settles a
 * free result file name with the user, writes the record unless in demo mode, checks the child's
 * age against the test form and hands t+1, azm, the result file and both panels to TestAblaufDemo.
 * Defaults for test leader and school name come from a settings file, and the chosen test form is
 * written back to it.
 */
package Subtests;

import Methoden.Datum;
import Methoden.FileManagement;
import Methoden.MyColorDemo;
import Methoden.TestAblaufDemo;

import MyComponents.MyLabel;
import MyComponents.MyLabelPlain;
import MyComponents.MyTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileSystemView;

/**
 * jbInit adds nothing to the frame's own content pane; the form goes into the caller's HG panel,
 * and the frame is used as the parent of the dialogs that the Weiter listener opens.
 */
public class PersonalBogenDemo extends JFrame {
	
	private static final long serialVersionUID = 4683619390973637701L;
	
	/**
	 * Run counter; it is raised by one just before being handed to TestAblaufDemo, both on a
	 * normal start and after the age warning is confirmed.
	 */
	int t;
	/**
	 * Passed through unchanged to TestAblaufDemo; this class does not read it otherwise.
	 */
	int azm;
	
	/**
	 * Platform line separator, placed between the key lines of the result record.
	 */
	String ls = new String(System.getProperty("line.separator"));
	/**
	 * Set by the Weiter listener to "1", "2" or "3" from the test form buttons, then saved to
	 * settings, written to the record and used as the base of the expected age.
	 */
	String testform;

	/**
	 * HG and innerLayer come from the caller and receive the form; kleinerKasten is the bordered
	 * GridBagLayout panel created in jbInit that holds every field.
	 */
	JPanel HG, innerLayer, kleinerKasten;
	
	/**
	 * The settings path is built with "/" separators below the user's default directory.
	 */
	FileManagement settings = new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory() + "/.teddy-pc-demo/einstellungen/einstellungen.txt");
	/**
	 * The constructor value is replaced in the Weiter listener by a file named after the pupil in
	 * the result folder, or by an object with an empty name when the user cancels.
	 */
	FileManagement ergebnis;
	
	/**
	 * When true, the record is not written, but the age check and the test start still run.
	 */
	boolean demo;
	
	/**
	 * Picture label in the top left cell, spanning three grid rows.
	 */
	MyLabel myLabelPerso = new MyLabel(60,75,"","/menu/perso.gif","", false);
	
	/**
	 * Captions of the form; the listener turns the ones for required fields red while their field
	 * is empty and back to black otherwise.
	 */
	MyLabelPlain myLabelSchueler = new MyLabelPlain("Sch\u00fcler/in"),
	myLabelGeburtsdatum = new MyLabelPlain("Geburtsdatum"),
	myLabelTestdatum = new MyLabelPlain("Testdatum"),
	myLabelGeschlecht = new MyLabelPlain("Geschlecht"),
	myLabelSchulname = new MyLabelPlain("Schulname"),
	myLabelSchulklasse = new MyLabelPlain("Schulklasse"),
	myLabelTestleiter = new MyLabelPlain("Testleiter/in"),
	myLabelTestform = new MyLabelPlain("Testform"),
	myLabelBemerkungen = new MyLabelPlain("Bemerkungen");

	/**
	 * Static, so a single label object is shared by every instance of this form.
	 */
	private static MyLabelPlain    myLabelPlainMaedchen = new MyLabelPlain("M\u00e4dchen");
	private static MyLabelPlain    myLabelPlainJungen   = new MyLabelPlain("Junge");
	
	/**
	 * Captions beside the three test form radio buttons, stacked in one grid cell.
	 */
	private static MyLabelPlain    myLabelPlain1Klasse  = new MyLabelPlain("TeDDy-PC 1+ (2. Klasse) - Demo");
	/**
	 * Disabled in jbInit together with its radio button, as is the next caption.
	 */
	private static MyLabelPlain    myLabelPlain2Klasse  = new MyLabelPlain("TeDDy-PC 2+ (3. Klasse)");
	private static MyLabelPlain    myLabelPlain3Klasse  = new MyLabelPlain("TeDDy-PC 3+ (4. Klasse)");
	
	/**
	 * These fields read their defaults from settings while the object is created, so settings must
	 * stay declared above them: field initializers run in textual order.
	 */
	MyTextField
	myTextfieldSchueler = new MyTextField(190, 24,""),
	myTextfieldTestleiter = new MyTextField(190, 24, settings.getParameter("[testleiter]")),
	myTextfieldSchulname = new MyTextField(190, 24, settings.getParameter("[schulname]"));
	
	/**
	 * jbInit puts the two gender buttons in one ButtonGroup and the three test form buttons in
	 * another, so at most one of each group is selected.
	 */
	JRadioButton jRadioButtonMaedchen = new JRadioButton(),
	jRadioButtonJungen = new JRadioButton(),

	jRadioButton1Klasse = new JRadioButton(),
	jRadioButton2Klasse = new JRadioButton(),
	jRadioButton3Klasse = new JRadioButton();
	
	/**
	 * Days are zero padded so that the day token of a German medium date, such as "05", matches an
	 * entry in setSelectedItem.
	 */
	String ListItemsTag[] = {"01","02","03","04","05","06","07","08","09","10",
			"11","12","13","14","15","16","17","18","19","20",
			"21","22","23","24","25","26","27","28","29","30",
			"31"};
	/**
	 * Months are chosen and read by index, so the order must stay January to December: the index
	 * plus one gives the month number.
	 */
	String ListItemsMonat[] = {"Januar","Februar","M\u00e4rz","April","Mai","Juni",
			"Juli","August","September","Oktober","November","Dezember"};
	/**
	 * If the current year is not in this list, setSelectedItem changes nothing and the test year
	 * stays at the first entry.
	 */
	String ListItemsJahr[] = {"2007", "2008", "2009", "2010", "2011", "2012"};
	String ListItemsGeburtsjahr[] = {"1995", "1996", "1997", "1998","1999",
			"2000",
	"2001", "2002", "2003", "2004", "2005", "2006"};
	/**
	 * The empty first entry is selected in jbInit and counts as unset, so the listener insists on
	 * another choice.
	 */
	String ListItemsSchulklasse[] = {
			"",
			"1. Klasse - 2. Halbjahr",
			"2. Klasse - 1. Halbjahr",
			"2. Klasse - 2. Halbjahr",
			"3. Klasse - 1. Halbjahr",
			"3. Klasse - 2. Halbjahr",
			"4. Klasse - 1. Halbjahr",
			"kombinierte 1.& 2. Klasse",
	};
	
	/**
	 * Each date uses three combos whose values the listener joins to day.month.year.
	 */
	MyComboBox jComboBoxTestdatumTag = new MyComboBox(ListItemsTag);
	MyComboBox jComboBoxTestdatumMonat = new MyComboBox(ListItemsMonat);
	MyComboBox jComboBoxTestdatumJahr = new MyComboBox(ListItemsJahr);
	
	MyComboBox jComboBoxGeburtsdatumTag = new MyComboBox(ListItemsTag);
	MyComboBox jComboBoxGeburtsdatumMonat = new MyComboBox(ListItemsMonat);
	MyComboBox jComboBoxGeburtsdatumJahr = new MyComboBox(ListItemsGeburtsjahr);
	
	MyComboBox jComboBoxSchulklasse = new MyComboBox(ListItemsSchulklasse);
	
	/**
	 * Remarks, 4 rows by 45 columns; they become the last line of the record.
	 */
	JTextArea jTextAreaBemerkungen = new JTextArea(4,45);
	JScrollPane jScrollPane = new JScrollPane();
	/**
	 * Its listener, built in jbInit, runs the whole check, save and start sequence.
	 */
	JButton jbuttonWeiter = new JButton("Weiter");
	
	
	/**
	 * All arguments are stored before jbInit because jbInit and the listener read HG, innerLayer,
	 * demo and ergebnis; an exception while building the form is only printed, so the form may
	 * stay partly built.
	 */
	public PersonalBogenDemo(int t, int azm, FileManagement ergebnis, JPanel HG, JPanel innerLayer, boolean demo) {
		this.t = t;
		this.azm = azm;
		this.ergebnis = ergebnis;
		this.HG = HG;
		this.innerLayer = innerLayer;
		this.demo = demo;

		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order matters: fields and the listener are set up first, then kleinerKasten goes into
	 * innerLayer and innerLayer into HG, and focus is requested only after the text field sits in
	 * the panel tree.
	 */
	public void jbInit() throws Exception {
		
		innerLayer.setBackground(Color.white);
		
		kleinerKasten = new JPanel(new GridBagLayout());
		kleinerKasten.setBackground(new MyColorDemo("").getMyColor());
		kleinerKasten.setBorder(new LineBorder(Color.lightGray, 1));
		
        // Long remarks wrap at word borders instead of widening the area.
        jTextAreaBemerkungen.setLineWrap(true);
        jTextAreaBemerkungen.setWrapStyleWord(true);
        jTextAreaBemerkungen.setFont(new Font("Verdana", Font.PLAIN, 12));
        // Adding the area to the scroll pane's viewport makes it scroll once the text outgrows
        // four rows.
        jScrollPane.getViewport().add(jTextAreaBemerkungen);
        
        jComboBoxSchulklasse.setPreferredSize(new Dimension(190, 22));
        jComboBoxSchulklasse.setSelectedIndex(0);
		
		// The test date is preset to today. Example: the German medium format gives "05.03.2010",
		// split at dots into "05", "03" and "2010"; the day selects "05", the month gives index
		// 3-1=2, which is "März", and the year selects "2010".
		Date heute = new Date();
		DateFormat formatierer = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMANY);
		String Testdatum = formatierer.format(heute);
		StringTokenizer st = new StringTokenizer(Testdatum, ".");
		jComboBoxTestdatumTag.setSelectedItem(st.nextToken());
		jComboBoxTestdatumMonat.setSelectedIndex(Integer.parseInt(st.nextToken())-1);
		jComboBoxTestdatumJahr.setSelectedItem(st.nextToken());
		
		jRadioButtonMaedchen.setBackground(new MyColorDemo("").getMyColor());
		jRadioButtonJungen.setBackground(new MyColorDemo("").getMyColor());
		// Neither gender button is preselected, so the user has to pick one before the form is
		// accepted.
		ButtonGroup MaedchenJunge = new ButtonGroup();
		MaedchenJunge.add(jRadioButtonMaedchen);
		MaedchenJunge.add(jRadioButtonJungen);
		
		jRadioButton1Klasse.setBackground(new MyColorDemo("").getMyColor());
		jRadioButton2Klasse.setBackground(new MyColorDemo("").getMyColor());
		jRadioButton3Klasse.setBackground(new MyColorDemo("").getMyColor());
		ButtonGroup TestFormKlasse = new ButtonGroup();
		TestFormKlasse.add(jRadioButton1Klasse);
		TestFormKlasse.add(jRadioButton2Klasse);
		TestFormKlasse.add(jRadioButton3Klasse);
		// The first form is preselected and the other two are disabled together with their
		// captions, so as built the listener finds test form "1".
		jRadioButton1Klasse.setSelected(true);
		jRadioButton2Klasse.setEnabled(false);
		jRadioButton3Klasse.setEnabled(false);
		myLabelPlain2Klasse.setEnabled(false);
		myLabelPlain3Klasse.setEnabled(false);
		
		jbuttonWeiter.setFont(new Font("Verdana", Font.PLAIN,12));
		jbuttonWeiter.setPreferredSize(new Dimension(100,25));
        // The first part colours every required caption red or black, so all gaps show at once;
        // the combined condition then repeats the same tests and either continues or shows one
        // message.
        ActionListener buttonOKListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                if (myTextfieldSchueler.getText().equals("")) {
                	myLabelSchueler.setForeground(Color.red);
                } else {
                	myLabelSchueler.setForeground(Color.black);
                }
                if (myTextfieldTestleiter.getText().equals("")) {
                	myLabelTestleiter.setForeground(Color.red);
                } else {
                	myLabelTestleiter.setForeground(Color.black);
                }
                if (!jRadioButtonMaedchen.isSelected() && !jRadioButtonJungen.isSelected()) {
                	myLabelGeschlecht.setForeground(Color.red);
                } else {
                	myLabelGeschlecht.setForeground(Color.black);
                }
                // The button group keeps the preselected form chosen, so with the current setup
                // this branch sets black.
                if (!jRadioButton1Klasse.isSelected() && !jRadioButton2Klasse.isSelected() && !jRadioButton3Klasse.isSelected()) {
                	jRadioButton1Klasse.setForeground(Color.red);
                	jRadioButton2Klasse.setForeground(Color.red);
                	jRadioButton3Klasse.setForeground(Color.red);
                } else {
                	jRadioButton1Klasse.setForeground(Color.black);
                	jRadioButton2Klasse.setForeground(Color.black);
                	jRadioButton3Klasse.setForeground(Color.black);
                }
                if (myTextfieldSchulname.getText().equals("")) {
                	myLabelSchulname.setForeground(Color.red);
                } else {
                	myLabelSchulname.setForeground(Color.black);
                }
                if (jComboBoxSchulklasse.getSelectedItem().equals("")) {
                	myLabelSchulklasse.setForeground(Color.red);
                } else {
                	myLabelSchulklasse.setForeground(Color.black);
                }
                if (jComboBoxGeburtsdatumTag.getSelectedItem().equals("")) {
                	myLabelGeburtsdatum.setForeground(Color.red);
                } else {
                	myLabelGeburtsdatum.setForeground(Color.black);
                }
                // Each XOR is true when exactly one button of its group is selected; the button
                // groups keep two from being selected together.
                if ( (
                        !myTextfieldSchueler.getText().equals("") &&
                        !myTextfieldTestleiter.getText().equals("") &&
                        !jComboBoxGeburtsdatumTag.getSelectedItem().equals("") &&
                        !myTextfieldSchulname.getText().equals("") &&
                        !jComboBoxSchulklasse.getSelectedItem().equals("") &&
                		(jRadioButtonMaedchen.isSelected() ^ jRadioButtonJungen.isSelected()) &&
                        (jRadioButton1Klasse.isSelected() ^ jRadioButton2Klasse.isSelected() ^ jRadioButton3Klasse.isSelected())
                ) ) {
                	String message;
                	String geschlecht = new String();
                	if (jRadioButtonMaedchen.isSelected()) {
                		geschlecht = "weiblich";
                	}
                	else {
                		geschlecht = "m\u00E4nnlich";
                	}
                	// The nested checks keep testform at its previous value if no form button were
                	// selected; the condition above already requires one.
                	if (jRadioButton1Klasse.isSelected()) testform = "1"; else {
                		if (jRadioButton2Klasse.isSelected()) testform = "2"; else {
                			if (jRadioButton3Klasse.isSelected()) testform = "3";
                		}
                	}
                	// Saved under the key "testform" in the settings file.
                	settings.setParameter("testform", testform);
                	String geburtsdatumMonat = new String();
                	// The birth month is padded to two digits. Example: index 2 ("März") gives 3,
                	// padded to "03"; index 10 gives 11, kept as "11".
                	int i = jComboBoxGeburtsdatumMonat.getSelectedIndex() + 1 ;
                	String gdm = new String(Integer.toString(i));
                	if (i < 10) {
                		geburtsdatumMonat = "0" + gdm;
                	}
                	else {
                		geburtsdatumMonat = gdm;
                	}
                	// For example, day "07", month "03" and year "2001" give "07.03.2001".
                	String geburtsdatum = new String(jComboBoxGeburtsdatumTag.getSelectedItem()+"."+geburtsdatumMonat+"."+jComboBoxGeburtsdatumJahr.getSelectedItem());

                	String testdatumMonat = new String();
                	int j = jComboBoxTestdatumMonat.getSelectedIndex() + 1;
                	String tdm = new String(Integer.toString(j));
                	if (j < 10) {
                		testdatumMonat = "0" + tdm;
                	}
                	else {
                		testdatumMonat = tdm;
                	}
                	String testdatum = new String(jComboBoxTestdatumTag.getSelectedItem()+"."+testdatumMonat+"."+jComboBoxTestdatumJahr.getSelectedItem());

                	// alterBerechnen receives both dd.MM.yyyy strings; afterwards the fields jahr,
                	// monat and tag of this object are read for the record and the age check.
                	Datum testalter = new Datum();
                	testalter.alterBerechnen(geburtsdatum, testdatum);
                	// Result folder below the user's default directory; the file is named after
                	// the pupil plus ".txt".
                	String ergebnisOrdner = FileSystemView.getFileSystemView().getDefaultDirectory() + "/.teddy-pc-demo/ergebnis/";
                	ergebnis = new FileManagement(ergebnisOrdner + myTextfieldSchueler.getText()+".txt");
                	// Repeats while the chosen file exists: OK tries the typed name, the overwrite
                	// button deletes the file and checks again, and Abbrechen swaps in an empty
                	// name so the loop can end.
                	while (ergebnis.existFile()) {
                		// Prefilled with the current file name, so the user only needs to edit it.
                		JTextField neuerfilename = new JTextField(myTextfieldSchueler.getText() + ".txt");
                		Object[] message1 = new Object[2];
                		message1[0] = new JLabel("<html><p style='font-size:9px; font-family:Verdana, Arial, SansSerif'>Bitte geben Sie einen neuen Dateinamen ein!<br>Das &Uuml;berschreiben gelingt nur, wenn Sie derurspr&uuml;ngliche Ersteller der Datei sind.</p></html>");
                		message1[1] = neuerfilename;
                		String[] options = { "<html><p style='font-size:9px; font-family:Verdana, Arial, SansSerif'>OK</p></html>", "<html><p style='font-size:9px; font-family:Verdana, Arial, SansSerif'>Überschreiben</p></html>", "<html><p style='font-size:9px; font-family:Verdana, Arial, SansSerif'>Abbrechen</p></html>"};
                		// Returns the index of the pressed button: 0 is OK, 1 is overwrite, 2 is
                		// cancel; any other value matches no case, and the loop asks again while
                		// the file exists.
                		int result = JOptionPane.showOptionDialog( PersonalBogenDemo.this, message1, "Ergebnisdatei überschreiben?", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, null);
                		switch (result)
                		{
                		case 0:
                			// If the typed name gives the same path, the same file object is kept
                			// and the loop asks again while that file still exists. Otherwise the
                			// new name is taken in the same result folder.
                			if  (ergebnis.getFileNameAbs().equals(ergebnisOrdner + neuerfilename.getText())) {
                				break;
                			}
                			else {
                				// The typed name is used as it stands, so it has to carry its own
                				// ".txt".
                				ergebnis = new FileManagement(ergebnisOrdner + neuerfilename.getText());
                			}
                			break;
                		case 1:
                			// After deleting, the loop condition runs again; if the file is still
                			// there, the dialog comes back.
                			ergebnis.deleteFile();
                			break;
                		case 2:
                			// An empty file name marks the cancel; the check after the loop then
                			// skips saving, the age check and the test start.
                			ergebnis = new FileManagement("");
                			break;
                		}
                	}
                	if (!ergebnis.getFileNameAbs().equals("")) {
                		if (!demo) {
                			ergebnis.writeFile(
                					"["+"username"+"] "+myTextfieldSchueler.getText()+ls+
                					"["+"testform"+"] "+testform+ls+
                					"["+"geschlecht"+"] "+geschlecht+ls+
                					"["+"geburtsdatum"+"] "+geburtsdatum+ls+
                					"["+"testdatum"+"] "+testdatum+ls+
                					"["+"testalter"+"] "+testalter.jahr+"."+testalter.monat+"."+testalter.tag+ls+
                					"["+"schulname"+"] "+myTextfieldSchulname.getText()+ls+
                					"["+"schulklasse"+"] "+jComboBoxSchulklasse.getSelectedItem()+ls+
                					"["+"testleiter"+"] "+myTextfieldTestleiter.getText()+ls+
                					"["+"bemerkungen"+"] "+jTextAreaBemerkungen.getText()+"\u00A5");
                		}
                		// Plural suffixes: "e" is added for any count other than one, so 1 gives
                		// "Jahr" and 0 or 2 gives "Jahre".
                		String monatMehrzahl = "";
                		String jahrMehrzahl = "";
                		if (testalter.monat != 1) {
                			monatMehrzahl = "e";
                		}
                		if (testalter.jahr != 1) {
                			jahrMehrzahl = "e";
                		}
                		// The expected age is the test form number plus 6.8 years, with 1.3 years
                		// of leeway; days are ignored. Form "1": 8 years 6 months gives |8.5-7.8|
                		// = 0.7, so no question; 6 years 3 months gives |6.25-7.8| = 1.55, so the
                		// user is asked.
                		if (Math.abs(testalter.jahr + testalter.monat/12.0 - (Integer.parseInt(testform)+6.8))>1.3) {
                			message = new String("<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>"
                					+ "Das Alter des Kindes "
                					+ "(" + testalter.jahr + " Jahr" + jahrMehrzahl + " und " + testalter.monat + " Monat"+monatMehrzahl+")"
                					+ " liegt"
                					+ "<br>"
                					+ "au\u00dferhalb des erwarteten Bereichs."
                					+ "<br>"
                					+"Sind sowohl Geburts- als auch Testdatum richtig eingestellt?" +
                					"</p><br></html>");
                			Object[] optionsAge = { "<html><p style='font-size:9px; font-family:Verdana, Arial, SansSerif'>Ja</p></html>", "<html><p style='font-size:9px; font-family:Verdana, Arial, SansSerif'>Nein</p></html>" };
                			// The default button is "Nein". Any answer other than "Ja", closing
                			// the dialog included, deletes the result file and does not start the
                			// test.
                			int resultAge = JOptionPane.showOptionDialog(PersonalBogenDemo.this, message, "Alter korrekt?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, optionsAge, optionsAge[1]);
                			if (resultAge == 0) { // Ja
                				t++;
                				// Hands over the same host panels; the new object is not kept
                				// here.
                				new TestAblaufDemo(t, azm, ergebnis, HG, innerLayer, demo);
                			} else {
                				ergebnis.deleteFile();
                			}
                		} else {
                			// The age is in range, so the test starts without a question.
                			t++;
            				new TestAblaufDemo(t, azm, ergebnis, HG, innerLayer, demo);
                		}

                	}
                	
                } else {
                	// Shown when any required field is missing; nothing is saved, and the form
                	// stays open for corrections.
                	JOptionPane.showMessageDialog(PersonalBogenDemo.this, "<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>F\u00fcllen Sie bitte auch die rot markierten Felder aus!</p></html>", "Alle Felder ausf\u00fcllen", JOptionPane.ERROR_MESSAGE, null);
                }
            }
        };
		
        jbuttonWeiter.addActionListener(buttonOKListener);
		// Columns 1 and 2 hold the captions and fields of the left half, columns 3 and 4 those of
		// the right half; row 1 uses a top inset of 50 to leave space above the form.
		kleinerKasten.add(myLabelPerso,                   new GridBagConstraints(0, 1, 1, 3, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(50, 0, 10, 0), 0, 0));
		
		kleinerKasten.add(myLabelSchueler,                   new GridBagConstraints(1, 1, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(50, 10, 10, 10), 0, 0));
		kleinerKasten.add(myLabelTestleiter,                 new GridBagConstraints(1, 2, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		kleinerKasten.add(myLabelGeburtsdatum,               new GridBagConstraints(3, 2, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		kleinerKasten.add(myLabelTestdatum,                  new GridBagConstraints(3, 3, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		kleinerKasten.add(myLabelTestform,                   new GridBagConstraints(3, 4, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));		
		kleinerKasten.add(myLabelBemerkungen,                new GridBagConstraints(1, 5, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        
		kleinerKasten.add(myTextfieldSchueler,                   new GridBagConstraints(2, 1, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(50, 10, 10, 50), 0, 0));
		kleinerKasten.add(myTextfieldTestleiter,                 new GridBagConstraints(2, 2, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 50), 0, 0));

		// The three combos share cell (4,2) and stand side by side only because of their left
		// insets 10, 52 and 146; changing combo widths means changing these insets.
		kleinerKasten.add(jComboBoxGeburtsdatumTag,              new GridBagConstraints(4, 2, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
		kleinerKasten.add(jComboBoxGeburtsdatumMonat,            new GridBagConstraints(4, 2, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 52, 10, 0), 0, 0));
		kleinerKasten.add(jComboBoxGeburtsdatumJahr,             new GridBagConstraints(4, 2, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 146, 10, 50), 0, 0));
		kleinerKasten.add(jComboBoxTestdatumTag,                 new GridBagConstraints(4, 3, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
		kleinerKasten.add(jComboBoxTestdatumMonat,               new GridBagConstraints(4, 3, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 52, 10, 0), 0, 0));
		kleinerKasten.add(jComboBoxTestdatumJahr,                new GridBagConstraints(4, 3, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 146, 10, 50), 0, 0));
		kleinerKasten.add(jScrollPane,                           new GridBagConstraints(2, 5, 3, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 50), 0, 0));
		
		kleinerKasten.add(myLabelGeschlecht,               new GridBagConstraints(3, 1, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(50, 10, 10, 10), 0, 0));
		kleinerKasten.add(myLabelSchulname,               new GridBagConstraints(1, 3, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		kleinerKasten.add(myLabelSchulklasse,               new GridBagConstraints(1, 4, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		
		// Gender buttons and captions share cell (4,1): top insets 50 and 70 stack them, and left
		// insets 10 and 30 put each caption to the right of its button.
		kleinerKasten.add(jRadioButtonMaedchen,                   new GridBagConstraints(4, 1, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(50, 10, 10, 10), 0, 0));
		kleinerKasten.add(jRadioButtonJungen,                   new GridBagConstraints(4, 1, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(70, 10, 0, 10), 0, 0));
		kleinerKasten.add(myLabelPlainMaedchen,                   new GridBagConstraints(4, 1, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(50, 30, 10, 10), 0, 0));
		kleinerKasten.add(myLabelPlainJungen,                   new GridBagConstraints(4, 1, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(70, 30, 0, 10), 0, 0));
		// Same scheme for the test forms in cell (4,4), with top insets 10, 30 and 50.
		kleinerKasten.add(jRadioButton1Klasse,                   new GridBagConstraints(4, 4, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		kleinerKasten.add(jRadioButton2Klasse,                   new GridBagConstraints(4, 4, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(30, 10, 0, 10), 0, 0));
		kleinerKasten.add(jRadioButton3Klasse,                   new GridBagConstraints(4, 4, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(50, 10, 10, 10), 0, 0));
		
		kleinerKasten.add(myLabelPlain1Klasse,                   new GridBagConstraints(4, 4, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 30, 10, 10), 0, 0));
		kleinerKasten.add(myLabelPlain2Klasse,                   new GridBagConstraints(4, 4, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(30, 30, 0, 10), 0, 0));
		kleinerKasten.add(myLabelPlain3Klasse,                   new GridBagConstraints(4, 4, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(50, 30, 10, 10), 0, 0));
		
		kleinerKasten.add(myTextfieldSchulname,               new GridBagConstraints(2, 3, 1, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		kleinerKasten.add(jComboBoxSchulklasse,               new GridBagConstraints(2, 4, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		
		// The button spans six columns from column 2 and is pushed right by a left inset of 180.
		kleinerKasten.add(jbuttonWeiter,                         new GridBagConstraints(2, 6, 6, 1, 0, 0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 180, 50, 0), 0, 0));
		
		innerLayer.add(kleinerKasten,new GridBagConstraints(0, 0, 1, 1, 0, 0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		HG.add(innerLayer,new GridBagConstraints(0, 0, 1, 1, 0, 0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Called once the panel tree is complete, so the host panel is refreshed with the new
		// form.
		HG.updateUI();
		
		// Fokusreihenfolge
		jbuttonWeiter.setFocusPainted(true);
		jbuttonWeiter.setFocusable(true);
		
		// Focus starts on the pupil name field.
		myTextfieldSchueler.requestFocus();
		// These links set the Tab order: pupil, leader, school, class, gender, birth date, test
		// date, test form, Weiter. Steps not linked here, such as between the three combos of one
		// date, follow the container's default order.
		myTextfieldSchueler.setNextFocusableComponent(myTextfieldTestleiter);
		myTextfieldTestleiter.setNextFocusableComponent(myTextfieldSchulname);
		myTextfieldSchulname.setNextFocusableComponent(jComboBoxSchulklasse);
		jComboBoxSchulklasse.setNextFocusableComponent(jRadioButtonMaedchen);
		jRadioButtonJungen.setNextFocusableComponent(jComboBoxGeburtsdatumTag);
		jComboBoxGeburtsdatumJahr.setNextFocusableComponent(jComboBoxTestdatumTag);
		jComboBoxTestdatumJahr.setNextFocusableComponent(jRadioButton1Klasse);
		jRadioButton3Klasse.setNextFocusableComponent(jbuttonWeiter);
		
	}

	/**
	 * Non-static inner class, created in the field initializers of its form. It adds the given
	 * strings in order and sets Verdana 12, so the first string starts out selected.
	 */
	public class MyComboBox extends JComboBox {
		private static final long serialVersionUID = 3773782388105344161L;

		public MyComboBox(String[] Werte) {

            for (int i = 0; i < Werte.length; i++) {
            	addItem(Werte[i]);
            }

			setFont(new Font("Verdana", Font.PLAIN, 12));

		}
    }

}
