/*
 * Pairs a VolumeInfo with a BleTwsMsg; the byte-array constructor hands raw message bytes to the
 * superclass, the no-argument one hands it null, and neither sets volumeInfo.
 */
package com.tencent.tws.pipe.ios.media.data;

import com.tencent.tws.music.VolumeInfo;
import com.tencent.tws.pipe.ios.framework.BleTwsMsg;

public class VolumeMsg extends BleTwsMsg {

    private VolumeInfo volumeInfo;

    public VolumeMsg( byte[] oBytesOfMsg ){
        super( oBytesOfMsg );
    }
    
    public VolumeMsg(){
        super( null );
    }

    public VolumeInfo getVolumeInfo(){
        return volumeInfo;
    }

    public void setVolumeInfo( VolumeInfo volumeInfo ){
        this.volumeInfo = volumeInfo;
    }

}
