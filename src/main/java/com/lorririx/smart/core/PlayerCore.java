/*
 * Wraps a native playback engine behind a process-wide singleton. getInstance loads the shared
 * libraries from the configured library path. playerInit sends the engine a brace-wrapped
 * "KEY":"value" string built from device properties, decoder choice, screen size and the pending
 * 3D and left-eye settings. regListener hooks up the player callbacks and, for decoder types 1 and
 * 3, a Java CodecEngine bound to the given surface. Static fields hold subtitle, 3D and left-eye
 * state across sessions, and each parameter build marks the pending 3D and left-eye values as in
 * use. The native methods resolve only once the libraries have loaded.
 */
package com.lorririx.smart.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.play.baseplayer.SoftPlayer;
import com.lorririx.smart.play.config.PlayerSettings;
import com.lorririx.smart.play.p2p.P2PConfig;
import com.lorririx.smart.play.soft.PlayerInterface;
import com.lorririx.smart.utils.MediaAudioInfo;
import com.lorririx.smart.utils.MediaVideoInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerCore {

    /**
     * Sent to the native core as VHWDECFLAG, and read by regListener to decide whether a
     * CodecEngine is created; it defaults to the system decoder, so an engine is made unless
     * setDecoderType changes it first.
     */
    private int mDecoderType = SOFTPLAYER_DECODERTYPE_SYS;

    /**
     * When true, getContextInitParams leaves out the left-eye and 3D pairs.
     */
    private boolean isPlayAd = false;


    private CodecEngine mCodecEngine = null;
    private static final String TAG = "PlayerCore";


    /**
     * Created lazily by getInstance; the Context passed on that first call is the one kept for
     * later parameter builds.
     */
    public static PlayerCore instance;
    /**
     * Static, so once the libraries load in this process, later getInstance calls skip System.load
     * entirely.
     */
    private static boolean loadPlayLibrarySuccess = false;



    private boolean mbSurfaceNeedCreate;
    private Surface mDisplaySurface;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private String libPath;

    private Context context;
    /**
     * Reads the library directory once into libPath; getContextInitParams rereads PlayerSettings
     * for LIBPATH on every build.
     */
    private PlayerCore(Context context) {
        PlayerSettings settings=PlayerSettings.getInstance(context);
        this.context=context;
        libPath=settings.getLibPath();
    }

    @SuppressWarnings("static-access")
    public static PlayerCore getInstance(Context context) {
        if(instance==null){
            instance=new PlayerCore(context);
        }
        // Runs on every getInstance, so a failed load (empty path or link error) is retried on the
        // next call; its result is not returned, and callers check loadLibrarySuccess.
        instance.loadPlayLibrary();
        return instance;
    }

    /**
     * "Using" values are those sent with the last parameter build; "new" values stay pending until
     * getContextInitParams copies them over.
     */
    private static int mUsingLeftEyeMode = 0;
    private static int mNewLeftEyeMode = 0;
    private static int mUsing3DStatus = 0;
    private static int mNew3DStatus = 0;
    private static int mX3DDisplayMode = 0;
    private static int mX3DLayoutMode = 0;

    /**
     * When both the pending and in-use modes are 2, the pending mode becomes 4. For example, after
     * setLeftEyeMode(2, 2) an init sends LEFTEYEMODE 4 and both fields then hold 4, so a second
     * init sends 4 again.
     */
    private void convertLeftEyeMode() {
        if (mNewLeftEyeMode == 2 && mUsingLeftEyeMode == 2) {
            mNewLeftEyeMode = 4;
        }
    }

    public static void setLeftEyeMode(int newLeftEye, int usingLeftEye) {
        mNewLeftEyeMode = newLeftEye;
        mUsingLeftEyeMode = usingLeftEye;
    }

    /**
     * Clears both the pending and the in-use mode to 0.
     */
    public static void resetLeftEyeMode() {
        setLeftEyeMode(0, 0);
    }

    public static int getLeftEyeMode() {
        return mNewLeftEyeMode;
    }


    /**
     * Static holders for the chosen subtitle stream, file path and type; in this class only their
     * getters and setters touch them.
     */
    private static int subTitleIndex;
    private static String subTitleFilePath;
    private static int subTitleType;

    private int mPhysicalScreenSize;




    /**
     * Registers the player callback with the native core first, and only on a 0 result creates a
     * CodecEngine for decoder types that use one. It returns 0 on success or the first nonzero
     * code. For the soft decoder no engine is made, and the listener result is returned as it
     * came.
     */
    public int regListener(PlayerInterface playerInterface, Surface surface)
    {
        int iRetVal = RegPlayerListener(playerInterface);


        if(0 != iRetVal) {
            Log.e(TAG, "RegPlayerListener fail");
        } else {
            if (isUseCodecEngine(mDecoderType)) {
                mCodecEngine = new CodecEngine();
                if (null == mCodecEngine) {
                    Log.e(TAG, "m_codecEngine new fail");
                    iRetVal = -1;
                } else {
                    iRetVal = mCodecEngine.CodecEngineRegListener();
                    if (0 != iRetVal) {
                        Log.e(TAG, "CodecEngineRegListener fail");
                    } else {
                        // Codec type and surface are applied only after the engine's own listener
                        // registration returned 0.
                        mCodecEngine.SetCodecType(mDecoderType);
                        mCodecEngine.setSurface(surface);
                    }
                }
            }
        }
        return iRetVal;
    }

    /**
     * Swaps the output surface of an existing CodecEngine; it does nothing before regListener has
     * created one, or when the soft decoder is in use.
     */
    public void SetCodecSurface(Surface surface)
    {
        if (null != mCodecEngine) {
            mCodecEngine.setSurface(surface);
        }
    }

    /**
     * These JNI entry points resolve only after loadPlayLibrary has loaded the libraries; calling
     * one before that throws UnsatisfiedLinkError.
     */
    private native int PlayerInit( String initParams );
    public native int ClosePlugSub( );
    public native int DisableSub( int type, int subidx);
    public native int GetAllStreamCount( );
    public native int GetCurrentPosition( );
    public native int GetDuration( );
    public native MediaAudioInfo[] GetMediaAudioInfo( );
    public native String GetMediaDetailInfo( );
    public native MediaVideoInfo[] GetMediaVideoInfo( );
    public native int GetPlayerStatus( );
    public native int GetSoundIdx();
    public native int GetStreamCount( int type );
    public native String GetSubInfo( );
    public native int GetThumbNail( String ThumbName );
    public native int GetVideoHeight( );
    public native int GetVideoWidth( );
    public native boolean HasStream( int type );
    public native boolean IsPlaying( );
    public native String OmxAutoTest( String autoTestUrl );
    public native int OpenPlugSub( String subtitleUrl );
    public native int OpenURL( String url, String params );
    public native int Pause( );
    public native int Play( );
    public native int PlayerDone( );
    public native int Prepare( String url ,String soundcard);
    public native int RegPlayerListener( PlayerInterface playerInterface );
    public native String ReadSub( int startTime, int type, int subidx );
    public native int  SeekTo( int seekTo );
    public native int  SeekToSub( int seekToSub );
    public native boolean Set3DDisplayMode( int mode );
    public native boolean Set3DGlassesStatus( int status );
    public native boolean Set3DLayoutMode( int layoutMode );
    public native boolean Set3DStatus( int status );
    public native boolean SetLeftEyeMode( int leftEyeMode );
    public native int SetRightEar( String RightEar );
    public native int Stop( );
    /**
     * Private; callers go through AttachSurface, which screens out nulls and serialises the call
     * on this instance.
     */
    private native void JNIAttachSurface(SoftPlayer softPlayer, Surface surface,int Rotate,int dispwidth,int dispheight);
    public native void JNIDetachSurface();
    public native int  engineReset(int flag);
    public native int  engineResume(int flag);
    public native int  SubContextInit(Object obj);
    public native int  SubContextDone();

    /**
     * Values for mDecoderType; isUseCodecEngine also treats 3 as a CodecEngine type.
     */
    public final static int SOFTPLAYER_DECODERTYPE_SOFT = 0;
    public final static int SOFTPLAYER_DECODERTYPE_SYS = 1;
    public final static int SOFTPLAYER_DECODERTYPE_UNKOWN = -1;



    // Decoder types 1 and 3 go through the Java-side CodecEngine
    private boolean isUseCodecEngine(int type)
    {
        return type == 3 || type==SOFTPLAYER_DECODERTYPE_SYS;
    }

    /**
     * Stream kinds passed to HasStream; GetMediaInfo and isHasVideo query video and audio.
     */
    public static final int STREAM_VIDEO = 1;
    public static final int STREAM_AUDIO = 2;
    public static final int STREAM_SUBTITLE = 3;
    /**
     * Plug positions in the order they were first seen; a position's list index serves as its plug
     * index.
     */
    private static List<Integer> subTitlePlugList;

    private static String buildParams;

    /**
     * Maps a plug position to a stable index by first-seen order; for example positions 7, 3, 7
     * yield 0, 1, 0.
     */
    public static int getSubTitlePlugIndex(int plugPosition) {
        int index = 0;
        if (subTitlePlugList == null) {
            subTitlePlugList = new ArrayList<Integer>();
            subTitlePlugList.add(plugPosition);
            index = 0;
        } else {
            if (subTitlePlugList.contains(plugPosition)) {
                index = subTitlePlugList.indexOf(plugPosition);
            } else {
                subTitlePlugList.add(plugPosition);
                index = subTitlePlugList.size()-1;
            }
        }
        return index;
    }

    /**
     * Dropping the list makes the next getSubTitlePlugIndex restart numbering at 0.
     */
    public static void resetSubTitlePlugList() {
        if (subTitlePlugList != null) {
            subTitlePlugList = null;
        }
    }

    public static boolean isContainSubTitlePlugPostion(int plugPosition) {
        if (subTitlePlugList == null) {
            return false;
        } else {
            return subTitlePlugList.contains(plugPosition);
        }


    }

    /**
     * Keys are "type:stream_idx", so type 3 with stream 2 maps to "3:2"; keys never set read as
     * false in hasSubTitle.
     */
    private static Map<String,Boolean> conSubTitleMap;


    public static boolean hasSubTitle(int type, int stream_idx) {
        if (conSubTitleMap == null || !conSubTitleMap.containsKey(type + ":" + stream_idx)) {
            return false;
        }

        return conSubTitleMap.get(type + ":" + stream_idx);
    }

    public static void setSubTitle(int type, int stream_idx, boolean b) {
        if (conSubTitleMap == null) {
            conSubTitleMap = new HashMap<String, Boolean>();
        }
        conSubTitleMap.put(type + ":" + stream_idx, b);
    }

    /**
     * Empties the map but keeps it, unlike resetSubTitlePlugList, which drops its list.
     */
    public static void clearSubTitle() {
        if (conSubTitleMap != null && !conSubTitleMap.isEmpty()) {
            conSubTitleMap.clear();
        }
    }

    public static int getSubTitleType() {
        return subTitleType;
    }

    public static void setSubTitleType(int subTitleType) {
        PlayerCore.subTitleType = subTitleType;
    }


    public static int getSubTitleIndex() {
        return subTitleIndex;
    }

    public static void setSubTitleIndex(int subTitleIndex) {
        PlayerCore.subTitleIndex = subTitleIndex;
    }

    public static String getSubTitleFilePath() {
        return subTitleFilePath;
    }

    public static void setSubTitleFilePath(String subTitleFilePath) {
        PlayerCore.subTitleFilePath = subTitleFilePath;
    }

    /**
     * Sets the pending and in-use 3D status together, mirroring setLeftEyeMode.
     */
    public static void set3DStatus(int new3dStatus, int using3dStatus) {
        mNew3DStatus = new3dStatus;
        mUsing3DStatus = using3dStatus;
    }

    /**
     * Zeroes the status and display mode; the layout mode keeps its value.
     */
    public static void reset3DStatus() {
        set3DStatus(0,0);
        mX3DDisplayMode = 0;
    }

    /**
     * Returns the pending value, which the next parameter build sends as X3DOPEN.
     */
    public static int get3DStatus() {
        return mNew3DStatus;
    }

    public static void set3DDisplayMode(int x3dDisplayMode) {
        mX3DDisplayMode = x3dDisplayMode;
    }

    public static int get3DDisplayMode() {
        return mX3DDisplayMode;
    }

    public static void set3DLayoutMode(int x3dLayoutMode) {
        mX3DLayoutMode = x3dLayoutMode;
    }

    public static int get3DLayoutMode() {
        return mX3DLayoutMode;
    }


    public boolean loadLibrarySuccess() {
        return loadPlayLibrarySuccess;
    }

    /**
     * Scales the diagonal by 100 and truncates it, sent as SCREANSIZE; for example 5.5 becomes
     * 550.
     */
    public void setPhysicalScreenSize(double diagonal) {
        mPhysicalScreenSize = (int) (diagonal * 100);
    }

    /**
     * Takes effect at the next playerInit and regListener; an existing CodecEngine keeps the type
     * it was given.
     */
    public void setDecoderType(int type) {
        mDecoderType = type;
    }

    public void setPlayAd(boolean isPlayAd) {
        this.isPlayAd = isPlayAd;
    }

    // Device description for the native core, built once and cached
    @SuppressLint("NewApi")
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private String getBuildParams() {
        // Later calls return the stored static string, whatever instance or context asks.
        if (!TextUtils.isEmpty(buildParams)) {
            return buildParams;
        }
        String gsmVersion = "";
        // android.os.SystemProperties is not part of the public SDK, so it is reached by
        // reflection; any failure leaves the baseband value empty rather than aborting the build.
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Object get = c.newInstance();
            Method getSystemProperties = c.getMethod("get", new Class<?>[]{String.class, String.class});
            Object invoke = getSystemProperties.invoke(get, new Object[]{"gsm.version.baseband", "no message"});
            gsmVersion = (String) invoke;
        } catch (Exception e) {
            e.printStackTrace();
            gsmVersion = "";
        }
        // Emits comma-separated "KEY":"value" pairs without surrounding braces;
        // getContextInitParams adds the braces and the comma in front.
        StringBuilder sb = new StringBuilder();
                sb.append("\"RELEASE\":");
                sb.append("\"" + android.os.Build.VERSION.RELEASE + "\",");
                // SDKVER and SDKINT carry the same P2PConfig value.
                sb.append("\"SDKVER\":\"" + P2PConfig.getSdkVersion() + "\",");
                int iSDKInt = P2PConfig.getSdkVersion();
                sb.append("\"SDKINT\":");
                sb.append("\"" + iSDKInt + "\",");
                sb.append("\"BASEBAND\":");
                sb.append("\"" + gsmVersion + "\",");
                sb.append("\"BOARD\":");
                sb.append("\"" + android.os.Build.BOARD + "\",");
                sb.append("\"BRAND\":");
                sb.append("\"" + android.os.Build.BRAND + "\",");
                sb.append("\"CPU_ABI\":");
                sb.append("\"" + android.os.Build.CPU_ABI + "\",");
                sb.append("\"DEVICE\":");
                sb.append("\"" + android.os.Build.DEVICE + "\",");
                sb.append("\"DISPLAY\":");
                sb.append("\"" + android.os.Build.DISPLAY + "\",");
                sb.append("\"FINGERPRINT\":");
                sb.append("\"" + android.os.Build.FINGERPRINT + "\",");
                sb.append("\"HOST\":");
                sb.append("\"" + android.os.Build.HOST + "\",");
                sb.append("\"ID\":");
                sb.append("\"" + android.os.Build.ID + "\",");
                sb.append("\"MANUFACTURER\":");
                sb.append("\"" + android.os.Build.MANUFACTURER + "\",");
                sb.append("\"MODEL\":");
                sb.append("\"" + android.os.Build.MODEL + "\",");
                sb.append("\"PRODUCT\":");
                sb.append("\"" + android.os.Build.PRODUCT + "\",");
                sb.append("\"TAGS\":");
                sb.append("\"" + android.os.Build.TAGS + "\",");
                sb.append("\"TYPE\":");
                sb.append("\"" + android.os.Build.TYPE + "\",");
                sb.append("\"USER\":");
                sb.append("\"" + android.os.Build.USER + "\",");

                sb.append("\"BOOTLOADER\":");
                sb.append("\"" + android.os.Build.BOOTLOADER + "\",");
                sb.append("\"CPU_ABI2\":");
                sb.append("\"" + android.os.Build.CPU_ABI2 + "\",");
                sb.append("\"HARDWARE\":");
                sb.append("\"" + android.os.Build.HARDWARE + "\",");
                sb.append("\"RADIO\":");
                // The last fixed pair has no trailing comma, so the optional SERIAL pair adds its
                // own leading comma.
                sb.append("\"" + android.os.Build.RADIO + "\"");


        // Build.SERIAL exists only from API level 9, hence the guard.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
                sb.append(",\"SERIAL\":");
                sb.append("\"" + android.os.Build.SERIAL + "\"");
        }

        buildParams = sb.toString();
        return buildParams;
    }

    /**
     * Reads the pending values; it is called after convertLeftEyeMode, so LEFTEYEMODE may already
     * be 4.
     */
    private String getLeftEyeAnd3DParams() {
        StringBuilder sb = new StringBuilder();
                sb.append("\"LEFTEYEMODE\":");
                sb.append("\"" + getLeftEyeMode() + "\",");

                sb.append("\"X3DOPEN\":");
                sb.append("\"" + get3DStatus() + "\",");


                sb.append("\"x3d display\":");
                sb.append("\"" + get3DDisplayMode() + "\",");
                sb.append("\"X3DLAYOUT\":");
                sb.append("\"" + get3DLayoutMode() + "\"");

        return sb.toString();
    }

    /**
     * Fixed decoder test settings plus the given URL, sent instead of the 3D pairs and the stored
     * OMX text when an autotest URL is supplied.
     */
    private String getAutotestOmxParams(String autoTestUrl) {
        StringBuilder sb = new StringBuilder();
                sb.append("\"OMXVWHALIGN\":");
                sb.append("\"" + 1 + "\",");
                sb.append("\"OMXVCLIP\":");
                sb.append("\"" + 2 + "\",");
                sb.append("\"OMXVCALIGN\":");
                sb.append("\"" + 0 + "\",");
                sb.append("\"OMXVVERTECX\":");
                sb.append("\"" + 0 + "\",");
                sb.append("\"OMXVVERTECY\":");
                sb.append("\"" + 0 + "\",");
                sb.append("\"OMXVFMT\":");
                sb.append("\"" + 0 + "\",");
                sb.append("\"OMXVREORDER\":");
                sb.append("\"" + 1 + "\",");
                sb.append("\"OMXVRECALTIME\":");
                sb.append("\"" + 1 + "\",");
                sb.append("\"OMXVREORDTIME\":");
                sb.append("\"" + 0 + "\",");
                sb.append("\"OMXFFMEPGTS\":");
                sb.append("\"" + 0 + "\",");
                sb.append("\"OMXAUTOURL\":");
                sb.append("\"" + autoTestUrl + "\"");

        return sb.toString();
    }

    /**
     * Builds one brace-wrapped object: LIBPATH, VHWDECFLAG and SCREANSIZE, then the device pairs,
     * then either the autotest pairs or the optional 3D pairs and the stored OMX text. It may
     * rewrite the pending left-eye mode, and it marks the pending left-eye and 3D values as in use
     * even when an ad or an autotest left them out.
     */
    public String getContextInitParams(Context context, int hwDecFlag
            , int phyScreenSize
            , String autoTestUrl) {
        convertLeftEyeMode();
        PlayerSettings settings=PlayerSettings.getInstance(context);

        StringBuilder sb = new StringBuilder();
        sb.append("{");

                sb.append("\"LIBPATH\":\"");
                sb.append("" + settings.getLibPath());

        sb.append("\",\"VHWDECFLAG\":\"");
        sb.append("" + hwDecFlag);

                sb.append("\",\"SCREANSIZE\":\"");
                sb.append("" + phyScreenSize);

        sb.append("\",");
        sb.append(getBuildParams());

        if (!TextUtils.isEmpty(autoTestUrl)) {
            sb.append(",");
            sb.append(getAutotestOmxParams(autoTestUrl));
        } else {
            if (!isPlayAd) {
                sb.append(",");
                sb.append(getLeftEyeAnd3DParams());
            }
            // The stored OMX text is appended as it is after a comma, so it has to be in
            // "KEY":"value" form already for the object to stay well formed.
            String strOmxParams = settings.getOmxParams();
            if (!TextUtils.isEmpty(strOmxParams)) {
                sb.append(",");
                sb.append(strOmxParams);
            }

        }


        sb.append("}");

        // This promotion happens on every build, so the next convertLeftEyeMode compares against
        // the mode just sent.
        mUsingLeftEyeMode = mNewLeftEyeMode;
        mUsing3DStatus = mNew3DStatus;

        return sb.toString();
    }

    /**
     * Passes a null autotest URL, so the 3D and stored OMX branch is used. It returns true only
     * when the native init returns 0; a nonzero code, or any Exception while building or sending
     * the parameters, yields false.
     */
    public boolean playerInit() {
        try {
            String strInitParams = getContextInitParams(context
                    , mDecoderType
                    , mPhysicalScreenSize
                    , null);

            if (mDecoderType == SOFTPLAYER_DECODERTYPE_SOFT) {
                LogHelper.debug(TAG, "contextInit 软解播放 ");
            } else if (mDecoderType == SOFTPLAYER_DECODERTYPE_SYS){
                LogHelper.debug(TAG, "contextInit 硬解+播放 ");
            }

            LogHelper.debug(TAG, "contextInit strInitParams = " + strInitParams);

            int iRetVal = PlayerInit(strInitParams);
            if(iRetVal != 0) {
                LogHelper.errorWithPid(TAG, "ContextInit ret = " + iRetVal);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Caches the first video info entry and the video and audio presence flags. It succeeds when
     * at least one of video or audio exists; a missing video info entry is only logged.
     */
    public boolean GetMediaInfo() {
        mCoreVideoInfo = GetMediaVideoInfo()[0];
        if(null == mCoreVideoInfo) {
            LogHelper.errorWithPid(TAG, "PlayerCore OpenURL2 Get mCoreVideoInfo Failed");
        }

        mbHasVideo = HasStream(STREAM_VIDEO);
        if(!mbHasVideo) {
            LogHelper.errorWithPid(TAG, "PlayerCore OpenURL2 Has not Video");
        }

        mbHasAudio = HasStream(STREAM_AUDIO);
        if(!mbHasAudio) {
            LogHelper.errorWithPid(TAG, "PlayerCore OpenURL2 Has not Audio");
        }

        if(!(mbHasVideo || mbHasAudio)) {
            return false;
        }
        return true;
    }

    /**
     * Returns false without calling native code when the player or the surface is null; the
     * rotation is always sent as 0.
     */
    public boolean AttachSurface(SoftPlayer softPlayer, Surface surface, int dispwidth, int dispheight) {
        if (null == softPlayer) {
            return false;
        }
        if (null == surface) {
            return false;
        }

        synchronized (this) {
            LogHelper.warn(TAG, "PlayerCore AttachSurface width " + dispwidth + ", height " + dispheight);
            JNIAttachSurface(softPlayer, surface, 0,dispwidth, dispheight);
        }
        return true;
    }

    /**
     * Zeroes the stored surface size before the native detach.
     */
    public void DetachSurface() {
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        JNIDetachSurface();
        LogHelper.info(TAG, "PlayerCore AttachSurface pixelformat detach");
    }

    public boolean Set3DMode(int iMode3D) {
        return true;
    }


    /**
     * Set by GetMediaInfo or setCoreVideoInfo; mbHasVideo and mbHasAudio hold what GetMediaInfo
     * last read.
     */
    private MediaVideoInfo mCoreVideoInfo;
    public boolean mbHasVideo;
    public boolean mbHasAudio;

    public MediaVideoInfo getCoreVideoInfo() {
        return mCoreVideoInfo;
    }

    public void setCoreVideoInfo(MediaVideoInfo mCoreVideoInfo) {
        this.mCoreVideoInfo = mCoreVideoInfo;
    }

    /**
     * Queries the native core on each call instead of reading the cached mbHasVideo.
     */
    public boolean isHasVideo() {
        return HasStream(STREAM_VIDEO);
    }


    /**
     * libPath is joined directly to each file name, so it needs a trailing separator. Only
     * UnsatisfiedLinkError is caught; it leaves the flag false, so the next getInstance starts
     * again from the first library.
     */
    private boolean loadPlayLibrary() {
        if (loadPlayLibrarySuccess) {
            LogHelper.info(TAG, "loadPlayLibrary hasbeen loadPlayLibrarySuccess");
            return true;
        }

        if (TextUtils.isEmpty(libPath)) {
            LogHelper.errorWithPid(TAG, "loadPlayLibrary path is null");
            return false;
        }

        LogHelper.debug(TAG, "loadPlayLibrary  libPath = " + libPath);

        try {
            System.load(libPath + "libbfcore.so");
            System.load(libPath + "libstxsub.so");
            System.load(libPath + "libp2p.so");
            System.load(libPath + "libdownloader.so");
            System.load(libPath + "libffwraper.so");
            System.load(libPath + "libstxexp.so");
            System.load(libPath + "libcrypto.so");

            loadPlayLibrarySuccess = true;
            LogHelper.info(TAG, "loadPlayLibrary loadPlayLibrarySuccess");
        } catch (UnsatisfiedLinkError error) {
            loadPlayLibrarySuccess = false;
            Log.w(TAG, "loadPlayLibrary UnsatisfiedLinkError");
            error.printStackTrace();
        }

        return loadPlayLibrarySuccess;
    }

}
