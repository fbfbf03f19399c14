/*
 * Runs a mental-arithmetic subtest on a Swing panel: it parses the task items, lays out a digit
 * keypad with an input field, and plays each task as a sound clip. The teddy button starts an
 * intro thread that plays the instruction and then launches the first item thread. Each
 * green-arrow press launches another item thread that scores the typed answer, records it,
 * advances the item index and plays the next task. The item index i and the attempt counter j are
 * fields shared by these threads and the listeners. Item 0 is a practice item with feedback and up
 * to three answered attempts; later items are written to the result file unless demo is set.
 */
package Subtests;

import Methoden.EntSperren;
import Methoden.FileManagement;
import Methoden.MyColorDemo;
import Methoden.SoundManagement;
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
import javax.swing.JLabel;
import javax.swing.JPanel;

public class KopfrechnenSubtest extends JFrame implements ActionListener{

	private static final long serialVersionUID = -8974675684136695213L;
	/**
	 * i is the current item index and j the attempt counter for the practice item; t is the
	 * subtest number handed on when this subtest ends, and azm is added to the right insets of the
	 * presentation labels.
	 */
	int i, j, jb, t, azm;
	/**
	 * Set after each task clip and by the red arrow; the item thread measures response latency
	 * from it.
	 */
	long StartTime;
	/**
	 * Parallel arrays indexed by item number, filled in jbInit from the item strings.
	 */
	String aufgabeKopfrechnen[], loesungKopfrechnen[];
	int soundlaengeKopfrechnen[] ;
	ArrayList<String> itemsKR;
	JPanel HG, innerLayer;
	/**
	 * Index equals the digit on the key.
	 */
	MyButton myButton[] = new MyButton[10];
	FileManagement ergebnis;
	boolean demo;

	MyButton myButtonTeddy =
		new MyButton(190, 120, "", "teddy.gif", "teddy_ro.gif",true,0.0F,"");
	MyButton myButtonGruenerPfeil =
		new MyButton(50, 50, "", "gruener_pfeil.gif","gruener_pfeil_ro.gif",false,0.0F,"Kopfrechnen");
	MyButton	myButtonRoterPfeil = new MyButton(50, 50, "", "roter_pfeil.gif","roter_pfeil_ro.gif",false,0.0F,"Kopfrechnen");
	MyLabel myLabelPraesentation =
		new MyLabel(500, 70, "","","Kopfrechnen2",true);
	MyLabel myLabelPraesentationLinks =
		new MyLabel( 224, 68, "","", "Kopfrechnen2",false);
	MyLabel myLabelEingabe =
		new MyLabel(50, 68,  "","", "gelb",false);
	MyLabel 	myLabelPraesentationRechts =
		new MyLabel(224, 68,  "", "", "Kopfrechnen2",false);

