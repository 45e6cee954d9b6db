/*
 * Holds three AudioTrack format values and moves them across processes as a Parcelable.
 * writeToParcel writes the sample rate, the channel configuration and the audio format in that
 * order. The private Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The format of a PCM voice message: sample rate, channel configuration and audio format, as
 * android.media.AudioTrack takes them.
 */
public class WeChatPcmVoiceData implements Parcelable {
	private int mSampleRateInHz;
	private int mChannelConfig;
	private int mAudioFormat;

	public WeChatPcmVoiceData(int sampleRateInHz, int channelConfig, int audioFormat) {
		mSampleRateInHz = sampleRateInHz;
		mChannelConfig = channelConfig;
		mAudioFormat = audioFormat;
	}

	/**
	 * Read order must mirror writeToParcel. All three values are ints, so swapping two reads would
	 * silently swap the values rather than fail.
	 */
	private WeChatPcmVoiceData(Parcel source) {
		mSampleRateInHz = source.readInt();
		mChannelConfig = source.readInt();
		mAudioFormat = source.readInt();
	}

	public int getSampleRateInHz() {
		return mSampleRateInHz;
	}

	public int getChannelConfig() {
		return mChannelConfig;
	}

	public int getAudioFormat() {
		return mAudioFormat;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mSampleRateInHz);
		dest.writeInt(mChannelConfig);
		dest.writeInt(mAudioFormat);
	}

	/**
	 * Required by the Parcelable contract; newArray only allocates an empty array of the given
	 * size.
	 */
	public static final Parcelable.Creator<WeChatPcmVoiceData> CREATOR = new Parcelable.Creator<WeChatPcmVoiceData>() {
		public WeChatPcmVoiceData createFromParcel(Parcel source) {
			return new WeChatPcmVoiceData(source);
		}

		public WeChatPcmVoiceData[] newArray(int size) {
			return new WeChatPcmVoiceData[size];
		}
	};
}
