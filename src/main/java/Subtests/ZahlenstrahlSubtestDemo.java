/*
 * Runs a number-line subtest on a shared panel. Each item string is split at "|" into an image
 * name and an expected answer. Ten digit buttons build the typed answer in a label, and the green
 * arrow scores it and shows the next image. The teddy click resets the counters and starts
 * IntroZs1, which plays an instruction and launches the first NeuesItemZs1 run. The listeners and
 * worker threads share the index i and the attempt counter j. Item 0 is a practice item with up to
 * three tries and feedback; later items are written to the result file unless demo is set.
 */
package Subtests;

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

public class ZahlenstrahlSubtestDemo extends JFrame implements ActionListener
{
    private static final long serialVersionUID = -4472603107279604541L;
    /**
     * Index of the item being shown. Index 0 is the practice item and the only one that gets
     * feedback and retries.
     */
    int i;	
    /**
     * Attempt counter for the practice item: 0 right after the teddy click, 1 to 3 while it is
     * answered, and reset to 1 whenever i advances.
     */
    int j;
    int jb;
    int t;
	int azm;
	int maxLengthEingabe;
	/**
	 * Time when the current item appeared or the red arrow was last pressed, and NeuesItemZs1
	 * measures latency from it. It is 0 before the first item, but that first run is at i 0 and is
	 * not written.
	 */
	long StartTime;	
    /**
     * Parallel arrays filled in jbInit: aufgabeZS holds image names under images/zs/, and
     * loesungZS holds the expected answers, compared as exact strings.
     */
    String[] aufgabeZS;
    String[] loesungZS;  
    ArrayList<String> itemsZS;

	JPanel HG;
	JPanel innerLayer;   
	/**
	 * Digit buttons indexed by their digit. All of them share this object's actionPerformed, which
	 * takes the digit from the action command.
	 */
	MyButton[] myButton = new MyButton[10];