	/**
	 * Exceptions from building the screen are only printed, so a bad item string stops jbInit
	 * partway.
	 */
	public KopfrechnenSubtest(int t, int azm, FileManagement ergebnis, JPanel HG, JPanel innerLayer, ArrayList<String> items, boolean demo) {
		this.t=t;
		this.azm=azm;
		this.ergebnis=ergebnis;
		this.HG=HG;
		this.innerLayer=innerLayer;
		this.itemsKR=items;
		this.demo = demo;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}

	}

	public void jbInit() throws Exception {

		innerLayer.setBackground(new MyColorDemo("Kopfrechnen").getMyColor());

		aufgabeKopfrechnen = new String[itemsKR.size()];
		loesungKopfrechnen = new String[itemsKR.size()];
		soundlaengeKopfrechnen = new int[itemsKR.size()];
		String item_loesung[] = itemsKR.toArray(new String[itemsKR.size()]);
		// Each item has the form task~solution~soundLengthMs, so "a~7~1800" gives task "a",
		// solution "7" and a clip length of 1800 ms; the task token also names the sound file
		// under kopfrechnen/.
		for (int u=0;u<itemsKR.size(); u++){
			StringTokenizer ilo = new StringTokenizer(item_loesung[u],"~");
			aufgabeKopfrechnen[u]=ilo.nextToken();
			loesungKopfrechnen[u]=ilo.nextToken();
			soundlaengeKopfrechnen[u] = new Integer(ilo.nextToken());
		}
		EntSperren entsperrenKopfrechnen =
			new EntSperren("teddy_prima", myButtonTeddy, myButtonGruenerPfeil);
		entsperrenKopfrechnen.start();

		for (jb=0;jb<=9;jb++) {
			// Each key's action command is appended to the input field by actionPerformed.
			myButton[jb] = new MyButton(50,50,""+jb,"","",true,22,"");
			myButton[jb].addActionListener(this);
		}

		// The two side texts sit flush against the input field between them.
		myLabelPraesentationLinks.setHorizontalAlignment(JLabel.RIGHT);
		myLabelPraesentationRechts.setHorizontalAlignment(JLabel.LEFT);
	// The teddy starts the intro, which plays the instruction and then presents the practice item.
	ActionListener buttonTeddyListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			myLabelEingabe.setText("");
			IntroKopfrechnen intro_kr = new IntroKopfrechnen();
			intro_kr.start();
		}
	};
	myButtonTeddy.addActionListener(buttonTeddyListener);

	// The red arrow clears the answer and restarts latency timing, so a corrected answer is timed
	// from the correction.
	ActionListener listenerRoterPfeil = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			myLabelEingabe.setText("");
			StartTime= System.currentTimeMillis();
		}
	};
	myButtonRoterPfeil.addActionListener(listenerRoterPfeil);

	ActionListener listenerGruenerPfeil = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// One new item thread per press; it disables the arrow and keys while it scores and
			// plays the next task.
			NeuesItemKopfrechnen ni_kr = new NeuesItemKopfrechnen();
			// Reached when i is the second-to-last index. Control then passes to the next subtest,
			// t + 1. i is checked before the item thread advances it.
			if (i==aufgabeKopfrechnen.length-2) {
			t=t+1;
			new TestAblaufDemo(t,azm,ergebnis,HG,innerLayer, demo);
}
			// Started even after the next subtest was begun, so the answer to item length-2 is
			// still scored and the last task is still played.
			ni_kr.start();
		}
	};
	myButtonGruenerPfeil.addActionListener(listenerGruenerPfeil);

	// All four text labels share grid cell (0,0) and are placed only by their insets; the input
	// field starts 250 px from the left.
	innerLayer.add(myLabelPraesentationLinks, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
										,GridBagConstraints.WEST
										,GridBagConstraints.NONE
											,new Insets(25, 26, 60, 0), 0, 0));

	innerLayer.add(myLabelEingabe, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
										,GridBagConstraints.WEST
										,GridBagConstraints.NONE
											,new Insets(25, 250, 60, 0), 0, 0));

	innerLayer.add(myLabelPraesentationRechts, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
										,GridBagConstraints.EAST
										,GridBagConstraints.NONE
											,new Insets(25, 0, 60, 51+azm), 0, 0));
	innerLayer.add(myLabelPraesentation, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
										,GridBagConstraints.CENTER
										,GridBagConstraints.NONE
											,new Insets(25, 25, 60, 50+azm), 0, 0));

	innerLayer.add(myButtonTeddy, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
							,GridBagConstraints.WEST
							,GridBagConstraints.NONE
								,new Insets(  25, 10, 10, 25), 0, 0));


	// Keys 1 to 9 fill columns 1 to 3 of rows 1 to 3; row 4 holds the red arrow, key 0 and the
	// green arrow.
	innerLayer.add(myButton[1], new GridBagConstraints(1,1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER
						,GridBagConstraints.NONE
							,new Insets(10, 10, 10, 10), 0, 0));
	innerLayer.add(myButton[2], new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER
						,GridBagConstraints.NONE
							,new Insets(10, 10, 10, 10), 0, 0));
	innerLayer.add(myButton[3], new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER
						,GridBagConstraints.NONE
							,new Insets(10, 10, 10, 25), 0, 0));

	innerLayer.add(myButton[4], new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER
						,GridBagConstraints.NONE
							,new Insets(10, 10, 10, 10), 0, 0));
	innerLayer.add(myButton[5], new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER
						,GridBagConstraints.NONE
							,new Insets(10, 10, 10, 10), 0, 0));
	innerLayer.add(myButton[6], new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER
						,GridBagConstraints.NONE
							,new Insets(10, 10, 10, 25), 0, 0));

	innerLayer.add(myButton[7], new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER
						,GridBagConstraints.NONE
							,new Insets(10, 10, 10, 10), 0, 0));
	innerLayer.add(myButton[8], new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER
						,GridBagConstraints.NONE
							,new Insets(10, 10, 10, 10), 0, 0));
	innerLayer.add(myButton[9], new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER
						,GridBagConstraints.NONE
							,new Insets(10, 10, 10, 25), 0, 0));

	innerLayer.add(myButtonRoterPfeil, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER
						,GridBagConstraints.NONE
							,new Insets(10, 10, 135, 10), 0, 0));
	innerLayer.add(myButton[0], new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER
						,GridBagConstraints.NONE
							,new Insets(10, 10, 135, 10), 0, 0));
	innerLayer.add(myButtonGruenerPfeil, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER
						,GridBagConstraints.NONE
							,new Insets(10, 10, 135, 25), 0, 0));


	HG.add(innerLayer, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
							,GridBagConstraints.CENTER
							,GridBagConstraints.NONE
								,new Insets( 0, 0, 0, 0), 0, 0));
}

	/**
	 * The field holds at most two digits: pressing 1 then 2 gives "12", and a third press of 3
	 * replaces it with "3".
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (myLabelEingabe.getText().length() < 2) {
			myLabelEingabe.setHorizontalTextPosition(JLabel.CENTER);
			myLabelEingabe.setText(myLabelEingabe.getText()+command);
		} else {
			myLabelEingabe.setText(command);
		}
	}
	/**
	 * Plays the instruction, waits 5497 ms, then presents the first item through a new item
	 * thread.
	 */
	public class IntroKopfrechnen extends Thread {
		public void run() {
			myButtonTeddy.setEnabled(false);

			myButtonTeddy.setDisabledIcon(new
					ImageIcon("images/teddy_sprechblase.gif"));
			myButtonGruenerPfeil.setDisabledIcon(new
					ImageIcon("images/gruener_pfeil.gif"));
			SoundManagement instruktionKopfrechnen =
				new SoundManagement("instruktionKopfrechnen.wav",0);
			instruktionKopfrechnen.start();
			try {
				sleep(5497);
			} catch (InterruptedException ie) {
				System.out.println("IE im Thread IntroKopfrechnen "+ie);
			}

			NeuesItemKopfrechnen niKopfrechnen = new NeuesItemKopfrechnen();
			niKopfrechnen.start();

			myButtonTeddy.setDisabledIcon(new
			ImageIcon("images/teddy_disabled.gif"));
		}
	}
	public class NeuesItemKopfrechnen extends Thread {
		public void run() {
			myButtonGruenerPfeil.setEnabled(false);
			for (int jb=0;jb<=9;jb++)
				myButton[jb].setEnabled(false);
		long latenz = System.currentTimeMillis()-StartTime;
		String eingabe = myLabelEingabe.getText();
		// An empty answer is stored as "-1" and scored as wrong.
		if (eingabe.equals("")) eingabe="-1";
		String korrekt = new String();
		if (eingabe.equals(loesungKopfrechnen[i]))
			korrekt="1";
		else
			korrekt="0";

		myLabelEingabe.setText("");
		// Practice feedback runs only for item 0 once it has been presented (j > 0), then waits
		// 3500 ms.
		if ((j>0)&(i==0)) {
			// An empty answer does not use up a practice attempt, because j is raised again below.
			if (eingabe.equals("-1"))
 j=j-1;
			Trial trialKopfrechnen = new Trial(eingabe, korrekt, j
												,myButtonTeddy, null);

			trialKopfrechnen.start();
			myButtonGruenerPfeil.setEnabled(false);
			try {
					sleep(3500);
			} catch(InterruptedException ie){
				System.out.println("IE im threadNeuesItemKopfrechnen");
			}
		}
		// The practice item is never written; the subtest header goes out just before the first
		// scored item.
		if ((i != 0) & !demo) {
			if (i == 1) {
				ergebnis.writeFile("|"+System.getProperty("line.separator")+"\tKopfrechnen|\t");
			}
			ergebnis.writeFile(
				new Long(latenz).toString()+"\t"
				+eingabe+"\t"+korrekt+"\t\u00a6\t");
		}
			// Trace: the intro call has j 0, which becomes 1 and presents item 0; wrong answers at
			// j 1 and 2 repeat it; the answer at j 3, or any correct one, moves i to 1 and resets
			// j to 1.
			if ((j!=3)&((!(eingabe.equals(loesungKopfrechnen[i])))&(i<1)))
				j=j+1;
			else {
				i=i+1;
				j=1;
			}
			// The clip starts after a 300 ms delay, so sleeping its length plus 300 keeps the keys
			// disabled until it ends.
			SoundManagement KopfrechnenAufgabe =
				new SoundManagement("kopfrechnen/"+
						aufgabeKopfrechnen[i]+".wav",300);
			KopfrechnenAufgabe.start();

			try {
					sleep(soundlaengeKopfrechnen[i]+300);
			} catch(InterruptedException ie){
				System.out.println("IE im Thread IntroKopfrechnen "+ie);
			}

			myButtonGruenerPfeil.setEnabled(true);
			for (int jb=0;jb<=9;jb++)
			myButton[jb].setEnabled(true);
			// Latency for the next answer counts from the end of the clip.
			StartTime= System.currentTimeMillis();
		}
	}
}
