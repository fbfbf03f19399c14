/*
 * Shows a centred teddy while a theme sound plays, then enables it; clicking it raises t and hands
 * over to TestAblaufDemo. The constructor builds the panel and starts SoundThema, which picks the
 * sound from t and, in the closing case, changes t.
 */
package Subtests;

import Methoden.FileManagement;
import Methoden.MyColorDemo;
import Methoden.SoundManagement;
import Methoden.TestAblaufDemo;

import MyComponents.MyButton;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class alphaOmega
{
  /**
   * Step number passed on to TestAblaufDemo; a t of 1 selects the opening theme.
   */
  int t;
  int azm;
  int soundLaenge;
  String soundFile;
  JPanel HG;
  JPanel innerLayer;
  FileManagement ergebnis;
  MyButton myButtonTeddy = new MyButton(190,120,"","teddy_honig.gif", "teddy_honig.gif", true, 24.0f, "");	
  boolean demo;

  public alphaOmega(int t, int azm, FileManagement ergebnis, JPanel HG, JPanel innerLayer, boolean demo) 
  {
    this.t = t;
    this.azm = azm;
    this.ergebnis = ergebnis;
    this.HG = HG;
    this.innerLayer = innerLayer;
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
    // The teddy stays disabled, showing the same image, until SoundThema finishes, so it cannot be
    // clicked while the theme plays.
    myButtonTeddy.setEnabled(false);
	myButtonTeddy.setDisabledIcon(new ImageIcon("images/teddy_honig.gif"));
    innerLayer.setBackground(new MyColorDemo("").getMyColor());
    // Teddy in die Mitte setzen (Anfang und Schluss, TestAblaufDemo hat innerLayer geleert)
    innerLayer.add(myButtonTeddy, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    HG.add(innerLayer, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // neu auslegen, auch wenn der Aufruf aus dem Thread des letzten Untertests kommt
    HG.updateUI();
	
    ActionListener teddyButtonListener = new ActionListener() 
	{
      public void actionPerformed(ActionEvent e) 
	  {
        t++;
        new TestAblaufDemo(t, azm, ergebnis, HG, innerLayer, demo);
      }
	};
    myButtonTeddy.addActionListener(teddyButtonListener);
    
	SoundThema soundthema = new SoundThema();
	soundthema.start();
  }   

    
    public class SoundThema extends Thread 
	{
        public void run() 
		{
            // A t of 1 plays the opening theme and waits 31892 ms. Any other t plays the closing
            // sound, waits 6621 ms and sets t to -1, so a later click passes t 0 to
            // TestAblaufDemo.
            if (t==1)
			{
				soundFile = "Anfangsthema";
				soundLaenge = 31892;
			}
			else
			{
				soundFile = "omega";
				soundLaenge = 6621;
				t = -1;
			}
            	SoundManagement thema = new SoundManagement(soundFile+".wav", 0);
					thema.start();            	   	
					try 
                    {
					    // Waits the length chosen above, so the teddy is enabled only after that
					    // time has passed.
					    Thread.sleep(soundLaenge);
					} 
					catch(InterruptedException ie) 
					{
					    System.out.println("IE im ThreadAlphaOmega");
					}
				myButtonTeddy.setEnabled(true);    
        }
	}
}
