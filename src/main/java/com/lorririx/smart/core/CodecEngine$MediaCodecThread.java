/*
 * Decodes a stream on its own thread by moving samples from the engine's extractor into the
 * engine's codec and releasing each decoded frame, rendered to the surface or dropped when the
 * soft-surface type is set. Each pass queues at most one input sample and handles at most one
 * output result. The dequeue timeouts are 10 microseconds, and an idle pass pauses 10 ms. The loop
 * ends on interrupt, on engine.m_IsThreadStop, on end-of-stream output or on an interrupted sleep.
 * It then sets engine.m_ThreadStop, which ends the polling in CodecEngine.waitTestEnd.
 */
package com.lorririx.smart.core;

import android.media.MediaCodec;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class CodecEngine$MediaCodecThread extends Thread 
{
	private static final String TAG = "CodecEngine";

	final CodecEngine engine;
	
	/**
	 * Turns true at the first decoded frame; until then a pass never sleeps.
	 */
	boolean m_isStartRender = false;
	/**
	 * Only the first queued sample logs its wall-clock time.
	 */
	boolean m_isFirst = true;
	/**
	 * Recomputed every pass; decides whether the pass ends with a 10 ms pause.
	 */
	boolean m_isSleep = false;
	public CodecEngine$MediaCodecThread(CodecEngine codecEngine)
	{
		super();
		engine = codecEngine;
	}

	public void run()
	{
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		boolean inputEnd = false;
		System.currentTimeMillis();
		while(!interrupted() && !engine.m_IsThreadStop)
		{
			m_isSleep = false;
			// Once end-of-stream is queued, later passes only drain output.
			if (!inputEnd)
			{
				int inIdx = engine.m_codec.dequeueInputBuffer(10);
				if (inIdx >= 0)
				{
					ByteBuffer inputBuffer = engine.m_InputBuffers[inIdx];
					int sampleSize = engine.extractor.readSampleData(inputBuffer, 0);
					Log.d(TAG,"extractor readSampleData sampleSize "+ sampleSize + " buffer capabilitey "+inputBuffer.capacity());
					// A negative size means the extractor has no sample left, so an empty buffer
					// flagged END_OF_STREAM is queued to let the codec flush what it still holds.
					if (sampleSize < 0)
					{
						Log.d(TAG,"InputBuffer BUFFER_FLAG_END_OF_STREAM");
						engine.m_codec.queueInputBuffer(inIdx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
						inputEnd = true;
					}
					else
					{
	                    if (m_isFirst)
						{
						    Log.i(TAG,"time first input code: "+ System.currentTimeMillis() );
							m_isFirst = false;
						}



					    // The debug copy moves the buffer's position, but queueInputBuffer below
					    // passes offset 0 and sampleSize explicitly, so the codec still gets the
					    // whole sample; a write failure ends the thread with a RuntimeException.
					    if (engine.m_bIsWriteFile && null != engine.m_outputStream)
					    {
						    byte[] bytes = new byte[sampleSize];
						    inputBuffer.get(bytes);
						    try {
							    engine.m_outputStream.write(bytes);
						    } catch (IOException e) {
							    Log.w(TAG, "failed writing debug data to file");
							    throw new RuntimeException(e);
						    }

					    }

						// The timestamp must be read before advance(), which moves the extractor
						// to the next sample.
						engine.m_codec.queueInputBuffer(inIdx, 0, sampleSize, engine.extractor.getSampleTime(), 0);
						engine.extractor.advance();
						m_isSleep = false;
					}
				}
				else 
				{
					m_isSleep = true;
				}
			}
			// Returns a buffer index (0 or more) or one of the negative INFO_ codes handled below.
			int outdx = engine.m_codec.dequeueOutputBuffer(info, 10);
			switch (outdx)
			{
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
					Log.d(TAG, "Time INFO_OUTPUT_BUFFERS_CHANGED "+System.currentTimeMillis());
					// Later indexes refer to the new array, so it is refreshed before the next
					// frame is looked up.
					engine.m_OutputBuffers = engine.m_codec.getOutputBuffers();
					m_isSleep = true;
					break;
				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
					Log.i(TAG,"Time ------------ New format " + engine.m_codec.getOutputFormat()+" time "+System.currentTimeMillis());
					m_isSleep = false;
					break;
				case MediaCodec.INFO_TRY_AGAIN_LATER:
					Log.i(TAG, "Time ----------- dequeueOutputBuffer timed outm, try again later! "+System.currentTimeMillis());
					m_isSleep = true;
					break;

				// A real frame index: release with true renders it to the configured surface,
				// false just returns the buffer.
				default:
					m_isSleep = false;
					Log.d(TAG,"frame out capabilitey " + engine.m_OutputBuffers[outdx].capacity() + " frame size " + info.size+" offset "+info.offset+" pts "+info.presentationTimeUs);
					// render false is software codec 
					m_isStartRender = true;

					if (engine.IsSoftSurface())
					{
						engine.m_codec.releaseOutputBuffer(outdx,false);
						Log.i(TAG, "soft release buffer false");
					}
					else
				    {
						 engine.m_codec.releaseOutputBuffer(outdx,true);
							Log.i(TAG, "sys release buffer true");
					}	
						
					break;
			}
            
			// info keeps the flags from the last dequeue that filled it, so an end-of-stream
			// output ends the loop.
			if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
			{
				Log.d(TAG,"OutputBuffer BUFFER_FLAG_END_OF_STREAM, decode finished!!!!!");
				break;
			}
			
			// Before the first frame, the loop polls without pausing.
			if (!m_isStartRender)
			{
				m_isSleep = false;
			}
			
			if (m_isSleep)
			{
				try {
					sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
			
		}
		
		engine.m_ThreadStop = true;
	}

}
