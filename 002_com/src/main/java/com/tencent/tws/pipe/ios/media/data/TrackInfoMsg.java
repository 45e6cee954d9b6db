/*
 * Wraps one MusicTrackInfo in a BleTwsMsg; it can be built from raw message bytes or empty, and
 * the track info is attached separately through its setter.
 */
package com.tencent.tws.pipe.ios.media.data;

import com.tencent.tws.music.MusicTrackInfo;
import com.tencent.tws.pipe.ios.framework.BleTwsMsg;

public class TrackInfoMsg extends BleTwsMsg {
    
    private MusicTrackInfo musicTrackInfo;

    public TrackInfoMsg( byte[] oBytesOfMsg ){
        super( oBytesOfMsg );
    }

    public TrackInfoMsg(){
        super( null );
    }

    public MusicTrackInfo getMusicTrackInfo(){
        return musicTrackInfo;
    }

    public void setMusicTrackInfo( MusicTrackInfo musicTrackInfo ){
        this.musicTrackInfo = musicTrackInfo;
    }
}
