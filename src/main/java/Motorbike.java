/*
 * Runs a MIDlet that hands startup to a VservManager built from a string settings table until the
 * VservManager.startMainApp flag is set, and afterwards creates and shows the game's MainScreen.
 * Pause events reach the screen only once that flag is set.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Motorbike extends MIDlet {

	public static Motorbike instance;
	private Display display;
	private MainScreen mainScreen;
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	static boolean isStartInstanceRunning;

	public void pauseMainApp() {
		if (mainScreen != null)
			mainScreen.pauseGame();
	}

	/**
	 * The screen is built only while display is null, so repeated startApp calls reuse the same
	 * MainScreen.
	 */
	public void startMainApp() throws MIDletStateChangeException {
		if (display == null) {
			instance = this;
			mainScreen = new MainScreen(instance);
			display = Display.getDisplay(this);
			display.setCurrent(mainScreen);

		}
	}

	public void destroyApp(boolean unconditional) {

	}

	public void pauseApp() {

		if (!VservManager.startMainApp)
			return;
		pauseMainApp();
	}

	/**
	 * Clearing display lets the next startMainApp build and show a new MainScreen.
	 */
	public void constructorMainApp() {
		display = null;
	}

	protected void startApp() {

		if (VservManager.startMainApp) {

			try {
				startMainApp();
			} catch (MIDletStateChangeException e) {
				e.printStackTrace();
			}
			return;

		}

		// Stops a second startApp from building another table and VservManager; nothing here
		// resets this flag.
		if (isStartInstanceRunning)
			return;

		isStartInstanceRunning = true;

		configHashTable = new Hashtable();

		// Every setting is stored as a string, including the boolean and numeric ones.
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("staticAdTemplate", "staticAd_start.txt");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");
		
		new VservManager(this, configHashTable).showAtStart();
	}

}
