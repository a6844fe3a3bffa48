package app.optimize.anim;

import android.util.Log;

/**
 * Exit screen AdMob listener. Ad close calls showText(false). Loads and load errors are only
 * logged.
 */
public class LoadFullAdmobListener extends c.e.b.b.a.b_2 {

	public final ExitScreen owner;

	public LoadFullAdmobListener(ExitScreen exitScreen) {
		super();
		this.owner = exitScreen;
	}

	public void a() {
		owner.showText(false);
	}

	public void d() {
		Log.i(owner.tag, "loadFullAm onAdLoaded");
	}

	public void a(int errorCode) {
		Log.i(owner.tag, "loadFullAm onAdFailedToLoad = " + errorCode);
	}
}
