/*
 * Clears the content panel and starts the demo subtest chosen by t, passing the result file, both
 * panels and the demo flag through unchanged. For the subtests that take fixed items, it first
 * builds four demo item lists, each ending with one blank entry. The new subtest object is not
 * stored anywhere here.
 */
package Methoden;

import Subtests.GrundrechenartenSubtestDemo;
import Subtests.KopfrechnenSubtest;
import Subtests.PersonalBogenDemo;
import Subtests.SubitizingSubtestDemo;
import Subtests.ZVTSubtest;
import Subtests.ZahlenstrahlSubtestDemo;
import Subtests.alphaOmega;

import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.filechooser.FileSystemView;

/**
 * startet je nach Bedingung einen anderen Subtest gemäß der Variablen int t
 *
 */
public class TestAblaufDemo {

    /**
     * t picks the subtest, 0 to 7; azm is only handed on to it.
     */
    int t, azm;
    
    FileManagement settings = new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory() + "/.teddy-pc-demo/einstellungen/einstellungen.txt");
    
    public TestAblaufDemo(int t, int azm, FileManagement ergebnis, JPanel HG, JPanel innerLayer, boolean demo) {
        // Hidden while its components are removed and shown again empty, so the chosen subtest
        // adds its content to a cleared layer.
        innerLayer.setVisible(false);
        innerLayer.removeAll();
        innerLayer.setVisible(true);
        
        // ArrayList<String> itemsGraDemo: String1= Aufgabenstellung, String2= dessen Optimallösung
        ArrayList<String> itemsGraDemo = new ArrayList<String>();
        // Each item holds the task and its best answer separated by "~", e.g. "4  +  2  =  ? ~6"
        // has answer 6.
        itemsGraDemo.add( "4  +  2  =  ? ~6");
        itemsGraDemo.add( "13  +  2  =  ? ~15");
        itemsGraDemo.add( "11  -  7  =  ? ~4");
        // Blank task and answer close the list, as in the other three lists.
        itemsGraDemo.add( " ? ~ ");
        
         // ArrayList<String> itemsKopfrechnenDemo: String1= Aufgabenstellung, String2= dessen Optimallösung, String3= Bild+Audio-Dateiname der Beispielsanwort
        ArrayList<String> itemsKopfrechnenDemo = new ArrayList<String>();
        itemsKopfrechnenDemo.add( "4plus3~7~3706");
        itemsKopfrechnenDemo.add( "9plus3~12~5741");
        itemsKopfrechnenDemo.add( "14minus5~9~3393");
        itemsKopfrechnenDemo.add( " ~ ~0");
        
       
        ArrayList<String> itemsZSDemo = new ArrayList<String>();        
        // Image file and expected number separated by "|".
        itemsZSDemo.add("3_zspfeil.gif|3");
	itemsZSDemo.add("6_zspfeil.gif|6");
        itemsZSDemo.add("10_zspfeil.gif|10");
        itemsZSDemo.add(" | ");
        
        ArrayList<String> itemsZVTdemo = new ArrayList<String>();        
        // Comma-separated: an image path followed by four numbers, all passed on to ZVTSubtest.
        itemsZVTdemo.add("zvt/matrixTrial.png,98,228,4,60");
	itemsZVTdemo.add("zvt/matrixDemo01.png,356,220,10,60");
	itemsZVTdemo.add("zvt/matrixDemo02.png,44,272,10,60");
        itemsZVTdemo.add(" ,0,0,0,1");//leere Instruktion
        
        // Only t values 0 to 7 start a subtest.
        switch (t) {
            case 0: new PersonalBogenDemo(t, azm, ergebnis, HG, innerLayer, demo);
                        break;
            case 1: new alphaOmega(t, azm, ergebnis, HG, innerLayer, demo);
                        break;
            case 2: new GrundrechenartenSubtestDemo(t, azm, ergebnis, HG, innerLayer, itemsGraDemo,"Addition/ Subtraktion",demo);
                        break;
            case 3: new KopfrechnenSubtest(t, azm, ergebnis, HG, innerLayer,itemsKopfrechnenDemo, demo);
                        break;
            case 4: new SubitizingSubtestDemo(t, azm, ergebnis, HG, innerLayer,demo);
                        break;
            case 5: new ZahlenstrahlSubtestDemo(t, azm, ergebnis, HG, innerLayer,itemsZSDemo,  demo);
                        break;
            case 6: new ZVTSubtest(t, azm, ergebnis, HG, innerLayer,itemsZVTdemo,  demo);
                        break;
            // Case 1 and case 7 both build alphaOmega and differ only in the t they pass.
            case 7: new alphaOmega(t, azm, ergebnis, HG, innerLayer, demo); // letzte Nummer!!!
                        break;
            // For any other t nothing is built and innerLayer stays empty.
            default: System.err.println("Welcher Subtest soll aufgerufen werden?");
                        break; 
        }//Ende Switch-Anweisung
        
    }//Ende Konstruktor
}//Ende Klasse
