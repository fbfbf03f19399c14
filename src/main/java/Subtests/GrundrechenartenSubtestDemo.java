/*
 * Runs one arithmetic subtest inside the panels handed in by the caller. Each item string is split
 * at "~" into a task and its solution. The task is shown split at "?" around a yellow input label,
 * and a 0–9 keypad builds the answer. The teddy button resets the item index i and the attempt
 * counter j, then starts an intro thread that plays an instruction, blinks controls and starts the
 * first NeuesItemGra. Each green-arrow press starts another NeuesItemGra, which scores the input
 * against loesungGra[i], records latency, input and score in ergebnis for real items, and shows
 * the next task. Item 0 is a practice item with feedback and up to three attempts, and reaching
 * index length - 2 hands over to TestAblaufDemo with t + 1; i, j, StartTime and the labels are
 * shared by the Swing listeners and these threads.
 */
package Subtests;

import Methoden.Blinken;
import Methoden.EntSperren;
import Methoden.FileManagement;
import Methoden.MyColorDemo;
import Methoden.SoundManagement;
import Methoden.Sperren_gruenerPfeil;
import Methoden.TestAblaufDemo;
import Methoden.Trial;

import MyComponents.MyButton;
import MyComponents.MyLabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileSystemView;

public class GrundrechenartenSubtestDemo extends JFrame implements ActionListener {

    private static final long serialVersionUID = 7330336442768033514L;
    /**
     * i is the index of the item being answered and j the attempt count on the practice item; t is
     * the subtest number passed on to TestAblaufDemo, and azm widens the right insets of the task
     * labels.
     */
    int i, j, jb, t, azm, maxLengthEingabe;
    /**
     * Reset whenever a task is shown and by the red arrow; NeuesItemGra subtracts it from the
     * current time to get the latency it records.
     */
    long StartTime;
    /**
     * Does double duty: it names the color for MyColorDemo and for the labels (with "2" appended),
     * and is compared with subtest names such as "Addition/ Subtraktion" to pick the intro and the
     * unlock mode.
     */
    String farbe;
    /**
     * Parallel arrays filled in jbInit: index u holds the text before and after the "~" of
     * itemsGra entry u.
     */
    String aufgabeGra[], loesungGra[];
    ArrayList<String> itemsGra;
    JPanel HG, innerLayer;
    boolean demo;

    // Buttons und Labels
    MyButton[] myButton = new MyButton[10];
    MyButton myButtonTeddy, myButtonGruenerPfeil, myButtonRoterPfeil;
    MyLabel myLabelPraesentation, mylabelPraesentationLinks, myLabelEingabe, myLabelPraesentationRechts;

