/* Stand-in for the host program's API: texts; no translations ship, so the default texts are shown. */
package util.ui;

import java.util.Map;

public class Localizer {

	/** The host's texts shared by all plug-ins. */
	private static final Map<String, String> mSharedTexts = Map.of("i18n_add", "Add", "i18n_delete", "Delete", "i18n_info", "Information");

	public static Localizer getLocalizerFor(Class<?> clazz) {
		return new Localizer();
	}

	public String msg(String key, String defaultText) {
		return defaultText;
	}

	public static String getLocalization(String key) {
		return mSharedTexts.getOrDefault(key, key);
	}
}
