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

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SubitizingSubtestDemo extends JFrame implements ActionListener{

	 private static final long serialVersionUID = 8723457156712831018L;
	 int i,j,jb,t,azm; //Zaehler (number of)items, (number of)trials, (number of)jaehbbuttons,number of subtest, auslassmuster
	 long StartTime; //Zeit Start der Durchführung
	 String ausgabefile;
	 String[] aufgabeSubitizing,loesungSubitizing,itemLoesung;//Aufgaben, Loesungen und Array-Eintraege, i.e. "2honigtopf/4blatt..."
	 ArrayList<String> itemsSubitizing;//Hilfsliste
	 JPanel HG,innerLayer;

	 MyButton myButton[] = new MyButton[10];//Ziffern 0-9
	 FileManagement ergebnis;//in-out Dateien
	 boolean demo;//wird true, wenn das Programm in der Demo-Version ausgeführt wird, d.h. keine Messdaten schreibt
	 //Buttons als Objekte der Klasse MyButton, instanziert mit Bild sowie Rollover-Bild
	 MyButton myButtonTeddy = new MyButton(190,120,"", "teddy.gif", "teddy_ro.gif", true, 0, "");
	 MyButton myButtonGruenerPfeil = new MyButton(50,50,"", "gruener_pfeil.gif", "gruener_pfeil_ro.gif",false, 0, "Simultanerfassung");
	 MyButton myButtonRoterPfeil = new MyButton(50,50,"", "roter_pfeil.gif", "roter_pfeil_ro.gif",false, 0, "Simultanerfassung");
	 MyLabel myLabelAufgabe = new MyLabel(500,370, "","","Simultanerfassung2", true);//Darstellung der Subitizing-Icons bzw. Maskierung
	 MyLabel myLabelEingabe = new MyLabel(50,68, "","","gelb", false);//Anzeige der Eingabe
	 MyLabel myLabelPraesentation = new MyLabel(500,70, "","","Simultanerfassung2", true);

	 public SubitizingSubtestDemo(int t, int azm, FileManagement ergebnis, JPanel HG, JPanel innerLayer, boolean demo) {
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
	 //Initiation
	 public void jbInit() throws Exception {
		 innerLayer.setBackground(new MyColorDemo("Simultanerfassung").getMyColor());
		 itemsSubitizing = new ArrayList<String>();

		 itemsSubitizing.add("2honigtopf");
		 itemsSubitizing.add("4blatt");
		 itemsSubitizing.add("3rose");
		 itemsSubitizing.add(" ");
		 //definition der zu verwendenden Subitizingitems ->sie werden in der items-liste gespeichert
		 //das erste Zeichen eines Items ist die Loesung

		 aufgabeSubitizing = new String[itemsSubitizing.size()];
		 loesungSubitizing = new String[itemsSubitizing.size()];
		 itemLoesung = itemsSubitizing.toArray(new String[itemsSubitizing.size()]);
		 for(int u=0; u<itemsSubitizing.size(); u++) {
			 aufgabeSubitizing[u] = itemLoesung[u];
			 // The first character of each entry is its solution, e.g. "2honigtopf" gives "2". The
			 // blank last entry keeps aufgabeSubitizing[i] in range when i is advanced past the
			 // last item with an image.
			 loesungSubitizing[u] = aufgabeSubitizing[u].substring(0,1);
			}//definition der Aufgabe (String)
			 //definition der zugehoerigen Loesung (String) als erstes Zeichen
		 //Programmstart
		 EntSperren entsperren_subitizing = new EntSperren("teddy_prima", myButtonTeddy,myButtonGruenerPfeil);
		 entsperren_subitizing.start();
		 jb = 0;
		 while(jb <= 9) {
			 // The digit text is the button's action command, and actionPerformed writes that
			 // command into the label.
			 myButton[jb] = new MyButton(50, 50, Integer.toString(jb), "", "", true, 22, "");//Ziffern 0-9
			 myButton[jb].addActionListener(this);//ActionCommand = Label des myButton[jb]
			 jb++;
		 }
		 ActionListener buttonTeddyListener = new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                myLabelEingabe.setText("");
	                i = 0;//Aufgabenzaehler,d.h. 1. Aufgabe
	                j = 0;//Trialzaehler,d.h. noch kein Trials probiert, i.e. der ertste
	                IntroSubitizing intro_subitizing = new IntroSubitizing();
	                intro_subitizing.start();
	            }
	        };  
	        
	        myButtonTeddy.addActionListener(buttonTeddyListener);
	        
	        ActionListener listenerRoterPfeil = new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                myLabelEingabe.setText(""); StartTime = System.currentTimeMillis();
	            }
	        };  
	        myButtonRoterPfeil.addActionListener(listenerRoterPfeil);
	        ActionListener listenerGruenerPfeil = new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                myButtonTeddy.setEnabled(false);
	                NeuesItemSubitizing ni = new NeuesItemSubitizing();
	                // Once i equals length minus 2 (2 for the four entries), the subtest number t
	                // is raised and TestAblaufDemo is built for the next subtest. i is checked
	                // before the item thread advances it.
	                if(i == aufgabeSubitizing.length-2) {
	                    t++;
	                    new TestAblaufDemo(t,azm,ergebnis,HG,innerLayer,demo); 
	                }
	                ni.start();
	            }
	        };
	        myButtonGruenerPfeil.addActionListener(listenerGruenerPfeil);
			    
	        // put the buttons and stim into the layout
	        innerLayer.add(myLabelEingabe, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	    			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 250,60,50+azm), 0, 0));
	        innerLayer.add(myLabelPraesentation, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 25,60,50+azm), 0, 0));
	        innerLayer.add(myLabelAufgabe, new GridBagConstraints(0, 1, 1, 4, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 25, 25,50+azm), 0, 0));
	        innerLayer.add(myButtonTeddy, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(25, 10, 10, 25), 0, 0));

	        innerLayer.add(myButton[1], new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
	        innerLayer.add(myButton[2], new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
	        innerLayer.add(myButton[3], new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 25), 0, 0));

	        innerLayer.add(myButton[4], new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
	        innerLayer.add(myButton[5], new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
	        innerLayer.add(myButton[6], new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 25), 0, 0));

	        innerLayer.add(myButton[7], new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
	        innerLayer.add(myButton[8], new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
	        innerLayer.add(myButton[9], new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 25), 0, 0));

	        
	        innerLayer.add(myButtonRoterPfeil, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 135, 10), 0, 0));
	        innerLayer.add(myButton[0], new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 135, 10), 0, 0));
	        innerLayer.add(myButtonGruenerPfeil, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
	    			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 135, 25), 0, 0));

	         HG.add(innerLayer, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	    		        	GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


		}
		    //die gedrueckte Ziffer wird in das myLabelEingabe geschrieben
			 public void actionPerformed(ActionEvent e) {
				 String command = e.getActionCommand();
				 // The label holds at most one digit: an empty label takes the pressed digit, and
				 // any later press replaces it instead of appending.
				 if (myLabelEingabe.getText().length()<1){
					 myLabelEingabe.setHorizontalTextPosition(SwingConstants.CENTER);
					 myLabelEingabe.setText(myLabelEingabe.getText()+command);
				    }
					 else {
						 myLabelEingabe.setText (command);
					    }
			        }
			 //Intro-Thread
			 public class IntroSubitizing extends Thread{
				 int sleepDauer; //variable sleepdauer definieren, um gezielt den subjektiven Leselängen angepasste Pause stehen lassen zu können
				 public void run() {
					 myButtonTeddy.setEnabled(false);
					 myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_sprechblase.gif"));
					 myButtonGruenerPfeil.setEnabled(false);

					 myButtonGruenerPfeil.setDisabledIcon(new ImageIcon("images/gruener_pfeil.gif"));
					 SoundManagement instruktionSubitizingI = new SoundManagement("instruktion_subitizingI.wav",0);
					 instruktionSubitizingI.start();
					 // The three intro steps wait 1452, 25411 and 10000 ms, about 36.9 s in all.
					 // The teddy and the green arrow stay disabled until the steps finish.
					 for(int i = 0; i<=2; i++){
						  if(i==0) {
							  sleepDauer = 1452;
						    }
						 if(i == 1){
							 Blinken b1 = new Blinken(myLabelAufgabe);
							 b1.start();
							 sleepDauer = 25411;
						    }
						 if(i == 2){
							 SoundManagement instruktionSubitizingII = new SoundManagement("instruktion_subitizingII.wav",2200);
		                 	 instruktionSubitizingII.start();
		                 	 NeuesItemSubitizing ni = new NeuesItemSubitizing();
		                 	 // The last intro step makes the first call with i==0 and j==0, which
		                 	 // shows the practice item without feedback.
		                 	 ni.start();
		                 	 sleepDauer=10000;}
						 try{
							Thread.sleep(sleepDauer);}
						 catch(InterruptedException ie){
							System.out.println("IE im Thread Intro_subitizing");}
					    }
					  myButtonGruenerPfeil.setEnabled(true);
					  myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_disabled.gif"));
					  myButtonTeddy.setEnabled(true);
				}
			}
			 //Auswertung der Eingabe, Ergebnis schreiben, dann naechste Aufgabe darbieten
			 public class NeuesItemSubitizing extends Thread{
				 public void run() {
					 //Berechnung der Latenz
			         long latenz = System.currentTimeMillis()-StartTime;
			         String eingabe = myLabelEingabe.getText();
			         // No answer is stored as "-1", which can never equal a one-character
			         // solution, so it is scored as wrong.
			         if(eingabe.equals("")) eingabe="-1";
			         //vergleicht die eingegebene Zahl mit der richtigen und setzt entsprechend das korrekt =1 (falsch=0)
			         String korrekt = new String();
			         	if (eingabe.equals(loesungSubitizing[i])){
			         		korrekt = "1";
			         	}
			         	else {
		                        korrekt = "0";}
			         //loescht die Eingabe des Probanden nach Auswertung
			         myLabelEingabe.setText("");
			         //Uebungsaufgabe (i==0): Rueckmeldung per Trial
			         if(((j>0)&(i==0))) {
			        	 // With no answer, j is lowered here and raised again below, so an empty
			        	 // answer does not use up one of the practice attempts.
			        	 if(eingabe.equals("-1")) j--;
			        	 Trial trial_subitizing = new Trial(eingabe,korrekt,j,myButtonTeddy,myButtonGruenerPfeil);
			        	 trial_subitizing.start();
			        	 try{Thread.sleep(3500);}catch(InterruptedException ie){System.out.println("IE im thread_subitizing");}
			        }
			        //falls nicht Demo, dann Schreiben mit dem writer der Klasse FileManagement
			    if(((i!=0)&(!demo))){
		        	if(i==1)//Zur Trennung
						ergebnis.writeFile("|" +
						System.getProperty("line.separator")+
						"\t"+"Simultanerfassung"+"|\t");
		        	// Each scored item adds latency in ms, the answer and 1 or 0 as tab-separated
		        	// fields.
		        	ergebnis.writeFile(new Long(latenz).toString()+"\t"+//Latenz
					eingabe+"\t"+korrekt+"\t¦\t");
					}
			        //sperrt den gruenen Pfeil kurzzeitig
			    if(((i!=0)&(i!=aufgabeSubitizing.length-2))){
					Sperren_gruenerPfeil sperrenSub = new Sperren_gruenerPfeil(2400,myButtonGruenerPfeil);
					sperrenSub.start();
				}
		        //Maskierung (Threadpause)
				myLabelAufgabe.setIcon(new ImageIcon("images/subitizing/maskierung_x.gif"));
				try{Thread.sleep(1000);}
				catch(InterruptedException ie){System.out.println("IE in Subtest Subitizing");}
			         //Uebungsaufgabe wird bei falscher Eingabe wiederholt, sonst naechste Aufgabe
			         if((j!=3)&(!eingabe.equals(loesungSubitizing[i])&(i<1))) {
			        	 j++;
			         }
			         else {
	        	 i++;
	        	 j=1;}
			         //zeigt die Aufgabe kurz an, danach Maskierung
			         myLabelAufgabe.setIcon(new ImageIcon("images/subitizing/"+aufgabeSubitizing[i]+".gif"));
					 try{Thread.sleep(1200);}catch(InterruptedException ie){System.out.println("IE in Subtest Subitizing");}
					 myLabelAufgabe.setIcon(new ImageIcon("images/subitizing/maskierung.gif"));
					 StartTime=System.currentTimeMillis();
				}
			}
		}
