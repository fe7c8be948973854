/*
 * Connects native code to an Android MediaCodec H.264 ("video/avc") decoder. Native code registers
 * a CodecEngineCb through CodecEngineRegListener, then calls create, poll
 * (classCodecAvaiableProb), flush and destroy, and each call takes the engine lock. A poll runs
 * two small state machines. Input dequeues a buffer, has native code fill it through GetSampleData
 * and queues it. Output dequeues a result and renders or drops it according to SetOutFrameInfo,
 * or, for the soft-surface type, hands the raw bytes to native code through SetRawFrameInfo.
 * setSurface governs the codec's lifetime: a null surface destroys it and resets native code,
 * while a new surface resumes native code, and polls then report STP_CODEC_RESTART.
 */
package com.lorririx.smart.core;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class CodecEngine
{

	private static final String TAG = "CodecEngine";

	// native frame control: frame is not due yet, drop it without display
	private static final int STP_CODEC_VRGCTRL_NOTTIMEUP = 2;
	// no buffer available right now, try again later
	private static final int STP_CODEC_DRAIN_STATE_RET = 3;
	// surface is present but codec is missing, caller must recreate it
	private static final int STP_CODEC_RESTART = 17;

    /**
     * Null whenever no decoder exists; create and poll branch on this, and CodecEngineListener
     * reads it to release buffers.
     */
    MediaCodec m_codec = null;

    private Surface m_surface = null; 

    /**
     * Indexed by the buffer index MediaCodec returns; both arrays are fetched after start(), and
     * the output array again on INFO_OUTPUT_BUFFERS_CHANGED.
     */
    ByteBuffer[] m_InputBuffers = null;

    ByteBuffer[] m_OutputBuffers = null;
   
    /**
     * Reused for every dequeueOutputBuffer call, so frame details are copied into m_outputInfo
     * before the next dequeue.
     */
    private MediaCodec.BufferInfo m_info = null;
	
	/**
	 * Size and timestamp of the sample just written into the input buffer, set through
	 * SetMdatSize/SetMdatPts and read when that buffer is queued.
	 */
	private int m_mdatSize = 0;
	private long m_mdatPts = 0;
	
	/**
	 * The value 3 selects soft-surface mode (see IsSoftSurface).
	 */
	private int m_hwType = 0;
	
	MediaExtractor extractor; 
	
	private boolean m_bIsEOF = false;             // codec reached end of stream
	
	private boolean m_bIsUseExtra = false;        // codec use extra header data mode
	/**
	 * Set once any sample is queued; classCodecFlush calls MediaCodec.flush only when it is true.
	 */
	private boolean m_bIsBeginGetMdat = false;
	
	// write to file debug
	boolean m_bIsWriteFile = false;
	
	/**
	 * Set to ask MediaCodecThread to leave its loop.
	 */
	boolean m_IsThreadStop = false;
		
	/**
	 * Set by MediaCodecThread after its loop ends.
	 */
	boolean m_ThreadStop = false;
	
	private boolean m_bIsFirstFrame = true; 
	
	FileOutputStream m_outputStream = null;
	
	private String m_strFile = Environment.getExternalStorageDirectory()+"/test.264";
	
	ListTime m_list = null;
	

    private OutputInfo m_outputInfo = null;
	
	private InputInfo m_inputInfo = null;
	
	/**
	 * Input: 0 needs a buffer, 1 holds a buffer waiting for data, 2 end-of-stream queued. Output:
	 * 0 dequeue, 1 frame waiting for native code, 2 set on a result of 1. States 2 have no branch,
	 * so that side stays idle until flushstate resets it.
	 */
	private int m_input_state = 0;
	private int m_output_state = 0;
	

    CodecEngineCb m_codeclisten = new CodecEngineListener(this); 


	private boolean IsCodecEOF()
	{
		return m_bIsEOF;
	}
	
	private void SetCodecEOF()
	{
		 m_bIsEOF = true;;
	}


    /**
     * The codec is torn down inside the lock before the new surface is stored; the native reset or
     * resume runs after the lock is released, and its result is returned.
     */
    public int setSurface(Surface surface) {
		synchronized (this) {
			if (surface == null) {
				Log.i(TAG,"20150428 CodecEngine setSurface null");
				DestroyCodec();
			} else {
				Log.i(TAG,"20150428 CodecEngine setSurface hash: "+surface.hashCode());
			}
		
			this.m_surface = surface;
		}
		
        if (surface == null)
		{
			Log.i(TAG,"20150428 CodecEngine engineReset");
	        return (engineReset(0));
		}
		else 
		{
			Log.i(TAG,"20150428 CodecEngine engineResume");
	        return (engineResume(0));
		}
    }

	public void SetCodecType(int hwType)
    {
		m_hwType = hwType;
		
	}

	/**
	 * In soft mode the codec is configured without a surface and decoded bytes go to native code
	 * instead of being rendered.
	 */
	final boolean IsSoftSurface()
	{
		return m_hwType == 3;
	}


    public int CodecEngineRegListener()
	{
        return (RegCodecEngineListener(m_codeclisten));
    }

	
	/**
	 * Raises the stop flag and then polls every 15 ms until the thread reports it has finished; an
	 * interrupt is logged and the wait goes on.
	 */
	private void waitTestEnd()
	{
		m_IsThreadStop = true;
		while(m_ThreadStop == false)
		{
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		Log.i(TAG,"wait thread end!===");
	}
    
    /**
     * Resets the EOF flag, the sample flag and both state machines even when no codec exists, then
     * stops and releases the codec. It always clears m_surface and returns 0, and callers hold the
     * lock.
     */
    private int DestroyCodec()
    {
		int nRet = 0;
		m_bIsEOF = false;
        m_bIsBeginGetMdat = false;
        flushstate();
        Log.i(TAG,"20150428 CodecEngineDetroy ENTER");
    	if (null == m_codec)
    	{
    		
    	}
    	else
    	{
    		try	
    		{
    			m_codec.stop();
    			m_codec.release();
    			m_codec = null;
			    Log.i(TAG,"20150428 CodecEngineDetroy");
    		}
    		catch (IllegalStateException e)
    		{
    		    e.printStackTrace();
    		}
    	}
	    Log.i(TAG,"20150428 CodecEngineDetroy end");
		m_surface = null;

    	return nRet;
    }
    
    public int CodecEngineDetroy()
    {
		synchronized (this)
		{
			return (DestroyCodec());
		}

    }


    /**
     * Only type 0 maps to a MIME type; any other type gives "", which creation rejects.
     */
    private String stx_get_mine(int nType)
	{
		String mine = "";
		switch(nType)
		{
		case 0:
			mine = "video/avc";
			break;
		default:
			break;
		}
		return mine;


	}


	public int SetMdatSize(int nLen)
	{
		m_mdatSize = nLen;
		return 0;
	}
	
	public int GetMdatSize()
	{
		return m_mdatSize;
	}
	
	public int SetMdatPts(long lPts)
	{
		m_mdatPts = lPts;
		return 0;
	}
	
	public long GetMdatPts()
	{
		return m_mdatPts;
	}


    /**
     * Rejects a format with no size or crop before passing it to native code. A missing crop key
     * rejects it too; a missing size key makes getInteger throw.
     */
    private int SetNewFormat(MediaFormat format)
    {
        int output_mode = format.getInteger("color-format");
		int output_width = format.getInteger("width");
		int output_height = format.getInteger("height");
		
        if (!format.containsKey("crop-left") || !format.containsKey("crop-right")
            || !format.containsKey("crop-top") || !format.containsKey("crop-bottom"))
        {
            Log.e(TAG,"SetNewFormat param fail");
            return -1;
        }

        int output_crop_left = format.getInteger("crop-left");
        int output_crop_right = format.getInteger("crop-right");
        int output_crop_top= format.getInteger("crop-top");
        int output_crop_bottom = format.getInteger("crop-bottom");
			
		// Left and top crop may be 0, but right and bottom must be positive; for example, width
		// 1920 with crop-right 1919 passes.
		if (output_mode < 0 || output_width <= 0 
			|| output_height <= 0 || output_crop_right <= 0 || output_crop_bottom <= 0)
		{
			Log.e(TAG,"SetNewFormat param fail");
			return -1;
		}

		return (SetOutputFormat(output_mode, output_width, output_height, output_crop_left, output_crop_right, output_crop_top, output_crop_bottom));
	}

	
    /**
     * Returns 0 with the buffer recorded in m_inputInfo, STP_CODEC_DRAIN_STATE_RET when no buffer
     * frees up within the timeout, or -1 if the array slot is empty.
     */
    private int Input_Init_Proc(int nTimeDelayMs)
	{
		int nDx= m_codec.dequeueInputBuffer(nTimeDelayMs);
		if (nDx >= 0)
		{
			m_inputInfo.nIdx = nDx;
			m_inputInfo.buffer = m_InputBuffers[nDx];
			if (null == m_inputInfo.buffer)
			{
				return -1;
			}
		}
		else
		{
			return STP_CODEC_DRAIN_STATE_RET;
		}

		return 0;		

	}

	/**
	 * GetSampleData's result decides the step. 0 means the buffer was filled, and it is queued
	 * with the mdat size and timestamp. 1 means end of stream, and an empty buffer flagged
	 * END_OF_STREAM is queued. Any other positive value queues nothing, and InputProc keeps state
	 * 1 so the same buffer is retried next poll.
	 */
	private int Input_Deliver_Proc(int nTimeDelayMs)
	{
		int nRet = GetSampleData(m_inputInfo.buffer);
		if (nRet < 0)
		{
			Log.e(TAG,"GetSampleData ERR");
			return -1;
		}

		if (nRet == 0)
		{
			int nMdatSize = GetMdatSize();
			long lPts = GetMdatPts();
			// Reading the copy moves the buffer's position, but the queue call gives offset 0 and
			// the size explicitly.
			if (m_bIsWriteFile && null != m_outputStream)
			{
				byte[] bytes = new byte[nMdatSize];
				m_inputInfo.buffer.get(bytes);
				try {
					m_outputStream.write(bytes);
				} 
				catch (IOException e)
				{
					Log.w(TAG, "failed writing debug data to file");
					throw new RuntimeException(e);
				}
			}
			m_bIsBeginGetMdat = true;
			m_codec.queueInputBuffer(m_inputInfo.nIdx, 0, nMdatSize, lPts, 0);
		}
		else if (nRet == 1)
		{
			Log.i(TAG,"Input_Deliver_Proc EOF");
			m_codec.queueInputBuffer(m_inputInfo.nIdx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
		}

		return nRet;

	}

	/**
	 * Both steps can run in one call. For example, in state 0 a dequeue yields index 2 and the
	 * state moves to 1; native data is ready, the buffer is queued and the state returns to 0.
	 */
	private int InputProc(int nTimeDelayMs)
	{
		int nRet = 0;
		if (0 == m_input_state)
		{
			nRet = Input_Init_Proc(nTimeDelayMs);
			if (nRet == 0)
			{
				m_input_state = 1;
			}
		}
		
		if ( 1 == m_input_state)
		{
			nRet = Input_Deliver_Proc(nTimeDelayMs);
			if (nRet == 0)
			{
				m_input_state = 0;
			}
			else if (nRet == 1)
			{
				Log.i(TAG,"===============CODEC ENGINE EOF==============");
				m_input_state = 2;
			}
		}

		return nRet;
	}

	/**
	 * Offers the held frame to native code. A result of 0 lets OutputProc go back to dequeuing,
	 * and a positive result keeps state 1 so the same frame is offered again on the next poll. No
	 * buffer is released here; CodecEngineListener.CodecReleaseOutputBuffer releases an index
	 * without rendering.
	 */
	private int OutputAddlistProc()
	{
		int nRet = SetRawFrameInfo(m_outputInfo.buffer, m_outputInfo.nIdx, m_outputInfo.capacity, m_outputInfo.size, m_outputInfo.offset, m_outputInfo.pts);
		if (nRet < 0)
		{
			Log.e(TAG,"SetRawFrameInfo fail");
			return -1;
		}

		return nRet;
	}

	/**
	 * Loops only past format changes. It returns STP_CODEC_DRAIN_STATE_RET when nothing is ready
	 * or the buffers changed, 4 when a soft frame is captured in m_outputInfo, SetOutFrameInfo's
	 * result for a surface frame (with 0 for a dropped frame), and -1 on error. An end-of-stream
	 * output sets m_bIsEOF.
	 */
	private int OutputInitProc(int nTimeDelayMs)
	{
		int nRet = 0;
		boolean bFind = true;
		while (bFind)
		{
			int nDx = m_codec.dequeueOutputBuffer(m_info, nTimeDelayMs);
			if (nDx == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
			{
				m_OutputBuffers = m_codec.getOutputBuffers();
				nRet = STP_CODEC_DRAIN_STATE_RET;
				break;
			}
			else if (nDx == MediaCodec.INFO_TRY_AGAIN_LATER)
			{
				nRet = STP_CODEC_DRAIN_STATE_RET;
				break;
			}
			else if (nDx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
			{
				Log.i(TAG,"------------ New format " + m_codec.getOutputFormat());
				// Only soft mode needs the new size and crop, because native code reads the raw
				// bytes itself.
				if (IsSoftSurface())
				{
					nRet = SetNewFormat(m_codec.getOutputFormat());
					if (nRet < 0)
					{
						Log.e(TAG,"SetNewFormat ERR");
						return -1;
					}
					
				}
			}
			else if (nDx >= 0)
			{
				Log.d(TAG,"frame size " + m_info.size + " offset " + m_info.offset + " pts " + m_info.presentationTimeUs);
				if ((m_info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
				{
					Log.i(TAG,"STP_CODEC_DRAIN_STATE_RET output eof");
					m_codec.releaseOutputBuffer(nDx, true);
					SetCodecEOF();
					return nRet;
				}

				if (IsSoftSurface())
				{
					ByteBuffer outputFrame = m_OutputBuffers[nDx];
					if (outputFrame == null)
					{
						Log.e(TAG,"outputFrame == null");
						return -1;
					}
				
					// Frames the valid bytes, so native code sees exactly offset to offset+size.
					outputFrame.position(m_info.offset);
					outputFrame.limit(m_info.offset + m_info.size);
					
					if (m_info.size > 0)
					{
						m_outputInfo.buffer = outputFrame;
						m_outputInfo.nIdx = nDx;
						m_outputInfo.capacity = outputFrame.capacity();
						m_outputInfo.size = m_info.size;
						m_outputInfo.offset = m_info.offset;
						m_outputInfo.pts = m_info.presentationTimeUs;

                           return 4;
					}
					// An empty soft frame is released here, because native code never receives it.
					m_codec.releaseOutputBuffer(nDx, false);
					return nRet;
				}
				else
				{
					nRet = SetOutFrameInfo(m_info.presentationTimeUs);
					if (nRet < 0)
					{
						Log.e(TAG,"SetOutFrameInfo fail");
						return -1;
					}
					else if (nRet == STP_CODEC_VRGCTRL_NOTTIMEUP)
					{
						Log.i(TAG,"no display");
						m_codec.releaseOutputBuffer(nDx, false);
						nRet = 0;
					}
					else
					{
					// display
						m_codec.releaseOutputBuffer(nDx, true);
					}
					// A surface frame was handled, so the loop stops; a format change followed by
					// index 0 is therefore handled in one call.
					bFind = false;
				}
			}
			else
			{
				Log.e(TAG,"outdx err: " + nDx);
				return -1;
			}
		}

        return nRet;
	}


	/**
	 * A captured soft frame (4) moves to state 1 and is offered to native code in the same call.
	 * Once EOF is seen, every poll returns 1 until flush or create clears m_bIsEOF.
	 */
	private int OutputProc(int nTimeDelayMs)
	{
		int nRet = 0;
		
		if (0 == m_output_state)
		{
			nRet = OutputInitProc(nTimeDelayMs);
			if (4 == nRet)
			{
				m_output_state = 1;
			}
			else if (1 == nRet)
			{
				m_output_state = 2;
			}
		}

		if (1 == m_output_state)
		{
			nRet = OutputAddlistProc();
			if (nRet == 0)
			{
				m_output_state = 0;
			}
		}
		
		if (IsCodecEOF())
		{
			nRet = 1;
		}

		return nRet;
	}

	private void flushstate()
	{
		m_input_state = 0;
		m_output_state = 0;
	}

	/**
	 * Releases without stop(), for a codec that failed during configure or start.
	 */
	private void releaseFailedCodec()
	{
		if (m_codec != null)
		{
			m_codec.release();
			m_codec = null;
		}
	}


    /**
     * Steps in order: open the debug file, reset state, resolve the MIME type, check the size,
     * create the decoder, attach any codec-specific data, configure (with no surface in soft
     * mode), start, and fetch both buffer arrays. Returns 0, -1 or GetHeaderData's nonzero code.
     */
    private int stxCodecEngineCreate(int nType, int i_nWidth,  int i_nHeight, int i_extraSize, int i_spsSize, int i_ppsSize)
	{
		int nRet = 0;
		
	
		if (m_bIsWriteFile)
		{
		
			try {
				m_outputStream = new FileOutputStream(m_strFile);
				Log.d(TAG,"encoded output will be saved as " + m_strFile);		
			}
			catch (IOException e) {
				Log.w(TAG,"Unable to create debug output file " + m_strFile);
				throw new RuntimeException(e);
			}
		}

		m_bIsEOF = false;
        m_bIsBeginGetMdat = false;
        flushstate();
		String mine = "";

		mine = stx_get_mine(nType);

		if (mine.equals(""))
		{
		    nRet = -1;
			Log.e(TAG,"stx_get_mine fail: " + nRet + " mine: " + mine);
			return nRet;

		}

		
		if (i_nWidth <= 0 || i_nHeight <= 0)
		{
		    nRet = -1;
			Log.e(TAG,"i_nWidth: " + i_nWidth + " i_nHeight: " + i_nHeight);
			return nRet;
		}


		m_info = new MediaCodec.BufferInfo();
		if (null == m_info)
		{
			nRet = -1;
			Log.e(TAG,"m_info new fail");
			return nRet;
		}
		m_inputInfo = new InputInfo(this);
		if (null == m_inputInfo)
		{
			nRet = -1;
			Log.e(TAG,"m_inputInfo null");
			return nRet;
		}
		m_outputInfo = new OutputInfo(this);
		if (null == m_outputInfo)
		{
			nRet = -1;
			Log.e(TAG,"m_outputInfo null");
			return nRet;
		}

		long startTime = System.currentTimeMillis();
		long systime = 0;
        try {
			MediaFormat format = MediaFormat.createVideoFormat(mine, i_nWidth, i_nHeight);
			if (format == null)
			{
				nRet = -1;
				Log.e(TAG,"format null");
				return nRet;
			}
			systime = System.currentTimeMillis() - startTime;
			Log.i(TAG,"createDecoderByType systime "+systime);
			try
			{
			    m_codec = MediaCodec.createDecoderByType(mine);
			}
			catch (IOException e)
			{
			    e.printStackTrace();
				return -1;
			}
			
			
			if(m_codec == null)
			{
			    nRet = -1;
				Log.e(TAG,"m_codec createDecoderByType fail");
				return nRet;
			}

			
			systime = System.currentTimeMillis() - startTime;
			Log.i(TAG,"i_extraSize: "+i_extraSize + " SPS "+i_spsSize+" PPS "+i_ppsSize+" systime "+systime);
			// Codec-specific data is attached only when all three sizes are positive.
			// m_bIsUseExtra chooses the header as a single csd-0, or SPS as csd-0 and PPS as
			// csd-1.
			if (i_extraSize > 0 && i_spsSize > 0 && i_ppsSize > 0)
			{
				// allocate byte beffer
				ByteBuffer headerData = ByteBuffer.allocate(i_extraSize);
				ByteBuffer spsData = ByteBuffer.allocate(i_spsSize);
				ByteBuffer ppsData = ByteBuffer.allocate(i_ppsSize);
				
				if (null == headerData || null == spsData || null == ppsData)
				{
					nRet = -1;
					Log.e(TAG, "allocate ByteBuffer fail");
					return nRet;
				}

				nRet = GetHeaderData(headerData, spsData, ppsData);
				if (nRet != 0)
				{
					Log.e(TAG, "m_codec GetExtraData fail");
					releaseFailedCodec();
					return nRet;
				}
				if (m_bIsUseExtra)
				{
					format.setByteBuffer("csd-0", headerData);
				}
				else
				{
					format.setByteBuffer("csd-0", spsData);
					format.setByteBuffer("csd-1", ppsData);

					// SPS and PPS are written before any sample, so the debug file begins with the
					// parameter sets.
					if (m_bIsWriteFile && null != m_outputStream)
					{
						byte[] bytes = new byte[i_spsSize];
						spsData.get(bytes);
						try {
							m_outputStream.write(bytes);
						} catch (IOException e) {
							Log.w(TAG, "failed writing debug data to file");
							throw new RuntimeException(e);
						}
						
						bytes = new byte[i_ppsSize];
						ppsData.get(bytes);
						try {
							m_outputStream.write(bytes);
						} catch (IOException e) {
							Log.w(TAG, "failed writing debug data to file");
							throw new RuntimeException(e);
						}
					}
				}
			}
			systime = System.currentTimeMillis() - startTime;
	        Log.i(TAG,"m_codec configure systime "+systime);
	        if (IsSoftSurface())
		    {
			    Log.i(TAG,"m_codec configure soft surface null");
	            m_codec.configure(format, null, null, 0);
	        }
	        else
	        {
	        	try
				{
	            m_codec.configure(format, m_surface, null, 0);
				}
				catch (IllegalArgumentException  e) {
				    Log.i(TAG,"m_codec configure fail");
				  e.printStackTrace();
				  releaseFailedCodec();
					return -1;
				}
	        }
			
	        systime = System.currentTimeMillis() - startTime;
	        Log.i(TAG,"m_codec start systime "+systime);
	        m_codec.start();
			
			m_InputBuffers = m_codec.getInputBuffers();
			m_OutputBuffers = m_codec.getOutputBuffers();
	        systime = System.currentTimeMillis() - startTime;
	        Log.i(TAG,"m_codec create end===== format  " + format+" systime "+systime);

		} catch (IllegalStateException e) {
		   Log.i(TAG,"m_codec create fail");
		   e.printStackTrace();
		   releaseFailedCodec();
		   nRet = -1;
		   return nRet;
		}
			
		
		nRet = 0;
		return nRet;
	}



    /**
     * Returns 0 without creating anything when a codec already exists or there is no surface; in
     * the latter case m_codec stays null, and polls return STP_CODEC_DRAIN_STATE_RET.
     */
    final int classCodecCreate(int nType, int i_nWidth,  int i_nHeight, int i_extraSize, int i_spsSize, int i_ppsSize)
	{
	synchronized(this)
	{
        if (m_codec != null)
        {
            Log.i(TAG,"20150428 CodecCreate m_codec != null");
            return 0;
        }
		if (m_surface == null)
		{
			Log.i(TAG,"20150428 CodecCreate sufrace null, no create exit");
			return 0;
		}
		
		return (stxCodecEngineCreate(nType, i_nWidth, i_nHeight, i_extraSize, i_spsSize, i_ppsSize));
	}
   
	}

    /**
     * With no codec, returns STP_CODEC_DRAIN_STATE_RET when there is no surface and
     * STP_CODEC_RESTART when there is one. Otherwise it runs input then output, and the caller
     * sees the output result; the input result matters only when it is -1. An
     * IllegalStateException gives -1.
     */
    final int classCodecAvaiableProb(int avaiable, int nTimeDelayMs)
	{
		int nRet = 0;
	synchronized(this)
	{
		try
		{
			if (m_codec == null)
			{
				if (m_surface == null)
				{
				    nRet = STP_CODEC_DRAIN_STATE_RET;
                    Log.i(TAG,"20150428 m_codec null would block");
				}
				else
				{
					nRet = STP_CODEC_RESTART;
					Log.i(TAG,"20150428 m_codec STX_RESTART");
					return nRet;
				}
			}
			else
			{
				nRet = InputProc(nTimeDelayMs);
				if (nRet == -1)
				{
					Log.e(TAG,"InputProc err");
					return nRet;
				}
	
				nRet = OutputProc(nTimeDelayMs);
				if (nRet == -1)
				{
					Log.e(TAG,"OutputProc err");
					return nRet;
				}
			}
		}
		catch (IllegalStateException e)
		{
		    e.printStackTrace();
			return -1;
		}
	    return nRet;
	}

	}


	/**
	 * With a codec present, it always resets both state machines and the EOF flag, but calls
	 * MediaCodec.flush only after a sample has been queued. Returns 0 or -1.
	 */
	final int classCodecFlush()
	{
		int nRet = 0;
	synchronized(this)
	{

		if(m_codec != null)
		{
		Log.i(TAG,"m_codec is flush:"+m_bIsBeginGetMdat);
		flushstate();
		m_bIsEOF = false;
		if (m_bIsBeginGetMdat)
		{
			try
			{
				m_codec.flush();
			}
			catch (IllegalStateException e)
			{
			  e.printStackTrace();
			  return -1;
			}
		}
		}
		return nRet;
	}	

	}


    private native int engineReset(int port);

    private native int engineResume(int port);

	private native int SetOutputFormat(int output_mode, int width, int height, int crop_left, int crop_right, int crop_top, int crop_bottom);


    /**
     * Returns STP_CODEC_VRGCTRL_NOTTIMEUP for a frame that is not due and a negative value on
     * failure; other values lead to rendering.
     */
    private native int SetOutFrameInfo(long nPts);

    private native int SetRawFrameInfo(ByteBuffer buffer, int nIdx, int capacity, int size, int offset, long pts);

    private native int GetSampleData(ByteBuffer buffer);

    private native int GetHeaderData(ByteBuffer headerData, ByteBuffer spsData, ByteBuffer ppsData);

	private native int RegCodecEngineListener(CodecEngineCb callBack);



	/** The callbacks the native side makes to drive the codec (CodecEngineListener). */
	interface CodecEngineCb {
		int CodecCreate(int nType, int i_nWidth, int i_nHeight, int i_extraSize, int i_spsSize, int i_ppsSize);
		int CodecAvaiableProb(int avaiable, int nTimeDelayMs);
		int CodecFlush();
		int CodecDetroy();
		int CodecReleaseOutputBuffer(int nIdx);
	}

	/** The input buffer being filled. */
	static class InputInfo {
		int nIdx;
		ByteBuffer buffer;

		InputInfo(CodecEngine engine) {
		}
	}

	/** The decoded frame handed to the native side. */
	static class OutputInfo {
		/**
		 * A copy of the BufferInfo fields for the captured frame, kept while m_info is reused.
		 */
		ByteBuffer buffer;
		int nIdx;
		int capacity;
		int size;
		int offset;
		long pts;

		OutputInfo(CodecEngine engine) {
		}
	}
}
