/*
 * Flashes a component's background for three seconds, in six 500 ms steps. Steps 1, 3 and 5 show
 * the configured blink colour, and the other steps restore the original background.
 */
package Methoden;

import java.awt.Color;

import javax.swing.JComponent;

public class Blinken extends Thread
{
  int in;
  JComponent jComponent;
  Color HGFarbe;
  
  /** Blinkt für die Komponente 3 Sekunden lang */
	public Blinken(JComponent jComponent) 
	{this.jComponent=jComponent;}
	
	public void run()
	{
		jComponent.setOpaque(true);
		HGFarbe = jComponent.getBackground();

		for (in = 1; in <= 6; in++)
			{
				boolean erste;
				erste=( in==1); 		//achtung! es ist ein einfaches =
				boolean	dritte=( in==3);
				boolean	letzte=( in==5);
				
				//XOR-Verknüpfung
				if ( erste ^ dritte ^ letzte )
					{jComponent.setBackground(new MyColorDemo("blinkFarbe").getMyColor());}
				else 
					{jComponent.setBackground(HGFarbe);}
				
				try {
					this.sleep(500);
					}
				catch(InterruptedException ie) {System.out.println("IE in irgendeinem Blink-Thread");}
			}
	}
	
}
