package Methoden;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Disables the teddy and green arrow buttons while a sound plays. Afterwards only the teddy is
 * re-enabled.
 */
public class EntSperren extends Thread
{
  int soundLaenge;
  String wavFile;  	 
  JButton myButtonTeddy;
  JButton myButtonGruenerPfeil;
  
  public EntSperren(String wavFileName, JButton teddyButton, JButton gruenerPfeilButton) 
  {
    wavFile=wavFileName;
    myButtonTeddy = teddyButton;
    myButtonGruenerPfeil = gruenerPfeilButton;
  }
  
  public void run()
  {
    //Verhindern, dass das Laden neuer Aufgaben durch den Teddy mitten im alten Sprechvorgang zum Problem wird 
    //Soundfile wird abgespielt
        
    try
	    {
	    	//Laenge in Millisekunden-> genau 10 sec entspricht 10000
	    	if ("teddy_prima".equals(wavFile))      {soundLaenge= 6883;}
	    	if ("klicken".equals(wavFile)) 	       {soundLaenge= 2577;}
	    	if ("ueberleitungSA".equals(wavFile)) {wavFile="sachaufgabe/ueberleitungSA"; soundLaenge= 13590;}       
	    	if ("ZVTueberleitung".equals(wavFile)) {soundLaenge= 3683;} 
	    	// The sound runs in its own thread. The sleep below uses the fixed length rather than
	    	// waiting for playback to end.
	    	SoundManagement entSperren = new SoundManagement (wavFile + ".wav", 0);   
				entSperren.start();
	    }
	    catch (Exception e) {} 																				
    
		//DISABLED Teddy und gruenen Pfeil machen
    if (myButtonTeddy!=null)
    {
	    // The speech-bubble icon shows only while the button is disabled. It is swapped back after
	    // the wait.
	    myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_sprechblase.gif"));
	    myButtonTeddy.setEnabled(false);
    }
    if (myButtonGruenerPfeil!=null)
    {
	    myButtonGruenerPfeil.setEnabled(false);
	    myButtonGruenerPfeil.setDisabledIcon(new ImageIcon("images/gruener_pfeil_dis.gif"));	    
    }
    
    try	{this.sleep(soundLaenge);}
    catch(InterruptedException ie) {System.out.println("IE im threadEntSperren");}
      
    //ENABLED Teddy machen
    if (myButtonTeddy!=null)
    {
	    myButtonTeddy.setEnabled(true);
	    myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_disabled.gif"));
    }
  }
}
