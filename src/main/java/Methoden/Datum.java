package Methoden;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * The result goes into tag, monat and jahr. weiter turns false on invalid input.
 */
public class Datum 
{
  public int tag;
  public int monat;
  public int jahr;
  boolean weiter = true;
  
  /** Berechnet das Alter in Jahren, Monaten und Tagen.
	 * Das zweite Datum muss das später liegende Datum sein. */
	
  public void alterBerechnen(String da1, String da2)
	{
		try
			{
			StringTokenizer datum1 = new StringTokenizer(da1, "."); 
			StringTokenizer datum2 = new StringTokenizer(da2, "."); 	
			int[] tage = new int [3]; 
			int[] monate = new int [3];
			int[] jahre = new int [3];
	
			//alle aus String Tokenizer
			tage[0] = Integer.parseInt(datum1.nextToken());
			tage[1] = Integer.parseInt(datum2.nextToken());
			monate[0] = Integer.parseInt(datum1.nextToken());
			monate[1] = Integer.parseInt(datum2.nextToken());
			jahre[0] = Integer.parseInt(datum1.nextToken());
			jahre[1] = Integer.parseInt(datum2.nextToken());
	
			//Alle Ausnahmen hier steuern (weiter=false)
			for (int int_vgl=0; int_vgl <2; int_vgl++)
				{
				// The non-short-circuit | evaluates TagProMonat even for an invalid month. It
				// returns -1 there, and the month check already fails.
				if ((monate[int_vgl] > 12) 
						|(monate[int_vgl] < 1)
						|(tage[int_vgl] < 1)
						|(tage[int_vgl] > TagProMonat(monate[int_vgl], jahre[int_vgl]) )
						|(jahre[int_vgl] < 1920 )
						|(jahre[int_vgl] > 2030)				
						|(jahre[0] > jahre[1] ))
					{weiter = false;}
				}
	
				jahre[2] = jahre[1] - jahre[0];
				monate[2] = monate[1] - monate[0];
				tage[2] = tage[1] - tage[0];
	
				// Borrows the length of the month before the second date's month. Example:
				// 15.03.2020 to 10.05.2020 gives -5 days and 2 months, which becomes 1 month and
				// -5+30 = 25 days.
				if (tage[2] < 0) {monate[2]--; tage[2]=tage[2]+ TagProMonat(monate[1]-1, jahre[1]);}
				// Example: 10.11.2019 to 05.02.2021 ends as 1 year, 2 months, 26 days.
				if (monate[2] < 0) {jahre[2]--; monate[2] = monate[2]+12;}
				tag = tage[2];
				monat = monate[2];
				jahr = jahre[2];
			}
		catch( NumberFormatException e )
			{
			weiter = false;
			}
		catch( NoSuchElementException e )
			{
			weiter = false;
			}
		}


  /** Methode gibt fuer einen Monat an, wie viel Tage im Monat enthalten sind ("Monatsnummer")
	 * und überprüft, ob es sich um ein Schaltjahr handelt. */
	
	public static int TagProMonat(int testmonat, int testjahr)
	{   int anzahltage= -1;
		
			switch (testmonat)
			{
				case 1: anzahltage=31;
					break;
				// Century years are leap years only when divisible by 400: 1900 gives 28 and 2000
				// gives 29.
				case 2: if ((testjahr % 100 == 0) & ( (testjahr % 400) != 0) ) 
								{anzahltage=28;} 		//überprüft auf Schaltjahr
				        else if (testjahr % 4==0)
				        		{anzahltage=29;}
				        	  else {anzahltage=28;}
					break;
				case 3: anzahltage=31;
					break;
				case 4: anzahltage=30;
					break;
				case 5: anzahltage=31;
					break;
				case 6: anzahltage=30;
					break;
				case 7: anzahltage=31;
					break;
				case 8: anzahltage=31;
					break;
				case 9: anzahltage=30;
					break;
				case 10: anzahltage=31;
					break;
				case 11: anzahltage=30;
					break;
				case 12: anzahltage=31;
					break;
				// Month 0 comes from borrowing at January and stands for the previous December.
				// Values outside 0 to 12 return -1.
				case 0: anzahltage=31;
				  break;
			}
		return anzahltage;
	}//Ende TagProMonat
}
