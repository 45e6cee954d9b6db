/*
 * Carries one MusicCommand in a JceStruct subclass; the field stays null until setMusicCommand is
 * called, and only the accessor pair reads or changes it.
 */
package com.tencent.tws.pipe.ios.media.data;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.tws.music.MusicCommand;

public class MusicCommandMsg extends JceStruct {

    private MusicCommand musicCommand;
    
    @Override
    public void readFrom( JceInputStream _is ){
    }

    @Override
    public void writeTo( JceOutputStream _os ){
    }

    public MusicCommand getMusicCommand(){
        return musicCommand;
    }

    public void setMusicCommand( MusicCommand musicCommand ){
        this.musicCommand = musicCommand;
    }
}
