/*
 * Carries one VolumeInfo in a JceStruct subclass; the field is null until setVolumeInfo is called,
 * and only the accessor pair reads or changes it.
 */
package com.tencent.tws.pipe.ios.media.data;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.tws.music.VolumeInfo;

public class VolumeCommandMsg extends JceStruct {
    private VolumeInfo volumeInfo;

    @Override
    public void readFrom( JceInputStream _is ){
    }

    @Override
    public void writeTo( JceOutputStream _os ){
    }

    public VolumeInfo getVolumeInfo(){
        return volumeInfo;
    }

    public void setVolumeInfo( VolumeInfo volumeInfo ){
        this.volumeInfo = volumeInfo;
    }
}
