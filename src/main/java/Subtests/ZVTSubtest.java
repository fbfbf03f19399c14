package Subtests;

import Methoden.EntSperren;
import Methoden.FileManagement;
import Methoden.MyColorDemo;
import Methoden.SoundManagement;
import Methoden.TestAblaufDemo;
import Methoden.Trial;

import MyComponents.MyButton;
import MyComponents.MyLabel;
import MyComponents.MyProgressBar;
import MyComponents.ZVTmatrixDemo;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ZVTSubtest extends JFrame implements ActionListener {
	
	private static final long serialVersionUID = 4903628590479108288L;
	// INSTANZVARIABLEN
	int itemIndex;
	int testNumber;
	int maxKette;
	int margin;
	int attempt = 1;
	int clickedZahlen[];
	long StartTime;
	long latenz;
	String[] aufgabeZVT;
	Integer StartX[];
	Integer StartY[];
	Integer maximum[];
	Integer bearbeitungszeit[];
	ArrayList<String> itemsZVT;
	JPanel HG;
	JPanel innerLayer;
	FileManagement ergebnis;
	boolean demo;
	MyButton myButtonTeddy = new MyButton(190,120,"","teddy.gif","teddy_ro.gif",true,0,"");
	MyLabel matrixPlain = new MyLabel(500,490,"","","weiss",true);
	MyLabel matrixFake = new MyLabel(500,490,"","zvt/matrixTrial.png","weiss",true);
	MyProgressBar bar = new MyProgressBar(500,10);

	public ZVTSubtest(int testNumber, int margin, FileManagement ergebnis, JPanel HG, JPanel innerLayer, ArrayList<String> items, boolean demo){

			this.testNumber=testNumber;			
			this.margin=margin;		
			this.ergebnis=ergebnis;
			this.HG=HG;
			this.innerLayer=innerLayer;
			this.itemsZVT=items;
			this.demo=demo;
		try {
				jbInit();
	      } catch (Exception e) {
				e.printStackTrace();
	      }

	}

	public void jbInit() throws Exception {

		/**
		 *  der innerLayer bekommt die typische Hintergrundfarbe dieses Testteils
		 */
		innerLayer.setBackground((new MyColorDemo("ZVT")).getMyColor());
		
		aufgabeZVT = new String[itemsZVT.size()];
		StartX = new Integer[itemsZVT.size()];
		StartY = new Integer[itemsZVT.size()];
		maximum = new Integer[itemsZVT.size()];
		bearbeitungszeit = new Integer[itemsZVT.size()];
		String[] itemNo = itemsZVT.toArray(new String[itemsZVT.size()]);
		
		
		for (int u=0;u<itemsZVT.size();u++){
			
			aufgabeZVT[u]=itemNo[u];
			
		}
		
		for (int s=0;s<aufgabeZVT.length;s++){
			
			// Each entry must hold five comma-separated fields: task, StartX, StartY, maximum,
			// bearbeitungszeit. A missing or non-numeric field throws, and the constructor only
			// prints it.
			StringTokenizer itemXYmaxTime = new StringTokenizer(aufgabeZVT[s],",");
			
			aufgabeZVT[s] = itemXYmaxTime.nextToken();
			StartX[s]   = new Integer(itemXYmaxTime.nextToken());
			StartY[s]   = new Integer(itemXYmaxTime.nextToken());
			maximum[s]   = new Integer(itemXYmaxTime.nextToken());
			bearbeitungszeit[s]   = new Integer(itemXYmaxTime.nextToken());
		
		}
		
		// "Teddybär-Knopf"
		EntSperren entsperrenZVT = new EntSperren("teddy_prima", myButtonTeddy, null);
		entsperrenZVT.start();
		ActionListener buttonTeddyListener = new ActionListener(){	
			public void actionPerformed(ActionEvent e){
			StartTime = System.currentTimeMillis();
			NeuesItemZVT niZVT = new NeuesItemZVT();
			niZVT.start();
			// Disabled so that a second click cannot start a parallel item thread.
			myButtonTeddy.setEnabled(false);
			}	
		};	// Ende von ActionListener
		myButtonTeddy.addActionListener(buttonTeddyListener);
		
		/**
		 *	Fügt die Komponenten zusammen
		 **/
		innerLayer.add(bar, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(25, 25, 0, 50+margin), 0, 0));
		innerLayer.add(matrixPlain, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 25, 25, 50+margin), 0, 0));
		innerLayer.add(myButtonTeddy, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(25, 10, 415, 25), 0, 0));
		HG.add(innerLayer, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));

	}

	public void actionPerformed(ActionEvent e) {

		String command = e.getActionCommand();
		System.out.println(command);

	}

	public class NeuesItemZVT extends Thread {	
	
	public void run() {
	/**
	* Disabled während der Feedbackmeldungen und der Bearbeitung
	*/
	myButtonTeddy.setEnabled( false );
	myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_disabled.gif"));
	
	if (itemIndex==0 & attempt == 1){
		
			/**
			 *	Instruktion Nr.1 wird abgespielt, wenn das erste Item und der erste Versuch dran sind
			 */
			SoundManagement instruktionZVTI = new SoundManagement("instruktionZVT.wav", 0);
			instruktionZVTI.start();
			
			innerLayer.remove(matrixPlain);								
			innerLayer.add(matrixFake, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 25, 25, 50+margin), 0, 0));
			innerLayer.updateUI();
			
				try{
				
				// The sample matrix stays visible for 22.14 s while the instruction plays.
				Thread.sleep(22140);
				innerLayer.remove(matrixFake);
				
				}	catch (Exception e){}
		
	}	else {	 
							
		innerLayer.remove(matrixPlain);								
					
	}
			/**
			 *	Erzeuge ZVT-Matrix (Tablett + Zahlen)
			 */
			ZVTmatrixDemo matrix = new ZVTmatrixDemo(this,aufgabeZVT[itemIndex],StartX[itemIndex], StartY[itemIndex], maximum[itemIndex], ergebnis);
			innerLayer.add(matrix, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 25, 25, 50+margin), 0, 0));
			innerLayer.updateUI();
			
			// Sleeps 1 ms at a time until bearbeitungszeit seconds have passed by the clock, with u
			// the milliseconds passed, so bearbeitungszeit must be positive. Zero divides by zero
			// on the first pass. With 30 s, u=15000 sets the bar to half its maximum.
			long beginn = System.currentTimeMillis();
			for ( int u = 0; u<=bearbeitungszeit[itemIndex].intValue()*1000 ; u = (int) (System.currentTimeMillis() - beginn)) {
			     
			     try {
			     		
			     		Thread.sleep(1);
			               bar.setValue(bar.getMaximum() * u/(bearbeitungszeit[itemIndex].intValue() * 1000) );
			               
			        } catch (InterruptedException ie) {
			               System.out.println("IE in der ProgressBar "+ie);
			               break;

			        }
			}
			
			/**
			 * Abspeichern der Reaktionszeit des Teddybären nach dem Aufruf desselbigen
			 */
			latenz=System.currentTimeMillis()-StartTime;

			String eingabe = new String(" 1,");
			
			clickedZahlen = matrix.getkorrektZVT();
			
			/**
			 * Abspeichern der in der Maximumaufgabe angeklickten Zahlen
			 */	
			
			maxKette=0;
			int kette=0;
			
			// Stops at length-2 so that clickedZahlen[l+1] stays in range. Zeros are not recorded.
			// kette counts the adjacent pairs whose next value is exactly one higher; any other
			// new value ends the run, and a repeated value leaves it as it is.
			for (int l = 0; l<=clickedZahlen.length-2; l++){
			
				if (clickedZahlen[l]!=0){
				
					eingabe=eingabe+" "+clickedZahlen[l]+",";
				
				}	
				
				if(clickedZahlen[l+1] != clickedZahlen[l] && clickedZahlen[l+1] == clickedZahlen[l]+1){
				
				kette++;
			
				if(kette>maxKette){
				
				maxKette=kette;
				
				}
			
				} else if(clickedZahlen[l+1] != clickedZahlen[l]){
				
				kette=0;
				
				}
					
			}	// Ende von for
			
			// Removes the " 1," seed together with every clicked 1. If nothing is left, "-1" marks
			// an attempt without input.
			eingabe=eingabe.replaceAll(" 1,","");
			
			if (eingabe.equals("")){
			
			eingabe="-1";
			
			}
			
			String korrekt= new String();
			
			// Correct when the count of +1 steps equals maximum-1. For example, maximum 5 needs
			// four steps: 1→2→3→4→5.
			if(maxKette==maximum[itemIndex].intValue()-1){
			
			korrekt="1";	
			
			}	else {
			
			korrekt="0";	
			
			}
			
			innerLayer.remove(matrix);							
			innerLayer.add(matrixPlain, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 25, 25, 50+margin), 0, 0));
			innerLayer.updateUI();			
			
			
			// Item 0 is practice and is never saved, and demo runs save nothing. The ZVT header is
			// written once, before item 1.
			if (itemIndex!=0 & !demo){
				
				if(itemIndex==1){
					
					ergebnis.writeFile("|"+System.getProperty("line.separator")+"\tZVT|\t");
					
				}
			
				ergebnis.writeFile((new Long(latenz)).toString()+"\t"+eingabe+"\t"+maxKette+"\t"+"¦"+"\t");
						
			}
			
			/**
			 * BEDINGUNG: Übungsitem (erstes Item)
			 * REAKTION: Rückmeldung zum Versuch
			 */
			if((attempt>0)&itemIndex==0){
				/**
				 * Ohne Eingabe zählt der Versuch nicht
				 */
				if(eingabe.equals("-1")){
					
					// An empty attempt is taken back here and added again below, so it neither
					// counts nor uses up one of the three tries.
					attempt--;
					
				}
					
				Trial trialZVT = new Trial(eingabe,korrekt,attempt,myButtonTeddy,null);
				trialZVT.start();
								
				try	{
					
					Thread.sleep(5000);
					
				}	catch (InterruptedException ie) {
				
					System.out.println("IE im threadNiZVT");
				
				}
								
								
			}

			
			/**
			BEDINGUNG: Maximum ermittelt oder alle Versuche gefailt?
			REAKTION: neues Item oder nicht
			 */
			if(attempt!=3 & (!(maxKette==maximum[itemIndex].intValue()-1))&itemIndex<1){
			
			attempt++;
			
			}else{
			
			itemIndex=itemIndex+1;
			attempt=1;
			
			}
			
			/**
			 * Überleitung zum nächsten Item
			 */
			if ((itemIndex==0 & korrekt.equals("1"))^(itemIndex!=0&itemIndex<=itemsZVT.size()-2)){
				
				EntSperren zvtUeberleitung = new EntSperren("ZVTueberleitung", myButtonTeddy, null);
				zvtUeberleitung.start();
			}
			
			// A repeated practice item restarts at once. Later items start only through the teddy
			// button.
			if (itemIndex==0){
			
			NeuesItemZVT niZVT  = new NeuesItemZVT();
			niZVT.start();
			
			}else if(itemIndex==itemsZVT.size()-1){
		
				testNumber++;
				new TestAblaufDemo(testNumber, margin, ergebnis, HG, innerLayer, demo);
			 
			}		
				
		}	// run()
		
	} // NeuesItemZVT	

}
