package lanmeto.settings;

import devplugin.Channel;
import devplugin.ProgramFilter;

import java.io.DataInput;
import java.io.RandomAccessFile;

import lanmeto.LanmeTo;

/**
 * This class stores jus the scheduling parameters
 * denoted by a program filter and some extra scheduling information
 */
public class SchedulingProfile implements Cloneable {
  
  
  private String mFilterName;
  private ProgramFilter mFilter;
  private Channel mChannel;
  private short mPreStartTime;
  private short mAdditonalEndTime;
  private String mQuality;
  private String mAdditionalCli;
  private short mPriority;
  
  /**
   * creates an object with all necessary data 
   * 
   * @param filter - the program filter to denote a program
   * @param preStartTime - the amount of minutes that the recording starts earlier
   * @param additonalEndTime - the amount of minutes additional time the recording runs
   * @param quality - the quality to use this type of program with ; <code>null</code> uses the default quality
   * @param additonalCli - additional command line paramater for this program type
   * @param priority - the priority for this scheduling
   */
    protected SchedulingProfile(ProgramFilter filter,
        short preStartTime,
        short additonalEndTime, String quality, String additonalCli, short priority) {
      mFilter = filter;
      // The name is kept beside the filter so it can be written out and matched against the
      // available filters again after loading. A null filter leaves the name null, which getFilter
      // later maps to the default filter.
      if (filter != null) {
          mFilterName = filter.getName();
      }
      mPreStartTime = preStartTime;
      mAdditonalEndTime = additonalEndTime;
      mQuality = quality;
      mAdditionalCli = additonalCli;
      mPriority = priority;
    }
    
    
    /**
     * creates object from an @see <code>DataInput</code>
     * @param in the <code>DataInput</code> to read the data from
     * @param version the version of lanmeto
     */
    protected SchedulingProfile(DataInput in, int version) {
      
      // Fields are read in the same order writeData writes them, so changing one side breaks
      // reading of stored data. Any failure replaces every field with the fallback values below,
      // including fields that were already read.
      try {
        mFilterName = in.readUTF();
        if (mFilterName.equals("##not##existent##")) {
          mFilterName = null;
        }
        mPreStartTime = in.readShort();
        mAdditonalEndTime = in.readShort();

          mQuality = in.readUTF();
          mAdditionalCli = in.readUTF();
          mPriority = in.readShort();
        
      } catch(Exception e) {
        e.printStackTrace();
        mFilterName = null;
        mPreStartTime = 0;
        mAdditonalEndTime = 0;
        mQuality = "";
        mAdditionalCli = "/hibernate";
        mPriority = 5;
      }
    }

