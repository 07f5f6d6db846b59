package lanmeto.settings;

import java.io.IOException;
import java.io.RandomAccessFile;

import lanmeto.LanmeTo;

/**
 * represents a channel in Wintvcapgui
 * given by its <code>position</code> and <code>channelName</code>
 */
public class WinTVCapGUIChannel {
    
  /**
   * represents a not existing channel
   */
  public static final WinTVCapGUIChannel NOT_AVAILABLE_CHANNEL = 
    new WinTVCapGUIChannel(-5, LanmeTo.mLocalizer.msg("notAvailableChannel","NOT AVAILABLE"));
  
    private int mPosition;
    private String mChannelName;

    
    /**
     * creates an object from the given data
     * 
     * @param position
     * @param channelName
     */
    public WinTVCapGUIChannel(int position, String channelName) {
      mPosition = position;
      mChannelName = channelName;
    }
    
    /**
     * gets the wintvcapgui position of the channel
     * @return the position
     */
    public int getPosition() {
      return mPosition;
    }
    
    /**
     * gets the wintvcapgui channel name
     * @return the channel name
     */
    public String getChannelName() {
      return mChannelName;
    }
    
    /**
     * reads a channel from an <code>RandomAccessFile</code>
     * 
     * @param in
     * @param version
     * @throws IOException
     */
    protected WinTVCapGUIChannel(RandomAccessFile in, int version) throws IOException {
      
      // Reads the position, then the name, in the same order saveData writes them.
      mPosition = in.readInt();
      mChannelName = in.readUTF();
    }
    
    /**
     * writes this channel to an <code>RandomAccessFile</code>
     * @param out
     * @throws IOException
     */
    protected void saveData(RandomAccessFile out) throws IOException {
      
      out.writeInt(mPosition);
      // writeUTF throws UTFDataFormatException when the name encodes to more than 65535 bytes.
      out.writeUTF(mChannelName);

    }
    
    @Override
    public String toString() {
      return getChannelName();
    }
    
    @Override
    public boolean equals(Object o) {
        if (o instanceof WinTVCapGUIChannel) {
            // Equality requires both the same name and the same position, so a channel that was
            // renamed or moved no longer matches.
            if (((WinTVCapGUIChannel)o).mChannelName.equals(mChannelName)
                    && ((WinTVCapGUIChannel)o).mPosition == mPosition) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }
}
