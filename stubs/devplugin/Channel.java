/* Stand-in for the host program's API: a TV channel, the type only. */
package devplugin;

public class Channel {
}
