/*
 * Encodes PCM chunks pushed through callBackAudioData, which queues them in a CustomBuffer. A
 * background thread drains that buffer and hands encoded bytes to the AudioRecordResult callback.
 * audioCodec selects the path: 143 is G726, 144 is AMR and 145 is AAC. Call setAudioCodec before
 * StartEncoder, because the thread initializes the encoder from that value once at start.
 * StopRecord ends the thread, frees the G726 and AMR state and discards queued data.
 */
package com.sylato.util;

import com.encoder.util.EncG726;
import com.hikvh.media.amr.AmrEncoder;
import com.sylato.IOTC.FdkAACCodec;

import java.util.Arrays;

public class AudioEncoder {	
	/**
	 * Receives each encoded packet with its byte length and the codec number used to make it.
	 */
	public interface AudioRecordResult
	{
		abstract void AudioRecordData(byte[] buffer, int len, int audioCodec);
	}
	private AudioRecordResult audioResult = null;
	private Thread recordThread = null;
	/**
	 * Volatile so the encoder thread sees StopRecord clear it; the same flag decides whether
	 * callBackAudioData queues data.
	 */
	private volatile boolean bRecordThreadRuning = false;
	private int audioCodec = 0;
	//g726 编码器是否已初始化
	private  boolean bInitG726Enc = false;
	CustomBuffer AudioBuffer = null;//录音数据缓存，由编码线程读取
	
	public AudioEncoder(AudioRecordResult result)
	{
		audioResult = result;		
	}
	
	public int getAudioCodec() {
		return audioCodec;
	}


	/**
	 * Changing the codec while running switches the loop's path without initializing the new
	 * encoder.
	 */
	public void setAudioCodec(int audioCodec) {
		this.audioCodec = audioCodec;
	}

	/**
	 * A call while already running is ignored. Each start creates a fresh buffer.
	 */
	public void StartEncoder() {
		synchronized (this) {
			LogHelper.d("tag", "startRecord");
			if (bRecordThreadRuning) {
				LogHelper.d("tag", "is startRecord");
				return;
			}
			else {
				bRecordThreadRuning = true;
				recordThread = new Thread(new RecordThread());
				// The buffer is created before start() because the thread reads AudioBuffer as
				// soon as it runs.
				AudioBuffer = new CustomBuffer();
				recordThread.start();
			}
		}

	}

	/**
	 * Clears the flag first so the loop and callBackAudioData stop. It then waits up to one second
	 * for the thread, frees the G726 and AMR encoders and drops the buffer. The AAC encoder is
	 * exited by the thread itself.
	 */
	public void StopRecord() {
		synchronized (this) {
            
			if (bRecordThreadRuning) {
				bRecordThreadRuning = false;
				try {
					recordThread.join(1000);
					releaseRecord();
					LogHelper.d("tag", "stopRecord()");
				} catch (Exception ex) {

				}
					 AudioBuffer.ClearAll();
                     AudioBuffer = null;
					recordThread = null;
			}
		}
	}
	class RecordThread implements Runnable {