   /**
    * writes the data of this object to @see <code>RandomAccessFile</code>
    * @param out the <code>RandomAccessFile</code> to be written in
    */
    protected void writeData(RandomAccessFile out) {
      try {

          if (mFilterName != null) {
              out.writeUTF(mFilterName);
          }
          else {
              // Marker for a profile without a filter name. The reader turns it back into a null
              // name, which getFilter maps to the default filter.
              out.writeUTF("##not##existent##");
          }
          out.writeShort(mPreStartTime);
          out.writeShort(mAdditonalEndTime);

            // a null quality means the default quality and is stored as empty string
            out.writeUTF(mQuality != null ? mQuality : "");
            out.writeUTF(mAdditionalCli);
            out.writeShort(mPriority);
          
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    
    /**
     * get the program filter for this profile
     * if necessary it is loaded from the plugin manager
     * 
     * @return the program filter denoted by this object. However, may return <code>null</code>
     */
    public ProgramFilter getFilter() {
      // Filters are resolved lazily by name, and the first match is cached. When no available
      // filter has the stored name, mFilter stays null and the search runs again on the next call.
      if ((mFilter == null) && (mFilterName != null) && !mFilterName.equals("##not##existent##")) {
        ProgramFilter[] filters = LanmeTo.getPluginManager().getFilterManager().getAvailableFilters();
        for(ProgramFilter filter : filters) {
          if (filter != null && filter.getName().equals(mFilterName)) {
            mFilter = filter;
            break;
          }
        }
      }
      else if (mFilter == null && mFilterName == null) {
        // Only a null name reaches here, for example after a failed read or after construction
        // without a filter.
        mFilter = 
          LanmeTo.getPluginManager().getFilterManager().getDefaultFilter();
      }
      
      return mFilter;
    }
    
    /**
     * 
     * @return the amount of minutes the recording
     * should be started earlier than the the program itself
     */
    public short getPreStartTime() {
      return mPreStartTime;
    }
    
    /**
     * 
     * @return the amount of minutes the recording
     * should run additional to the end of the program itself
     */
    public short getAdditionalEndTime() {
      return mAdditonalEndTime;
    }

    /**
     * gets the quality this profile shall use for its recordings
     * if no quality is set, it uses the default quality in the settings
     * and if no quality is set in the settings it returns <code>null</code>
     * @return the quality or <code>null</code>
     */
    public String getQuality() {
        // A blank or whitespace-only quality counts as unset. Then the first configured quality is
        // used, or null when none is configured.
        if (mQuality != null && mQuality.trim().length() > 0) {
            return mQuality;
        }
        else if (WtvcgScheduler2Settings.getInstance().getQualities().length > 0) {
            return WtvcgScheduler2Settings.getInstance().getQualities()[0];
        }
        else {
            return null;
        }
    }

    /**
     * retrieves the additional command line parameters for recording programs with this scheduling profile
     * @return the additional command line parameters
     */
    public String getAdditionalCli() {
        return mAdditionalCli;
    }
    
    /**
     * get the channel this profile denotes for recordings if using the channel-orientated settings
     * @return the channel or <code>null</code>
     */
    public Channel getChannel() {
      return mChannel;
    }
    
    /**
     * gets the priority for the recording of a program
     * @return the priority
     */
    public short getPriority() {
        return mPriority;
    }

    /**
     * sets the filter for this profile
     * @param filter the filter to be set
     */
    protected void setFilter(ProgramFilter filter) {
        // A null filter is ignored, so the previous filter and name stay.
        if (filter != null) {
            mFilterName = filter.getName();
            mFilter = filter;
        }
    }
    
    /**
     * sets the amount of time a recording should be started before the program starts
     * @param pre the additional number of minutes
     */
    protected void setPreStartTime(short pre) {
        mPreStartTime = pre;
    }
    
    /**
     * sets the amount of time a recording should end after the program ends
     * @param add the additional amount of minutes
     */
    protected void setAdditionalEndTime(short add) {
        mAdditonalEndTime = add;
    }

    /**
     * sets the quality for this profile
     * @param quality the quality to be set or <code>null</code> or empty string for the default quality
     */
    protected void setQuality(String quality) {
        mQuality = quality;
    }
    
    /**
     * sets additional command line parameters for the recording
     * @param cli the parameter string to be set
     */
    protected void setAdditionalCli(String cli) {
        mAdditionalCli = cli;
    }

    /**
     * sets the channel for the specific profile
     * @param ch
     */
    protected void setChannel(Channel ch) {
        mChannel = ch;
    }
    
    /**
     * sets the priority for this recording
     * @param prio the priority
     */
    protected void setPriority(short prio) {
        mPriority = prio;
    }
    
    @Override
    public Object clone() {
        // getFilter is called so the copy receives the resolved filter object rather than only the
        // name. A name that does not resolve yet is kept, so the copy looks it up again later.
        SchedulingProfile copy = new SchedulingProfile(getFilter(), mPreStartTime, mAdditonalEndTime, mQuality, mAdditionalCli, mPriority);
        if (copy.mFilterName == null) {
            copy.mFilterName = mFilterName;
        }
        copy.mChannel = mChannel;
        return copy;
    }
}
