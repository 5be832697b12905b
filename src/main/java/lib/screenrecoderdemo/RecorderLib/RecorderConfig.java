/*
 * Singleton that reads and writes recording settings in SPUtils preferences. Resolution and
 * bitrate are stored as indexes into fixed arrays, while frame rate and rotation are stored as raw
 * ints. getRecorderResolution and getRecorderBitrate turn those indexes into pixel sizes and bits
 * per second, and reset any stored index that falls outside its array. The settings persist across
 * launches, so the instance holds no setting state of its own.
 */
package lib.screenrecoderdemo.RecorderLib;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import lib.screenrecoderdemo.RecorderLib.Enmus.AudioSource;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderAnalytics;

public class RecorderConfig {
    /**
     * Only 0 reads back as portrait in getScreen_rotationString and getScreenOrientation; any
     * other stored value, 90 included, counts as landscape.
     */
    public static final int LANDSCAPE_ROTATION = 90;
    public static final int PORTRAIT_ROTATION = 0;

    private static RecorderConfig recorderConfig;

    /**
     * Indexed by the stored resolution; the default index 5 gives 720.
     */
    final int[] screenSizes =  new int[]{240,360 ,480, 540 , 640, 720, 1080};
    /**
     * Indexed by the stored bitrate, 0 to 9; index 3 gives 6,000,000 bps.
     */
    final Integer[] bitrates =  {1000000 , 2500000, 3000000, 6000000, 9000000, 12000000, 15000000, 18000000, 25000000, 30000000};

    private final String TAG = "RecorderConfigLogs" ;
    private static final String RESULATION_KEY = "resulation_key";
    private static final String FRAME_RATE = "frame_rate_key";
    private static final String BITRATE = "bitrate_key";
    private static final String ROTATION = "rotation_key";

    /**
     * Private, so getInstance is the only way to get an instance; when the Constants.CONFIG flag
     * is unset, the constructor stores it so later constructions skip setup.
     */
    private RecorderConfig() {
        if (!isConfig())
            setupMaxValues();
    }

    private void setupMaxValues() {
        setConfig(true);
    }

    public static synchronized RecorderConfig getInstance() {
        if (recorderConfig == null)
            recorderConfig = new RecorderConfig();
        return recorderConfig;
    }
    /**
     * Builds a new nine-element list on each call, so changing the returned list does not affect
     * later calls.
     */
    public List<Integer> getFrameRateOptions(){
        List<Integer> list = new ArrayList<>();
        int[] frameRates = {15,20,25,30,40,50,60,90,120};
        for (int rate : frameRates){
            list.add(rate);
        }
        return list;
    }

    public boolean isConfig() {
        return SPUtils.getInstance().getBoolean(Constants.CONFIG, false);
    }

    public void setConfig(boolean bol) {
        SPUtils.getInstance().put(Constants.CONFIG, true);
    }

    /**
     * Returns an index into bitrates; the default 0 means 1,000,000 bps.
     */
    public int getBitrate() {
        return SPUtils.getInstance().getInt(BITRATE, 0);
    }

    public String getBitrateConverted(){
       // Integer division truncates: index 1 gives 2,500,000 / 1,000,000 = 2, shown as 2 Mbps.
       return getRecorderBitrate()/1000000 + " Mbps";
    }

    public void setBitrate(int bitrate) {
        SPUtils.getInstance().put(BITRATE, bitrate);
    }

    public int getFrame_rate() {
        // Stores the actual rate, not an index, with a default of 30.
        return SPUtils.getInstance().getInt(FRAME_RATE, 30);
    }

    public void setFrameRate(int rate) {
        SPUtils.getInstance().put(FRAME_RATE, rate);
        LUtils.INSTANT().d(TAG , "new frame set : " + getFrame_rate());
    }

    public void setResolution(int res) {
        SPUtils.getInstance().put(RESULATION_KEY, res);
    }

    public void setScreenRotation(int rotation) {
        SPUtils.getInstance().put(ROTATION, rotation);
    }

    public String getScreen_rotationString() {
        int rotation = SPUtils.getInstance().getInt(ROTATION, 0);
        if (rotation == 0)
            return "Portrait";
        else
            return "Landscape";
    }

    public int getScreenOrientation() {
        int rotation = SPUtils.getInstance().getInt(ROTATION, 0);
        if (rotation == 0)
            return 0;
        else
            return 1;
    }
    /**
     * Maps the two switches to one of four sources; both false gives NONE.
     */
    public AudioSource getAudioSource(boolean mic_sound ,  boolean internal_sound){
        if (mic_sound && internal_sound)
            return AudioSource.MIC_INTERNAL;
        else if (mic_sound && !internal_sound)
            return AudioSource.MIC;
        else if(!mic_sound && internal_sound)
            return AudioSource.INTERNAL;
        else
            return AudioSource.NONE;
    }
    public int getRecorderResolution() {
        int value;
        try {
            // Any index outside 0..6, negative included, throws here; the handler logs it, stores
            // 5 and returns 720.
            value = screenSizes[getResolution()] ;
        } catch (ArrayIndexOutOfBoundsException e){
            RecorderAnalytics.getInstance().logEvent(Constants.RECORDER_CONFIG , Constants.ERROR, "Error at getting Resolution and we are resting :  Old Resolution : " + getResolution() + " new Bitrate : " + 5);
            setResolution(5);
            value =  screenSizes[getResolution()];
        }
        return value;
    }


    public int getResolution() {
        return SPUtils.getInstance().getInt(RESULATION_KEY, 5);
    }

    public int getRecorderBitrate() {
        int value ;
        try {
             // Same recovery as for resolution: an out-of-range index is logged and reset to 0,
             // which gives 1,000,000.
             value = bitrates[getBitrate()];
        } catch (ArrayIndexOutOfBoundsException e){
            LUtils.INSTANT().d(TAG,"Error getting bitrate : " + e.getLocalizedMessage());
            RecorderAnalytics.getInstance().logEvent(Constants.RECORDER_CONFIG , Constants.ERROR, "Error at getting bitrate and we are resting :  Old bitrate : " + getBitrate() + " new Bitrate : " + 0);
            setBitrate(0);
            value = bitrates[getBitrate()];
        }
        return value;
    }

}
