package lanmeto.settings;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * represents a channel - built upon two wintvcapgui channels
 * one for an SD channel and another one for HD channels
 *
 */
public class WtvcgChannel {

    private WinTVCapGUIChannel mSdChannel;
    private WinTVCapGUIChannel mHdChannel;
    
    /**
     * creates an object that denotes a <code>null</code> SD and a <code>null</code> HD channel
     */
    public WtvcgChannel() {
        // Both channels start empty, so callers must expect null from either getter.
        mHdChannel = null;
        mSdChannel = null;
    }
  
    /**
     * creates an object from two wintvcapgui channels
     * 
     * @param sdChannel
     * @param hdChannel
     */
    public WtvcgChannel(WinTVCapGUIChannel sdChannel, WinTVCapGUIChannel hdChannel) {
        mSdChannel = sdChannel;
        mHdChannel = hdChannel;
    }
    
    /**
     * sets the wintvcapgui channel for SD
     * @param sdChannel the channel to be set
     */
    public void setSdChannel(WinTVCapGUIChannel sdChannel) {
      mSdChannel = sdChannel;
    }
    
    /**
     * sets the wintvcapgui HD channel
     * @param hdChannel
     */
    public void setHdChannel(WinTVCapGUIChannel hdChannel) {
      mHdChannel = hdChannel;
    }
    
    /**
     * gets the wintvcapgui SD channel 
     * @return the channel or <code>null</code>
     */
    public WinTVCapGUIChannel getSdChannel() {
      return mSdChannel;
    }
    
    
    
    /**
     * gets the corresponding HD channel
     * @return the channel or <code>null</code>
     */
    public WinTVCapGUIChannel getHdChannel() {
      return mHdChannel;
    }
    
    
    /**
     * creates an object based on an <code>RandomAccessFile</code>
     * @param in
     * @param version
     * @throws IOException
     */
    protected WtvcgChannel(RandomAccessFile in, int version) throws IOException {
      
      // Each channel is preceded by a presence flag, SD first, then HD, matching saveData. A false
      // flag leaves that channel null.
      if (in.readBoolean()) {
        mSdChannel = 
          new WinTVCapGUIChannel(in, version);
      }
      if (in.readBoolean()) {
        mHdChannel = 
          new WinTVCapGUIChannel(in, version);
      }
    }
    
    protected void saveData(RandomAccessFile out) throws IOException {
      
      // Only the flag is written for a missing channel, so the reader knows whether a channel
      // record follows.
      out.writeBoolean(mSdChannel != null);
      if (mSdChannel != null) {
        mSdChannel.saveData(out);
      }
      out.writeBoolean(mHdChannel != null);
      if (mHdChannel != null) {
        mHdChannel.saveData(out);
      }

    }
}
