/*
 * Builds a settings screen inside panels handed in by the caller and stores its values in a text
 * file under the user's default directory. The text fields read the current values from that file
 * when the object is created. jbInit then clears the host panels, preselects the radio buttons and
 * colour swatch from the file, and lays everything out in a GridBagLayout. If a required entry
 * reads "keine Angabe" or no colour can be read, it shows an error, resets the controls and
 * rewrites the file at once. The save button and that reset both go through writeSettings, which
 * rebuilds the whole file from the controls' current state.
 */
package Subtests;

import Methoden.FileManagement;
import Methoden.MyColorDemo;

import MyComponents.MyButton;
import MyComponents.MyLabel;
import MyComponents.MyLabelPlain;
import MyComponents.MyTextField;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileSystemView;

//Einstellungen-Dialog: Anzeige und Veraenderung von bereits festgelegten
//Werten, z.B.: Farbe, Testform u.ae.

public class SettingsDemo extends JFrame {

    private static final long serialVersionUID = 2938188928697194029L;
    int t; // Gesamte Anzahl der Aufgaben im Test
    int azm; // Anzahl der Aufgaben im Zwanziger Raum
    /**
     * Value written for the form when no class radio button is selected; each writeSettings call
     * overwrites it with the selection, if there is one.
     */
    String formDefault = "1";
    String schrift = "dsBayern";
    /**
     * Line separator of the running platform, put between every entry that writeSettings writes.
     */
    String ls = new String(System.getProperty("line.separator"));
    /**
     * Outer container: jbInit empties it and adds innerLayer to it as its only child.
     */
    JPanel HG; // Hintergrundpanel
    /**
     * Middle container: jbInit empties it and adds kleinerKasten to it, so the caller's panels end
     * up holding only this screen.
     */
    JPanel innerLayer;
    JPanel kleinerKasten;
    /**
     * Colour returned by the last colour dialog, or null after a cancel; it is only mirrored into
     * myLabelFarbwahl, which is what gets saved.
     */
    Color newColor;
    // Ergebnisdatei, wird hier nur gespeichert
    FileManagement ergebnis;
    // Einstellungsdatei, wird beim Speichern ueberschrieben
    FileManagement settings = new FileManagement(FileSystemView
            .getFileSystemView().getDefaultDirectory()
            + "/.teddy-pc-demo/einstellungen/einstellungen.txt");
    /**
     * The labels and radio buttons below are static, so every instance shares them. Each new
     * instance adds them again to its own freshly built panel, and a selection left from an
     * earlier instance can still be set.
     */
    private static MyLabel myLabelSetting = new MyLabel(60, 60, "",
            "menu/einstellungen_gr.gif", "", false);
    private static MyLabelPlain myLabelPlainKlasse = new MyLabelPlain(
            "<html><u>Klasse - Testform</u></html>");
    private static MyLabelPlain myLabelPlainTestleiter = new MyLabelPlain(
            "<html><u>Testleiter</u></html>");
    private static MyLabelPlain myLabelPlainSchulname = new MyLabelPlain(
            "<html><u>Schulname</u></html>");
    private static MyLabelPlain myLabelPlainFarbe = new MyLabelPlain(
            "<html><u>Diagrammfarbe</u></html>");
    private static MyLabelPlain myLabelPlainSchrift = new MyLabelPlain(
            "<html><u>Schrift - Textaufgaben</u></html>");
    /**
     * Its background colour is the only place the chosen diagram colour is kept until
     * writeSettings reads it back.
     */
    private static MyLabel myLabelFarbwahl = new MyLabel(60, 24, "", "",
            "weiss", true);
    private static JRadioButton myRadioButton1Klasse = new JRadioButton();
    private static JRadioButton myRadioButton2Klasse = new JRadioButton();
    private static JRadioButton myRadioButton3Klasse = new JRadioButton();
    private static MyLabelPlain myLabelPlain1Klasse = new MyLabelPlain(
            "TeDDy-PC 1+ (2. Klasse)");
    private static MyLabelPlain myLabelPlain2Klasse = new MyLabelPlain(
            "TeDDy-PC 2+ (3. Klasse)");
    private static MyLabelPlain myLabelPlain3Klasse = new MyLabelPlain(
            "TeDDy-PC 3+ (4. Klasse)");
    private static MyLabel myLabelSchrift1 = new MyLabel(130, 30, "",
            "menu/va.png", "", false);
    private static MyLabel myLabelSchrift2 = new MyLabel(130, 30, "",
            "menu/dsBayern.png", "", false);
    private static JRadioButton myRadioButtonSchrift1 = new JRadioButton();
    private static JRadioButton myRadioButtonSchrift2 = new JRadioButton();
    /**
     * Field initializers run in textual order, so settings already exists when these text fields
     * read their start values from it. Moving these fields above settings would break that.
     */
    private MyTextField myTextfieldTestleiter = new MyTextField(200, 24,
            settings.getParameter("[testleiter]"));
    private MyTextField myTextfieldSchulname = new MyTextField(200, 24,
            settings.getParameter("[schulname]"));
    MyButton myButtonFarbe = new MyButton(110, 25, "Farbe \u00e4ndern", "", "",
            true, 12, "");
    MyButton myButtonSpeichern = new MyButton(190, 25,
            "Einstellungen speichern", "", "", true, 12, "");

