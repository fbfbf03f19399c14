import Auswertung.AnonymDemo;
import Auswertung.AuswertenDemo;
import Auswertung.GutachtenDemo;
import Auswertung.HTMLDocumentEditorDemo;

import Methoden.FileManagement;
import Methoden.MyColorDemo;
import Methoden.SoundManagement;
import Methoden.TestAblaufDemo;
import Methoden.extractArchive;

import MyComponents.AddNewMenuItem;
import MyComponents.MyLabelPlain;

import Subtests.SettingsDemo;

import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.theme.Silver;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.filechooser.FileSystemView;

public class TEDDYdemo extends JFrame implements ActionListener{
	private static final long serialVersionUID = -306887016997948395L;
	int t, azm, Xil, Yil;
	//Zeit fuer TestAblauf
	long StartTime;
	String url;
	String ls = new String(System.getProperty("line.separator"));
	// Aufloesung des Monitors
	DisplayMode dm = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();	
	
	//Kennzeichnet die Demoversion
	boolean demo = true;
	TestAblaufDemo ablauf;
	SoundThema soundthema;	
	
	//diverse Dialoge
	JDialog dlg, az;
	JButton buttonConfirm;
	
	//Panels
	JPanel HG = new JPanel(new GridBagLayout());
	JPanel innerLayer = new JPanel(new GridBagLayout());
	JLabel titelbildPanel; // Panel welches das Titelbild enthaelt
	
	//Menue
	JMenuBar menuleiste = new JMenuBar();
	
	//Felder für die Kundennummer (out)
	//KundenNo: 5, KundenNoZusatz: 1, Seriennummer: 4-4-4-4
	JTextField[] serialNumberFeld = new JTextField[4];
	JTextField KundenNo;
	JTextField KundenNoZusatz;
	MyLabelPlain[] KundenNoHyphen = new MyLabelPlain[4];
	
	//all users profile
	public String allUsersProfile = new StringBuilder("")
	.append(System.getenv("ALLUSERSPROFILE")).append (File.separator)
	.append("teddy-pc").append(File.separator).toString();
	
	//teddy ordner innerhalb des Anwenderverzeichnisses
	public String docsTeddy = new StringBuilder("")
	.append(FileSystemView.getFileSystemView().getDefaultDirectory()).append(File.separator)
	.append(".teddy-pc-demo").append(File.separator).toString();
	
