/*
 * Records itself as the static instance and creates mPrefs before running
 * WykopApplication.onCreate, which isLogged and logout rely on. setForTesting replaces the
 * recorded instance.
 */
package pl.brivinor.wykop;

import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class WykopApplication_
		extends WykopApplication {
	private static WykopApplication instance;

	public static WykopApplication getInstance() {
		return instance;
	}

	public static void setForTesting(WykopApplication application) {
		instance = application;
	}

	@Override
	public void onCreate() {
		instance = this;
		initPreferences();
		super.onCreate();
	}

	private void initPreferences() {
		this.mPrefs = new PreferencesHelper_(this);
	}
}