    /**
     * t, azm and ergebnis are only stored here. HG and innerLayer must not be null, because jbInit
     * empties and refills them at once.
     */
    public SettingsDemo(int t, int azm, FileManagement ergebnis, JPanel HG,
            JPanel innerLayer) {
        super();
        this.t = t;
        this.azm = azm;
        this.ergebnis = ergebnis;
        this.HG = HG;
        this.innerLayer = innerLayer;
        // Any exception from building the screen is only printed, so the object is still created,
        // possibly with a half-built layout.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("static-access")
    public void jbInit() throws Exception {

        // alles oeffentliche aufraeumen, bzw. alten Mist dort wo der Dialog
        // erscheinen soll, entfernen
        innerLayer.setVisible(false);
        // Emptying the panel while it is hidden and showing it again makes the old content vanish
        // before the new content is added.
        innerLayer.removeAll();
        innerLayer.setVisible(true);
        // The same hide, clear and show step is done for the outer panel.
        HG.setVisible(false);
        HG.removeAll();
        HG.setVisible(true);
        innerLayer.setBackground(Color.white);
        kleinerKasten = new JPanel(new GridBagLayout());
        kleinerKasten.setBackground(new MyColorDemo("").getMyColor());
        kleinerKasten.setBorder(new LineBorder(Color.lightGray, 1));
        // ******************************************************************
        // Farbwahl myButtonFarbe/myLabelFarbwahl anfangen
        Border border1 = (BorderFactory.createLineBorder(Color.BLACK, 1));
        myLabelFarbwahl.setBorder(border1);
        // Expected as three components in the order red, green, blue; null means no usable colour
        // entry, and then the swatch falls back to white.
        int[] RGB = settings.getRGB("[farbe1]");
        if (RGB != null) {
            int r = RGB[0];
            int g = RGB[1];
            int b = RGB[2];
            myLabelFarbwahl.setBackground(new Color(r, g, b));
        } else {
            myLabelFarbwahl.setBackground(new Color(255, 255, 255));
        }
        // *** Ende von Farbwahl myButtonFarbe/myLabelFarbwahl ****
        // Buttongroup fuer Klasse und Schrift starten
        ButtonGroup bgKlasse = new ButtonGroup();
        bgKlasse.add(myRadioButton1Klasse);
        bgKlasse.add(myRadioButton2Klasse);
        bgKlasse.add(myRadioButton3Klasse);
        ButtonGroup schrift = new ButtonGroup();
        schrift.add(myRadioButtonSchrift1);
        schrift.add(myRadioButtonSchrift2);
        // Only the values "1", "2" and "3" select a class button here; any other value leaves the
        // selection as it is.
        if (settings.getParameter("[formDefault]").equals("1")) {
            myRadioButton1Klasse.setSelected(true);
        } else if (settings.getParameter("[formDefault]").equals("2")) {
            myRadioButton2Klasse.setSelected(true);
        } else if (settings.getParameter("[formDefault]").equals("3")) {
            myRadioButton3Klasse.setSelected(true);
        }
        // Only "va" and "dsBayern" are recognised; "va" maps to the first font image and
        // "dsBayern" to the second.
        if (settings.getParameter("[schrift]").equals("va")) {
            myRadioButtonSchrift1.setSelected(true);
        } else if (settings.getParameter("[schrift]").equals("dsBayern")) {
            myRadioButtonSchrift2.setSelected(true);
        }
        // Wir uberpruefen die Eintraege des Settingsfiles auf Korrektheit ...
        // wenn etwa etwas nicht ist wie erwartet 
        // dann fertigen wir eine neue Config an, da dann von aussen etwas veraendert wurde
        // und daher die Einstellungen nicht ermittelt werden koennen
        if (settings.getParameter("[testleiter]").equals("keine Angabe")
                | settings.getParameter("[formDefault]").equals("keine Angabe")
                | settings.getParameter("[testform]").equals("keine Angabe")
                | settings.getParameter("[schulname]").equals("keine Angabe")
                | settings.getRGB("[farbe1]") == null) {
            // Reached when any of the five checks holds, so one missing entry triggers the reset
            // as well as all five.
            String message = new String(
                    "<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Die Konfigurationsdatei wurde au\u00dferhalb des Programms ge\u00e4ndert,<br>deshalb konnten die Einstellungen "
                    + "<strong>nicht</strong>"
                    + " ermittelt werden!"
                    + "<br><br>Die Einstellungen werden auf ihre Standardwerte zur\u00fcckgesetzt.<br>Unter Umst\u00e4nden ist eine erneute Freischaltung des Programms notwendig.</p></html>");
            // The error is shown before the reset, so the user learns why the fields are suddenly
            // empty.
            JOptionPane.showMessageDialog(this, message,
                    "Einstellungen", JOptionPane.ERROR_MESSAGE);
            // Defaults after a reset are class 1 and the first font "va", with empty name fields.
            // The swatch keeps whatever colour was set above, for example white when [farbe1]
            // could not be read. writeSettings then saves these values at once, so the next start
            // finds a complete file.
            myRadioButton1Klasse.setSelected(true);
            myRadioButtonSchrift1.setSelected(true);
            myTextfieldTestleiter.setText("");
            myTextfieldSchulname.setText("");
            writeSettings();
        }

        // Refreshes the outer panel after it was emptied above.
        HG.updateUI();
        ActionListener farbeListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog always starts at white, not at the swatch's current colour. A chosen
                // colour only changes the swatch; it reaches the file only when the user saves.
                newColor = JColorChooser.showDialog(null,
                        "W\u00e4hlen Sie eine neue Farbe", Color.white);
                // bei Abbruch des Dialogs bleibt die bisherige Farbe erhalten
                if (newColor != null) {
                    myLabelFarbwahl.setBackground(newColor);
                }
            }
        };
        myButtonFarbe.addActionListener(farbeListener);
        ActionListener speichernListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The file is written first, and only then is the confirmation shown.
                writeSettings();
                JOptionPane
                        .showMessageDialog(
                        SettingsDemo.this,
                        "<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Ihre Einstellungen wurden gespeichert.</p></html>",
                        "Einstellungen", JOptionPane.INFORMATION_MESSAGE, null);
            }
        };
        myButtonSpeichern.addActionListener(speichernListener);

        // Grid layout: column 0 holds the settings icon across rows 0 and 1, column 1 the name
        // fields and the colour controls, and column 2 the class and font choices.
        kleinerKasten.add(myLabelSetting, new GridBagConstraints(0, 0, 1, 2, 0,
                0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(50, 50, 10, 20), 0, 0));
        kleinerKasten.add(myLabelPlainTestleiter, new GridBagConstraints(1, 0,
                1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(50, 30, 0, 0), 0, 0));
        kleinerKasten.add(myTextfieldTestleiter, new GridBagConstraints(1, 1,
                1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 30, 10, 0), 0, 0));
        kleinerKasten.add(myLabelPlainSchulname, new GridBagConstraints(1, 2,
                1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 30, 0, 0), 0, 0));
        kleinerKasten.add(myTextfieldSchulname, new GridBagConstraints(1, 3, 1,
                1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 30, 10, 0), 0, 0));
        kleinerKasten.add(myLabelPlainFarbe, new GridBagConstraints(1, 4, 1, 1,
                0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 30, 0, 0), 0, 0));
        kleinerKasten.add(myButtonFarbe, new GridBagConstraints(1, 5, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 30, 50, 0), 0, 0));
        // Shares cell (1,5) with the colour button; the left inset of 170 puts the swatch to the
        // right of the 110-pixel-wide button instead of on top of it.
        kleinerKasten.add(myLabelFarbwahl, new GridBagConstraints(1, 5, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 170, 50, 0), 0, 0));
        kleinerKasten.add(myLabelPlainKlasse, new GridBagConstraints(2, 0, 1, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(50, 60, 0, 50), 0, 0));
        // ******
        // Formdefault Radio Buttons
        kleinerKasten.add(myRadioButton1Klasse, new GridBagConstraints(2, 1, 1,
                2, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 65, 0, 50), 0, 0));
        kleinerKasten.add(myRadioButton2Klasse, new GridBagConstraints(2, 1, 1,
                2, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 65, 0, 50), 0, 0));
        kleinerKasten.add(myRadioButton3Klasse, new GridBagConstraints(2, 1, 1,
                2, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                new Insets(0, 65, 10, 50), 0, 0));
        kleinerKasten.add(myLabelPlain1Klasse, new GridBagConstraints(2, 1, 1,
                2, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 85, 0, 50), 0, 0));
        kleinerKasten.add(myLabelPlain2Klasse, new GridBagConstraints(2, 1, 1,
                2, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 85, 0, 50), 0, 0));
        kleinerKasten.add(myLabelPlain3Klasse, new GridBagConstraints(2, 1, 1,
                2, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                new Insets(0, 85, 10, 50), 0, 0));
        kleinerKasten.add(myLabelPlainSchrift, new GridBagConstraints(2, 3, 1,
                1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 60, 10, 150), 0, 0));
        // Schriftauswahl: RadioButtons
        kleinerKasten.add(myLabelSchrift1, new GridBagConstraints(2, 4, 1, 2, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 84, 10, 0), 0, 0));
        kleinerKasten.add(myLabelSchrift2, new GridBagConstraints(2, 4, 1, 2, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(40, 84, 10, 0), 0, 0));
        kleinerKasten.add(myRadioButtonSchrift1, new GridBagConstraints(2, 4, 1,
                2, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 65, 10, 150), 0, 0));
        kleinerKasten.add(myRadioButtonSchrift2, new GridBagConstraints(2, 4, 1,
                2, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(45, 65, 10, 150), 0, 0));
        // Spans columns 1 and 2 in the last row, under both halves of the form.
        kleinerKasten.add(myButtonSpeichern, new GridBagConstraints(1, 6, 2, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 150, 50, 0), 0, 0));

        // Both containers are filled only after kleinerKasten is complete.
        innerLayer.add(kleinerKasten, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        HG.add(innerLayer, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0,0,0,0), 0, 0));
        myButtonSpeichern.setFocusPainted(true);
        myButtonSpeichern.setFocusable(true);
        // Sets the tab order by hand: name fields, then the class buttons, then the font buttons,
        // then the save button.
        myTextfieldTestleiter.requestFocus();
        myTextfieldTestleiter.setNextFocusableComponent(myTextfieldSchulname);
        myTextfieldSchulname.setNextFocusableComponent(myRadioButton1Klasse);
        myRadioButton3Klasse.setNextFocusableComponent(myRadioButtonSchrift1);
        myRadioButtonSchrift2.setNextFocusableComponent(myButtonSpeichern);
    }

    /**
     * Rewrites the whole file from the controls, using the same keys that jbInit and the text
     * fields read. With class 2 and the second font selected, it writes "[formDefault] 2",
     * "[testform] 2" and "[schrift] dsBayern".
     */
    public void writeSettings() {
        // If no class button is selected, formDefault keeps its previous value; the same holds for
        // schrift.
        if (myRadioButton1Klasse.isSelected()) {
            formDefault = "1";
        } else if (myRadioButton2Klasse.isSelected()) {
            formDefault = "2";
        } else if (myRadioButton3Klasse.isSelected()) {
            formDefault = "3";
        }
        if (myRadioButtonSchrift1.isSelected()) {
            schrift = "va";
        } else if (myRadioButtonSchrift2.isSelected()) {
            schrift = "dsBayern";
        }
        // The colour is written with Color's toString form. For example, red 0, green 128 and blue
        // 255 becomes "java.awt.Color[r=0,g=128,b=255]". [testform] always gets the same value as
        // [formDefault].
        settings.overwriteFile("*************************************************"
                + ls
                + "* Dieser File darf nicht veraendert werden, da  *"
                + ls
                + "* ansonsten das Programm nicht ordnungsgemaess  *"
                + ls
                + "* funktionieren koennte.                        *"
                + ls
                + "* Do not alter this file, or the program may    *"
                + ls
                + "* not function correctly.                       *"
                + ls
                + "*************************************************"
                + ls
                + "[testleiter] "
                + myTextfieldTestleiter.getText()
                + ls
                + "[schulname] "
                + myTextfieldSchulname.getText()
                + ls
                + "[farbe1] "
                + myLabelFarbwahl.getBackground()
                + ls
                + "[formDefault] "
                + formDefault
                + ls
                + "[testform] "
                + formDefault
                + ls
                + "[schrift] " + schrift + ls);

    }
}
