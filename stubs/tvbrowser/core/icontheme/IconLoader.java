/* Stand-in for the host program's icon theme: every icon is a blank placeholder. */
package tvbrowser.core.icontheme;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class IconLoader {

	private static final IconLoader mInstance = new IconLoader();

	public static IconLoader getInstance() {
		return mInstance;
	}

	public ImageIcon getIconFromTheme(String category, String name, int size) {
		return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
	}
}