		public void run() {
				try {					
					short[] lin = new short[160];
					byte[] lin_byte = new byte[1280];//g726 编码的 pcm 输入
					byte[] encodeOutPutBuffer = new byte[320];//g726/amr 编码输出
					byte[] amr_buf = new byte[320];//存放 10帧amr编码数据
					long[] nOutSize = new long[1];
					Arrays.fill(encodeOutPutBuffer, (byte) 0);
					Arrays.fill(amr_buf, (byte) 0);
					Arrays.fill(lin, (short) 0);
					byte[] tempInputBuffer = new byte[1024*10];
					byte[] InputBuffer = new byte[2048];  // fdk-aac 每帧输入 2048 字节 pcm
					int dataLen = 0;
					int tempInputBufferLen = 0;
					initRecorder();//初始化 g726/amr/aac 编码器
					while (bRecordThreadRuning) {		
						if (audioCodec == 145)//AAC
						{
							// A null return is treated as an empty queue: the thread polls again
							// after 5 ms.
							CustomBufferData tempBufData = AudioBuffer.RemoveData();
							if(tempBufData == null){
								Thread.sleep(5);
								if(!bRecordThreadRuning)
									break;
								continue;
							}
								
							System.arraycopy(tempBufData.data, 0, tempInputBuffer, tempInputBufferLen, tempBufData.data.length);
							tempInputBufferLen += tempBufData.data.length;
							// PCM is gathered in a 10 KB staging buffer and encoded 2048 bytes at
							// a time while more than 2048 are held, with the remainder moved to the
							// front. Example: two chunks of 1500 make 3000, so one frame is encoded
							// and 952 bytes are kept.
							while(tempInputBufferLen > 2048)
							{
								byte[] tmpBuffer = new byte[tempInputBufferLen];
								System.arraycopy(tempInputBuffer,0, tmpBuffer, 0, tempInputBufferLen);
								System.arraycopy(tmpBuffer, 0, InputBuffer, 0, 2048);
								Arrays.fill(tempInputBuffer, (byte) 0);
								tempInputBufferLen -= 2048;
								if(tempInputBuffer != null)
								    System.arraycopy(tmpBuffer, 2048, tempInputBuffer, 0, tempInputBufferLen);
								
								byte[] OutputBuffer = new byte[1024];
								// A positive result is taken as the encoded length and forwarded
								// with codec 145; other results are dropped.
								int res = FdkAACCodec.encodeFrame(OutputBuffer,OutputBuffer.length,InputBuffer,2048);//2048 为 pcm 输入长度
								if(res > 0){
									audioResult.AudioRecordData(OutputBuffer, res, 145);
								}
							}
							
							tempBufData.data = null;
						}
						else
						{
							// For AMR and G726, i advances only after a chunk is taken, so one AMR
							// batch holds ten frames.
							int i = 0;
							while (i < 10) {
								long time_start = System.currentTimeMillis();

								if (144 == audioCodec || 143 == audioCodec) {//AMR / G726
									CustomBufferData tempBufData = AudioBuffer.RemoveData();
									if(tempBufData == null){
										Thread.sleep(5);
										if(!bRecordThreadRuning)
											break;
										continue;
									}
									dataLen = Math.min(tempBufData.data.length, lin_byte.length);
									System.arraycopy(tempBufData.data, 0, lin_byte, 0, dataLen);
									//小端 pcm 字节转为 short 采样
									for (int j = 0; j < lin.length; j++) {
										// Reads 160 little-endian 16-bit samples straight from the
										// chunk, so each chunk needs at least 320 bytes.
										lin[j] = (short) ((short)tempBufData.data[j * 2] & 0xff | (short)tempBufData.data[j * 2+1] << 8);
									}
									tempBufData.data = null;
								}
								if (audioResult != null && dataLen > 0) {
									if (143 == audioCodec) {//G726
										// G726 output is sent once per chunk rather than once per
										// batch.
										EncG726.g726_encode(lin_byte, dataLen, encodeOutPutBuffer, nOutSize);
										audioResult.AudioRecordData(encodeOutPutBuffer, (int) nOutSize[0], 143);
									} else if (144 == audioCodec) {
										// Each 160-sample frame encodes to 32 bytes stored at
										// offset i*32, so ten frames fill the 320-byte amr_buf.
										AmrEncoder.encode(AmrEncoder.a.MR122.ordinal(), lin, encodeOutPutBuffer);
										//每帧32字节，10帧拼成一包
										System.arraycopy(encodeOutPutBuffer, 0, amr_buf, i*32, 32);
									}
								}
								i++;
								// Sleeps for as long as this pass took.
								Thread.sleep(System.currentTimeMillis() - time_start);
							}
							
							if(143 != audioCodec)
							{																
								if(144 == audioCodec)
								{
									// The AMR packet is sent once per batch, after all ten frames.
									audioResult.AudioRecordData(amr_buf, amr_buf.length, 144);

								}else if(145 == audioCodec){
									
								}
							}	
							Thread.sleep(5);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception ends the loop by clearing the flag; the AAC encoder is still
					// exited after the loop.
					bRecordThreadRuning = false;
				}
				FdkAACCodec.exitEncoder();
			}
	
	}
	
	
	/**
	 * Destroys G726 state only if initRecorder created it, while AmrEncoder.exit() is called
	 * whatever the codec.
	 */
	public void releaseRecord(){

		LogHelper.d("tag", "releaseRecord");
		
	
			if(bInitG726Enc){		
				EncG726.g726_enc_state_destroy();
			}
			bInitG726Enc = false;
			AmrEncoder.exit();
          
		
	}
	//按当前编码类型初始化编码器
	public boolean initRecorder() {    
		
	    if(143 == audioCodec){//G726
	    	
			EncG726.g726_enc_state_create((byte)0, (byte)2);
			bInitG726Enc = true;	
	    }else if(144 == audioCodec){//AMR
	    	
	    	AmrEncoder.init(0);
	    }
	    else if(145 == audioCodec){//AAC
	    	
	    	FdkAACCodec.initEncoder();
	    }
	    
		return true;
	}
	
	/**
	 * Queues a chunk only while the thread runs and a buffer exists. len goes into the header, but
	 * the thread reads data.length.
	 */
	public void callBackAudioData(byte[] data,int len){
		if (AudioBuffer!=null && bRecordThreadRuning) {
			CustomBufferHead head = new CustomBufferHead();
			CustomBufferData bufferData = new CustomBufferData();
			head.length = len;
			head.startcode = 0xff00ff;
			bufferData.head = head;
			bufferData.data = data;
			AudioBuffer.addData(bufferData);
		}		
	}
	public void clearAllBuffer(){
		if(AudioBuffer != null){
			AudioBuffer.ClearAll();
		}			
	}
}
