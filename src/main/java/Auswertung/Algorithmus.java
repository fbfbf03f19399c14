package Auswertung;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Hilfsklasse, die einen Ladebalken schrittweise füllt.
 */
class Algorithmus
{
   private JProgressBar status;
   private volatile boolean interrupted = false;
   
   public Algorithmus()
   {
   }

   /** Liefert true, falls Methode run() abgebrochen werden soll. */
   public boolean isInterrupted()
   {
      return interrupted;
   }

   /** Hier kann die Methode run() abgebrochen werden. */
   public void setInterrupted(boolean interrupt)
   {
      interrupted = interrupt;
   }

   /** Führt Algorithmus aus. */
   public void run(JProgressBar progress)
   {
      // Call this off the Event Dispatch Thread, because setMinMax waits with invokeAndWait, which
      // may not be used from that thread.
      status = progress;

      int begin = 0;//Grenzen für den 
      int end = 100;//Ladebalken

      int current = begin;
      setMinMax(begin,end);

      // Runs 101 steps from 0 to 100 inclusive, about 200 ms each, so roughly 20 seconds. Only
      // setInterrupted(true) stops it early, since a thread interrupt is swallowed below.
      while(current <= end && !isInterrupted())
      {
         try
         {
            Thread.sleep(200); 
         }
         catch(InterruptedException e)
         {
         }
         setValue(current++);
      }

      status = null;
   }

   /** Setzt Minimum und Maximum für status. */
   public void setMinMax(final int min, final int max)
   {
      try
      {
         // Der Progressbar wird von diesem Thread
         // aus initialisiert
         SwingUtilities.invokeAndWait(new Runnable()
         {
            public void run()
            {
               	status.setMinimum(min);
               	status.setValue(min);
               	status.setMaximum(max);
            }
         });
      }
      catch(Exception e){}
   }

   /** Setzt Value für status. */
   private void setValue(final int value)
   {
      final JProgressBar bar = status;
      SwingUtilities.invokeLater(
         // Der Progressbar wird von Event Dispatch
         // Thread aus geupdated
         new Runnable()
         {
            public void run()
            {
               // Updates queued by invokeLater can still run after run() has cleared status, so
               // each keeps its own bar.
               try
               {
                  bar.setValue(value);
               }
               catch(NullPointerException e)
               {
               }
            }
         });
   }
}