	FileManagement ergebnis; 
    /**
     * The path is joined with "/", which Java takes on every platform.
     */
    FileManagement settings = new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory() + "/.teddy-pc-demo/einstellungen/einstellungen.txt");

	boolean demo;
	
	MyButton myButtonTeddy = new MyButton(190,120,"","teddy.gif", "teddy_ro.gif", true, 0.0f, "");	
    MyButton myButtonGruenerPfeil = new MyButton(50,50,"","gruener_pfeil.gif", "gruener_pfeil_ro.gif", false, 0.0f, "grundrechenarten"); 
	MyButton myButtonRoterPfeil = new MyButton(50,50,"","roter_pfeil.gif", "roter_pfeil_ro.gif", false, 0.0f, "grundrechenarten"); 

	MyLabel myLabelPraesentation = new MyLabel(500,70, "","", "gelb", true);
	/**
	 * Holds the typed answer. The teddy, the red arrow and each NeuesItemZs1 run clear it, the
	 * last one after reading it.
	 */
	MyLabel myLabelEingabe = new MyLabel(72,66, "","","Zahlenstrahl", false);
	MyLabel myLabelAufgabe = new MyLabel(500,370, "","", "Zahlenstrahl", false);
	
	/**
	 * Only stores its arguments and builds the screen. Any exception from jbInit is printed and
	 * leaves a partly built panel.
	 */
	public ZahlenstrahlSubtestDemo(int t, int azm, FileManagement ergebnis, JPanel HG, JPanel innerLayer, ArrayList<String> items, boolean demo) 
	{
	    this.t = t;
	    this.azm = azm;
	    this.ergebnis = ergebnis;
	    this.HG = HG;
	    this.innerLayer = innerLayer;
	    this.itemsZS = items;
		this.demo = demo;
	    try 
		{
	        jbInit();
	    } 
		catch(Exception e) 
		{
	      e.printStackTrace(); 
	    }
	}
  
	public void jbInit() throws Exception 
	{
		innerLayer.setBackground(new MyColorDemo("Zahlenstrahl").getMyColor()); 
	    
	    //Aufgaben speichern
	    aufgabeZS = new String[itemsZS.size()];
	    loesungZS = new String[itemsZS.size()];
	    String[] itemLoesung = itemsZS.toArray(new String[itemsZS.size()]);
	    // Each item needs at least two |-separated tokens, otherwise nextToken throws and jbInit
	    // stops; tokens after the second are ignored. Example: "a.gif|7" gives aufgabeZS "a.gif"
	    // and loesungZS "7".
	    for (int u=0; u < itemsZS.size(); u++)
	    {
	    	StringTokenizer ilo = new StringTokenizer(itemLoesung[u], "|");
	    	aufgabeZS[u] = ilo.nextToken();
	    	loesungZS[u] = ilo.nextToken();
	    }

		EntSperren entsperrenZs = new EntSperren("teddy_prima", myButtonTeddy, myButtonGruenerPfeil);
		entsperrenZs.start(); 	
 	
		//Zahlenbuttons	 	
		for (jb=0;jb<=9; jb++) 
		{
			// The digit is both the button text and the action command that actionPerformed
			// appends.
			myButton[jb] = new MyButton(50,50,Integer.toString(jb),"","", true, 22.0f, "hellgrau");
			myButton[jb].addActionListener(this);
	    }  
	    
	    //Klick auf Teddy
		ActionListener buttonTeddyListener = new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
			    myLabelEingabe.setText("");
			    // Resetting i and j to 0 restarts at the practice item. With j at 0, the first
			    // NeuesItemZs1 run gives no feedback and only moves j to 1 and shows item 0.
			    i = 0;
			    j = 0;
			    IntroZs1 introZs1 = new IntroZs1();
			    introZs1.start();
			}
	    };
	    myButtonTeddy.addActionListener(buttonTeddyListener);

		//Klick auf roten Pfeil
		ActionListener listenerRoterPfeil = new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
			    myLabelEingabe.setText("");
			    // Restarts the latency clock, so a corrected answer is timed from the red-arrow
			    // click.
			    StartTime = System.currentTimeMillis();  
			}
	    };
	    myButtonRoterPfeil.addActionListener(listenerRoterPfeil);
	    
	    //Klick auf gruenen Pfeil
		ActionListener listenerGruenerPfeil = new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				myButtonTeddy.setEnabled(false); 
					
		        // Sperren_gruenerPfeil with 700 is started only for items 1 to length-3, so it is
		        // not started on the practice item or at the handover.
		        if ((i != 0) & (i < aufgabeZS.length-2))
		        {
				    Sperren_gruenerPfeil SperrenGruenerPfeilZS = new Sperren_gruenerPfeil(700, myButtonGruenerPfeil);
					SperrenGruenerPfeilZS.start();
				}
						
				NeuesItemZs1 niZs1 = new NeuesItemZs1();
				
				// Reaching index length-2 hands over to TestAblaufDemo with step number t+1. i is
				// checked before the item thread advances it.
				if (i == aufgabeZS.length-2)
				{
					t++;
                    new TestAblaufDemo(t, azm, ergebnis, HG, innerLayer, demo);	
				}
				// The item thread is started after the handover check, so that check sees the old
				// i. The thread still scores the current answer and moves i to length-1.
				niZs1.start();
			}
	    };
	    myButtonGruenerPfeil.addActionListener(listenerGruenerPfeil);

		//Darstellung
		innerLayer.add(myLabelEingabe, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 239, 60, 50+azm), 0, 0));
		innerLayer.add(myLabelPraesentation, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 25, 60, 50+azm), 0, 0));
		innerLayer.add(myLabelAufgabe, new GridBagConstraints(0, 0, 1, 5, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 25, 25, 50+azm), 0, 0));
		innerLayer.add(myButtonTeddy, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(25, 10, 10, 25), 0, 0));
		innerLayer.add(myButton[1], new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		innerLayer.add(myButton[2], new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		innerLayer.add(myButton[3], new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 25), 0, 0));
		innerLayer.add(myButton[4], new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		innerLayer.add(myButton[5], new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		innerLayer.add(myButton[6], new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 25), 0, 0));
		innerLayer.add(myButton[7], new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		innerLayer.add(myButton[8], new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		innerLayer.add(myButton[9], new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 25), 0, 0));
		innerLayer.add(myButtonRoterPfeil, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 135, 10), 0, 0));
		innerLayer.add(myButton[0], new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 135, 10), 0, 0));
		innerLayer.add(myButtonGruenerPfeil, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 135, 25), 0, 0));
		HG.add(innerLayer, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

    public void actionPerformed(ActionEvent e) 
    {
		String command = e.getActionCommand();
		int maxLengthEingabe;
		// Answers are capped at three digits when the settings file gives testform 3, otherwise at
		// two. A digit pressed past the cap starts a new answer: with a cap of 2, "12" followed by
		// 3 gives "3", not "123".
		if (settings.getParameter("[testform]").equals("3"))
		{
			maxLengthEingabe = 3;
		}
		else
		{
			maxLengthEingabe = 2;
		}
		if (myLabelEingabe.getText().length()< maxLengthEingabe)
		{
			myLabelEingabe.setHorizontalTextPosition(SwingConstants.CENTER);
			myLabelEingabe.setText(myLabelEingabe.getText() + command);
		}
		else
			myLabelEingabe.setText(command);
    }  

    /**
     * Plays the instruction and starts the first item run at once. It then keeps the teddy and
     * green arrow disabled for 12356 ms before enabling both again, and the disabled icons set
     * here are shown meanwhile.
     */
    public class IntroZs1 extends Thread 
	{ 
		public void run() 
		{
		    myButtonTeddy.setEnabled(false);	
			myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_sprechblase.gif"));
			myButtonGruenerPfeil.setEnabled(false);
			myButtonGruenerPfeil.setDisabledIcon(new ImageIcon("images/gruener_pfeil.gif"));

			SoundManagement instruktionZS1 = new SoundManagement("instruktion_zsI.wav", 0);
			instruktionZS1.start();
				    	
			NeuesItemZs1 zs1 = new NeuesItemZs1();

				zs1.start();
				try 
				{
				    Thread.sleep(12356);
				} 
				catch(InterruptedException ie) 
				{
				    System.out.println("IE im Thread IntroZs1");
				}

			myButtonGruenerPfeil.setEnabled(true);
			myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_disabled.gif"));
			myButtonTeddy.setEnabled(true);

			}
	}

    public class NeuesItemZs1 extends Thread 
	{ 
	    public void run() 
		{
			// Latency in ms from StartTime to this run. It is taken first, so the feedback pause
			// below does not count.
			long latenz = (System.currentTimeMillis() - StartTime);

			String eingabe = myLabelEingabe.getText();
			// An empty answer is stored and compared as -1, which can only match an expected
			// answer that is literally -1.
			if (eingabe.equals("")) eingabe = "-1";
		    
			String korrekt = new String();
			if (eingabe.equals(loesungZS[i]))
			    korrekt = "1";
			else
			    korrekt = "0";
			    	    
			myLabelEingabe.setText("");
			//Feedback zum Uebungsitem
		    if ((j > 0) & (i == 0))
		    {
				if (eingabe.equals("-1"))
				{
					j = j-1;
				}
					Trial trialZs1 = new Trial(eingabe, korrekt, j, myButtonTeddy, myButtonGruenerPfeil);
				    trialZs1.start();			    
			
				try 
			   	{
				    Thread.sleep(3500);
				} 
				catch(InterruptedException ie) 
			    {
				    System.out.println("IE im thread_NeuesItemZs");
				}
		    }
		    
			//sonst: Ergebnis in txt-file eintragen
			if ((i != 0) & (!demo))
	     	{
				// Before the first scored item, a header line with the subtest name is written.
				// Each item then adds latency, answer and 0 or 1, separated by tabs and closed by
				// a broken-bar field.
				if (i==1) ergebnis.writeFile("|" + System.getProperty("line.separator") + "\tZahlenstrahl|\t");
				ergebnis.writeFile(new Long(latenz).toString() + "\t" + eingabe + "\t" + korrekt + "\t" + "\u00A6" + "\t");
			}

	    	//neues Item holen
		    if ((j != 3) & (!(eingabe.equals(loesungZS[i]))) & (i < 1))
		    {
				j++;
			}
			else
		    {	
				i++;
		        j = 1;
		    }

		    myLabelAufgabe.setOpaque (true);
			// Shows the new item's image, and the clock restarts only after it is shown.
			myLabelAufgabe.setIcon(new ImageIcon("images/zs/" + aufgabeZS[i]));
			StartTime = System.currentTimeMillis();
		}
    }
}
