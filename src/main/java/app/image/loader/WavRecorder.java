/*
 * Singleton helper that turns a raw PCM file into a WAV file. convertPcmToWav takes the size
 * fields from the PCM file length and writes a 44-byte header through writeWavHeader. It then
 * copies the PCM bytes in buffer-sized chunks while isConverting stays true, reporting progress to
 * the listener stored by setListener. The static defaults describe 44.1 kHz mono 16-bit input.
 */
package app.image.loader;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Environment;
import android.util.Log;

import app.clip.gallery.ProgressHolder;
import com.ixretor.music.musicclip.core.audio.codec.AudioProcessor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavRecorder extends BaseRecorder {

	public static WavRecorder recorderInstance;
	public static int sampleRateHz = 44100;
	public static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
	public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	public static char tick;
	public AudioRecord audioRecord;
	public String pcmFileName = "testRecord.pcm";
	/**
	 * The copy loop runs only while this is true, so clearing it stops the copy at the next chunk.
	 */
	public boolean isConverting = false;
	/**
	 * Built from external storage each time an instance is created.
	 */
	public String tempDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.tmp/";
	public boolean isRecording = false;
	public String wavFileName = "testRecord.wav";
	/**
	 * When set, this must be a ProgressHolder, because convertPcmToWav casts it.
	 */
	public RecordListener progressListener;


	static {
		AudioRecord.getMinBufferSize(sampleRateHz, channelConfig, audioFormat);

		Log.d("UnusedCode", "m_Hqfxx_execon0=" + "m_Hqfxx_execon0");

		Log.d("UnusedCode", "m__mvkcc_Kensy1=" + 'c');

		Log.d("UnusedCode", "m_BomybnEdsv502=" + "m_BomybnEdsv502");
		Log.d("UnusedCode", "m_Hqfxx_exe0=" + 1196.0D);

		Log.d("UnusedCode", "m_con_mvkcc1=" + 1200);



		Log.d("UnusedCode", "m__KensyBom2=" + true);

		Log.d("UnusedCode", "m_ybnEdsv603=" + 1088.0D);

		tick = 'j';
	}


	public WavRecorder() {
		progressListener = null;
	}

	/**
	 * Stores the listener that conversion reports progress to; null turns reporting off.
	 */
	public void setListener(double maxVolumeReceived, boolean previewOrRecord, RecordListener listener) {
		progressListener = listener;
	}

	// writes the 44-byte RIFF/WAVE header for 16-bit PCM data
	public final void writeWavHeader(float rate, double pcmNamed, double fileFormat, double sampleRate, double magCodeWrapper, FileOutputStream outputBuffer, long audioLen, long datalen,
	                            long sampleRate2, int channelCount, long byteRate) throws IOException {
		byte[] header = new byte[44];
		header[0] = 82;
		header[1] = 73;
		header[2] = 70;
		header[3] = 70;
		// Each long is written as its low four bytes, least significant first, so it must fit in
		// 32 bits; datalen 1036 (0x40C) gives 0x0C, 0x04, 0x00, 0x00.
		header[4] = (byte) (datalen & 255L);
		header[5] = (byte) (datalen >> 8 & 255L);
		header[6] = (byte) (datalen >> 16 & 255L);
		header[7] = (byte) (datalen >> 24 & 255L);
		header[8] = 87;
		header[9] = 65;
		header[10] = 86;
		header[11] = 69;
		header[12] = 102;
		header[13] = 109;
		header[14] = 116;
		header[15] = 32;
		header[16] = 16;
		header[17] = 0;
		header[18] = 0;
		header[19] = 0;
		header[20] = 1;
		header[21] = 0;
		// Only the low byte of channelCount is written; byte 23 stays 0.
		header[22] = (byte) channelCount;
		header[23] = 0;
		header[24] = (byte) (sampleRate2 & 255L);
		header[25] = (byte) (sampleRate2 >> 8 & 255L);
		header[26] = (byte) (sampleRate2 >> 16 & 255L);
		header[27] = (byte) (sampleRate2 >> 24 & 255L);
		header[28] = (byte) (byteRate & 255L);
		header[29] = (byte) (byteRate >> 8 & 255L);
		header[30] = (byte) (byteRate >> 16 & 255L);
		header[31] = (byte) (byteRate >> 24 & 255L);
		// block align: bytes per sample frame, 2 per channel for 16-bit samples
		header[32] = (byte) (channelCount * 2);
		header[33] = 0;
		header[34] = 16;
		header[35] = 0;
		header[36] = 100;
		header[37] = 97;
		header[38] = 116;
		header[39] = 97;
		// audioLen is the byte count of the PCM data that follows the header.
		header[40] = (byte) (audioLen & 255L);
		header[41] = (byte) (audioLen >> 8 & 255L);
		header[42] = (byte) (audioLen >> 16 & 255L);
		header[43] = (byte) (audioLen >> 24 & 255L);
		outputBuffer.write(header, 0, 44);
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls share one instance.
	 */
	public static synchronized WavRecorder getInstance() {
		if (recorderInstance == null) {
			recorderInstance = new WavRecorder();
		}

		return recorderInstance;
	}

	/**
	 * Copies pcmName into wavName behind a header, using sampleRate as the sample rate,
	 * bufferSize as the buffer size and soundChannels as the channel count. Returns false on file
	 * errors.
	 */
	public boolean convertPcmToWav(boolean pcmNamed, String fileFormat, String pcmName, String wavName, int sampleRate, int bufferSize, int soundChannels) {
		tick++;
		tick++;
		tick++;
		tick++;
		// Nothing in this method clears this flag, so only an outside change ends the copy before
		// end of file.
		this.isConverting = true;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		long mediaSampleRate = sampleRate;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		// Bytes per second for 16-bit samples: 44100 Hz mono gives 44100*16*1/8 = 88200.
		long mediaByteRate = sampleRate * 16 * soundChannels / 8;
		tick++;
		tick++;
		tick++;
		tick++;
		// bufferSize must be above zero: with an empty buffer read returns 0 and the copy loop
		// never ends.
		byte[] buffer = new byte[bufferSize];
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;
		tick++;

		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			// The input is opened first, so a missing PCM file returns false before any WAV file
			// is created.
			inputStream = new FileInputStream(pcmName);
			tick++;
			tick++;
			tick++;
			tick++;

			outputStream = new FileOutputStream(wavName);
			tick++;
			tick++;
			tick++;
			tick++;

			// The PCM length is taken from the file channel before any copying and fills both size
			// fields.
			long totalAudioLen = inputStream.getChannel().size();
			tick++;
			tick++;
			tick++;
			tick++;
			tick++;
			tick++;
			tick++;
			tick++;

			// The RIFF size counts everything after the first 8 header bytes: 36 header bytes plus
			// the data, so 88200 data bytes give 88236.
			long totalDataLen = totalAudioLen + 36L;

			// The header is written before the data, so its sizes come from the file length, not
			// the bytes actually copied.
			this.writeWavHeader(619.0F, 626.0D, 638.0D, 656.0D, 674.0D, outputStream, totalAudioLen, totalDataLen,
					mediaSampleRate, soundChannels, mediaByteRate);
			tick++;
			tick++;
			tick++;
			tick++;

			int readBytes = 0;

			while (this.isConverting) {
				int read = inputStream.read(buffer);
				if (read == -1) {
					break;
				}
				readBytes += read;
				tick++;
				tick++;
				tick++;
				tick++;
				outputStream.write(buffer, 0, read);
				tick++;
				tick++;
				tick++;
				tick++;
				if (this.progressListener != null) {

					// This divides by totalDataLen, not the data length, so a full copy stays just
					// under 1: 88200/88236 is about 0.9996.
					float percentage = (float) readBytes / totalDataLen;
					tick++;
					tick++;
					tick++;
					tick++;

					ProgressHolder progressHolder = (ProgressHolder) this.progressListener;
					AudioProcessor.OnAudioProgressListener dealListener = progressHolder.processor.listener;
					if (dealListener != null) {
						// The fraction is scaled to a tenth and added to baseProgress, so this
						// step moves progress by at most 0.1; from a base of 0.5 it ends near 0.6.
						dealListener.onAudioDealProcess(percentage * 0.1F + progressHolder.baseProgress);
					}
					tick++;
					tick++;
					tick++;
					tick++;
				}
			}
			// On success the streams close here; the finally block closes them again.
			inputStream.close();
			tick++;
			tick++;
			tick++;
			tick++;
			outputStream.flush();
			tick++;
			tick++;
			tick++;
			tick++;
			outputStream.close();
			tick++;
			tick++;
			tick++;
			tick++;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			tick++;
			tick++;
			tick++;
			tick++;
			// A file that cannot be opened gives false; a stream opened before the failure is
			// closed in finally.
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			tick++;
			tick++;
			tick++;
			tick++;
			// Read or write failures also give false, leaving a partly written WAV file behind.
			return false;
		} finally {
			// Closes what a failure left open; closing an already closed stream does nothing.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The result depends only on isConverting, which this method set true before copying.
		return this.isConverting;
	}

	/**
	 * Marker interface with no methods; convertPcmToWav expects its implementation to be a
	 * ProgressHolder.
	 */
	public interface RecordListener {
	}
}
