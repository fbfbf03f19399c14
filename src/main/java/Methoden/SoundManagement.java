/*
 * Plays one sound file from the audios folder on its own thread after a delay in milliseconds. The
 * caller starts it, and unterbrechung stops the clip.
 */
package Methoden;

import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;

/**
 * startet ein Sound-File
 *
 */
public class SoundManagement extends Thread {

    AudioClip aktuellerSound;
    int warteZeit;
    String soundFile;
    boolean playstate;

    public SoundManagement(String soundName, int delay) {
        // A relative file URL resolved against the working directory, e.g. "richtig.wav" becomes
        // "file:audios/richtig.wav".
        soundFile = "file:" + "audios/" + soundName; //setzt den Dateinamen zusammen
        warteZeit = delay;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(warteZeit);
            try {
                URL startSoundURL = new URL(soundFile);
                aktuellerSound = JApplet.newAudioClip(startSoundURL);
                aktuellerSound.play();
            } catch (MalformedURLException mue) {
                System.err.println("Sounddatei nicht gefunden " + mue);
            }
        } catch (Exception e) {
            // Also catches an interrupt during the sleep, in which case no sound is loaded.
            System.out.println("Unbekannter Fehler im SoundManagement " + e);
        }//Ende try
    }//Ende run

    public void unterbrechung() {
        // Needs run to have created the clip first.
        aktuellerSound.stop();
    }
}