	/**
	 * This path is built with "/", which Java takes on every platform, so it lies in docsTeddy.
	 * The "einstellungen" folder is created in jbInit before the first write.
	 */
	FileManagement settings = new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory()+ "/.teddy-pc-demo/einstellungen/einstellungen.txt");
	FileManagement log = new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory()+ "/.teddy-pc-demo/einstellungen/log.txt");
	FileManagement ergebnis = new FileManagement("");
	
	//Menu Items
	private AddNewMenuItem internet, einstellungen, start, beenden, auswerten, gutachtenErstellen, gutachtenBearbeiten, exportieren, version, support, bestellung;

	public TEDDYdemo() {
		super("TeDDy-PC - (c) 2008 Beispielfirma AG - Demoversion");

		try{
			PlasticLookAndFeel.setPlasticTheme(new Silver());
			UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
		} //end try
		catch ( Exception e )
		{
			// On failure the default look and feel stays active. The log field already exists
			// here, because field initializers run before this body.
			System.err.println( "Could not load LookAndFeel!" );
			log.writeExp("Could not load LookAndFeel!, ",e);
		} //end catch
		
		try{
			//Fenster kann nur Ueber shutdown geschlossen werden
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);	
			
			//init teddy GUI
			jbInit();
			
			//init Komponenten
			initComponents();
			
		}//end try
		catch (Exception e) {
				// Any failure while building the window is only printed. The frame may then stay
				// partly built or invisible.
				e.printStackTrace();
		}//end catch
	}//end constructor

	/** Initialisere alle Komponenten
	 */	
	private void initComponents() throws Exception {
		// Only a screen exactly 800 pixels wide gets the compact values and an undecorated frame.
		// Every other width uses the larger ones. azm is passed on to every test and evaluation
		// view.
		if (dm.getWidth() == 800) {
			azm = -10;
			Xil = 800;
			Yil = 574;
			setUndecorated(true);
		} //end if
		else{
			azm = 60;
			Xil = 930;
			Yil = 620;
			setIconImage(
					Toolkit.getDefaultToolkit().getImage("images/pfote16.gif"));

		} //end else
		
		//gibt die standardmaessige Groesse des InnerPanel an
		HG.setPreferredSize(new Dimension(Xil, Yil));
		pack();
		setPreferredSize(new Dimension(dm.getWidth(), dm.getHeight()));
		// The minimum size adds 8 x 12 pixels to the screen size: 800 x 600 gives 808 x 612. All
		// other heights get 938 x 759.
		if (dm.getHeight() == 600)
			setMinimumSize(new Dimension(808, 612));
		else
			setMinimumSize(new Dimension(938, 759));		

		// Closing the frame is handled only by this listener, because the constructor set
		// DO_NOTHING_ON_CLOSE. The window can end only after shutdown's confirmation.
		setExtendedState(MAXIMIZED_BOTH);
		setVisible(true);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				shutdown();
			} //end windowClosing
		});

		//repaint screen
		repaint();
		super.repaint();

	} //end initComponents
	
	/**
	* main Funktion des Programms
	*/
	public static void main(String[] args) throws Exception {
		new TEDDYdemo();
	} //end main
	
	public void jbInit() throws Exception{
		//Hintergrundfarbe des Demoinputfensters
		HG = new JPanel(new GridBagLayout());
		getContentPane().add(HG);
		setContentPane(HG);

		innerLayer.setOpaque(true);

		//Titelbild
		titelbildPanel = new JLabel(new ImageIcon("images/TeddyTitelbild.png"));
		innerLayer.add(titelbildPanel);  //in InnerPane

		HG.setBackground(Color.white);
		HG.add(innerLayer);  //innerPane-->HG
		
		
		/**
		* Ueberpruefung, ob der teddy-pc-demo Ordner schon existiert.
		* Wenn nicht wird dieser erstellt und eine minimal-Struktur
		* wird installiert
		*/		
		File docsTeddyFolder = new File(docsTeddy);
		File docsTeddyErgebnisFolder = new File(docsTeddy + "ergebnis");
		
		//ueberprueft ob teddy-pc-demo Struktur schon existiert
		if (!docsTeddyErgebnisFolder.exists()){

			if(!docsTeddyFolder.exists())
				//initial creating: ".teddy-pc-demo" ; erst teddy-pc dann der Unterordner --> teddy-pc\ergebnis
				docsTeddyFolder.mkdir();

			//verzeichnis 'ergebnis' wird erstellt
			docsTeddyErgebnisFolder.mkdir();
			
			//Archive name
			File archive = new File(""+System.getProperty("user.dir")+File.separator+".teddy-pc-demo.zip");	
			
			//Destination Directory
	        File destDir = FileSystemView.getFileSystemView().getDefaultDirectory();
	        System.out.println("--> "+ archive +" (archive)");
	        System.out.println("--> "+ destDir +" (destDir)");
	        
			// The zip is read from the working directory (user.dir) and unpacked into the user's
			// default documents directory.
			new extractArchive(archive, destDir);
			
		} //end if
		
		File docsTeddyEinstellungenFolder = new File(docsTeddy + "einstellungen");	
		if (!docsTeddyEinstellungenFolder.exists())
			//erstellt den Einstellungsordner falls nicht vorhanden
			docsTeddyEinstellungenFolder.mkdir();
		
		// Defaults are written only when no settings file exists, so existing entries are never
		// replaced. Each entry is one "[key] value" line after the header.
		if (!settings.existFile())
			//initiale Eintraege eingeben
			settings.writeFileN("*************************************************" + ls
					+ "* Dieser File darf nicht veraendert werden, da  *" + ls
					+ "* ansonsten das Programm nicht ordnungsgemaess  *" + ls
					+ "* funktionieren koennte.                        *" + ls
					+ "* Do not alter this file, or the program may    *" + ls
					+ "* not function correctly.                       *" + ls
					+ "*************************************************" + ls
					+ "[testleiter] " + ls
					+ "[schulname] " + ls 
					+ "[farbe1] java.awt.Color[r=255,g=255,b=255]" + ls
					+ "[formDefault] 1" + ls
					+ "[testform] 1" + ls 
					+ "[schrift] dsBayern");
		
		if (!log.existFile())
			log.writeFileN("");

		//Monitorauflosung und Schriftarten in log File schreiben
		log.overwriteFile(new StringBuilder("").append("Monitor-Auflösung:\t\t").append(dm.getWidth()).append(" x ").append(dm.getHeight()).append(System.getProperty("line.separator")).toString());
		log.writeFileN("OS vers.:\t\t\t\t" + System.getProperty("os.name") + " " + System.getProperty("os.version"));
		log.writeFileN("user home:\t\t\t\t" + System.getProperty("user.home"));
		log.writeFileN("user dir:\t\t\t\t" +  System.getProperty("user.dir"));
		log.writeFileN("user name:\t\t\t\t" +  System.getProperty("user.name"));
		log.writeFileN("Java Runtime version:\t" + System.getProperty("java.runtime.version"));
		log.writeFileN("Java home:\t\t\t\t" + System.getProperty("java.home"));
		log.writeFileN("MaxMemory:\t\t\t\t" + Runtime.getRuntime().maxMemory() / 1024);
		log.writeFileN("FreeMemory:\t\t\t\t" + Runtime.getRuntime().freeMemory() / 1024);
		// Both values are in KiB, and used is taken as total minus free. For example, total 262144
		// and free 10000 give 252144.
		log.writeFileN("UsedMemory:\t\t\t\t" + (Runtime.getRuntime().totalMemory() / 1024 - Runtime.getRuntime().freeMemory() / 1024));
		// Verdana is logged only if installed, because the menus and dialogs ask for it by name.
		for (String fonts : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames() )
			if (fonts.equals("Verdana"))
				log.writeFileN("Unterstuetzte Schrift:\t" + fonts);
		log.writeFileN("docsTeddyFolder\t\t\t" + docsTeddy);
		log.writeFileN("allUsersProfile\t\t\t" + allUsersProfile);
		
		System.out.println(FileSystemView.getFileSystemView().getDefaultDirectory());
		//<=================STARTE						MENUE							STARTE================>
		//<--------MENUES ERSTELLEN:													MENUES ERSTELLEN-------->
		//anlegen der Menues
		JMenu testMenu, auswertenMenu, hilfeMenu;
		testMenu = new JMenu("Test");
		auswertenMenu = new JMenu("Auswerten");
		hilfeMenu = new JMenu("Hilfe");
		
		//Mnemonics for the menues
		testMenu.setMnemonic('t');
		testMenu.setFont(new Font("Verdana", Font.PLAIN, 11));
		auswertenMenu.setMnemonic('a');
		auswertenMenu.setFont(new Font("Verdana", Font.PLAIN, 11));
		hilfeMenu.setMnemonic('h');
		hilfeMenu.setFont(new Font("Verdana", Font.PLAIN, 11));
		
		//<--------TEST----TEST----TEST------   													 ------TEST----TEST----TEST-------->
		//Starten des Tests
		start = new AddNewMenuItem(menuleiste, testMenu,
				"Test starten", "start.png",'t', this, true);
		testMenu.addSeparator();
		//Programm Einstellungen
		einstellungen = new AddNewMenuItem(menuleiste, testMenu,
				"Einstellungen" , "einstellungen.gif", 'e', this, true);
		testMenu.addSeparator();
		//Programm beenden
		beenden = new AddNewMenuItem(menuleiste, testMenu,
				"Beenden" , "beenden.png", 'b', this, true);
		
		//<--------AUSWERTEN----AUSWERTEN----AUSWERTEN-------  													 -------AUSWERTEN----AUSWERTEN----AUSWERTEN-------->
		//Auswertung generieren
		auswerten = new AddNewMenuItem(menuleiste, auswertenMenu,
				"Grafiken erstellen", "auswerten.gif",'r', this, true);
		auswertenMenu.addSeparator();
		//Gutachten erstellen
		gutachtenErstellen = new AddNewMenuItem(menuleiste, auswertenMenu,
				"Gutachten erstellen", "gutachtenErstellen.png",'u', this, true);
		//Gutachten bearbeiten
		gutachtenBearbeiten = new AddNewMenuItem(menuleiste, auswertenMenu,
				"Gutachten bearbeiten", "gutachtenBearbeiten.png",'b', this, true);
		
		auswertenMenu.addSeparator();

		//Exportiert anonym Ergebnisse
		exportieren = new AddNewMenuItem(menuleiste, auswertenMenu,
				"Exportieren anonym", "anonym.gif",'e', this, true);
		
		//<--------HILFE----HILFE----HILFE-------   															 -------HILFE----HILFE----HILFE-------->
		//Versionsnummer von Teddy-PC
		version = new AddNewMenuItem(menuleiste, hilfeMenu, 
				"Version", "version.gif", 'v', this, true);
		hilfeMenu.addSeparator();
		//Homepage von Teddy-PC
		internet = new AddNewMenuItem(menuleiste, hilfeMenu,
				"Internet-Homepage" , "internet.png", 'i', this, true);
		//Support von Teddy-PC
		support = new AddNewMenuItem(menuleiste, hilfeMenu,
				"Internet-Support" , "support.png", 's', this, true);
		hilfeMenu.addSeparator();
		//Bestellung von Apparatezentrum
		bestellung = new AddNewMenuItem(menuleiste, hilfeMenu,
				"Bestellung" , "", 'b', this, true);
		setJMenuBar(menuleiste);
		//<=================ENDE							MENUE							ENDE================>
		
		
		/**
		* ActionMap fuer 'Menue Ein/Ausblend'
		*/		
		JComponent comp = (JComponent)getContentPane();
		ActionMap am = comp.getActionMap();
		
		// WHEN_IN_FOCUSED_WINDOW lets F12 toggle the menu bar wherever focus sits inside the
		// frame.
		InputMap im = comp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		//Key Event für F12
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "hide");
		am.put("hide", new AbstractAction(){
			private static final long serialVersionUID = -1513299868072526480L;
			@Override
			public void actionPerformed(ActionEvent e){					
				//aendert die Sichtbarkeit in das zum jetzigen Sichtbarkeitsstatus entgegenstehende
				menuleiste.setVisible(!menuleiste.isVisible());
			}
		});

	}//end jbInit




	@Override
	public void actionPerformed(ActionEvent event) {

		String action = event.getActionCommand();

		// <================================Test starten======Testablauf=====Test starten==================>
		if (action.equals("Test starten")){
			// Hiding, clearing and showing HG drops the previous view before the test builds its
			// own. t starts again at 0 for every run.
			HG.setVisible(false);
			HG.removeAll();
			HG.setVisible(true);
			t = 0;
			new TestAblaufDemo(this.t, this.azm, this.ergebnis, this.HG, this.innerLayer,this.demo);
		}//end if
		// <================================Test beenden======Beendet das Programm=====Test beenden==================>
		else if (action.equals("Beenden"))
			shutdown();
		// <================================Einstellungen======Einstellungen=====Einstellungen==================>
		else if (action.equals("Einstellungen"))
			new SettingsDemo(t,azm,ergebnis,HG, innerLayer); 
		// <================================Auswerten==========Auswerten==========Auswerten==================>
		else if (action.equals("Grafiken erstellen")){
			AuswertenDemo auswertenDemo = new AuswertenDemo(this.t, this.azm, this.HG, this.innerLayer);
			auswertenDemo.startAlgo();					
		}//end else if
		// <===========================Gutachten erstellen==========Gutachten erstellen==========Gutachten erstellen==================>
		else if (action.equals("Gutachten erstellen")){
			GutachtenDemo gutachtenDemo = new GutachtenDemo(t,azm,HG, innerLayer);
			gutachtenDemo.startAlgo();
		}//end else if
		// <===========================Gutachten bearbeiten==========Gutachten bearbeiten==========Gutachten bearbeiten==================>
		else if (action.equals("Gutachten bearbeiten")){
			// The panels are cleared before the editor is shown. If openDocument returns false, HG
			// stays empty.
			HTMLDocumentEditorDemo gutachtenEditor = new HTMLDocumentEditorDemo(null);
			innerLayer.removeAll();
			HG.removeAll();
			HG.updateUI();
			if (gutachtenEditor.openDocument())
				HG.add(gutachtenEditor,0 );
		}//end else if

		// <================================Exportieren anonym  ==========================================>
		else if (action.equals("Exportieren anonym"))
			new AnonymDemo(t,azm, HG, innerLayer) ;
		// <================================Internet-Homepage==========Internet-Homepage====Internet-Homepage==================>
		else if (action.substring(0,5).equals("Inter")){
			if (action.equals("Internet-Homepage"))
				url = "http://www.testsoftware.example";
			if (action.equals("Internet-Support"))
				url = "http://www.testsoftware.example/support/support.php?version=Demoversion";
			try {
				// rundll32 with url.dll hands the address to the default Windows browser. This
				// call therefore works only on Windows.
				String cmd = "rundll32 url.dll,FileProtocolHandler " + url;
				Runtime.getRuntime().exec(cmd);
			}//end try
			catch (IOException ioe) {
				log.writeExp("Fehler beim Aufrufen des Standardmaessig eingerichteten Browsers, ", ioe);
				System.err.println("IO error: " + ioe);
			}//end catch
		}//end else if Internet
		else if (action.equals("Bestellung")) {
			//<=====================Apparatezentrum Adresse======>
			switchMenuOnOff();
			String pStyle = new String("<p style='font-size:10px; font-family:Verdana, Arial, SansSerif; margin-top:8px'>");
			JTextPane textPane = new JTextPane();
			//Hintergrundfarbe vom Dialog-Fenster
			textPane.setPreferredSize(new Dimension(320,200));
			textPane.setBackground(new MyColorDemo("").getMyColor());
			textPane.setEditable(false);

			textPane.setContentType("text/html");
			textPane.setText(new StringBuilder("<html>")
			.append(pStyle).append("Beispielfirma AG</p>")
			.append(pStyle).append("Apparatezentrum</p>")
			.append(pStyle).append("Musterstrasse 1, 00000 Musterstadt, Germany</p>")
			.append(pStyle).append("Tel.: +49-000-0000000-00 / 01</p>")
			.append(pStyle).append("Fax: +49-000-0000000-99</p>")
			.append(pStyle).append("<a href='http://www.bestellung.example'>http://www.bestellung.example</a></p>")
			.toString()
			);
			textPane.addHyperlinkListener(new ComponentHyperlinkListener());

			JButton buttonOK = new JButton("<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Hinweis schlie&szlig;en<p></html>");
			buttonOK.setPreferredSize(new Dimension(200,25));

			ActionListener buttonOKlistener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					az.dispose();
					switchMenuOnOff();
				}//end actionPerformed
			};//end ActionListener
			buttonOK.addActionListener(buttonOKlistener);

			JLabel azLabel = new JLabel();
			azLabel.setBorder(BorderFactory.createLineBorder(new MyColorDemo("dunkelgrau").getMyColor(),1));
			azLabel.setPreferredSize(new Dimension(400,300));
			azLabel.setOpaque(true);
			azLabel.setBackground(new MyColorDemo("").getMyColor());
			azLabel.setLayout(new GridBagLayout());
			azLabel.add(textPane,
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0));
			azLabel.add(buttonOK,
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH,
							GridBagConstraints.NONE, new Insets(10, 30, 20, 0), 0, 0));

			// az is a field and is replaced on every "Bestellung" click. The OK listener disposes
			// whatever az refers to when pressed.
			az = new JDialog (this, "Kontaktadresse - Bestellung");
			az.getContentPane().setLayout(new GridBagLayout());
			az.getContentPane().add(azLabel,
					new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			// The offsets are half the 400 x 300 label, which centres the dialog. On 1024 x 768
			// the dialog lands at (312, 234).
			az.setLocation((dm.getWidth() /2)-200, (dm.getHeight() /2)-150);
			az.setUndecorated(true);
			az.pack();
			az.setResizable(false);
			az.setVisible(true);
		}//end else bestellung
		// <===========================Version==========Version==========Version==================>
		else if (action.equals("Version")) {

			//<=========================soundthema================>
			switchMenuOnOff();
			soundthema = new SoundThema();
			soundthema.start();

			//None modale Dialog Box
			dlg = new JDialog(this,"Informationen zur Version");			
			//statisches BufferedImage
			ImageIcon teddyInstallation =  new ImageIcon("images/TeddyInstallation.png");
			JLabel versionLabel = new JLabel(teddyInstallation);

			JButton buttonOK = new JButton("OK");
			buttonOK.setPreferredSize(new Dimension(40,25));

			//ActionListener fuer OK button
			ActionListener buttonOKlistener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					//none modale Dialog Box schließen
					dlg.dispose();
					// Interrupting wakes the sleeping SoundThema thread so it stops the sound and
					// runs its own cleanup.
					soundthema.interrupt();
					switchMenuOnOff();
				}//end actionPerformed
			};//end ActionListener
			buttonOK.addActionListener(buttonOKlistener);

			dlg.getContentPane().setLayout(new GridBagLayout());
			// Button and image share cell (0,0). The button is anchored to the south-east corner,
			// so it sits over the image.
			dlg.getContentPane().add(buttonOK,
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
							GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));
			dlg.getContentPane().add(versionLabel,
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));			
			// The version dialog is centred using the image size, not the dialog size.
			dlg.setLocation((dm.getWidth() /2)-(teddyInstallation.getIconWidth() /2), (dm.getHeight() /2)-(teddyInstallation.getIconHeight() /2));
			dlg.setUndecorated(true);
			dlg.pack();
			dlg.setResizable(false);
			dlg.setVisible(true);
		}//end else version
	}//end actionPerformed
	
	/**
	 * SoundThema plays the version jingle and, if not interrupted, closes the version dialog after
	 * a fixed time.
	 */
	public class SoundThema extends Thread {
		/**
		* Thread soundtest 
		*/
		public void run() {
			SoundManagement thema =	new SoundManagement("soundcheck.wav", 0);
			thema.start();
			
			try {
				// The wait is 19524 ms, about 19.5 s, after which the dialog is closed and the
				// menu toggled back. The OK button interrupts this sleep to end the sound early.
				Thread.sleep(19524);
			}//end try
			catch (InterruptedException ie) {
				log.writeExp("InterruptedException im threadSoundVersion, ", ie);
				thema.unterbrechung();
				// The menu is switched on the event thread, where the OK button switches it too.
				SwingUtilities.invokeLater(TEDDYdemo.this::switchMenuOnOff);
			}//end catch interruptedException
			dlg.dispose();
			SwingUtilities.invokeLater(TEDDYdemo.this::switchMenuOnOff);
		}//end run
	}//end soundthema
	
	/**
	 * shutdown is the only path to System.exit in this class. It asks for confirmation first.
	 */
	public void shutdown() {
		String message = new String("<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Wollen Sie das Programm<br>wirklich beenden?</p></html>");
		Object[] optionsBeenden = {	"<html><p style='font-size:9px; font-family:Verdana, Arial, SansSerif'>Ja</p></html>",
				"<html><p style='font-size:9px; font-family:Verdana, Arial, SansSerif'>Nein</p></html>"};
		// With custom options, the result is the index of the chosen button. Index 0 ("Ja") equals
		// YES_OPTION. "Nein" is preselected, and closing the box returns CLOSED_OPTION, so the
		// program keeps running.
		int resultBeenden = JOptionPane.showOptionDialog(this, message,"TeDDy-PC beenden?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new ImageIcon("images/menu/exit.png"),optionsBeenden, optionsBeenden[1]);
		if (resultBeenden == JOptionPane.YES_OPTION)
			System.exit(0);
	}//end shutdown
	
	/**
	* Methode um das Menu und die Buttons fuer verschiedene Dialoge ein, bzw.auszuschalten
	*/
	public void switchMenuOnOff() {
		innerLayer.setVisible(false);
		//Titelblatt entfernen
		innerLayer.remove(titelbildPanel);
		innerLayer.setVisible(true);
		//Ein/Ausschalten
		einstellungen.setEnabled(!einstellungen.isEnabled());
		start.setEnabled(!start.isEnabled());
		beenden.setEnabled(!beenden.isEnabled());
		auswerten.setEnabled(!auswerten.isEnabled());
		gutachtenErstellen.setEnabled(!gutachtenErstellen.isEnabled());
		gutachtenBearbeiten.setEnabled(!gutachtenBearbeiten.isEnabled());
		exportieren.setEnabled(!exportieren.isEnabled());
		version.setEnabled(!version.isEnabled());
		internet.setEnabled(!internet.isEnabled());
		support.setEnabled(!support.isEnabled());
		bestellung.setEnabled(!bestellung.isEnabled());
	} //end switchMenuOnOff
	
	
	/**
	 * Fuegt Key Listener zum jeweiligen JTextField hinzu, um beim Ueberschreiten der Feldgrenzen
	 * den Fokus auf das jeweils naechste Feld zu setzen
	 * @param jTextFieldFocus
	 */
	public void switchFocus(JTextField jTextFieldFocus){
		jTextFieldFocus.addKeyListener(new KeyListener(){
			public void keyPressed(KeyEvent e){}
			public void keyReleased(KeyEvent e){}
			@Override
			public void keyTyped(KeyEvent e) {
				// Each field's limit matches the customer and serial layout: 5, 1, then 4-4-4-4.
				// When the caret reaches the limit, focus moves to the next field and finally to
				// buttonConfirm. All checks run no matter which field the listener is attached to.
				if (KundenNo.isFocusOwner()& KundenNo.getCaretPosition()>= 5)
					KundenNoZusatz.requestFocus();
				if (KundenNoZusatz.isFocusOwner()& KundenNoZusatz.getCaretPosition()>=1)
					serialNumberFeld[0].requestFocus();
				if (serialNumberFeld[0].isFocusOwner()& serialNumberFeld[0].getCaretPosition()>= 4)
					serialNumberFeld[1].requestFocus();
				if (serialNumberFeld[1].isFocusOwner()& serialNumberFeld[1].getCaretPosition()>= 4)
					serialNumberFeld[2].requestFocus();
				if (serialNumberFeld[2].isFocusOwner()& serialNumberFeld[2].getCaretPosition()>= 4)
					serialNumberFeld[3].requestFocus();
				if (serialNumberFeld[3].isFocusOwner()& serialNumberFeld[3].getCaretPosition()>= 4)
					buttonConfirm.requestFocus();
			} //end keyTyped
			
		}); // end addKeyListener
	} //end switchFocus
	
	/**
	 * Innere Klasse, die auf das Betaetigen eines HyperLinks reagiert und diesen im Standardbrowser oeffnet
	 */
	class ComponentHyperlinkListener implements HyperlinkListener {
		
		public void hyperlinkUpdate(HyperlinkEvent e) {

			 // Only a click (ACTIVATED) opens the link; hovering is ignored.
			 if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				// The raw href text comes from getDescription and is trimmed before it becomes a
				// URI. A malformed href is logged instead of opened.
				String hyperlinkURL = e.getDescription().trim();
				Desktop desk = Desktop.getDesktop();

				try{
					desk.browse(new URI(hyperlinkURL));
				}//end try
				catch (IOException ioe) {
					log.writeExp("Fehler beim Aufruf der URL(Apparatezentrum)", ioe);
				}//end catch IOexception
				catch (URISyntaxException urise) {
					log.writeExp("Fehler beim Aufruf der URL(Apparatezentrum)", urise);
				}//end catch URI SyntaxException
			}//end if hyperlink clicked
		}//end hyperlinkUpdate	
	}//end class ComponentHyperlinkListener
}//end class
