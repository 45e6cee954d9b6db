/*
 * Carries three integer audio parameters (sample rate, channel setting, sample precision) as a Jce
 * struct. writeTo and readFrom map them to tags 0, 1 and 2 in the same order, so both sides must
 * use the same tags. display and displaySimple render the same three fields for text output, and
 * equals compares all three.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PcmVoiceData extends JceStruct implements java.lang.Cloneable
{
	public String className()
	{
		return "proto.PcmVoiceData";
	}
	public String fullClassName()
	{
		return "com.tencent.tws.proto.PcmVoiceData";
	}

	/**
	 * 采样率
	 */
	public int sampleRateInHz = 0;

	public int getSampleRateInHz()
	{
		return this.sampleRateInHz;
	}

	public void setSampleRateInHz(int sampleRateInHz)
	{
		this.sampleRateInHz = sampleRateInHz;
	}

	/**
	 * 单声道或双声道
	 */
	public int channelConfig = 0;

	public int getChannelConfig()
	{
		return this.channelConfig;
	}

	public void setChannelConfig(int channelConfig)
	{
		this.channelConfig = channelConfig;
	}

	/**
	 * 采样精度
	 */
	public int audioFormat = 0;

	public int getAudioFormat()
	{
		return this.audioFormat;
	}

	public void setAudioFormat(int audioFormat)
	{
		this.audioFormat = audioFormat;
	}

	public PcmVoiceData()
	{
	}

	public PcmVoiceData(int sampleRateInHz, int channelConfig, int audioFormat)
	{
		this.sampleRateInHz = sampleRateInHz;
		this.channelConfig = channelConfig;
		this.audioFormat = audioFormat;
	}

	@Override
	public boolean equals(Object o)
	{
		// Any object that is not a PcmVoiceData, including null, is unequal without touching its
		// fields.
		if(!(o instanceof PcmVoiceData))
		{
			return false;
		}
		PcmVoiceData t = (PcmVoiceData) o;
		// Two instances are equal only when all three fields match pairwise, for example 16000/1/2
		// against 16000/1/2.
		return (JceUtil.equals(this.sampleRateInHz, t.sampleRateInHz) && JceUtil.equals(this.channelConfig, t.channelConfig) && JceUtil.equals(this.audioFormat, t.audioFormat));
	}

	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public java.lang.Object clone()
	{
		java.lang.Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Tag numbers here must stay identical to those in readFrom; changing one side alone makes
		// serialized data unreadable by the other.
		_os.write(sampleRateInHz, 0);
		_os.write(channelConfig, 1);
		_os.write(audioFormat, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Each read passes the field's current value as the default and marks the tag as required.
		this.sampleRateInHz = _is.read(sampleRateInHz, 0, true);
		this.channelConfig = _is.read(channelConfig, 1, true);
		this.audioFormat = _is.read(audioFormat, 2, true);
	}

	@Override
	public void display(java.lang.StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sampleRateInHz, "sampleRateInHz");
		_ds.display(channelConfig, "channelConfig");
		_ds.display(audioFormat, "audioFormat");
	}

	@Override
	public void displaySimple(java.lang.StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only the final field passes false, unlike the two before it.
		_ds.displaySimple(this.sampleRateInHz, true);
		_ds.displaySimple(this.channelConfig, true);
		_ds.displaySimple(this.audioFormat, false);
	}
}
