/*
 * Turns a colour name into a fixed RGB colour for backgrounds and charts. The constructor walks
 * one if-else chain of exact name matches, stores the chosen triple in r, g and b and builds
 * mycolor from it once. Several names share one triple, and names with the suffix 2, 3 or Line get
 * their own shades. "[farbe1]" is read from the settings file, and every other name gets 236, 233,
 * 216. getMyColor returns the stored Color, while getMyHexColor formats the current r, g and b
 * fields.
 */
package Methoden;

import java.awt.Color;

import javax.swing.filechooser.FileSystemView;

/**
 * liefert die entsprechende Hintergrundfarbe zu deren String-Bezeichnung
 * für PC-Version
 *
 */
public class MyColorDemo {

    /**
     * Set only at the end of the constructor. getMyHexColor changes r, g and b but never this
     * field, so for "[farbe1]" the two getters can disagree after the settings file changes.
     */
    Color mycolor;
    /**
     * Shared by the constructor and getMyHexColor. Every table entry lies in 0–255; only the
     * settings branch can bring other values.
     */
    int r, g, b;
    /**
     * The path is built with "/" separators and is read only for "[farbe1]", in the
     * constructor and on each getMyHexColor call.
     */
    FileManagement settings = new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory() + "/.teddy-pc-demo/einstellungen/einstellungen.txt");
    /**
     * Kept so getMyHexColor can tell whether the colour must be read from the settings again.
     */
    String Farbname;

    public MyColorDemo(String Farbname) {
        this.Farbname = Farbname;
        // Matching is exact and case-sensitive, and the first branch that matches wins, so a name
        // listed twice would only ever reach its first branch.
        if (Farbname.equals("Addition/ Subtraktion")) {
            r = 207;
            g = 255;
            b = 183;
        } else if ((Farbname.equals("Addition/ Subtraktion2")) | (Farbname.equals("Addition/ Subtr.2"))) {
            r = 197;
            g = 245;
            b = 172;
        } else if ((Farbname.equals("Addition/ SubtraktionLine")) | (Farbname.equals("Addition/ Subtr.Line"))) {
            r = 137;
            g = 179;
            b = 114;
        } else if ((Farbname.equals("Kettenaufgaben")) | (Farbname.equals("Multiplikation/ Division"))) {
            r = 153;
            g = 255;
            b = 102;
        } else if (Farbname.equals("Kettenaufgaben2") | (Farbname.equals("Multiplikation/ Division2") | (Farbname.equals("Multi./ Divi.2")))) {
            r = 133;
            g = 235;
            b = 82;
        } else if ((Farbname.equals("KettenaufgabenLine")) | (Farbname.equals("Multiplikation/ DivisionLine")) | (Farbname.equals("Multi./ Divi.Line"))) {
            r = 121;
            g = 255;
            b = 54;
        } else if (Farbname.equals("Kopfrechnen")) {
            r = 121;
            g = 172;
            b = 255;
        } else if (Farbname.equals("Kopfrechnen2") | Farbname.equals("Umgang mit Geld2")) {
            r = 113;
            g = 164;
            b = 245;
        } else if (Farbname.equals("KopfrechnenLine") | Farbname.equals("Umgang mit GeldLine")) {
            r = 138;
            g = 184;
            b = 230;
        } else if ((Farbname.equals("Relationen")) | (Farbname.equals("Geometrie")) | Farbname.equals("Spiegelung")) {
            r = 255;
            g = 204;
            b = 102;
        } else if ((Farbname.equals("Relationen2")) | (Farbname.equals("Geometrie2")) | Farbname.equals("Spiegelung2")) {
            r = 255;
            g = 204;
            b = 80;
        } else if ((Farbname.equals("RelationenLine")) | (Farbname.equals("GeometrieLine")) | (Farbname.equals("SpiegelungLine"))) {
            r = 255;
            g = 158;
            b = 20;
        } else if ((Farbname.equals("Geometrie3")) | (Farbname.equals("Spiegelung3"))) {
            r = 255;
            g = 222;
            b = 138;
        } else if ((Farbname.equals("Simultanerfassung")) | (Farbname.equals("Vorgänger/ Nachfolger"))) {
            r = 204;
            g = 204;
            b = 255;
        } else if ((Farbname.equals("Simultanerfassung2")) | (Farbname.equals("Vorgänger/ Nachfolger2") | (Farbname.equals("Vorgänger2")))) {
            r = 187;
            g = 191;
            b = 254;
        } else if ((Farbname.equals("SimultanerfassungLine")) | (Farbname.equals("VorgängerLine"))) {
            r = 123;
            g = 128;
            b = 217;
        } else if (Farbname.equals("Zahlenstrahl")) {
            r = 255;
            g = 255;
            b = 144;
        } else if (Farbname.equals("Zahlenstrahl2")) {
            r = 255;
            g = 255;
            b = 104;
        } else if (Farbname.equals("ZahlenstrahlLine")) {
            r = 255;
            g = 229;
            b = 0;
        } else if (Farbname.equals("Reihenbildung")) {
            r = 225;
            g = 211;
            b = 255;
        } else if (Farbname.equals("Reihenbildung2")) {
            r = 207;
            g = 183;
            b = 255;
        } else if (Farbname.equals("ReihenbildungLine")) {
            r = 150;
            g = 97;
            b = 242;
        } else if (Farbname.equals("ZVT")) {
            r = 255;
            g = 237;
            b = 235;
        } else if (Farbname.equals("ZVT2")) {
            r = 255;
            g = 197;
            b = 165;
        } else if (Farbname.equals("ZVTLine")) {
            r = 255;
            g = 155;
            b = 147;
        } else if (Farbname.equals("Sachaufgaben2") | Farbname.equals("SachaufgabenLine")) {
            r = 170;
            g = 170;
            b = 170;
        } else if (Farbname.equals("gelb")) {
            r = 255;
            g = 255;
            b = 102;
        } else if (Farbname.equals("intensivgelb")) {
            r = 255;
            g = 255;
            b = 44;
        } else if (Farbname.equals("hellgelb")) {
            r = 255;
            g = 255;
            b = 167;
        } else if (Farbname.equals("khaki")) {
            r = 244;
            g = 255;
            b = 101;
        } else if (Farbname.equals("khaki_Kasten")) {
            r = 240;
            g = 255;
            b = 37;
        } else if (Farbname.equals("gruenBarChart")) {
            r = 102;
            g = 204;
            b = 51;
        } else if (Farbname.equals("rotBarChart")) {
            r = 255;
            g = 51;
            b = 0;
        } else if (Farbname.equals("orangeBarChart")) {
            r = 255;
            g = 153;
            b = 51;
        } else if (Farbname.equals("grauPA")) {
            r = 61;
            g = 61;
            b = 61;
        } else if (Farbname.equals("dunkelgrau")) {
            r = 216;
            g = 216;
            b = 216;
        } else if (Farbname.equals("lizenzgrau")) {
            r = 244;
            g = 244;
            b = 244;
        } else if (Farbname.equals("blinkFarbe")) {
            r = 0;
            g = 204;
            b = 102;
        } else if (Farbname.equals("paFarbe")) {
            r = 42;
            g = 42;
            b = 168;
        } else if (Farbname.equals("schwarz")) {
            r = 0;
            g = 0;
            b = 0;
        } else if (Farbname.equals("weiss")) {
            r = 255;
            g = 255;
            b = 255;
        } else if (Farbname.equals("[farbe1]")) { //benutzerdefinierte Farbe aus den Einstellungen
            // The name itself is the lookup key, and only the first three array elements are read,
            // as red, green and blue.
            int[] RGB = settings.getRGB(Farbname);
            if (RGB != null) {
                r = RGB[0];
                g = RGB[1];
                b = RGB[2];
            } else {
                // When getRGB returns null the constructor falls back to white, the same as
                // getMyHexColor.
                r = 255;
                g = 255;
                b = 255;
            }
        } else {
            // Fallback for every unmatched name, including any case or spacing variant such as
            // "kopfrechnen".
            r = 236;
            g = 233;
            b = 216;
        }
        // java.awt.Color throws IllegalArgumentException when a component lies outside 0–255,
        // which only values from the settings branch can trigger.
        mycolor = new Color(r, g, b);
    }

    /**
     * Returns the colour fixed at construction; it is not re-read from the settings.
     */
    public Color getMyColor() {
        return mycolor;
    }

    /**
     * Gives the colour of the table above as hex; only "[farbe1]" is read again from the settings
     * file, which overwrites r, g and b and gives "ffffff" when no entry exists. For example,
     * 207, 255, 183 gives "cfffb7".
     */
    public String getMyHexColor() {
        // Every other name keeps the r, g and b chosen in the constructor, so its hex value never
        // changes between calls.
        if (Farbname.equals("[farbe1]")) {
            int[] RGB = settings.getRGB(Farbname);
            if (RGB != null) {
                r = RGB[0];
                g = RGB[1];
                b = RGB[2];
            } else {
                r = 255;
                g = 255;
                b = 255;
            }
        }
        // jede Komponente zweistellig, damit der Hex-Wert immer sechs Zeichen hat
        return String.format("%02x%02x%02x", r, g, b);
    }

}
