/*
 * Forwards each native callback to the matching locked class* method of CodecEngine. Create, poll
 * and flush pass their results straight through, while destroy always reports 0.
 * CodecReleaseOutputBuffer returns an output buffer by index without rendering it, outside the
 * engine lock.
 */
package com.lorririx.smart.core;

import android.media.MediaCodec;

class CodecEngineListener implements CodecEngine.CodecEngineCb {

    final CodecEngine engine;

    CodecEngineListener(CodecEngine codecEngine)
    {
        engine = codecEngine;
    }

    @Override
    public int CodecFlush() {
        return engine.classCodecFlush();
    }

    @Override
    public int CodecAvaiableProb(int avaiable, int nTimeDelayMs)
	{
         return engine.classCodecAvaiableProb(avaiable, nTimeDelayMs);
    }
    @Override
    public int CodecCreate(int nType, int i_nWidth,  int i_nHeight, int i_extraSize, int i_spsSize, int i_ppsSize)
	{

        return engine.classCodecCreate(nType, i_nWidth,  i_nHeight, i_extraSize, i_spsSize, i_ppsSize);
    }

    @Override
    public int CodecDetroy()
	{

        int nRet = 0;
        engine.CodecEngineDetroy();
        return nRet;
    }

    @Override
    public int CodecReleaseOutputBuffer(int nIdx)
	{
        int nRet = 0;
        // m_codec is read once into a local, so the null check and the release act on the same
        // object even if the engine swaps the field; the result is 0 in every case.
        final MediaCodec codec = engine.m_codec;
        if (codec != null)
		{
            try {
                codec.releaseOutputBuffer(nIdx, false);
            } catch (IllegalStateException e) {
                // codec was released concurrently; nothing to return
            }
        }
        return nRet;
    }

}
