package Methoden;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * gibt Audio aus und setzt Bild auf dem Teddy-Button
 *
 */
public class Trial extends Thread {

    int j;
    String eingabe, korrekt, trialIcon, trialSound;
    JButton myButtonTeddy, myButtonGruenerPfeil;
    int trialCase, soundTime;

    /**
     * eingabe "-1" means no answer, korrekt "1" means correct, and j counts the attempts so far.
     */
    public Trial(String eingabe, String korrekt, int j, JButton myButtonTeddy, JButton myButtonGruenerPfeil) {   //String Eingabe:Eingabe des Probanden, -1 bei missing
        this.j = j;    //wie oft eine Eingabe gemacht wurde
        this.korrekt = korrekt;     //ist die Eingabe korrekt?
        this.eingabe = eingabe;
        this.myButtonTeddy = myButtonTeddy;
        this.myButtonGruenerPfeil = myButtonGruenerPfeil;
    }

    @Override
    public void run() {
        //Audiosignal erzeugen
        if (eingabe.equals("-1")) { //bei "missing"
            trialCase = 1;
        } else if (korrekt.equals("1") ? false : true & j <= 2 ? true : false) {    //falls die aktuelle Eingabe falsch ist UND höchstens die zweite war
            trialCase = 3;
        } else if (korrekt.equals("1")) {   //bei korrekter Eingabe
            trialCase = 2;
        } else if (j == 3) { //falsche Eingabe beim dritten Durchlauf
            trialCase = 4;
        }

        switch (trialCase) {
            case 1: //missing
                trialIcon = "images/teddy_missing.gif";
                trialSound = "missing.wav";
                // Each soundTime is how long run waits, in milliseconds, while the clip plays. For
                // example, 3500 means the missing icon shows for 3.5 s.
                soundTime = 3500;
                break;
            case 2: //richtig
            
                trialIcon = "images/teddy_richtig.gif";
                trialSound = "richtig.wav";
                soundTime = 4180;
                break;
            case 3: //falsch
                trialIcon = "images/teddy_falsch.gif";
                trialSound = "falsch.wav";
                soundTime = 3656;
                break;
            case 4: //weiter (nach der 3. Eingabe)
                trialIcon = "images/teddy_richtig.gif";
                trialSound = "weiter.wav";
                soundTime = 4164;
                break;
        }
        myButtonTeddy.setDisabledIcon(new ImageIcon(trialIcon));//gibt je nach Fall ein eigenes Bild aus
        // A null arrow button is allowed; only the teddy icon changes then.
        if (myButtonGruenerPfeil != null) {//muss deaktiviert werden, um keine Folgeeingaben machen zu können
            myButtonGruenerPfeil.setEnabled(false);
        }

        SoundManagement SMTrial = new SoundManagement(trialSound, 0);
        SMTrial.start();
        try {//kurze Pause zum Hören
            // If interrupted, the icon and arrow are restored before the sound ends.
            Thread.sleep(soundTime);    //Pause, damit man Zeit hat, die Signale zu hören
        } catch (InterruptedException ie) {
            System.out.println("IE in thread_trial");
        }

        myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_disabled.gif"));
        if (myButtonGruenerPfeil != null) {//aktiviert den grünen Pfeil wieder, damit weiter navigiert werden kann
            myButtonGruenerPfeil.setEnabled(true);
        }
    }//ende run
}//ende trial