    FileManagement ergebnis;
    /**
     * The path is joined with "/", which Java takes on every platform.
     */
    FileManagement settings = new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory()
            + "/.teddy-pc-demo/einstellungen/einstellungen.txt");

    /**
     * Only stores the arguments and builds the components; an exception in jbInit, such as an item
     * without a "~", is caught here and printed, leaving the panel partly built.
     */
    public GrundrechenartenSubtestDemo(int t, int azm, FileManagement ergebnis, JPanel HG,
                                       JPanel innerLayer, ArrayList<String> items, String farbe, boolean demo) {
        this.t = t;
        this.azm = azm;
        this.ergebnis = ergebnis;
        this.HG = HG;
        this.innerLayer = innerLayer;
        this.itemsGra = items;
        this.farbe = farbe;
        this.demo = demo;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the controls, splits the items, wires the listeners and lays everything out in
     * innerLayer, which is then added to HG; no task text appears until an intro starts the first
     * NeuesItemGra.
     */
    public void jbInit() throws Exception {

        innerLayer.setBackground(new MyColorDemo(farbe).getMyColor());

        myButtonTeddy = new MyButton(190, 120, "", "teddy.gif", "teddy_ro.gif", true, 0, "");
        myButtonGruenerPfeil = new MyButton(50, 50, "", "gruener_pfeil.gif", "gruener_pfeil_ro.gif", false, 0, farbe);
        myButtonRoterPfeil = new MyButton(50, 50, "", "roter_pfeil.gif", "roter_pfeil_ro.gif", false, 0, farbe);

        //Praesentationsfelder
        myLabelPraesentation = new MyLabel(500, 70, "", "", farbe + "2", true);
        mylabelPraesentationLinks = new MyLabel(213, 68, "", "", farbe + "2", false);
        myLabelEingabe = new MyLabel(72, 68, "", "", "gelb", false);
        myLabelPraesentationRechts = new MyLabel(213, 68, "", "", farbe + "2", false);
        // Aufgaben und Loesungen, je Item durch "~" getrennt
        aufgabeGra = new String[itemsGra.size()];
        loesungGra = new String[itemsGra.size()];

        String itemLoesung[] = itemsGra.toArray(new String[itemsGra.size()]);

        for (int u = 0; u < itemsGra.size(); u++) {
            // StringTokenizer skips empty tokens, so each item needs non-empty text on both sides
            // of "~" or nextToken throws NoSuchElementException; any parts after a second "~" are
            // ignored.
            StringTokenizer ilo = new StringTokenizer(itemLoesung[u], "~");
            aufgabeGra[u] = ilo.nextToken();
            loesungGra[u] = ilo.nextToken();
        }
        //entsperren
        if ((farbe.equals("Addition/ Subtraktion")) & (settings.getParameter("[testform]").equals("2"))) {
            EntSperren entsperrenKettenaufgaben = new EntSperren("teddy_prima", myButtonTeddy, myButtonGruenerPfeil);
            entsperrenKettenaufgaben.start();
        } else {
            EntSperren entsperrenGra = new EntSperren("klicken", myButtonTeddy, myButtonGruenerPfeil);
            entsperrenGra.start();
        }
        jb = 0;
        while (jb <= 9) {
            // Each digit button carries its number as text, so the action command that
            // actionPerformed appends is that digit.
            myButton[jb] = new MyButton(50, 50, Integer.toString(jb), "", "", true, 22, "");
            myButton[jb].addActionListener(this);
            jb++;
        }
        mylabelPraesentationLinks.setHorizontalAlignment(SwingConstants.RIGHT);
        myLabelPraesentationRechts.setHorizontalAlignment(SwingConstants.LEFT);

        /*SINGLE-ACTION-LISTENER*/
        ActionListener buttonTeddyListener = new ActionListener() {
            // Setting i and j to 0 restarts at the practice item. The first NeuesItemGra an intro
            // starts then sees j == 0, records nothing, and only raises j to 1 before showing item
            // 0. If farbe matches none of the three names, no intro starts and no task appears.
            public void actionPerformed(ActionEvent e) {
                myLabelEingabe.setText("");
                mylabelPraesentationLinks.setText("");
                i = 0;
                j = 0;
                if (farbe.equals("Kettenaufgaben")) {
                    IntroVariable introKetten = new IntroVariable("instruktionKettenaufgaben.wav", 6422);
                    introKetten.start();
                }
                if (farbe.equals("Multiplikation/ Division")) {
                    IntroVariable MultiDivi = new IntroVariable("instruktionMultiDivi.wav", 3935);
                    MultiDivi.start();
                }
                if (farbe.equals("Addition/ Subtraktion")) {
                    if (settings.getParameter("[testform]").equals("2")) {
                        IntroGra2 introGra2 = new IntroGra2();
                        introGra2.start();
                    } else {
                        IntroGra introGra = new IntroGra();
                        introGra.start();
                    }
                }
            }
        };
        myButtonTeddy.addActionListener(buttonTeddyListener);

        ActionListener listenerRoterPfeil = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                myLabelEingabe.setText("");
                // Restarting the clock here means the recorded latency counts from the last
                // correction rather than from when the task appeared.
                StartTime = System.currentTimeMillis();
            }
        };
        myButtonRoterPfeil.addActionListener(listenerRoterPfeil);

        ActionListener listenerGruenerPfeil = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                myButtonTeddy.setEnabled(false);//Sperren
                boolean SNdruckung1;
                SNdruckung1 = (i != 0) & (i < (aufgabeGra.length) - 2);// nicht beim Uebungsitem und nicht beim letzten Item
                if (SNdruckung1) {
                    Sperren_gruenerPfeil SperrenGruenerPfeilGra = new Sperren_gruenerPfeil(700, myButtonGruenerPfeil);
                    SperrenGruenerPfeilGra.start();
                }
                NeuesItemGra niGra = new NeuesItemGra();
                // At index length - 2 this subtest ends, and TestAblaufDemo is started with the
                // next subtest number. i is checked before the item thread advances it.
                if (i == ((aufgabeGra.length) - 2)) {
                    t = t + 1;
                    // TestAblaufDemo is constructed before niGra starts, so the last answer is
                    // scored and written while the next subtest is being set up; the thread still
                    // advances i to length - 1 and displays that entry's task.
                    new TestAblaufDemo(t, azm, ergebnis, HG, innerLayer, demo);
                }
                niGra.start();
            }
        };
        myButtonGruenerPfeil.addActionListener(listenerGruenerPfeil);

        // All four presentation labels share cell (0,0) and are told apart by their insets. The
        // input label's left inset of 239 is 26 + 213, so it sits just after the 213-wide left
        // label. The right label is anchored EAST with a right inset of 51 + azm, next to the
        // input label's 50 + azm.
        innerLayer.add(mylabelPraesentationLinks, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 26, 60, 0), 0, 0));

        innerLayer.add(myLabelEingabe, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 239, 60, 50 + azm), 0, 0));

        innerLayer.add(myLabelPraesentationRechts, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(25, 0, 60, 51 + azm), 0, 0));

        innerLayer.add(myLabelPraesentation, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(25, 25, 60, 50 + azm), 0, 0));

        // The teddy spans keypad columns 1–3 in row 0. Digits 1–9 fill rows 1–3 three per row, and
        // row 4 holds the red arrow, 0 and the green arrow; column 3 uses a right inset of 25 to
        // line up with the teddy.
        innerLayer.add(myButtonTeddy, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(25, 10, 10, 25), 0, 0));//teddy

        innerLayer.add(myButton[1], new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        innerLayer.add(myButton[2], new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        innerLayer.add(myButton[3], new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 25), 0, 0));
        innerLayer.add(myButton[4], new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        innerLayer.add(myButton[5], new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        innerLayer.add(myButton[6], new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 25), 0, 0));
        innerLayer.add(myButton[7], new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        innerLayer.add(myButton[8], new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        innerLayer.add(myButton[9], new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 25), 0, 0));//----ro/0/grü----
        // The bottom inset of 135 on row 4 leaves space below the keypad.
        innerLayer.add(myButtonRoterPfeil, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 135, 10), 0, 0));
        innerLayer.add(myButton[0], new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 135, 10), 0, 0));
        innerLayer.add(myButtonGruenerPfeil, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 135, 25), 0, 0));
        HG.add(innerLayer, new GridBagConstraints(0, 0, 1, 1, 0, 0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Appends the pressed digit while the input is shorter than the limit (3 at testform "3",
     * otherwise 2), and starts over with just that digit once the input is full. With limit 2,
     * pressing 4, 7, 5 gives "4", "47", then "5". The setting is read again on every press.
     */
    public void actionPerformed(ActionEvent e) {//Zahlen

        String command = e.getActionCommand();

        if (settings.getParameter("[testform]").equals("3")) maxLengthEingabe = 3;
        else maxLengthEingabe = 2;
        if (myLabelEingabe.getText().length() < maxLengthEingabe) {
            myLabelEingabe.setHorizontalTextPosition(SwingConstants.CENTER);
            myLabelEingabe.setText(myLabelEingabe.getText() + command);
        } else myLabelEingabe.setText(command);
    }

    public class IntroGra extends Thread {

        int SleepDauer;

        /**
         * Locks teddy and green arrow with the given disabled icons during the instruction, then
         * runs seven steps that each start their blinks and sleep: 530, 7599, 1659, 7486, 7465,
         * 5956 and 3648 ms, 34343 ms in all. The first task appears when step 2 starts, after 530
         * + 7599 = 8129 ms.
         */
        public void run() {
            myButtonTeddy.setEnabled(false);//------------------------Sperren
            myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_sprechblase.gif"));
            myButtonGruenerPfeil.setEnabled(false);
            myButtonGruenerPfeil.setDisabledIcon(new ImageIcon("images/gruener_pfeil.gif"));

            SoundManagement instruktionGra = new SoundManagement("instruktionGra.wav", 0);
            instruktionGra.start();

            // This loop variable shadows the outer item index, which stays untouched here.
            for (int i = 0; i <= 6; i++) {
                if (i == 0) {
                    SleepDauer = 530;
                }
                if (i == 1) {
                    SleepDauer = 7599;
                    Blinken b4 = new Blinken(mylabelPraesentationLinks);
                    b4.start();
                    Blinken b5 = new Blinken(myLabelPraesentationRechts);
                    b5.start();
                }
                if (i == 2) {
                    SleepDauer = 1659;
                    NeuesItemGra niGra = new NeuesItemGra();
                    niGra.start();
                }
                if (i == 3) {
                    SleepDauer = 7486;
                    jb = 0;
                    while (jb <= 9) {
                        Blinken b_jb = new Blinken(myButton[jb]);
                        b_jb.start();
                        jb++;
                    }
                }
                if (i == 4) {
                    SleepDauer = 7465;
                    Blinken b1 = new Blinken(myLabelEingabe);
                    b1.start();
                }
                if (i == 5) {
                    SleepDauer = 5956;
                    Blinken b2 = new Blinken(myButtonRoterPfeil);
                    b2.start();
                }
                if (i == 6) {
                    SleepDauer = 3648;
                    Blinken b3 = new Blinken(myButtonGruenerPfeil);
                    b3.start();
                }
                try {
                    sleep(SleepDauer);
                } catch (InterruptedException ie) {
                    System.out.println("IE im Thread IntroGra");
                }
            }
            myButtonGruenerPfeil.setEnabled(true);
            myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_disabled.gif"));//-------ENT-Sperren
            myButtonTeddy.setEnabled(true);
        }
    }

    public class IntroGra2 extends Thread {

        int SleepDauer;

        /**
         * Locks the same buttons as IntroGra but runs only three steps of 521, 8181 and 4602 ms,
         * 13304 ms in all, and never blinks the keypad. The task appears after 521 + 8181 = 8702
         * ms.
         */
        public void run() {
            myButtonTeddy.setEnabled(false);//------------------------Sperren
            myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_sprechblase.gif"));
            myButtonGruenerPfeil.setEnabled(false);
            myButtonGruenerPfeil.setDisabledIcon(new ImageIcon("images/gruener_pfeil.gif"));

            SoundManagement instruktionGra2 = new SoundManagement("instruktionGra2.wav", 0);
            instruktionGra2.start();

            for (int i = 0; i <= 2; i++) {
                if (i == 0) {
                    SleepDauer = 521;
                }
                if (i == 1) {
                    SleepDauer = 8181;
                    Blinken b4 = new Blinken(mylabelPraesentationLinks);
                    b4.start();
                    Blinken b5 = new Blinken(myLabelPraesentationRechts);
                    b5.start();
                }
                if (i == 2) {
                    SleepDauer = 4602;
                    NeuesItemGra niGra = new NeuesItemGra();
                    niGra.start();
                }
                try {
                    sleep(SleepDauer);
                } catch (InterruptedException ie) {
                    System.out.println("IE im Thread Intro_graII");
                }
            }
            myButtonGruenerPfeil.setEnabled(true);
            myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_disabled.gif"));//-------ENT-Sperren
            myButtonTeddy.setEnabled(true);
        }
    }

    public class IntroVariable extends Thread {

        String soundName;
        int soundLaenge;

        public IntroVariable(String soundName, int soundLaenge) {
            this.soundName = soundName;
            this.soundLaenge = soundLaenge;
        }

        /**
         * Starts the sound and NeuesItemGra together, so the task is already shown while the
         * instruction plays. Both buttons stay locked for soundLaenge milliseconds, which the
         * teddy listener sets to 6422 or 3935.
         */
        public void run() {
            myButtonTeddy.setEnabled(false);//------------------------Sperren
            myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_sprechblase.gif"));
            myButtonGruenerPfeil.setEnabled(false);
            myButtonGruenerPfeil.setDisabledIcon(new ImageIcon("images/gruener_pfeil.gif"));

            SoundManagement instruktionKetten = new SoundManagement(soundName, 0);
            instruktionKetten.start();
            NeuesItemGra niKetten = new NeuesItemGra();
            niKetten.start();
            try {
                sleep(soundLaenge);
            } catch (InterruptedException ie) {
                System.out.println("IE im Thread Intro_graII");
            }
            myButtonGruenerPfeil.setEnabled(true);
            myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_disabled.gif"));//-------ENT-Sperren
            myButtonTeddy.setEnabled(true);
        }
    }

    public class NeuesItemGra extends Thread {

        public void run() {
            // Counts from the StartTime set when the previous task was displayed or when the red
            // arrow was last pressed.
            long latenz = System.currentTimeMillis() - StartTime;
            String eingabe = myLabelEingabe.getText();
            // An empty input is recorded as "-1", so it is scored wrong unless the solution itself
            // is "-1".
            if (eingabe.equals("")) {
                eingabe = "-1";
            }
            String korrekt = new String();
            if (eingabe.equals(loesungGra[i])) {
                korrekt = "1";
            } else {
                korrekt = "0";
            }
            myLabelEingabe.setText("");
            boolean SN1 = (j > 0) & (i == 0); // Rueckmeldung zum Uebungsitem
            // An empty answer on the practice item lowers j before Trial, and the repeat branch
            // below raises it again, so it does not use up an attempt. The 3500 ms sleep lets the
            // feedback run before the task changes.
            if (SN1) {
                if (eingabe.equals("-1")) {
                    j--;
                }
                Trial trialGra = new Trial(eingabe, korrekt, j, myButtonTeddy, myButtonGruenerPfeil);
                trialGra.start();
                try {
                    sleep(3500);
                } catch (InterruptedException ie) {
                    System.out.println("IE im threadNeuesItemGra");
                }
            }
            // Only real items (i >= 1) outside demo mode are written. The first one opens a new
            // line headed with farbe, then each item appends latency, input, score 1 or 0, and a
            // "¦" separator, all tab-separated.
            SN1 = (i != 0) & (!demo);
            if (SN1) {
                if (i == 1) {//Beginn der echten Runde
                    ergebnis.writeFile("|" + System.getProperty("line.separator") + "\t" + farbe + "|\t");
                }
                ergebnis.writeFile(new Long(latenz).toString() + "\t" + eingabe + "\t" + korrekt + "\t" + "\u00A6\t");
            }
            // A wrong practice answer at j 1 or 2 raises j and shows item 0 again; a correct
            // answer or the third attempt moves to item 1 with j reset to 1. From then on the
            // feedback branch above, which needs i == 0, never runs.
            SN1 = (j != 3) & (!eingabe.equals(loesungGra[i])) & (i < 1);
            if (SN1) {//Item wiederholen
                j++;
            } else {
                i++;//next item!
                j = 1;
            }

            // Each task needs non-empty text on both sides of "?". For example, "3 + ? = 7" shows
            // "3 + " on the left and " = 7" on the right of the input. A task ending in "?" makes
            // the second nextToken throw, and the thread stops before StartTime is reset.
            StringTokenizer st2 = new StringTokenizer(aufgabeGra[i], "?");
            mylabelPraesentationLinks.setText(st2.nextToken());
            myLabelPraesentationRechts.setText(st2.nextToken());
            StartTime = System.currentTimeMillis();
        }
    }
}
