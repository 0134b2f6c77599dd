// Stand-in for the ad SDK, which no registry serves: it shows no ad. showAtStart() hands over to
// the app at once and showAtEnd() ends the MIDlet.
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class VservManager {

	public static boolean startMainApp;
	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		Motorbike app = (Motorbike) midlet;
		app.constructorMainApp();
		try {
			app.startMainApp();
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
